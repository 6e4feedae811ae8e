/*
 * Shows or hides the text of the change screen's old, new and repeat password fields together, all
 * following one compound button's checked state.
 */
package com.galvolin.ui.user;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class PayPasswordCheckListener implements OnCheckedChangeListener {

	final PayPasswordModifyFragment payPasswordModifyFragment;

	PayPasswordCheckListener(PayPasswordModifyFragment f) {
		payPasswordModifyFragment = f;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Checked shows the three passwords.
		payPasswordModifyFragment.oldPasswordInput.setPasswordVisible(isChecked);
		// The new and repeat fields take the same flag as the old one, so the three never differ
		// after a toggle.
		payPasswordModifyFragment.newPasswordInput.setPasswordVisible(isChecked);
		payPasswordModifyFragment.repeatPasswordInput.setPasswordVisible(isChecked);
	}
}
