package com.galvolin.network;

import android.util.Base64;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.GalvolinString;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class NetworkUtil {

    public static String getServerUrl() {
        return GalvolinController.getInstance().getConfig().getServerUrl();
    }

    /**
     * The web pages (such as the pay page) are served from the same address as the API.
     */
    public static String getBaseUrl() {
        return getServerUrl();
    }

    /**
     * Packs every parameter into one value: the parameters as a JSON object, in UTF-8, in Base64.
     */
    public static String encodeParams(Map<String, String> params) {
        try {
            // For example {a=1} becomes the UTF-8 bytes of {"a":"1"}, then Base64 text with no
            // line breaks.
            byte[] json = new JSONObject(params).toString().getBytes("UTF-8");
            return Base64.encodeToString(json, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps transport codes to text; any code not listed, backend codes included, gets the
     * unknown-error text.
     */
    public static String getCommonErrorMessage(int code) {
        switch (code) {
        case -1:
            return GalvolinString.network_error_no_network;
        case 2:
            return GalvolinString.network_error_timeout;
        case 4:
            return GalvolinString.network_error_http;
        case 5:
            return GalvolinString.network_error_failed;
        case 6:
            return GalvolinString.network_error_parse;
        default:
            return GalvolinString.network_error_unknown;
        }
    }
}
