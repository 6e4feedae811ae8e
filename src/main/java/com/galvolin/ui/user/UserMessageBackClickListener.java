package com.galvolin.ui.user;

/**
 * Back on the message screen runs the shared go-back behaviour.
 */
class UserMessageBackClickListener extends GoBackClickListener {

	UserMessageBackClickListener(UserMessageFragment f) {
		super(f);
	}
}
