/*
 * Drives A07_Add through Robolectric in three fresh screens that share one intent and one
 * application. The first checks that choosing spinner1 position 1 writes the "VS" preferences. The
 * second checks that the choice is restored, then confirms a reminder and inspects the
 * MessageService intent and the application fields it leaves. The third fakes a running
 * MessageService, then cancels it through the dialog and expects the service stopped and the
 * buttons swapped.
 */
package com.elrozo.hisensestz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import com.example.service.MessageService;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class A07_AddTest {
	/**
	 * Each extra goes in as its key plus "1", for example "RouteID1", and must come back unchanged
	 * in the service intent.
	 */
	static final String[] K = { "RouteID", "RouteName", "StationID", "StationName" };

	@Test
	public void choiceOpenAndCancel() {
		Intent in = new Intent();
		for (String k : K) in.putExtra(k, k + "1");
		A07_Add a = Robolectric.buildActivity(A07_Add.class, in).setup().get();
		// Runs posted main-thread work so the screen's setup is done before the spinner changes.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(1);
		// Spinner selection callbacks are posted, so the looper must idle before the preferences
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		SharedPreferences p = a.getSharedPreferences("VS", 0);
		// Each default is the opposite of the expected value, so the assert fails if the key was
		// never written.
		assertFalse(p.getBoolean("isVoiceOP", true));
		assertTrue(p.getBoolean("isShockOP", false));

		// A new screen must read the saved choice back, so spinner1 starts at position 1.
		A07_Add b = Robolectric.buildActivity(A07_Add.class, in).setup().get();
		assertEquals(1, ((Spinner) b.findViewById(R.id.spinner1)).getSelectedItemPosition());
		((Spinner) b.findViewById(R.id.spinner2)).setSelection(1);
		((EditText) b.findViewById(R.id.editText2)).setText("K12");
		b.findViewById(R.id.button2).performClick();
		assertTrue(b.isFinishing());
		Intent s = shadowOf(b).getNextStartedService();
		assertEquals(MessageService.class.getName(), s.getComponent().getClassName());
		// spinner2 at position 1 is expected to send AdvanceNum 1.
		assertEquals(1, s.getIntExtra("AdvanceNum", -1));
		// After is the int 0 here, not text; MessageService reads either form through
		// String.valueOf.
		assertEquals(0, s.getExtras().get("After"));
		assertEquals("K12", s.getStringExtra("BusID"));
		for (String k : K) assertEquals(k + "1", s.getStringExtra(k));
		// Starting the reminder must also record route and station names on the application.
		M00_BMapApiDemoApp app = (M00_BMapApiDemoApp) b.getApplication();
		assertEquals("RouteName1", app.getRouteNameInService());
		assertEquals("StationName1", app.getStationNameInService());

		ActivityManager.RunningServiceInfo si = new ActivityManager.RunningServiceInfo();
		si.service = new ComponentName(b, MessageService.class);
		// Reports MessageService as running, so the third screen takes its running-service branch.
		shadowOf((ActivityManager) b.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(si));
		A07_Add c = Robolectric.buildActivity(A07_Add.class, in).setup().get();
		View b1 = c.findViewById(R.id.button1), b2 = c.findViewById(R.id.button2);
		assertEquals(View.VISIBLE, b1.getVisibility());
		// With the service running, button1 shows and button2 is hidden.
		assertEquals(View.GONE, b2.getVisibility());
		b1.performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog names the route and station joined by a comma.
		assertTrue(shadowOf(d).getMessage().toString().contains("RouteName1,StationName1"));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles so the work of the positive button, including stopService, runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, b1.getVisibility());
		assertEquals(View.VISIBLE, b2.getVisibility());
		// Confirming must stop MessageService, which shows up as the next stopped service.
		assertEquals(MessageService.class.getName(), shadowOf(c).getNextStoppedService().getComponent().getClassName());
		c.findViewById(R.id.button3).performClick();
		// button3 must finish the screen.
		assertTrue(c.isFinishing());
	}
}
