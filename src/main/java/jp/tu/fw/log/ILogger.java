/*
 * Declares one logging call per level (plain out, info, warning, error and debug), where plain
 * out, error and debug also accept a Throwable.
 */
package jp.tu.fw.log;

public interface ILogger
{
	public abstract void out(String message);
	public abstract void out(String message, Throwable throwable);

	public abstract void outi(String message);
	public abstract void outw(String message);
	public abstract void oute(String message);
	public abstract void oute(String message, Throwable throwable);

	public abstract void outd(String message);
	public abstract void outd(String message, Throwable throwable);

}
