// Stand-in for the Qihoo 360 SDK's float-window request, answered locally (no server).
package com.qihoo.gamecenter.sdk.suspend.util.net.request;

import android.content.Context;
import android.content.res.Configuration;

import com.qihoo.gamecenter.sdk.login.plugin.util.NetworkUtil;

public class RequestTask implements Runnable {

	private final Context context;

	private final String version;

	private final RequestListener listener;

	public RequestTask(Context context, String version, RequestListener listener) {
		this.context = context;
		this.version = version;
		this.listener = listener;
	}

	@Override
	public void run() {
		boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		int code = 0;
		if (!NetworkUtil.isNetworkAvailable(context)) {
			code = -1;
			try {
				// a failed connect takes a while; the listener runs the task again on failure
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
		listener.onResult(landscape ? "landscape" : "portrait", version, code);
	}
}
