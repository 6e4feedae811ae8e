package com.galvolin.ui.pay;

import com.galvolin.engine.GalvolinPlatform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the pay page's result to the payment manager, then closes the screen, showing the page's
 * message first when it sent one.
 */
class PayResultRunnable implements Runnable {
    final PayActivity activity;
    private final String result;

    PayResultRunnable(PayActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        JSONObject json;
        try {
            // A result that is not JSON becomes an empty object, so every default below applies.
            json = new JSONObject(result);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        // A missing code counts as 1, not 0; missing order id and number become empty strings.
        GalvolinPlatform.getInstance().getPaymentManager().notifyActivityPayResult(json.optInt("code", 1),
                json.optString("order_id"), json.optString("number"));
        String message = json.optString("message");
        if (message.length() > 0)
            activity.buildMessageDialog(message).create().show();
        else
            activity.finish();
    }
}
