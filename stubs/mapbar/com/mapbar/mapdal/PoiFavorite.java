/*
 * Stand-in for the MapBar map SDK (not rebuilt here): a point of interest with its name, address
 * and world position.
 */
package com.mapbar.mapdal;

import android.graphics.Point;

public class PoiFavorite {
	public String name;
	public String address;
	public Point pos;
}
