/*
 * Forwards each click on its view to LoginFragment.guestLogin and keeps no state of its own.
 */
package com.galvolin.ui.origin;

import android.view.View;

class GuestLoginButtonListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    GuestLoginButtonListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        loginFragment.guestLogin();
    }
}
