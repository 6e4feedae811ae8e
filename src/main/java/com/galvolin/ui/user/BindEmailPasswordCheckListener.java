/*
 * Toggles whether the e-mail bind screen's password field shows its text, following the state of a
 * compound button such as a check box.
 */
package com.galvolin.ui.user;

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
		bindEmailFragment.passwordInput.setPasswordVisible(isChecked);
	}
}
