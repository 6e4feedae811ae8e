/*
 * Dialog button handler that only dismisses its dialog; unlike the confirm listener, it leaves the
 * pay screen open.
 */
package com.galvolin.ui.pay;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PayActivity activity;

    CancelDialogListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
