/*
 * Click handler that sets the login fragment's username field to an empty string.
 */
package com.galvolin.ui.origin;

import android.view.View;

class UsernameClearListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    UsernameClearListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        loginFragment.usernameInput.setText("");
    }
}
