/*
 * A UserInfoRequest tied to one OriginalUserCenterActivity. On success it copies the fetched
 * profile fields and the caller's credentials into the activity's extras bundle. Both the success
 * and the failure outcome do their UI work through runOnUiThread.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.widget.Toast;

import com.galvolin.network.UserInfoRequest;

import org.json.JSONObject;

/**
 * Fetches the user's info and shows the user center with it; a failed fetch shows its message
 * and closes the screen.
 */
class UserInfoConnection extends UserInfoRequest {

	final OriginalUserCenterActivity activity;
	private final String userId;
	private final String loginToken;
	private final String psd;

	UserInfoConnection(OriginalUserCenterActivity activity, String userId, String loginToken, String psd) {
		super(userId, loginToken);
		this.activity = activity;
		this.userId = userId;
		this.loginToken = loginToken;
		this.psd = psd;
	}

	@Override
	protected void onSuccess(JSONObject data) {
		// This refers to the activity's own extras object, not a copy, so showUserCenter receives
		// the same bundle the activity holds.
		final Bundle args = activity.extras;
		// optString returns "" for a missing key, so absent profile fields are stored as empty
		// strings, never as null.
		args.putString("username", data.optString("username"));
		args.putString("mobile", data.optString("mobile"));
		args.putString("email", data.optString("email"));
		args.putString("device_id", data.optString("device_id"));
		args.putString("create_at", data.optString("create_at"));
		// The user id, token and psd come from the constructor, not from the response.
		args.putString("userId", userId);
		args.putString("loginToken", loginToken);
		args.putString("psd", psd);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showUserCenter(args);
			}
		});
	}

	@Override
	protected void onFailure(int code, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				activity.close();
			}
		});
	}
}
