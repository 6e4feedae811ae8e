/*
 * Sends the restore-by-phone call with the mobile number, a code and a password, without any user
 * token.
 */
package com.galvolin.network;

public abstract class RestorePasswordTelRequest extends ApiRequest {

    public RestorePasswordTelRequest(String mobile, String code, String password) {
        super("/api/usercenter/restore_tel");
        addParam("mobile", mobile);
        addParam("code", code);
        addParam("password", password);
    }
}
