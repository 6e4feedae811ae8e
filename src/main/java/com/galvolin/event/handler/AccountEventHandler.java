/*
 * Turns an AccountEvent with code 2 into one onAccountChanged call and ignores every other code.
 */
package com.galvolin.event.handler;

import com.galvolin.event.AccountEvent;
import com.galvolin.event.Handle;

public abstract class AccountEventHandler implements EventHandler {

	@Handle(AccountEvent.class)
	private void onAccountEvent(AccountEvent event) {
		if (event.getCode() == 2)
			onAccountChanged();
	}

	public abstract void onAccountChanged();
}
