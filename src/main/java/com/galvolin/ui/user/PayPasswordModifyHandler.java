package com.galvolin.ui.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the pay password change's result on the main thread; a change made goes back.
 */
class PayPasswordModifyHandler extends Handler {

	/**
	 * what selects the outcome; obj carries the message text to show.
	 */
	static final int MODIFY_SUCCESS = 0;
	static final int MODIFY_FAILED = 1;

	final PayPasswordModifyFragment payPasswordModifyFragment;

	PayPasswordModifyHandler(PayPasswordModifyFragment f) {
		super(Looper.getMainLooper());
		payPasswordModifyFragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any what other than MODIFY_SUCCESS counts as a failure and stays on the screen.
		if (msg.what == MODIFY_SUCCESS)
			payPasswordModifyFragment.showMessageAndGoBack((String) msg.obj);
		else
			BaseFragment.showMessage((String) msg.obj);
	}
}
