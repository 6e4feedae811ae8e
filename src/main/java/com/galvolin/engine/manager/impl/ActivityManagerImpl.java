package com.galvolin.engine.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.ui.origin.OriginalLoginActivity;
import com.galvolin.ui.user.OriginalUserCenterActivity;

/**
 * Opens the SDK screens and tracks the login screen and the game's active activity. The state is
 * shared by every instance.
 */
public class ActivityManagerImpl {

	/**
	 * Static, so every instance, including one under a later controller, sees the same activities
	 * until release clears them.
	 */
	private static Activity loginActivity;
	private static Activity activeActivity;

	public void setLoginActivity(Activity activity) {
		loginActivity = activity;
	}

	public void clearLoginActivity() {
		loginActivity = null;
	}

	public Activity getLoginActivity() {
		return loginActivity;
	}

	public void setActiveActivity(Activity activity) {
		activeActivity = activity;
	}

	public Activity getActiveActivity() {
		return activeActivity;
	}

	/**
	 * True while the login screen is up.
	 */
	public boolean isShowing() {
		// Holds only as long as setLoginActivity and clearLoginActivity are kept in step with the
		// screen.
		return loginActivity != null;
	}

	public void showLogin(Context context) {
		start(context, new Intent(context, OriginalLoginActivity.class));
	}

	/**
	 * The login screen again, after the previous user was logged out.
	 */
	public void showSwitchAccount(Context context) {
		showLogin(context);
	}

	public void showUserCenter(Context context) {
		Intent intent = new Intent(context, OriginalUserCenterActivity.class);
		User user = GalvolinController.getInstance().getUserSession().getActiveUser();
		// Without an active user, the screen gets no userId or loginToken extras.
		if (user != null) {
			intent.putExtra("userId", user.getUserId());
			intent.putExtra("loginToken", user.getToken());
		}
		intent.putExtra("psd", GalvolinController.getInstance().getUserInfoCache().getPassword());
		start(context, intent);
	}

	private void start(Context context, Intent intent) {
		// Every SDK screen gets the configured orientation. This throws if screenOrientation is
		// missing from the config.
		intent.putExtra("screen_orientation", GalvolinController.getInstance().getScreenOrientation());
		// A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. An activity
		// context starts it in its own task.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
