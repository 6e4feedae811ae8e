/*
 * Sends the pay-password call with the user's id and token plus the old and new passwords.
 */
package com.galvolin.network;

public abstract class PayPasswordRequest extends ApiRequest {

    public PayPasswordRequest(String userId, String token, String oldPassword, String newPassword) {
        super("/api/usercenter/pay_password");
        addUserParams(userId, token);
        addParam("old_password", oldPassword);
        addParam("new_password", newPassword);
    }
}
