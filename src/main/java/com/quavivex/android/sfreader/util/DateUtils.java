/*
 * Converts between date-time strings and Date values, mostly with the yyyy-MM-dd HH:mm:ss pattern,
 * and classifies how far a saved time lies from now. A fresh SimpleDateFormat is built inside each
 * method, so no formatter state is shared between calls. parseDayOffset parses the string and
 * hands the Date to dayOffsetOf; the other methods stand alone.
 */
package com.quavivex.android.sfreader.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
	/**
	 * 解析与当前日期相差的天数
	 * @return 0表示当天，1表示前一天，2表示往年，-1表示其它，-2表示解析失败
	 */
	public static int parseDayOffset(String savedTime) {
		// -2 survives as the result whenever parsing throws, including for a null string, since
		// every exception is caught.
		int dayOffset = -2;
		try {
			SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date savedDate = mFormat.parse(savedTime);
			dayOffset = dayOffsetOf(savedDate);
		} catch (Exception e) {
		}
		return dayOffset;

	}

	private static int dayOffsetOf(Date date) {
		int offset = -2;
		try {
			SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date currentDate = new Date();
			// Any earlier calendar year gives 2, even a single day back: saved on the last day of
			// one year with today the first day of the next yields 2, not 1. A later year gives a
			// negative offset and falls through to the day-of-year test.
			int yearOffset = currentDate.getYear() - date.getYear();
			if (yearOffset > 0) {
				offset = 2;
			} else {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(currentDate);
				int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

				calendar.setTime(date);
				// Same-year day-of-year difference: saved the day before today gives 1, two or
				// more days back or any later day gives -1.
				int dayOffset = currentDay - calendar.get(Calendar.DAY_OF_YEAR);
				if (dayOffset == 0) {
					offset = 0;
				} else if (dayOffset == 1) {
					offset = 1;
				} else {
					offset = -1;
				}
			}
		} catch (Exception e) {
			offset = -2;
		}
		return offset;
	}

	/**
	 * 将Date类型转换为yyyy-MM-dd HH:mm:ss格式的字符串
	 * 
	 * @param date
	 *            Date类型的日期
	 * @return String 格式yyyy-MM-dd HH:mm:ss的字符串
	 */
	public static String formatDateTime(Date date) {
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return mFormat.format(date);
	}

	/**
	 * 获取当前系统日期（yyyy-MM-dd HH:mm:ss）
	 * 
	 * @return String格式的当前系统日期
	 */
	public static String currentDateTime() {
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return mFormat.format(Calendar.getInstance().getTime());
	}

	public static String currentShortDateTime() {
		SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm");
		return mFormat.format(Calendar.getInstance().getTime());
	}
	
	/**
	 * Builds [hh:]mm:ss with two-digit padding, with hours only when nonzero: 3725 gives 01:02:05,
	 * 59 gives 00:59 and 36000 gives 10:00:00.
	 */
	public static String formatDuration(int seconds) {
		String duration = "";
		// 当前点分钟数（需要补0）
		int minutes = seconds%3600/60;
		int remainSeconds = seconds%60;
		int hours = seconds/3600;
		if (hours > 0) {
			if (hours < 10) {
				duration = duration + "0"+hours+":";
			} else {
				duration = duration + hours+":";
			}
		}
		if (minutes < 10) {
			duration = duration+"0"+minutes;
		} else {
			duration = duration + minutes;
		}
		if (remainSeconds < 10) {
			duration = duration +":" + 0 + remainSeconds;
		} else {
			duration = duration +":"+ remainSeconds;
		}
		return duration;
	}

	/**
	 * 获取两个时间点的格式化表示（今年显示为06-19 11:04,其它年份显示为2010-12-20 09:44）
	 * @param savedTime 比较的时间
	 */
	public static String formatRelativeTime(String savedTime) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat mFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
		try {
			Date savedDate = mFormat.parse(savedTime);
			// A time in the current year loses its year and seconds; a time in any other year
			// keeps the year and loses only the seconds.
			if (date.getYear() != savedDate.getYear()) {
				mFormat = new SimpleDateFormat("yyy-MM-dd HH:mm");
				savedTime = mFormat.format(savedDate);
			} else {
				mFormat = new SimpleDateFormat("MM-dd HH:mm");
				savedTime = mFormat.format(savedDate);
			}
		} catch (ParseException e) {
			// An unparsable input returns an empty string, not the original text.
			savedTime = "";
			e.printStackTrace();
		}

		return savedTime;

	}

	/**
	 * 根据年份和月份计算与当前时间相差的年数
	 * @param savedTime 比较的时间（yyyy-MM）
	 */
	public static int monthsAgo(String savedTime) {
		// Counts years despite the name, and returns 0 when savedTime does not parse as yyyy-MM.
		// With now at 2024-06, a saved 2022-09 gives 1 and a saved 2022-03 gives 2.
		int monthCount = 0;
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM");
		try {
			Date savedDate = mFormat.parse(savedTime);
			int savedYear = savedDate.getYear();
			int nowYear = date.getYear();
			int savedMonth = savedDate.getMonth();
			int nowMonth = date.getMonth();
			if (nowMonth < savedMonth) {
				monthCount = nowYear - savedYear - 1;
			} else {
				monthCount = nowYear - savedYear;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return monthCount;
	}

	/**
	 * 字符串解析成日期
	 */
	public static Date parseDateTime(String dateString) {
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Stays null when the string does not parse, so callers must check for null.
		Date d = null;
		try {
			d = parser.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;

	}
}
