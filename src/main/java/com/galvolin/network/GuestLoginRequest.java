/*
 * Sends the guest-login call, which adds no parameters of its own, and shows the login loading
 * text while it waits.
 */
package com.galvolin.network;

import com.galvolin.utils.GalvolinString;

public abstract class GuestLoginRequest extends ApiRequest {

    public GuestLoginRequest() {
        super("/api/usercenter/guest");
        this.loadingString = GalvolinString.network_loading_login;
    }
}
