/*
 * Groups a route ID and a segment ID with the list of BusPosInfo positions on that segment,
 * exposed through plain getters and setters.
 */
package com.example.info;

import java.util.List;

public class RouteMapBusInfo {
	private int RouteID;
	private int SegmentID;
	private List<BusPosInfo> BusPosList;

	public int getRouteID() {
		return RouteID;
	}

	public void setRouteID(int routeID) {
		RouteID = routeID;
	}

	public int getSegmentID() {
		return SegmentID;
	}

	public void setSegmentID(int segmentID) {
		SegmentID = segmentID;
	}

	public List<BusPosInfo> getBusPosList() {
		return BusPosList;
	}

	public void setBusPosList(List<BusPosInfo> busPosList) {
		BusPosList = busPosList;
	}
}
