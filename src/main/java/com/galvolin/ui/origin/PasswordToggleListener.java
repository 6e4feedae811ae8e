/*
 * Mirrors a checkbox onto the register form: each change gives the password and confirmation
 * fields the same visibility, so they stay matched.
 */
package com.galvolin.ui.origin;

import android.widget.CompoundButton;

/**
 * Checked shows both password fields in plain text, unchecked masks them.
 */
class PasswordToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RegisterFragment registerFragment;

  PasswordToggleListener(RegisterFragment registerFragment)
  {
    this.registerFragment = registerFragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    this.registerFragment.passwordInput.setPasswordVisible(isChecked);
    this.registerFragment.confirmPasswordInput.setPasswordVisible(isChecked);
  }
}
