/*
 * Back button for the unbind-email screen; all of its behaviour comes from GoBackClickListener.
 */
package com.galvolin.ui.user;

class UnbindEmailBackClickListener extends GoBackClickListener {

	UnbindEmailBackClickListener(UnbindEmailFragment f) {
		super(f);
	}
}
