/*
 * Opens the "more login options" popup below the login row when the more button is clicked, and
 * switches the arrow icon to its up state. It stores the new popup in loginFragment.morePopup so
 * guest login can dismiss it. MoreButtonDismissListener switches the icon back.
 */
package com.galvolin.ui.origin;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galvolin.utils.R;

class MoreButtonClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    MoreButtonClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        ((ImageView) loginFragment.loginView.findViewById(R.id.login_more_btn_down))
                .setBackgroundResource(R.drawable.tivic_icon_gengduodenglu_shang);
        // The popup spans the login button and the more button together; for example, 500 + 80
        // gives a 580 px width.
        int popWidth = loginFragment.loginView.findViewById(R.id.login_login_btn).getWidth()
                + loginFragment.loginView.findViewById(R.id.login_more_btn).getWidth();
        // A new PopupWindow is created around the same popupView on each click.
        loginFragment.morePopup = new PopupWindow(loginFragment.popupView, popWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        loginFragment.morePopup.setOutsideTouchable(true);
        loginFragment.morePopup.setBackgroundDrawable(new BitmapDrawable());
        loginFragment.morePopup.showAsDropDown(loginFragment.loginView.findViewById(R.id.login_pop_parent));
        loginFragment.morePopup.setOnDismissListener(new MoreButtonDismissListener(this));
    }
}
