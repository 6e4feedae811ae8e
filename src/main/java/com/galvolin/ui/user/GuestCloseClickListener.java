/*
 * Guest close button; it behaves exactly like UserCenterCloseClickListener.
 */
package com.galvolin.ui.user;

class GuestCloseClickListener extends UserCenterCloseClickListener {

	GuestCloseClickListener(UserCenterFragment f) {
		super(f);
	}
}
