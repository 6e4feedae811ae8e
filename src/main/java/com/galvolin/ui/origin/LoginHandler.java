package com.galvolin.ui.origin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes the picks and removals from the saved-names dropdown; arg1 is the row.
 */
class LoginHandler extends Handler {
    static final int PICK_USERNAME = 1;
    static final int REMOVE_USERNAME = 2;
    final LoginFragment loginFragment;

    LoginHandler(LoginFragment loginFragment) {
        // Bound to the main looper so picks from the dropdown touch views on the main thread.
        super(Looper.getMainLooper());
        this.loginFragment = loginFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case PICK_USERNAME:
            // arg1 indexes the usernames list, so it must be a row of the list as currently shown.
            loginFragment.usernameInput.setText(loginFragment.usernames.get(msg.arg1));
            loginFragment.dismissUsernamePopup();
            break;
        case REMOVE_USERNAME:
            // The adapter shares this list, so the dropdown drops the row too.
            loginFragment.usernameCache.removeValue(loginFragment.usernames.remove(msg.arg1));
            loginFragment.usernameAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }
}
