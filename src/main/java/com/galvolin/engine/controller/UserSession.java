package com.galvolin.engine.controller;

import com.galvolin.entity.User;
import com.galvolin.event.UserLogoutEvent;
import com.galvolin.network.LogoutRequest;

/**
 * Holds the logged-in user.
 */
public class UserSession {

	/**
	 * volatile, so a user set on one thread is seen at once by the others.
	 */
	private volatile User activeUser;

	public User getActiveUser() {
		return activeUser;
	}

	public void setActiveUser(User user) {
		activeUser = user;
	}

	public void clearActiveUser() {
		activeUser = null;
	}

	/**
	 * Signs the active user out on the device at once, then on the backend; the game hears the
	 * outcome as a UserLogoutEvent.
	 */
	public void requestLogout() {
		// Taken before clearing, so the backend logout still has the id and token.
		final User user = activeUser;
		clearActiveUser();
		// Empty values overwrite the stored login, so the device no longer holds the last login.
		GalvolinController.getInstance().getUserInfoCache().saveLoginInfo("", "", "");
		// With no active user, the game hears code 1 at once and no request is sent.
		if (user == null) {
			GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLogoutEvent(1, null));
			return;
		}
		new LogoutRequest(user.getUserId(), user.getToken()) {
			@Override
			protected void onLogoutSuccess() {
				// Code 0 carries the user who left, and code 1 carries null. The device-side
				// logout stays in place even when the backend fails.
				GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLogoutEvent(0, user));
			}

			@Override
			protected void onLogoutFailed(int code, String message) {
				GalvolinController.getInstance().getEventManager().dispatchEvent(new UserLogoutEvent(1, null));
			}
		}.connect();
	}
}
