package com.galvolin.ui.origin;

class ShowProgressDialogRunnable
  implements Runnable
{
  final RegisterFragment registerFragment;

  ShowProgressDialogRunnable(RegisterFragment paramRegisterFragment)
  {
    this.registerFragment = paramRegisterFragment;
  }

  @Override
  public void run()
  {
    this.registerFragment.progressDialog.show();
  }
}
