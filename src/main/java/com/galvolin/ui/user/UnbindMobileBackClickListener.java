/*
 * Back button for the unbind-mobile screen; all of its behaviour comes from GoBackClickListener.
 */
package com.galvolin.ui.user;

class UnbindMobileBackClickListener extends GoBackClickListener {

	UnbindMobileBackClickListener(UnbindMobileFragment f) {
		super(f);
	}
}
