/*
 * Lists saved points read from the "poi" records and returns the tapped one to the caller.
 * onCreate reads the list before building the adapter, since the adapter's count and rows read
 * historyList directly. Rows are shown newest-first by mapping each list position to its mirror
 * index. A tap puts the name, position and memo into a result intent with code 2120 and finishes
 * the screen.
 */
package com.elrozo.hisensestz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.info.MapPoiInfo;
import com.example.tools.MyListView;
import com.example.tools.RWDBtool;

import java.util.ArrayList;

public class B03_FavoritesPoiActivity extends Activity {

	private ArrayList<MapPoiInfo> historyList;
	private ImageButton back;
	private MyListAdapter listAdapter;
	private MyListView listView;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_collect);
		initUI();
		initCallBack();
		getData();
		initListView();
	}

	private void getData() {
		// The list is loaded only here, so entries saved while this screen is open do not appear
		// until it is recreated.
		historyList = RWDBtool.readDB_name(this, "poi");
	}

	private void initCallBack() {

	}

	private void initUI() {
		listView = (MyListView) findViewById(R.id.listview);
		back = (ImageButton) findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initListView() {
		listView = (MyListView) findViewById(R.id.listview);
		listAdapter = new MyListAdapter();
		listView.setAdapter(listAdapter);

	}

	class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return historyList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the text views cached in the tag instead of looking them up
			// again.
			if (null == convertView) {
				holder = new ViewHolder();

				convertView = getLayoutInflater().inflate(R.layout.sql_item,
						null);

				holder.nameTextView = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.memoTextView = (TextView) convertView
						.findViewById(R.id.textView2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The index size - 1 - position shows the list in reverse. With three entries,
			// position 0 shows index 2 and position 2 shows index 0.
			holder.nameTextView.setText(historyList.get(historyList.size() - 1 - position).getPoiName()
					.toString());
			holder.memoTextView.setVisibility(View.VISIBLE);
			holder.memoTextView.setText(historyList.get(historyList.size() - 1 - position).getMemo());
			// A new listener is set each time a row is bound, so a recycled row returns the entry
			// for its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent();
					intent.putExtra("name",
							historyList.get(historyList.size() - 1 - position).getPoiName().toString());
					intent.putExtra(
							"position",
							historyList.get(historyList.size() - 1 - position)
									.getPoiPosition().toString());
					intent.putExtra("Memo",
							historyList.get(historyList.size() - 1 - position).getMemo().toString());
					// The caller reads the three extras under result code 2120.
					B03_FavoritesPoiActivity.this.setResult(2120, intent);
					finish();
				}
			});

			return convertView;

		}
	}

	public final class ViewHolder {

		public TextView nameTextView;
		public TextView memoTextView;
	}

}
