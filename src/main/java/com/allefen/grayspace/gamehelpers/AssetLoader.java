/*
 * Loads and holds, in static fields, the shared graphics: an animated earth cut from one sprite
 * sheet, and four font sizes built from one font file. Call load once before any getter is used.
 * Until then the getters return null. The font sizes come from GameScreen's static screen diagonal
 * and density, so those must already hold the real screen values when load runs. Call dispose when
 * the assets are no longer needed.
 */
package com.allefen.grayspace.gamehelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.allefen.grayspace.screens.GameScreen;

public class AssetLoader
{
    private static Texture earthTexture;
    private static TextureRegion[] earth;
    private static Animation<TextureRegion> earthAnimation;

    private static BitmapFont fontScore, fontBestScore, fontMenuItems, fontGameTitle;

    public static void load()
    {
        // One texture backs every earth frame, so all frames are freed together when it is
        // disposed.
        earthTexture = new Texture(Gdx.files.internal("data/earth_spritesheet.png"));
        // Nearest filtering keeps scaled pixels hard-edged instead of blending neighbouring
        // texels.
        earthTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        // Each frame is a 276-pixel square taken from the sheet at offsets that are multiples of
        // 277. The array order is the playback order, which does not follow the rows or columns of
        // the sheet.
        earth = new TextureRegion[]{new TextureRegion(earthTexture, 2493, 831, 276, 276), new TextureRegion(earthTexture, 3324, 0, 276, 276), new TextureRegion(earthTexture, 2770, 554, 276, 276), new TextureRegion(earthTexture, 3047, 277, 276, 276), new TextureRegion(earthTexture, 1939, 1385, 276, 276), new TextureRegion(earthTexture, 2770, 277, 276, 276), new TextureRegion(earthTexture, 3047, 0, 276, 276), new TextureRegion(earthTexture, 1939, 1108, 276, 276), new TextureRegion(earthTexture, 2216, 831, 276, 276), new TextureRegion(earthTexture, 2493, 554, 276, 276), new TextureRegion(earthTexture, 2770, 0, 276, 276), new TextureRegion(earthTexture, 1939, 831, 276, 276), new TextureRegion(earthTexture, 2216, 554, 276, 276), new TextureRegion(earthTexture, 2493, 277, 276, 276), new TextureRegion(earthTexture, 2216, 277, 276, 276), new TextureRegion(earthTexture, 2493, 0, 276, 276), new TextureRegion(earthTexture, 1939, 554, 276, 276), new TextureRegion(earthTexture, 2216, 0, 276, 276), new TextureRegion(earthTexture, 1939, 277, 276, 276), new TextureRegion(earthTexture, 1939, 0, 276, 276), new TextureRegion(earthTexture, 1662, 1385, 276, 276), new TextureRegion(earthTexture, 1385, 1385, 276, 276), new TextureRegion(earthTexture, 1662, 1108, 276, 276), new TextureRegion(earthTexture, 1662, 831, 276, 276), new TextureRegion(earthTexture, 1108, 1385, 276, 276), new TextureRegion(earthTexture, 1385, 1108, 276, 276), new TextureRegion(earthTexture, 1108, 1108, 276, 276), new TextureRegion(earthTexture, 1385, 831, 276, 276), new TextureRegion(earthTexture, 831, 1385, 276, 276), new TextureRegion(earthTexture, 554, 1385, 276, 276), new TextureRegion(earthTexture, 831, 1108, 276, 276), new TextureRegion(earthTexture, 1108, 831, 276, 276), new TextureRegion(earthTexture, 554, 1108, 276, 276), new TextureRegion(earthTexture, 831, 831, 276, 276), new TextureRegion(earthTexture, 277, 1385, 276, 276), new TextureRegion(earthTexture, 554, 831, 276, 276), new TextureRegion(earthTexture, 0, 1385, 276, 276), new TextureRegion(earthTexture, 277, 1108, 276, 276), new TextureRegion(earthTexture, 277, 831, 276, 276), new TextureRegion(earthTexture, 0, 1108, 276, 276), new TextureRegion(earthTexture, 0, 831, 276, 276), new TextureRegion(earthTexture, 1662, 554, 276, 276), new TextureRegion(earthTexture, 1662, 277, 276, 276), new TextureRegion(earthTexture, 1385, 554, 276, 276), new TextureRegion(earthTexture, 1108, 554, 276, 276), new TextureRegion(earthTexture, 1385, 277, 276, 276), new TextureRegion(earthTexture, 1662, 0, 276, 276), new TextureRegion(earthTexture, 1385, 0, 276, 276), new TextureRegion(earthTexture, 1108, 277, 276, 276), new TextureRegion(earthTexture, 831, 554, 276, 276), new TextureRegion(earthTexture, 1108, 0, 276, 276), new TextureRegion(earthTexture, 831, 277, 276, 276), new TextureRegion(earthTexture, 831, 0, 276, 276), new TextureRegion(earthTexture, 554, 554, 276, 276), new TextureRegion(earthTexture, 554, 277, 276, 276), new TextureRegion(earthTexture, 277, 554, 276, 276), new TextureRegion(earthTexture, 0, 554, 276, 276), new TextureRegion(earthTexture, 277, 277, 276, 276), new TextureRegion(earthTexture, 0, 277, 276, 276), new TextureRegion(earthTexture, 554, 0, 276, 276), new TextureRegion(earthTexture, 277, 0, 276, 276), new TextureRegion(earthTexture, 0, 0, 276, 276)};
        // The animation shows each frame for 0.075 seconds, moving through the array in order.
        earthAnimation = new Animation<>(0.075f, earth);

        // The generator is only needed while the bitmap fonts are being built, and it is disposed
        // once they exist.
        final FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/Mathlete-Bulky.otf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // Each size equals the screen diagonal divided by a fixed divisor, times the density,
        // rounded to whole pixels. For example, a diagonal of 1000 at density 2 gives 1000 / 37 *
        // 2 ≈ 54.05, which rounds to 54. The parameter object is reused, so each size must be set
        // before its generateFont call.
        fontParameter.size = Math.round(GameScreen.getScreenDiagonal() / 37f * GameScreen.getScreenDensity());
        fontBestScore = fontGenerator.generateFont(fontParameter);

        // Divisor 15 makes the title the largest of the four fonts.
        fontParameter.size = Math.round(GameScreen.getScreenDiagonal() / 15f * GameScreen.getScreenDensity());
        fontGameTitle = fontGenerator.generateFont(fontParameter);

        // Divisor 40 makes the menu font the smallest.
        fontParameter.size = Math.round(GameScreen.getScreenDiagonal() / 40f * GameScreen.getScreenDensity());
        fontMenuItems = fontGenerator.generateFont(fontParameter);

        fontParameter.size = Math.round(GameScreen.getScreenDiagonal() / 22f * GameScreen.getScreenDensity());
        fontScore = fontGenerator.generateFont(fontParameter);
        // The fonts built above stay usable after the generator is freed.
        fontGenerator.dispose();
    }

    /**
     * After this the animation's frames, which share this texture, and the fonts can no longer be
     * drawn.
     */
    public static void dispose()
    {
        earthTexture.dispose();
        fontScore.dispose();
        fontBestScore.dispose();
        fontMenuItems.dispose();
        fontGameTitle.dispose();
    }

    public static Animation<TextureRegion> getEarthAnimation()
    {
        return earthAnimation;
    }

    public static BitmapFont getFontScore()
    {
        return fontScore;
    }

    public static BitmapFont getFontBestScore()
    {
        return fontBestScore;
    }

    public static BitmapFont getFontGameTitle()
    {
        return fontGameTitle;
    }

    public static BitmapFont getFontMenuItems()
    {
        return fontMenuItems;
    }
}
