/*
 * Mutable holder for one page of call history. The setter stores the list reference as given,
 * without copying it.
 */
package com.example.info;

import java.util.List;

/**
 * One page of a token's taxi calls, with the count of successful calls. DataList is null when the
 * token has made no call.
 */
public class HistoryOrder
{
	private int TotalSuccessCount;
	private List<CallLogInfo> DataList;
	public int getTotalSuccessCount() {
		return TotalSuccessCount;
	}
	public void setTotalSuccessCount(int totalSuccessCount) {
		TotalSuccessCount = totalSuccessCount;
	}
	/**
	 * Check for null before iterating.
	 */
	public List<CallLogInfo> getDataList() {
		return DataList;
	}
	public void setDataList(List<CallLogInfo> dataList) {
		DataList = dataList;
	}
}
