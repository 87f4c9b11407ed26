package com.allefen.grayspace;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.allefen.grayspace.gameobjects.Asteroids;
import com.allefen.grayspace.gameobjects.GameObject;
import com.allefen.grayspace.gameworld.GameWorld;
import com.allefen.grayspace.screens.GameScreen;
import com.badlogic.gdx.Screen;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Starts the game through AndroidLauncher on the stand-in phone, and plays it as a player does. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {

    protected Phone phone;

    @Before
    public void startPhone() {
        phone = new Phone();
    }

    /** Lets timers that the last touch started (the swipe sound's) run before the game goes. */
    @After
    public void settle() {
        phone.waitSeconds(0.15);
    }

    protected String screen() {
        return phone.game().getScreen().getClass().getSimpleName();
    }

    /** Taps the centre of the widget that shows this text, as the phone's dump lists it. */
    protected void tap(String text) {
        String dump = phone.dump();
        Matcher at = Pattern.compile("\"" + Pattern.quote(text) + "\"( on| off)? at (\\d+) (\\d+)").matcher(dump);
        assertTrue(text + " is not on screen:\n" + dump, at.find());
        phone.tap(Integer.parseInt(at.group(2)), Integer.parseInt(at.group(3)));
    }

    protected SharedPreferences prefs() {
        return phone.launcher.getSharedPreferences("com.example.asteroid.defense.settings", Context.MODE_PRIVATE);
    }

    /** Skips the splash screen: shows this screen and draws it once. */
    protected void show(Screen screen) {
        phone.game().setScreen(screen);
        phone.waitSeconds(0.05);
    }

    /** Draws frames until the countdown has said GO and the world runs, for at most 100 frames. */
    protected void untilGo() {
        for (int frame = 0; frame < 100 && GameScreen.isPaused(); frame++) phone.waitSeconds(0.01);
    }

    /** Opens the game and lets its countdown (about 3.1 s) end and the pause button come in. */
    protected void startGame() {
        show(phone.game().gameScreen);
        phone.waitSeconds(3);
        untilGo();
        phone.waitSeconds(0.3);
    }

    /** Puts an asteroid at (x, y) in world coordinates heading left, away from Earth, and waits
     * until it can be destroyed. */
    protected Asteroids place(Asteroids.Type type, float x, float y) {
        Asteroids asteroid = new Asteroids(x, y, type, (float) Math.PI, 0);
        GameWorld.getAsteroids().add(asteroid);
        phone.waitSeconds(0.25);
        return asteroid;
    }

    /** Puts a small asteroid on Earth and lets it hit. */
    protected Asteroids hitEarth() {
        Asteroids asteroid = new Asteroids(GameScreen.getScreenWidth() / 2, GameScreen.getScreenHeight() / 2, Asteroids.Type.SMALL, 0, 0);
        GameWorld.getAsteroids().add(asteroid);
        phone.waitSeconds(0.02);
        assertFalse(GameWorld.getAsteroids().contains(asteroid));
        return asteroid;
    }

    /** Swipes through the object against its heading, from 80 px ahead of it to 80 px behind, so
     * that the two meet however long the frames take. */
    protected void swipeThrough(GameObject object) {
        float x = object.getx(), y = Phone.HEIGHT - object.gety(), speed = (float) Math.hypot(object.getdx(), object.getdy());
        float aheadX = 80 * object.getdx() / speed, aheadY = -80 * object.getdy() / speed;
        phone.swipe(x + aheadX, y + aheadY, x - aheadX, y - aheadY);
    }
}
