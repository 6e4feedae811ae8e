/*
 * Server logout of the old user during an account switch. Both outcomes dispatch a UserLogoutEvent
 * and open the switch-account screen, so switching goes on even when logout fails. A failure sends
 * code 1 with no user; a success sends code 0 with the logged-out user.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.event.UserLogoutEvent;
import com.galvolin.network.LogoutRequest;

class SwitchUserLogoutRequest extends LogoutRequest {
	final UserManagerImpl userManager;
	private final User user;

	SwitchUserLogoutRequest(UserManagerImpl userManager, String uid, String token, User user) {
		super(uid, token);
		this.userManager = userManager;
		this.user = user;
	}

	@Override
	protected void onLogoutFailed(int code, String message) {
		GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLogoutEvent(1, null));
		GalvolinController.getInstance().getActivityManager().showSwitchAccount(userManager.getActivityContext());
	}

	@Override
	protected void onLogoutSuccess() {
		GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLogoutEvent(0, this.user));
		GalvolinController.getInstance().getActivityManager().showSwitchAccount(userManager.getActivityContext());
	}
}
