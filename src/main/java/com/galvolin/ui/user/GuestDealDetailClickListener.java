/*
 * Guest records button; it inherits all behaviour from DealDetailClickListener.
 */
package com.galvolin.ui.user;

class GuestDealDetailClickListener extends DealDetailClickListener {

	GuestDealDetailClickListener(UserCenterFragment f) {
		super(f);
	}
}
