/*
 * Formats dates and times with fixed China-locale patterns. It also reads the current year and
 * month.
 */
package com.drabetro.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public final class DateUtils
{
	/** 小于这个数的时间按秒算，否则按毫秒算 */
	private static final long SECONDS_LIMIT = 100000000000L;

	private DateUtils()
	{
	}

	/** yyyy-MM-dd HH:mm */
	public static String formatDate(Date date)
	{
		// SimpleDateFormat is not thread-safe, so each call builds its own.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

	public static String formatDate(long millis)
	{
		return formatDate(new Date(millis));
	}

	/** MM-dd HH:mm；time 可以是秒，也可以是毫秒 */
	public static String formatTime(long time)
	{
		// A timestamp in seconds such as 1400000000 is below the limit and is multiplied by 1000.
		// A millisecond value at or above the limit is used as it is.
		long millis = time < SECONDS_LIMIT ? time * 1000L : time;
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}

	/** 数字时间按 formatTime(long)，其余原样返回 */
	public static String formatTime(String time)
	{
		try
		{
			// Surrounding whitespace is dropped before parsing. Any text that is not a whole
			// number is returned unchanged.
			return formatTime(Long.parseLong(time.trim()));
		}
		catch (NumberFormatException e)
		{
			return time;
		}
	}

	/** 今天加 dayOffset 天：M月d日 */
	public static String formatDay(int dayOffset, long nowMillis)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(nowMillis);
		// Calendar.add rolls the month and year over, e.g. an offset of 1 on the last day of a
		// month gives the 1st of the next month.
		calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
		return new SimpleDateFormat("M月d日", Locale.CHINA).format(calendar.getTime());
	}

	public static int getYear()
	{
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 1-12 */
	public static int getMonth()
	{
		// Calendar.MONTH counts from 0, so January becomes 1.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}
}
