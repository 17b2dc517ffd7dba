/*
 * Mutable holder for one ride: the id, ride time and wait time as text, and the positions along
 * the ride, each null until set.
 */
package com.example.info.tubar;

import com.example.info.Position;
import java.util.ArrayList;

/**
 * A ride on one line in a route plan and the positions along it.
 */
public class vehicle
{
	private String id;
	private String time;
	private String waittime;
	/**
	 * Positions in list order; the list is stored as given, not copied.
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
	public String getWaittime() {
		return waittime;
	}
	public void setWaittime(String waittime) {
		this.waittime = waittime;
	}
	public ArrayList<Position> getCon() {
		return con;
	}
	public void setCon(ArrayList<Position> con) {
		this.con = con;
	}
}
