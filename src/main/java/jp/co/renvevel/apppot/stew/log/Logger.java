/*
 * Static shortcuts that pass a tag and message straight to Android's Log at verbose, debug or
 * error level.
 */
package jp.co.renvevel.apppot.stew.log;

import android.util.Log;

public class Logger {

	public static void v(String tag, String msg){
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg){
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg){
		Log.e(tag, msg);
	}

	public static void e(String tag, Throwable throwable){
		Log.e(tag, throwable.getMessage(), throwable);
	}
}
