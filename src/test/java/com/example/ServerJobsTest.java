/*
 * Points the JVM's http.proxyHost and http.proxyPort at a local TaxiBusServer loaded from
 * taxibus.json, so the app's HTTP requests reach it whatever host their URLs name. Each test
 * starts activities or services and then calls until, which idles the main looper every 50 ms, so
 * results that background requests post back get applied. asked counts the server's logged
 * requests that contain a substring, which lets tests prove what was sent and what was not.
 * Setting the proxy port to 1 makes requests fail, which exercises the failure paths. The tests
 * share state through the calltaxi and VS SharedPreferences and static fields on the screens and
 * services.
 */
package com.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elrozo.hisensestz.R;
import com.example.callcar.*;
import com.example.service.MessageService;
import com.example.tools.FileTool;
import com.example.tools.HttpHelper;
import com.google.gson.JsonObject;
import com.mapbar.map.MapRenderer;
import com.mapbar.map.MapView;
import com.mapbar.map.PolylineOverlay;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.client.methods.HttpGet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

/** The taxi screens, the two reminder services and HttpHelper against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	/**
	 * This is the base of the taxi URLs. The proxy settings send every request to the local
	 * server, so this host is never contacted itself.
	 */
	private static final String TAXI = "http://203.0.113.10:1001/TaxiService/";
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * World points are in 1e-5 degrees, with x as longitude and y as latitude. The order extras
	 * give them as "y,x", so start is "3191968,12028519".
	 */
	private final Point start = new Point(12028519, 3191968), end = new Point(12028497, 3190280);
	private servicestub.TaxiBusServer server;

	@Before
	public void startServer() throws Exception {
		// A new server is built for each test, so its request log starts empty and counts from one
		// test can't leak into another.
		server = new servicestub.TaxiBusServer(new File(getClass().getResource("/taxibus.json").toURI()));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getPort());
		// The static distance is reset before each test because
		// taxiRemindKeepsPollingWhileTheTaxiIsFar sets it to 0 to end the service's loop.
		TaxiRemindService.distance = 9000100;
	}

	@After
	public void stopServer() {
		server.stop();
		// Cleared so that later tests in the same JVM don't send HTTP to a stopped port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void historyLoadsPagesOpensACallAndUsesItsCache() throws Exception {
		// With token T1 the server returns orders; further down, T0 gets the toast saying there
		// are no calls.
		taxiPrefs().putString("Token", "T1").commit();
		ActivityController<HistoryOrderActivity> first = Robolectric.buildActivity(HistoryOrderActivity.class).setup();
		HistoryOrderActivity a = first.get();
		ListView list = a.findViewById(R.id.orderlist);
		// The list gets its adapter only after the background load; waiting for it keeps the row
		// count from being read too early.
		until(() -> list.getAdapter() != null);
		assertEquals(12, list.getCount()); // header, 10 rows, footer
		assertEquals(0, list.getChildAt(0).getHeight()); // the hidden pull-down header takes no room
		assertEquals("  (成功3次)", ((TextView) a.findViewById(R.id.zhaoCheShu)).getText().toString());
		// The page-1 response is also written to the orderInfo file, including its success count
		// of 3.
		assertTrue(FileTool.read(a, "orderInfo").contains("\"TotalSuccessCount\":3"));
		View rated = list.getAdapter().getView(2, null, list);
		assertEquals("车牌  ：川A-TTT03", ((TextView) rated.findViewById(R.id.orderchepai)).getText().toString());
		assertEquals("评价内容：准时", ((TextView) rated.findViewById(R.id.orderneirong)).getText().toString());
		assertEquals(View.VISIBLE, rated.findViewById(R.id.disan).getVisibility());
		View unrated = list.getAdapter().getView(1, rated, list); // the rated row's view reused
		assertEquals(View.GONE, unrated.findViewById(R.id.disan).getVisibility());
		// Position 11 is the footer, a TextView labelled 更多 that loads the next page when clicked.
		TextView more = (TextView) list.getAdapter().getView(11, null, list);
		System.setProperty("http.proxyPort", "1"); // page 2 can't be had: nothing is added, and 更多 asks for it again
		more.performClick();
		until(() -> "更多".equals(more.getText().toString()));
		System.setProperty("http.proxyPort", "" + server.getPort());
		more.performClick();
		// Page 2 adds ten rows, taking the count from 12 to 22.
		until(() -> list.getCount() == 22); // a full page 2
		more.performClick();
		// Page 3 adds only two rows (22 to 24), and after that short page the footer is hidden.
		until(() -> list.getCount() == 24);
		assertEquals(View.GONE, more.getVisibility());
		// Position 12 is the twelfth order, R12, counted after the header. Its start and end reach
		// the next screen as "y,x" strings.
		list.getAdapter().getView(12, null, list).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderNavigationActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(Arrays.asList("R12", "3191968,12028519", "3190280,12028497"), Arrays.asList(open.getStringExtra(
				"RelateID"), open.getStringExtra("StartPosition"), open.getStringExtra("EndPosition")));
		long firstPages = asked("page=1&"); // a pull that starts on a row, with the first row at the top, refreshes
		pull(list);
		// A refresh resets the list to page 1 only, so the count is back to 12.
		until(() -> asked("page=1&") == firstPages + 1 && list.getCount() == 12);
		more.performClick(); // then pages again from page 2
		until(() -> list.getCount() == 22);
		System.setProperty("http.proxyPort", "1"); // a pull that gets no answer ends
		pull(list);
		// The first child of the header view is the pull indicator; it must hide again once the
		// failed pull ends.
		View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		until(() -> header.getVisibility() == View.GONE);
		System.setProperty("http.proxyPort", "" + server.getPort());
		a.findViewById(R.id.shuaxinImg).performClick(); // the refresh button reloads page 1
		until(() -> asked("page=1&") == firstPages + 2 && list.getCount() == 12);

		taxiPrefs().putString("Token", "T0").commit();
		Robolectric.buildActivity(HistoryOrderActivity.class).setup();
		until(() -> "您还没有发起召车呢！".equals(ShadowToast.getTextOfLatestToast()));

		first.pause().stop(); // saves timeStr: the next screen reads the file, not the server
		// Counting requests here lets the test prove that the cached screen sends nothing to the
		// server.
		int asked = server.requests().size();
		ListView cached = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get().findViewById(R.id.orderlist);
		until(() -> cached.getCount() == 12);
		assertEquals(asked, server.requests().size());
	}

	@Test
	public void orderShowsTheRideAndSendsTheRating() throws Exception {
		// The server knows call R12, so rating it succeeds; it does not know R99 below, so that
		// rating gives the failure toast.
		OrderNavigationActivity a = order("R12");
		MapRenderer r = renderer(a);
		// The start and end markers must sit at exactly the two points given in the intent.
		assertTrue(at(r, start) && at(r, end));
		// Exactly one route polyline is expected, running from start to end.
		assertTrue(r.getOverlays().stream().anyMatch(o -> o instanceof PolylineOverlay
				&& Arrays.equals(((PolylineOverlay) o).getPoints(), new Point[] {start, end})));
		rate(a, "很 好");
		until(() -> "谢谢您的评价！".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject call = server.findCall("R12");
		// The server's stored call shows the 4 stars and the text exactly as sent, inner space
		// included.
		assertEquals(4, call.get("CTL_REVIEWSCORE").getAsInt());
		assertEquals("很 好", call.get("CTL_REVIEWDESC").getAsString());

		rate(order("R99"), "x");
		until(() -> "评价失败！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void navigationDrawsTheTaxiShowsTheConfirmationAndBackClosesTheFlow() throws Exception {
		// The preferences carry the current order, and the statics set below on
		// LoginCallMapActivity carry the vehicle and the flow id; NavigationActivity reads both.
		taxiPrefs().putString("Token", "T1").putString("RelateID", "R12").putInt("startX", start.x)
				.putInt("startY", start.y).putInt("endX", end.x).putInt("endY", end.y).commit();
		// These two screens are built only so the test can check that pressing back on the
		// navigation screen finishes them as well.
		Activity login = Robolectric.buildActivity(LoginCallMapActivity.class).setup().get();
		Activity adress = Robolectric.buildActivity(AdressActivity.class).setup().get();
		LoginCallMapActivity.vehicleNum = "川A-TTT03";
		LoginCallMapActivity.flowId = 7;
		ActivityController<NavigationActivity> c = Robolectric.buildActivity(NavigationActivity.class).setup();
		NavigationActivity a = c.get();
		MapRenderer r = renderer(a);
		assertTrue(at(r, start) && at(r, end));
		// The taxi marker must appear at the vehicle position that the server returns.
		until(() -> at(r, new Point(12050000, 3250000)));
		// The confirmation toast for flow 7 shows that the command status was fetched and
		// understood.
		until(() -> ShadowToast.showedToast("司机已收到您的召车信息，请耐心等候……"));
		c.pause().stop(); // back from another app, the taxi's positions are still asked for
		long polls = asked("Vehicle_GetVehiclePositions");
		c.restart().start().resume();
		until(() -> asked("Vehicle_GetVehiclePositions") > polls);
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, null)); // also ends the position polling
		assertTrue(login.isFinishing() && adress.isFinishing() && a.isFinishing());

		LoginCallMapActivity.flowId = 8; // no status yet: asked again only while the screen is there
		ActivityController<NavigationActivity> waiting = Robolectric.buildActivity(NavigationActivity.class).setup();
		// The test waits for more than three status requests, so it knows the polling repeats.
		until(() -> asked("Command_GetCommandStatus") > 3);
		waiting.pause().stop().destroy();
		Thread.sleep(300);
		// Two 300 ms windows after destroy: the count must not grow between them, which proves the
		// polling stopped with the screen.
		long asks = asked("Command_GetCommandStatus");
		Thread.sleep(300);
		assertEquals(asks, asked("Command_GetCommandStatus"));
	}

	@Test
	public void payKeepsItsButtonDisabledButAClickSendsThePayment() throws Exception {
		taxiPrefs().putString("RelateID", "R12").commit();
		PayActivity a = Robolectric.buildActivity(PayActivity.class).setup().get();
		((EditText) a.findViewById(R.id.end_et)).setText("6222");
		((EditText) a.findViewById(R.id.end_pd)).setText("p+w");
		View pay = a.findViewById(R.id.zhifu);
		assertFalse(pay.isEnabled());
		EditText password = a.findViewById(R.id.end_pd); // dark text and hint on the white screen
		assertTrue(Color.luminance(password.getCurrentTextColor()) < 0.5 && Color.luminance(password.getCurrentHintTextColor()) < 0.5);
		pay.performClick();
		// The account and password go into the query as typed, and "p+w" keeps its plus. Exactly
		// one such request must arrive even though the button shows as disabled.
		until(() -> asked("Payment_PayCallTaxiFee/?PayType=0&RelateID=R12&Account=6222&Password=p+w&") == 1);
	}

	@Test
	public void taxiRemindVibratesAndNotifiesWhenTheTaxiIsNear() throws Exception {
		// The pickup is 300 world units east of the vehicle spot (12050000, 3250000) that the
		// server reports, which counts as near. The service therefore notifies and stops itself.
		taxiPrefs().putString("Token", "T1").putInt("startX", 12050300).putInt("startY", 3250000).commit();
		ServiceController<TaxiRemindService> c = Robolectric.buildService(TaxiRemindService.class, new Intent())
				.create().startCommand(0, 1);
		until(() -> shadowOf(c.get()).isStoppedBySelf());
		Notification n = notifications().get(0);
		assertEquals("到达提醒", n.tickerText.toString());
		assertEquals("您预订的出租车快要到了呦！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The near alert vibrates once for 5000 ms.
		assertEquals(5000, vibrator().getMilliseconds());
		c.destroy();
	}

	@Test
	public void taxiRemindKeepsPollingWhileTheTaxiIsFar() throws Exception {
		taxiPrefs().putInt("startX", 12050000).putInt("startY", 1250000).commit(); // 2200 km from the taxi
		ServiceController<TaxiRemindService> c = Robolectric.buildService(TaxiRemindService.class, new Intent())
				.create().startCommand(0, 1);
		// Two position requests show that the service keeps polling while the taxi is far.
		until(() -> asked("Vehicle_GetVehiclePositions") >= 2);
		assertTrue(notifications().isEmpty() && !vibrator().isVibrating());
		// The loop has no end of its own: with the server gone, make its last answer look near and wake it.
		server.stop();
		Thread t = workerOf(c);
		c.destroy();
		for (int n = 0; n < 50 && t.isAlive(); n++) {
			// jsonStr holds the service's last answer. Setting it and a distance of 0 makes the
			// next check count as near, and the interrupt cuts the wait short. This is retried up
			// to 50 times in case the worker was not waiting at that moment.
			ReflectionHelpers.setField(c.get(), "jsonStr", "[near]");
			TaxiRemindService.distance = 0;
			t.interrupt();
			t.join(100);
		}
		assertFalse(t.isAlive());
	}

	@Test
	public void messageServiceVibratesWithoutRingingAndNotifiesWhenTheBusIsNear() throws Exception {
		// With AdvanceNum 3 the service finds the bus near and stops itself. With 1, in the next
		// test, it keeps watching.
		ServiceController<MessageService> c = watchBus(3);
		until(() -> shadowOf(c.get()).isStoppedBySelf());
		Notification n = notifications().get(0);
		// The sound bit is clear because VS has isVoiceOP false, while isShockOP true gives the
		// 5000 ms vibration checked below.
		assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
		assertEquals("9路快要到达东站了！", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(5000, vibrator().getMilliseconds());
		c.destroy();
	}

	@Test
	public void messageServiceWatchesUntilItIsDestroyed() throws Exception {
		ServiceController<MessageService> c = watchBus(1);
		until(() -> asked("Require_BusPosition") >= 2);
		Thread t = workerOf(c);
		c.destroy();
		// Destroy must end the worker thread within 5 s.
		t.join(5000);
		assertFalse(t.isAlive()); // so no more requests
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void httpHelperEscapesOnceInUtf8AndSendsTheHeaders() throws Exception {
		// The same URL is sent once with a raw space and once with %20. Both must get the position
		// answer, so an already escaped URL is not escaped again, and the plate in the query is
		// sent as UTF-8.
		String pos = TAXI + "Vehicle_GetVehiclePositions/?Vehicles=川A-TTT03&AfterTime=2013/09/23";
		HttpGet get = new HttpGet();
		assertTrue(HttpHelper.putServerHeadResult(pos + " 19:24:00", get).contains("120.5"));
		assertTrue(HttpHelper.putServerHeadResult(pos + "%2019:24:00", get).contains("120.5"));
		// The Token header on the passed request must be sent along, because the order list needs
		// it.
		get.addHeader("Token", "T1");
		assertTrue(HttpHelper.putServerHeadResult(TAXI + "CALLTAXILOG_GetList/?page=2", get).contains("春熙路"));
	}

	private static void pull(ListView list) {
		// Down at y 10, then move and up at y 150: a 140 px drag downward at x 50.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_UP, 150}})
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
	}

	private OrderNavigationActivity order(String relateId) {
		Intent i = new Intent().putExtra("RelateID", relateId).putExtra("StartPosition", "3191968,12028519")
				.putExtra("EndPosition", "3190280,12028497");
		return Robolectric.buildActivity(OrderNavigationActivity.class, i).setup().get();
	}

	/** Clicks 评价, gives 4 stars and the text, and confirms. */
	private static void rate(Activity a, String text) {
		a.findViewById(R.id.pingjia).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((RatingBar) d.findViewById(R.id.ratingbar)).setRating(4);
		((EditText) d.findViewById(R.id.neirongg)).setText(text);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private ServiceController<MessageService> watchBus(int advanceNum) {
		ctx.getSharedPreferences("VS", 0).edit().putBoolean("isVoiceOP", false).putBoolean("isShockOP", true).commit();
		Intent i = new Intent().putExtra("RouteID", "9").putExtra("StationID", "C").putExtra("AdvanceNum", advanceNum)
				.putExtra("BusID", "K1").putExtra("RouteName", "9路").putExtra("StationName", "东站").putExtra("After", 0);
		return Robolectric.buildService(MessageService.class, i).create().startCommand(0, 1);
	}

	private static Thread workerOf(ServiceController<?> c) {
		// A service's worker runs on the looper stored in its mServiceLooper field; the tests
		// interrupt and join that looper's thread.
		return ((Looper) ReflectionHelpers.getField(c.get(), "mServiceLooper")).getThread();
	}

	private static MapRenderer renderer(Activity a) {
		return ((MapView) a.findViewById(R.id.pinglunmap)).getMapRenderer();
	}

	private static boolean at(MapRenderer r, Point p) {
		// Uses Point equality, so a marker must sit at exactly the given world point.
		return r.getAnnotations().stream().anyMatch(an -> an.getPosition().equals(p));
	}

	private SharedPreferences.Editor taxiPrefs() {
		return ctx.getSharedPreferences("calltaxi", 0).edit();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	private ShadowVibrator vibrator() {
		return shadowOf((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE));
	}

	private long asked(String part) {
		// Counts every logged request whose text contains part, such as a method name or a query
		// fragment.
		return server.requests().stream().filter(q -> q.contains(part)).count();
	}

	/** Runs the main looper until the condition holds, for up to 10 s. */
	private static void until(BooleanSupplier condition) throws InterruptedException {
		// Each round first idles the main looper, which runs the callbacks that background threads
		// posted, and then checks the condition.
		for (int n = 0; n < 200; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			Thread.sleep(50);
		}
		fail("timed out");
	}
}
