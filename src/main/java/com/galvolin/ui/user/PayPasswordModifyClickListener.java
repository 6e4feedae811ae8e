/*
 * Checks the old, new and repeated pay passwords in that order, stopping at the first failure with
 * the field marked and a toast. It then sends a PayPasswordRequest with the user's id and login
 * token. The result comes back through the fragment's handler as a MODIFY_SUCCESS or MODIFY_FAILED
 * message carrying the text to show.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.network.PayPasswordRequest;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

import org.json.JSONObject;

class PayPasswordModifyClickListener implements OnClickListener {

	final PayPasswordModifyFragment payPasswordModifyFragment;

	PayPasswordModifyClickListener(PayPasswordModifyFragment f) {
		payPasswordModifyFragment = f;
	}

	@Override
	public void onClick(View v) {
		PayPasswordModifyFragment f = payPasswordModifyFragment;
		String oldPassword = f.oldPasswordInput.getText();
		String newPassword = f.newPasswordInput.getText();
		// The old password stays empty while no pay password is set yet.
		if (VerifyUtil.notEmpty(oldPassword) && VerifyUtil.checkPassword(oldPassword) != null) {
			f.oldPasswordInput.showError();
			BaseFragment.showMessage(GalvolinString.password_error);
			return;
		}
		// The new password's checker message is shown as it is, while a bad old password gets the
		// generic password_error text.
		String error = VerifyUtil.checkPassword(newPassword);
		if (error != null) {
			f.newPasswordInput.showError();
			BaseFragment.showMessage(error);
			return;
		}
		if (!newPassword.equals(f.repeatPasswordInput.getText())) {
			f.repeatPasswordInput.showError();
			BaseFragment.showMessage(GalvolinString.user_repeat_error);
			return;
		}
		new PayPasswordRequest(f.arguments.getString("userId"), f.arguments.getString("loginToken"),
				oldPassword, newPassword) {
			@Override
			protected void onSuccess(JSONObject data) {
				// sendToTarget hands the message to the handler's looper, so the thread this
				// callback runs on does not matter.
				payPasswordModifyFragment.handler.obtainMessage(PayPasswordModifyHandler.MODIFY_SUCCESS,
						GalvolinString.user_modify_success).sendToTarget();
			}

			@Override
			protected void onFailure(int code, String message) {
				payPasswordModifyFragment.handler.obtainMessage(PayPasswordModifyHandler.MODIFY_FAILED,
						message).sendToTarget();
			}
		}.connect();
	}
}
