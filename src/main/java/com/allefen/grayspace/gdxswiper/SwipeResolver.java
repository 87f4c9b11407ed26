package com.allefen.grayspace.gdxswiper;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/** Convert input swipes into a known path for processing within the attached
 * input class. 
 */
public interface SwipeResolver {

	/** Main resolution function which should quickly transform the input into
	 * a usable decision buffer. Should tailor the output to work with the input
	 * processing done in the attached actor to handle user lines.
	 * 
	 * @param swipeInput holds user input with arbitrary size and element composition
	 * @param swipePath is guaranteed to be cleared of previous elements prior to resolution */
	public void resolve(Array<Vector2> swipeInput, Array<Vector2> swipePath);
}
