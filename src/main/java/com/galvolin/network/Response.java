package com.galvolin.network;

import org.json.JSONObject;

/**
 * Receives the outcome of a request: the reply's "ret" code (0 success, or a transport failure
 * code) and its "data" object.
 */
public abstract class Response {

    public abstract void onResponse(Result result);

    public static class Result {
        private final int code;
        private final JSONObject data;

        /**
         * data may be null; ApiResponseHandler swaps in an empty object and VersionCheckHandler
         * treats it as code 6.
         */
        public Result(int code, JSONObject data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public JSONObject getData() {
            return data;
        }
    }
}
