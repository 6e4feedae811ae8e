/*
 * Sends the unbind-email call with just the user's id and token.
 */
package com.galvolin.network;

public abstract class UnbindEmailRequest extends ApiRequest {

    public UnbindEmailRequest(String userId, String token) {
        super("/api/usercenter/unbind_email");
        addUserParams(userId, token);
    }
}
