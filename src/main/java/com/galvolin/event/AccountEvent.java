/*
 * Event that carries only an outcome code, passed up to the Event base.
 */
package com.galvolin.event;

public class AccountEvent extends Event {

	public AccountEvent(int code) {
		super(code);
	}
}
