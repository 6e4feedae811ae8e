/*
 * Sends the bind-account call with the user's id and token, followed by the new username and
 * password.
 */
package com.galvolin.network;

public abstract class BindAccountRequest extends ApiRequest {

    public BindAccountRequest(String userId, String token, String username, String password) {
        super("/api/usercenter/bind_account");
        addUserParams(userId, token);
        addParam("username", username);
        addParam("password", password);
    }
}
