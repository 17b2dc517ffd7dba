/*
 * Shows the user's past taxi-call orders in a pull-to-refresh list that can load further pages. On
 * start it shows a cached copy from the "orderInfo" file when one exists, and otherwise fetches
 * page one from the server. Worker threads run the HTTP requests and fill the shared fields
 * historyList, fenyeList and jsonStr, then post a code to handler. The handler does all list and
 * view updates on the main thread. The shuaxin flag keeps only one request running at a time, and
 * every path that finishes a request must clear it.
 */
package com.example.callcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.callcar.listview.MyListView;
import com.example.callcar.listview.RotateView;
import com.example.info.CallLogInfo;
import com.example.info.HistoryOrder;
import com.example.info.VisitorInfo;
import com.example.tools.FileTool;
import com.example.tools.HttpHelper;
import com.google.gson.Gson;
import com.elrozo.hisensestz.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpRequest;
import org.apache.http.client.methods.HttpGet;

/**
 * 召车历史订单界面
 */
public class HistoryOrderActivity extends Activity {

	/** 是否正在刷新或加载 **/
	boolean shuaxin = false;
	/**
	 * Holds the orders the list shows, starting with page one; the paging handler cases append
	 * later pages to its data list.
	 */
	private HistoryOrder historyList = new HistoryOrder();
	/**
	 * Holds only the latest page fetched by fenye(), until handler case 2 or 3 copies it into
	 * historyList.
	 */
	private HistoryOrder fenyeList = new HistoryOrder();
	private String token;
	private String timeStr;
	private SharedPreferences mySharedPreferences;
	// 来自服务器的json字符串
	private String jsonStr;
	// 分页
	private int pageIndex = 1;
	/**
	 * Rows per request; fenye() also compares each page's size against it to decide whether more
	 * pages exist.
	 */
	private int pageSize = 10;
	// 刷新图片按钮
	private RotateView shuaxinimage;
	private RelativeLayout rl_top;
	// 召车数量
	private TextView totalCount;
	private ImageButton callBack;
	private MyListView listView;
	private MyListAdapter myadapter;
	// 评价回来的json字符串
	private String jsonPing;
	// 判断评价是否成功
	private VisitorInfo info;
	private String fileString;
	// 刷新和更多时的线程
	Thread thread;

