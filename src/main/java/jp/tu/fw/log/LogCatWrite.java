package jp.tu.fw.log;

import android.util.Log;

/**
 * Sends levelled messages to LogCat under one shared tag. Both out overloads write nothing.
 */
public class LogCatWrite implements ILogger
{
	private static String tag = "tuDebug";

	/*
	 * コンストラクタ
	 * 
	 * @param	tag		タグ
	 *
	 */
	public LogCatWrite(String tag)
	{
		// The tag is static, so this constructor changes it for every instance, including ones
		// created earlier.
		LogCatWrite.tag = tag;
	}

	/*
	 * コンストラクタ
	 * 
	 */
	public LogCatWrite()
	{
	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み（出力なし）
	 * 
	 */
	public void out(String message)
	{

	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み（出力なし）
	 * 
	 */
	public void out(String message, Throwable throwable)
	{

	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み
	 * 
	 */
	public void outi(String message)
	{
		Log.i(LogCatWrite.tag, message);
	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み
	 * 
	 */
	public void outw(String message)
	{
		Log.w(LogCatWrite.tag, message);
	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み
	 * 
	 */
	public void oute(String message)
	{
		Log.e(LogCatWrite.tag, message);
	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み
	 * 
	 */
	public void oute(String message, Throwable throwable)
	{
		Log.e(LogCatWrite.tag, message, throwable);
	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み
	 * 
	 */
	public void outd(String message)
	{
		Log.d(LogCatWrite.tag, message);
	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み
	 * 
	 */
	public void outd(String message, Throwable throwable)
	{
		Log.d(LogCatWrite.tag, message, throwable);
	}

}
