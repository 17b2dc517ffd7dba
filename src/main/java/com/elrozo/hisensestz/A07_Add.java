/*
 * Lets the user turn an arrival reminder on or off and choose how it alerts. Each remind-mode
 * selection writes the isVoiceOP and isShockOP pair to the "VS" preferences, and setAdapter
 * restores the spinner from that pair on start. Pressing openButton packs the advance count, the
 * typed values and the route and station extras from the launching intent into an intent for
 * MessageService. It then starts the service, records the route and station names on the
 * application object and closes the screen. Pressing cancelButton asks for confirmation first, and
 * only the dialog's positive button stops the service.
 */
package com.elrozo.hisensestz;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.service.MessageService;
import com.example.tools.T;

import java.util.List;

/**
 * Screen for setting an arrival reminder. The ring and vibrate choice is saved to the "VS"
 * preferences, and MessageService is started or stopped from here. cancelButton shows while the
 * service runs, and openButton shows otherwise.
 */
public class A07_Add extends Activity implements View.OnClickListener {
	/**
	 * The position in this array is the spinner index that setListener's switch maps to the two
	 * preference flags, so reordering it changes what each choice stores.
	 */
	private String[] remindModes = { "仅响铃", "仅震动", "响铃+震动", "不提醒" };
	/**
	 * The index of each entry equals the number of stations ahead sent to the service as
	 * AdvanceNum, so the entry at index 3 goes with the value 3.
	 */
	private String[] advanceStops = { "本站提醒", "提前1站提醒", "提前2站提醒", "提前3站提醒",
			"提前4站提醒", "提前5站提醒" };
	private Spinner remindModeSpinner, advanceSpinner;
	private EditText afterEditText, busIdEditText;
	private Button cancelButton, openButton, backButton;

