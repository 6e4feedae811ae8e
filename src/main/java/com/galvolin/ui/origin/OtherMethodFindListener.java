/*
 * Click handler that casts the mail fragment's activity to OriginalLoginActivity and opens the
 * phone restore screen; any other activity type makes the cast throw.
 */
package com.galvolin.ui.origin;

import android.view.View;

/**
 * From the e-mail screen to the phone screen.
 */
class OtherMethodFindListener implements View.OnClickListener {
	final RestorePasswordMailFragment fragment;

	OtherMethodFindListener(RestorePasswordMailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((OriginalLoginActivity) fragment.getActivity()).showRestorePasswordTelFragment();
	}
}
