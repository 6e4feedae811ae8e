package com.galvolin.event;

import com.galvolin.utils.NotProguard;

/**
 * Base of every event the event manager dispatches; the code tells the outcome.
 */
public abstract class Event implements NotProguard {

	protected final int code;

	/**
	 * The code is 0 when none is given.
	 */
	public Event() {
		this(0);
	}

	public Event(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
