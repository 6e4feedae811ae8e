package com.galvolin.ui.origin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button beside the saved-names dropdown only while the username field holds text.
 */
class UsernameTextWatcher implements TextWatcher {
    final LoginFragment loginFragment;

    UsernameTextWatcher(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE frees the button's space, and emptying the field hides it again on that same
        // change.
        loginFragment.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the text after a change matters, so the other two callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
