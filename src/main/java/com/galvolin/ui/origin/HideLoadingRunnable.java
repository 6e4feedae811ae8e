package com.galvolin.ui.origin;

class HideLoadingRunnable
  implements Runnable
{
  final RegisterFragment registerFragment;

  HideLoadingRunnable(RegisterFragment paramRegisterFragment)
  {
    this.registerFragment = paramRegisterFragment;
  }

  @Override
  public void run()
  {
    this.registerFragment.progressDialog.dismiss();
  }
}
