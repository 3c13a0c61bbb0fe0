/*
 * Declares five methods, each in a tag-and-message form and a form that also takes a Throwable,
 * all returning an int, with behaviour left to implementations.
 */
package com.eltevex.guide.coc.view.photo.log;

public interface Logger {
	public int i(String tag, String msg);
	public int i(String tag, String msg, Throwable tr);
	
	public int d(String tag, String msg);
	public int d(String tag, String msg, Throwable tr);

	public int w(String tag, String msg);
	public int w(String tag, String msg, Throwable tr);
	
	public int v(String tag, String msg);
	public int v(String tag, String msg, Throwable tr);
	
	public int e(String tag, String msg);
	public int e(String tag, String msg, Throwable tr);
}
