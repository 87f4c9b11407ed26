/*
 * A hexagonal power-up that flies out from an asteroid, drawn as a colour-filled hexagon with a
 * white outline and a half-size icon from a sprite sheet. The owner calls update each frame to
 * move it, rebuild the hexagon and count down its life. activate applies the effect to static
 * state in GameWorld and Asteroids, and destroy undoes that effect before flagging removal.
 * shouldRemove stays false until the 0.2 s timer sets destroyable, so a fresh power-up lives at
 * least that long.
 */
package com.allefen.grayspace.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Timer;
import com.allefen.grayspace.gamehelpers.Jukebox;
import com.allefen.grayspace.gameworld.GameWorld;
import com.allefen.grayspace.screens.GameScreen;

import java.util.Random;

public class PowerUps extends GameObject{

	private PolygonSprite poly;
	private PolygonRegion polyReg;
	/**
	 * Six vertices make the drawn and outlined shape a hexagon.
	 */
	private final int numPoints = 6;
	/**
	 * Slowing divides speeds by this on activate and multiplies them back on destroy, so the two
	 * calls cancel.
	 */
	private final int SLOW_ASTEROID_SPEED = 5;
	private final int DECREASE_DAMAGE_LIMIT = 3 ;
	private final int INCREASE_SCORE_LIMIT = 2;
	private int life;
	/**
	 * Counted in update calls, not seconds: 300 updates at one step each.
	 */
	private float activeTime;
	private Type powerupType;
	private boolean remove;
	private boolean visible;
	private boolean active;
	/**
	 * False only for INCREASE_HEALTH, which makes update remove the power-up on the first update
	 * after activation.
	 */
	public boolean showPowerBar;
	
	private Color colour;
	
	private TextureRegion tr;
	private Pixmap pix;
	private Texture textureSolid;
	private PolygonSpriteBatch polyBatch;
	
	public enum Type{
		SLOW_ASTEROID, INCREASE_HEALTH, SHIELD_EARTH, INCREASE_SCORE, DECREASE_DAMAGE;
		
		public static Type getRandomType(){
			Random rand = new Random();
			// Each of the five types is equally likely.
			return Type.values()[(rand.nextInt(Type.values().length))];
		}
	}
	
	public PowerUps(Asteroids ast, Type pType){
		
		life = 100;
		activeTime = 300;
		
		powerupType = pType;
		// Size scales with the screen: a 2000-pixel diagonal at density 1 gives 50.
		width = (int) (GameScreen.getScreenDiagonal() / 40.0f);
		width *= GameScreen.getScreenDensity();
		height = width;

		x = ast.getx();
		y = ast.gety();
		
		speed = 200;
		// Adding about π sends it opposite to the asteroid's initial heading.
		radians = ast.getInitRads() + 3.1415f;
		dx = MathUtils.cos(radians) * speed;
		dy = MathUtils.sin(radians) * speed;

		remove = false;
		visible = true;
		destroyable = false;
		active = false;
		showPowerBar = true;
		
		// Each power-up loads its own copy of the sheet, freed in dispose through tr.
		Texture tex = new Texture(Gdx.files.internal("data/powerups.png"));
		
		Timer.schedule(new Timer.Task(){
			@Override
		    public void run() {
				destroyable = true;
		    }
		}, .2f);	
		
		// DECREASE_DAMAGE shares its branch with default, so any other type also gets this colour
		// and icon.
		switch(pType){
		case SLOW_ASTEROID:
			colour = Color.valueOf("F5AB35");
			tr = new TextureRegion(tex, 0, 4, 91, 80);
			break;
		case INCREASE_HEALTH:
			colour = Color.valueOf("CF000F");
			tr = new TextureRegion(tex, 122, 103, 77, 77);
			showPowerBar = false;
			break;
		case SHIELD_EARTH:
			colour = Color.valueOf("1BA39C");
			tr = new TextureRegion(tex, 0, 86, 64, 94);
			break;
		case INCREASE_SCORE:
			colour = Color.valueOf("8E44AD");
			tr = new TextureRegion(tex, 93, 0, 93, 88);
			break;
		case DECREASE_DAMAGE:
		default:
			colour = Color.valueOf("67809F");
			tr = new TextureRegion(tex, 66, 90, 54, 90);
		}
		
		shapex = new float[numPoints];
		shapey = new float[numPoints];
		

		// A 1x1 texture of the type's colour lets the polygon region fill with a flat colour; the
		// pixmap can be freed once uploaded.
		pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
	    pix.setColor(colour);
	    pix.fill();
	    textureSolid = new Texture(pix);
	    pix.dispose();
	    
		polyBatch = new PolygonSpriteBatch();
		
		setShape();
	}
	
