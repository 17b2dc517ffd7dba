/*
 * Lays out and draws a 480 by 800 MyIcon. Its static w and h must then place the bitmap's bottom
 * centre at the view centre (240, 400).
 */
package com.example.info;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyIconTest {
	@Test
	public void bitmapBottomCentreOnViewCentre() {
		MyIcon i = new MyIcon(RuntimeEnvironment.getApplication());
		i.layout(0, 0, 480, 800);
		i.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		assertEquals(240, MyIcon.w + MyIcon.mBitmap.getWidth() / 2);
		assertEquals(400, MyIcon.h + MyIcon.mBitmap.getHeight());
	}
}
