/*
 * Sends the set-password call with the user's id and token and one password.
 */
package com.galvolin.network;

public abstract class SetPasswordRequest extends ApiRequest {

    public SetPasswordRequest(String userId, String token, String password) {
        super("/api/usercenter/set_password");
        addUserParams(userId, token);
        addParam("password", password);
    }
}
