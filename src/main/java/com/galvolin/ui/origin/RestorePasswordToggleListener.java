package com.galvolin.ui.origin;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CompoundButton;

/**
 * Checked shows the new password and its confirmation in plain text, unchecked masks them.
 */
class RestorePasswordToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RestorePasswordFragment restorePasswordFragment;

  RestorePasswordToggleListener(RestorePasswordFragment paramRestorePasswordFragment)
  {
    this.restorePasswordFragment = paramRestorePasswordFragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    TransformationMethod localMethod = paramBoolean ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();
    this.restorePasswordFragment.newPasswordInput.getEditText().setTransformationMethod(localMethod);
    this.restorePasswordFragment.confirmPasswordInput.getEditText().setTransformationMethod(localMethod);
  }
}
