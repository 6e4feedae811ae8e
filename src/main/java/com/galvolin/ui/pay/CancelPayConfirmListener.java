/*
 * Confirm button of the cancel-payment dialog. It reports result code 4 with empty strings to the
 * payment manager, then finishes the pay activity.
 */
package com.galvolin.ui.pay;

import android.content.DialogInterface;

import com.galvolin.engine.GalvolinPlatform;

class CancelPayConfirmListener implements DialogInterface.OnClickListener {
    final PayActivity activity;

    CancelPayConfirmListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GalvolinPlatform.getInstance().getPaymentManager().notifyActivityPayResult(4, "", "");
        activity.finish();
    }
}
