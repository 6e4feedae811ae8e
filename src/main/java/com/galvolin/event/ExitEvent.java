/*
 * Event that carries only an exit outcome code, passed up to the Event base.
 */
package com.galvolin.event;

public class ExitEvent extends Event {

	public ExitEvent(int code) {
		super(code);
	}
}
