/*
 * Sends the change-mobile call; the new number goes out as "mobile" and the new name as
 * "username".
 */
package com.galvolin.network;

public abstract class ChangeMobileRequest extends ApiRequest {

    public ChangeMobileRequest(String userId, String token, String newMobile, String newName) {
        super("/api/usercenter/change_mobile");
        addUserParams(userId, token);
        addParam("mobile", newMobile);
        addParam("username", newName);
    }
}
