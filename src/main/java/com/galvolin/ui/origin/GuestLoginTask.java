/*
 * Requests a guest account; on success it copies the four reply fields into a bundle and has the
 * login activity show the guest-success screen with it, and on failure it shows the server
 * message.
 */
package com.galvolin.ui.origin;

import android.os.Bundle;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.GuestLoginRequest;

import org.json.JSONObject;

/**
 * Gets a new guest account and shows its name and password on the guest screen.
 */
class GuestLoginTask extends GuestLoginRequest {
    final LoginFragment loginFragment;

    GuestLoginTask(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    protected void onSuccess(JSONObject data) {
        final Bundle args = new Bundle();
        args.putString("user_id", data.optString("user_id"));
        args.putString("login_token", data.optString("login_token"));
        args.putString("username", data.optString("username"));
        args.putString("password", data.optString("password"));
        // The reply is handled on the request's own thread, so the screen switch is posted to the
        // main thread; the runnable only captures the finished bundle.
        GalvolinController.getInstance().post2MainThread(new Runnable() {
            @Override
            public void run() {
                ((OriginalLoginActivity) loginFragment.getActivity()).showGuestLoginSuccessFragment(args);
            }
        });
    }

    @Override
    protected void onFailure(int code, String message) {
        loginFragment.showMessage(message);
    }
}
