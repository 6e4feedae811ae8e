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

  OneKeyConnector(RegisterFragment.RegisterCountDownTimer timer, String subscriberId)
  {
    super(subscriberId);
    this.timer = timer;
  }

  @Override
  protected void onSuccess(JSONObject data)
  {
    // Stops the polling first so no later tick starts another request after an account arrived.
    this.timer.cancel();
    Bundle args = new Bundle();
    args.putString("username", data.optString("username"));
    args.putString("password", data.optString("password"));
    // Reaches the register screen through the login activity held by the activity manager, since
    // this request holds no fragment.
    OriginalLoginActivity activity = (OriginalLoginActivity)GalvolinController.getInstance().getActivityManager().getLoginActivity();
    activity.registerFragment.handler.obtainMessage(RegisterHandler.REGISTER_SUCCESS, args).sendToTarget();
  }

  @Override
  protected void onFailure(int code, String message)
  {
  }
}
