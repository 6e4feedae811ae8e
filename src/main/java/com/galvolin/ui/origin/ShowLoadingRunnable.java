/*
 * Builds the register fragment's progress dialog with the captured context on first run and reuses
 * it on later runs, whatever context they carry, then sets the text and posts the dialog's show to
 * the UI handler.
 */
package com.galvolin.ui.origin;

import android.content.Context;

class ShowLoadingRunnable
  implements Runnable
{
  final RegisterFragment registerFragment;
  private final Context context;
  private final String text;

  ShowLoadingRunnable(RegisterFragment registerFragment, Context context, String text)
  {
    this.registerFragment = registerFragment;
    this.context = context;
    this.text = text;
  }

  @Override
  public void run()
  {
    if (this.registerFragment.progressDialog == null)
      this.registerFragment.createProgressDialog(this.context);
    this.registerFragment.progressText.setText(this.text);
    this.registerFragment.showProgressDialogInUi();
  }
}
