/*
 * Converts between epoch milliseconds and date-time text, and also converts a UTC time string to
 * local time and checks whether two timestamps fall on the same day. getTime does the formatting,
 * and getDate and the current-time helpers call it. Nearly every method builds a new
 * SimpleDateFormat on each call. When parsing fails, the exception is printed and a fallback (0,
 * "0" or false) is returned instead of being thrown.
 */
package com.talvirio.common.utils;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {
	/**
	 * getTime does not format with this shared instance; passing it only selects a new formatter
	 * with the same pattern.
	 */
	public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DEFAULT_TIME_ZONE = "UTC";
	/**
	 * Same fields as the default pattern but with no separators, so the output is fourteen digits.
	 */
	private static final String DEFAULT_LOCAL_TIME_FORMAT = "yyyyMMddHHmmss";

	/**
	 * The constructor throws, so the class cannot be instantiated, not even through reflection.
	 */
	private TimeUtils() {
		throw new AssertionError();
	}

	public static String getTime(final long timeInMillis, SimpleDateFormat dateFormat) {
		// A null format, or DEFAULT_DATE_FORMAT, uses a new "yyyy-MM-dd HH:mm:ss" formatter per call.
		SimpleDateFormat format = (dateFormat == null || dateFormat == DEFAULT_DATE_FORMAT) ? new SimpleDateFormat(DEFAULT_TIME_FORMAT) : dateFormat;
		return format.format(new Date(timeInMillis));
	}

	public static String getTime(final long timeInMillis) {
		return getTime(timeInMillis, DEFAULT_DATE_FORMAT);
	}

	/**
	 * Formats only the calendar date, using the device's default time zone.
	 */
	public static String getDate(final long timeInMillis)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return getTime(timeInMillis, dateFormat);
	}

	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	public static String getCurrentTimeInString() {
		return getTime(getCurrentTimeInLong());
	}

	public static String getCurrentTimeInString(SimpleDateFormat dateFormat) {
		return getTime(getCurrentTimeInLong(), dateFormat);
	}
	
	/**
	 * Returns milliseconds since boot, including time spent asleep, as a decimal string. The value
	 * is monotonic and does not follow the wall clock.
	 */
	public static String getPhRunTime()
	{
		return String.valueOf(SystemClock.elapsedRealtime());
	}
	
	/**
	 * The empty pattern makes the two-argument overload fall back to DEFAULT_TIME_FORMAT.
	 */
	public static long convertTimeToLong(String dateTime)
	{
		return convertTimeToLong(dateTime, "");
	}

	public static long convertTimeToLong(String dateTime, String dateFormat)
	{
		// Null or blank input returns 0, the same value returned when parsing fails.
		if(dateTime == null || "".equals(dateTime.trim()))
		{
			return 0;
		}

		if(StringUtil.isStringEmpty(dateFormat))
		{
			dateFormat = DEFAULT_TIME_FORMAT;
		}
		
		long rlt = 0;
		try
		{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
			Date utcDate = simpleDateFormat.parse(dateTime);
			if(utcDate != null)
			{
				// The text is read in the device's default zone. The Calendar round trip returns
				// the same instant as utcDate.getTime().
				Calendar c = Calendar.getInstance();
				c.setTime(utcDate);
				rlt = c.getTimeInMillis();
			}
		}
		catch (ParseException e)
		{
			// After a parse failure rlt stays at 0.
			e.printStackTrace();
		}
		return rlt;
	}

	public static String utcTimeToReal(String utcTime, String localTimePatten) {
		return  utcTimeToReal(utcTime, DEFAULT_TIME_FORMAT, localTimePatten);
	}

	public static String utcTimeToReal(String utcTime) {
		return utcTimeToReal(utcTime, DEFAULT_TIME_FORMAT, DEFAULT_LOCAL_TIME_FORMAT);
	}

	/**
	 * Parses the text as UTC and formats it in the device zone. For example, "12:00:00" in UTC
	 * shows as "20:00:00" on a UTC+8 device. Returns "0" if either string is null or parsing
	 * fails.
	 */
	private static String utcTimeToReal(String utcTime, String utcTimePatten, String localTimePatten) {
		String localTime = "0";
		if(utcTime != null && localTimePatten != null ) {
			SimpleDateFormat utcFormater = new SimpleDateFormat(utcTimePatten);
			utcFormater.setTimeZone(TimeZone.getTimeZone(DEFAULT_TIME_ZONE));
			try {
				Date utcGpsDate = utcFormater.parse(utcTime);
				if(utcGpsDate != null) {
					SimpleDateFormat localFormater = new SimpleDateFormat(localTimePatten);
					localTime = localFormater.format(utcGpsDate.getTime());
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return localTime;
	}

	/**
	 * utcStr must hold epoch milliseconds as decimal text. Non-numeric text makes Long.valueOf
	 * throw NumberFormatException to the caller.
	 */
	public static String utcStrToDate(String utcStr, String format) {
		if (StringUtil.isStringEmpty(utcStr)) {
			return "";
		}
		if (StringUtil.isStringEmpty(format)) {
			format = DEFAULT_TIME_FORMAT;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(Long.valueOf(utcStr)));
	}

	/**
	 * Ignores the time of day, so 00:00:01 and 23:59:59 on one calendar day compare as true. Any
	 * parse error returns false.
	 */
	public static boolean isSameDate(String dateStr1, String dateStr2) {
		if (StringUtil.isStringEmpty(dateStr1) || StringUtil.isStringEmpty(dateStr2)) {
			return false;
		}
		final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
		boolean isSameDate = false;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(sdf.parse(dateStr1));
			
			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(sdf.parse(dateStr2));
			// Each comparison depends on the one before it, so an equal day number in a different
			// month or year still gives false.
			boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
			boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
			isSameDate = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSameDate;
	}
}
