/*
 * Runnable that shows the register fragment's progress dialog; it should run on the main thread,
 * as Android dialogs require.
 */
package com.galvolin.ui.origin;

class ShowProgressDialogRunnable
  implements Runnable
{
  final RegisterFragment registerFragment;

  ShowProgressDialogRunnable(RegisterFragment registerFragment)
  {
    this.registerFragment = registerFragment;
  }

  @Override
  public void run()
  {
    this.registerFragment.progressDialog.show();
  }
}
