/*
 * Static helpers that parse and format dates with SimpleDateFormat, and shift times by offsets or
 * seconds. A new formatter is built on every call, so no formatter is shared between threads.
 */
package com.bratavik.android.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateTimeUtil {

	private DateTimeUtil() {}

	public static SimpleDateFormat getSimpleDateFormat(String format, TimeZone tz) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setTimeZone(tz);
		return sdf;
	}

	public static Date toDate(String time, final String format) {
		// With no time zone given, parsing assumes GMT+8.
		return toDate(time, format, TimeZone.getTimeZone("GMT+8"));
	}

	public static Date toDate(String time, final String format, TimeZone tz) {
		// Null or empty text gives null, while text that does not match the format throws
		// RuntimeException wrapping the ParseException.
		if (time == null || "".equals(time)) {
			return null;
		}
		if (format == null) {
			throw new IllegalArgumentException("`format` must not be null.");
		}
		try {
			return getSimpleDateFormat(format, tz).parse(time);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	public static String toString(Date date, String format) {
		if (date == null) {
			return null;
		}
		if (format == null) {
			throw new IllegalArgumentException("`format` must not be null.");
		}
		// Formats in the device's default time zone, not in the GMT+8 that toDate assumes.
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 将需要偏移的时间戳转换成时间偏移
	 *
	 * @param timestamp 当前时间戳
	 * @return 时间偏移量
	 */
	public static long calcTimeOffset(long timestamp) {
		return System.currentTimeMillis() - timestamp;
	}

	/**
	 * 针对时间戳进行偏移转换
	 *
	 * @param timeOffset 需要转换的时间戳
	 * @return 返回转换后的时间
	 */
	public static Date getDateWithTimeOffset(long timeOffset) {
		// The inverse of calcTimeOffset: an offset of 1000 taken when now was 10000 gives, when
		// now is 15000, the date 14000.
		return new Date(System.currentTimeMillis() - timeOffset);
	}

	/**
	 * 对给定的时间增加指定的时间长度
	 *
	 * @param date 日期
	 * @param value 时间数值
	 * @return 偏移后的时间
	 */
	public static Date addSecond(Date date, int value) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar carries over into larger fields, so 12:00:59 plus 2 gives 12:01:01; a negative
		// value moves back.
		c.add(Calendar.SECOND, value);
		return c.getTime();
	}

}
