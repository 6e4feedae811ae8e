package com.galvolin.ui.origin;

import android.view.View;

class ReturnClickListener
  implements View.OnClickListener
{
  final BaseFragment fragment;

  ReturnClickListener(BaseFragment paramBaseFragment)
  {
    this.fragment = paramBaseFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    this.fragment.onBack();
  }
}
