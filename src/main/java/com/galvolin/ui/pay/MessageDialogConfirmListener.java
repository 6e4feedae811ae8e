/*
 * Dialog button handler that finishes the pay activity, so confirming a message dialog closes the
 * whole pay screen.
 */
package com.galvolin.ui.pay;

import android.content.DialogInterface;

class MessageDialogConfirmListener implements DialogInterface.OnClickListener {
    final PayActivity activity;

    MessageDialogConfirmListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
