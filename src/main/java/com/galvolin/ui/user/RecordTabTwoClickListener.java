/*
 * Handles a tap on the second tab of the transaction record screen, writing straight into the
 * fragment's package-visible views. The second indicator becomes opaque and the others
 * transparent, only the second container is visible, and the second title is white while the
 * others are black. The second list is reattached. When the second record list is empty, the
 * shared empty view takes its place and pull-loading is disabled for that list.
 */
package com.galvolin.ui.user;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.utils.R;

class RecordTabTwoClickListener implements OnClickListener {
	TransactionRecordFragment recordsFragment;

	RecordTabTwoClickListener(TransactionRecordFragment f) {
		recordsFragment = f;
	}

	@Override
	public void onClick(View v) {
		// Containers are emptied before any state change, so the shared emptyView and each list
		// can be attached again without already having a parent.
		recordsFragment.firstRecordContainer.removeAllViews();
		recordsFragment.secondRecordContainer.removeAllViews();
		recordsFragment.thirdRecordContainer.removeAllViews();
		recordsFragment.firstTabIndicator.setAlpha(0);
		recordsFragment.firstTabIndicator
				.setBackgroundResource(R.drawable.tivic_transactionrecords4);
		// Only alpha distinguishes the selected indicator; all three share one drawable.
		recordsFragment.secondTabIndicator.setAlpha(1);
		recordsFragment.secondTabIndicator
				.setBackgroundResource(R.drawable.tivic_transactionrecords4);
		recordsFragment.thirdTabIndicator.setAlpha(0);
		recordsFragment.thirdTabIndicator
				.setBackgroundResource(R.drawable.tivic_transactionrecords4);
		recordsFragment.firstRecordContainer.setVisibility(View.GONE);
		recordsFragment.secondRecordContainer.setVisibility(View.VISIBLE);
		recordsFragment.thirdRecordContainer.setVisibility(View.GONE);
		recordsFragment.firstRecordContainer.removeAllViews();
		recordsFragment.thirdRecordContainer.removeAllViews();
		recordsFragment.firstTabTitle.setTextColor(Color.BLACK);
		recordsFragment.secondTabTitle.setTextColor(Color.WHITE);
		recordsFragment.thirdTabTitle.setTextColor(Color.BLACK);
		recordsFragment.secondRecordContainer.addView(recordsFragment.secondRecordListView);
		if (recordsFragment.secondRecords.isEmpty()) {
			// With no records the container ends up holding only emptyView, and pulling to load
			// more is disabled for the second list.
			recordsFragment.secondRecordContainer.removeAllViews();
			recordsFragment.secondRecordContainer.addView(recordsFragment.emptyView);
			recordsFragment.secondRecordListView.setPullLoadEnable(false);
		}
	}
}
