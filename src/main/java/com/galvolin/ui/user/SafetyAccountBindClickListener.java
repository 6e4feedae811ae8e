/*
 * Opens the normal account bind screen from account safety; its row is shown only when the bundle
 * has no username.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

class SafetyAccountBindClickListener implements OnClickListener {

	final AccountSafetyFragment accountSafetyFragment;

	SafetyAccountBindClickListener(AccountSafetyFragment f) {
		accountSafetyFragment = f;
	}

	@Override
	public void onClick(View v) {
		((OriginalUserCenterActivity) accountSafetyFragment.getActivity())
				.showNormalAccountBind(accountSafetyFragment.arguments);
	}
}
