/*
 * IntentService runs onHandleIntent on one worker thread and handles queued intents one at a time.
 * stopService reaches the worker only through the watching flag that onDestroy clears. The worker
 * notices at its next loop check, so a sleep that is already running (up to After minutes, or 3 s)
 * finishes first. When onHandleIntent returns, the service stops itself.
 */
package com.example.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.example.tools.HttpHelper;
import com.example.tools.LocalUrl;
import com.elrozo.hisensestz.R;

import org.apache.http.client.methods.HttpGet;

/**
 * Arrival reminder. Waits After minutes, then asks the bus server every 3 s until a bus (BusID,
 * or any bus when it is empty) is within AdvanceNum stops of the station; then rings and/or
 * vibrates as the "VS" preferences say, posts a notification naming the route and station, and
 * ends. stopService ends the watch.
 */
@SuppressWarnings("deprecation")
public class MessageService extends IntentService
{
	/**
	 * Volatile because onDestroy writes it on the main thread while the worker thread reads it.
	 */
	private volatile boolean watching = true;

	public MessageService() {
		super("MessageService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		String routeID = intent.getStringExtra("RouteID");
		String stationID = intent.getStringExtra("StationID");
		// 0 when the extra is missing.
		int advanceNum = intent.getIntExtra("AdvanceNum", 0);
		// Null is sent as "", which the class comment says means any bus.
		String busID = intent.getStringExtra("BusID");
		String routeName = intent.getStringExtra("RouteName");
		String stationName = intent.getStringExtra("StationName");
		// An empty minutes field arrives as the int 0, anything typed as its text.
		int after = Integer.parseInt(String.valueOf(intent.getExtras().get("After")).trim());
		String url = LocalUrl.getBusArrayInfoUrl(routeID, stationID, advanceNum, busID == null ? "" : busID);
		try {
			// Example: After 5 waits 5 × 60000 = 300000 ms; the long operand keeps large values
			// from overflowing int.
			Thread.sleep(after * 60000L);
			// Declared outside the loop, so a failed request keeps the previous body. That body is
			// always null or "[]", because any other value has already ended the loop.
			String jsonStr = null;
			while (watching) {
				try {
					jsonStr = HttpHelper.putServerHeadResult(url, new HttpGet(url));
				} catch (Exception e) {
					// A failed request is logged and retried after the 3 s pause, with no limit on
					// the number of tries.
					e.printStackTrace();
				}
				// "[]" counts as no bus in range yet; any other non-null body ends the wait
				// without its content being read.
				if (jsonStr != null && !jsonStr.equals("[]")) {
					break;
				}
				Thread.sleep(3000);
			}
		} catch (InterruptedException e) {
			// An interruption ends the work silently, with no notification.
			return;
		}
		// Skips the reminder when stopService came during the wait or the loop.
		if (!watching) {
			return;
		}
		// Both keys default to false, so with no saved choice the notification makes no sound and
		// there is no vibration.
		SharedPreferences sp = getSharedPreferences("VS", MODE_PRIVATE);
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("到站提醒")
				.setContentTitle("到站提醒")
				.setContentText(routeName + "快要到达" + stationName + "了！")
				.setAutoCancel(true);
		if (sp.getBoolean("isVoiceOP", false)) {
			builder.setDefaults(Notification.DEFAULT_SOUND);
		}
		// The vibration runs for 5000 ms on its own, not through the notification defaults.
		if (sp.getBoolean("isShockOP", false)) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(5000);
		}
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, builder.build());
	}

	@Override
	public void onDestroy() {
		// Only ends the loop at its next check; it does not wake a worker that is sleeping.
		watching = false;
		super.onDestroy();
	}
}
