/*
 * Behaves exactly like ListView; only the two-argument constructor that layout inflation uses is
 * provided.
 */
package com.example.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of saved points.
 */
public class MyListView extends ListView {
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
