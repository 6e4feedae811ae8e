package com.galvolin.ui.user;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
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
		TransformationMethod method = isChecked ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance();
		payPasswordModifyFragment.oldPasswordInput.getEditText().setTransformationMethod(method);
		payPasswordModifyFragment.newPasswordInput.getEditText().setTransformationMethod(method);
		payPasswordModifyFragment.repeatPasswordInput.getEditText().setTransformationMethod(method);
	}
}
