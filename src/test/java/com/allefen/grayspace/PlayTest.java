/*
 * Plays rounds and checks the countdown, asteroids entering from off screen and closing on Earth,
 * and scoring on destruction. It also checks the split rule: a large asteroid becomes two medium
 * ones, a medium one becomes two small ones, and a small one leaves nothing. Helpers measure
 * distance from the screen centre and count shader programs, to show that each removed object
 * frees its batch.
 */
package com.allefen.grayspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allefen.grayspace.gameobjects.Asteroids;
import com.allefen.grayspace.gameobjects.Asteroids.Type;
import com.allefen.grayspace.gameworld.GameWorld;
import com.allefen.grayspace.screens.GameScreen;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Play: the countdown, asteroids flying at Earth, and swipes that destroy and split them. */
public class PlayTest extends PhoneTest {

    private static float distanceToEarth(Asteroids a) {
        return (float) Math.hypot(a.getx() - GameScreen.getScreenWidth() / 2, a.gety() - GameScreen.getScreenHeight() / 2);
    }

    /** Each asteroid and power-up in the world draws with its own batch, which has its own shader. */
    private static int shadersBesidesTheWorlds() {
        // Subtracting one shader per asteroid and power-up leaves a count that must not grow as
        // objects come and go.
        return ShaderProgram.getNumManagedShaderPrograms() - GameWorld.getAsteroids().size() - GameWorld.getPowerUps().size();
    }

    /** Swipes through the asteroid and returns the asteroids that took its place. */
    private List<Asteroids> destroy(Asteroids asteroid) {
        // The snapshot taken before the swipe separates new asteroids from those already flying.
        List<Asteroids> before = new ArrayList<>(GameWorld.getAsteroids());
        swipeThrough(asteroid);
        assertFalse(GameWorld.getAsteroids().contains(asteroid));
        List<Asteroids> children = new ArrayList<>();
        // A child is any asteroid that was absent before and lies within 60 px of the parent's
        // last position. New spawns elsewhere are excluded.
        for (Asteroids a : GameWorld.getAsteroids())
            if (!before.contains(a) && Math.hypot(a.getx() - asteroid.getx(), a.gety() - asteroid.gety()) < 60)
                children.add(a);
        return children;
    }

    @Test
    public void afterTheCountdownAsteroidsFlyAtEarthAndASwipeDestroysOne() {
        show(phone.game().gameScreen);
        // The countdown starts at 3, and at 2.5 s the world is still paused and has no asteroids.
        assertTrue(phone.dump().contains("label \"3\""));
        phone.waitSeconds(2.5);
        assertTrue(GameScreen.isPaused());
        assertTrue(GameWorld.getAsteroids().isEmpty());
        untilGo();
        assertFalse(GameScreen.isPaused());

        Asteroids asteroid = GameWorld.getAsteroids().get(0);
        float x = asteroid.getx(), y = asteroid.gety(), distance = distanceToEarth(asteroid);
        // The first asteroid spawns outside the screen bounds, on any side.
        assertTrue(x + " " + y, x < 0 || y < 0 || x > GameScreen.getScreenWidth() || y > GameScreen.getScreenHeight());
        phone.waitSeconds(0.3);
        assertTrue(distanceToEarth(asteroid) < distance);

        // Points are width times the score multiplier over 20, cut to int. A width of 40 with
        // multiplier 10 gives 20.
        int points = (int) (asteroid.getWidth() * GameWorld.SCORE_MULTIPLIER / 20f);
        destroy(asteroid);
        assertEquals(points, GameWorld.getScore());
    }

    @Test
    public void largeSplitsIntoTwoMediumMediumIntoTwoSmallSmallIntoNoneAndEachFreesItsBatch() {
        startGame();
        int shaders = shadersBesidesTheWorlds();
        // Each placed asteroid heads left, away from Earth, so it survives until the swipe reaches
        // it.
        List<Asteroids> children = destroy(place(Type.LARGE, 300, 550));
        assertEquals(2, children.size());
        for (Asteroids a : children) assertEquals(Type.MEDIUM, a.getType());

        children = destroy(place(Type.MEDIUM, 1000, 150));
        assertEquals(2, children.size());
        for (Asteroids a : children) assertEquals(Type.SMALL, a.getType());

        assertEquals(0, destroy(place(Type.SMALL, 1000, 570)).size());
        // The last hit on Earth removes one more asteroid before the shader count is compared with
        // the starting count.
        hitEarth();
        assertEquals(shaders, shadersBesidesTheWorlds());
    }
}
