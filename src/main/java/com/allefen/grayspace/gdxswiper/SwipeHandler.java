package com.allefen.grayspace.gdxswiper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.allefen.grayspace.gamehelpers.Jukebox;
import com.allefen.grayspace.screens.GameScreen;

/** Input processor that records on-screen swipe gestures.
 */
public class SwipeHandler extends InputAdapter {

	/** Fixed-capacity vector array to contain swipes with resolver having 
	 * knowledge of the maximum possible length of a swipe */
	private static FixedList<Vector2> inputPoints;
	
	/** Minimum distance between points is required to add an element for tracing to
	 * prevent point crowding in a single location. */
	public  int initialDistance = 1;
	public int minDistance = 1;
	
	/** Resolved swipe path built from the input points */
	private Array<Vector2> simplified;
	
	/** Pointer index accepted as swipe input */
	private int inputPointer = 0; 
	
	/** Last point stored as part of the current input points */
	private Vector2 lastPoint = new Vector2();
	
	/** Flag if the swipe handler detects any input points or not. True
	 * when the user is actively swiping and false otherwise. */
	private boolean isDrawing = false;
	
	/** Resolves the raw input set into a reduced "simplified" path. */
	private SwipeResolver simplifier;
	
	/** Create a swipe handler that records at most the specified maximum amount of 
	 * touch points when swiping.
	 * 
	 * @param maxInputSize of swipe input points */
	public SwipeHandler(int maxInputSize) {
		
		// inputPoints is static, so a new handler replaces the list seen by getInputPoints and by
		// every other handler.
		inputPoints  = new FixedList<Vector2>(maxInputSize, Vector2.class);	
		simplified   = new Array<Vector2>(true, maxInputSize, Vector2.class);
		simplifier = new ResolverRadialChaikin();
		
		// With no input yet, this resolve leaves the path empty.
		resolve();
	}
	
	/** FixedList of Vector2 points of raw user input in order of first occurring. */
	public static FixedList<Vector2> getInputPoints() {
		
		return inputPoints;
	}

	
	/** Raw user input points which have placed the swipe path. */
	public Array<Vector2> input() {
		
		return inputPoints;
	}

	
	/** The "resolved" or "simplified" swipe path.  */
	public Array<Vector2> path() {
		
		return simplified;
	}

	
	/** Resolve the input swipe using the SwipeResolver supplied for processing of
	 * raw input. Called automatically by swipe input methods. */
	public void resolve() {
		
		simplifier.resolve(inputPoints, simplified);
	}
	
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		
		// Returning false lets other input processors also see the touch.
		if (pointer != inputPointer) return false; // Only register primary pointer as input
		
		isDrawing = true;
		
		if(!GameScreen.isPaused()) Jukebox.play(Jukebox.SWIPE);
		
		inputPoints.clear();
		// Touch y counts from the top of the screen, so it is flipped to a bottom-up y before
		// being stored.
		lastPoint = new Vector2(x, Gdx.graphics.getHeight() - y);
		inputPoints.insert(lastPoint);
		
		resolve();
		
		return false;
	}

	
	/** User has dis-engaged from the screen. Clear the current set of input points
	 * so the interface can be reused. */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		
		if (pointer != inputPointer) return false; // Only the primary pointer ends the swipe
		
		/* One more resolve before we clear the input points in order to have
		 * a new set for the next swipe */		
		resolve();
				
		// This ends the swipe, and the second resolve leaves the path empty.
		isDrawing = false;
		
		inputPoints.clear();
		resolve();
				
		return false;
	}

	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		
		if (pointer != inputPointer) return false; // Only register primary pointer as input
		

		isDrawing = true;
		
		/* We increase the precision of the input points determined by the user by 
		 * interpolating two points between the last and the current point. */
		Vector2 currentPoint = new Vector2(x,Gdx.graphics.getHeight()-y);		
		// These are the points one third and two thirds of the way from lastPoint. For example,
		// (0,0) to (30,0) adds (10,0) and (20,0).
		Vector2 nextPoint1    = new Vector2((x-lastPoint.x)/3+lastPoint.x, 
				(Gdx.graphics.getHeight()-y-lastPoint.y)/3+lastPoint.y);
		Vector2 nextPoint2    = new Vector2((x-lastPoint.x)/3*2+lastPoint.x,
				(Gdx.graphics.getHeight()-y-lastPoint.y)/3*2+lastPoint.y);
				
		float distance = currentPoint.dst(lastPoint);
		
		// Prevent points that are too close together
		if (distance < minDistance &&
				(inputPoints.size > 1 || distance < initialDistance) ) {
			return false;
		}
		
		// Add more pitch for faster swipes!
		if (distance > 100) {
			long id = Jukebox.play(Jukebox.SWIPE);
			// Pitch rises with drag length: distance 100 gives 0.875 and distance 400 gives 2.0.
			Jukebox.getSound(Jukebox.SWIPE).setPitch(id, distance/266.66666f+.5f);
		}
		
		// Add the interpolated points to make it look smooth
		inputPoints.insert(nextPoint1);
		inputPoints.insert(nextPoint2);
		
		// Add latest point
		inputPoints.insert(currentPoint);
		
		// This must come after the interpolated points are built, since they are measured from the
		// previous lastPoint.
		lastPoint = currentPoint; // New latest point
		
		// Update the swipe path every time the input path grows
		resolve();
		
		// Returning true marks the drag as consumed.
		return true;
	}


}
