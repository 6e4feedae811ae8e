/*
 * Sends the send-code call for a mobile number and a caller-chosen type.
 */
package com.galvolin.network;

public abstract class SendCodeRequest extends ApiRequest {

    public SendCodeRequest(String mobile, String type) {
        super("/api/usercenter/send_code");
        addParam("mobile", mobile);
        addParam("type", type);
    }
}
