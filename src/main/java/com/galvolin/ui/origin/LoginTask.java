/*
 * Runs a LoginRequest with the given credentials; the success path moves to the main thread before
 * touching controller state and the fragment, and failure only shows the message, which
 * showMessage posts itself.
 */
package com.galvolin.ui.origin;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.UserInfoCache;
import com.galvolin.network.LoginRequest;

import org.json.JSONObject;

/**
 * Logs in with a username and password; on success the account becomes the active user, its name
 * joins the saved names and the login screen closes.
 */
class LoginTask extends LoginRequest {
    final BaseFragment fragment;
    /**
     * Kept here because the reply is not read for it; the typed password goes into the user info
     * cache.
     */
    private final String password;

    LoginTask(BaseFragment fragment, String username, String password) {
        super(username, password);
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    protected void onSuccess(final JSONObject data) {
        GalvolinController.getInstance().post2MainThread(new Runnable() {
            @Override
            public void run() {
                GalvolinController controller = GalvolinController.getInstance();
                // The saved name and the cached username come from the reply, not from what was
                // typed.
                String username = data.optString("username");
                controller.notifyTokenLoginSuccess(data.optString("user_id"), data.optString("display_name"),
                        data.optString("login_token"), null, null);
                controller.getUsernameCache().saveValue(username);
                UserInfoCache cache = controller.getUserInfoCache();
                cache.setUsername(username);
                cache.setMobile(data.optString("mobile"));
                cache.setPassword(password);
                // Passing false finishes the activity without dispatching the cancel event,
                // because the login succeeded.
                fragment.navigateBack(false);
            }
        });
    }

    @Override
    protected void onFailure(int code, String message) {
        fragment.showMessage(message);
    }
}
