/*
 * Checks the launch sequence and how the main menu routes Play. The splash lasts between 2.5 and
 * 3.5 s. The first Play opens the tutorial, and later Play taps open the game.
 */
package com.allefen.grayspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allefen.grayspace.screens.MainMenuScreen;

import org.junit.Test;

/** Launch and the main menu. */
public class LaunchTest extends PhoneTest {

    @Test
    public void splashScreenLeadsToTheMainMenu() {
        assertEquals("SplashScreen", screen());
        // The screen is still the splash at 2.5 s but the main menu by 3.5 s, which brackets the
        // splash's length.
        phone.waitSeconds(2.5);
        assertEquals("SplashScreen", screen());
        phone.waitSeconds(1);
        assertEquals("MainMenuScreen", screen());
        String dump = phone.dump();
        assertTrue(dump, dump.contains("\"Play\"") && dump.contains("\"How to\"") && dump.contains("\"About\""));
    }

    @Test
    public void firstPlayOpensTheTutorialAndLaterOnesTheGame() {
        show(phone.game().mainMenuScreen);
        tap("Play");
        assertEquals("HelpScreen", screen());
        // Reaching the tutorial through Play stores false under the tutorial key (read here with a
        // default of true), so the next Play goes straight to the game.
        assertFalse(prefs().getBoolean(MainMenuScreen.SHOW_TUTORIAL_KEY, true));
        tap("Menu");
        assertEquals("MainMenuScreen", screen());
        tap("Play");
        assertEquals("GameScreen", screen());
    }

    @Test
    public void howToOpensTheTutorialAndEndsItsFirstPlayTurn() {
        show(phone.game().mainMenuScreen);
        // Visiting the tutorial through How to also clears the first-play routing.
        tap("How to");
        assertEquals("HelpScreen", screen());
        tap("Menu");
        tap("Play");
        assertEquals("GameScreen", screen());
    }
}
