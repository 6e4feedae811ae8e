package com.galvolin.network;

import org.json.JSONObject;

/**
 * A backend call with a success and a failure callback, both run on the request's thread. The
 * failure message is the backend's "msg" when it sent one, else the common text for the code.
 */
public abstract class ApiRequest extends GalvolinRequest {

    public ApiRequest(String path) {
        // The server address is read once, here; a later config change does not move an existing
        // request.
        setRequestAddress(NetworkUtil.getServerUrl() + path);
        setResponse(new ApiResponseHandler(this));
    }

    /**
     * Both parameters are added even when empty; CreateOrderRequest passes "" when no user is
     * active.
     */
    protected void addUserParams(String userId, String token) {
        addParam("user_id", userId);
        addParam("login_token", token);
    }

    protected abstract void onSuccess(JSONObject data);

    protected abstract void onFailure(int code, String message);
}
