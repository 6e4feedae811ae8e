/*
 * Sends the unbind-mobile call with just the user's id and token.
 */
package com.galvolin.network;

public abstract class UnbindMobileRequest extends ApiRequest {

    public UnbindMobileRequest(String userId, String token) {
        super("/api/usercenter/unbind_mobile");
        addUserParams(userId, token);
    }
}
