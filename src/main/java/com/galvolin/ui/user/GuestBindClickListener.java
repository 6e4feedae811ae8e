/*
 * Opens the free account bind screen from the user center, handing it the user center's arguments
 * bundle.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

class GuestBindClickListener implements OnClickListener {

	final UserCenterFragment userCenterFragment;

	GuestBindClickListener(UserCenterFragment f) {
		userCenterFragment = f;
	}

	@Override
	public void onClick(View v) {
		((OriginalUserCenterActivity) userCenterFragment.getActivity())
				.showFreeAccountBind(userCenterFragment.arguments);
	}
}
