/*
 * A star drawn as a filled white circle that drifts along a slowly turning heading and wraps
 * around the screen edges; larger stars move more slowly.
 */
package com.allefen.grayspace.gameobjects;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.allefen.grayspace.screens.GameScreen;

public class Stars extends GameObject{
	
	
	public Stars(float x, float y){
		this.x = x;
		this.y = y;
		
		width = MathUtils.random(2, 7);
		height = width;
		width *= GameScreen.getScreenDensity();
		height *= GameScreen.getScreenDensity();
		
		// Diagonal divided by diagonal/300 is 300, so speed is 300/width: width 5 gives 60.
		speed = (int) 
				(GameScreen.getScreenDiagonal() / 
				(GameScreen.getScreenDiagonal() / 300.0f)) 
				/ width;
		rotationSpeed = .1f;
	}
	
	public void update(float delta){
		dx = MathUtils.cos(radians) * speed;
		dy = MathUtils.sin(radians) * speed;
		// The heading turns 0.1 rad per second; dx and dy were taken before the turn, so each move
		// uses the previous heading.
		radians += rotationSpeed * delta;
		x += dx * delta;
		y += dy * delta;
		wrap();
	}
	
	public void draw(ShapeRenderer sr){
		sr.setColor(1,1,1, .8f);
		sr.begin(ShapeRenderer.ShapeType.Filled);
		sr.circle(x, y, width / 2.0f);
		sr.end();
	}
}
