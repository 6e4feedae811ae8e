/*
 * Third-party login request. It posts the platform name, access token and optional extra data to
 * the login endpoint, with a LoginResponseHandler built from this request as its handler.
 * Subclasses supply the success and failure callbacks.
 */
package com.galvolin.network;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.GalvolinString;

import java.util.Map;

import org.json.JSONObject;

/**
 * 第三方登录接口
 **/
public abstract class TPLoginRequest extends GalvolinRequest {

    public TPLoginRequest(String tpName, String accessToken,
            Map<String, String> extraParam) {
        setRequestAddress(NetworkUtil.getServerUrl() + "/api/usercenter/logintp");

        addParam("tp_name", tpName);
        // The superclass constructor already put app_id, lang, channel_id and udid; these puts
        // replace them with the same controller values.
        addParam("app_id", GalvolinController.getInstance().getAppId());
        addParam("lang", GalvolinController.getInstance().getAppLanguage());
        addParam("access_token", accessToken);
        // extra_data is sent only when a map is given, as its JSON object text, for example
        // {"k":"v"}.
        if (extraParam != null) {
            addParam("extra_data", new JSONObject(extraParam).toString());
        }
        addParam("channel_id", GalvolinController.getInstance().getChannelId());
        addParam("udid", GalvolinController.getInstance().getSystemInfo().udid);

        this.loadingString = GalvolinString.network_loading_login;

        setResponse(new LoginResponseHandler(this));
    }

    public abstract void onLoginFailed(String result);
    protected abstract void onLoginSuccess(String uid,String token,String displayName,String thirdPlatformName,String thirdPlatformUid);

}
