/*
 * Checks the typed number's format, then asks the backend to send a verification code to it for
 * binding.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.network.SendCodeRequest;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

import org.json.JSONObject;

class MobileBindSendCodeClickListener implements OnClickListener {

	final MobileBindFragment mobileBindFragment;

	MobileBindSendCodeClickListener(MobileBindFragment f) {
		mobileBindFragment = f;
	}

	@Override
	public void onClick(View v) {
		String mobile = mobileBindFragment.mobileInput.getText();
		if (!VerifyUtil.isMobile(mobile)) {
			mobileBindFragment.mobileInput.showError();
			BaseFragment.showMessage(GalvolinString.user_mobile_error);
			return;
		}
		// Passes the purpose "bind". Success and failure each only show a toast and leave the
		// screen as it is, so the user can tap again.
		new SendCodeRequest(mobile, "bind") {
			@Override
			protected void onSuccess(JSONObject data) {
				BaseFragment.showMessage(GalvolinString.user_code_sent);
			}

			@Override
			protected void onFailure(int code, String message) {
				BaseFragment.showMessage(message);
			}
		}.connect();
	}
}
