/*
 * All fields are set once in the constructor and read only through getters; with no setters, a
 * changed point needs a new object.
 */
package com.example.info;

/**
 * A labelled point; x and y are kept as the text they were parsed from.
 */
public class PointInfo
{
	private String x;
	private String y;
	private String name;
	private String memo;
	public PointInfo(String x, String y, String name, String memo) {
		this.x = x;
		this.y = y;
		this.name = name;
		this.memo = memo;
	}
	public String getX() {
		return x;
	}
	public String getY() {
		return y;
	}
	public String getName() {
		return name;
	}
}
