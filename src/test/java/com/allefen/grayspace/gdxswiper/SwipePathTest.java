/*
 * Unit tests of the swipe helpers that run without the phone. They cover ResolverRadialChaikin's
 * simplify and smooth steps, resolve on very short input, and how FixedList evicts old items.
 */
package com.allefen.grayspace.gdxswiper;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

/** The rules that turn raw swipe input into the path that the game tests and draws. */
public class SwipePathTest {

	private static Array<Vector2> points(float... xy) {
		Array<Vector2> points = new Array<Vector2>(Vector2.class);
		for (int i = 0; i < xy.length; i += 2) points.add(new Vector2(xy[i], xy[i + 1]));
		return points;
	}

	@Test
	public void simplifyDropsPointsCloserThanTheToleranceAndKeepsTheLast() {
		Array<Vector2> simplified = new Array<Vector2>(Vector2.class);
		// The tolerance is passed squared, meaning 35 px. Starting from 0, the point at 10 is too
		// close and dropped, and 40 is kept. The point at 50 is within 35 of 40 and dropped, but
		// 60 is kept because it is the last point.
		ResolverRadialChaikin.simplify(points(0, 0, 10, 0, 40, 0, 50, 0, 60, 0), 35 * 35, simplified);
		assertEquals(points(0, 0, 40, 0, 60, 0), simplified);
	}

	@Test
	public void smoothDoublesThePointsAndKeepsBothEnds() {
		Array<Vector2> smoothed = new Array<Vector2>(Vector2.class);
		ResolverRadialChaikin.smooth(points(0, 0, 4, 0, 4, 8), smoothed);
		// Each segment contributes points at its quarter and three-quarter marks. The segment from
		// 0,0 to 4,0 gives 1,0 and 3,0, and the one from 4,0 to 4,8 gives 4,2 and 4,6; both ends
		// are kept.
		assertEquals(points(0, 0, 1, 0, 3, 0, 4, 2, 4, 6, 4, 8), smoothed);
	}

	@Test
	public void resolvePassesOneOrTwoPointsThrough() {
		Array<Vector2> path = points(9, 9);
		// The path starts with a point that resolve must clear before writing its result.
		new ResolverRadialChaikin().resolve(points(1, 2), path);
		assertEquals(points(1, 2), path);
		new ResolverRadialChaikin().resolve(points(1, 2, 3, 4), path);
		assertEquals(points(1, 2, 3, 4), path);
	}

	@Test
	public void fixedListKeepsTheNewestItemsInOrder() {
		FixedList<Integer> list = new FixedList<Integer>(3, Integer.class);
		// Inserting 1 to 5 into a list of capacity 3 evicts 1 and 2, leaving 3, 4 and 5.
		for (int i = 1; i <= 5; i++) list.insert(i);
		assertEquals(3, list.size);
		assertEquals(Integer.valueOf(3), list.first());
		assertEquals(Integer.valueOf(5), list.peek());
	}
}
