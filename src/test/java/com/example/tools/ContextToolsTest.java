/*
 * Tests three things: the route list adapter's rows, view reuse and prefix search; the /Date(...)/
 * and minutes-back time helpers in the Shanghai zone; and FileTool.read, which must give an empty
 * string for a missing file.
 */
package com.example.tools;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.elrozo.hisensestz.R;
import com.example.info.AllRouteInfo;
import java.util.ArrayList;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextToolsTest {
	Context c = RuntimeEnvironment.getApplication();

	static String row(View v) {
		return ((TextView) v.findViewById(R.id.name)).getText() + "/" + ((TextView) v.findViewById(R.id.number)).getText();
	}

	@Test
	public void listAdapterRowsAndPrefixSearch() {
		ListAdapter a = new ListAdapter(c);
		assertEquals(0, a.getCount());
		ArrayList<AllRouteInfo> l = new ArrayList<>();
		// IDs 112, 12 and 2: searching "12" must match only the route whose number starts with 12,
		// not 112, which merely contains it.
		for (int id : new int[] {112, 12, 2}) {
			AllRouteInfo r = new AllRouteInfo();
			r.setRouteID(id);
			r.setRouteName(id + "路");
			l.add(r);
		}
		a.setDataSource(l);
		View v = a.getView(0, null, null);
		assertEquals("112路/112", row(v));
		assertSame(v, a.getView(1, v, null));
		assertEquals("12路/12", row(v));
		a.searchData("12");
		assertEquals(1, a.getCount());
		assertEquals("12路/12", row(a.getView(0, null, null)));
		// Passing null clears the search. The source list l still has three items, so searching
		// never removes entries from it.
		a.searchData(null);
		assertEquals(3, a.getCount());
		assertEquals(3, l.size());
	}

	@Test
	public void timeAndFileRules() {
		TimeZone tz = TimeZone.getDefault();
		// The default zone is set so the formatted times don't depend on the machine; it is
		// restored in the finally block.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			// The millisecond count is read as an instant and shown in Shanghai time, 8 hours
			// ahead of UTC. The +0800 suffix shifts it no further.
			assertEquals("2023/11/15 18:13:20", DateManage.dateMa("/Date(1700043200000+0800)/"));
			// Going ten minutes back from five past midnight must cross into the previous day,
			// here a leap day.
			assertEquals("2024/02/29 23:55:00", TimeJiSuan.getDateStr("2024/03/01 00:05:00", 10));
		} finally {
			TimeZone.setDefault(tz);
		}
		assertEquals("", FileTool.read(c, "none"));
	}
}
