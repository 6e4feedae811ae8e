/*
 * Sends a track event's name and its parameters to the stats track path with no progress dialog;
 * success and failure are only written to the debug log.
 */
package com.galvolin.network;

import com.galvolin.utils.Debug;

import java.util.Map;

import org.json.JSONObject;

public class TrackRequest extends ApiRequest {

    public TrackRequest(String eventName, Map<String, String> params) {
        super("/api/stats/track");
        addParam("event", eventName);
        paramMap.putAll(params);
        enableProgressDialog(false);
    }

    @Override
    protected void onSuccess(JSONObject data) {
        Debug.i("TrackRequest", "sent");
    }

    @Override
    protected void onFailure(int code, String message) {
        Debug.w("TrackRequest", code + " " + message);
    }
}
