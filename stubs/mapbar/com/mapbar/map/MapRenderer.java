/*
 * Stand-in for the MapBar map SDK (a native map renderer that is not rebuilt here). Nothing is
 * drawn: it keeps the world centre, zoom level and range, heading, elevation, annotations and
 * overlays, and maps screen pixels to world points around the centre of its view.
 */
package com.mapbar.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapRenderer {
	/** World units (1e-5 degrees) per pixel at zoom level 0; each level up doubles it. */
	private static final float UNITS_PER_PIXEL = 1.0f;

	private final View view;
	private Point worldCenter = new Point(0, 0);
	private float zoomLevel = 10.0f;
	private final Vector2D zoomLevelRange = new Vector2D(0.0f, 13.0f);
	private float heading;
	private float elevation = 90.0f;
	private final List<Annotation> annotations = new ArrayList<Annotation>();
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	MapRenderer(View view) {
		this.view = view;
	}

	public Point getWorldCenter() {
		return new Point(worldCenter);
	}

	public void setWorldCenter(Point point) {
		worldCenter = new Point(point);
	}

	public float getZoomLevel() {
		return zoomLevel;
	}

	/** The level is kept within getZoomLevelRange. */
	public void setZoomLevel(float level) {
		zoomLevel = Math.max(zoomLevelRange.getX(), Math.min(zoomLevelRange.getY(), level));
	}

	public Vector2D getZoomLevelRange() {
		return new Vector2D(zoomLevelRange.getX(), zoomLevelRange.getY());
	}

	public void setHeading(float heading) {
		this.heading = heading;
	}

	public void setElevation(float elevation) {
		this.elevation = elevation;
	}

	/** Changes made between beginAnimations and commitAnimations take effect at once here. */
	public void beginAnimations() {
	}

	public void commitAnimations(int durationMs, int flags) {
	}

	public void addAnnotation(Annotation annotation) {
		annotations.add(annotation);
	}

	public List<Annotation> getAnnotations() {
		return new ArrayList<Annotation>(annotations);
	}

	public void addOverlay(Overlay overlay) {
		overlays.add(overlay);
	}

	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	/**
	 * The view's centre is the world centre; x grows east and y grows north, so a pixel further
	 * down the screen is further south.
	 */
	public Point screen2World(PointF screen) {
		double scale = UNITS_PER_PIXEL * Math.pow(2, zoomLevel);
		int x = worldCenter.x + (int) Math.round((screen.x - view.getWidth() / 2.0f) * scale);
		int y = worldCenter.y - (int) Math.round((screen.y - view.getHeight() / 2.0f) * scale);
		return new Point(x, y);
	}
}
