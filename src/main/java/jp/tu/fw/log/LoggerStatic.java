package jp.tu.fw.log;

import android.util.Log;

/**
 * Static logger. When debugFlag is on, messages go to LogCat. When it is off, they go to a log
 * file that is created the first time it is needed.
 */
public class LoggerStatic
{
	private static String tag		= "debug";
	private static String dir		= "";
	private static String file		= "";
	/**
	 * Starts off, so output goes to the file until setDebug(true) or setTag is called.
	 */
	private static boolean debugFlag	= false;

	private static LogFileWrite logFileWriter = null;

	/* (非 Javadoc)
	 * 出力タグセット
	 * 
	 * @param	tag		出力タグ
	 *
	 */
	static public void setTag(String tag)
	{
		LoggerStatic.tag	= tag;
		// Setting a tag also switches output to LogCat.
		LoggerStatic.setDebug(true);
	}

	/* (非 Javadoc)
	 * 出力ディレクトリセット
	 * 
	 * @param	dir		出力ディレクトリ
	 * @param	file	出力ファイル名
	 *
	 */
	static public void setFilePath(String dir, String file)
	{
		LoggerStatic.dir	= dir;
		LoggerStatic.file	= file;
		// A new writer each time, so the requested path holds even after output has begun.
		LoggerStatic.logFileWriter = new LogFileWrite(dir , file);
	}

	/* (非 Javadoc)
	 * デバッグ書き込みON/OFF
	 * 
	 * @param	on		書き込み設定
	 *
	 */
	static public void setDebug(boolean on)
	{
		LoggerStatic.debugFlag	= on;
	}
	/* (非 Javadoc)
	 * ログ書き込み
	 * デバッグ設定がONの場合は、LogCatへ出力
	 * デバッグ設定がOFFの場合は、ファイルへ出力（保存ディレクトリ未設定の場合、外部ストレージ直下のtuDebugフォルダに保存）
	 * 
	 * @param	message		出力メッセージ
	 *
	 */
	static public void outd(String message)
	{
		if (LoggerStatic.debugFlag)
		{
			// A null tag drops the message rather than passing null to Log.
			if (LoggerStatic.tag != null)
			{
				Log.d(LoggerStatic.tag, message);
			}
		}
		else
		{
			if (LoggerStatic.logFileWriter == null)
			{
				LoggerStatic.logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
			}
			LoggerStatic.logFileWriter.outd(message);
		}
	}

	/* (非 Javadoc)
	 * ログ書き込み
	 * デバッグ設定がONの場合は、LogCatへ出力
	 * デバッグ設定がOFFの場合は、ファイルへ出力（保存ディレクトリ未設定の場合、外部ストレージ直下のtuDebugフォルダに保存）
	 * 
	 * @param	message		出力メッセージ
	 *
	 */
	static public void outd(String message, Throwable throwable)
	{
		if (LoggerStatic.debugFlag)
		{
			if (LoggerStatic.tag != null)
			{
				Log.d(LoggerStatic.tag, message, throwable);
			}
		}
		else
		{
			if (LoggerStatic.logFileWriter == null)
			{
				LoggerStatic.logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
			}
			LoggerStatic.logFileWriter.outd(message, throwable);
		}
	}

	/* (非 Javadoc)
	 * ログ書き込み
	 * デバッグ設定がONの場合は、LogCatへ出力
	 * デバッグ設定がOFFの場合は、ファイルへ出力（保存ディレクトリ未設定の場合、外部ストレージ直下のtuDebugフォルダに保存）
	 * 
	 * @param	message		出力メッセージ
	 *
	 */
	static public void oute(String message)
	{
		if (LoggerStatic.debugFlag)
		{
			if (LoggerStatic.tag != null)
			{
				Log.e(LoggerStatic.tag, message);
			}
		}
		else
		{
			if (LoggerStatic.logFileWriter == null)
			{
				LoggerStatic.logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
			}
			LoggerStatic.logFileWriter.oute(message);
		}
	}

	/* (非 Javadoc)
	 * ログ書き込み
	 * デバッグ設定がONの場合は、LogCatへ出力
	 * デバッグ設定がOFFの場合は、ファイルへ出力（保存ディレクトリ未設定の場合、外部ストレージ直下のtuDebugフォルダに保存）
	 * 
	 * @param	message		出力メッセージ
	 *
	 */
	static public void oute(String message, Throwable throwable)
	{
		if (LoggerStatic.debugFlag)
		{
			if (LoggerStatic.tag != null)
			{
				Log.e(LoggerStatic.tag, message, throwable);
			}
		}
		else
		{
			if (LoggerStatic.logFileWriter == null)
			{
				LoggerStatic.logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
			}
			LoggerStatic.logFileWriter.oute(message, throwable);
		}
	}

	/* (非 Javadoc)
	 * ログ書き込み
	 * デバッグ設定がONの場合は、LogCatへ出力
	 * デバッグ設定がOFFの場合は、ファイルへ出力（保存ディレクトリ未設定の場合、外部ストレージ直下のtuDebugフォルダに保存）
	 * 
	 * @param	message		出力メッセージ
	 *
	 */
	static public void outi(String message)
	{
		if (LoggerStatic.debugFlag)
		{
			if (LoggerStatic.tag != null)
			{
				Log.i(LoggerStatic.tag, message);
			}
		}
		else
		{
			if (LoggerStatic.logFileWriter == null)
			{
				LoggerStatic.logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
			}
			LoggerStatic.logFileWriter.outi(message);
		}
	}

	/* (非 Javadoc)
	 * ログ書き込み
	 * デバッグ設定がONの場合は、LogCatへ出力
	 * デバッグ設定がOFFの場合は、ファイルへ出力（保存ディレクトリ未設定の場合、外部ストレージ直下のtuDebugフォルダに保存）
	 * 
	 * @param	message		出力メッセージ
	 *
	 */
	static public void outw(String message)
	{
		if (LoggerStatic.debugFlag)
		{
			if (LoggerStatic.tag != null)
			{
				Log.w(LoggerStatic.tag, message);
			}
		}
		else
		{
			if (LoggerStatic.logFileWriter == null)
			{
				LoggerStatic.logFileWriter = new LogFileWrite(LoggerStatic.dir, LoggerStatic.file);
			}
			LoggerStatic.logFileWriter.outw(message);
		}
	}
}
