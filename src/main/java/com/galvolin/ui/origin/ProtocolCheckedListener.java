package com.galvolin.ui.origin;

import android.widget.CompoundButton;

import com.galvolin.utils.R;

class ProtocolCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RegisterFragment registerFragment;

  ProtocolCheckedListener(RegisterFragment paramRegisterFragment)
  {
    this.registerFragment = paramRegisterFragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // The register button is only clickable while the protocol is accepted.
    if (paramBoolean)
    {
      this.registerFragment.registerButton.setClickable(true);
      this.registerFragment.registerButton.setBackgroundResource(R.drawable.tivic_btn_lan);
      return;
    }
    this.registerFragment.registerButton.setClickable(false);
    this.registerFragment.registerButton.setBackgroundResource(R.drawable.tivic_btn_bukexuan);
  }
}
