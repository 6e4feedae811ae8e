package com.galvolin.event;

import com.galvolin.entity.User;

/**
 * Code 0 carries the user who logged out; code 1 marks a failed logout.
 */
public class UserLogoutEvent extends Event {

	private final User user;

	/**
	 * The user is stored as given; nothing here checks it against the code.
	 */
	public UserLogoutEvent(int code, User user) {
		super(code);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
