/*
 * Sorts a version-check reply into one of three callbacks: failure, already latest, or a newer
 * version with the reply's data.
 */
package com.galvolin.network;

import org.json.JSONObject;

public abstract class VersionCheckHandler extends Response {

    @Override
    public void onResponse(Result result) {
        JSONObject data = result.getData();
        if (result.getCode() != 0 || data == null) {
            // A zero code with no data counts as code 6, so its fallback text is the parse error;
            // a reply's own "msg" is preferred.
            int code = result.getCode() != 0 ? result.getCode() : 6;
            String message = data == null ? null : data.optString("msg", null);
            onCheckVersionFailed(code, message != null ? message : NetworkUtil.getCommonErrorMessage(code));
        } else if (data.optBoolean("latest")) {
            onLatestVersion();
        } else {
            onNewVersion(data);
        }
    }

    protected abstract void onLatestVersion();

    protected abstract void onNewVersion(JSONObject data);

    protected abstract void onCheckVersionFailed(int code, String message);
}
