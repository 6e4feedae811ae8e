/*
 * Guest messages button; it inherits all behaviour from UserMessageClickListener.
 */
package com.galvolin.ui.user;

class GuestUserMessageClickListener extends UserMessageClickListener {

	GuestUserMessageClickListener(UserCenterFragment f) {
		super(f);
	}
}
