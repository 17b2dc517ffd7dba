/*
 * Keeps static fields that outlive any one instance; onCreate sets only loginCallMap.
 */
package com.example.callcar;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen that calls a taxi. Its own code is not in this program: here it only keeps, for the
 * screens after it, itself and the called taxi's plate number and flow id.
 */
public class LoginCallMapActivity extends Activity {
	public static LoginCallMapActivity loginCallMap;
	/**
	 * Null, and flowId 0, until some code assigns them; nothing here resets them.
	 */
	public static String vehicleNum;
	public static int flowId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginCallMap = this;
	}
}
