/*
 * Builds the timestamp and level prefix written before each log line, where the level constants
 * select the label.
 */
package jp.tu.fw.log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggerUtil
{
	static public final int MODE_NONE	= -1;
	static public final int MODE_INFO	= 0;
	static public final int MODE_WARN	= 1;
	static public final int MODE_ERROR	= 2;
	static public final int MODE_DEBUG	= 3;


	/* (非 Javadoc)
	 * ログヘッダー作成
	 * 
	 * @param	mode		レベルモード
	 *
	 */
	static public String getHeader(int mode)
	{
		Date date						= new Date();
		// The kk pattern counts hours 1 to 24, so an entry just after midnight shows 24, not 00.
		SimpleDateFormat dateFormat		= new SimpleDateFormat("yyyy/MM/dd kk:mm:ss");
		String dateString				= dateFormat.format(date);

		switch (mode)
		{
		case MODE_INFO:
			dateString	+= "     情報：";
			break;
		case MODE_WARN:
			dateString	+= "     警告：";
			break;
		case MODE_ERROR:
			dateString	+= "   エラー：";
			break;
		case MODE_DEBUG:
			dateString	+= " デバッグ：";
			break;
		// MODE_NONE and any unknown value give a prefix with no level label.
		default:
			dateString	+= " ：";
			break;
		}
		return dateString;
	}


}
