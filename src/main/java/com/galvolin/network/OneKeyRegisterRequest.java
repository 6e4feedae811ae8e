/*
 * Sends the one-key register call with a subscriber id and no progress dialog.
 */
package com.galvolin.network;

public abstract class OneKeyRegisterRequest extends ApiRequest {

    public OneKeyRegisterRequest(String subscriberId) {
        super("/api/usercenter/onekey");
        addParam("subscriber_id", subscriberId);
        enableProgressDialog(false);
    }
}
