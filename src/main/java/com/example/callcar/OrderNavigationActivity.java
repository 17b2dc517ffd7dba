/*
 * Shows a booked trip on a map and lets the rider rate it. onCreate reads the trip's start and end
 * positions from the launching intent and a token from shared preferences, then wires up the map
 * and the buttons. The map view posts messages to the Handler, which on message 1 centers the
 * renderer, places the start and end markers and draws a line between them. The rate button opens
 * a dialog whose rating and text are sent on a worker thread. The reply comes back to the Handler
 * as message 3 or 5, so all view changes stay on the UI thread.
 */
package com.example.callcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.Toast;

import com.example.info.SendOrderInfo;
import com.example.info.VisitorInfo;
import com.example.tools.DemoMapView;
import com.example.tools.HttpHelper;
import com.google.gson.Gson;
import com.elrozo.hisensestz.R;
import com.mapbar.map.CustomAnnotation;
import com.mapbar.map.MapRenderer;
import com.mapbar.map.MapView;
import com.mapbar.map.PolylineOverlay;
import com.mapbar.map.Vector2D;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpGet;

public class OrderNavigationActivity extends Activity {
	private String jsonStr;
	MapView mMapView;
	
	 public String vehicleNum;//车牌号
	    public int flowId;//流程id
		private String CarNum;
		private String selfPhone;
		private String token;
		
	public ImageView mZoomInImageView = null;
	private ImageView mZoomOutImageView = null;

	private String jsonPing="false";
	private String relateID=null;
	private String pingJia;

