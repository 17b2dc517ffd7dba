/*
 * Drives DemoMapView with hand-built touch events. A press held past the long-press timeout drops
 * a 选取点 annotation with its callout at the pressed point and centres the map there. In type 12, a
 * swipe stores in SearchpointActivity.xuanDianPoint the world point under the tip of the MyIcon
 * pin. Every zoom message sent to the handler is recorded, and the recorded string is compared at
 * the end.
 */
package com.example.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import com.example.callcar.SearchpointActivity;
import com.example.info.MyIcon;
import com.mapbar.map.Annotation;
import com.mapbar.map.MapRenderer;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoMapViewTest {
	static void touch(DemoMapView v, long t0, long t, int action, float x) {
		// Only x varies; y is fixed at 300, half of the 600 px height laid out below.
		v.onTouch(v, MotionEvent.obtain(t0, t, action, x, 300, 0));
	}

	@Test
	public void longPressAndType12Fling() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		final StringBuilder got = new StringBuilder();
		DemoMapView v = new DemoMapView(act);
		// Writes each message as what, zoomIn and zoomOut followed by ';', so the order and
		// content of all messages can be compared as one string.
		v.setZoomHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				got.append(m.what).append(m.getData().getBoolean("zoomIn")).append(m.getData().getBoolean("zoomOut")).append(';');
			}
		});
		act.setContentView(v);
		shadowOf(Looper.getMainLooper()).idle();
		// The view is laid out explicitly so that screen2World has a 400 by 600 view to map from.
		v.layout(0, 0, 400, 600);
		MapRenderer r = v.getMapRenderer();
		Point p = r.screen2World(new PointF(100, 300));
		long t = SystemClock.uptimeMillis();
		touch(v, t, t, MotionEvent.ACTION_DOWN, 100);
		// Advancing the clock past the long-press timeout fires the pending long press; no up
		// event is ever sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
		Annotation chosen = null;
		for (Annotation an : r.getAnnotations())
			if ("选取点".equals(an.getTitle())) chosen = an;
		assertEquals(p, chosen.getPosition());
		assertTrue(chosen.isCalloutShown());
		assertEquals(p, r.getWorldCenter());

		// Drawing the icon sets the static MyIcon.w, h and mBitmap, which type 12 reads to find
		// the pin's tip.
		MyIcon icon = new MyIcon(act);
		icon.layout(0, 0, 480, 800);
		icon.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		v.setType(12);
		// The zoom is set before p is computed, so p and the view's own conversion use the same
		// scale.
		r.setZoomLevel(0);
		p = r.screen2World(new PointF(MyIcon.w + MyIcon.mBitmap.getWidth() / 2,
				MyIcon.h + MyIcon.mBitmap.getHeight()));
		SearchpointActivity.xuanDianPoint = null;
		t = SystemClock.uptimeMillis();
		// Swipes from x 50 to x 350 within 20 ms.
		touch(v, t, t, MotionEvent.ACTION_DOWN, 50);
		touch(v, t, t + 10, MotionEvent.ACTION_MOVE, 200);
		touch(v, t, t + 20, MotionEvent.ACTION_UP, 350);
		assertEquals(p, SearchpointActivity.xuanDianPoint);
		shadowOf(Looper.getMainLooper()).idle();
		// Two messages in order: what 1 with both flags false, then what 100 with only zoomOut
		// true.
		assertEquals("1falsefalse;100falsetrue;", got.toString());
	}
}
