/*
 * Mutable holder for one walking part: five text fields and the positions along it, each null
 * until set. time and distance stay text, so callers must parse them.
 */
package com.example.info.tubar;

import com.example.info.Position;
import java.util.ArrayList;

/**
 * A walking part of a route plan and the positions along it.
 */
public class walk
{
	private String id;
	private String time;
	private String distance;
	private String desc;
	private String direction;
	/**
	 * Stored as given; each Position gives its "x,y" text through getPosStr.
	 */
	private ArrayList<Position> con;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDirection() {
		return direction;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}
	public ArrayList<Position> getCon() {
		return con;
	}
	public void setCon(ArrayList<Position> con) {
		this.con = con;
	}
}
