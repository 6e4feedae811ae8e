package com.galvolin.event.handler;

import com.galvolin.entity.User;
import com.galvolin.event.Handle;
import com.galvolin.event.UserLogoutEvent;

public abstract class UserInfoHandler implements EventHandler {

	@Handle(UserLogoutEvent.class)
	private void onUserLogoutEvent(UserLogoutEvent event) {
		// Passes the event's user straight through; the event code is not checked.
		onLogout(event.getUser());
	}

	/**
	 * The user is null when the logout request failed.
	 */
	public abstract void onLogout(User user);
}
