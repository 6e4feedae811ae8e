/*
 * Checks a reply in three steps. A non-zero code fails with the backend's "msg" or the common text
 * for that code. A reply lacking "user_id" or "login_token" fails with the code 6 parse-error
 * text. Otherwise the id, token, display name and extra_data's tp_name and tp_uid (each null when
 * absent) go to onLoginSuccess.
 */
package com.galvolin.network;

import org.json.JSONObject;

/**
 * Turns a third-party login reply into TPLoginRequest's callbacks.
 */
class LoginResponseHandler extends Response {
    final TPLoginRequest request;

    LoginResponseHandler(TPLoginRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(Result result) {
        JSONObject data = result.getData() == null ? new JSONObject() : result.getData();
        if (result.getCode() != 0) {
            request.onLoginFailed(data.optString("msg", NetworkUtil.getCommonErrorMessage(result.getCode())));
        } else if (!data.has("user_id") || !data.has("login_token")) {
            request.onLoginFailed(NetworkUtil.getCommonErrorMessage(6));
        } else {
            JSONObject extra = data.optJSONObject("extra_data");
            if (extra == null)
                extra = new JSONObject();
            request.onLoginSuccess(data.optString("user_id"), data.optString("login_token"),
                    data.optString("display_name"), extra.optString("tp_name", null), extra.optString("tp_uid", null));
        }
    }
}
