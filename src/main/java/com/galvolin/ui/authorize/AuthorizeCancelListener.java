/*
 * Ends the authorization activity with result code 2 and no data whenever its dialog is cancelled.
 */
package com.galvolin.ui.authorize;

import android.content.DialogInterface;

class AuthorizeCancelListener implements DialogInterface.OnCancelListener
{
  final AuthorizeActivity activity;

  AuthorizeCancelListener(AuthorizeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    activity.finishWithResult(2, null);
  }
}
