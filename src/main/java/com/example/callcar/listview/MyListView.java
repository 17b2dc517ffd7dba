/*
 * The pull works across three calls: onInterceptTouchEvent records where a press starts,
 * onTouchEvent grows the header on moves and decides at release, and onRefreshComplete ends the
 * refresh. The footer's click listener, onFenyeComplete, fenYeGone and fenYeReset set the footer's
 * text and visibility as the caller pages. The header and footer only change how the list looks;
 * loading the data is left to the two listeners.
 */
package com.example.callcar.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ListView;

/**
 * A list with a pull-down refresh header and a "more" footer. Pulling the top of the list down
 * far enough and letting go calls the refresh listener; a click on the footer calls the last-item
 * listener.
 */
public class MyListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface RefreshListViewLastItemOnclickLinsner {
		void onRefresh();
	}

	/** How far, in pixels, the list must be pulled down to refresh. */
	private static final int PULL_DISTANCE = 80;

	private final TextView header;
	private final TextView footer;
	private OnRefreshListener refreshListener;
	private RefreshListViewLastItemOnclickLinsner lastItemListener;
	/**
	 * True from a release past PULL_DISTANCE until onRefreshComplete. While it is true, new
	 * presses are not tracked as pulls, so a caller that never calls onRefreshComplete turns
	 * pulling off for good.
	 */
	private boolean refreshing;
	/**
	 * Y of the press that may start a pull, or -1 when the current press can't pull; every release
	 * resets it to -1.
	 */
	private float downY = -1;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = newRow(context, "下拉刷新");
		header.setVisibility(View.GONE);
		// ListView lays out a header even when it is gone: the wrapper takes no room while
		// the text in it is hidden.
		LinearLayout headerWrapper = new LinearLayout(context);
		headerWrapper.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// False makes the wrapper unselectable, so a tap on the header does nothing as a list
		// item.
		addHeaderView(headerWrapper, null, false);
		footer = newRow(context, "更多");
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a listener a click leaves the footer text unchanged.
				if (lastItemListener != null) {
					// This text stays until onFenyeComplete or fenYeReset puts "更多" back. A second
					// click while it shows calls the listener again.
					footer.setText("正在加载…");
					lastItemListener.onRefresh();
				}
			}
		});
		// The footer is not selectable as an item; its own click listener handles taps.
		addFooterView(footer, null, false);
	}

	private static TextView newRow(Context context, String text) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, 20, 0, 20);
		return row;
	}

	/**
	 * Null turns pulling off: a long pull then only hides the header at release.
	 */
	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setLastItemOnclickLinsner(RefreshListViewLastItemOnclickLinsner listener) {
		lastItemListener = listener;
	}

	/** Sees every press, also one that a row takes before the list takes the pull over. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A pull counts only when it starts with the first row in view; the hidden header
			// takes no room, so a new layout may leave it out above that row.
			boolean firstRowInView = getFirstVisiblePosition() <= getHeaderViewsCount()
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			// Example: a press at y 300 with the first row at the top stores 300. A press lower in
			// a scrolled list, or any press during a refresh, stores -1, and its moves and release
			// are ignored.
			downY = firstRowInView && !refreshing ? ev.getY() : -1;
		}
		// Returns the superclass's answer, so recording the press never takes it away from a row.
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Only downward movement shows the header; moving back above the press point leaves
			// the header as it was.
			if (downY >= 0 && ev.getY() - downY > 0) {
				header.setVisibility(View.VISIBLE);
				// Example: a press at 300 moved to 350 (50 px) shows "下拉刷新"; at 390 (90 px, past
				// 80) it shows "松开刷新".
				header.setText(ev.getY() - downY >= PULL_DISTANCE ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			// With no listener the release falls through and hides the header, even after a long
			// pull.
			if (downY >= 0 && ev.getY() - downY >= PULL_DISTANCE && refreshListener != null) {
				refreshing = true;
				header.setVisibility(View.VISIBLE);
				header.setText("正在刷新…");
				refreshListener.onRefresh();
			} else if (!refreshing) {
				// Reached on a short pull or a tap. It is skipped while refreshing, so the "正在刷新…"
				// text stays up.
				header.setVisibility(View.GONE);
			}
			// Reset so that the next press must pass the first-row check again.
			downY = -1;
			break;
		}
		// Every event still goes on to ListView, so scrolling and row clicks work as usual during
		// a pull.
		return super.onTouchEvent(ev);
	}

	/** Hides the header after a refresh. */
	public void onRefreshComplete() {
		// Call it after every refresh; until then pulls are ignored and the refreshing text stays.
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	/** Puts the footer back to "more" after a page has loaded. */
	public void onFenyeComplete() {
		// Leaves visibility as it is, so it doesn't bring back a footer hidden by fenYeGone.
		footer.setText("更多");
	}

	/** Hides the footer: there are no more pages. */
	public void fenYeGone() {
		// The text is left as it is; only fenYeReset shows the footer again.
		footer.setVisibility(View.GONE);
	}

	/** Shows the footer again. */
	public void fenYeReset() {
		footer.setVisibility(View.VISIBLE);
		footer.setText("更多");
	}
}
