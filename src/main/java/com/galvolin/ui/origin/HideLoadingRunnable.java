/*
 * When run, dismisses the register fragment's progress dialog, so that field must already be set.
 */
package com.galvolin.ui.origin;

class HideLoadingRunnable
  implements Runnable
{
  final RegisterFragment registerFragment;

  HideLoadingRunnable(RegisterFragment registerFragment)
  {
    this.registerFragment = registerFragment;
  }

  @Override
  public void run()
  {
    this.registerFragment.progressDialog.dismiss();
  }
}
