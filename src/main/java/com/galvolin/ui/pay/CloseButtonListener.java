/*
 * Opens the pay screen's cancel dialog on click, rather than closing the screen at once.
 */
package com.galvolin.ui.pay;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final PayActivity activity;

    CloseButtonListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.buildCancelDialog().create().show();
    }
}
