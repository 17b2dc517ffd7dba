/*
 * Mutable holder; centre and scale stay the text received, and nothing here parses or checks them.
 */
package com.example.info.tubar;

/**
 * The map view that shows a route plan: its centre and scale.
 */
public class mapinfo
{
	private String center;
	private String scale;
	public String getCenter() {
		return center;
	}
	public void setCenter(String center) {
		this.center = center;
	}
	public String getScale() {
		return scale;
	}
	public void setScale(String scale) {
		this.scale = scale;
	}
}
