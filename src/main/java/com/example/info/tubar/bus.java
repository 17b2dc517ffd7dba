/*
 * Mutable holder. count and time stay text as received; nothing here parses them or checks count
 * against the size of items.
 */
package com.example.info.tubar;

import java.util.ArrayList;

/**
 * The route plans found, with their count and the time taken.
 */
public class bus
{
	private String count;
	private String time;
	/**
	 * Stored as given; null until setItems is called.
	 */
	private ArrayList<item> items;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public ArrayList<item> getItems() {
		return items;
	}
	public void setItems(ArrayList<item> items) {
		this.items = items;
	}
}
