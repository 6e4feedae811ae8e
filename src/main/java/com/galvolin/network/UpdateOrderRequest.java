/*
 * Sends an order id and a numeric status. The reply goes to onUpdateOrderSuccess, which drops its
 * data, or to onUpdateOrderFailed with the code and message.
 */
package com.galvolin.network;

import org.json.JSONObject;

/**
 * Reports a payment's outcome: status 3 success, 2 cancel, 1 failed.
 */
public abstract class UpdateOrderRequest extends ApiRequest {

    public UpdateOrderRequest(String orderId, int status) {
        super("/api/pay/update_order");
        addParam("order_id", orderId);
        // The status goes out as text, so a cancel is sent as "2".
        addParam("status", String.valueOf(status));
    }

    @Override
    protected void onSuccess(JSONObject data) {
        onUpdateOrderSuccess();
    }

    @Override
    protected void onFailure(int code, String message) {
        onUpdateOrderFailed(code, message);
    }

    protected abstract void onUpdateOrderSuccess();

    protected abstract void onUpdateOrderFailed(int errorCode, String errorMsg);
}
