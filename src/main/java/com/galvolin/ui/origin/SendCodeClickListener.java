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

  SendCodeClickListener(RestorePasswordFragment paramRestorePasswordFragment)
  {
    this.restorePasswordFragment = paramRestorePasswordFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    new SendCodeRequest(this.restorePasswordFragment.mobile, "restore")
    {
      @Override
      protected void onSuccess(JSONObject paramJSONObject)
      {
        RestorePasswordFragment.codeTimer.start();
      }

      @Override
      protected void onFailure(int paramInt, String paramString)
      {
        SendCodeClickListener.this.restorePasswordFragment.showMessage(paramString);
      }
    }.connect();
  }
}
