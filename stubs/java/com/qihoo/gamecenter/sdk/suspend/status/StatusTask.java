// Stand-in for the Qihoo 360 SDK's float-window status query, answered locally (no status server).
package com.qihoo.gamecenter.sdk.suspend.status;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.login.plugin.util.NetworkUtil;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.FloatWindowManager;
import com.qihoo.gamecenter.sdk.suspend.prefs.FloatPrefs;

public class StatusTask {

	private final Context context;

	private final StatusCallback callback;

	private boolean executing;

	public StatusTask(Context context, StatusCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public boolean isExecuting() {
		return executing;
	}

	public void start(final String orientation) {
		executing = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				executing = false;
				if (NetworkUtil.isNetworkAvailable(context)) {
					callback.onResult(0, "status/" + orientation, FloatWindowManager.displayMode);
				} else {
					callback.onResult(-1, "status/" + orientation, FloatPrefs.getDisplayType(context));
				}
			}
		});
	}
}
