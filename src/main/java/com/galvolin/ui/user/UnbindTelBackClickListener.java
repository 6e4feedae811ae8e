/*
 * Back button for the unbind-phone screen; all of its behaviour comes from GoBackClickListener.
 */
package com.galvolin.ui.user;

class UnbindTelBackClickListener extends GoBackClickListener {

	UnbindTelBackClickListener(UnbindTelFragment f) {
		super(f);
	}
}
