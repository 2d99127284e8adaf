/*
 * Formats a Calendar as a zero-padded year/month/day hour:minute:second.millisecond string, or
 * returns a fixed notice when the Calendar is null.
 */
package jp.tu.fw.log;

import java.util.Calendar;

public class LogUtil
{

	/* (非 Javadoc)
	 * 日時を文字列化（yyyy/MM/dd HH:mm:ss.ミリ秒）
	 * 
	 */
	static public String getCalendar(Calendar calendar)
	{
		String string	= "Calendar is NULL";

		if (calendar != null)
		{
			string	= "";
			string	+= String.format("%04d", calendar.get(Calendar.YEAR)) + "/";
			// Calendar.MONTH counts from zero, so March reads 2 and is printed as 03.
			string	+= String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "/";
			string	+= String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + " ";
			string	+= String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":";
			string	+= String.format("%02d", calendar.get(Calendar.MINUTE)) + ":";
			string	+= String.format("%02d", calendar.get(Calendar.SECOND)) + ".";
			string	+= String.format("%03d", calendar.get(Calendar.MILLISECOND));
		}

		return string;
	}

}
