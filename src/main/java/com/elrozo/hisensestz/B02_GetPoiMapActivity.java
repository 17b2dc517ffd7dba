/*
 * Shows a map for picking a point and returns the chosen point to the caller. The map view is
 * given this activity's handler, and messages on it drive the screen. Message 1 centres the map on
 * a fixed point at zoom 5, message 100 enables or disables the zoom buttons, and message 2 turns a
 * PoiFavorite into result extras and closes the screen. Lifecycle callbacks are forwarded to the
 * map view while it exists.
 */
package com.elrozo.hisensestz;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.tools.DemoMapView;
import com.example.tools.L;
import com.mapbar.map.MapRenderer;
import com.mapbar.mapdal.PoiFavorite;

public class B02_GetPoiMapActivity extends Activity {

	/**
	 * 地图绘图类
	 */
	private DemoMapView mDemoMapView;
	/**
	 * 渲染视图控制类
	 */
	private MapRenderer mRenderer;
	/**
	 * 放大图片
	 */
	public ImageView mZoomInImageView = null;
	/**
	 * 缩小图片
	 */
	private ImageView mZoomOutImageView = null;
	/**
	 * GLMapRenderer Initialize Environment
	 */
	static final int MyMap = 1;

	private Handler handler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MyMap:
				// mRenderer is assigned only here, so it stays null until the view posts this
				// message.
				mRenderer = mDemoMapView.getMapRenderer();
				Point mPoint = new Point(11993289, 3247560);
				mRenderer.setWorldCenter(mPoint);
				mDemoMapView.setCarPosition(mPoint);
				mRenderer.setZoomLevel(5f);
				break;
			case 100:
				// The Bundle carries the zoomIn and zoomOut flags, and each reads as false if
				// absent.
				Bundle b = msg.getData();
				mZoomInImageView.setEnabled(b.getBoolean("zoomIn"));
				mZoomOutImageView.setEnabled(b.getBoolean("zoomOut"));
				break;
			case 2:
				intent = new Intent();
				intent.putExtra("poiName", ((PoiFavorite) msg.obj).name);
				intent.putExtra("poiMemo", ((PoiFavorite) msg.obj).address);
				// Dividing by 100000.00 turns the integer map coordinates into the decimal
				// longitude and latitude sent back. For example, an x of 12000000 gives 120.0.
				intent.putExtra("poiLongitude", ((PoiFavorite) msg.obj).pos.x / 100000.00);
				intent.putExtra("poiLatitude", ((PoiFavorite) msg.obj).pos.y / 100000.00);
				// The caller reads these four extras under result code 2120 plus one, that is
				// 2121.
				B02_GetPoiMapActivity.this.setResult(2121, intent);
				finish();
				break;
			}

		}

	};
	private ImageButton back;
	private TextView title;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_mymap_getpoi);
		initMap();

	}

	private void initMap() {

		// A failure here is only printed, and the title, back and zoom setup below still runs.
		try {
			L.d("AAAAAAAA", "Before - Initialize the GLMapRenderer Environment");
			mDemoMapView = (DemoMapView) findViewById(R.id.lineDemo);
			// Passing the handler lets the view post the messages handled above.
			mDemoMapView.setZoomHandler(handler);
			mDemoMapView.setType(2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		title = (TextView) findViewById(R.id.title_text);
		title.setText("地图选点");
		back = (ImageButton) findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mZoomInImageView = (ImageView) findViewById(R.id.btn_zoom_in);
		mZoomInImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDemoMapView.mapZoomIn(mZoomInImageView, mZoomOutImageView);
			}
		});

		mZoomOutImageView = (ImageView) findViewById(R.id.btn_zoom_out);
		mZoomOutImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDemoMapView.mapZoomOut(mZoomInImageView, mZoomOutImageView);
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mDemoMapView != null) {
			mDemoMapView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mDemoMapView != null) {
			mDemoMapView.onResume();
		}
	}

	public void onDestroy() {
		super.onDestroy();
		if (mDemoMapView != null) {
			mDemoMapView.onDestroy();
		}
		// Clearing the field makes the null checks in onPause and onResume skip the view after
		// destruction.
		mDemoMapView = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
