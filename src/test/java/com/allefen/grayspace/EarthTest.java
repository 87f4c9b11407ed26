/*
 * Drops a small asteroid onto Earth and checks what a hit costs and what prevents the cost.
 */
package com.allefen.grayspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.allefen.grayspace.gameobjects.Asteroids;
import com.allefen.grayspace.gameobjects.Earth;
import com.allefen.grayspace.gameworld.GameWorld;
import com.allefen.grayspace.screens.GameScreen;

import java.util.Arrays;

import org.junit.Test;

/** An asteroid that reaches Earth. */
public class EarthTest extends PhoneTest {

    @Test
    public void aHitCostsHealthAndScoreVibratesAndFadesEarth() {
        startGame();
        GameWorld.setScore(100);
        Asteroids asteroid = hitEarth();
        // Health falls by width times 10 over 80 and score by width times 10 over 50, each cut to
        // int. A width of 40 would give 100 - 5 = 95 health and 100 - 8 = 92 score.
        assertEquals((int) (100 - asteroid.getWidth() * 10 / 80f), GameWorld.getHealth());
        assertEquals((int) (100 - asteroid.getWidth() * 10 / 50f), GameWorld.getScore());
        assertEquals(Arrays.asList(100L), phone.vibrations);
        phone.waitSeconds(0.2);
        // After 0.2 s, Earth's current colour must differ from its base colour, which shows the
        // fade has started.
        assertNotEquals(Earth.COLOUR_EARTH, Earth.COLOUR_EARTH_CURRENT);
    }

    @Test
    public void theShieldSparesEarthAndTheVibrateSettingThePhone() {
        startGame();
        GameWorld.getEarth().showShield = true;
        hitEarth();
        assertEquals(100, GameWorld.getHealth());
        assertEquals(0, GameWorld.getScore());

        // The shielded hit still vibrated once for 100 ms. With vibrate off, the second hit adds
        // nothing, so the list keeps that single entry.
        GameScreen.setSettingsVibrate(false);
        hitEarth();
        assertEquals(Arrays.asList(100L), phone.vibrations);
    }
}
