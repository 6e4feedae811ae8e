package com.galvolin.ui.origin;

import android.view.View;

class RestorePasswordReturnListener
  implements View.OnClickListener
{
  final RestorePasswordFragment restorePasswordFragment;

  RestorePasswordReturnListener(RestorePasswordFragment paramRestorePasswordFragment)
  {
    this.restorePasswordFragment = paramRestorePasswordFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    this.restorePasswordFragment.onBack();
  }
}
