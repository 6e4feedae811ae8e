package com.galvolin.ui.origin;

import android.view.View;

class RestorePasswordTelReturnListener implements View.OnClickListener {
	final RestorePasswordTelFragment fragment;

	RestorePasswordTelReturnListener(RestorePasswordTelFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onBack();
	}
}
