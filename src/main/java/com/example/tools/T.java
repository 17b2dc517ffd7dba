/*
 * Shows message as a long toast; call it from a thread that has a Looper, such as the UI thread.
 */
package com.example.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper.
 */
public class T {
	public static void showLong(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
