/*
 * Reports pay result code 4 with empty strings and finishes the activity. PayActivity.closeDialog
 * posts it to the UI thread when page JavaScript calls that method.
 */
package com.galvolin.ui.pay;

import com.galvolin.engine.GalvolinPlatform;

class CloseDialogRunnable implements Runnable {
    final PayActivity activity;

    CloseDialogRunnable(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GalvolinPlatform.getInstance().getPaymentManager().notifyActivityPayResult(4, "", "");
        activity.finish();
    }
}
