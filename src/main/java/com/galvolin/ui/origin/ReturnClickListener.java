/*
 * Routes a click to its fragment's onBack, so a return button behaves like the back key.
 */
package com.galvolin.ui.origin;

import android.view.View;

class ReturnClickListener
  implements View.OnClickListener
{
  final BaseFragment fragment;

  ReturnClickListener(BaseFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.onBack();
  }
}
