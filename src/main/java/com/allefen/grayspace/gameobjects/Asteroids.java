/*
 * Builds and moves one asteroid: a random polygon drawn as a dark outline polygon with a lighter
 * inset polygon on top, both rebuilt every frame. `spawnAsteroids` or a constructor feeds
 * `createAsteroid`, which picks size, speed, heading and vertex radii, makes two 1x1 textures and
 * a batch, then calls `setShape`. Each `update` advances position and spin, rebuilds the shape and
 * tracks whether the asteroid has been on screen and then left. `shouldRemove` also needs the
 * `destroyable` flag, which a `Timer` task sets 0.2 seconds after creation. `dispose` frees the
 * textures and batch the constructor made.
 */
package com.allefen.grayspace.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Timer;
import com.allefen.grayspace.gamehelpers.Jukebox;
import com.allefen.grayspace.screens.GameScreen;

public class Asteroids extends GameObject {

    public static int ASTEROID_SPEED_MULTIPLIER = 10;
    public static Color ASTEROID_COLOR_OUTER = Color.valueOf("3f4648");
    public static Color ASTEROID_COLOR_INNER = Color.valueOf("95a5a6");

    /**
     * Size class chosen at creation; it fixes vertex count, size range and speed range.
     */
    private Type asteroidType;
    public enum Type {
        SMALL,
        MEDIUM,
        LARGE;
    }

    /**
     * Per-vertex radius from the centre, fixed at creation so the outline keeps its shape while it
     * spins.
     */
    private float[] dists;
    private int numPoints;
    private Pixmap pix;
    private Texture textureAstInner;
    private Texture textureAstOuter;
    private PolygonRegion polyReg;
    private PolygonSpriteBatch polyBatch;
    private PolygonSprite polyOuter, polyInner;

    /**
     * Becomes true once the bounds overlap the screen, so an asteroid spawned outside the edge is
     * not removed before it ever enters.
     */
    private boolean onScreen;
    private boolean remove;

    public Asteroids(float x, float y, Type asteroidType){
        createAsteroid(x, y, asteroidType, null, null);
    }

    public Asteroids(float x, float y, Type asteroidType, float radians, float rotation){
        createAsteroid(x, y, asteroidType, radians, rotation);
    }

    public static Asteroids spawnAsteroids() {
        float x = 0, y = 0;
        // `MathUtils.random(3)` is inclusive, so it yields 0 to 3, one value per edge; the 50-unit
        // offset places the spawn point beyond that edge.
        int borderSide = MathUtils.random(3);

        // Spawn just outside one of the four screen edges
        switch(borderSide) {
            case 0:
                x = -50;
                y = MathUtils.random(GameScreen.getScreenHeight());
                break;
            case 1:
                x = MathUtils.random(GameScreen.getScreenWidth());
                y = -50;
                break;
            case 2:
                x = GameScreen.getScreenWidth() + 50;
                y = MathUtils.random(GameScreen.getScreenHeight());
                break;
            case 3:
                x = MathUtils.random(GameScreen.getScreenWidth());
                y = GameScreen.getScreenHeight() + 50;
                break;
        }

        // Picks an index 0 to 2, so each size is equally likely.
        int rand = MathUtils.random(Type.values().length - 1);
        return new Asteroids(x, y, Asteroids.Type.values()[rand]);
    }

