package com.galvolin.ui.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pay pages inside the pay screen; a page that cannot be loaded shows its error.
 */
class PayWebViewClient extends WebViewClient {
    final PayActivity activity;

    PayWebViewClient(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Each reported load error opens its own message dialog with the WebView's description.
        activity.buildMessageDialog(description).create().show();
    }
}
