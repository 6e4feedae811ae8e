/*
 * Sends the logout call for a user id and token. The reply goes to onLogoutSuccess, which drops
 * its data, or to onLogoutFailed with the code and message.
 */
package com.galvolin.network;

import org.json.JSONObject;

public abstract class LogoutRequest extends ApiRequest {

    public LogoutRequest(String uid, String token) {
        super("/api/usercenter/logout");
        addUserParams(uid, token);
    }

    @Override
    protected void onSuccess(JSONObject data) {
        onLogoutSuccess();
    }

    @Override
    protected void onFailure(int code, String message) {
        onLogoutFailed(code, message);
    }

    protected abstract void onLogoutSuccess();

    protected abstract void onLogoutFailed(int code, String message);
}
