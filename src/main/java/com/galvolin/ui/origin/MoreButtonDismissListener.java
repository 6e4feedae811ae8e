/*
 * Switches the more-options arrow icon back to its down state when the popup closes. It reaches
 * the login view through the click listener that created the popup.
 */
package com.galvolin.ui.origin;

import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galvolin.utils.R;

class MoreButtonDismissListener implements PopupWindow.OnDismissListener {
    final MoreButtonClickListener moreButtonListener;

    MoreButtonDismissListener(MoreButtonClickListener moreButtonListener) {
        this.moreButtonListener = moreButtonListener;
    }

    @Override
    public void onDismiss() {
        ((ImageView) moreButtonListener.loginFragment.loginView.findViewById(R.id.login_more_btn_down))
                .setBackgroundResource(R.drawable.tivic_icon_gengduodenglu_xia);
    }
}
