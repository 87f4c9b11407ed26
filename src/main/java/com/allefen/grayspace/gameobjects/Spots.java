/*
 * An irregular polygon spot pinned to a host object at a fixed distance and angle offset, so it
 * circles the host as the host rotates. The constructor picks 5 to 9 vertices with fixed random
 * radii, and each update recomputes the position from the host and rebuilds the polygon. The fill
 * uses the static ASTEROID_SPOT_COLOR; the passed colour is only stored in spotColour.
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

public class Spots extends GameObject{


	private PolygonSprite polyOuter;
	private PolygonRegion polyReg;
	private Color spotColour;
	private GameObject host;
	private float dist;
	private int numPoints;
	private float[] dists;
	public static Color ASTEROID_SPOT_COLOR = Asteroids.ASTEROID_COLOR_OUTER;
	private Pixmap pix;
	private Texture textureAstOuter;
	private PolygonSpriteBatch polyBatch;
	
	public Spots(float dist, float rads, float w, Color c, GameObject host){
		
		width = w;
		spotColour = c;
		this.host = host;
		this.dist = dist;
		radians = rads;
		
		// Inclusive bounds: 5 to 9 vertices.
		numPoints = MathUtils.random(5, 9);
		
		shapex = new float[numPoints];
		shapey = new float[numPoints];
		dists = new float[numPoints];
		
		// Radii fall between a sixth and a half of width: width 30 gives 5 to 15.
		float lower = width / 2.0f * 1 / 3.0f;
		float upper = width / 2.0f;
		for(int i = 0; i < numPoints; i++){
			dists[i] = MathUtils.random(lower, upper);
		}
		
		pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
	    pix.setColor(ASTEROID_SPOT_COLOR);
	    pix.fill();
	    textureAstOuter = new Texture(pix);
	    pix.dispose();

		polyBatch = new PolygonSpriteBatch();
		// The shape is built before x and y are set below, so this first polygon uses whatever
		// they held; update rebuilds it in place.
		setShape();
		
		// Only the spot's own angle is used here; update adds the host's rotation.
		x = host.getx() + MathUtils.cos(radians) * dist;
		y = host.gety() + dist * MathUtils.sin(radians);
	}
	
	private void setShape() {

		// simple polygon
		float[] vertices = new float[numPoints*2];
		float theta = 0;
		for(int i = 0; i < numPoints; i++){
			// Radii come from dists, fixed at construction, so every rebuild keeps the same
			// irregular outline.
			shapex[i] = x + MathUtils.cos(radians + theta)  * dists[i];
			shapey[i] = y + MathUtils.sin(radians + theta) * dists[i];

			vertices[i*2] = shapex[i];
			vertices[i*2+1] = shapey[i];

			theta += 6.283f / numPoints;
		}

	    short[] triangles = new EarClippingTriangulator().computeTriangles(vertices).toArray();
	    polyReg = new PolygonRegion(new TextureRegion(textureAstOuter), vertices, triangles);
	    
	    polyOuter = new PolygonSprite(polyReg);
	}

	public void update(float delta) {
		// With host rotation π/2 and offset 0, the spot sits dist straight above the host.
		x = host.getx() + dist * MathUtils.cos(host.getRadians() + radians);
		y = host.gety() + dist * MathUtils.sin(host.getRadians() + radians);
		setShape();
	}
	
	public void draw(ShapeRenderer sh) {
		polyBatch.begin();
		polyOuter.draw(polyBatch);
		polyBatch.end();
	}

	public void dispose() {
		textureAstOuter.dispose();
		polyBatch.dispose();
	}

	/**
	 * Treats both spots as circles of diameter width: widths 20 and 10 collide when centres are
	 * under 15 apart.
	 */
	public boolean checkCollision(Spots spot){

		float dx2 = Math.abs(spot.getx() - x);
		float dy2 = Math.abs(spot.gety() - y);

		float dist = (float) Math.sqrt( (dx2 * dx2) + (dy2 * dy2));

		return dist < (spot.getWidth() / 2.0f + width / 2.0f);
	}

}
