/*
 * Mutable holder for a conversion answer. count and the two lists are set separately, so nothing
 * here keeps them the same length.
 */
package com.example.info.tubar;

import com.example.info.Position;
import java.util.List;

/**
 * The answer to a coordinate conversion: how many points, each as a Position with its id and as the raw "x,y" text.
 */
public class MapBarPos
{
	private int count;
	/**
	 * Stored as given, not copied; null until set.
	 */
	private List<Position> lonlat;
	private List<String> lonlatStrings;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<Position> getLonlat() {
		return lonlat;
	}
	public void setLonlat(List<Position> lonlat) {
		this.lonlat = lonlat;
	}
	public List<String> getLonlatStrings() {
		return lonlatStrings;
	}
	public void setLonlatStrings(List<String> lonlatStrings) {
		this.lonlatStrings = lonlatStrings;
	}
}
