package com.allefen.grayspace.gdxswiper;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/** Draws a swipe path as a textured triangle strip, thickness wide, with
 * whatever texture is bound when draw is called.
 */
public class SwipeTriStrip {
	
	/** Width of the strip across the path */
	public float thickness = 30f;
	
	/** Colour the texture is tinted with */
	public Color color = new Color(Color.WHITE);
	
	/** Strip vertices, alternating between the two sides of the path */
	private Array<Vector2> tristrip = new Array<Vector2>(Vector2.class);
	
	private ImmediateModeRenderer20 gl20 = new ImmediateModeRenderer20(false, true, 1);
	
	/** Rebuilds the strip from the path: two vertices per point, half the
	 * thickness to each side, across the direction of the path at that point. */
	public void update(Array<Vector2> path) {
		
		tristrip.clear();
		
		// An empty or one-point path has no direction, so nothing is drawn
		if (path.size < 2) return;
		
		for (int i = 0; i < path.size; i++) {
			
			Vector2 point = path.get(i);
			Vector2 previous = path.get(Math.max(i - 1, 0));
			Vector2 next = path.get(Math.min(i + 1, path.size - 1));
			
			// The perpendicular of the direction from the previous to the next point
			Vector2 side = new Vector2(previous.y - next.y, next.x - previous.x).nor().scl(thickness / 2);
			
			tristrip.add(new Vector2(point).add(side));
			tristrip.add(new Vector2(point).sub(side));
		}
	}
	
	/** Draws the strip with the camera's combined matrix, the texture running
	 * across the strip from one side (u 0) to the other (u 1). */
	public void draw(Camera cam) {
		
		if (tristrip.size == 0) return;
		
		gl20.begin(cam.combined, GL20.GL_TRIANGLE_STRIP);
		
		for (int i = 0; i < tristrip.size; i++) {
			
			gl20.color(color);
			gl20.texCoord(i % 2, 0);
			gl20.vertex(tristrip.get(i).x, tristrip.get(i).y, 0);
		}
		
		gl20.end();
	}
}
