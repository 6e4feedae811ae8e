package com.galvolin.ui.origin;

class ShowRegisterResultRunnable
  implements Runnable
{
  final RegisterFragment registerFragment;

  ShowRegisterResultRunnable(RegisterFragment paramRegisterFragment)
  {
    this.registerFragment = paramRegisterFragment;
  }

  @Override
  public void run()
  {
    this.registerFragment.progressDialog.show();
  }
}
