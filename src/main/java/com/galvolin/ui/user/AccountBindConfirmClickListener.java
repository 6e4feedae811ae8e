/*
 * Validates the username and then the password, stopping at the first failure with the field
 * marked and a toast. Only input that passes both checks is sent as a BindAccountRequest, with the
 * userId and loginToken taken from the fragment's arguments bundle. On success that bundle is
 * updated, the toolbar is told the account changed, and the screen goes back.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.manager.AbstractToolBarManager;
import com.galvolin.network.BindAccountRequest;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.VerifyUtil;

import org.json.JSONObject;

class AccountBindConfirmClickListener implements OnClickListener {

	final NormalAccountBindFragment accountBindFragment;

	AccountBindConfirmClickListener(NormalAccountBindFragment f) {
		accountBindFragment = f;
	}

	@Override
	public void onClick(View v) {
		final String username = accountBindFragment.usernameInput.getText();
		String password = accountBindFragment.passwordInput.getText();
		// The username is checked first, so when both fields are bad only the username error
		// shows.
		String error = VerifyUtil.checkUsername(username);
		if (error != null) {
			accountBindFragment.usernameInput.showError();
			BaseFragment.showMessage(error);
			return;
		}
		error = VerifyUtil.checkPassword(password);
		if (error != null) {
			accountBindFragment.passwordInput.showError();
			BaseFragment.showMessage(error);
			return;
		}
		// onSuccess writes into the same bundle that goBack hands to the user center, which is how
		// the new username reaches that screen.
		new BindAccountRequest(accountBindFragment.arguments.getString("userId"),
				accountBindFragment.arguments.getString("loginToken"), username, password) {
			// Uses the typed username when the response has no username field; the cast below
			// throws ClassCastException if the toolbar manager is any other type.
			@Override
			protected void onSuccess(JSONObject data) {
				// A named account is no longer a guest account.
				accountBindFragment.arguments.putString("username", data.optString("username", username));
				accountBindFragment.arguments.putString("device_id", "");
				((AbstractToolBarManager) GalvolinPlatform.getInstance().getToolbarManager()).notifyAccountChange();
				accountBindFragment.showMessageAndGoBack(GalvolinString.user_bind_success);
			}

			@Override
			protected void onFailure(int code, String message) {
				BaseFragment.showMessage(message);
			}
		}.connect();
	}
}
