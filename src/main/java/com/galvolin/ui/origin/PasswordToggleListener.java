package com.galvolin.ui.origin;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.CompoundButton;

/**
 * Checked shows both password fields in plain text, unchecked masks them.
 */
class PasswordToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RegisterFragment registerFragment;

  PasswordToggleListener(RegisterFragment paramRegisterFragment)
  {
    this.registerFragment = paramRegisterFragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    TransformationMethod localMethod = paramBoolean ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();
    this.registerFragment.passwordInput.getEditText().setTransformationMethod(localMethod);
    this.registerFragment.confirmPasswordInput.getEditText().setTransformationMethod(localMethod);
  }
}
