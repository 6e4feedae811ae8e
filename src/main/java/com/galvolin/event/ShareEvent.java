package com.galvolin.event;

/**
 * Carries a share result: 0 shared, another code a failure, 4 cancelled by back.
 */
public class ShareEvent extends Event {

	private final String message;

	public ShareEvent(int code, String message) {
		super(code);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
