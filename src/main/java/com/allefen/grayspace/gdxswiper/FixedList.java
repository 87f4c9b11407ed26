package com.allefen.grayspace.gdxswiper;

import com.badlogic.gdx.utils.Array;

/** Ordered array of fixed capacity which keeps the newest items: once it is
 * full, inserting an item drops the oldest one.
 */
public class FixedList<T> extends Array<T> {
	
	/** Largest number of items held at once */
	private final int capacity;
	
	public FixedList(int capacity, Class<T> type) {
		
		super(true, capacity, type);
		this.capacity = capacity;
	}
	
	/** Appends the item, removing the oldest one first when the list is full. */
	public void insert(T item) {
		
		if (size == capacity) removeIndex(0);
		
		add(item);
	}
}
