/*
 * On click, branches on the trimmed new-password field: empty logs in at once with the original
 * guest credentials, invalid marks the field and stops, and valid is saved on the server before
 * LoginTask runs with it.
 */
package com.galvolin.ui.origin;

import android.os.Bundle;
import android.view.View;

import com.galvolin.network.SetPasswordRequest;
import com.galvolin.utils.VerifyUtil;

import org.json.JSONObject;

/**
 * Sets the typed new password on the guest account first, if one was typed, then logs in with it.
 */
class GuestLoginSuccessClickListener implements View.OnClickListener {
    final GuestLoginSuccessFragment fragment;
    private final String username;
    private final String password;

    GuestLoginSuccessClickListener(GuestLoginSuccessFragment fragment, String username, String password) {
        this.fragment = fragment;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onClick(View view) {
        final String newPassword = fragment.newPasswordInput.getText().trim();
        if (!VerifyUtil.notEmpty(newPassword)) {
            new LoginTask(fragment, username, password).connect();
            return;
        }
        if (!fragment.isValidPassword(newPassword)) {
            fragment.newPasswordInput.showError();
            return;
        }
        // The user id and login token come from the fragment's arguments, under the same keys that
        // GuestLoginTask fills from the guest reply.
        Bundle args = fragment.getArguments();
        new SetPasswordRequest(args.getString("user_id"), args.getString("login_token"), newPassword) {
            @Override
            protected void onSuccess(JSONObject data) {
                // Logging in with newPassword rather than the old one keeps the password that
                // LoginTask caches in step with the account.
                new LoginTask(fragment, username, newPassword).connect();
            }

            @Override
            protected void onFailure(int code, String message) {
                fragment.showMessage(message);
            }
        }.connect();
    }
}
