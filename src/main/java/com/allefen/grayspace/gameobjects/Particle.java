/*
 * A short-lived dot that moves in a straight line at a random angle and speed and flags itself for
 * removal once its random lifetime, 0.2 to 1.5 seconds, runs out. The owner calls `update`, then
 * `draw`, and drops it when `shouldRemove` returns true.
 */
package com.allefen.grayspace.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.allefen.grayspace.screens.GameScreen;

public class Particle extends GameObject {

    public enum Type {
        ASTEROID,
        EARTH
    }

    private boolean remove;
    private Color color;

    /**
     * Elapsed seconds, compared against `time`, the lifetime chosen in the constructor.
     */
    private float timer;
    private float time;

    public boolean shouldRemove() {
        return remove;
    }

    public Particle(float x, float y, Color color) {
        this.x = x;
        this.y = y;

        width = height = MathUtils.random(5, 12) * GameScreen.getScreenDensity();
        this.color = color;
        speed = MathUtils.random(30, 70);

        radians = MathUtils.random(2 * 3.1415f);
        dx = MathUtils.cos(radians) * speed;
        dy = MathUtils.sin(radians) * speed;

        timer = 0;
        time = MathUtils.random(0.2f, 1.5f);
    }

    public void update(float dt) {
        x += dx * dt;
        y += dy * dt;

        timer += dt;
        if (timer > time) {
            remove = true;
        }
    }

    public void draw(ShapeRenderer sr) {
        sr.setColor(color);
        sr.begin(ShapeRenderer.ShapeType.Filled);
        sr.circle(x - width / 2, y - width / 2, width / 2);
        sr.end();
    }
}
