/*
 * Polls a vehicle-position web service until the reported taxi comes within a fixed distance of
 * the user's stored start point, then vibrates and posts a notification that opens
 * NavigationActivity. onHandleIntent runs on the IntentService worker thread, so the sleeps
 * between polls block only that thread. Each reply is parsed with Gson into CarInfo records. The
 * first record then updates the static taxiPoint and distance and the AfterTime cursor used by the
 * next request.
 */
package com.example.callcar;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Vibrator;
import android.util.Log;

import com.example.info.CarInfo;
import com.example.tools.DateManage;
import com.example.tools.HttpHelper;
import com.example.tools.TimeJiSuan;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrozo.hisensestz.R;
import com.mapbar.mapdal.NaviCoreUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpGet;

@SuppressWarnings("deprecation") 
public class TaxiRemindService extends IntentService
{
	private HttpRequest request;
	private String token;
	private String jsonStr=null;
	private String afterTime;
	private LinkedList<CarInfo> taxiInfoList;
	public static boolean flags = true;
    /**
     * Starts above the 900000 limit that the loop compares against. Being static, it keeps the
     * last computed distance across intents and other classes can read it.
     */
    public static int distance=9000100;
	public static Point taxiPoint = new Point(0, 0);// 出租车的点
	int x,y;
	private Point startPoint ;
	private Vibrator mVibrator;
	private Notification notification;
	private PendingIntent pendingintent;
	private NotificationManager notice ;
	public TaxiRemindService() {
	    super("TaxiRemindService");           //调用父类构造器
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onHandleIntent(Intent intent)
	{
		// A missing token becomes an empty string and is still sent as the Token header.
		SharedPreferences sharedPreferences = getSharedPreferences("calltaxi",MODE_PRIVATE);
		token=sharedPreferences.getString("Token","");
		x=sharedPreferences.getInt("startX", 0);//记录用户定位中心点
		y=sharedPreferences.getInt("startY", 10);//记录用户定位中心点
		mVibrator = (Vibrator)this.getApplication().getSystemService(VIBRATOR_SERVICE);
		notice =  (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
		// The cursor is the current time, passed through TimeJiSuan.getDateStr with 5. The one
		// space between date and time becomes %20 so the value fits in the query string.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");     
		Date curDate   =   new   Date(System.currentTimeMillis());//获取当前时间     
		afterTime=formatter.format(curDate);
		afterTime=TimeJiSuan.getDateStr(afterTime,5).replace(" ", "%20");
		startPoint = new Point(x, y);
		Log.v("BBBBBBBBBBBB", x+","+y);
		Log.v("k+",""+distance);
		// Stops only after a non-empty reply whose distance is at most 900000; until then each
		// pass waits before the next poll. Each intent starts with no reply of its own.
		jsonStr=null;
		while(jsonStr==null||distance>900000||jsonStr.equals("[]")){//服务停止的条件
		 try {
			// A new request is built on every pass so each poll carries the token and the latest
			// cursor. If the helper returns null, the equals call below throws and the outer catch
			// handles it.
			request = new HttpGet("http://203.0.113.10:1001/TaxiService/Vehicle_GetVehiclePositions/?Vehicles=川A-TTT03&AfterTime=" + afterTime);

			request.addHeader("Token",token);
			jsonStr = HttpHelper.putServerHeadResult("http://203.0.113.10:1001/TaxiService/Vehicle_GetVehiclePositions/?Vehicles=川A-TTT03&AfterTime="+afterTime,request);

			Log.v("AAAABBvv", "fuwu服务");
			
			if(!jsonStr.equals("[]"))
			 {	
			try{
				Log.v("CCCCBBvv", "fuwu服务");
			    Gson gson = new Gson();
			    // The TypeToken subclass keeps the generic type so Gson builds CarInfo objects. An
			    // empty list makes get(0) throw into the inner catch.
			    Type listType = new TypeToken<LinkedList<CarInfo>>() {}.getType();
			    taxiInfoList = gson.fromJson(jsonStr, listType);
			    Double lon=taxiInfoList.get(0).getLocation().getLongitude();
			    Double lat=taxiInfoList.get(0).getLocation().getLatitude();
			    afterTime=taxiInfoList.get(0).getLocationTime();
			    afterTime=DateManage.dateMa(afterTime).replace(" ", "%20");
  	          	// Degrees are scaled by 100000 and truncated to fit Point's ints, so a longitude
  	          	// of 104.065431 becomes 10406543.
  	          	int lonE5 = (int) (lon * 100000);
				int latE5 = (int) (lat * 100000);
				taxiPoint.set(lonE5, latE5);
				Log.v("p1是：",""+taxiPoint.x);
				Log.v("p2是：",""+startPoint.x);
				distance = NaviCoreUtil.distance(taxiPoint, startPoint);
				Log.v("K是：",""+distance);
				if(distance>900000){//距离
					try {
						Thread.sleep(3000);    //休眠
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
				else{
					// Within range, the code vibrates for 5 seconds and notifies with the default
					// sound and auto-cancel. A tap opens NavigationActivity in a new task with the
					// activities above it cleared. With a non-empty reply and a distance of at
					// most 900000 the loop then ends.
					mVibrator.vibrate(5000); 
					notification =new Notification();
			        
			        notification.flags = Notification.FLAG_AUTO_CANCEL;
			        notification.defaults = Notification.DEFAULT_SOUND;
			        Intent navigationIntent=new Intent(this,NavigationActivity.class);
			        navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP );
			        
			        pendingintent = PendingIntent.getActivity(this, 0,navigationIntent, 0);
			        notification.icon = R.drawable.ic_launcher;
			        notification.tickerText = "到达提醒";
			        
			        notification.setLatestEventInfo(this, "到达提醒", "您预订的出租车快要到了呦！", pendingintent);
			        notice.notify(0, notification);
				}
				 
				
			 }
			 catch (Exception e)
			 {
				
				// After a parse or index failure the code waits 3 seconds. Whether it polls again
				// depends on the distance left by the last successful parse.
				try {
					Thread.sleep(3000);    //休眠
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			 };
			}
			else{
				try {
					Thread.sleep(3000);    //休眠
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		  }
		   catch (Exception e) 		  
		   {
			   // After a request failure, including a null reply, the code waits 5 seconds before
			   // the loop checks again.
			   try {
					Thread.sleep(5000);    //休眠
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			   e.printStackTrace();
		   };

		}
	}

	
}
