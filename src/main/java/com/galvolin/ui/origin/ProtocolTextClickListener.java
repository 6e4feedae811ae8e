package com.galvolin.ui.origin;

import android.view.View;

class ProtocolTextClickListener
  implements View.OnClickListener
{
  final RegisterFragment registerFragment;

  ProtocolTextClickListener(RegisterFragment paramRegisterFragment)
  {
    this.registerFragment = paramRegisterFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    OriginalLoginActivity localActivity = (OriginalLoginActivity)this.registerFragment.getActivity();
    localActivity.showFragment(localActivity.protocolFragment, true);
  }
}
