package com.galvolin.engine;

import android.content.DialogInterface;

/**
 * Turns the exit dialog's buttons into the platform's exit notifications; leaving the dialog with
 * back counts as cancel.
 */
public class ExitDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	final GalvolinPlatform platform;

	ExitDialogListener(GalvolinPlatform platform) {
		this.platform = platform;
	}

	/**
	 * Only the positive button confirms the exit. Negative and neutral both count as cancel.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE)
			platform.notifyExitSuccess();
		else
			platform.notifyCancelExit();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		platform.notifyCancelExit();
	}
}
