/*
 * Opens the transaction records screen and passes on the user center's arguments bundle; the guest
 * variant reuses this unchanged.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

class DealDetailClickListener implements OnClickListener {

	final UserCenterFragment userCenterFragment;

	DealDetailClickListener(UserCenterFragment f) {
		userCenterFragment = f;
	}

	@Override
	public void onClick(View v) {
		((OriginalUserCenterActivity) userCenterFragment.getActivity())
				.showTransactionRecords(userCenterFragment.arguments);
	}
}
