/*
 * Sends the bind-email call: the user's id and token, then the email address and password.
 */
package com.galvolin.network;

public abstract class BindEmailRequest extends ApiRequest {

    public BindEmailRequest(String userId, String token, String email, String password) {
        super("/api/usercenter/bind_email");
        addUserParams(userId, token);
        addParam("email", email);
        addParam("password", password);
    }
}
