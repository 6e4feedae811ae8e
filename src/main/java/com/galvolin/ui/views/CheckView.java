/*
 * Tracks a checked flag and shows it by swapping the ImageView's image between two drawables;
 * clicks on the given layout go to a CheckClickListener that holds this instance.
 */
package com.galvolin.ui.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.galvolin.utils.R;

public class CheckView {

	protected ImageView checkImage;

	protected boolean checked;
	protected CompoundButton.OnCheckedChangeListener checkedChangeListener;

	public CheckView(View layout, ImageView checkImage) {
		this.checkImage = checkImage;
		layout.setOnClickListener(new CheckClickListener(this));
		// Starts checked, and updateImage runs at once so the image matches the flag before any
		// click.
		this.checked = true;
		updateImage();
	}

	protected void updateImage() {
		checkImage.setImageResource(checked ? R.drawable.tivic_kuang_yigouxuan
				: R.drawable.tivic_kuang_weigouxuan);
	}

	public void setCheckedChangeListener(
			CompoundButton.OnCheckedChangeListener checkedChangeListener) {
		this.checkedChangeListener = checkedChangeListener;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		updateImage();
	}

}
