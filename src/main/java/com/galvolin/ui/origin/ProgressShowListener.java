package com.galvolin.ui.origin;

import android.content.DialogInterface;

class ProgressShowListener
  implements DialogInterface.OnShowListener
{
  final RegisterFragment registerFragment;

  ProgressShowListener(RegisterFragment registerFragment)
  {
    this.registerFragment = registerFragment;
  }

  @Override
  public void onShow(DialogInterface dialog)
  {
    // state 2 marks the dialog as up; the dismiss listener sets it back to 0.
    this.registerFragment.state = 2;
    // A cancel that came while the show was pending closes the dialog now that it is up.
    if (this.registerFragment.pendingCancel)
      this.registerFragment.hideLoadingInUi();
  }
}
