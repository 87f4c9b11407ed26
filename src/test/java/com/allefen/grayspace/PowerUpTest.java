/*
 * Tests power-ups from drop to expiry. A drop needs GameWorld.spawnPowerup set and no power still
 * running. Swiping through the dropped icon activates it, and the power value then drains until
 * the effects are undone. One test calls activate and destroy directly to check each type's effect
 * without a running round.
 */
package com.allefen.grayspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allefen.grayspace.gameobjects.Asteroids;
import com.allefen.grayspace.gameobjects.Asteroids.Type;
import com.allefen.grayspace.gameobjects.PowerUps;
import com.allefen.grayspace.gameworld.GameWorld;
import com.badlogic.gdx.graphics.Texture;

import org.junit.Test;

/** Power-ups: dropped by a destroyed asteroid after a difficulty tick, activated by a swipe. */
public class PowerUpTest extends PhoneTest {

    private static boolean effectsUndone() {
        // The multipliers rest at 10 and the shield is off; any other value means an effect is
        // still applied.
        return Asteroids.ASTEROID_SPEED_MULTIPLIER == 10 && GameWorld.SCORE_MULTIPLIER == 10
                && GameWorld.ASTEROID_DAMAGE_MULTIPLIER == 10 && !GameWorld.getEarth().showShield;
    }

    @Test
    public void aSwipeActivatesTheDroppedPowerUpWhichIsUndoneWhenItsBarHasDrained() {
        startGame();
        GameWorld.setHealth(40);
        GameWorld.spawnPowerup = true;
        // Health is set to 40 so a health power-up would visibly raise it, since the test does not
        // choose the drop's type.
        swipeThrough(place(Type.LARGE, 300, 550));
        assertEquals(1, GameWorld.getPowerUps().size());
        PowerUps powerUp = GameWorld.getPowerUps().get(0);
        phone.waitSeconds(0.25);
        swipeThrough(powerUp);
        assertFalse(powerUp.isVisible());
        // Any one of five effects proves activation: slowed asteroids, higher health, the shield,
        // doubled score or reduced damage.
        assertTrue(Asteroids.ASTEROID_SPEED_MULTIPLIER == 2 || GameWorld.getHealth() > 40 || GameWorld.getEarth().showShield
                || GameWorld.SCORE_MULTIPLIER == 20 || GameWorld.ASTEROID_DAMAGE_MULTIPLIER < 10);

        int power = GameWorld.getPower();
        // A power-up that leaves power at 0 has nothing to drain, so the drain checks run only
        // when power is above 0.
        if (power > 0) {
            phone.waitSeconds(1);
            assertTrue(GameWorld.getPower() < power);
            // Waits up to 10 s, in 0.1 s steps, for the bar to empty, then 0.05 s more for the
            // undo to run.
            for (int wait = 0; wait < 100 && GameWorld.getPower() > 0; wait++) phone.waitSeconds(0.1);
            phone.waitSeconds(0.05);
            assertTrue(effectsUndone());
            assertFalse(GameWorld.getPowerUps().contains(powerUp));
        }
    }

    @Test
    public void eachPowerUpTakesItsEffectAndUndoesIt() {
        // No round is started here; the asteroid only needs to be in the world for the slow effect
        // to reach it.
        Asteroids asteroid = new Asteroids(300, 550, Type.LARGE, (float) Math.PI, 0);
        GameWorld.getAsteroids().add(asteroid);
        float speed = asteroid.getSpeed();

        PowerUps slow = new PowerUps(asteroid, PowerUps.Type.SLOW_ASTEROID);
        slow.activate();
        // Slowing divides the asteroid's speed by 5, as the speed multiplier goes from 10 to 2,
        // and destroy restores the original speed.
        assertEquals(speed / 5, asteroid.getSpeed(), 0.001);
        assertEquals(2, Asteroids.ASTEROID_SPEED_MULTIPLIER);
        slow.destroy();
        assertEquals(speed, asteroid.getSpeed(), 0.001);

        PowerUps shield = new PowerUps(asteroid, PowerUps.Type.SHIELD_EARTH);
        shield.activate();
        assertTrue(GameWorld.getEarth().showShield);
        shield.destroy();

        PowerUps score = new PowerUps(asteroid, PowerUps.Type.INCREASE_SCORE);
        score.activate();
        assertEquals(20, GameWorld.SCORE_MULTIPLIER);
        score.destroy();

        PowerUps damage = new PowerUps(asteroid, PowerUps.Type.DECREASE_DAMAGE);
        damage.activate();
        // Damage falls to 10/3, about 3.33, which is a third of its resting value of 10.
        assertEquals(10 / 3f, GameWorld.ASTEROID_DAMAGE_MULTIPLIER, 0.001);
        damage.destroy();
        assertTrue(effectsUndone());

        GameWorld.setHealth(20);
        // Each health power-up adds 50 and caps health at 100: 20 becomes 70, then 120 is held to
        // 100.
        new PowerUps(asteroid, PowerUps.Type.INCREASE_HEALTH).activate();
        assertEquals(70, GameWorld.getHealth());
        new PowerUps(asteroid, PowerUps.Type.INCREASE_HEALTH).activate();
        assertEquals(100, GameWorld.getHealth());
    }

    @Test
    public void noPowerUpDropsBeforeATickOrWhileOneIsActive() {
        startGame();
        swipeThrough(place(Type.LARGE, 300, 550));
        // Without spawnPowerup, destroying an asteroid drops nothing.
        assertTrue(GameWorld.getPowerUps().isEmpty());

        GameWorld.spawnPowerup = true;
        // Power at 50 marks an active power-up, which blocks the drop even with the flag set.
        GameWorld.setPower(50);
        swipeThrough(place(Type.LARGE, 300, 550));
        assertTrue(GameWorld.getPowerUps().isEmpty());
    }

    @Test
    public void usedHealthPowerUpsLeaveRoomForTheNextDropAndFreeTheirIcons() {
        startGame();
        int textures = Texture.getNumManagedTextures();
        // Two health power-ups are used first. They must neither count as active nor keep their
        // icon textures, so a later drop still appears and adds exactly one managed texture.
        for (int i = 0; i < 2; i++) {
            PowerUps health = new PowerUps(new Asteroids(300, 550, Type.LARGE, (float) Math.PI, 0), PowerUps.Type.INCREASE_HEALTH);
            GameWorld.getPowerUps().add(health);
            phone.waitSeconds(0.25);
            swipeThrough(health);
            assertFalse(health.isVisible());
        }
        GameWorld.spawnPowerup = true;
        swipeThrough(place(Type.LARGE, 300, 550));
        assertEquals(1, GameWorld.getPowerUps().size());
        assertEquals(textures + 1, Texture.getNumManagedTextures());
    }
}
