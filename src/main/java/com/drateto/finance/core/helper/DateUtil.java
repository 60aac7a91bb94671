/*
 * Static date helpers that format a Date by pattern and shift the current time by whole months.
 */
package com.drateto.finance.core.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil
{
	public static String formatDate(String format, Date date)
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date);
	}
	
	public static Date addMonths(int month)
	{
		Calendar cal = Calendar.getInstance();
		// A negative count moves back in time.
		cal.add(Calendar.MONTH, month);
		return cal.getTime();
	}
}
