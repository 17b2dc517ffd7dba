/*
 * Holds one record as plain fields, each with a getter and setter and no validation or derived
 * values. It covers IDs, a driver mobile number, origin and destination addresses and positions, a
 * confirmation string, a description, status and success flags and a review.
 */
package com.example.info;

public class CallLogInfo
{
	/**
	 * Field names are kept verbatim; renaming one changes the key that a reflection-based mapper
	 * such as Gson would read or write.
	 */
	private int CTL_ID;
	private String CTL_RELATEID;
	private String CTL_DRIVERMOBILENO;
	private String CTL_ORIGINADDRESS;
	private String CTL_DESTINATIONADDRESS;
	/**
	 * Positions are stored as opaque strings; nothing here parses or checks their format.
	 */
	private String CTL_ORIGINPOSITION;
	private String CTL_DESTINATIONPOSITION;
	private String CTL_VEHICLES_CONFIRM;
	private String CTL_DESC;
	/**
	 * The int fields hold 0 until they are set, with no range checks on status, success or review
	 * score.
	 */
	private int CTL_STATUS;
	private int CTL_ISSUCCESS;
	private int CTL_REVIEWSCORE;
	private String CTL_REVIEWDESC;
	
	
	public String getCTL_DRIVERMOBILENO() {
		return CTL_DRIVERMOBILENO;
	}
	public String getCTL_ORIGINPOSITION() {
		return CTL_ORIGINPOSITION;
	}
	public void setCTL_ORIGINPOSITION(String cTL_ORIGINPOSITION) {
		CTL_ORIGINPOSITION = cTL_ORIGINPOSITION;
	}
	public String getCTL_DESTINATIONPOSITION() {
		return CTL_DESTINATIONPOSITION;
	}
	public void setCTL_DESTINATIONPOSITION(String cTL_DESTINATIONPOSITION) {
		CTL_DESTINATIONPOSITION = cTL_DESTINATIONPOSITION;
	}
	public void setCTL_DRIVERMOBILENO(String cTL_DRIVERMOBILENO) {
		CTL_DRIVERMOBILENO = cTL_DRIVERMOBILENO;
	}
	public int getCTL_ID() {
		return CTL_ID;
	}
	public void setCTL_ID(int cTL_ID) {
		CTL_ID = cTL_ID;
	}
	public String getCTL_RELATEID() {
		return CTL_RELATEID;
	}
	public void setCTL_RELATEID(String cTL_RELATEID) {
		CTL_RELATEID = cTL_RELATEID;
	}
	public String getCTL_ORIGINADDRESS() {
		return CTL_ORIGINADDRESS;
	}
	public void setCTL_ORIGINADDRESS(String cTL_ORIGINADDRESS) {
		CTL_ORIGINADDRESS = cTL_ORIGINADDRESS;
	}
	public String getCTL_DESTINATIONADDRESS() {
		return CTL_DESTINATIONADDRESS;
	}
	public void setCTL_DESTINATIONADDRESS(
			String cTL_DESTINATIONADDRESS) {
		CTL_DESTINATIONADDRESS = cTL_DESTINATIONADDRESS;
	}
	public String getCTL_VEHICLES_CONFIRM() {
		return CTL_VEHICLES_CONFIRM;
	}
	public void setCTL_VEHICLES_CONFIRM(String cTL_VEHICLES_CONFIRM) {
		CTL_VEHICLES_CONFIRM = cTL_VEHICLES_CONFIRM;
	}
	public String getCTL_DESC() {
		return CTL_DESC;
	}
	public void setCTL_DESC(String cTL_DESC) {
		CTL_DESC = cTL_DESC;
	}
	public int getCTL_STATUS() {
		return CTL_STATUS;
	}
	public void setCTL_STATUS(int cTL_STATUS) {
		CTL_STATUS = cTL_STATUS;
	}
	
	public int getCTL_ISSUCCESS() {
		return CTL_ISSUCCESS;
	}
	public void setCTL_ISSUCCESS(int cTL_ISSUCCESS) {
		CTL_ISSUCCESS = cTL_ISSUCCESS;
	}
	public int getCTL_REVIEWSCORE() {
		return CTL_REVIEWSCORE;
	}
	public void setCTL_REVIEWSCORE(int cTL_REVIEWSCORE) {
		CTL_REVIEWSCORE = cTL_REVIEWSCORE;
	}
	public String getCTL_REVIEWDESC() {
		return CTL_REVIEWDESC;
	}
	public void setCTL_REVIEWDESC(String cTL_REVIEWDESC) {
		CTL_REVIEWDESC = cTL_REVIEWDESC;
	}
	
}
