// Stand-in for the Qihoo 360 SDK's float-window preferences, kept in SharedPreferences.
package com.qihoo.gamecenter.sdk.suspend.prefs;

import android.content.Context;

public class FloatPrefs {

	private static final String NAME = "qihoo_float_prefs";

	private static final String DISPLAY_TYPE = "display_type";

	public static int getDisplayType(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(DISPLAY_TYPE, 0);
	}

	public static void setDisplayType(Context context, int type) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(DISPLAY_TYPE, type).apply();
	}
}
