/*
 * Holds the whole game state in static fields: the object lists, the Earth, the screen items,
 * score, health, power and the difficulty multipliers, which GameRenderer reads through the
 * getters. The constructor must run first, because it creates the lists before calling newGame.
 * update runs each frame to spawn, advance and prune objects and then resolve hits. libGDX Timer
 * tasks handle difficulty, spawn pacing and the end of the earthquake effect by changing the
 * shared flags and multipliers that update reads later.
 */
package com.allefen.grayspace.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.allefen.grayspace.gamehelpers.Jukebox;
import com.allefen.grayspace.gamehelpers.ScreenItems;
import com.allefen.grayspace.gameobjects.Asteroids;
import com.allefen.grayspace.gameobjects.Earth;
import com.allefen.grayspace.gameobjects.Particle;
import com.allefen.grayspace.gameobjects.PowerUps;
import com.allefen.grayspace.gameobjects.Stars;
import com.allefen.grayspace.gdxswiper.FixedList;
import com.allefen.grayspace.gdxswiper.SwipeHandler;
import com.allefen.grayspace.screens.GameScreen;

import java.util.ArrayList;

public class GameWorld {

	private static ArrayList<Asteroids> asteroids;
	private static ArrayList<Particle> particles;
	private static ArrayList<Stars> stars;
	private static ArrayList<PowerUps> powerUps;

	public static boolean spawnAsteroid;
	public static boolean spawnPowerup;
	private static boolean gameOver;

	private static int health;
	private static int score;
	private static int power;

	private static Earth earth;
	private static ScreenItems screenItems;

	public static int ASTEROID_SPAWN_FREQUENCY;
	public static float ASTEROID_DAMAGE_MULTIPLIER;
	public static int SCORE_MULTIPLIER;

	public GameWorld() {

		Gdx.app.log("GameWorld", "init");

		asteroids = new ArrayList<Asteroids>();
		particles = new ArrayList<Particle>();
		stars = new ArrayList<Stars>();
		powerUps = new ArrayList<PowerUps>();
		earth = new Earth();
		screenItems = new ScreenItems();
		createStars(20);
		newGame();

	}

	/**
	 * Disposes and clears the objects from the last round and restores the starting values, with
	 * every multiplier set to 10. Stars are kept, since they are created only in the constructor.
	 */
	public static void newGame() {

		for (Asteroids a : asteroids)
			a.dispose();
		asteroids.clear();
		particles.clear();
		for (PowerUps p : powerUps)
			p.dispose();
		powerUps.clear();

		score = 0;
		power = 0;
		health = 100;
		screenItems.setDrawHealth(health);

		gameOver = false;
		spawnAsteroid = true;
		spawnPowerup = false;
		ASTEROID_SPAWN_FREQUENCY = 10;
		SCORE_MULTIPLIER = 10;
		ASTEROID_DAMAGE_MULTIPLIER = 10;
		Asteroids.ASTEROID_SPEED_MULTIPLIER = 10;

		earth.reset();
		Jukebox.setMusicVolume(1f);

		// Starts the chain of timed difficulty steps for this round.
		increaseDifficulty();
	}

