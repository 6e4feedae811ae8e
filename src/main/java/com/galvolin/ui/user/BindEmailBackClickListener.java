/*
 * Back button of the e-mail bind screen; GoBackClickListener does all the work.
 */
package com.galvolin.ui.user;

class BindEmailBackClickListener extends GoBackClickListener {

	BindEmailBackClickListener(BindEmailFragment f) {
		super(f);
	}
}
