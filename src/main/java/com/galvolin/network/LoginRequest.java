/*
 * Sends the username-and-password login call and shows the login loading text while it waits.
 */
package com.galvolin.network;

import com.galvolin.utils.GalvolinString;

public abstract class LoginRequest extends ApiRequest {

    public LoginRequest(String username, String password) {
        super("/api/usercenter/login");
        addParam("username", username);
        addParam("password", password);
        this.loadingString = GalvolinString.network_loading_login;
    }
}
