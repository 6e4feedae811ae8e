/*
 * The click reads the message text and starts a new SharePostRequest. Both of its callbacks end in
 * finishWith, where code 0 with a null message means success and any other pair is the server's
 * failure.
 */
package com.galvolin.ui.share;

import android.view.View;
import android.widget.EditText;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.ShareEvent;
import com.galvolin.manager.ShareManager;
import com.galvolin.network.SharePostRequest;

import org.json.JSONObject;

/**
 * Posts the share with the edited message, then reports the outcome with a ShareEvent and closes
 * the screen on the main thread.
 */
class ShareButtonClickListener implements View.OnClickListener {
	final ShareActivity activity;
	private final ShareManager.ShareRequest shareRequest;
	private final EditText editText;
	private final String platformName;

	ShareButtonClickListener(ShareActivity activity, ShareManager.ShareRequest shareRequest,
			EditText editText, String platformName) {
		this.activity = activity;
		this.shareRequest = shareRequest;
		this.editText = editText;
		this.platformName = platformName;
	}

	@Override
	public void onClick(View v) {
		// The text is read when the button is pressed, so that text is what gets posted; each tap
		// starts a request of its own.
		new SharePostRequest(platformName, editText.getText().toString(), shareRequest) {
			@Override
			protected void onSuccess(JSONObject data) {
				finishWith(0, null);
			}

			@Override
			protected void onFailure(int code, String message) {
				finishWith(code, message);
			}
		}.connect();
	}

	/**
	 * Dispatches ShareEvent(code, message) and then finishes, both inside runOnUiThread. That call
	 * runs the block at once when already on the UI thread and queues it otherwise.
	 */
	void finishWith(final int code, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GalvolinController.getInstance().getEventManager().dispatchEvent(new ShareEvent(code, message));
				activity.finish();
			}
		});
	}
}
