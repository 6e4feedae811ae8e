/*
 * Posts a share to the backend. Platform and message come from the arguments, and app name,
 * description and caption come from the ShareRequest. The request's picture and its own message
 * field are not sent.
 */
package com.galvolin.network;

import com.galvolin.manager.ShareManager;

public abstract class SharePostRequest extends ApiRequest {

    public SharePostRequest(String platformName, String message, ShareManager.ShareRequest request) {
        super("/api/share/post");
        addParam("platform", platformName);
        addParam("message", message);
        addParam("app_name", request.getAppName());
        addParam("description", request.getDescription());
        addParam("caption", request.getCaption());
    }
}
