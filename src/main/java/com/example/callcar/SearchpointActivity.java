/*
 * Passes a map point in through a static call, so no instance is needed; each call replaces the
 * last point, null included.
 */
package com.example.callcar;

import android.app.Activity;
import android.graphics.Point;

/**
 * The screen that picks a point on the map. Its own code is not in this program: here it only
 * keeps the point the map hands it.
 */
public class SearchpointActivity extends Activity {
	public static Point xuanDianPoint;

	public static void XuanDian(Point point) {
		xuanDianPoint = point;
	}
}
