/*
 * Turns resource ids into bitmaps, drawables and nine-patch drawables through ResourceLoader, and
 * combines three of them into a StateListDrawable that becomes a view's background. Every loader
 * depends on the context captured by the singleton; without it they return null and the nine-patch
 * background is skipped. Each nine-patch drawable is built from its decoded bitmap's own chunk,
 * with padding read from that chunk.
 */
package com.qihoo.gamecenter.sdk.suspend.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.res.ResourceLoader;
import com.qihoo.gamecenter.sdk.suspend.util.LogUtil;

public class DrawableManager {

	private Context context = null;

	private static DrawableManager instance = null;
	
	private DrawableManager(Context context) {
		if (context != null) {
			this.context = context;
		}
	}

	/**
	 * Only the first call's context is kept; later calls return the same instance whatever context
	 * they pass.
	 */
	public static DrawableManager getInstance(Context context) {
		if(instance==null)
			instance = new DrawableManager(context);
			return instance;
	}

	// reads a little-endian int from the nine-patch chunk
	private static int readLeInt(byte[] b, int offset) {
        // Masking each byte with 0xFF stops sign extension, so bytes 0x10, 0, 0, 0 give 16, and a
        // byte 0x80 adds 128 rather than -128.
        return ((b[offset] & 0xFF)) | ((b[offset+1] & 0xFF) << 8) |
                ((b[offset+2] & 0xFF) << 16) | ((b[offset+3] & 0xFF) << 24);
    }

    public static void parsePadding(byte[] chunk, Rect outPadding) {
        // Reads four consecutive little-endian ints starting at byte 12 of the chunk, in left,
        // right, top, bottom order.
        outPadding.left = readLeInt(chunk, 12);
        outPadding.right = readLeInt(chunk, 16);
        outPadding.top = readLeInt(chunk, 20);
        outPadding.bottom = readLeInt(chunk, 24);
    }


	public NinePatchDrawable getNinePatchDrawable(int res_id) {

		NinePatchDrawable ninePatchDrawable = null;
		Bitmap bitmap = loadBitmap(res_id);
		// A missing context or an empty resource leaves the bitmap null, and null is returned.
		if (bitmap != null) {
			
			 byte[] chunk = bitmap.getNinePatchChunk();  
			 Rect padding = new Rect();  
	         parsePadding(chunk, padding);  
	         ninePatchDrawable = new NinePatchDrawable(context != null ? context.getResources() : null, bitmap, chunk, padding, null);  
	        
		}
		return ninePatchDrawable;
	}

	public void setStateBackground(View view, int normalResId, int pressedResId, int focusedId) {

		try {
			
			Drawable normal = getDrawable(normalResId);
			Drawable pressed = getDrawable(pressedResId);
			Drawable focused = getDrawable(focusedId);
			
			StateListDrawable bg = new StateListDrawable();
			// A StateListDrawable uses the first entry whose states all match, so the pressed and
			// focused entries come before the plain enabled one. An enabled idle view gets normal,
			// a pressed or focused enabled view gets pressed, and a disabled focused view also
			// gets pressed.
			bg.addState(new int[] { android.R.attr.state_pressed,
					android.R.attr.state_enabled }, pressed);

			bg.addState(new int[] { android.R.attr.state_enabled,
					android.R.attr.state_focused }, pressed);

			bg.addState(new int[] { android.R.attr.state_enabled }, normal);
			bg.addState(new int[] { android.R.attr.state_focused }, pressed);

			// The empty state set matches any view, so focused is only the fallback for views no
			// earlier entry caught, such as disabled, unfocused ones.
			if (focused != null) {
				bg.addState(new int[] {}, focused);
			}

			setBackground(view, bg);
		} catch (Exception e) {
			
			// Any failure while loading or building is logged, and the background stays unchanged.
			LogUtil.error("DrawableManager", e);
		}
	}

	public void setBackground(View view,Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}

	public Bitmap loadBitmap(int res_id) {

		Bitmap bitmap = null;

		if (context != null) {
				byte[] data = ResourceLoader.getBytes(context, "", res_id);

				if (data != null && data.length > 0) {
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				}
		}

		return bitmap;
	}

	@SuppressWarnings("deprecation")
	public void setNinePatchStateBackground(View view, int normalResId,
			int pressedResId, int focusedId) {

		// Uses the same state table as setStateBackground, built from nine-patch drawables;
		// without a context nothing happens.
		if (context != null) {

			try {

				NinePatchDrawable normal = getNinePatchDrawable(normalResId);
				NinePatchDrawable pressed = getNinePatchDrawable(pressedResId);
				NinePatchDrawable focused = getNinePatchDrawable(focusedId);

				StateListDrawable bg = new StateListDrawable();
				bg.addState(new int[] { android.R.attr.state_pressed,
						android.R.attr.state_enabled }, pressed);

				bg.addState(new int[] { android.R.attr.state_enabled,
						android.R.attr.state_focused }, pressed);

				bg.addState(new int[] { android.R.attr.state_enabled }, normal);
				bg.addState(new int[] { android.R.attr.state_focused }, pressed);

				if (focused != null) {
					bg.addState(new int[] {}, focused);
				}

				setBackground(view, bg);
			} catch (Exception e) {

				LogUtil.error("DrawableManager", e);
			}
		}

	}
	
	public Drawable getDrawable(int res_id){
		if (context == null) {

			return null;
		}
		
		return ResourceLoader.getDrawable(context, "", res_id);
		
	}

}
