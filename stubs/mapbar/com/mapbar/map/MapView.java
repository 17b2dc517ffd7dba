/*
 * Stand-in for the MapBar map SDK (a native OpenGL map view that is not rebuilt here). It is a
 * plain View that is its own touch listener, calls onSurfaceCreated(null, null) when it is
 * attached, as the GL surface would, and hands out its MapRenderer. The callbacks are for
 * subclasses; nothing is drawn.
 */
package com.mapbar.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapView extends View implements View.OnTouchListener {
	private final MapRenderer mRenderer = new MapRenderer(this);

	public MapView(Context context) {
		super(context);
		setOnTouchListener(this);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		onSurfaceCreated(null, null);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public MapRenderer getMapRenderer() {
		return mRenderer;
	}

	public void onAnnotationClicked(Annotation annot, int area) {
	}

	public void onAnnotationDeselected(Annotation annot) {
	}

	public void onPoiSelected(String text, int x, int y) {
	}

	public void onPoiDeselected(String text, int x, int y) {
	}

	/** Every touch is taken by the map. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	/** The GL thread that the real view pauses, resumes and ends is not there. */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
