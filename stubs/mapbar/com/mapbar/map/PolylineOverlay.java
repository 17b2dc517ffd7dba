/*
 * Stand-in for the MapBar map SDK (a native map renderer that is not rebuilt here): a line
 * through world points with a colour, stroke style and width.
 */
package com.mapbar.map;

import android.graphics.Point;

public class PolylineOverlay extends Overlay {
	private final Point[] points;
	private final boolean closed;
	private int color;
	private int strokeStyle;
	private float width;

	public PolylineOverlay(Point[] points, boolean closed) {
		this.points = points.clone();
		this.closed = closed;
	}

	public Point[] getPoints() {
		return points.clone();
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setStrokeStyle(int strokeStyle) {
		this.strokeStyle = strokeStyle;
	}

	public void setWidth(float width) {
		this.width = width;
	}
}