	private static void increaseDifficulty() {
		// Fires after 15 to 25 seconds and then schedules itself again, so difficulty keeps rising
		// for as long as the chain runs.
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				ASTEROID_SPAWN_FREQUENCY++;
				Asteroids.ASTEROID_SPEED_MULTIPLIER++;

				// random(5) returns 0 to 5, so about one step in six adds a bonus wave, and never
				// after game over.
				if (MathUtils.random(5) == 0 && !gameOver) {
					SCORE_MULTIPLIER += 1;

					// The upper bound is drawn again on every pass, so the wave size varies.
					for (int i = 0; i < MathUtils.random(3, 5); i++)
						asteroids.add(Asteroids.spawnAsteroids());
				}
				// Allows one power-up to drop from the next asteroid that is split.
				spawnPowerup = true;
				increaseDifficulty();
			}

		}, MathUtils.random(15, 25));
	}

	public static ArrayList<Asteroids> getAsteroids() {
		return asteroids;
	}

	public static ArrayList<Particle> getParticles() {
		return particles;
	}

	public static ArrayList<Stars> getStars() {
		return stars;
	}

	public static ArrayList<PowerUps> getPowerUps() {
		return powerUps;
	}

	public static Earth getEarth() {
		return earth;
	}

	public static ScreenItems getScreenItems() {
		return screenItems;
	}

	public static int getScore() {
		return score;
	}

	public static void setScore(int score) {
		GameWorld.score = score;
	}

	public static int getHealth() {
		return health;
	}

	public static void setHealth(int health) {
		GameWorld.health = health;
	}

	public static int getPower() {
		return power;
	}

	public static void setPower(int power) {
		GameWorld.power = power;
	}

	public void update(float delta) {
		
		createAsteroids();

		// Stepping i back after a removal keeps the element that slid into slot i from being
		// skipped; particles and power-ups use the same pattern.
		for (int i = 0; i < asteroids.size(); i++) {
			asteroids.get(i).update(delta);
			if (asteroids.get(i).shouldRemove()) {
				asteroids.remove(i).dispose();
				i--;
			}
		}

		earth.update(delta);

		for (int j = 0; j < particles.size(); j++) {
			particles.get(j).update(delta);
			if (particles.get(j).shouldRemove()) {
				particles.remove(j);
				j--;
			}
		}

		for (int j = 0; j < stars.size(); j++) {
			stars.get(j).update(delta);
		}

		for (int j = 0; j < powerUps.size(); j++) {
			powerUps.get(j).update(delta);
			if (powerUps.get(j).shouldRemove()) {
				powerUps.remove(j).dispose();
				j--;
			}
		}

		// Hits are resolved after every object has moved this frame.
		checkCollisions();
	}

	private void checkCollisions() {

		// asteroids collision
		for (Asteroids a : asteroids) {
			// The list is changed inside this for-each, which is safe only because break follows
			// right away, so at most one Earth hit is handled per frame.
			if (earth.checkCollision(a)) {
				if (!earth.getExplode()) {
					createParticlesAsteroid(a.getx(), a.gety(), a.getType(), Asteroids.ASTEROID_COLOR_OUTER);
					a.destroy();
					asteroids.remove(a);
					a.dispose();
					
					Jukebox.play(Jukebox.EARTH_HIT);
					
					earth.setEarthquake(true);
					// One second later the shake stops and the batch goes back to its default
					// shader.
					Timer.schedule(new Timer.Task() {

						@Override
						public void run() {
							earth.setEarthquake(false);
							GameRenderer.getBatch().setShader(null);
						}

					}, 1);
					
					if (GameScreen.isSettingsVibrate())
						Gdx.input.vibrate(100);

					// With the shield up, the hit still removes the asteroid but costs nothing.
					if (!earth.showShield) {
						createParticles(a.getx(), a.gety(), 5, Earth.COLOUR_EARTH_CURRENT);

						// The float result is cut to an int: a width-60 asteroid at multiplier 10
						// takes 7.5, so health goes from 100 to 92; score loses 12.
						health -= a.getWidth() * ASTEROID_DAMAGE_MULTIPLIER / 80f;
						score -= a.getWidth() * ASTEROID_DAMAGE_MULTIPLIER / 50f;
					}

					if (health <= 0) {

						gameOver = true;
						GameScreen.getLabelScore().setText("Your Score: " + score);
						if (score > GameScreen.getHighScore()) {
							GameScreen.setHighScore(score);
							GameScreen.getLabelHighScore().setText("New High Score!");
						} else {
							GameScreen.getLabelHighScore().setText("High Score: " + GameScreen.getHighScore());
						}

						earth.setExplode(true);

						Jukebox.play(Jukebox.EARTH_EXPLODE);
						Jukebox.setMusicVolume(0.4f);
						
						if (GameScreen.isSettingsVibrate())
							Gdx.input.vibrate(500);

						// This empties the asteroid list mid-loop, and the break below ends the
						// loop before it continues.
						destroyGameObjects();
						
						GameScreen.transitionY(GameScreen.getButtonPause(), GameScreen.OFFSCREEN);

					}

					break;
				}

			}

		}

		// swipe collision with asteroids & powerups
		FixedList<Vector2> input = SwipeHandler.getInputPoints();

		// Pieces added by splitAsteroids go on the end of the list, so this same pass reaches
		// them, subject to isDestroyable.
		for (int i = 0; i < asteroids.size(); i++) {
			for (Vector2 inVec : input) {
				Asteroids a = asteroids.get(i);
				if (a.contains(inVec.x, inVec.y)) {

					if (a.isDestroyable()) {
						// For example, width 40 at multiplier 10 adds 20 points.
						score += a.getWidth() * SCORE_MULTIPLIER / 20f;
						splitAsteroids(a);
						asteroids.remove(i).dispose();
						// After the break, i++ lands on the asteroid that shifted into this slot.
						i--;
						break;
					}
				}
			}
		}

		for (int j = 0; j < powerUps.size(); j++) {
			for (Vector2 inVec : input) {
				PowerUps p = powerUps.get(j);
				if (p.contains(inVec.x, inVec.y)) {
					if (p.isDestroyable() && p.isVisible()) {
						createParticles(p.getx(), p.gety(), 5, p.getColour());

						p.activate();
						if (p.showPowerBar)
							power = 100;
						// The power-up is hidden, not removed; update drops it once shouldRemove
						// reports true.
						p.setVisible(false);
						break;

					}
				}
			}
		}

	}

	private void destroyGameObjects() {

		for (Asteroids a : asteroids) {
			createParticlesAsteroid(a.getx(), a.gety(), a.getType(), Asteroids.ASTEROID_COLOR_OUTER);
			a.dispose();
		}

		// removeAll with the list itself leaves it empty.
		asteroids.removeAll(asteroids);

		for (PowerUps p : powerUps) {
			createParticles(p.getx(), p.gety(), 5, p.getColour());
			p.dispose();
		}

		powerUps.removeAll(powerUps);

	}

	private void splitAsteroids(Asteroids a) {

		a.destroy();

		// A power-up drops only when the difficulty timer has allowed one, fewer than two are out
		// and no power bar is active.
		if (spawnPowerup && powerUps.size() < 2 && power == 0) {
			powerUps.add(new PowerUps(a, PowerUps.Type.getRandomType()));
			spawnPowerup = false;
		}
		createParticlesAsteroid(a.getx(), a.gety(), a.getType(), Asteroids.ASTEROID_COLOR_OUTER);

		// A large asteroid splits into two medium ones and a medium into two small ones, 0.5
		// either side of the parent's initial angle; small ones leave nothing.
		if (a.getType() == Asteroids.Type.LARGE) {
			Asteroids A1 = new Asteroids(a.getx(), a.gety(), Asteroids.Type.MEDIUM,
					a.getInitRads() - 0.5f, a.getRotationSpeed());
			Asteroids A2 = new Asteroids(a.getx(), a.gety(), Asteroids.Type.MEDIUM,
					a.getInitRads() + 0.5f, a.getRotationSpeed());

			asteroids.add(A1);
			asteroids.add(A2);
		}

		if (a.getType() == Asteroids.Type.MEDIUM) {
			Asteroids A1 = new Asteroids(a.getx(), a.gety(), Asteroids.Type.SMALL,
					a.getInitRads() - 0.5f, a.getRotationSpeed());
			Asteroids A2 = new Asteroids(a.getx(), a.gety(), Asteroids.Type.SMALL,
					a.getInitRads() + 0.5f, a.getRotationSpeed());

			asteroids.add(A1);
			asteroids.add(A2);
		}
	}

	private void createAsteroids() {
		// Spawns one asteroid, then blocks spawning until the timer sets the flag again.
		if (spawnAsteroid && !gameOver) {
			asteroids.add(Asteroids.spawnAsteroids());
			spawnAsteroid = false;
			Timer.schedule(new Timer.Task() {

				@Override
				public void run() {
					spawnAsteroid = true;
				}

			}, (12 / ASTEROID_SPAWN_FREQUENCY) + MathUtils.random(3));
		}

	}

	private void createParticles(float x, float y, int amount, Color c) {
		for (int i = 0; i < amount; i++)
			particles.add(new Particle(x, y, c));
	}

	private void createParticlesAsteroid(float x, float y, Asteroids.Type t, Color c) {

		int amount;

		// Bigger asteroids burst into more particles: 10, 7 or 5.
		if (t == Asteroids.Type.LARGE)
			amount = 10;
		else if (t == Asteroids.Type.MEDIUM)
			amount = 7;
		else
			amount = 5;

		createParticles(x, y, amount, c);
	}

	private void createStars(int amount) {

		for (int i = 0; i < amount; i++)
			stars.add(new Stars(MathUtils.random(GameScreen.getScreenWidth()),
					MathUtils.random(GameScreen.getScreenHeight())));

	}

}
