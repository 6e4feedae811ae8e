/*
 * Routes logout and login events to a subclass's callbacks. Each logout passes its user straight
 * to onLogout. A login event calls onSwitchSuccess with its user for SUCCESS and onSwitchCancel
 * for CANCEL. Every other code falls through to onSwitchFailed.
 */
package com.galvolin.event.handler;

import com.galvolin.entity.User;
import com.galvolin.event.Handle;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.event.UserLogoutEvent;

public abstract class SwitchUserHandler implements EventHandler {

	@Handle(UserLogoutEvent.class)
	private void onUserLogoutEvent(UserLogoutEvent event) {
		onLogout(event.getUser());
	}

	@Handle(UserLoginEvent.class)
	private void onUserLoginEvent(UserLoginEvent event) {
		switch (event.getCode()) {
		case UserLoginEvent.SUCCESS:
			onSwitchSuccess(event.getUser());
			break;
		case UserLoginEvent.CANCEL:
			onSwitchCancel();
			break;
		default:
			onSwitchFailed();
		}
	}

	/**
	 * The user is null when the logout request failed.
	 */
	public abstract void onLogout(User user);

	public abstract void onSwitchSuccess(User user);

	public abstract void onSwitchFailed();

	public abstract void onSwitchCancel();
}
