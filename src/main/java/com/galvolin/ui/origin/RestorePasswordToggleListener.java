package com.galvolin.ui.origin;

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
    this.restorePasswordFragment.newPasswordInput.setPasswordVisible(paramBoolean);
    this.restorePasswordFragment.confirmPasswordInput.setPasswordVisible(paramBoolean);
  }
}
