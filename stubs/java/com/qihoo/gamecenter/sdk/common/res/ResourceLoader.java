// Stand-in for the Qihoo 360 SDK's resource loader: reads resource bytes and drawables of the app.
package com.qihoo.gamecenter.sdk.common.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qihoo.gamecenter.sdk.suspend.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ResourceLoader {

	public static byte[] getBytes(Context context, String path, int resId) {
		try (InputStream in = context.getResources().openRawResource(resId)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (Exception e) {
			LogUtil.error("ResourceLoader", e);
			return null;
		}
	}

	public static Drawable getDrawable(Context context, String path, int resId) {
		return context.getResources().getDrawable(resId, context.getTheme());
	}
}
