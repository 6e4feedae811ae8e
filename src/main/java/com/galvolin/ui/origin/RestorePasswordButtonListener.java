/*
 * Click handler that opens the phone-number restore screen first; the e-mail route is reached from
 * there.
 */
package com.galvolin.ui.origin;

import android.view.View;

class RestorePasswordButtonListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    RestorePasswordButtonListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View view) {
        ((OriginalLoginActivity) loginFragment.getActivity()).showRestorePasswordTelFragment();
    }
}
