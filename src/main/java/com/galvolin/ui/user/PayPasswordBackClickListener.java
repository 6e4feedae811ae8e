/*
 * Back button of the pay password change screen; GoBackClickListener does the work.
 */
package com.galvolin.ui.user;

class PayPasswordBackClickListener extends GoBackClickListener {

	PayPasswordBackClickListener(PayPasswordModifyFragment f) {
		super(f);
	}
}
