/*
 * When the saved-username dropdown is clicked, flips its arrow icon up, rebuilds the username
 * popup from the fragment's list, and then shows it. This order is required because
 * showUsernamePopup uses the popup that showUsernameList has just built.
 */
package com.galvolin.ui.origin;

import android.view.View;

import com.galvolin.utils.R;

class UsernameDropdownClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    UsernameDropdownClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        loginFragment.loginView.findViewById(R.id.sava_users_down_btn)
                .setBackgroundResource(R.drawable.tivic_icon_usernamelist_up);
        loginFragment.showUsernameList(loginFragment.usernames);
        loginFragment.showUsernamePopup();
    }
}
