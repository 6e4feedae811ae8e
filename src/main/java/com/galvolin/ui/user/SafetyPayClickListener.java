/*
 * Opens the payment screen on click by handing the account-safety fragment's argument bundle to
 * the hosting activity's showPayFragment.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

class SafetyPayClickListener implements OnClickListener {

	final AccountSafetyFragment accountSafetyFragment;

	SafetyPayClickListener(AccountSafetyFragment f) {
		accountSafetyFragment = f;
	}

	/**
	 * The fragment must be attached to an OriginalUserCenterActivity, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void onClick(View v) {
		((OriginalUserCenterActivity) accountSafetyFragment.getActivity())
				.showPayFragment(accountSafetyFragment.arguments);
	}
}
