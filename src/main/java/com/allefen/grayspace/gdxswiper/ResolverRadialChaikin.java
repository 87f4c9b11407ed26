package com.allefen.grayspace.gdxswiper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/** Simplifies the input by radial distance and then smooths it with
 * Chaikin's corner cutting.
 */
public class ResolverRadialChaikin implements SwipeResolver {
	
	/** Number of smoothing iterations. More smoothing at higher values with
	 * degrading performance. */
	public static int iterations = 2;
	
	/** Simplify the input before actually resolving the swipe. This can maintain the
	 * vast majority of the swipe and remove redundant points to improve resolve 
	 * performance and produce output simply. */
	public static float simplifyTolerance = 35f;
	
	/** Temporary buffer */
	private Array<Vector2> tmp;
	
	public ResolverRadialChaikin() { 
		
		tmp = new Array<Vector2>(Vector2.class);
	}
	
	
	
	
	
	/** Resolve the swipe by applying Chaikin smoothing to the input set. If the 
	 * simplification tolerance is greater than zero the input point set is
	 * simplified before resolution.
	 * 
	 *  @param swipeInput holds user input with arbitrary size and element composition
	 *  @param swipePath is guaranteed to be cleared of previous elements prior to resolution  
	 */
	@Override
	public void resolve(
			Array<Vector2> swipeInput, 
			Array<Vector2> swipePath) {
		
		// Initialize and guarantee path buffer is clear prior to any processing
		swipePath.clear();
				
		/* If the input is only 1 - 2 elements then there is no processing possible
		 * so we just simply return the input as the path */
		if (swipeInput.size < 3) {
			
			swipePath.addAll(swipeInput);
			
			return;
		}
		
		/* Simplify the input if we have set a simplification tolerance greater
		 * than zero and are not at the minimum resolution of 3 elements */
		if (simplifyTolerance > 0 && swipeInput.size > 3) {
			
			// The tolerance is squared because simplify compares it against distSq, which avoids a
			// square root. With 35 this gives 1225, so kept points are more than 35 units apart.
			simplify(swipeInput, simplifyTolerance*simplifyTolerance, tmp);
			// From here swipeInput is tmp, so the smoothing below reads from the shared buffer.
			swipeInput = tmp;
		}		
		
		/* Iteratively smooth the input points. If zero iterations are set
		 * bypass completely and use the transformed user input itself */
		if (iterations <= 0) {
			
			swipePath.addAll(swipeInput);
		}
		
		// Resolve the swipe by smoothing the input set
		else if (iterations == 1) { // Special case! 1st iteration!
			
			smooth(swipeInput, swipePath);
		}
		else {
			
			// Each pass turns n points into 2n. For example, 10 simplified points give 20 after
			// one pass and 40 after two.
			int iter = iterations;
			
			// Use the temporary buffer for previous iterations results
			do {
				
				smooth(swipeInput, swipePath);
				
				// tmp may be the pass input, so it is only cleared after smooth has finished
				// writing swipePath.
				tmp.clear();
				tmp.addAll(swipePath);
				
				swipeInput = tmp;
			} while (--iter > 0);
			
		}
	}
	/** One pass of Chaikin smoothing: each segment is replaced by points at
	 * one quarter and three quarters of its length, keeping the first and last point. */
	public static void smooth(Array<Vector2> points, Array<Vector2> smoothed) {
		
		smoothed.clear();
		// The output holds exactly 2 * points.size elements: the first point, the last point and
		// two per segment.
		smoothed.ensureCapacity(points.size*2);
		// Throws on empty input; resolve only calls this with at least 3 points.
		smoothed.add(points.get(0)); // Always exist if the buffer is valid
		
		for (int i = 0; i < points.size - 1; i++) {
			
			Vector2 p0 = points.get(i);
			Vector2 p1 = points.get(i+1);
			
			// For p0 = (0,0) and p1 = (4,0) this gives v0 = (1,0) and v1 = (3,0).
			Vector2 v0 = new Vector2(p0.x *0.75f + p1.x * 0.25f, p0.y * 0.75f + p1.y * 0.25f);
			Vector2 v1 = new Vector2(p0.x *0.25f + p1.x * 0.75f, p0.y * 0.25f + p1.y * 0.75f);
			
			smoothed.add(v0);
			smoothed.add(v1);
		}
		
		smoothed.add(points.get(points.size-1)); // Passes through the last point
		
	}
	
	/** Radial distance simplification: drops points that lie closer than the
	 * tolerance to the last kept point, always keeping the first and last point.
	 *
	 * @param points contains the swipe input from the user
	 * @param sqTolerance is the squared minimum distance between kept points
	 * @param simplified is the destination point positions after simplification is over */
	public static void simplify(
			Array<Vector2> points, 
			float sqTolerance, 
			Array<Vector2> simplified) {
		
		// Remove near sequential points
		
		
		
		int size = points.size;
		Vector2 point = new Vector2();
		Vector2 prevPoint = points.get(0);
				
		simplified.clear();
		simplified.add(prevPoint);
		
		for (int i = 1; i < size; i++) {
			
			point = points.get(i);

			// The comparison is strict, so a point exactly at the tolerance distance is dropped.
			if (distSq(point, prevPoint) > sqTolerance) {

				simplified.add(point);
				prevPoint = point;
			}
		}
				
		// This re-adds the final input point when the loop dropped it. If it was kept, point and
		// prevPoint are the same object and nothing is added.
		if (!prevPoint.equals(point)) {
			
			simplified.add(point);
		}		
	}
	
	
	/** Distance between points squared. No sqrt in this function. */
	public static float distSq(Vector2 p1, Vector2 p2) {
		
		float dx = p1.x - p2.x, dy = p1.y - p2.y;
		
		return dx * dx + dy * dy;
	}	
}
