/*
 * Stand-in for the MapBar map SDK (a native map renderer that is not rebuilt here): an
 * annotation drawn with the app's own bitmap.
 */
package com.mapbar.map;

import android.graphics.Bitmap;
import android.graphics.Point;

public class CustomAnnotation extends Annotation {
	private final Bitmap bitmap;

	public CustomAnnotation(int layer, Point position, int tag, Vector2D pivot, Bitmap bitmap) {
		super(layer, position, tag, pivot);
		this.bitmap = bitmap;
	}
}
