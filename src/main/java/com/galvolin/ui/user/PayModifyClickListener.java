/*
 * Opens the pay password change screen from the pay page, passing on the pay page's arguments
 * bundle.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

class PayModifyClickListener implements OnClickListener {

	final PayFragment payFragment;

	PayModifyClickListener(PayFragment f) {
		payFragment = f;
	}

	@Override
	public void onClick(View v) {
		((OriginalUserCenterActivity) payFragment.getActivity())
				.showPayPasswordModify(payFragment.arguments);
	}
}
