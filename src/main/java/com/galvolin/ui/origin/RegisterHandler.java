package com.galvolin.ui.origin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings register and one-key results to the main thread: success carries the new account's
 * username and password, failure the message to show.
 */
class RegisterHandler
  extends Handler
{
  static final int REGISTER_SUCCESS = 1;
  static final int REGISTER_FAILED = 2;
  final RegisterFragment registerFragment;

  RegisterHandler(RegisterFragment registerFragment)
  {
    // Main looper, so results sent from request threads reach views on the main thread.
    super(Looper.getMainLooper());
    this.registerFragment = registerFragment;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case REGISTER_SUCCESS:
      // Register work is cancelled before the success screen opens, for both register and one-key
      // success.
      this.registerFragment.cancelRegister();
      ((OriginalLoginActivity)this.registerFragment.getActivity()).showRegisterSuccessFragment((Bundle)msg.obj);
      break;
    case REGISTER_FAILED:
      this.registerFragment.showRegisterError((String)msg.obj);
      break;
    default:
      break;
    }
  }
}
