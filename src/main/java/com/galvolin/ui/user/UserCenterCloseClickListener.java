/*
 * Closes the user center on click by calling close on the hosting activity, which must be an
 * OriginalUserCenterActivity.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

class UserCenterCloseClickListener implements OnClickListener {

	final UserCenterFragment userCenterFragment;

	UserCenterCloseClickListener(UserCenterFragment f) {
		userCenterFragment = f;
	}

	@Override
	public void onClick(View v) {
		((OriginalUserCenterActivity) userCenterFragment.getActivity()).close();
	}
}
