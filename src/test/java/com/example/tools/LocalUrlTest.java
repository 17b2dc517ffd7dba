/*
 * Pins the exact URLs that LocalUrl builds: the bus position query; the route plan, with the city
 * percent-encoded as UTF-8 and fixed size and option parameters; and the coordinate conversion
 * query for the built-in lon1 and lat1.
 */
package com.example.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LocalUrlTest {
	@Test
	public void urlsCarryTheirParameters() {
		assertEquals("http://203.0.113.10:8998/BusService/Require_BusPosition/?RouteID=12&StationID=34&PreStaNum=3&Busselfid=B7",
				LocalUrl.getBusArrayInfoUrl("12", "34", 3, "B7"));
		assertEquals("http://203.0.113.11:8685/bus/getBusBigCity.jsp?&city=%E6%B3%B0%E5%B7%9E&orig=1,2&dest=3,4"
				+ "&width=1088&height=584&sort=0&customer=2&all=1&walkShow=1&merge=false&encode=utf-8",
				LocalUrl.getMapBarRoutePlanUrl("1,2", "3,4", "0"));
		assertEquals("http://203.0.113.11:8986/decode/get84to02.jsp?latlon=119.93289,32.4756;",
				LocalUrl.getMapBarPoiUrl(LocalUrl.lon1, LocalUrl.lat1));
	}
}
