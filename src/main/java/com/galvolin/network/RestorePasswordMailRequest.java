/*
 * Sends the restore-mail call carrying only an email address.
 */
package com.galvolin.network;

public abstract class RestorePasswordMailRequest extends ApiRequest {

    public RestorePasswordMailRequest(String email) {
        super("/api/usercenter/restore_mail");
        addParam("email", email);
    }
}
