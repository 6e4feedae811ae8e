/*
 * Sends the register call with a username and password and no user token.
 */
package com.galvolin.network;

public abstract class RegisterRequest extends ApiRequest {

    public RegisterRequest(String username, String password) {
        super("/api/usercenter/register");
        addParam("username", username);
        addParam("password", password);
    }
}
