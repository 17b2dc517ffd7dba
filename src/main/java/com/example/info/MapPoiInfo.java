/*
 * Mutable holder that RWDBtool.readDB_name fills from one table row, one field per column.
 */
package com.example.info;

/**
 * A saved point of interest: its name, memo and position as "x,y".
 */
public class MapPoiInfo
{
	private String poiName;
	private String memo;
	/**
	 * Kept as the raw "x,y" text; nothing here parses it.
	 */
	private String poiPosition;
	public String getPoiName() {
		return poiName;
	}
	public void setPoiName(String poiName) {
		this.poiName = poiName;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getPoiPosition() {
		return poiPosition;
	}
	public void setPoiPosition(String poiPosition) {
		this.poiPosition = poiPosition;
	}
}
