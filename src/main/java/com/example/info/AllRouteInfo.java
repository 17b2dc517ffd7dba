/*
 * Mutable holder; RouteID is 0 and RouteName null until the setters are called.
 */
package com.example.info;

/**
 * A bus route's id and name.
 */
public class AllRouteInfo
{
	private int RouteID;
	private String RouteName;
	public int getRouteID() {
		return RouteID;
	}
	public void setRouteID(int routeID) {
		RouteID = routeID;
	}
	public String getRouteName() {
		return RouteName;
	}
	public void setRouteName(String routeName) {
		RouteName = routeName;
	}
}
