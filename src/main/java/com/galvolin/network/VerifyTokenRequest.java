/*
 * Sends the verify-token call with only the user's id and token.
 */
package com.galvolin.network;

public abstract class VerifyTokenRequest extends ApiRequest {

    public VerifyTokenRequest(String userId, String token) {
        super("/api/usercenter/verify_token");
        addUserParams(userId, token);
    }
}
