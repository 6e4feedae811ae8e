/*
 * Footer click handler that asks its record list for the page after the last one added.
 */
package com.galvolin.ui.user;

import android.view.View;
import android.view.View.OnClickListener;

class RecordLoadMoreClickListener implements OnClickListener {

	final RecordListView recordListView;

	RecordLoadMoreClickListener(RecordListView listView) {
		recordListView = listView;
	}

	@Override
	public void onClick(View v) {
		recordListView.loadMore();
	}
}
