package com.galvolin.ui.pay;

import android.os.AsyncTask;

import com.galvolin.network.NetworkUtil;

import java.io.IOException;

/**
 * Posts the encoded user and order to the pay page off the main thread, then shows the page.
 */
class PaySelectTask extends AsyncTask<Void, Void, String> {
    final PayActivity activity;

    PaySelectTask(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            // Runs off the main thread; an IOException becomes null, shown as the common error for
            // -1.
            return activity.requestPaySelect(activity.signature);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String html) {
        if (html == null) {
            activity.buildMessageDialog(NetworkUtil.getCommonErrorMessage(-1)).create().show();
            return;
        }
        // The base URL lets the page's relative links resolve against NetworkUtil's base URL.
        activity.webView.loadDataWithBaseURL(NetworkUtil.getBaseUrl(), html, "text/html", "utf-8", null);
    }
}
