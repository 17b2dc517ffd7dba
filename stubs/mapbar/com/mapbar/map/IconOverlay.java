/*
 * Stand-in for the MapBar map SDK (a native map renderer that is not rebuilt here): an icon at a
 * world point, turned by an angle; the animation it is marked with is kept, not played.
 */
package com.mapbar.map;

import android.graphics.Point;

public class IconOverlay extends Overlay {
	private final String imagePath;
	private Point position = new Point();
	private float orientAngle;
	private int frameCount;
	private String frames;

	public IconOverlay(String imagePath, boolean orientable) {
		this.imagePath = imagePath;
	}

	public void markAsAnimated(int frameCount, String frames) {
		this.frameCount = frameCount;
		this.frames = frames;
	}

	public Point getPosition() {
		return new Point(position);
	}

	public void setPosition(Point position) {
		this.position = new Point(position);
	}

	public float getOrientAngle() {
		return orientAngle;
	}

	public void setOrientAngle(float orientAngle) {
		this.orientAngle = orientAngle;
	}
}
