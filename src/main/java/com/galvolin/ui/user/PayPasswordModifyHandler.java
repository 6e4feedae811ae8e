package com.galvolin.ui.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.galvolin.engine.controller.GalvolinController;

/**
 * Shows the pay password change's result on the main thread; a change made goes back.
 */
class PayPasswordModifyHandler extends Handler {

	static final int MODIFY_SUCCESS = 0;
	static final int MODIFY_FAILED = 1;

	final PayPasswordModifyFragment payPasswordModifyFragment;

	PayPasswordModifyHandler(PayPasswordModifyFragment f) {
		super(Looper.getMainLooper());
		payPasswordModifyFragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(GalvolinController.getInstance().getContext(), (String) msg.obj,
				Toast.LENGTH_SHORT).show();
		if (msg.what == MODIFY_SUCCESS && payPasswordModifyFragment.isAdded())
			payPasswordModifyFragment.goBack();
	}
}