	public void destroy(){
		// Only an activated power-up has an effect to undo; one that expired untouched just gets
		// flagged.
		if(active) {
			switch(powerupType) {
			case SLOW_ASTEROID:
				for(Asteroids ast : GameWorld.getAsteroids()) {
					// Multiplying by 5 restores the speed divided in activate, e.g. 100 to 20 and
					// back to 100.
					ast.setSpeed(ast.getSpeed() * SLOW_ASTEROID_SPEED);
				}
				for(Stars star : GameWorld.getStars()) {
					star.setSpeed(star.getSpeed() * SLOW_ASTEROID_SPEED);
				}
				Asteroids.ASTEROID_SPEED_MULTIPLIER *= SLOW_ASTEROID_SPEED;
				break;
			case INCREASE_HEALTH:
				break;
			case SHIELD_EARTH:
				GameWorld.getEarth().showShield = false;
				break;
			case INCREASE_SCORE:
				// Halving undoes the doubling from activate.
				GameWorld.SCORE_MULTIPLIER /= INCREASE_SCORE_LIMIT;
				break;
			case DECREASE_DAMAGE:
				GameWorld.ASTEROID_DAMAGE_MULTIPLIER *= DECREASE_DAMAGE_LIMIT;
				break;
			default:
				break;
			}
		}
		remove = true;
	}
	
	public void activate() {
		// Immediate reaction
		Jukebox.play(Jukebox.POWERUP);
		active = true;
		switch(powerupType) {
		case SLOW_ASTEROID:
			for(Asteroids ast : GameWorld.getAsteroids()) {
				ast.setSpeed(ast.getSpeed() / SLOW_ASTEROID_SPEED);
			}
			for(Stars star : GameWorld.getStars()) {
				star.setSpeed(star.getSpeed() / SLOW_ASTEROID_SPEED);
			}
			// Also lowers the shared multiplier, presumably used for asteroids created while the
			// effect lasts.
			Asteroids.ASTEROID_SPEED_MULTIPLIER /= SLOW_ASTEROID_SPEED;
			break;
		case INCREASE_HEALTH:
			// Health is capped at 100: 80 becomes 130 and is clamped to 100.
			int newhp = GameWorld.getHealth() +  50;
			GameWorld.setHealth(newhp > 100 ? 100 : newhp);
			break;
		case SHIELD_EARTH:
			GameWorld.getEarth().showShield = true;
			break;
		case INCREASE_SCORE:
			GameWorld.SCORE_MULTIPLIER *= INCREASE_SCORE_LIMIT;
			break;
		case DECREASE_DAMAGE:
			GameWorld.ASTEROID_DAMAGE_MULTIPLIER /= DECREASE_DAMAGE_LIMIT;
			break;
		default:
			break;
		}
	}
	
	private void setShape() {
		
		float[] vertices = new float[numPoints*2];
		float theta = 0;
		
		for(int i = 0; i < numPoints; i++){
			// Vertices sit on a circle of radius width/2, 60 degrees apart, starting at the
			// heading; 6.283 approximates 2π.
			shapex[i] = x + MathUtils.cos(radians + theta)  * (width / 2.0f);
			shapey[i] = y + MathUtils.sin(radians + theta) * (width / 2.0f);
			theta += 6.283f / numPoints;

			vertices[i*2] = shapex[i];
			vertices[i*2+1] = shapey[i];
		}

	    // Ear clipping splits the hexagon into triangles so the polygon batch can fill it.
	    short[] triangles = new EarClippingTriangulator().computeTriangles(vertices).toArray();
	    polyReg = new PolygonRegion(new TextureRegion(textureSolid), vertices, triangles);
	    
	    poly = new PolygonSprite(polyReg);
	}
	
	public void update(float delta) {
		x += dx * delta;
		y += dy * delta;
		
		// The hexagon is rebuilt from scratch each frame because the vertices are stored in world
		// coordinates.
		setShape();
		
		// Counts down whether or not it is active; an untouched power-up expires after 100
		// updates.
		life--;
		
		if(active && showPowerBar){
			activeTime--;
			// The bar shows the remaining fraction: activeTime 150 reports 50.
			GameWorld.setPower((int) ((activeTime / 300.0f) * 100.0f));
		}

		// && binds tighter than ||. An inactive one expires on life, an active one on activeTime,
		// or at once if it has no power bar.
		if(life <= 0 && !active || (active && (activeTime <= 0 || !showPowerBar))){
			remove = true;
			destroy();
		}
	}
	
	public void draw(ShapeRenderer sr, SpriteBatch sb) {
		if(!visible) return;
		polyBatch.begin();
		poly.draw(polyBatch);
		polyBatch.end();
		sr.setColor(1,1,1,1);
		sr.begin(ShapeRenderer.ShapeType.Line);
		// j trails i, so the first pass draws the closing edge from the last vertex back to the
		// first.
		for(int i = 0, j = shapex.length - 1; i < shapex.length; j = i++) {
			sr.line(shapex[i], shapey[i], shapex[j], shapey[j]);
		}
		sr.end();
		
		sb.begin();
		// The icon is drawn at half the power-up's size, offset by a quarter so it is centred on
		// x, y.
		sb.draw(tr, x - 1.0f / 4.0f * width, y - 1.0f / 4.0f * height, width / 2.0f, height / 2.0f);
		sb.end();
	}

	/**
	 * Frees the fill, the icon sheet and the batch. The owner calls it once the power-up has left
	 * the list.
	 */
	public void dispose() {
		textureSolid.dispose();
		tr.getTexture().dispose();
		polyBatch.dispose();
	}

	public int getLife(){ return life; }
	
	/**
	 * Needs both the removal flag and the 0.2 s grace timer.
	 */
	public boolean shouldRemove(){ return remove && destroyable;} 

	public Color getColour() {
		return colour;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
