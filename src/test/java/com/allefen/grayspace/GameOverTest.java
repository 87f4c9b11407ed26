/*
 * Ends rounds by setting health to 1 and letting one asteroid hit. It then checks the game-over
 * panel's score text, the high score saved in preferences, and the Restart and Main Menu buttons.
 */
package com.allefen.grayspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allefen.grayspace.gameworld.GameWorld;
import com.allefen.grayspace.screens.GameScreen;

import org.junit.Test;

/** The last hit: Earth explodes, then the game-over panel. */
public class GameOverTest extends PhoneTest {

    /** Ends the round with the given score, and waits for the explosion and the panel. */
    private int endRound(int score) {
        GameWorld.setScore(score);
        GameWorld.setHealth(1);
        hitEarth();
        assertTrue(GameWorld.getEarth().getExplode());
        // The fatal hit is the last vibration recorded, and it lasts 500 ms instead of an ordinary
        // hit's 100 ms.
        assertEquals(Long.valueOf(500), phone.vibrations.get(phone.vibrations.size() - 1));
        // The three seconds cover the explosion and the panel's arrival before its text is read.
        phone.waitSeconds(3);
        return GameWorld.getScore();
    }

    @Test
    public void theScorePanelSavesANewHighScoreAndRestartStartsARound() {
        startGame();
        int score = endRound(500);
        String dump = phone.dump();
        assertTrue(dump, dump.contains("\"Your Score: " + score + "\"") && dump.contains("\"New High Score!\""));
        assertEquals(score, prefs().getInt(GameScreen.HIGHSCORE_KEY, 0));

        tap("Restart");
        // Restart begins with the world paused for the countdown. After 3.5 s it runs with an
        // intact Earth, full health and zero score.
        assertTrue(GameScreen.isPaused());
        phone.waitSeconds(3.5);
        assertFalse(GameScreen.isPaused());
        assertFalse(GameWorld.getEarth().getExplode());
        assertEquals(100, GameWorld.getHealth());
        assertEquals(0, GameWorld.getScore());
        assertFalse(phone.dump().contains("Game Over"));
    }

    @Test
    public void aLowerScoreKeepsTheHighScoreAndMainMenuLeaves() {
        // A stored high score above the round's score must appear unchanged on the panel and stay
        // unchanged in the preference.
        GameScreen.setHighScore(1000);
        startGame();
        endRound(200);
        assertTrue(phone.dump().contains("\"High Score: 1000\""));
        assertEquals(1000, prefs().getInt(GameScreen.HIGHSCORE_KEY, 0));
        tap("Main Menu");
        assertEquals("MainMenuScreen", screen());
    }
}
