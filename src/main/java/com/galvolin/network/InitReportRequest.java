/*
 * Sends the pingback call to the open path with no progress dialog.
 */
package com.galvolin.network;

public abstract class InitReportRequest extends ApiRequest {

    public InitReportRequest() {
        super("/api/pingback/open");
        enableProgressDialog(false);
    }
}
