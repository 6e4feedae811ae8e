// Stand-in for the Qihoo 360 SDK's float-window statistics: counts each event per tag in preferences.
package com.qihoo.gamecenter.sdk.suspend.util;

import android.content.Context;
import android.content.SharedPreferences;

public class StatUtil {

	public static void onEvent(String event, String tag, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("qihoo_float_stat", Context.MODE_PRIVATE);
		String key = event + "/" + tag;
		prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
	}
}
