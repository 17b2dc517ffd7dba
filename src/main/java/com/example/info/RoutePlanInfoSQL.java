package com.example.info;

/**
 * Saved route plan entry.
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
	/**
	 * getI and setI read and write planId.
	 */
	public int getI() {
		return planId;
	}
	public void setI(int planId) {
		this.planId = planId;
	}
}
