/*
 * Keeps the register fragment's button in step with the protocol checkbox: when checked it is
 * clickable and gets one background, when unchecked it is not clickable and gets the other.
 */
package com.galvolin.ui.origin;

import android.widget.CompoundButton;

import com.galvolin.utils.R;

class ProtocolCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RegisterFragment registerFragment;

  ProtocolCheckedListener(RegisterFragment registerFragment)
  {
    this.registerFragment = registerFragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked)
    {
      this.registerFragment.registerButton.setClickable(true);
      this.registerFragment.registerButton.setBackgroundResource(R.drawable.tivic_btn_lan);
      return;
    }
    this.registerFragment.registerButton.setClickable(false);
    this.registerFragment.registerButton.setBackgroundResource(R.drawable.tivic_btn_bukexuan);
  }
}
