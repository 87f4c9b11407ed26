/*
 * Draws each frame of the game world with libGDX. The constructor builds a gradient texture, a
 * swipe triangle strip, a shape renderer, a sprite batch and a background shader. render then
 * reads the static object lists kept by GameWorld and draws them through the camera shared via
 * GraySpace, and draws the finger swipe path from GameScreen last as a textured strip. create,
 * pause and resume do nothing, and dispose frees the batch, shape renderer, texture and shader.
 */
package com.allefen.grayspace.gameworld;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.allefen.grayspace.GraySpace;
import com.allefen.grayspace.gameobjects.Asteroids;
import com.allefen.grayspace.gameobjects.Particle;
import com.allefen.grayspace.gameobjects.PowerUps;
import com.allefen.grayspace.gameobjects.Stars;
import com.allefen.grayspace.gdxswiper.SwipeTriStrip;
import com.allefen.grayspace.screens.GameScreen;

public class GameRenderer implements ApplicationListener {

	/**
	 * These are static so that GameWorld can reach the batch through getBatch, and each new
	 * GameRenderer replaces them.
	 */
	private static SwipeTriStrip tris;
	private static Texture tex;

	private static SpriteBatch batch;
	private static ShapeRenderer shapes;
	private static ShaderProgram shader;

	public GameRenderer(GameWorld world) {

		tris = new SwipeTriStrip();
		tex = new Texture(Gdx.files.internal("data/gradient.png"));
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		shapes = new ShapeRenderer();
		batch = new SpriteBatch();

		// With pedantic off, setting a uniform that the shader lacks does not throw.
		ShaderProgram.pedantic = false;
		shader = new ShaderProgram(
				Gdx.files.internal("shaders/background.vsh"),
				Gdx.files.internal("shaders/background.fsh"));

		// A failed compile is only logged, and construction carries on.
		if (!shader.isCompiled())
			System.out.println("Error compiling shader:" + shader.getLog());
	}

	public static SpriteBatch getBatch() {
		return batch;
	}

	@Override
	public void resize(int width, int height) {
		// Resets the camera to match the current window size, with y pointing up and the origin at
		// the bottom left.
		GraySpace.getCam().setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	public void render() {
		// The camera is updated before both renderers take its combined matrix, so movement or a
		// resize shows up in this frame.
		GraySpace.getCam().update();
		batch.setProjectionMatrix(GraySpace.getCam().combined);
		shapes.setProjectionMatrix(GraySpace.getCam().combined);

		// Draw order sets the layering from back to front: stars, asteroids, particles, power-ups,
		// Earth, then screen items.
		for (int i = 0; i < GameWorld.getStars().size(); i++)
			GameWorld.getStars().get(i).draw(shapes);

		for (int i = 0; i < GameWorld.getAsteroids().size(); i++)
			GameWorld.getAsteroids().get(i).draw(shapes);
		
		for (int i = 0; i < GameWorld.getParticles().size(); i++)
			GameWorld.getParticles().get(i).draw(shapes);
		
		for (int i = 0; i < GameWorld.getPowerUps().size(); i++)
			GameWorld.getPowerUps().get(i).draw(shapes, batch);

		GameWorld.getEarth().draw(shapes, batch);

		GameWorld.getScreenItems().draw(shapes, batch);
		
		// The gradient is bound just before the strip is drawn so the swipe is textured with it;
		// thickness and colour are set again every frame.
		tex.bind();
		tris.thickness = 10;
		tris.update(GameScreen.getSwipe().path());
        tris.color = Color.WHITE;
        tris.draw(GraySpace.getCam());
	}

	@Override
	public void create() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Frees the GPU resources that the constructor created.
		batch.dispose();
		shapes.dispose();
		tex.dispose();
		shader.dispose();
	}

}
