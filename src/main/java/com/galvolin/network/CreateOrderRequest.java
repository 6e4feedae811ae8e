/*
 * Builds the create-order call from a PaymentRequest and the session's active user. It then
 * unwraps the reply into two narrower callbacks: onCreateOrderSuccess with the order id and extra
 * data, or onCreateOrderFailed with the code and message.
 */
package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.manager.PaymentManager;

import org.json.JSONObject;

/**
 * Creates the backend order for the active user; code -16 means the user's token is not valid.
 */
public abstract class CreateOrderRequest extends ApiRequest {

    public CreateOrderRequest(String platformName, PaymentManager.PaymentRequest request) {
        super("/api/pay/create_order");
        User user = GalvolinController.getInstance().getUserSession().getActiveUser();
        addParam("platform", platformName);
        addParam("product_id", request.getProductId());
        addParam("product_name", request.getProductName());
        // Numbers are sent in Java's string form, so an amount of 5 goes as "5.0" while 5 coins go
        // as "5".
        addParam("amount", String.valueOf(request.getAmount()));
        addParam("currency", request.getCurrency());
        addParam("game_coin", String.valueOf(request.getGameCoinAmount()));
        addParam("game_user_id", request.getGameUserId());
        // With no active user, empty strings are sent for the id and token instead of reading from
        // a null user.
        addUserParams(user == null ? "" : user.getUserId(), user == null ? "" : user.getToken());
    }

    @Override
    protected void onSuccess(JSONObject data) {
        JSONObject extraData = data.optJSONObject("extra_data");
        // A reply without "extra_data" gives an empty object, and a missing "order_id" gives an
        // empty string.
        onCreateOrderSuccess(data.optString("order_id"), extraData == null ? new JSONObject() : extraData);
    }

    @Override
    protected void onFailure(int code, String message) {
        onCreateOrderFailed(code, message);
    }

    protected abstract void onCreateOrderSuccess(String orderId, JSONObject extraData);

    protected abstract void onCreateOrderFailed(int errorCode, String message);
}
