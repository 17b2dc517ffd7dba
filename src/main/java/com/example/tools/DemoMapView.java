/*
 * Extends the map view with a car icon and two annotations, and turns annotation taps, POI
 * selection, long presses and flings into map updates and messages posted to a static Handler.
 * onSurfaceCreated builds the overlays once and then posts message 1; most other methods use
 * mRenderer, mCarIcon or the annotations, so they expect that step to have run. The int type, set
 * through setType, picks which branches run in the click, selection and gesture handlers.
 * mClickPoint is a static Point that every instance shares, and it is updated in place. onTouch
 * hands each event to the GestureDetector first, and only when that declines does it reset the
 * view and report the zoom-button state.
 */
package com.example.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.callcar.SearchpointActivity;
import com.example.info.MyIcon;
import com.mapbar.map.Annotation;
import com.mapbar.map.CalloutStyle;
import com.mapbar.map.IconOverlay;
import com.mapbar.map.MapRenderer;
import com.mapbar.map.MapView;
import com.mapbar.map.Vector2D;
import com.mapbar.mapdal.PoiFavorite;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DemoMapView extends MapView {

	public static int XianShi = 1;
	private Context context;
	

	/**
	 * 当前点击的地址信息
	 */
	public static String demoStr = "";

	public static String searchingText = "正在搜索起点……";
	
	/**
	 * Reports whether onSurfaceCreated has built the overlays; nothing resets the flag afterwards.
	 */
	public boolean isInited() {
		return mInited;
	}

	private boolean mInited = false;

	/**
	 * 自车图标
	 */
	private IconOverlay mCarIcon = null;

	public Bitmap mBitmap = null;

	/**
	 * 出始化时，添加的标注
	 */
	private Annotation mPoiAnnotation = null;

	/**
	 * 选择点的的标注
	 */
	private Annotation mPositionAnnotation = null;

	/** 地图渲染器 */
	private MapRenderer mRenderer = null;
	/**
	 * 选择的点的坐标
	 */
	public static Point mClickPoint = null;

	/**屏幕缩放等级*/
	private static final float ZOOM_STEP = 0.5f;
	/**
	 * Fetched on the first zoom call or move event; getX() is the lower bound and getY() the upper
	 * bound used by the zoom clamps.
	 */
	private Vector2D mZoomLevelRange = null;
	
	/**
	 * The handlers read type on every event, but the StartMap callout icons are chosen only once
	 * in onSurfaceCreated, so it must be set before the surface is first created to affect them.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Besides the named values 1 to 5 below, the handlers also test 10, 11, 12 and 15 directly.
	 */
	private int type;
	final int MyMap = 1;    //我的地图
	final int GetPoi = 2;   //添加兴趣点
	final int StartMap = 3; //选取位置
	final int BusMap   = 4; //广场站-专线车
	final int DrawMap  = 5; //路线规划
	
	/**
	 * Handler
	 */
	public static Handler mHandler;

	public DemoMapView(Context context) {
		super(context);
		init(context);
	}

	public DemoMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文环境
	 */
	private void init(Context context) {
		this.context = context;
	}

	/**
	 * 设置 Handler
	 * 
	 * @param handler
	 */
	public void setZoomHandler(Handler handler) {
		// mHandler is static, so this replaces the handler for every DemoMapView instance.
		mHandler = handler;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// Guarded so that a recreated surface does not add a second car icon and second pair of
		// annotations.
		if (!mInited) {
			// 获取地图渲染器
			mRenderer = super.getMapRenderer();

			// 初始化点击的点数据
			mClickPoint = new Point(mRenderer.getWorldCenter());

			Vector2D pivot = new Vector2D(0.5f, 0.82f);

			// 添加自车图标
			mCarIcon = new IconOverlay("res/cars.png", true);
			mCarIcon.markAsAnimated(4,
					"a1000;b30;c30;d30;c40;b60;a200;b30;c30;d30;c40;b60;");
			mCarIcon.setPosition(mClickPoint);
			mCarIcon.setOrientAngle(0.0f);
			mRenderer.addOverlay(mCarIcon);

			// 添加标注
			mPoiAnnotation = new Annotation(2,
					mClickPoint, 1101, pivot);
			mPositionAnnotation = new Annotation(2,
					mClickPoint, 1101, pivot);
			// The single CalloutStyle taken from mPoiAnnotation is applied to both annotations, so
			// in StartMap both get the same left and right icons.
			CalloutStyle calloutStyle = mPoiAnnotation.getCalloutStyle();
			calloutStyle.anchor.set(0.5f, 0.0f);
			if(type==StartMap){
				calloutStyle.leftIcon = 101;
				calloutStyle.rightIcon = 99;
			}
			
			mPoiAnnotation.setCalloutStyle(calloutStyle);

			mPositionAnnotation.setTitle("选取点");
			mPositionAnnotation.setCalloutStyle(calloutStyle);

			mRenderer.addAnnotation(mPoiAnnotation);
			mRenderer.addAnnotation(mPositionAnnotation);

			// 隐藏 标注气泡框
			showAnnotation(null);
			// 地图初始化标志为true，已经初始化。
			mInited = true;
			// The flag is set before message 1 is posted, so code reacting to that message sees
			// isInited() return true.
			if (mHandler != null) {
				mHandler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * 显示标注点气泡框，在点击标注点的时候
	 * 
	 * @param annot
	 *            点击的标注
	 */
	private void showAnnotation(Annotation annot) {
		// Hiding both first keeps at most one of the two owned callouts visible; for types 10, 11
		// and 15 the given annotation stays hidden too.
		mPoiAnnotation.showCallout(false);
		mPositionAnnotation.showCallout(false);
		if (annot != null) {
			if(type!=10&&type!=11&&type!=15)
			annot.showCallout(true);
			else
				annot.showCallout(false);
		}
	}

	@Override
	public void onAnnotationDeselected(Annotation annot) {
		super.onAnnotationDeselected(annot);
		annot.showCallout(false);
	}

	@Override
	public void onAnnotationClicked(Annotation annot, int area) {
		super.onAnnotationClicked(annot, area);
		// Copied before any branch runs so the area-3 default message carries a snapshot rather
		// than the shared mutable mClickPoint.
		Point point = new Point(mClickPoint);
		if(type!=10&&type!=11&&type!=15)
		annot.showCallout(true);
		// Tag 10 shows its callout even for the types 10, 11 and 15 that skip the line above.
		if(annot.getTag()==10)
			annot.showCallout(true);
		// area selects the tapped part of the annotation: 1 posts 9999 with the tag in StartMap, 2
		// posts 90 with the position in every type, and 3 and 4 branch further on type.
		switch (area) {
		case 1:
			if(type==StartMap)
			{
				Message msg = new Message();
				msg.what = 9999;
				msg.arg1 = annot.getTag();
				if (mHandler != null)
					mHandler.sendMessage(msg);
				
			}

			break;
		case 2:
			annot.showCallout(false);
			Message msgStartMap = new Message();
			msgStartMap.what = 90;
			msgStartMap.obj=annot.getPosition();
			if (mHandler != null)
				mHandler.sendMessage(msgStartMap);
			break;
		case 3:
			switch (type) {
			case MyMap:
					annot.showCallout(false);
					
				break;
				
			case 11:
				Message msg_callcar = new Message();
				msg_callcar.what = 4;
				PoiFavorite fav_callcar = new PoiFavorite();
				// Both message branches here read the title or subtitle of mPoiAnnotation, not of
				// the clicked annotation.
				fav_callcar.name = mPoiAnnotation.getSubtitle();	
				msg_callcar.obj = fav_callcar;
				if (mHandler != null)
					mHandler.sendMessage(msg_callcar);
				annot.showCallout(false);
				break;
				
			default:
				Message msg = new Message();
				msg.what = 2;
				PoiFavorite fav = new PoiFavorite();
				fav.name = mPoiAnnotation.getTitle();
				fav.pos = point;
				msg.obj = fav;
				if (mHandler != null)
					mHandler.sendMessage(msg);
				annot.showCallout(false);
				break;
			}
			
			
			
			break;
		case 4:
			annot.showCallout(false);
			// Receivers of message 3 get different payloads: the tag in arg1 for MyMap, a
			// PoiFavorite in obj for StartMap, and a subtitle String in obj for DrawMap.
			if(type==MyMap){
				Message msgMyMap = new Message();
				msgMyMap.what = 3;
				msgMyMap.arg1=annot.getTag();
				if (mHandler != null)
					mHandler.sendMessage(msgMyMap);
				annot.showCallout(false);
			}else if (type==StartMap) {
				Message msgStartMapRight = new Message();
				PoiFavorite fav = new PoiFavorite();
				// A positive tag posts 7 with the tag; a zero or negative tag posts 3 with the
				// annotation's title and position.
				if (annot.getTag()>0) {
					msgStartMapRight.what = 7;
					msgStartMapRight.arg1=annot.getTag();
				} else if(annot.getTag()<=0){
					msgStartMapRight.what = 3;
					fav.name = annot.getTitle();
					fav.pos = annot.getPosition();
					msgStartMapRight.obj = fav;
				}
				if (mHandler != null)
					mHandler.sendMessage(msgStartMapRight);
				annot.showCallout(false);
			}else if(type==DrawMap){
				Message msgDrawMapRight = new Message();
				msgDrawMapRight.what = 3;
				msgDrawMapRight.obj = annot.getSubtitle();
				if (mHandler != null)
					mHandler.sendMessage(msgDrawMapRight);
				annot.showCallout(false);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPoiSelected(String text, int x, int y) {
		super.onPoiSelected(text, x, y);
		// In MyMap a POI selection changes nothing here; in every other type the shared click
		// point moves, the POI annotation is retitled and shown, and the map center animates there
		// over 500.
		switch (type) {
		case MyMap:

			break;

		default:
			mClickPoint.set(x, y);
			mPoiAnnotation.setTitle(text);
			mPoiAnnotation.setPosition(mClickPoint);
			showAnnotation(mPoiAnnotation);
			mRenderer.beginAnimations();
			mRenderer.setWorldCenter(mClickPoint);
			mRenderer.commitAnimations(500, 0);

			break;
		}
	}

	@Override
	public void onPoiDeselected(String text, int x, int y) {
		super.onPoiDeselected(text, x, y);
		mPoiAnnotation.showCallout(false);
	}

	/**
	 * 设置自车位置
	 * 
	 * @param point
	 */
	public void setCarPosition(Point point) {
		// Each step is skipped while its object is null, so a call before the surface is created
		// has no effect; otherwise the map also recenters on the car.
		if (mCarIcon != null) {
			mCarIcon.setPosition(point);
		}
		if (mRenderer != null) {
			mRenderer.setWorldCenter(point);
		}
	}

	/**
	 * 得到自车位置
	 * 
	 * @return 返回自车位置
	 */
	public Point getCarPosition() {
		// Needs onSurfaceCreated to have run, since mCarIcon is created there.
		return mCarIcon.getPosition();
	}

	/**
	 * 显示文本提示框并将地图中心定位到此点
	 * 
	 * @param point
	 *            点的坐标
	 * @param text
	 *            文本内容
	 */
	public void showPoiAnnotation(Point point, String text) {
		// Recenters at once with no animation, copies the coordinates into the shared mClickPoint,
		// and keeps the title in the static demoStr.
		mRenderer.setWorldCenter(point);
		mClickPoint.set(point.x, point.y);
		mPoiAnnotation.setTitle(text);
		mPoiAnnotation.setPosition(point);
		DemoMapView.demoStr = mPoiAnnotation.getTitle();
		showAnnotation(mPoiAnnotation);
	}

	/**
	 * 获得自车方向角 The icon's orientation angle <b>in degrees</b> clockwise,
	 * starting from the y-axis of the map plane.
	 * 
	 * @return 返回自车方向角
	 */
	public float getCarOriented() {
		return mCarIcon.getOrientAngle();
	}

	/**
	 * 地图放大
	 * 
	 * @param zoomIn
	 *            放大按钮
	 * @param zoomOut
	 *            缩小按钮
	 */
	public  void mapZoomIn(ImageView zoomIn, ImageView zoomOut) {
		// Subtracts one step and clamps at the lower bound; for example, level 3.0 with a lower
		// bound of 2.8 gives 2.5, which clamps to 2.8 and disables zoomIn, while zoomOut is always
		// re-enabled.
		float f = mRenderer.getZoomLevel();
		if (mZoomLevelRange == null) {
			mZoomLevelRange = mRenderer.getZoomLevelRange();
		}
		f -= ZOOM_STEP;
		if (f <= mZoomLevelRange.getX()) {
			f = mZoomLevelRange.getX();
			zoomIn.setEnabled(false);
		}
		zoomOut.setEnabled(true);
		mRenderer.beginAnimations();
		mRenderer.setZoomLevel(f);
		mRenderer.commitAnimations(300, 0);
	}

	/**
	 * 地图缩小
	 * 
	 * @param zoomIn
	 *            放大按钮
	 * @param zoomOut
	 *            缩小按钮
	 */
	public  void mapZoomOut(ImageView zoomIn, ImageView zoomOut) {
		// Mirror of mapZoomIn: with an upper bound of 18 and level 17.8, 18.3 clamps to 18 and
		// disables zoomOut.
		float f = mRenderer.getZoomLevel();
		if (mZoomLevelRange == null) {
			mZoomLevelRange = mRenderer.getZoomLevelRange();
		}
		f += ZOOM_STEP;
		if (f >= mZoomLevelRange.getY()) {
			f = mZoomLevelRange.getY();
			zoomOut.setEnabled(false);
		}
		zoomIn.setEnabled(true);
		mRenderer.beginAnimations();
		mRenderer.setZoomLevel(f);
		mRenderer.commitAnimations(300, 0);
	}
	
	/**手势监听器*/
	private GestureDetector mGestureDetector =
		new GestureDetector(new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Only type 12 consumes a fling; it converts the screen point at the bottom center of
			// MyIcon's bitmap to world coordinates, so w=100, h=200 and a 40x60 bitmap give screen
			// point (120, 260), stores it in the point field and passes it to
			// SearchpointActivity.XuanDian.
			boolean consumed = false;
			// 选点模式下，取图标底部中点对应的地图坐标
			if (type==12) {
				point = mRenderer.screen2World(new PointF(
						MyIcon.w + MyIcon.mBitmap.getWidth() / 2,
						MyIcon.h + MyIcon.mBitmap.getHeight()));
				SearchpointActivity.XuanDian(point);
				consumed = true;
			}
			return consumed ;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			if(type!=MyMap)
			{
				// Only a one-finger long press moves the shared click point to the pressed world
				// position and shows the position annotation there.
				int pointerCount = e.getPointerCount();
				switch (pointerCount) {
				case 1:
					//将屏幕的坐标转换为世界的坐标
					Point point = mRenderer.screen2World(new PointF(e.getX(), e
						.getY()));
					mClickPoint.set(point.x, point.y);
					mPositionAnnotation.setPosition(mClickPoint);
					showAnnotation(mPositionAnnotation);
					mRenderer.beginAnimations();
					mRenderer.setWorldCenter(mClickPoint);
					mRenderer.commitAnimations(500, 0);
					break;

				default:
					break;
				}
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

	});

	/**
	 * 网络状态
	 */
	public boolean getNetworkStatus() {
		boolean isNetWorkAvailable = true;
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		// Returns false when there is no active network, otherwise the network's isAvailable()
		// result.
		if (net != null) {
			isNetWorkAvailable = net.isAvailable();
		} else {
			isNetWorkAvailable = false;
		}
		return isNetWorkAvailable;
	}
	
	/**
	 * Replaced by the world point computed in onFling when type is 12.
	 */
	public Point point = new Point(12028497, 3190280);
	
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final boolean consumed = mGestureDetector.onTouchEvent(event);
		// Returns early only when the detector consumes the event, which in the shown listener
		// happens only for a type-12 fling.
		if (consumed) {
			return consumed;
		}
		int action = event.getAction();
		final int action_mask = action & MotionEvent.ACTION_MASK;
		
		/*设置天空向北*/
		mRenderer.setHeading(0.0f);
		/*设置仰角 */
		mRenderer.setElevation(90.0f);
		
		//缩放大小的消息传送
		Message msg = new Message();
		msg.what=100;
		// getData() returns the message's own Bundle, so the flags below travel with message 100;
		// a flag is false when the zoom level is at or beyond that bound.
		Bundle b=msg.getData();
		switch (action_mask) {
		case MotionEvent.ACTION_MOVE:{
			float f = mRenderer.getZoomLevel();
			b.putBoolean("zoomIn", true);
			b.putBoolean("zoomOut", true);
			
			// 上下按钮的显示控制
			if (mZoomLevelRange == null) {
				mZoomLevelRange = mRenderer.getZoomLevelRange();
			}
			
			if(f<=mZoomLevelRange.getX())
			{
				b.putBoolean("zoomIn", false);
			}
			if(f>=mZoomLevelRange.getY())
			{
				b.putBoolean("zoomOut", false);
			}
				
			if (mHandler != null)
			mHandler.sendMessage(msg);
			break;
		}
		default:
			break;
		}
		return super.onTouch(v, event);
	
	}

}
