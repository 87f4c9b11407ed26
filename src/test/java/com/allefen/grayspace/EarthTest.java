package com.allefen.grayspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.allefen.grayspace.gameobjects.Asteroids;
import com.allefen.grayspace.gameobjects.Asteroids.Type;
import com.allefen.grayspace.gameobjects.Earth;
import com.allefen.grayspace.gameworld.GameWorld;
import com.allefen.grayspace.screens.GameScreen;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** An asteroid that reaches Earth. */
public class EarthTest extends PhoneTest {

    /** Puts an asteroid on Earth and lets it hit. */
    private Asteroids hit() {
        Asteroids asteroid = new Asteroids(GameScreen.getScreenWidth() / 2, GameScreen.getScreenHeight() / 2, Type.SMALL, 0, 0);
        GameWorld.getAsteroids().add(asteroid);
        phone.waitSeconds(0.02);
        assertFalse(GameWorld.getAsteroids().contains(asteroid));
        return asteroid;
    }

    @Test
    public void aHitCostsHealthAndScoreVibratesAndFadesEarth() {
        startGame();
        GameWorld.setScore(100);
        Asteroids asteroid = hit();
        assertEquals((int) (100 - asteroid.getWidth() * 10 / 80f), GameWorld.getHealth());
        assertEquals((int) (100 - asteroid.getWidth() * 10 / 50f), GameWorld.getScore());
        assertEquals(Collections.singletonList(100L), phone.vibrations);
        phone.waitSeconds(0.2);
        assertNotEquals(Earth.COLOUR_EARTH, Earth.COLOUR_EARTH_CURRENT);
    }

    @Test
    public void theShieldSparesEarthAndTheVibrateSettingThePhone() {
        startGame();
        GameWorld.getEarth().showShield = true;
        hit();
        assertEquals(100, GameWorld.getHealth());
        assertEquals(0, GameWorld.getScore());

        GameScreen.setSettingsVibrate(false);
        hit();
        assertEquals(Arrays.asList(100L), phone.vibrations);
    }
}
