package com.galvolin.event.exevent;

import com.galvolin.event.Event;

/**
 * Carries an authorization result: 0 with the page's data, 2 cancelled, another code an error.
 */
public class AuthorizeEvent extends Event {

	private final String platformName;
	private final String data;
	private final String message;

	/**
	 * Values are stored as given; nothing here ties data or message to the code.
	 */
	public AuthorizeEvent(int code, String platformName, String data, String message) {
		super(code);
		this.platformName = platformName;
		this.data = data;
		this.message = message;
	}

	public String getPlatformName() {
		return platformName;
	}

	public String getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}
}
