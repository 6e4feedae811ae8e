/*
 * Sends the e-mail row of account safety to the unbind or the bind screen, by whether the bundle
 * holds an e-mail.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.utils.VerifyUtil;

class SafetyEmailClickListener implements OnClickListener {

	final AccountSafetyFragment accountSafetyFragment;

	SafetyEmailClickListener(AccountSafetyFragment f) {
		accountSafetyFragment = f;
	}

	@Override
	public void onClick(View v) {
		// A bound e-mail can be unbound, else one is bound.
		OriginalUserCenterActivity activity = (OriginalUserCenterActivity) accountSafetyFragment.getActivity();
		// The e-mail is read at click time, not at construction, so an address written into the
		// bundle by a bind done earlier is seen here.
		if (VerifyUtil.notEmpty(accountSafetyFragment.arguments.getString("email")))
			activity.switchFragment(activity.unbindEmailFragment, true, accountSafetyFragment.arguments);
		else
			activity.switchFragment(activity.bindEmailFragment, true, accountSafetyFragment.arguments);
	}
}
