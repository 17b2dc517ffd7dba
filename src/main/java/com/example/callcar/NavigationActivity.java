/*
 * Shows a called taxi's trip on a map and lets the passenger rate the ride. onCreate reads the
 * token, relate ID, start and end coordinates and phone from the "calltaxi" preferences, sets up
 * the map and buttons, then starts two background threads: one polls vehicle positions every 3
 * seconds, the other re-queries the call command's status until it gets a non-empty answer. Worker
 * threads store raw JSON in fields (jStr, jsonStr, jsonPing) and post a message code to handler,
 * which parses it on the main thread and draws through mRenderer. mRenderer is set only when
 * handler receives message 1, so position replies that arrive earlier are skipped. isCarPosition
 * is the shared stop flag, cleared on back and on destroy.
 */
package com.example.callcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Toast;

import com.example.info.CarInfo;
import com.example.info.QueRenInfo;
import com.example.info.SendOrderInfo;
import com.example.info.VisitorInfo;
import com.example.tools.DateManage;
import com.example.tools.DemoMapView;
import com.example.tools.HttpHelper;
import com.example.tools.TimeJiSuan;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.elrozo.hisensestz.R;
import com.mapbar.map.CustomAnnotation;
import com.mapbar.map.MapRenderer;
import com.mapbar.map.MapView;
import com.mapbar.map.PolylineOverlay;
import com.mapbar.map.Vector2D;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpGet;

public class NavigationActivity  extends Activity{

	private Point mPoint;
	private String jStr;
	private VisitorInfo info1;
	private Point p1;
	private SendOrderInfo info;
	public  String vehicleNum;
	private Point zhongDian;
	private LinkedList<CarInfo> taxiInfoList;
	private LinkedList<QueRenInfo> queRenInfoList;
	private String pingJia;
	private String jsonStr;
	/**
	 * Filled by the rating thread with the server reply and parsed in handler case 3; it holds
	 * "false" until a rating has been sent.
	 */
	private String jsonPing = "false";
	private Thread th;
	private String token;
	private ImageButton back;
	public int flowId;
	private String selfPhone;
	/**
	 * Static, so the last rating survives across instances of this screen; it is also added to
	 * every marker ID built in addPoint.
	 */
	public static int score = 5;
	private int startX;//起点经度
	private int startY;//起点纬度
	private int endX;//终点经度
	private int endY;//终点纬度
	private DemoMapView daoHangMap;// 定义一个地图类
	private MapRenderer mRenderer;// 地图渲染器
	
