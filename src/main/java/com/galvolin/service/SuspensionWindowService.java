/*
 * Runs as a bound service whose binder hands back the service itself, so a bound caller can show
 * or hide a floating button. The button is created and added to the window manager on the first
 * setToolBarVisible call and removed in onDestroy. A click opens the user center on the
 * controller's active context.
 */
package com.galvolin.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.GalvolinString;

/**
 * Keeps a small floating button over the game that opens the user center.
 */
public class SuspensionWindowService extends Service implements View.OnClickListener {

	private final IBinder binder = new SuspensionBinder();
	/**
	 * Null until the first setToolBarVisible call; after that the same button is only shown or
	 * hidden.
	 */
	private Button toolBar;

	public class SuspensionBinder extends Binder {
		public SuspensionWindowService getService() {
			return SuspensionWindowService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void setToolBarVisible(boolean visible) {
		if (toolBar == null) {
			toolBar = new Button(this);
			toolBar.setText(GalvolinString.toolbar_user_center);
			toolBar.setOnClickListener(this);
			// From Android O the overlay type is TYPE_APPLICATION_OVERLAY, and TYPE_PHONE before
			// it. FLAG_NOT_FOCUSABLE keeps key input going to the windows behind the button.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
							: WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			// Pins the button to the top-left corner of the screen.
			params.gravity = Gravity.LEFT | Gravity.TOP;
			((WindowManager) getSystemService(WINDOW_SERVICE)).addView(toolBar, params);
		}
		// GONE hides the button without removing it from the window manager, so a later true shows
		// it again.
		toolBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		GalvolinController.getInstance().getActivityManager()
				.showUserCenter(GalvolinController.getInstance().getActiveContext());
	}

	@Override
	public void onDestroy() {
		// Removes the button only if it was created, since removeView on a view that was never
		// added would throw.
		if (toolBar != null)
			((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(toolBar);
		super.onDestroy();
	}
}
