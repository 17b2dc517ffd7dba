/*
 * Stand-in for the MapBar map SDK (a native map renderer that is not rebuilt here): a marker at a
 * world point with a title, subtitle and a callout bubble that can be shown or hidden. Nothing is
 * drawn; the state is kept so that the app's code and its tests can read it.
 */
package com.mapbar.map;

import android.graphics.Point;

public class Annotation {
	private final int layer;
	private final int tag;
	private final Vector2D pivot;
	private Point position;
	private String title;
	private String subtitle;
	private CalloutStyle calloutStyle = new CalloutStyle();
	private boolean calloutShown;
	private boolean hidden;
	private boolean clickable;

	/**
	 * @param layer the drawing layer
	 * @param position the world point, in 1e-5 degrees
	 * @param tag the icon id, read back by getTag
	 * @param pivot the icon's anchor, as fractions of its size
	 */
	public Annotation(int layer, Point position, int tag, Vector2D pivot) {
		this.layer = layer;
		this.position = new Point(position);
		this.tag = tag;
		this.pivot = pivot;
	}

	public int getTag() {
		return tag;
	}

	public Point getPosition() {
		return new Point(position);
	}

	public void setPosition(Point position) {
		this.position = new Point(position);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public CalloutStyle getCalloutStyle() {
		return calloutStyle;
	}

	public void setCalloutStyle(CalloutStyle calloutStyle) {
		this.calloutStyle = calloutStyle;
	}

	public void showCallout(boolean show) {
		calloutShown = show;
	}

	public boolean isCalloutShown() {
		return calloutShown;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
}
