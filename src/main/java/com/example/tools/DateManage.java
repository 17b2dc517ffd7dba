/*
 * The millisecond count is formatted in the device's default time zone, not in the offset the
 * server sent.
 */
package com.example.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns the server's "/Date(ms+0800)/" times into "yyyy/MM/dd HH:mm:ss".
 */
public class DateManage {
	public static String dateMa(String date) {
		String ms = date.substring(date.indexOf('(') + 1);
		// Example: "/Date(1000+0800)/" leaves "1000" after the cut at '('; the +0800 part is
		// dropped.
		ms = ms.split("[+)-]")[0];
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(Long.parseLong(ms)));
	}
}
