/*
 * Drives the map screen for picking a POI under Robolectric. It checks the starting centre and
 * zoom, then clicks zoom-in until that button disables at the end of the zoom range. Finally it
 * selects a POI and clicks its annotation, and expects the screen to finish with result code 2121
 * and the POI's name and coordinates as extras.
 */
package com.elrozo.hisensestz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;
import com.example.tools.DemoMapView;
import com.mapbar.map.MapRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class B02_GetPoiMapActivityTest {
	@Test
	public void mapZoomAndPickedPoi() {
		B02_GetPoiMapActivity a = Robolectric.buildActivity(B02_GetPoiMapActivity.class).setup().get();
		// Runs the tasks posted to the main looper during setup, so the map view and its renderer
		// are ready before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		DemoMapView v = a.findViewById(R.id.lineDemo);
		MapRenderer r = v.getMapRenderer();
		assertEquals(new Point(11993289, 3247560), r.getWorldCenter());
		assertEquals(5f, r.getZoomLevel(), 0);

		View in = a.findViewById(R.id.btn_zoom_in);
		in.performClick();
		// Zoom-in lowers the level on this renderer: one click takes 5 to 4.5. Repeated clicks
		// therefore walk toward the low end, getZoomLevelRange().getX().
		assertEquals(4.5f, r.getZoomLevel(), 0);
		// The loop is capped at 20 clicks, so a button that never disables fails the assertions
		// below instead of looping forever.
		for (int i = 0; i < 20 && in.isEnabled(); i++) in.performClick();
		assertFalse(in.isEnabled());
		assertEquals(r.getZoomLevelRange().getX(), r.getZoomLevel(), 0);
		assertTrue(a.findViewById(R.id.btn_zoom_out).isEnabled());

		v.onPoiSelected("公园", 12000000, 3200001);
		v.onAnnotationClicked(r.getAnnotations().get(0), 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals(2121, shadowOf(a).getResultCode());
		Intent res = shadowOf(a).getResultIntent();
		assertEquals("公园", res.getStringExtra("poiName"));
		// The extras are the world coordinates scaled by 1e-5: 12000000 gives 120.0 and 3200001
		// gives 32.00001.
		assertEquals(120.0, res.getDoubleExtra("poiLongitude", 0), 1e-9);
		assertEquals(32.00001, res.getDoubleExtra("poiLatitude", 0), 1e-9);
	}
}
