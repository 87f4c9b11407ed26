package com.allefen.grayspace.gdxswiper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/** Resolver which copies the input points unchanged into the path so
 * that manual smoothing can be applied divorced from resolution to a "path".
 */
public class ResolverCopy implements SwipeResolver {
	
	/** Copies the input into the path without any processing. */
	@Override
	public void resolve(
			Array<Vector2> swipeInput,
			Array<Vector2> swipePath) {
		
		// Clearing first keeps the interface rule that swipePath starts empty; the same Vector2
		// objects then end up in both arrays.
		swipePath.clear();
		swipePath.addAll(swipeInput);
	}
	
}
