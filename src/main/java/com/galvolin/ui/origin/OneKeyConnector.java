package com.galvolin.ui.origin;

import android.os.Bundle;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.OneKeyRegisterRequest;

import org.json.JSONObject;

/**
 * One poll of the one-key register by subscriber id. An account stops the countdown and is handed to
 * the register screen of the login activity, which shows it; any other answer waits for the next tick.
 */
class OneKeyConnector
  extends OneKeyRegisterRequest
{
  final RegisterFragment.RegisterCountDownTimer timer;

  OneKeyConnector(RegisterFragment.RegisterCountDownTimer paramRegisterCountDownTimer, String paramString)
  {
    super(paramString);
    this.timer = paramRegisterCountDownTimer;
  }

  @Override
  protected void onSuccess(JSONObject paramJSONObject)
  {
    this.timer.cancel();
    Bundle localBundle = new Bundle();
    localBundle.putString("username", paramJSONObject.optString("username"));
    localBundle.putString("password", paramJSONObject.optString("password"));
    OriginalLoginActivity localActivity = (OriginalLoginActivity)GalvolinController.getInstance().getActivityManager().getLoginActivity();
    localActivity.registerFragment.handler.obtainMessage(RegisterHandler.REGISTER_SUCCESS, localBundle).sendToTarget();
  }

  @Override
  protected void onFailure(int paramInt, String paramString)
  {
  }
}
