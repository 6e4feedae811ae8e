/*
 * Resets the saved-username arrow icon to its down state whenever the username popup closes,
 * however it was closed.
 */
package com.galvolin.ui.origin;

import android.widget.PopupWindow;

import com.galvolin.utils.R;

class UsernamePopupDismissListener implements PopupWindow.OnDismissListener {
    final LoginFragment loginFragment;

    UsernamePopupDismissListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onDismiss() {
        loginFragment.loginView.findViewById(R.id.sava_users_down_btn)
                .setBackgroundResource(R.drawable.tivic_icon_usernamelist_down);
    }
}
