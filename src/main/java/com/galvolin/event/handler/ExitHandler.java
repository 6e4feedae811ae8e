/*
 * Splits an ExitEvent by its code: 0 calls onExit, and every other code calls onCancelExit.
 */
package com.galvolin.event.handler;

import com.galvolin.event.ExitEvent;
import com.galvolin.event.Handle;

public abstract class ExitHandler implements EventHandler {

	@Handle(ExitEvent.class)
	private void onExitEvent(ExitEvent event) {
		if (event.getCode() == 0)
			onExit();
		else
			onCancelExit();
	}

	public abstract void onExit();

	public abstract void onCancelExit();
}
