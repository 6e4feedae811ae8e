/*
 * Flips a CheckView's checked flag on click and refreshes its image. It then reports the new state
 * to the registered listener, if there is one, passing null as the button.
 */
package com.galvolin.ui.views;

import android.view.View;

class CheckClickListener implements View.OnClickListener {
	final CheckView checkView;

	CheckClickListener(CheckView checkView) {
		this.checkView = checkView;
	}

	@Override
	public void onClick(View v) {
		checkView.checked = !checkView.checked;
		checkView.updateImage();
		if (checkView.checkedChangeListener != null)
			checkView.checkedChangeListener.onCheckedChanged(null, checkView.checked);
	}
}
