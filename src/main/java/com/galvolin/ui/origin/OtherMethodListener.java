/*
 * Click handler that opens the e-mail restore screen with null arguments; the fragment's activity
 * must be an OriginalLoginActivity.
 */
package com.galvolin.ui.origin;

import android.view.View;

/**
 * From the phone screen to the e-mail screen.
 */
class OtherMethodListener implements View.OnClickListener {
	final RestorePasswordTelFragment fragment;

	OtherMethodListener(RestorePasswordTelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((OriginalLoginActivity) fragment.getActivity()).showRestorePasswordMailFragment(null);
	}
}
