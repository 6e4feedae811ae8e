/*
 * Handles a tap on the third tab of the transaction record screen through the fragment's
 * package-visible views. The third indicator becomes opaque and the others transparent, only the
 * third container stays visible, and the third title turns white while the others turn black. The
 * third list is reattached; when the third record list is empty, the shared empty view replaces it
 * and pull-loading is disabled for that list.
 */
package com.galvolin.ui.user;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvolin.utils.R;

class RecordTabThreeClickListener implements OnClickListener {
	TransactionRecordFragment recordsFragment;

	RecordTabThreeClickListener(TransactionRecordFragment f) {
		recordsFragment = f;
	}
	@Override
	public void onClick(View v) {
		recordsFragment.firstTabIndicator.setAlpha(0);
		recordsFragment.firstTabIndicator
				.setBackgroundResource(R.drawable.tivic_transactionrecords4);
		recordsFragment.secondTabIndicator.setAlpha(0);
		recordsFragment.secondTabIndicator
				.setBackgroundResource(R.drawable.tivic_transactionrecords4);

		// The selected tab is marked only by alpha 1; the drawable is the same for all three.
		recordsFragment.thirdTabIndicator.setAlpha(1);
		recordsFragment.thirdTabIndicator
				.setBackgroundResource(R.drawable.tivic_transactionrecords4);
		recordsFragment.firstRecordContainer.setVisibility(View.GONE);
		recordsFragment.secondRecordContainer.setVisibility(View.GONE);
		recordsFragment.thirdRecordContainer.setVisibility(View.VISIBLE);
		// Every container is cleared first, so the shared emptyView and each list have no parent
		// when added below.
		recordsFragment.firstRecordContainer.removeAllViews();
		recordsFragment.secondRecordContainer.removeAllViews();
		recordsFragment.thirdRecordContainer.removeAllViews();
		recordsFragment.firstTabTitle.setTextColor(Color.BLACK);
		recordsFragment.secondTabTitle.setTextColor(Color.BLACK);
		recordsFragment.thirdTabTitle.setTextColor(Color.WHITE);
		recordsFragment.thirdRecordContainer.addView(recordsFragment.thirdRecordListView);
		if (recordsFragment.thirdRecords.isEmpty()) {
			// An empty list gives a container holding only emptyView, and pulling to load more is
			// switched off for the third list.
			recordsFragment.thirdRecordContainer.removeAllViews();
			recordsFragment.thirdRecordContainer.addView(recordsFragment.emptyView);
			recordsFragment.thirdRecordListView.setPullLoadEnable(false);
		}
	}
}
