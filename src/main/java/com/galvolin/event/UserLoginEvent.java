package com.galvolin.event;

import com.galvolin.entity.User;

/**
 * Carries a login result: 0 success with the user, 1 failed, 2 cancelled.
 */
public class UserLoginEvent extends Event {

	public static final int SUCCESS = 0;
	public static final int FAILED = 1;
	public static final int CANCEL = 2;

	/**
	 * Null for FAILED and CANCEL in the engine's own dispatches.
	 */
	private final User user;

	public UserLoginEvent(int code, User user) {
		super(code);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
