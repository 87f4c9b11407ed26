/*
 * Draws and tracks the planet at the screen centre: a filled circle whose colour is interpolated
 * from the health value, an animated overlay, and an optional spinning shield sprite. `update`
 * recomputes the shared static current colour and stores the frame delta that `draw` later uses
 * for the particle explosion. When `explode` is set, `draw` plays the particle effect instead and,
 * once it completes, slides in the game-over table a single time. `checkCollision` tests asteroid
 * outline vertices against the planet radius, or the wider shield radius. `reset` restores the
 * alive state and rewinds the effect.
 */
package com.allefen.grayspace.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.allefen.grayspace.gamehelpers.AssetLoader;
import com.allefen.grayspace.gamehelpers.Jukebox;
import com.allefen.grayspace.gamehelpers.ScreenItems;
import com.allefen.grayspace.screens.GameScreen;

public class Earth extends GameObject {
    /**
     * Static, set by `update` and read by `draw` to step the explosion particles.
     */
    private static float delta;

    public static Color COLOUR_EARTH = Color.valueOf("4e8fc7");
    public static Color COLOUR_EARTH_DEAD = Color.valueOf("99BEDE");
    /**
     * Shared static colour for the planet fill; `update` replaces it each frame and `reset`
     * restores the base colour.
     */
    public static Color COLOUR_EARTH_CURRENT = COLOUR_EARTH;

    private TextureRegion currentFrame;
    private boolean explode;
    public boolean showShield;
    /**
     * Animation time in seconds, fed to the looping key-frame lookup.
     */
    private float currentFrameNum;

    private boolean earthQuake;
    /**
     * Keeps the game-over transition and swipe sound to one run per explosion; the alive branch of
     * `draw` clears it.
     */
    private boolean showGameOver;

    private float shieldRotation;

    private ParticleEffect particleEffect;
    private Sprite spriteEarthShield;

    Array<ParticleEmitter> emitters;

    public Earth() {
        showShield = false;
        showGameOver = false;
        currentFrameNum = 0;
        earthQuake = false;

        shieldRotation = 0;

        height = width = GameScreen.getScreenDiagonal() / 12.0f * GameScreen.getScreenDensity();
        x = GameScreen.getScreenWidth() / 2f;
        y = GameScreen.getScreenHeight() / 2f;

        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("data/earth_explosion.p"), Gdx.files.internal("data"));

        emitters = particleEffect.getEmitters();

        spriteEarthShield = new Sprite(new Texture(Gdx.files.internal("data/earthShield.png")));
        // The shield is 6/5 of the planet size, so its radius is 3/5 of the width, which matches
        // the shield test in `checkCollision`.
        spriteEarthShield.setSize(width * 6/5f, height * 6/5f);
        spriteEarthShield.setPosition(x - width * 3/5f, y - width * 3/5f);
        spriteEarthShield.setOrigin(spriteEarthShield.getWidth()/2,spriteEarthShield.getHeight()/2);
        reset();
    }

    public void update(float dt) {
        delta = dt;

        // With health 75, `healthLost` is 25, so each channel moves 25 percent of the distance
        // between the base and dead colours.
        int healthLost = 100 - ScreenItems.getDrawHealth();

        float redValue = COLOUR_EARTH.r + Math.abs(COLOUR_EARTH_DEAD.r - COLOUR_EARTH.r) / 100  * healthLost;
        float greenValue = COLOUR_EARTH.g + Math.abs(COLOUR_EARTH_DEAD.g - COLOUR_EARTH.g) / 100 * healthLost;
        float blueValue = COLOUR_EARTH.b - Math.abs(COLOUR_EARTH_DEAD.b - COLOUR_EARTH.b) / 100 * healthLost;

        COLOUR_EARTH_CURRENT = new Color(redValue, greenValue, blueValue, 1);
    }

    public void draw(ShapeRenderer sr, SpriteBatch sb) {
        if (!GameScreen.isPaused()) {
            // Uses the frame delta from the graphics module, so the animation stops while paused
            // even though `update` may still run.
            currentFrameNum += Gdx.graphics.getDeltaTime();
        }

        if (!explode) {
            showGameOver = false;

            sr.setColor(COLOUR_EARTH_CURRENT);
            sr.begin(ShapeRenderer.ShapeType.Filled);
            sr.circle(x, y, width / 2);
            sr.end();

            sr.setColor(Color.WHITE);
            sr.begin(ShapeRenderer.ShapeType.Line);
            sr.circle(x, y, width / 2);
            sr.end();

            currentFrame = AssetLoader.getEarthAnimation().getKeyFrame(currentFrameNum, true);

            sb.begin();
            sb.draw(currentFrame, x - width / 2, y - width / 2, width, height, width, height, 1, 1, 0);

            if (showShield) {
                shieldRotation += 1;

                spriteEarthShield.setRotation(shieldRotation);
                spriteEarthShield.draw(sb);
            }
            sb.end();
        } else {
            sb.begin();
            particleEffect.setPosition(x, y);
            // The particle effect runs at half of the stored `update` delta.
            particleEffect.draw(sb, delta * 0.5f);

            sb.end();

            // The game-over table appears only after the whole explosion effect has finished.
            if (particleEffect.isComplete()) {
                // Allow completion
                for (ParticleEmitter em : emitters) {
                    if (em.isComplete()) {
                        em.allowCompletion();
                    }
                }

                if (!showGameOver) {
                    GameScreen.transitionY(GameScreen.getTableGameOver(), GameScreen.ONSCREEN_Y);
                    Jukebox.play(Jukebox.SWIPE);
                    showGameOver = true;
                }
            }
        }
    }

    public boolean checkCollision(Asteroids a) {
        float[] astShapesX = a.getShapex();
        float[] astShapesY = a.getShapey();

        float dx, dy;
        float distance;
        for (int i = 0; i < astShapesX.length; i++) {
            dx = astShapesX[i] - x;
            dy = astShapesY[i] - y;
            distance = (float) Math.sqrt(dx * dx + dy * dy);

            // A hit is any asteroid outline vertex inside the radius, width/2, or inside 3/5 of
            // the width while the shield shows.
            if (distance < width / 2 || (showShield && distance < width * 3/5f)) {
                return true;
            }
        }
        return false;
    }

    public boolean getExplode() {
        return explode;
    }

    public void setExplode(boolean b) {
        explode = b;
    }

    public boolean getEarthquake() {
        return earthQuake;
    }

    public void setEarthquake(boolean b) {
        earthQuake = b;
    }

    /**
     * Called at the end of the constructor and again to revive the planet; restarting and then
     * resetting the effect prepares the explosion to play from the start the next time `explode`
     * is set.
     */
    public void reset() {
        explode = false;
        showShield = false;
        particleEffect.start();
        for (ParticleEmitter em : emitters) {
            if (em.isComplete()) {
                em.allowCompletion();
            }
        }
        particleEffect.reset();

        COLOUR_EARTH_CURRENT = COLOUR_EARTH;
    }
}
