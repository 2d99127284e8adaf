package jp.tu.fw.log;

import jp.tu.fw.io.FileRw;

/**
 * Writes each message as a dated line to the file chosen by FileRw. Every line opens and closes
 * the file again.
 */
public class LogFileWrite extends FileRw implements ILogger
{

	/*
	 * コンストラクタ
	 * 
	 * @param	filePath	ファイルまでのパス
	 * @param	fileName	ファイル名
	 *
	 */
	public LogFileWrite(String filePath, String fileName)
	{
		super(filePath, fileName);
	}

	/* (非 Javadoc)
	 * 出力
	 * 
	 * @param	message		書き込みするテキスト
	 *
	 */
	public void out(String message)
	{
		// A null message is written as "null", because string concatenation converts it.
		this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + message);
	}

	/* (非 Javadoc)
	 * 出力
	 * 
	 * @param	message		書き込みするテキスト
	 *
	 */
	public void out(String message, Throwable throwable)
	{
		this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + message);
		this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + throwable.toString());
		// Only this throwable's own stack frames are written. Its causes are not.
		for(StackTraceElement element : throwable.getStackTrace())
		{
			this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + element.toString());
		}
	}

	/* (非 Javadoc)
	 * 出力
	 * 
	 * @param	message		書き込みするテキスト
	 *
	 */
	public void outi(String message)
	{
		this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_INFO) + message);
	}

	/* (非 Javadoc)
	 * 出力
	 * 
	 * @param	message		書き込みするテキスト
	 *
	 */
	public void outw(String message)
	{
		this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_WARN) + message);
	}

	/* (非 Javadoc)
	 * 出力
	 * 
	 * @param	message		書き込みするテキスト
	 *
	 */
	public void oute(String message)
	{
		this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_ERROR) + message);
	}

	/* (非 Javadoc)
	 * 出力
	 * 
	 * @param	message		書き込みするテキスト
	 *
	 */
	public void oute(String message, Throwable throwable)
	{
		this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_ERROR) + message);
		// The throwable line keeps the error header, but the frames below it use the plain one.
		// Only the first two lines show the level.
		this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_ERROR) + throwable.toString());
		for(StackTraceElement element : throwable.getStackTrace())
		{
			this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + element.toString());
		}
	}

	/* (非 Javadoc)
	 * 出力
	 * 
	 * @param	message		書き込みするテキスト
	 *
	 */
	public void outd(String message)
	{
		this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_DEBUG) + message);
	}

	/* (非 Javadoc)
	 * 出力
	 * 
	 * @param	message		書き込みするテキスト
	 *
	 */
	public void outd(String message, Throwable throwable)
	{
		this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_DEBUG) + message);
		this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_DEBUG) + throwable.toString());
		for(StackTraceElement element : throwable.getStackTrace())
		{
			this.writeLine(LoggerUtil.getHeader(LoggerUtil.MODE_NONE) + element.toString());
		}
	}

}
