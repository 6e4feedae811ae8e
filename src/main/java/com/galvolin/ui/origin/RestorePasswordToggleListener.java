package com.galvolin.ui.origin;

import android.widget.CompoundButton;

/**
 * Checked shows the new password and its confirmation in plain text, unchecked masks them.
 */
class RestorePasswordToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RestorePasswordFragment restorePasswordFragment;

  RestorePasswordToggleListener(RestorePasswordFragment restorePasswordFragment)
  {
    this.restorePasswordFragment = restorePasswordFragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    // Both fields follow the one box, so the new password and its confirmation stay shown alike;
    // the code field is untouched.
    this.restorePasswordFragment.newPasswordInput.setPasswordVisible(isChecked);
    this.restorePasswordFragment.confirmPasswordInput.setPasswordVisible(isChecked);
  }
}
