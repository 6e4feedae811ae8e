package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The back button of a user center screen.
 */
class GoBackClickListener implements OnClickListener {

	final BaseFragment fragment;

	GoBackClickListener(BaseFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		// Where back leads is up to each fragment's goBack.
		fragment.goBack();
	}
}
