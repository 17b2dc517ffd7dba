/*
 * Checks the favourites list screen against the app database named poi. With no rows the list is
 * empty. After three rows are inserted, a newly built screen lists them newest first. Tapping a
 * row finishes the screen with result code 2120 and that row's name, position and memo as extras.
 */
package com.elrozo.hisensestz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class B03_FavoritesPoiActivityTest {
	static ListView list(B03_FavoritesPoiActivity a) {
		ListView lv = a.findViewById(R.id.listview);
		// Robolectric does not lay out the ListView here; populateItems creates its child rows so
		// that getChildCount and getChildAt can see them.
		shadowOf(lv).populateItems();
		return lv;
	}

	@Test
	public void newestFirstAndTappedRowReturned() {
		// This first launch runs before any rows exist. The screen that is checked is built after
		// the inserts, so the rows are already there when it is set up.
		assertEquals(0, list(Robolectric.buildActivity(B03_FavoritesPoiActivity.class).setup().get()).getChildCount());
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("poi", 0, null);
		// IF NOT EXISTS keeps this statement from failing if the screen's first launch already
		// created the table.
		db.execSQL("CREATE TABLE IF NOT EXISTS poi (name TEXT, memo TEXT, position TEXT)");
		for (int i = 1; i <= 3; i++)
			db.execSQL("INSERT INTO poi VALUES (?,?,?)", new Object[] { "n" + i, "m" + i, i + ",9" });
		db.close();
		B03_FavoritesPoiActivity a = Robolectric.buildActivity(B03_FavoritesPoiActivity.class).setup().get();
		ListView lv = list(a);
		assertEquals(3, lv.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals("n" + (3 - i), ((TextView) lv.getChildAt(i).findViewById(R.id.textView1)).getText().toString());
			assertEquals("m" + (3 - i), ((TextView) lv.getChildAt(i).findViewById(R.id.textView2)).getText().toString());
		}
		lv.getChildAt(0).performClick();
		assertTrue(a.isFinishing());
		assertEquals(2120, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		assertEquals("n3", r.getStringExtra("name"));
		assertEquals("3,9", r.getStringExtra("position"));
		// The memo extra key is "Memo" with a capital M, unlike the name and position keys.
		assertEquals("m3", r.getStringExtra("Memo"));
	}
}
