/*
 * The stand-in phone (stubs/): starts AndroidLauncher under Robolectric and plays the parts of the
 * phone that Robolectric lacks. It calls the renderer callbacks that Android's GL thread would call
 * (surface created, surface changed to 1280x720, then a frame about every 16 ms), gives every
 * MediaPlayer source its media info, and turns taps and swipes into MotionEvents on the game's
 * view. It prints each URI the game opens and each vibration, and dumps what the screen shows.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.allefen.grayspace.AndroidLauncher;
import com.allefen.grayspace.GraySpace;
import com.allefen.grayspace.gameobjects.Asteroids;
import com.allefen.grayspace.gameobjects.PowerUps;
import com.allefen.grayspace.gameworld.GameWorld;
import com.allefen.grayspace.screens.GameScreen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Phone {

    public static final int WIDTH = 1280, HEIGHT = 720;
    private static final long FRAME_NANOS = 16_000_000;

    public final AndroidLauncher launcher;
    /** URIs the game opened and vibrations (milliseconds) it asked for, in order. */
    public final List<String> opened = new ArrayList<>();
    public final List<Long> vibrations = new ArrayList<>();

    private final AndroidGraphics graphics;
    private final Vibrator vibrator;
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(Phone.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
    private long nextFrame;
    private long downTime;

    public Phone() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        vibrator = (Vibrator) launcher.getSystemService(Context.VIBRATOR_SERVICE);
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.onSurfaceCreated(gl10, null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        nextFrame = System.nanoTime();
    }

    public GraySpace game() {
        return (GraySpace) launcher.getApplicationListener();
    }

    /** Draws frames at the phone's pace until the given time has passed. */
    public void waitSeconds(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do frame(); while (System.nanoTime() < end);
    }

    /** Presses and lifts one finger at (x, y), in screen pixels with y from the top. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Drags one finger from (x1, y1) to (x2, y2) in five moves, a frame apart: about 0.1 s, so
     * that it is also a fling. */
    public void swipe(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 5; i++)
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    /** The current screen; in a game, the score, health and power and each asteroid and power-up
     * that shows; then each Label, TextButton and CheckBox on the stage that shows. Each with its
     * centre in screen pixels. */
    public String dump() {
        Object screen = game().getScreen();
        StringBuilder out = new StringBuilder("screen " + screen.getClass().getSimpleName() + "\n");
        if (screen instanceof GameScreen) {
            out.append("  score " + GameWorld.getScore() + " health " + GameWorld.getHealth() + " power " + GameWorld.getPower() + "\n");
            for (Asteroids a : GameWorld.getAsteroids())
                if (onScreen(a.getx(), HEIGHT - a.gety())) out.append("  asteroid " + a.getType() + at(a.getx(), HEIGHT - a.gety()));
            for (PowerUps p : GameWorld.getPowerUps())
                if (p.isVisible() && onScreen(p.getx(), HEIGHT - p.gety())) out.append("  power-up" + at(p.getx(), HEIGHT - p.gety()));
        }
        try {
            Field field = screen.getClass().getDeclaredField("stage");
            field.setAccessible(true);
            Stage stage = (Stage) field.get(screen);
            for (Actor actor : stage.getActors()) dump(actor, stage, out);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    private void dump(Actor actor, Stage stage, StringBuilder out) {
        if (!actor.isVisible()) return;
        if (!(actor instanceof TextButton || actor instanceof Label)) {
            if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) dump(child, stage, out);
            return;
        }
        Vector2 centre = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        if (!onScreen(centre.x, centre.y)) return;
        if (actor instanceof CheckBox)
            out.append("  checkbox \"" + ((CheckBox) actor).getText().toString().trim() + "\" "
                    + (((CheckBox) actor).isChecked() ? "on" : "off"));
        else if (actor instanceof TextButton)
            out.append("  button \"" + ((TextButton) actor).getText() + "\"");
        else
            out.append("  label \"" + ((Label) actor).getText() + "\"");
        out.append(at(centre.x, centre.y));
    }

    private static boolean onScreen(float x, float y) {
        return x >= 0 && x <= WIDTH && y >= 0 && y <= HEIGHT;
    }

    private static String at(float x, float y) {
        return " at " + Math.round(x) + " " + Math.round(y) + "\n";
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        View view = graphics.getView();
        view.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /** One frame of the GL thread, then the main looper's work; waits for the frame's turn first. */
    private void frame() {
        long wait = nextFrame - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        nextFrame = Math.max(nextFrame + FRAME_NANOS, System.nanoTime());
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(launcher).getNextStartedActivity();
        if (intent != null) {
            opened.add(intent.getDataString());
            System.out.println("phone: opened " + intent.getDataString());
        }
        if (shadowOf(vibrator).isVibrating()) {
            long milliseconds = shadowOf(vibrator).getMilliseconds();
            vibrations.add(milliseconds);
            System.out.println("phone: vibrated " + milliseconds + " ms");
            // The phone reported the vibration; it stops here
            vibrator.cancel();
        }
    }
}
