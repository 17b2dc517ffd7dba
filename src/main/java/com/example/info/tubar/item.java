/*
 * Mutable holder for one plan: every scalar stays text and every list is stored as given, null
 * until set. The walk and vehicle lists carry Position points, pois carries point entries, and
 * linedetails holds each line's id, short name and type. Nothing here ties the lists to each other
 * or to line, so their lengths may differ.
 */
package com.example.info.tubar;

import java.util.ArrayList;

/**
 * One route plan: its lines and stations, walks, vehicle legs, points of interest and line details. station holds one array of names per leg.
 */
public class item
{
	private String id;
	private String busrate;
	private String time;
	private String distance;
	private String texiCost;
	private String detail;
	private String line;
	/**
	 * The arrays can differ in length from leg to leg, and they are shared, not copied.
	 */
	private ArrayList<String[]> station;
	private ArrayList<walk> walkroutes;
	/**
	 * Holds the vehicle legs; each leg carries its own list of positions.
	 */
	private ArrayList<vehicle> routelatlons;
	/**
	 * Each point can carry several PointInfo positions.
	 */
	private ArrayList<point> pois;
	private ArrayList<linedetail> linedetails;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBusrate() {
		return busrate;
	}
	public void setBusrate(String busrate) {
		this.busrate = busrate;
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
	public String getTexiCost() {
		return texiCost;
	}
	public void setTexiCost(String texiCost) {
		this.texiCost = texiCost;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getLine() {
		return line;
	}
	public void setLine(String line) {
		this.line = line;
	}
	public ArrayList<String[]> getStation() {
		return station;
	}
	public void setStation(ArrayList<String[]> station) {
		this.station = station;
	}
	public ArrayList<walk> getWalkroutes() {
		return walkroutes;
	}
	public void setWalkroutes(ArrayList<walk> walkroutes) {
		this.walkroutes = walkroutes;
	}
	public ArrayList<vehicle> getRoutelatlons() {
		return routelatlons;
	}
	public void setRoutelatlons(ArrayList<vehicle> routelatlons) {
		this.routelatlons = routelatlons;
	}
	public ArrayList<point> getPois() {
		return pois;
	}
	public void setPois(ArrayList<point> pois) {
		this.pois = pois;
	}
	public ArrayList<linedetail> getLinedetails() {
		return linedetails;
	}
	public void setLinedetails(ArrayList<linedetail> linedetails) {
		this.linedetails = linedetails;
	}
}
