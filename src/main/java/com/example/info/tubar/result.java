/*
 * Mutable top-level holder that owns a parameters echo, a bus with the plans, and a mapinfo, each
 * null until set. Reach a plan through getBus().getItems(), checking each step for null.
 */
package com.example.info.tubar;

/**
 * The answer to a bus route-plan query: where from and to, the query echoed, the plans and the map view.
 */
public class result
{
	/**
	 * Kept here next to the echoed copies in parameters; nothing keeps the two in step.
	 */
	private String city;
	private String orig;
	private String dest;
	private parameters parameters;
	private bus bus;
	private mapinfo mapinfo;
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getOrig() {
		return orig;
	}
	public void setOrig(String orig) {
		this.orig = orig;
	}
	public String getDest() {
		return dest;
	}
	public void setDest(String dest) {
		this.dest = dest;
	}
	public parameters getParameters() {
		return parameters;
	}
	public void setParameters(parameters parameters) {
		this.parameters = parameters;
	}
	public bus getBus() {
		return bus;
	}
	public void setBus(bus bus) {
		this.bus = bus;
	}
	public mapinfo getMapinfo() {
		return mapinfo;
	}
	public void setMapinfo(mapinfo mapinfo) {
		this.mapinfo = mapinfo;
	}
}
