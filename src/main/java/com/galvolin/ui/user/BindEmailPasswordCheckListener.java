package com.galvolin.ui.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class BindEmailPasswordCheckListener implements OnCheckedChangeListener {

	final BindEmailFragment bindEmailFragment;

	BindEmailPasswordCheckListener(BindEmailFragment f) {
		bindEmailFragment = f;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Checked shows the password.
		bindEmailFragment.passwordInput.getEditText().setTransformationMethod(isChecked
				? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
	}
}
