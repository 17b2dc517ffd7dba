/*
 * Parses and formats with one pattern in the device's default time zone, so the output keeps the
 * input's form.
 */
package com.example.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time arithmetic on "yyyy/MM/dd HH:mm:ss" strings.
 */
public class TimeJiSuan {
	/**
	 * Returns the time n minutes before time, in the same form.
	 */
	public static String getDateStr(String time, int n) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			Date date = format.parse(time);
			// Example: n 15 turns 00:10:00 into 23:55:00 of the day before, and a negative n moves
			// forward; the long operand keeps large n from overflowing int.
			return format.format(new Date(date.getTime() - n * 60000L));
		} catch (ParseException e) {
			// Text that does not parse ends as IllegalArgumentException, with the text as its
			// message and the ParseException as its cause.
			throw new IllegalArgumentException(time, e);
		}
	}
}
