package jp.tu.fw.log;

/**
 * Every method does nothing. This lets it replace another ILogger to silence output without
 * changing any callers.
 */
public class LogNoWrite implements ILogger
{

	/*
	 * コンストラクタ
	 *
	 */
	public LogNoWrite()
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
	 * ログ書き込み（出力なし）
	 * 
	 */
	public void outi(String message)
	{

	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み（出力なし）
	 * 
	 */
	public void outw(String message)
	{

	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み（出力なし）
	 * 
	 */
	public void oute(String message)
	{

	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み（出力なし）
	 * 
	 */
	public void oute(String message, Throwable throwable)
	{

	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み（出力なし）
	 * 
	 */
	public void outd(String message)
	{

	}

	/* (非 Javadoc)
	 *
	 * ログ書き込み（出力なし）
	 * 
	 */
	public void outd(String message, Throwable throwable)
	{

	}

}
