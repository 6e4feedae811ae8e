/*
 * Thin wrappers over android.util.Log; the forms without a tag use the fixed "GalvolinSDK" tag.
 * Prefixing "" turns a null message into the text "null" before it is logged.
 */
package com.galvolin.utils;

import android.util.Log;

public class Debug {

	private static final String TAG = "GalvolinSDK";

	public static void d(String tag, String msg) {
		Log.d(tag, "" + msg);
	}

	public static void i(String msg) {
		Log.i(TAG, "" + msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, "" + msg);
	}

	public static void w(String msg) {
		Log.w(TAG, "" + msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, "" + msg);
	}

	public static void w(Throwable t) {
		Log.w(TAG, t);
	}
}
