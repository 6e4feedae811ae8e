/*
 * Sends the user-info call with only the user's id and token.
 */
package com.galvolin.network;

public abstract class UserInfoRequest extends ApiRequest {

    public UserInfoRequest(String userId, String token) {
        super("/api/usercenter/info");
        addUserParams(userId, token);
    }
}
