/*
 * Resets the register fragment's state to 0 whenever the dialog it listens to is dismissed;
 * ProgressShowListener sets state to 2 on show.
 */
package com.galvolin.ui.origin;

import android.content.DialogInterface;

class ProgressDismissListener
  implements DialogInterface.OnDismissListener
{
  final RegisterFragment registerFragment;

  ProgressDismissListener(RegisterFragment registerFragment)
  {
    this.registerFragment = registerFragment;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    this.registerFragment.state = 0;
  }
}
