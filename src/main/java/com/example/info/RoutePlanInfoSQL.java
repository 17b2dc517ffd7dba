package com.example.info;

/**
 * Holds a route plan's numeric ID, file name and memo as plain fields, with no checks or derived
 * values.
 */
public class RoutePlanInfoSQL 
{
	 private String fileName;
	 private String planMemo;
	 private int planId;
	 public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getPlanMemo() {
		return planMemo;
	}
	public void setPlanMemo(String planMemo) {
		this.planMemo = planMemo;
	}
	public int getPlanId() {
		return planId;
	}
	public void setPlanId(int planId) {
		this.planId = planId;
	}
}
