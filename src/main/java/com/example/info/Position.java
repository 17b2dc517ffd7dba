/*
 * x and y are fixed at construction; id is 0 until setId is called.
 */
package com.example.info;

/**
 * A coordinate pair kept as text, with an optional id.
 */
public class Position
{
	private String x;
	private String y;
	private int id;
	public Position(String x, String y) {
		this.x = x;
		this.y = y;
	}
	/**
	 * Returns "x,y".
	 */
	public String getPosStr() {
		// Example: "1.5" and "2" give "1.5,2", with no spaces and no rounding.
		return x + "," + y;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
