// Stand-in for the Qihoo 360 SDK's Matrix entry point (sign-in, billing, exit and queries).
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {

	private static IDispatcherCallback pending;

	public static void init(Activity activity) {
		pending = null;
	}

	public static void destroy(Context ctx) {
		pending = null;
		ContainerActivity.close();
	}

	public static void invokeActivity(Context ctx, Intent intent, IDispatcherCallback callback) {
		pending = callback;
		Intent start = new Intent(ctx, ContainerActivity.class);
		start.putExtras(intent);
		if (!(ctx instanceof Activity)) {
			start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(start);
	}

	public static void execute(Context ctx, Intent intent, IDispatcherCallback callback) {
		pending = callback;
	}

	/**
	 * Answers the held callback once with data (null means dismissed) and closes the SDK screen.
	 */
	public static void deliverResult(String data) {
		IDispatcherCallback callback = pending;
		pending = null;
		ContainerActivity.close();
		if (callback != null) {
			callback.onFinished(data);
		}
	}
}
