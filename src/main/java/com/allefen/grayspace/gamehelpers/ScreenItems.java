/*
 * Draws the in-game heads-up display: the score, the best score, a health bar, and a power bar.
 * The score and health values on screen move a little each frame toward GameWorld's real values,
 * so changes animate. Layout sizes come from GameScreen's screen metrics, and fonts come from
 * AssetLoader, so both must be ready before construction.
 */
package com.allefen.grayspace.gamehelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.allefen.grayspace.gameworld.GameWorld;
import com.allefen.grayspace.screens.GameScreen;

public class ScreenItems
{
    /**
     * This field is static, so the shown health is shared by every instance and keeps its value
     * across them.
     */
    private static int drawHealth = 100;
    private int drawScore;
    private float paddingX, paddingY, healthBarY, powerupBarY, healthBarX;
    /**
     * Bar sizes scale with both screen size and density. For example, a 1000-pixel width at
     * density 2 gives a bar 400 pixels wide.
     */
    private final int healthBarWidth = Math.round(GameScreen.getScreenWidth() / 5f * GameScreen.getScreenDensity());
    private final int healthBarHeight = Math.round(GameScreen.getScreenHeight() / 40f * GameScreen.getScreenDensity());

    private static BitmapFont fontScore, fontBestScore;
    private Sprite redSprite, maroonSprite, lightgraySprite, darkgraySprite;

    public ScreenItems()
    {
        drawScore = 0;
        fontScore = AssetLoader.getFontScore();
        fontBestScore = AssetLoader.getFontBestScore();

        paddingX = GameScreen.getScreenWidth() / 60f;
        paddingY = GameScreen.getScreenHeight() / 45f;
        healthBarX = GameScreen.getScreenWidth() - healthBarWidth - paddingX;
        healthBarY = GameScreen.getScreenHeight() - healthBarHeight - paddingY;
        // The power bar sits just below the health bar, one bar height lower, with a little extra
        // padding between them.
        powerupBarY = GameScreen.getScreenHeight() - healthBarHeight * 2 - paddingY * 1.3f;

        redSprite = new Sprite(new Texture(Gdx.files.internal("colours/red.jpg")));
        maroonSprite = new Sprite(new Texture(Gdx.files.internal("colours/maroon.jpg")));
        lightgraySprite = new Sprite(new Texture(Gdx.files.internal("colours/lightgray.jpg")));
        darkgraySprite = new Sprite(new Texture(Gdx.files.internal("colours/darkgray.jpg")));
    }

    /**
     * Frees the four colour textures this instance created; the fonts belong to AssetLoader and
     * are not freed here.
     */
    public void dispose()
    {
        redSprite.getTexture().dispose();
        maroonSprite.getTexture().dispose();
        lightgraySprite.getTexture().dispose();
        darkgraySprite.getTexture().dispose();
    }

    public static int getDrawHealth()
    {
        return drawHealth;
    }

    public void setDrawHealth(int h)
    {
        drawHealth = h;
    }

    public void draw(ShapeRenderer shapeRenderer, SpriteBatch batch)
    {
        //Score
        if (drawScore != GameWorld.getScore())
        {
            // When the shown score trails by more than 100, it climbs 20 per frame, and otherwise
            // by 1. For example, going from 300 to a score of 500, the shown value jumps 300, 320,
            // up to 400, then counts 401 to 500.
            if (drawScore < GameWorld.getScore() - 100)
                drawScore += 20;
            else if (drawScore < GameWorld.getScore())
                drawScore += 1;
            else
                drawScore -= 1;
        }

        // A score reset to zero snaps the display at once instead of counting down.
        if (GameWorld.getScore() == 0)
            drawScore = 0;

        batch.begin();
        batch.setColor(1, 1, 1, 1);
        fontScore.draw(batch, Integer.toString(drawScore), paddingX, GameScreen.getScreenHeight() - paddingY);
        batch.setColor(1, 1, 1, 1);
        // The best score is placed below the score line, one padding plus the score font's
        // x-height lower.
        fontBestScore.draw(batch, "Best: " + GameScreen.getHighScore(), paddingX, GameScreen.getScreenHeight() - paddingY * 2 - fontScore.getXHeight());
        batch.end();

        //Health
        if (drawHealth != GameWorld.getHealth())
        {
            if (drawHealth < GameWorld.getHealth())
                drawHealth += 1;
            else
                drawHealth -= 1;
        }

        // At zero or below, the bar empties at once instead of stepping down.
        if (GameWorld.getHealth() <= 0)
            drawHealth = 0;

        batch.begin();
        batch.draw(redSprite, healthBarX, healthBarY, healthBarWidth, healthBarHeight);
        // Maroon covers the lost share of the red bar from the left. For example, with a width of
        // 200 and a shown health of 75, 200 × 25 / 100 = 50 pixels are maroon.
        batch.draw(maroonSprite, healthBarX, healthBarY, (float) (healthBarWidth * (((double) (100 - drawHealth)) / 100)), healthBarHeight);
        batch.end();

        //Power
        if (GameWorld.getPower() > 0 && !GameWorld.getEarth().getExplode())
        {
            batch.begin();
            batch.draw(lightgraySprite, healthBarX, powerupBarY, healthBarWidth, healthBarHeight);
            batch.draw(darkgraySprite, healthBarX, powerupBarY, (float) (healthBarWidth * (((double) (100 - GameWorld.getPower())) / 100)), healthBarHeight);
            batch.end();
        }
    }
}
