/*
 * Mutable holder of three text fields, each null until set; type stays text, so nothing here
 * limits its values.
 */
package com.example.info.tubar;

/**
 * A line used by a route plan.
 */
public class linedetail
{
	private String id;
	private String shortname;
	private String type;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getShortname() {
		return shortname;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
