/*
 * Checks the trimmed form in order (username, then password, then a confirmation equal to the
 * password) and marks only the first field that fails; it then sends a RegisterRequest whose
 * callbacks post to the fragment's handler, so the results are shown on the main thread.
 */
package com.galvolin.ui.origin;

import android.os.Bundle;
import android.view.View;

import com.galvolin.network.RegisterRequest;

import org.json.JSONObject;

class RegisterClickListener
  implements View.OnClickListener
{
  final RegisterFragment registerFragment;

  RegisterClickListener(RegisterFragment registerFragment)
  {
    this.registerFragment = registerFragment;
  }

  @Override
  public void onClick(View view)
  {
    final String username = this.registerFragment.usernameInput.getText().trim();
    final String password = this.registerFragment.passwordInput.getText().trim();
    if (!this.registerFragment.isValidUsername(username))
    {
      this.registerFragment.usernameInput.showError();
      return;
    }
    if (!this.registerFragment.isValidPassword(password))
    {
      this.registerFragment.passwordInput.showError();
      return;
    }
    // Both sides are trimmed, so "abc " and " abc" confirm each other.
    if (!password.equals(this.registerFragment.confirmPasswordInput.getText().trim()))
    {
      this.registerFragment.confirmPasswordInput.showError();
      return;
    }
    new RegisterRequest(username, password)
    {
      @Override
      protected void onSuccess(JSONObject data)
      {
        // The bundle carries the typed credentials rather than fields from the reply.
        Bundle args = new Bundle();
        args.putString("username", username);
        args.putString("password", password);
        RegisterClickListener.this.registerFragment.handler.obtainMessage(RegisterHandler.REGISTER_SUCCESS, args).sendToTarget();
      }

      @Override
      protected void onFailure(int code, String message)
      {
        // The failure message travels as the message object, for RegisterHandler to show.
        RegisterClickListener.this.registerFragment.handler.obtainMessage(RegisterHandler.REGISTER_FAILED, message).sendToTarget();
      }
    }.connect();
  }
}