	/**
	 * This is cast from the application context, so the app's application class must be
	 * M00_BMapApiDemoApp. It carries the route and station names of the running reminder between
	 * visits to this screen.
	 */
	private M00_BMapApiDemoApp appState;
	private Intent intent;
	private SharedPreferences sharedPreferences;
	/**
	 * One editor is kept for the whole activity, and each selection puts both flags and commits
	 * them together.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * On confirm, the service is stopped and the buttons are swapped back to show openButton. A
	 * failure in stopService is only printed, and the swap still happens.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:
				// 点击确定按钮时响应事件
				try {
					stopService(new Intent(A07_Add.this, MessageService.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
				cancelButton.setVisibility(View.GONE);
				openButton.setVisibility(View.VISIBLE);
				T.showLong(getApplicationContext(), "已关闭到站提醒！");
				break;
			case AlertDialog.BUTTON_NEGATIVE:
				// 点击取消按钮时响应事件
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.add);

		sharedPreferences = getSharedPreferences("VS", Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// Must run before setListener and setAdapter, which use remindModeSpinner and advanceSpinner.
		// appState is only read in click handlers, so it can be assigned after.
		initUI();
		setListener();
		setAdapter();
		appState = ((M00_BMapApiDemoApp) this.getApplicationContext());
	}

	private void setListener() {
		remindModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int selectedId, long id) {
				// Each of the four indices writes both flags. An index outside 0 to 3 writes
				// nothing but still commits.
				switch (selectedId) {
				case 0:// 仅响铃
					editor.putBoolean("isVoiceOP", true);
					editor.putBoolean("isShockOP", false);
					break;
				case 1:// 仅震动
					editor.putBoolean("isVoiceOP", false);
					editor.putBoolean("isShockOP", true);
					break;
				case 2:// 响铃+震动
					editor.putBoolean("isVoiceOP", true);
					editor.putBoolean("isShockOP", true);
					break;
				case 3:// 不提醒
					editor.putBoolean("isVoiceOP", false);
					editor.putBoolean("isShockOP", false);
					break;
				}
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * After the adapters are set, the stored flags pick the start selection. With both true, index
	 * 2 is chosen. With neither stored, both default to false and index 3 is chosen. For isVoiceOP
	 * true and isShockOP false, the first two tests fail and the third picks index 0. When the
	 * spinner reports the restored selection, the listener writes back the same pair.
	 */
	private void setAdapter() {
		remindModeSpinner.setAdapter(new BaseAdapter() {
			@SuppressWarnings("deprecation")
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				// Both spinners build a fresh row on every call and ignore the recycled view, so
				// every row shows black size-17 text with this padding.
				LinearLayout ll = new LinearLayout(A07_Add.this);
				ll.setOrientation(LinearLayout.HORIZONTAL);

				TextView tv = new TextView(A07_Add.this);
				tv.setText(remindModes[position]);
				tv.setTextSize(17);
				tv.setPadding(10, 10, 5, 10);
				ll.addView(tv);
				tv.setTextColor(Color.BLACK);

				return ll;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public int getCount() {
				// Must equal remindModes.length.
				return 4;
			}
		});

		// 从SharedPreferences中判断预设状态
		if (sharedPreferences.getBoolean("isVoiceOP", false)
				&& sharedPreferences.getBoolean("isShockOP", false)) {
			remindModeSpinner.setSelection(2);
		} else if (!sharedPreferences.getBoolean("isVoiceOP", false)
				&& !sharedPreferences.getBoolean("isShockOP", false)) {
			remindModeSpinner.setSelection(3);
		} else if (sharedPreferences.getBoolean("isVoiceOP", false)) {
			remindModeSpinner.setSelection(0);
		} else if (sharedPreferences.getBoolean("isShockOP", false)) {
			remindModeSpinner.setSelection(1);
		}

		advanceSpinner.setAdapter(new BaseAdapter() {
			@SuppressWarnings("deprecation")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				LinearLayout ll = new LinearLayout(A07_Add.this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				TextView tv = new TextView(A07_Add.this);

				tv.setText(advanceStops[position]);
				tv.setTextSize(17);
				tv.setPadding(10, 10, 5, 10);
				tv.setTextColor(Color.BLACK);
				ll.addView(tv);
				return ll;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public int getCount() {
				// Must equal advanceStops.length. This choice is not saved and starts at index 0
				// each time.
				return 6;
			}
		});

	}

	/**
	 * Both buttons get this activity as listener in either branch, so only their visibility
	 * depends on whether the service is running at the moment the screen is created.
	 */
	private void initUI() {
		remindModeSpinner = (Spinner) findViewById(R.id.spinner1);
		advanceSpinner = (Spinner) findViewById(R.id.spinner2);
		afterEditText = (EditText) findViewById(R.id.editText1);
		busIdEditText = (EditText) findViewById(R.id.editText2);
		cancelButton = (Button) findViewById(R.id.button1);
		openButton = (Button) findViewById(R.id.button2);
		// Service运行中时显示取消按钮，否则显示打开按钮
		if (isServiceRunning(this, "com.example.service.MessageService")) {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setOnClickListener(this);
			openButton.setVisibility(View.GONE);
			openButton.setOnClickListener(this);
		} else {
			cancelButton.setVisibility(View.GONE);
			cancelButton.setOnClickListener(this);
			openButton.setVisibility(View.VISIBLE);
			openButton.setOnClickListener(this);
		}
		backButton = (Button) findViewById(R.id.button3);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// 确认是否取消提醒
			AlertDialog isExit = new AlertDialog.Builder(this).create();
			isExit.setTitle("系统提示");
			// These names come from appState, which is filled only when this screen starts the
			// service.
			isExit.setMessage("确定要取消“"+appState.getRouteNameInService() +","+appState.getStationNameInService()+ "”的提醒？");
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();
			break;
		case R.id.button2:
			// 打开提醒
			intent = new Intent(getApplicationContext(),
					MessageService.class);
			// The spinner index, from 0 to 5, is passed as the number of stations ahead.
			intent.putExtra("AdvanceNum", advanceSpinner.getSelectedItemPosition());

			// An empty field sends 0, and otherwise the typed text is sent as it stands.
			intent.putExtra(
					"After",
					afterEditText.getText().toString() == null
							|| afterEditText.getText().toString().equals("") ? 0 : afterEditText
							.getText().toString());
			intent.putExtra("BusID", busIdEditText.getText().toString());
			// 从前页传来数据
			intent.putExtra("RouteID",
					getIntent().getStringExtra("RouteID"));
			// Like RouteID, this and the next extra are copied as they are from the intent that
			// opened this screen. A missing extra arrives as null.
			intent.putExtra("RouteName",
					getIntent().getStringExtra("RouteName"));
			intent.putExtra("StationName",
					getIntent().getStringExtra("StationName"));
			intent.putExtra("StationID",
					getIntent().getStringExtra("StationID"));
			// 启动Service
			startService(intent);
			T.showLong(getApplicationContext(), "提醒已打开");
			// These are stored so that the cancel dialog can name this reminder on a later visit
			// to the screen.
			appState.setRouteNameInService(getIntent().getStringExtra("RouteName"));
			appState.setStationNameInService(getIntent().getStringExtra("StationName"));
			cancelButton.setVisibility(View.VISIBLE);
			openButton.setVisibility(View.GONE);

			finish();

			break;
		case R.id.button3:
			// 闹钟设置返回
			finish();
			break;
		}
	}

	/**
	 * Asks the ActivityManager for at most 30 running services and compares each one's class name
	 * with className exactly. An empty list returns false at once, and a service outside the 30
	 * returned counts as not running.
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
}
