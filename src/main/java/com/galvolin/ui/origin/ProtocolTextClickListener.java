/*
 * Click handler that shows the login activity's agreement fragment, passing true to showFragment;
 * the fragment's activity must be an OriginalLoginActivity.
 */
package com.galvolin.ui.origin;

import android.view.View;

class ProtocolTextClickListener
  implements View.OnClickListener
{
  final RegisterFragment registerFragment;

  ProtocolTextClickListener(RegisterFragment registerFragment)
  {
    this.registerFragment = registerFragment;
  }

  @Override
  public void onClick(View view)
  {
    OriginalLoginActivity activity = (OriginalLoginActivity)this.registerFragment.getActivity();
    activity.showFragment(activity.protocolFragment, true);
  }
}
