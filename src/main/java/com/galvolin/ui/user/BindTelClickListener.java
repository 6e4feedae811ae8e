/*
 * Opens a phone screen of the user center, choosing it by the mobile captured when the listener
 * was made.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.utils.VerifyUtil;

class BindTelClickListener implements OnClickListener {

	final UserCenterFragment userCenterFragment;
	/**
	 * Fixed at construction, so a phone bound afterwards is not seen until a new listener is made.
	 */
	private final String mobile;

	BindTelClickListener(UserCenterFragment f, String mobile) {
		userCenterFragment = f;
		this.mobile = mobile;
	}

	@Override
	public void onClick(View v) {
		// With no phone bound yet the bind screen opens, else the unbind screen.
		OriginalUserCenterActivity activity = (OriginalUserCenterActivity) userCenterFragment.getActivity();
		if (VerifyUtil.notEmpty(mobile))
			activity.showUnbindTel(userCenterFragment.arguments);
		else
			activity.showMobileBind(userCenterFragment.arguments);
	}
}
