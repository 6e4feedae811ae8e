package com.galvolin.ui.origin;

import android.view.View;

class OneKeyClickListener
  implements View.OnClickListener
{
  final RegisterFragment registerFragment;

  OneKeyClickListener(RegisterFragment registerFragment)
  {
    this.registerFragment = registerFragment;
  }

  @Override
  public void onClick(View view)
  {
    // The countdown asks the backend on each tick until it answers with an account or time runs out.
    this.registerFragment.showLoading(this.registerFragment.loadingText);
    // The loading dialog is shown before the countdown starts, so the user sees the wait from the
    // first tick.
    this.registerFragment.oneKeyTimer.start();
  }
}