	// 定义获取地图缩放的控制按钮
	public ImageView mZoomInImageView = null;// 放大
	private ImageView mZoomOutImageView = null;// 缩小
	private ImageButton pingjiaButton;
	Drawable mTipBackground;
	private String relateID = null;
	MapView mMapView;
	PopupWindow popWindow;
	private String nowtime =null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pinglun);
		// The coordinates are integers in units of 1e-5 degree, the same scale handler case 4
		// produces from the server's longitude and latitude; the defaults apply only when a key
		// was never stored.
		SharedPreferences settings = getSharedPreferences("calltaxi", MODE_PRIVATE);
		token  =  settings.getString("Token", "");
		relateID = settings.getString("RelateID", "");
		startX = settings.getInt("startX",0);
		startY = settings.getInt("startY",10);
		endX = settings.getInt("endX",12028519);
		endY = settings.getInt("endY",3191968);
		selfPhone = settings.getString("phone", "");
		initMap();//初始化地图
		initUI();//初始化界面
		getCarPositions();//执行请求车辆位置的线程
		getCommandStatus();//执行查询召车指令状态的线程
	}
	
	private void initUI(){
		pingjiaButton = (ImageButton) findViewById(R.id.pingjia);
		pingjiaButton.setOnClickListener(listener);
		
			back = (ImageButton) findViewById(R.id.back_btn);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LoginCallMapActivity.loginCallMap.finish();
					AdressActivity.adress.finish();
					finish();
				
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
				// handler is passed to the map so it can receive the zoom-state message 100 that
				// enables or disables the zoom buttons.
				daoHangMap.setZoomHandler(handler);
				daoHangMap.setType(15);
				// 控制地图缩放的控制按钮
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
		
		//添加一个起点或终点
			private void addPoint(List<CustomAnnotation> list,int vid, Point points,int idnum){
			 // Pivot (0.5, 0.82) anchors the bitmap near its bottom centre, so the pin tip rather
			 // than the image centre sits on the point.
			 Vector2D pivot = new Vector2D(0.5f, 0.82f);
			 // The annotation ID is idnum plus the current score, e.g. the start marker with the
			 // default score gets 21000 + 5 = 21005.
			 CustomAnnotation mCustomAnnotation = new CustomAnnotation(4, points, idnum+score , pivot,
					     BitmapFactory.decodeResource(getResources(), vid));
			        mCustomAnnotation.setClickable(true);		
					try {
						mRenderer.addAnnotation(mCustomAnnotation);
					} catch (Exception e) {
						Log.v("zbbbbbBBBB", "没打上点！！！！！！！");
					}
					// The annotation is kept in the list even when adding it to the renderer
					// failed, so later hiding also walks markers that never appeared.
					list.add(mCustomAnnotation);
		
			}
	//添加多个位置
	private void addPoints(List<CustomAnnotation> list, int vid,ArrayList<Point> points,int idnum) {
		Vector2D pivot = new Vector2D(0.5f, 0.82f);
		// Hides every earlier taxi marker before drawing the new one, so only the latest car
		// position is visible.
		for (CustomAnnotation p1 : plist1) {
			p1.setHidden(true);
		}
		// The newest polled point, p1, is drawn with the taxi icon into plist1 rather than as a
		// route dot.
		addPoint(plist1, R.drawable.taxi, p1, 25000);
		// Stops one short of the end, so the newest point is shown only by the taxi marker; e.g.
		// with 3 points, dots get IDs 26000 and 26001 and point 2 gets none.
		for (int i = 0; i < points.size()-1; i++) {

			CustomAnnotation mCustomAnnotation = new CustomAnnotation(
					2, points.get(i),
					idnum + i, pivot, BitmapFactory
							.decodeResource(getResources(), vid));
			mRenderer.addAnnotation(mCustomAnnotation);
			list.add(mCustomAnnotation);

		}
		// Needs at least two points; it draws only the newest segment (second-to-last to last),
		// and earlier calls have already drawn the older segments.
		if (points.size() > 1) {
			Point p1 = points.get(points.size() - 2);
			Point p2 = points.get(points.size() - 1);

			PolylineOverlay pl1 = new PolylineOverlay(new Point[] { p1, p2 },
					false);
			pl1.setColor(0xff0000aa);

			pl1.setStrokeStyle(0);
			pl1.setWidth(5);
			mRenderer.addOverlay(pl1);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (daoHangMap != null) {
			daoHangMap.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (daoHangMap != null) {
			daoHangMap.onResume();
		}
	}
	
	private boolean isCarPosition = true;

	/**
	 * 访问网络
	 */
	@SuppressLint("SimpleDateFormat")
	private void getCarPositions() {
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		// AfterTime asks the server only for positions after this time; spaces become %20 because
		// the value is put straight into the query string.
		nowtime = TimeJiSuan.getDateStr(formatter.format(curDate),6).replace(" ", "%20");
		

		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs until isCarPosition is cleared by onDestroy or the back key.
				while(isCarPosition){
					try {
						HttpRequest request = new HttpGet(
								 "http://203.0.113.10:1001/TaxiService/Vehicle_GetVehiclePositions/"
								        +"?Vehicles="
										+LoginCallMapActivity.vehicleNum
										+"&AfterTime="+nowtime);
						request.addHeader("Token", token);
						jStr = HttpHelper.putServerHeadResult("http://203.0.113.10:1001/TaxiService/Vehicle_GetVehiclePositions/"
			                    +"?Vehicles="
					            +LoginCallMapActivity.vehicleNum
					            +"&AfterTime="+nowtime, request);
						  // An empty JSON array means no new positions, so the handler is not
						  // woken; otherwise jStr is read by handler case 4.
						  if (!jStr.equals("[]")) {
								handler.sendEmptyMessage(4);
							}
						  Thread.sleep(3000);
					} catch (Exception e) {
						e.printStackTrace();
						try {
							// Failed requests also wait 3 seconds, so a server or network fault
							// does not make the loop retry without pause.
							Thread.sleep(3000);
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * 执行线程
	 */
	private void getCommandStatus() {
		// Each call starts a new thread; commandStatusRunnable calls this again for an empty
		// reply, which is how the status query repeats.
		th = new Thread(commandStatusRunnable);
		th.start();
	}

	// 查询召车指令状态的线程，结果为空且页面还在时重新查询
	Runnable commandStatusRunnable = new Runnable() {
		@Override
		public void run() {
			try {

				HttpRequest request = new HttpGet(
						"http://203.0.113.10:1001/TaxiService/taxi/Command_GetCommandStatus/"
						+ "?VehicleNumFlowIDs="
						+ LoginCallMapActivity.vehicleNum+ ","
						+ LoginCallMapActivity.flowId);
				request.addHeader("Token", token);
				jsonStr = HttpHelper.putServerHeadResult(
						"http://203.0.113.10:1001/TaxiService/taxi/Command_GetCommandStatus/"
								+ "?VehicleNumFlowIDs="
								+ LoginCallMapActivity.vehicleNum+ ","
								+ LoginCallMapActivity.flowId, request);
				// A non-empty reply goes to handler case 2 for parsing; an empty one starts
				// another query right away, with no delay, for as long as the screen's flag is
				// set.
				if (!jsonStr.equals("[]")) {
					handler.sendEmptyMessage(2);
				} else if (isCarPosition) {
					getCommandStatus();
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any request failure shows the generic error toast through case 5 and ends the
				// status queries.
				handler.sendEmptyMessage(5);
			}
		}
	};
	/**
	 * Every car position received so far, in arrival order; addPoints draws the route from this
	 * list.
	 */
	private ArrayList<Point> points=new ArrayList<Point>();
	
	// 消息处理
	@SuppressLint("SimpleDateFormat")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Gson gson = new Gson();
			switch (msg.what) {
             case 1:
     			// This is the only place mRenderer is assigned, so cases 4 and the addPoint calls
     			// depend on case 1 having run first.
     			mRenderer = daoHangMap.getMapRenderer();
    			mRenderer.setZoomLevel(6.0f);// 设置地图的缩放比(比例尺)
    			mPoint = new Point(startX, startY);
    			mRenderer.setWorldCenter(mPoint);// 设为地图的中心点
    			zhongDian = new Point(endX, endY);
				// Start and end markers use base IDs 21000 and 20000 and go into hlist.
				addPoint(hlist, R.drawable.chuxing_qidian, mPoint, 21000);
				addPoint(hlist, R.drawable.chuxing_zhongdian, zhongDian, 20000);
				PolylineOverlay pl1 = new PolylineOverlay(new Point[] { mPoint,
						zhongDian }, false);// 地图中各个点连成线
				pl1.setColor(0xffaa0000);//线的颜色
				pl1.setStrokeStyle(0);//线的虚实
				pl1.setWidth(5);//线的宽度
				mRenderer.addOverlay(pl1);
                 break;
			case 2:
				try {
					Type listType = new TypeToken<LinkedList<QueRenInfo>>() {

					}.getType();
					queRenInfoList = gson.fromJson(jsonStr, listType);
					// Only the first entry is checked; result code 2 shows the "driver received"
					// toast, other codes show nothing, and an empty list throws and shows the
					// failure toast.
					if (queRenInfoList.get(0).getSendResult() == 2) {
						Toast.makeText(NavigationActivity.this, "司机已收到您的召车信息，请耐心等候……", Toast.LENGTH_LONG).show();
					}
				}  catch (Exception e) {
					Toast.makeText(NavigationActivity.this, "召车失败！请重新召车", 1000).show();
					e.printStackTrace();
				}
				break;
			case 3:

				try {
					info1 = gson.fromJson(
							jsonPing,
							VisitorInfo.class);
					// On success the rate button is disabled so the same ride cannot be rated
					// twice; on failure it stays enabled for another try.
					if (info1.getSucess()) {
						Toast.makeText(NavigationActivity.this, "谢谢您的评价！", 2000)
								.show();
						pingjiaButton.setEnabled(false);
					}else{
						Toast.makeText(NavigationActivity.this, "评价失败！", 2000)
						.show();
						pingjiaButton.setEnabled(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 4:
				// 地图还没初始化好时先不处理，下次轮询再取这个位置
				if (mRenderer == null) {
					break;
				}
				try {
					Type listType = new TypeToken<LinkedList<CarInfo>>() {

					}.getType();
					// The server list is in time order here, so the last element is taken as the
					// newest position.
					taxiInfoList = gson.fromJson(jStr, listType);
					int locationNum = taxiInfoList.size() - 1;
				     Double lon=	taxiInfoList.get(locationNum).getLocation().getLongitude();
					 Double lat=	taxiInfoList.get(locationNum).getLocation().getLatitude();

					// Storing the newest location time as nowtime makes the next poll fetch only
					// positions after it.
					nowtime = DateManage.dateMa(taxiInfoList.get(locationNum).getLocationTime()).replace(" ", "%20");
					// Degrees are scaled to integer 1e-5 units and truncated by the cast, e.g.
					// 116.40000 becomes 11640000.
					int lonE5=(int)(lon*100000);
					int latE5=(int)(lat*100000);
					p1 = new Point(lonE5,latE5);
					points.add(p1);
					// Route dots use base ID 26000 plus their index in points.
					addPoints(plist, R.drawable.luxian_point, points, 26000);	
						
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				break;

			case 5:
				Toast.makeText(NavigationActivity.this, "出错了，请重新召车", Toast.LENGTH_LONG).show();
				break;
			// Message 100 carries two booleans in its Bundle that set whether each zoom button can
			// be pressed.
			case 100:
				Bundle b = msg.getData();
				mZoomInImageView.setEnabled(b.getBoolean("zoomIn"));
				mZoomOutImageView.setEnabled(b.getBoolean("zoomOut"));
				break;
			}
		};
	};

	/**
	 * hlist holds the start and end markers, plist1 the taxi markers (older ones hidden), plist
	 * the route dots.
	 */
	private List<CustomAnnotation> hlist=new ArrayList<CustomAnnotation>();
	private List<CustomAnnotation> plist1 = new ArrayList<CustomAnnotation>();
	private List<CustomAnnotation> plist = new ArrayList<CustomAnnotation>();
	/**
	 * 评价点击监听器
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.activity_pingjia1,
					(ViewGroup) findViewById(R.id.dialog));
			final EditText et1 = (EditText) layout.findViewById(R.id.neirongg);
			RatingBar pingfent = (RatingBar) layout.findViewById(R.id.ratingbar);
			pingfent.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
                
					// The rating is truncated to an int, e.g. 3.5 stars becomes 3, and is read
					// later when the request is built.
					score=(int)rating;

					
				}
			});
			switch (v.getId()) {
			case R.id.pingjia:
				new AlertDialog.Builder(
						NavigationActivity.this).setTitle("评价").setView(layout)

						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 在用户确认时读取评价内容
								pingJia = et1.getText().toString();

								new Thread(new Runnable() {

									@Override
									public void run() {
										try {
											// The comment text is URL-encoded as UTF-8 so spaces,
											// ampersands or Chinese characters do not break the
											// query string.
											String desc = URLEncoder.encode(pingJia, "UTF-8");
											HttpRequest request = new HttpGet(
													"http://203.0.113.10:1001/TaxiService/CALLTAXILOG_Update/"
															+ "?RelateID="+relateID+"&IsSuccess=true&Score="
															+ score
															+ "&Desc="
															+ desc);
											request.addHeader("Token",
													token);
											jsonPing = HttpHelper.putServerHeadResult(
													"http://203.0.113.10:1001/TaxiService/CALLTAXILOG_Update/"
															+ "?RelateID="+relateID+"&IsSuccess=true&Score="
															+ score
															+ "&Desc="
															+ desc, request);

											// The reply in jsonPing is parsed on the main thread
											// by handler case 3.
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
			}
		}
	};
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}
	
	/**
	 * 销毁时调用
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the position polling loop and keeps the status query from restarting itself.
		isCarPosition = false;

		if (daoHangMap != null) {
			daoHangMap.onDestroy();
		}
		daoHangMap = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also finishes the two earlier screens through their static references, so the user
		// leaves the whole call flow; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isCarPosition = false;
			LoginCallMapActivity.loginCallMap.finish();
			AdressActivity.adress.finish();
			finish();
			return true;
		} 
		// Other keys are reported as not handled.
		return false;
	}
}
