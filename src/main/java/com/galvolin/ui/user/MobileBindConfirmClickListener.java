/*
 * Checks the phone number format and then that a code was entered, marking the first bad field
 * with a toast. Only then does it send a BindMobileRequest with the user's id and login token. On
 * success the bound number goes into the arguments bundle that goBack hands to the user center, a
 * toast shows and the screen goes back. On failure only the server message shows.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.network.BindMobileRequest;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

import org.json.JSONObject;

class MobileBindConfirmClickListener implements OnClickListener {

	final MobileBindFragment mobileBindFragment;

	MobileBindConfirmClickListener(MobileBindFragment f) {
		mobileBindFragment = f;
	}

	@Override
	public void onClick(View v) {
		final String mobile = mobileBindFragment.mobileInput.getText();
		String code = mobileBindFragment.codeInput.getText();
		if (!VerifyUtil.isMobile(mobile)) {
			mobileBindFragment.mobileInput.showError();
			BaseFragment.showMessage(GalvolinString.user_mobile_error);
			return;
		}
		// The code is only checked for presence here; whether it matches is decided by the
		// backend.
		if (!VerifyUtil.notEmpty(code)) {
			mobileBindFragment.codeInput.showError();
			BaseFragment.showMessage(GalvolinString.user_code_error);
			return;
		}
		// Falls back to the typed number when the response has no mobile field.
		new BindMobileRequest(mobileBindFragment.arguments.getString("userId"),
				mobileBindFragment.arguments.getString("loginToken"), mobile, code) {
			@Override
			protected void onSuccess(JSONObject data) {
				mobileBindFragment.arguments.putString("mobile", data.optString("mobile", mobile));
				mobileBindFragment.showMessageAndGoBack(GalvolinString.user_bind_success);
			}

			@Override
			protected void onFailure(int code, String message) {
				BaseFragment.showMessage(message);
			}
		}.connect();
	}
}
