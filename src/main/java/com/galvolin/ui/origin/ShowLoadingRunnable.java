package com.galvolin.ui.origin;

import android.content.Context;

class ShowLoadingRunnable
  implements Runnable
{
  final RegisterFragment registerFragment;
  private final Context context;
  private final String text;

  ShowLoadingRunnable(RegisterFragment paramRegisterFragment, Context paramContext, String paramString)
  {
    this.registerFragment = paramRegisterFragment;
    this.context = paramContext;
    this.text = paramString;
  }

  @Override
  public void run()
  {
    // The dialog is built lazily on first use and reused afterwards.
    if (this.registerFragment.progressDialog == null)
      this.registerFragment.createProgressDialog(this.context);
    this.registerFragment.progressText.setText(this.text);
    this.registerFragment.showProgressDialogInUi();
  }
}
