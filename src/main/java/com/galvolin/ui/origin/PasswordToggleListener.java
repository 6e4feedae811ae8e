package com.galvolin.ui.origin;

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
    this.registerFragment.passwordInput.setPasswordVisible(paramBoolean);
    this.registerFragment.confirmPasswordInput.setPasswordVisible(paramBoolean);
  }
}
