/*
 * Click handler that switches the login activity to the register screen; the login fragment must
 * be attached to an OriginalLoginActivity.
 */
package com.galvolin.ui.origin;

import android.view.View;

class RegisterButtonListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    RegisterButtonListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        ((OriginalLoginActivity) loginFragment.getActivity()).showRegisterFragment();
    }
}
