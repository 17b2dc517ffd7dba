/*
 * Custom view that draws one taxi bitmap so that its bottom edge sits at the view's centre.
 */
package com.example.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.elrozo.hisensestz.R;

public class MyIcon extends View {
	public static Bitmap mBitmap = null;
	public static int w;
	public static int h;

	public MyIcon(Context context) {
		super(context);
		// Each new instance reloads the bitmap into the shared static field.
		mBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.taxi_dangqian);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For a 400x300 view and a 40x50 bitmap, w = 200 - 20 = 180 and h = 150 - 50 = 100.
		w = getWidth() / 2 - mBitmap.getWidth() / 2;
		h = getHeight() / 2 - mBitmap.getHeight();
		canvas.drawBitmap(mBitmap, w, h, null);
	}
}
