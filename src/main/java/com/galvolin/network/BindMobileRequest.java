/*
 * Sends the bind-mobile call with the user's id and token, the mobile number and a code.
 */
package com.galvolin.network;

public abstract class BindMobileRequest extends ApiRequest {

    public BindMobileRequest(String userId, String token, String mobile, String code) {
        super("/api/usercenter/bind_mobile");
        addUserParams(userId, token);
        addParam("mobile", mobile);
        addParam("code", code);
    }
}
