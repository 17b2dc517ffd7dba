/*
 * Stand-in for the MapBar navigation core (not rebuilt here): the distance between two world
 * points.
 */
package com.mapbar.mapdal;

import android.graphics.Point;

public class NaviCoreUtil {
	private static final double EARTH_RADIUS_M = 6371000.0;

	/**
	 * Great-circle distance in metres between two points given in 1e-5 degrees, x longitude and y
	 * latitude.
	 */
	public static int distance(Point p1, Point p2) {
		double lat1 = Math.toRadians(p1.y / 100000.0);
		double lat2 = Math.toRadians(p2.y / 100000.0);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((p2.x - p1.x) / 100000.0);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (int) Math.round(2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(a))));
	}
}
