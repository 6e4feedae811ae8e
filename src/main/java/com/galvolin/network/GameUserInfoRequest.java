/*
 * Sends a GameUserInfo's five fields under the given type, with the level written as a decimal
 * string such as "12". No progress dialog is shown. Both outcomes are only written to the debug
 * log, so the caller never hears whether the backend accepted the record.
 */
package com.galvolin.network;

import com.galvolin.manager.UserManager;
import com.galvolin.utils.Debug;

import org.json.JSONObject;

/**
 * Tells the backend the game's own user ("bind" or "update").
 */
public class GameUserInfoRequest extends ApiRequest {

    public GameUserInfoRequest(String type, UserManager.GameUserInfo info) {
        super("/api/usercenter/game_user");
        addParam("type", type);
        addParam("server_id", info.getServerId());
        addParam("server_name", info.getServerName());
        addParam("game_user_id", info.getUserId());
        addParam("game_username", info.getUsername());
        addParam("user_level", String.valueOf(info.getUserLevel()));
        enableProgressDialog(false);
    }

    @Override
    protected void onSuccess(JSONObject data) {
        Debug.i("GameUserInfoRequest", "sent");
    }

    @Override
    protected void onFailure(int code, String message) {
        Debug.w("GameUserInfoRequest", code + " " + message);
    }
}
