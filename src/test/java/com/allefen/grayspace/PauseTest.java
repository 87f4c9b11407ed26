/*
 * Pauses a running round with the || button and checks the pause panel. The world stops moving,
 * and each settings checkbox writes false to its preference. Resume restarts motion, and Sound and
 * Music take effect immediately.
 */
package com.allefen.grayspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.grayspace.gameobjects.Asteroids;
import com.allefen.grayspace.gamehelpers.Jukebox;
import com.allefen.grayspace.gameworld.GameWorld;
import com.allefen.grayspace.screens.GameScreen;

import org.junit.Before;
import org.junit.Test;

/** The pause panel and its settings. */
public class PauseTest extends PhoneTest {

    @Before
    public void pause() {
        startGame();
        tap("||");
        phone.waitSeconds(0.3);
    }

    @Test
    public void pauseFreezesTheGameSavesEachCheckBoxAndResumes() {
        assertTrue(phone.dump().contains("\"Paused\""));
        Asteroids asteroid = GameWorld.getAsteroids().get(0);
        float x = asteroid.getx();
        phone.waitSeconds(0.2);
        // The tolerance is zero: a paused asteroid must not move at all in 0.2 s.
        assertEquals(x, asteroid.getx(), 0);

        tap("Vibrate");
        tap("Sound");
        tap("Music");
        // Each preference is read with a default of true, so false shows that the tap was saved.
        assertFalse(prefs().getBoolean(GameScreen.VIBRATE_KEY, true));
        assertFalse(prefs().getBoolean(GameScreen.SOUND_KEY, true));
        assertFalse(prefs().getBoolean(GameScreen.MUSIC_KEY, true));
        assertTrue(phone.dump().contains("checkbox \"Sound\" off"));

        tap("Resume");
        phone.waitSeconds(0.3);
        assertFalse(GameScreen.isPaused());
        assertNotEquals(x, asteroid.getx(), 0);
    }

    @Test
    public void soundAndMusicFollowTheirCheckBoxesAndMainMenuLeaves() {
        assertTrue(Jukebox.getMusic(Jukebox.MUSIC).isPlaying());
        tap("Sound");
        // With sound off, Jukebox.play returns -1 for the click.
        assertEquals(-1, Jukebox.play(Jukebox.CLICK));
        tap("Music");
        assertFalse(Jukebox.getMusic(Jukebox.MUSIC).isPlaying());
        // A second Music tap starts the music again.
        tap("Music");
        assertTrue(Jukebox.getMusic(Jukebox.MUSIC).isPlaying());
        tap("Main Menu");
        assertEquals("MainMenuScreen", screen());
    }
}