	/** 刷新重载线程用于加载最新的一页信息 **/
	Runnable reloadRunnable = new Runnable() {
		// Runs on a worker thread after pull-to-refresh and fetches page one again, with the Token
		// header from the preferences.
		@Override
		public void run() {
			try {
				HttpRequest hr = new HttpGet(
						"http://203.0.113.10:1001/TaxiService/CALLTAXILOG_GetList/"
								+ "?page=1&pageSize=" + pageSize
								+ "&AfterTime=2013/09/23%2019:24:00");
				hr.addHeader("Token", token);
				// The helper gets both the URL and the request that carries the header, and
				// returns the response body as JSON text.
				jsonStr = HttpHelper
						.putServerHeadResult(
								"http://203.0.113.10:1001/TaxiService/CALLTAXILOG_GetList/"
										+ "?page=1&pageSize=" + pageSize
										+ "&AfterTime=2013/09/23%2019:24:00",
								hr);
				Gson gson = new Gson();
				historyList = gson.fromJson(jsonStr, HistoryOrder.class);
				if (!historyList.getDataList().equals("[]")) {
					// Goes straight to case 5, so a pull-to-refresh rebuilds the list without
					// rewriting the "orderInfo" cache file.
					handler.sendEmptyMessage(5);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any network or parse failure ends the refresh animation and clears shuaxin
				// through case 0, so the user can try again.
				handler.sendEmptyMessage(0);
			}

		}
	};

	/** 初始化请求服务器时使用 **/
	Runnable loadRunnable = new Runnable() {
		// Loads page one on a worker thread at first start and from the refresh icon, and goes
		// through case 1 so that the result is also cached.
		@Override
		public void run() {
			try {
				HttpRequest hr = new HttpGet(
						"http://203.0.113.10:1001/TaxiService/CALLTAXILOG_GetList/"
								+ "?page=1&pageSize="
								+ pageSize
								+ "&AfterTime=2013/09/23%2019:24:00");
				hr.addHeader("Token", token);
				jsonStr = HttpHelper.putServerHeadResult(
						"http://203.0.113.10:1001/TaxiService/CALLTAXILOG_GetList/"
								+ "?page=1&pageSize="
								+ pageSize
								+ "&AfterTime=2013/09/23%2019:24:00", hr);
				Gson gson = new Gson();
				historyList = gson.fromJson(jsonStr, HistoryOrder.class);
				// A reply without a data list counts as "no orders yet" (case 6), not as an error.
				if (historyList != null && historyList.getDataList() != null) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(6);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(0);
			}
		}
	};
	/**
	 * Created on the main thread with the activity, so worker threads post only codes here and all
	 * view changes run on the UI thread.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("SimpleDateFormat")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			/** 没有取到数据：结束刷新和加载，可以再试 **/
			case 0:
				// Both indicators are closed because case 0 serves failed refreshes and failed
				// page loads alike.
				listView.onRefreshComplete();
				listView.onFenyeComplete();
				shuaxin = false;
				break;
			case 1:

				try {
					Gson gson = new Gson();
					String str = gson.toJson(historyList, HistoryOrder.class);
					// Caches the full reply as JSON, so the next start can show it at once; case 5
					// then draws the list.
					FileTool.save(HistoryOrderActivity.this, "orderInfo", str);
					handler.sendEmptyMessage(5);

				} catch (Exception e2) {
					e2.printStackTrace();
				}

				break;
			case 2:
				// A full page arrived, so it is appended and the "more" footer stays, ready for
				// the next page.
				historyList.getDataList().addAll(fenyeList.getDataList());
				myadapter.notifyDataSetChanged();
				listView.onFenyeComplete();
				listView.invalidate();
				shuaxin = false;
				break;

			case 3:
				historyList.getDataList().addAll(fenyeList.getDataList());
				myadapter.notifyDataSetChanged();
				// A page shorter than pageSize is the last one, so the footer is hidden and no
				// further paging is offered.
				listView.fenYeGone();
				listView.invalidate();
				shuaxin = false;
				break;
			/**
			 * 判断评价是否成功
			 */
			case 4:
				Gson g = new Gson();
				// Parses the rating reply stored in jsonPing, and its success flag picks the toast
				// to show.
				info = g.fromJson(jsonPing, VisitorInfo.class);
				if (info.getSucess()) {
					Toast.makeText(HistoryOrderActivity.this, "谢谢您的评价！", 2000)
							.show();
				} else {
					Toast.makeText(HistoryOrderActivity.this, "网络超时！", 2000)
							.show();
				}

				break;
			case 5:
				// The list now holds only page one again, so paging restarts from it.
				pageIndex = 1;
				totalCount
						.setText("  (成功" + historyList.getTotalSuccessCount() + "次)");
				myadapter = new MyListAdapter();
				// The paging footer is reset when there are rows, and hidden otherwise.
				if (historyList != null && historyList.getDataList() != null) {
					listView.fenYeReset();
				} else {
					listView.fenYeGone();
				}
				// A new adapter is set each time, so the list picks up a historyList object that
				// may have been replaced.
				listView.setAdapter(myadapter);
				listView.onRefreshComplete();
				listView.onFenyeComplete();
				listView.invalidate();
				myadapter.notifyDataSetChanged();
				shuaxin = false;
				break;

			case 6:
				Toast.makeText(HistoryOrderActivity.this, "您还没有发起召车呢！", 2000)
						.show();
				break;
			default:
				break;
			}
		}

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_history_order);
		/** 取出存的token和timeStr **/
		SharedPreferences sp = getSharedPreferences("calltaxi", MODE_PRIVATE);
		// The token is sent as a header on every request; the stored timeStr only decides whether
		// the cache file is tried first.
		token = sp.getString("Token", "");
		timeStr = sp.getString("timeStr", "");
		/** 判断有没有存的timeStr **/
		if (timeStr.equals("")) {
			// 直接从服务器获取
			timeStr = "2013/09/23%2019:24:00";
			// With no stored timeStr there is no cache to trust, so the first page comes from the
			// server.
			try {
				thread = new Thread(loadRunnable);
				thread.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A stored timeStr means an earlier visit reached onStop, so the cached reply is shown
			// without a network call.
			fileString = FileTool.read(HistoryOrderActivity.this, "orderInfo");
			if (fileString != null && !fileString.equals("")) {
				Log.v("fileStringAA", fileString);
				Gson gson = new Gson();
				historyList = gson.fromJson(fileString, HistoryOrder.class);
				handler.sendEmptyMessage(5);
			} else {
				thread = new Thread(loadRunnable);
				thread.start();
			}
		}
		// Views must be bound before the listeners below use shuaxinimage and listView.
		initView();
		Aboutrefresh();

		/** 刷新事件 **/
		shuaxinimage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Ignores clicks while a request is running; the handler clears shuaxin when it
				// finishes.
				if (!shuaxin) {
					shuaxin = true;
					shuaxinimage.startRotate();
					try {
						thread = new Thread(loadRunnable);
						thread.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		refreshAndFenYe();

	}

	/**
	 * Wires pull-to-refresh to reloadRunnable and the last-item click to fenye(). Both share
	 * shuaxin, so a refresh and a page load never overlap.
	 */
	private void refreshAndFenYe() {

		/** 刷新事件 **/
		listView.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// If a request is already running, the pull gesture is closed at once and no new
				// thread starts.
				if (shuaxin) {
					listView.onRefreshComplete();
				} else {
					shuaxin = true;
					try {
						// Before reloading, it walks an index down from size minus pageSize while
						// the index is above pageSize minus one, removing each of those rows.
						if (historyList.getDataList().size() >= pageSize) {
							System.out.println("执行了？");
							for (int i = historyList.getDataList().size()
									- pageSize; i > pageSize - 1; i--) {
								historyList.getDataList().remove(i);
							}
							myadapter.notifyDataSetChanged();
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					shuaxinimage.startRotate();
					try {
						thread = new Thread(reloadRunnable);
						thread.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		/** 分页事件 **/
		listView.setLastItemOnclickLinsner(new MyListView.RefreshListViewLastItemOnclickLinsner() {
			@Override
			public void onRefresh() {
				// fenye() blocks on the network, so it runs on its own thread and reports back
				// only through handler codes.
				if (!shuaxin) {
					shuaxin = true;
					thread = new Thread(new Runnable() {
						@Override
						public void run() {
							fenye();
						}
					});
					thread.start();
				}
			}
		});
	}

	/**
	 * 分页
	 */
	protected void fenye() {
		// Moves to the next page before the request; on failure it steps back below, so the same
		// page is requested again next time.
		pageIndex += 1;
		try {
			HttpRequest hr = new HttpGet(
					"http://203.0.113.10:1001/TaxiService/CALLTAXILOG_GetList/"
							+ "?page=" + pageIndex + "&pageSize=" + pageSize
							+ "&AfterTime=2013/09/23%2019:24:00");
			hr.addHeader("Token", token);
			jsonStr = HttpHelper.putServerHeadResult(
					"http://203.0.113.10:1001/TaxiService/CALLTAXILOG_GetList/"
							+ "?page=" + pageIndex + "&pageSize=" + pageSize
							+ "&AfterTime=2013/09/23%2019:24:00", hr);
			Log.v("分页得到什么东东了", jsonStr);
		} catch (Exception e) {
			// A network failure leaves jsonStr null, so Gson returns null and the code handles it
			// as a missing page.
			jsonStr = null;
		}

		try {
			Gson gson = new Gson();
			fenyeList = gson.fromJson(jsonStr, HistoryOrder.class);
		} catch (Exception e2) {
			fenyeList = null;
			e2.printStackTrace();
		}

		// 这一页没取到时页码退回，下次再取这一页
		if (fenyeList == null || fenyeList.getDataList() == null) {
			pageIndex -= 1;
			handler.sendEmptyMessage(0);
		} else if (fenyeList.getDataList().size() < pageSize) {
			// For example, with pageSize 10 a page of 4 rows sends 3 (last page), while a page of
			// 10 sends 2.
			handler.sendEmptyMessage(3);
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	// 刷新图标绑定
	private void Aboutrefresh() {
		// Binds the rotating refresh icon and links it to the top bar through
		// RotateView.ChangeClick.
		shuaxinimage = (RotateView) this.findViewById(R.id.shuaxinImg);
		shuaxinimage.setRotateSpeed(500);
		rl_top = (RelativeLayout) this.findViewById(R.id.relativeLayout1);
		RotateView.ChangeClick(rl_top, shuaxinimage);
	}

	private void initView() {
		totalCount = (TextView) findViewById(R.id.zhaoCheShu);
		callBack = (ImageButton) findViewById(R.id.back_btn);
		callBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				HistoryOrderActivity.this.finish();
			}
		});
		listView = (MyListView) findViewById(R.id.orderlist);
	}

	/**
	 * Saves the current time with spaces written as %20, the same form as the default value in
	 * onCreate. A saved value is what makes the next start read the cache file.
	 */
	@SuppressLint("SimpleDateFormat")
	protected void onStop() {
		super.onStop();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		timeStr = formatter.format(curDate);
		timeStr = timeStr.replace(" ", "%20");
		mySharedPreferences = getSharedPreferences("calltaxi",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("timeStr", timeStr);
		// commit() writes the preference before the call returns, so the value is in place even if
		// the process ends soon after stopping.
		editor.commit();
	}

	/****************************** 历史召车数据适配器 ************************************************/
	class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns zero rows when there is no reply or no data list, so the list can be drawn
			// before any data arrives.
			return historyList != null && historyList.getDataList() != null ? historyList
					.getDataList().size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses row views through ViewHolder, so each call sets every field again; otherwise a
		 * recycled row would keep values from another order.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = getLayoutInflater().inflate(R.layout.item_order,
						null);
				holder.startTextView = (TextView) convertView
						.findViewById(R.id.orderstart);
				holder.endTextView = (TextView) convertView
						.findViewById(R.id.orderend);
				holder.plateTextView = (TextView) convertView
						.findViewById(R.id.orderchepai);
				holder.stateTextView = (TextView) convertView
						.findViewById(R.id.orderpingjia);
				holder.scoreTextView = (TextView) convertView
						.findViewById(R.id.orderscore);
				holder.reviewTextView = (TextView) convertView
						.findViewById(R.id.orderneirong);
				holder.pingjia = (LinearLayout) convertView
						.findViewById(R.id.disan);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.startTextView.setText(historyList.getDataList()
					.get(position).getCTL_ORIGINADDRESS());
			holder.endTextView.setText(historyList.getDataList()
					.get(position).getCTL_DESTINATIONADDRESS());

			String str1 = null;
			try {
				str1 = historyList.getDataList().get(position).getCTL_VEHICLES_CONFIRM();
				if (str1.equals("") || str1 == null) {
					str1 = "无";
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				str1 = "无";
			}
			holder.plateTextView.setText("车牌  ：" + str1);
			// 得到评价状态
			int i = historyList.getDataList().get(position).getCTL_ISSUCCESS();
			// The rating block starts hidden on every bind, because a recycled row may still show
			// it from an order that was rated.
			holder.pingjia.setVisibility(View.GONE);
			// Status 0 means not rated, and status 2 means rated and shows the rating block; any
			// other value shows the call as unsuccessful.
			if (i == 0) {
				holder.stateTextView.setText("评价状态：未评价");

			} else if (i == 2) {
				holder.pingjia.setVisibility(View.VISIBLE);
				holder.stateTextView.setText("评价状态：已评价");

			} else {
				holder.stateTextView.setText("评价状态：召车未成功");
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opening a row passes the order's relation id and its start and end positions
					// to OrderNavigationActivity.
					Intent intent = new Intent(HistoryOrderActivity.this,
							OrderNavigationActivity.class);
					intent.putExtra("RelateID", historyList.getDataList()
							.get(position).getCTL_RELATEID());
					intent.putExtra("StartPosition", historyList.getDataList()
							.get(position).getCTL_ORIGINPOSITION());
					intent.putExtra("EndPosition", historyList.getDataList()
							.get(position).getCTL_DESTINATIONPOSITION());
					startActivity(intent);
				}
				});
			// 评分
			holder.scoreTextView.setText("评价分："
					+ historyList.getDataList().get(position)
							.getCTL_REVIEWSCORE());

			String str2 = null;
			try {
				str2 = historyList.getDataList().get(position).getCTL_REVIEWDESC();
				// A missing review text is shown as "无", like a missing plate above.
				if (str2 == null) {
					str2 = "无";
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				str2 = "无";
			}
			holder.reviewTextView.setText("评价内容：" + str2);

			return convertView;
		}

	}

	/**
	 * Keeps one row's views after the first lookup, so getView does not search the row layout
	 * again.
	 */
	public final class ViewHolder {
		public TextView startTextView;
		public TextView endTextView;
		public TextView plateTextView;
		public TextView stateTextView;
		public TextView scoreTextView;
		public TextView reviewTextView;
		public LinearLayout pingjia;

	}

}
