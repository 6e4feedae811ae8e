/*
 * Sends one LifeCycleEntry's type, its timestamp as a decimal string and its data JSON, with no
 * progress dialog.
 */
package com.galvolin.network;

import com.galvolin.engine.log.LifeCycleEntry;

import org.json.JSONException;

public abstract class LifeCycleRequest extends ApiRequest {

    public LifeCycleRequest(LifeCycleEntry entry) {
        super("/api/stats/lifecycle");
        addParam("type", entry.getType());
        addParam("timestamp", String.valueOf(entry.getTimestamp()));
        try {
            addParam("data", entry.getDataJson());
        } catch (JSONException e) {
            addParam("data", "{}");
        }
        enableProgressDialog(false);
    }
}
