/*
 * Shows a non-cancellable dialog built from the version check response. Its title carries the
 * version, and it has a confirm button plus a cancel button when force is false. Confirm opens the
 * response's url. Either button then reports to platforms not marked third-party: INIT_FAILED when
 * force is true, otherwise SUCCESS.
 */
package com.galvolin.engine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.R;

import org.json.JSONObject;

/**
 * Offers the new version; confirm opens its address. A forced update leaves no way on, so the game
 * hears INIT_FAILED; otherwise it goes on with SUCCESS.
 */
class NewVersionRunnable implements Runnable, DialogInterface.OnClickListener {
	final VersionCheckCallback callback;
	final JSONObject res;

	NewVersionRunnable(VersionCheckCallback callback, JSONObject res) {
		this.callback = callback;
		this.res = res;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(GalvolinController.getInstance().getActiveContext());
		// optString gives an empty string when version is missing, so the title then ends with a
		// space.
		builder.setTitle(GalvolinString.update_new_version_title + " " + res.optString("version"));
		builder.setMessage(GalvolinString.update_new_version_content);
		builder.setPositiveButton(R.string.tivic_dialog_confirm, this);
		// A forced update has no cancel button, and with cancelling off it can only be confirmed.
		if (!res.optBoolean("force"))
			builder.setNegativeButton(R.string.tivic_dialog_cancel, this);
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(res.optString("url")));
			// NEW_TASK is needed because getContext returns the start context, which need not be
			// an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			GalvolinController.getInstance().getContext().startActivity(intent);
		}
		if (!callback.owner.platform.isThirdPlatform) {
			// Runs after the url opens, so a forced update still fails init even when confirmed:
			// force true gives INIT_FAILED, force false gives SUCCESS with either button.
			callback.owner.platform.callback.onPlatformInitComplete(res.optBoolean("force")
					? GalvolinPlatform.PlatformInitCompleteCallback.INIT_FAILED
					: GalvolinPlatform.PlatformInitCompleteCallback.SUCCESS);
		}
	}
}
