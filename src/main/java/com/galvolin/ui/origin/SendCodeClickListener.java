/*
 * Asks the backend to resend the restore code to the number stored on the fragment; success
 * restarts the countdown and failure shows the message.
 */
package com.galvolin.ui.origin;

import android.view.View;

import com.galvolin.network.SendCodeRequest;

import org.json.JSONObject;

/**
 * Sends the code again; the resend button stays locked for another countdown.
 */
class SendCodeClickListener
  implements View.OnClickListener
{
  final RestorePasswordFragment restorePasswordFragment;

  SendCodeClickListener(RestorePasswordFragment restorePasswordFragment)
  {
    this.restorePasswordFragment = restorePasswordFragment;
  }

  @Override
  public void onClick(View view)
  {
    new SendCodeRequest(this.restorePasswordFragment.mobile, "restore")
    {
      @Override
      protected void onSuccess(JSONObject data)
      {
        // codeTimer is a static field of RestorePasswordFragment, shared with
        // RestorePasswordSureListener, which cancels it once the restore is done.
        RestorePasswordFragment.codeTimer.start();
      }

      @Override
      protected void onFailure(int code, String message)
      {
        SendCodeClickListener.this.restorePasswordFragment.showMessage(message);
      }
    }.connect();
  }
}
