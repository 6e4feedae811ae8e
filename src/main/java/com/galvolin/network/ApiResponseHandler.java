/*
 * Passes a Result to the owning ApiRequest, choosing onSuccess for code 0 and onFailure otherwise.
 */
package com.galvolin.network;

import org.json.JSONObject;

class ApiResponseHandler extends Response {
    final ApiRequest request;

    ApiResponseHandler(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result result) {
        // A missing data object becomes an empty one, so both callbacks always get a non-null
        // JSONObject.
        JSONObject data = result.getData() == null ? new JSONObject() : result.getData();
        if (result.getCode() == 0) {
            request.onSuccess(data);
        } else {
            // For example, code 2 without "msg" yields the common timeout text.
            request.onFailure(result.getCode(), data.optString("msg", NetworkUtil.getCommonErrorMessage(result.getCode())));
        }
    }
}
