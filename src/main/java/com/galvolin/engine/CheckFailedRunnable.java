/*
 * Builds an alert from the given title and text over the controller's active context and is its
 * own confirm listener. The dialog cannot be cancelled, so it closes only through confirm. On
 * confirm, platforms not marked third-party get NETWORK_FAILED through the platform callback,
 * reached via the version check callback's owner.
 */
package com.galvolin.engine;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.R;

/**
 * Shows why the version check failed; confirm tells the game NETWORK_FAILED.
 */
class CheckFailedRunnable implements Runnable, DialogInterface.OnClickListener {
	final VersionCheckCallback callback;
	final String title;
	final String content;

	CheckFailedRunnable(VersionCheckCallback callback, String title, String content) {
		this.callback = callback;
		this.title = title;
		this.content = content;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(GalvolinController.getInstance().getActiveContext());
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton(R.string.tivic_dialog_confirm, this);
		// Back and touches outside do nothing, so confirm is the only way out and onClick always
		// runs.
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Third-party platforms get no init result from this dialog.
		if (!callback.owner.platform.isThirdPlatform) {
			callback.owner.platform.callback
					.onPlatformInitComplete(GalvolinPlatform.PlatformInitCompleteCallback.NETWORK_FAILED);
		}
	}
}
