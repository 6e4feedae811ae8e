package com.galvolin.network;

/**
 * Sends the SDK's version; the handler hears whether a newer one is out.
 */
public class VersionCheckRequest extends GalvolinRequest {

    /**
     * Not an ApiRequest, so the given handler reads the raw result itself.
     */
    public VersionCheckRequest(VersionCheckHandler handler) {
        setRequestAddress(NetworkUtil.getServerUrl() + "/api/version/check");
        // The version is fixed here, not read from the build.
        addParam("version", "1.5.5");
        enableProgressDialog(false);
        setResponse(handler);
    }
}
