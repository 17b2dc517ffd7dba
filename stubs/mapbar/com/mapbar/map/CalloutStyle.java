/*
 * Stand-in for the MapBar map SDK (a native map renderer that is not rebuilt here): how an
 * annotation's callout bubble is anchored and which icons it shows left and right.
 */
package com.mapbar.map;

public class CalloutStyle {
	public Vector2D anchor = new Vector2D(0.5f, 0.0f);
	public int leftIcon;
	public int rightIcon;
}