    private void createAsteroid(float x, float y, Type type, Float radians, Float rotationSpeed) {
        this.x = x;
        this.y = y;
        asteroidType = type;

        remove = false;
        onScreen = false;
        destroyable = false;

        // `destroyable` starts false and turns true after 0.2 s; until then `shouldRemove` returns
        // false even if `remove` is set.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                destroyable = true;
            }
        }, 0.2f);


        switch (type) {
            case SMALL:
                numPoints = MathUtils.random(7, 9);
                // Size scales with the screen diagonal; with a diagonal of 1000, density 1 and
                // divisor 40, the width is 25, and larger divisors give smaller asteroids.
                height = width = GameScreen.getScreenDiagonal() / MathUtils.random(35, 45) * GameScreen.getScreenDensity();
                speed = MathUtils.random(ASTEROID_SPEED_MULTIPLIER * 15, ASTEROID_SPEED_MULTIPLIER * 25);
                break;
            case MEDIUM:
                numPoints = MathUtils.random(9, 11);
                height = width = GameScreen.getScreenDiagonal() / MathUtils.random(25, 35) * GameScreen.getScreenDensity();
                speed = MathUtils.random(ASTEROID_SPEED_MULTIPLIER * 10, ASTEROID_SPEED_MULTIPLIER * 20);
                break;
            case LARGE:
                numPoints = MathUtils.random(11, 13);
                height = width = GameScreen.getScreenDiagonal() / MathUtils.random(20, 25) * GameScreen.getScreenDensity();
                speed = MathUtils.random(ASTEROID_SPEED_MULTIPLIER * 5, ASTEROID_SPEED_MULTIPLIER * 15);
                break;
        }

        // With no heading given, aim at the screen centre shifted by one random offset up to 150
        // on both axes, so spawned asteroids cross the screen without all meeting in the middle.
        if (radians == null) {
            float offset = MathUtils.random(-150f, 150f);

            this.radians = MathUtils.atan2(GameScreen.getScreenHeight() / 2f - y + offset, GameScreen.getScreenWidth() / 2f - x + offset);
        } else {
            this.radians = radians;
        }
        // Keeps the starting heading, because `radians` later changes with spin while `setSpeed`
        // must recompute velocity along the original course.
        initRads = this.radians;

        if (rotationSpeed == null) {
            // The int overload returns -1, 0 or 1, so the spin is one of those values in radians
            // per second.
            this.rotationSpeed = MathUtils.random(-1, 1);
        } else {
            this.rotationSpeed = rotationSpeed;
        }

        dx = MathUtils.cos(this.radians) * speed;
        dy = MathUtils.sin(this.radians) * speed;
        shapex = new float[numPoints];
        shapey = new float[numPoints];
        dists = new float[numPoints];

        float radius = width / 2;
        for (int i = 0; i < numPoints; i++) {
            // Each vertex lies between two thirds of the radius and the full radius, which makes
            // the outline jagged.
            dists[i] = MathUtils.random(2 * radius / 3f, radius);
        }

        // One 1x1 pixmap is filled twice to make two solid-colour textures; it can be disposed
        // once both textures exist.
        pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pix.setColor(ASTEROID_COLOR_OUTER);
        pix.fill();
        textureAstOuter = new Texture(pix);

        pix.setColor(ASTEROID_COLOR_INNER);
        pix.fill();
        textureAstInner = new Texture(pix);
        pix.dispose();

        polyBatch = new PolygonSpriteBatch();
        setShape();
    }

    /**
     * Places vertices at equal angle steps around the centre, starting at the current `radians`,
     * so the polygon turns as `radians` grows. The inner vertex for index i is pulled in by (i+2)
     * times the density, which leaves a rim. `shapex`/`shapey` are written twice per vertex and
     * end up holding the outer outline that the collision checks use. Both polygons are then
     * triangulated and wrapped in sprites for `draw`.
     */
    private void setShape() {
        float[] vertsOuter = new float[numPoints * 2];
        float[] vertsInner = new float[numPoints * 2];
        float angle = 0;

        for (int i = 0; i < numPoints; i++) {
            shapex[i] = x + MathUtils.cos(radians + angle) * (dists[i] - (i + 2) * GameScreen.getScreenDensity());
            shapey[i] = y + MathUtils.sin(radians + angle) * (dists[i] - (i + 2) * GameScreen.getScreenDensity());
            vertsInner[i * 2] = shapex[i];
            vertsInner[i * 2 + 1] = shapey[i];

            shapex[i] = x + MathUtils.cos(radians + angle) * dists[i];
            shapey[i] = y + MathUtils.sin(radians + angle) * dists[i];
            vertsOuter[i * 2] = shapex[i];
            vertsOuter[i * 2 + 1] = shapey[i];

            // The step is roughly 2π divided by the vertex count, so the vertices go once around
            // the circle.
            angle += 6.283f / numPoints;
        }

        EarClippingTriangulator ear = new EarClippingTriangulator();
        short[] outerPtIndices = ear.computeTriangles(vertsOuter).toArray();
        ear = new EarClippingTriangulator();
        short[] innerPtIndices = ear.computeTriangles(vertsInner).toArray();
        polyReg = new PolygonRegion(new TextureRegion(textureAstOuter), vertsOuter, outerPtIndices);
        polyOuter = new PolygonSprite(polyReg);
        polyReg = new PolygonRegion(new TextureRegion(textureAstInner), vertsInner, innerPtIndices);
        polyInner = new PolygonSprite(polyReg);
    }

    public void update(float dt) {
        // Velocity stays fixed; only spin changes `radians` here, so the heading does not turn
        // with the rotation.
        x += dx * dt;
        y += dy * dt;

		radians += rotationSpeed * dt;

        setShape();

		// Remove if off screen
        if (x + width > 0 && x - width < GameScreen.getScreenWidth() &&
                y + height > 0 && y - height < GameScreen.getScreenHeight()) {
            onScreen = true;
        } else if (onScreen) {
            onScreen = false;
            remove = true;
        }
    }

    /**
     * The ShapeRenderer argument is not used; both polygons go through this asteroid's own batch,
     * outer first so the inner polygon covers its middle.
     */
    public void draw(ShapeRenderer sr) {
        polyBatch.begin();
        polyOuter.draw(polyBatch);
        polyInner.draw(polyBatch);
        polyBatch.end();
    }

    public void destroy() {
        long id = Jukebox.play(Jukebox.ASTEROID_EXPLODE);

        // Pitch falls as width grows: width 60 gives 2.0 and width 120 gives 1.5, so bigger
        // asteroids sound lower.
        float pitch = (2 - (width / (120))) + .5f;
        Jukebox.getSound(Jukebox.ASTEROID_EXPLODE).setPitch(id, pitch);
    }

    /**
     * Frees both textures and the batch. The owner calls it once the asteroid has left the list.
     */
    public void dispose() {
        textureAstOuter.dispose();
        textureAstInner.dispose();
        polyBatch.dispose();
    }

    public Type getType() {
        return asteroidType;
    }

    public boolean shouldRemove() {
        return remove && destroyable;
    }

    public float getInitRads() {
        return initRads;
    }
}
