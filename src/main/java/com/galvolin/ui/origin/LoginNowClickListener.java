/*
 * On click, starts a LoginTask with the username and password held by the register-success
 * fragment, so a success logs in and closes the login screen.
 */
package com.galvolin.ui.origin;

import android.view.View;

class LoginNowClickListener
  implements View.OnClickListener
{
  final RegisterSuccessFragment registerSuccessFragment;

  LoginNowClickListener(RegisterSuccessFragment registerSuccessFragment)
  {
    this.registerSuccessFragment = registerSuccessFragment;
  }

  @Override
  public void onClick(View view)
  {
    new LoginTask(this.registerSuccessFragment, this.registerSuccessFragment.username, this.registerSuccessFragment.password).connect();
  }
}
