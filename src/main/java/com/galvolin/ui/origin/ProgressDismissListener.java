package com.galvolin.ui.origin;

import android.content.DialogInterface;

class ProgressDismissListener
  implements DialogInterface.OnDismissListener
{
  final RegisterFragment registerFragment;

  ProgressDismissListener(RegisterFragment paramRegisterFragment)
  {
    this.registerFragment = paramRegisterFragment;
  }

  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    this.registerFragment.state = 0;
  }
}