	private String endposition;
	private String startposition;
	private ImageButton pingjiaButton;
	private ImageButton back;
	PopupWindow popWindow;
	/**
	 * These defaults are kept whenever the intent positions are missing or fail to parse.
	 */
	private int startX = 12000000;
	private int startY = 3100000;
	private int endX = 12000000;
	private int endY = 3100000;
	/**
	 * Static, so the last rating survives across instances of this activity; addPoint also adds it
	 * to each marker's z-level.
	 */
	public static int score=5;
	private Point mPoint, zhongDian;
	private Point p1;
	private DemoMapView daoHangMap;
	private MapRenderer mRenderer;
	Drawable mTipBackground;
	private SendOrderInfo info;
	private VisitorInfo info1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pinglun);
		// The token is sent as the Token header of the rating request.
		token = this.getSharedPreferences("calltaxi", Context.MODE_PRIVATE).getString("Token", "");

		Intent intent = getIntent();
		
		relateID=intent.getStringExtra("RelateID");
		try {
			startposition = intent.getStringExtra("StartPosition");
			endposition = intent.getStringExtra("EndPosition");
			// Each position is read as 7 characters of Y, one skipped character at index 7, then
			// X; for example "3112345,12012345" gives Y 3112345 and X 12012345. A null extra, a
			// short string or non-digit text throws and is caught below, and any fields assigned
			// before the failure keep their new values.
			String str1 = startposition.substring(0, 7);
			String str2 = startposition.substring(8, startposition.length());
			String str3 = endposition.substring(0, 7);
			String str4 = endposition.substring(8, endposition.length());

			startX = Integer.parseInt(str2);
			startY = Integer.parseInt(str1);
			endX = Integer.parseInt(str4);
			endY = Integer.parseInt(str3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// initMap runs first and already wires the zoom buttons; initUI looks them up again and
		// sets the same listeners, and adds the rate and back buttons.
		initMap();
		initUI();

	}

	private List<CustomAnnotation> hlist = new ArrayList<CustomAnnotation>();
	private List<CustomAnnotation> plist1 = new ArrayList<CustomAnnotation>();
	private List<CustomAnnotation> plist = new ArrayList<CustomAnnotation>();

	// 初始化各个控件
	private void initUI() {
		pingjiaButton = (ImageButton) findViewById(R.id.pingjia);
		pingjiaButton.setOnClickListener(listener);
		back = (ImageButton) this.findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderNavigationActivity.this.finish();
			}
		});
		mZoomInImageView = (ImageView) findViewById(R.id.btn_zoom_in);
		mZoomInImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				daoHangMap.mapZoomIn(mZoomInImageView, mZoomOutImageView);
			}
		});

		mZoomOutImageView = (ImageView) findViewById(R.id.btn_zoom_out);
		mZoomOutImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				daoHangMap.mapZoomOut(mZoomInImageView, mZoomOutImageView);
			}
		});
	}

	// 初始化地图
	private void initMap() {
		try {
			daoHangMap = (DemoMapView) findViewById(R.id.pinglunmap);
			// Lets the map view post messages here; message 100 carries the zoom-button state.
			daoHangMap.setZoomHandler(handler);
			daoHangMap.setType(15);
			mZoomInImageView = (ImageView) findViewById(R.id.btn_zoom_in);
			mZoomInImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					daoHangMap.mapZoomIn(mZoomInImageView, mZoomOutImageView);
				}
			});

			mZoomOutImageView = (ImageView) findViewById(R.id.btn_zoom_out);
			mZoomOutImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					daoHangMap.mapZoomOut(mZoomInImageView, mZoomOutImageView);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Handler handler = new Handler() {

		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 100 :
					Bundle b = msg.getData();
	
					// Bundle.getBoolean returns false for a missing key, so an incomplete message
					// disables that button.
					mZoomInImageView.setEnabled(b.getBoolean("zoomIn"));
					mZoomOutImageView.setEnabled(b.getBoolean("zoomOut"));
					break;
	
				case 1 :
					// Needs the map's renderer to exist; centers on the start point at zoom 2
					// before adding overlays.
					mRenderer = daoHangMap.getMapRenderer();
					mPoint = new Point(startX, startY);
					mRenderer.setWorldCenter(mPoint);
					mRenderer.setZoomLevel(2.0f);
					zhongDian = new Point(endX, endY);
					// The z-values 21000 and 20000, each plus score, keep the start marker above
					// the end marker; with score 5 they become 21005 and 20005.
					addPoint(hlist, R.drawable.chuxing_qidian, mPoint, 21000);
					addPoint(hlist, R.drawable.chuxing_zhongdian, zhongDian, 20000);
					// A straight two-point segment between start and end, not a road route.
					PolylineOverlay pl1 = new PolylineOverlay(new Point[]{mPoint, zhongDian},false); 
					pl1.setColor(0xffaa0000); 
					pl1.setStrokeStyle(0);
					pl1.setWidth(5.0f);
				
					mRenderer.addOverlay(pl1);
					
					
			break;
			case 3:
				try {
					
					Gson gson=new Gson();
					// jsonPing holds the response body written by the worker thread before it sent
					// message 3.
					info1=gson.fromJson(jsonPing, VisitorInfo.class);
					if(info1.getSucess()){
						Toast.makeText(OrderNavigationActivity.this, "谢谢您的评价！", 2000).show();
						// The button is disabled after a successful rating so the trip isn't rated
						// twice from this screen, and re-enabled on failure.
						pingjiaButton.setEnabled(false);
					}else {
						Toast.makeText(OrderNavigationActivity.this, "评价失败！", 2000).show();
						pingjiaButton.setEnabled(true);
					}
				
					
				} catch (Exception e) {
					
					e.printStackTrace();
				}
				
		
			break;
			case 5:
				// Sent when the rating request threw.
				Toast.makeText(OrderNavigationActivity.this, "出错了，请重新叫车", Toast.LENGTH_LONG).show();
			break;

		}
		}
	};

	private OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			LayoutInflater inflater = OrderNavigationActivity.this.getLayoutInflater();
			// A new dialog view is inflated on each click. score only changes when the bar moves,
			// so an untouched bar sends whatever the last change left (5 at first).
			View layout = inflater.inflate(
					R.layout.activity_pingjia1,
					(ViewGroup) OrderNavigationActivity.this.findViewById(R.id.dialog));
			final EditText et1 = (EditText) layout.findViewById(R.id.neirongg);
			RatingBar pingfent=(RatingBar) layout.findViewById(R.id.ratingbar);
			pingfent.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
				
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					score=(int)rating;
				}
			});
			
			// At this point the text is whatever the freshly inflated field holds; the confirm
			// handler reads it again after the user types.
			pingJia = et1.getText().toString();
			switch (v.getId()) {
			case R.id.pingjia:
				new AlertDialog.Builder(OrderNavigationActivity.this).setTitle("评价").setView(layout).setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// read the review text once the user has entered it
							pingJia = et1.getText().toString();
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										// Encoding keeps spaces, ampersands and non-ASCII text
										// from breaking the query string.
										String desc = URLEncoder.encode(pingJia, "UTF-8");
										HttpRequest httpRequest =new HttpGet("http://203.0.113.10:1001/TaxiService/CALLTAXILOG_Update/?RelateID="+relateID+"&IsSuccess=true&Score="+score+"&Desc="+desc);
										// The same URL is passed to HttpHelper along with the
										// prepared request carrying the token. The result goes
										// through the handler because this thread must not touch
										// views.
										httpRequest.addHeader("Token",token);
										jsonPing=HttpHelper.putServerHeadResult("http://203.0.113.10:1001/TaxiService/CALLTAXILOG_Update/?RelateID="+relateID+"&IsSuccess=true&Score="+score+"&Desc="+desc, httpRequest);
										handler.sendEmptyMessage(3);
									} catch (Exception e) {
										e.printStackTrace();
										handler.sendEmptyMessage(5);
									}

								}
							}).start();

						}
					}).setNegativeButton("取消", null).show();
					break;
					default:
		
					break;
			}

		}
	};

	// 添加点的方法
	private void addPoint(List<CustomAnnotation> list, int vid, Point points, int start) {
		// Anchors each bitmap horizontally centered and 82% of the way down, so its lower tip sits
		// on the point.
		Vector2D pivot1 = new Vector2D(0.5f, 0.82f);

		CustomAnnotation mCustomAnnotation = new CustomAnnotation(
				4, points, start + score,
				pivot1, BitmapFactory.decodeResource(getResources(), vid));
		mCustomAnnotation.setClickable(true);

		try {
			
			// A failure here is only logged; the annotation is still added to the list.
			mRenderer.addAnnotation(mCustomAnnotation);
		} catch (Exception e) {
			Log.v("zbbbbbBBBB", "没打上点！！！！！！！");
		}

		list.add(mCustomAnnotation);
	}

    @Override
    public void onPause() {
        super.onPause();
        // Null checks cover a failed initMap and the reference cleared in onDestroy.
        if (daoHangMap != null) {
			daoHangMap.onPause();
        }
        
    }

    @Override
    public void onResume() {
        super.onResume();
        if (daoHangMap != null) 
			daoHangMap.onResume();
       
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (daoHangMap != null) {
			daoHangMap.onDestroy();
        }
        // Cleared so that any later lifecycle call skips the destroyed map.
        daoHangMap = null;
    }
     
}
