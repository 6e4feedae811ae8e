// Stand-in for the Qihoo 360 SDK's float-window logger, written to android.util.Log.
package com.qihoo.gamecenter.sdk.suspend.util;

import android.util.Log;

public class LogUtil {

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void error(String tag, Throwable e) {
		Log.e(tag, String.valueOf(e.getMessage()), e);
	}
}
