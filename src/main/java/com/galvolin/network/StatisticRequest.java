/*
 * Sends a category, an action and free-form parameters to the stats action path with no progress
 * dialog; the outcome is only logged.
 */
package com.galvolin.network;

import com.galvolin.utils.Debug;

import java.util.Map;

import org.json.JSONObject;

public class StatisticRequest extends ApiRequest {

    public StatisticRequest(String category, String action, Map<String, String> params) {
        super("/api/stats/action");
        addParam("category", category);
        addParam("action", action);
        // Every entry of params joins the request's parameters after category and action are
        // added.
        paramMap.putAll(params);
        enableProgressDialog(false);
    }

    @Override
    protected void onSuccess(JSONObject data) {
        Debug.i("StatisticRequest", "sent");
    }

    @Override
    protected void onFailure(int code, String message) {
        Debug.w("StatisticRequest", code + " " + message);
    }
}
