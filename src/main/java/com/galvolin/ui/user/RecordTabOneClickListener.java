/*
 * Handles a tap on the first tab of the transaction record screen by writing directly into the
 * fragment's package-visible views. It makes the first indicator opaque and the others
 * transparent, shows only the first container, turns the first title white and the others black,
 * and attaches the first list. When the first record list is empty, the shared empty view replaces
 * the list and pull-loading is turned off for that list.
 */
package com.galvolin.ui.user;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.utils.R;

class RecordTabOneClickListener implements OnClickListener {

	TransactionRecordFragment recordsFragment;

	RecordTabOneClickListener(TransactionRecordFragment f) {
		recordsFragment = f;
	}

	@Override
	public void onClick(View v) {
		// All three indicators use the same drawable, so alpha alone marks the selected tab: 1
		// shows it and 0 hides it.
		recordsFragment.firstTabIndicator.setAlpha(1);
		recordsFragment.firstTabIndicator.setBackgroundResource(R.drawable.tivic_transactionrecords4);
		recordsFragment.secondTabIndicator.setAlpha(0);
		recordsFragment.secondTabIndicator
				.setBackgroundResource(R.drawable.tivic_transactionrecords4);
		recordsFragment.thirdTabIndicator.setAlpha(0);
		recordsFragment.thirdTabIndicator
				.setBackgroundResource(R.drawable.tivic_transactionrecords4);
		
		recordsFragment.firstRecordContainer.setVisibility(View.VISIBLE);
		recordsFragment.secondRecordContainer.setVisibility(View.GONE);
		recordsFragment.thirdRecordContainer.setVisibility(View.GONE);
		// All containers are emptied before anything is attached, because a view can have only one
		// parent. emptyView is shared by the three tabs and could still sit in another container.
		recordsFragment.firstRecordContainer.removeAllViews();
		recordsFragment.secondRecordContainer.removeAllViews();
		recordsFragment.thirdRecordContainer.removeAllViews();
		recordsFragment.firstTabTitle.setTextColor(Color.WHITE);
		recordsFragment.secondTabTitle.setTextColor(Color.BLACK);
		recordsFragment.thirdTabTitle.setTextColor(Color.BLACK);
		recordsFragment.firstRecordContainer.addView(recordsFragment.firstRecordListView);
		if (recordsFragment.firstRecords.isEmpty()) {
			// The list just added is removed again, so the container holds only emptyView.
			recordsFragment.firstRecordContainer.removeAllViews();
			recordsFragment.firstRecordContainer.addView(recordsFragment.emptyView);
			recordsFragment.firstRecordListView.setPullLoadEnable(false);
		}
	}
}
