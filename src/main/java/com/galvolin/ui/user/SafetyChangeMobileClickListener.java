/*
 * Opens the screen that unbinds the current phone, from account safety; its row is shown only when
 * the bundle has a mobile.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

class SafetyChangeMobileClickListener implements OnClickListener {

	final AccountSafetyFragment accountSafetyFragment;

	SafetyChangeMobileClickListener(AccountSafetyFragment f) {
		accountSafetyFragment = f;
	}

	@Override
	public void onClick(View v) {
		((OriginalUserCenterActivity) accountSafetyFragment.getActivity())
				.showUnbindMobileFragment(accountSafetyFragment.arguments);
	}
}
