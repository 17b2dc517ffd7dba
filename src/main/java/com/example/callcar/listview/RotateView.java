/*
 * Each startRotate builds a fresh animation from the current rotateSpeed, so setRotateSpeed
 * affects the next turn, not one already running. Calling it again in the middle of a turn
 * replaces the running animation and starts over from 0 degrees. ChangeClick is a separate static
 * helper that passes clicks from one view to another.
 */
package com.example.callcar.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An image that turns once around its centre each time startRotate is called.
 */
public class RotateView extends ImageView {
	private int rotateSpeed = 1000;

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param ms how long one turn takes
	 */
	public void setRotateSpeed(int ms) {
		rotateSpeed = ms;
	}

	public void startRotate() {
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(rotateSpeed);
		// Linear keeps the turn at an even speed; the default interpolator would ease in and out.
		rotate.setInterpolator(new LinearInterpolator());
		startAnimation(rotate);
	}

	/**
	 * Lets a click anywhere on layout click view.
	 */
	public static void ChangeClick(View layout, final View view) {
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any click listener the layout had before is replaced.
				view.performClick();
			}
		});
	}
}
