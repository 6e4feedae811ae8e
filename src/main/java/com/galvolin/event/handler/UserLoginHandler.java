/*
 * Maps a UserLoginEvent's code to exactly one callback: SUCCESS passes the event's user to
 * onLoginSuccess, CANCEL calls onLoginCancel, and every other code reaches onLoginFailed.
 */
package com.galvolin.event.handler;

import com.galvolin.entity.User;
import com.galvolin.event.Handle;
import com.galvolin.event.UserLoginEvent;

public abstract class UserLoginHandler implements EventHandler {

	@Handle(UserLoginEvent.class)
	private void onUserLoginEvent(UserLoginEvent event) {
		switch (event.getCode()) {
		case UserLoginEvent.SUCCESS:
			onLoginSuccess(event.getUser());
			break;
		case UserLoginEvent.CANCEL:
			onLoginCancel();
			break;
		default:
			onLoginFailed();
		}
	}

	public abstract void onLoginSuccess(User user);

	public abstract void onLoginFailed();

	public abstract void onLoginCancel();
}
