/*
 * Opens account safety from the user center, passing on the arguments bundle that screen reads for
 * the e-mail, username and mobile.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

class SafeSiteClickListener implements OnClickListener {

	final UserCenterFragment userCenterFragment;

	SafeSiteClickListener(UserCenterFragment f) {
		userCenterFragment = f;
	}

	@Override
	public void onClick(View v) {
		((OriginalUserCenterActivity) userCenterFragment.getActivity())
				.showAccountSafety(userCenterFragment.arguments);
	}
}
