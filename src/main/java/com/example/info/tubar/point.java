/*
 * Mutable holder that pairs an id and a name with a list of PointInfo positions; the list is
 * stored as given and is null until set.
 */
package com.example.info.tubar;

import com.example.info.PointInfo;
import java.util.ArrayList;

/**
 * A named point of interest on a route plan and its positions.
 */
public class point
{
	private String id;
	private String name;
	/**
	 * Each entry keeps its x and y as text.
	 */
	private ArrayList<PointInfo> con;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList<PointInfo> getCon() {
		return con;
	}
	public void setCon(ArrayList<PointInfo> con) {
		this.con = con;
	}
}
