/*
 * Forwards each click on its view to LoginFragment.login and keeps no state of its own.
 */
package com.galvolin.ui.origin;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    LoginButtonListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        loginFragment.login();
    }
}
