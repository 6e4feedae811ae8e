/*
 * Opens the user message screen on click by passing the user center fragment's argument bundle to
 * the hosting OriginalUserCenterActivity.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

class UserMessageClickListener implements OnClickListener {

	final UserCenterFragment userCenterFragment;

	UserMessageClickListener(UserCenterFragment f) {
		userCenterFragment = f;
	}

	@Override
	public void onClick(View v) {
		((OriginalUserCenterActivity) userCenterFragment.getActivity())
				.showUserMessage(userCenterFragment.arguments);
	}
}
