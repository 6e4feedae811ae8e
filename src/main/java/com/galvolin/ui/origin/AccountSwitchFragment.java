/*
 * Back closes the login screen and dispatches a login-cancel event.
 */
package com.galvolin.ui.origin;

public class AccountSwitchFragment extends BaseFragment {

	@Override
	protected void onBack() {
		navigateBack(true);
	}

}
