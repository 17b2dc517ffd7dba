/*
 * Mutable holder of seven text fields, each null until set. All of them stay text, so values such
 * as all or sort are neither parsed nor checked here.
 */
package com.example.info.tubar;

/**
 * The query a route plan answers, as the server echoes it.
 */
public class parameters
{
	private String city;
	/**
	 * These are the echoed copies; result keeps its own orig and dest next to this object, and
	 * nothing makes the two agree.
	 */
	private String orig;
	private String dest;
	private String all;
	private String customer;
	private String encode;
	private String sort;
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
	public String getAll() {
		return all;
	}
	public void setAll(String all) {
		this.all = all;
	}
	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	public String getEncode() {
		return encode;
	}
	public void setEncode(String encode) {
		this.encode = encode;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
}
