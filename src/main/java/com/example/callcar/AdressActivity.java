/*
 * Holds one static reference to the most recently created instance of this screen.
 */
package com.example.callcar;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen that picks the call's addresses. Its own code is not in this program: here it only
 * keeps itself, so that the screens after it can close it.
 */
public class AdressActivity extends Activity {
	public static AdressActivity adress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Never cleared here, so it still points at a screen after that screen is destroyed.
		adress = this;
	}
}
