package com.galvolin.engine.log;

import java.sql.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One lifecycle row: its type (1 init, 2 enter game, 3 leave game), time in epoch milliseconds and
 * data as JSON text.
 */
public class LifeCycleEntry {

    private String type;
    private long timestamp;
    private String data;

    /**
     * For filling an entry from a stored row through the setters.
     */
    public LifeCycleEntry() {
    }

    public LifeCycleEntry(String type, long timestamp, String data) {
        this.type = type;
        this.timestamp = timestamp;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The data checked and written again as JSON text.
     */
    public String getDataJson() throws JSONException {
        // Throws JSONException when data is not the text of a JSON object.
        return new JSONObject(data).toString();
    }

    /**
     * Takes the stored Timestamp text back to epoch milliseconds.
     */
    public void setTimestamp(String timestamp) {
        // Expects the Timestamp text form yyyy-mm-dd hh:mm:ss[.f...], read in the device's time
        // zone. Other text throws IllegalArgumentException.
        this.timestamp = Timestamp.valueOf(timestamp).getTime();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }
}
