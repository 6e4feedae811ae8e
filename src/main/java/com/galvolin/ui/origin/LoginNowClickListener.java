package com.galvolin.ui.origin;

import android.view.View;

class LoginNowClickListener
  implements View.OnClickListener
{
  final RegisterSuccessFragment registerSuccessFragment;

  LoginNowClickListener(RegisterSuccessFragment paramRegisterSuccessFragment)
  {
    this.registerSuccessFragment = paramRegisterSuccessFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    new LoginTask(this.registerSuccessFragment, this.registerSuccessFragment.username, this.registerSuccessFragment.password).connect();
  }
}
