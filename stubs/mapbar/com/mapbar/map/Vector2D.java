/*
 * Stand-in for the MapBar map SDK (a native map renderer that is not rebuilt here): a plain
 * two-float vector with the members the app calls.
 */
package com.mapbar.map;

public class Vector2D {
	private float x;
	private float y;

	public Vector2D(float x, float y) {
		set(x, y);
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
