/*
 * Holds one row position and, on click, sends REMOVE_USERNAME with it as arg1 to the adapter's
 * handler, which removes that name on the main thread.
 */
package com.galvolin.ui.origin;

import android.view.View;

class UsernameItemClearListener implements View.OnClickListener {
    final LoginFragment.UsernameAdapter adapter;
    private final int position;

    UsernameItemClearListener(LoginFragment.UsernameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.handler.obtainMessage(LoginHandler.REMOVE_USERNAME, position, 0).sendToTarget();
    }
}
