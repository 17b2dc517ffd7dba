/*
 * Holds two strings for the whole process. A screen that starts the reminder sets them, and a
 * later screen reads them back.
 */
package com.elrozo.hisensestz;

import android.app.Application;

/**
 * The application object. It keeps the route and station whose arrival reminder is running, so
 * that a later screen can name them.
 */
public class M00_BMapApiDemoApp extends Application {
	/**
	 * Null until setRouteNameInService is called; nothing here clears it, and the value is lost
	 * when the process ends.
	 */
	private String routeNameInService;
	private String stationNameInService;

	public String getRouteNameInService() {
		return routeNameInService;
	}

	public void setRouteNameInService(String routeNameInService) {
		this.routeNameInService = routeNameInService;
	}

	public String getStationNameInService() {
		return stationNameInService;
	}

	public void setStationNameInService(String stationNameInService) {
		this.stationNameInService = stationNameInService;
	}
}
