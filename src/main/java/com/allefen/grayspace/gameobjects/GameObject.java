/*
 * Base for moving objects: position, velocity, size, angle and spin, plus an outline stored as
 * parallel `shapex`/`shapey` arrays. Subclasses fill these in and `intersects`/`contains` use the
 * outline for polygon hit tests. `setSpeed` rebuilds the velocity from a saved initial heading
 * when one exists, otherwise from the current angle.
 */
package com.allefen.grayspace.gameobjects;

import com.badlogic.gdx.math.MathUtils;
import com.allefen.grayspace.screens.GameScreen;

public class GameObject {
    protected float x;
    protected float y;

    protected float dx;
    protected float dy;

    protected float width;
    protected float height;

    protected float radians;
    protected float rotationSpeed;

    protected float speed;
    /**
     * -1 marks no saved heading; `setSpeed` then falls back to `radians`.
     */
    protected float initRads = -1;
    protected float[] shapex;
    protected float[] shapey;

    protected boolean destroyable;

    public float getx() {
        return x;
    }

    public float gety() {
        return y;
    }

    public float getdx() {
        return dx;
    }

    public float getdy() {
        return dy;
    }

    public float getRadians() {
        return radians;
    }

    public float getRotationSpeed() {
        return rotationSpeed;
    }

    public float[] getShapex() {
        return shapex;
    }

    public float[] getShapey() {
        return shapey;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Rescales velocity along `initRads` when set, so an object whose `radians` spins still keeps
     * its original course.
     */
    public void setSpeed(float f) {
        speed = f;

        if (initRads != -1) {
            dx = MathUtils.cos(initRads) * speed;
            dy = MathUtils.sin(initRads) * speed;
        } else {
            dx = MathUtils.cos(radians) * speed;
            dy = MathUtils.sin(radians) * speed;
        }
    }

    public float getWidth() {
        return width;
    }

    /**
     * True when any outline vertex of `go` lies inside this object's polygon; an overlap where no
     * vertex falls inside is not detected.
     */
    public boolean intersects(GameObject go) {
        float[] sx = go.getShapex();
        float[] sy = go.getShapey();

        for (int i = 0; i < sx.length; i++) {
            if (contains(sx[i], sy[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Even-odd ray cast: each polygon edge that straddles `fy` and crosses to the right of `fx`
     * flips the result, so an odd count means inside.
     */
    public boolean contains(float fx, float fy) {
        boolean b = false;
        for (int i = 0, j = shapex.length - 1; i < shapex.length; j = i++) {
            if ((shapey[i] > fy) != (shapey[j] > fy) &&
                    (fx < (shapex[j] - shapex[i]) * (fy - shapey[i]) / (shapey[j] - shapey[i]) + shapex[i])) {
                b = !b;
            }
        }
        return b;
    }

    // WRAPPING!
    protected void wrap() {
        // Moves an object that leaves one side to the opposite side.
        if (x < 0) x = GameScreen.getScreenWidth();
        if (x > GameScreen.getScreenWidth()) x = 0;
        if (y < 0) y = GameScreen.getScreenHeight();
        if (y > GameScreen.getScreenHeight()) y = 0;
    }

    public boolean isDestroyable() {
        return destroyable;
    }
}
