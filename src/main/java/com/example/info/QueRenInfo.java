/*
 * Mutable holder of one int, which reads 0 until setSendResult is called.
 */
package com.example.info;

/**
 * The state of a call command sent to a taxi; 2 means the driver has confirmed it.
 */
public class QueRenInfo
{
	private int SendResult;
	public int getSendResult() {
		return SendResult;
	}
	public void setSendResult(int sendResult) {
		SendResult = sendResult;
	}
}
