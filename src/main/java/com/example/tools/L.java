/*
 * String.valueOf turns a null message into the text "null" before it reaches android.util.Log.
 */
package com.example.tools;

import android.util.Log;

/**
 * Log helper.
 */
public class L {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
