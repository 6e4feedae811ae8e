package com.galvolin.ui.user;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvolin.utils.GalvolinString;

import java.util.List;

/**
 * One tab's record list; its footer asks the backend for the next page while it has more.
 */
public class RecordListView extends ListView {

	final TransactionRecordFragment recordsFragment;
	final int type;
	private final List<String> records;
	private final ViewGroup container;
	private final View tab;
	private final ArrayAdapter<String> adapter;
	private final TextView footer;
	/**
	 * Pages received so far; 0 until the first page arrives.
	 */
	private int page;

	RecordListView(TransactionRecordFragment f, int type, List<String> records, ViewGroup container,
			View tab) {
		super(f.getActivity());
		recordsFragment = f;
		this.type = type;
		this.records = records;
		this.container = container;
		this.tab = tab;
		footer = new TextView(getContext());
		footer.setText(GalvolinString.user_record_load_more);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 24, 0, 24);
		footer.setOnClickListener(new RecordLoadMoreClickListener(this));
		addFooterView(footer);
		adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, records);
		setAdapter(adapter);
		// The footer stays hidden until a page reports that more exist.
		setPullLoadEnable(false);
	}

	public void setPullLoadEnable(boolean enable) {
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	void loadMore() {
		// page only moves in addPage, so a tap before the answer arrives asks for the same page
		// again.
		new RecordConnection(this, recordsFragment.arguments, page + 1).connect();
	}

	/**
	 * Adds a page that arrived; the first one shows its tab again while the tab is shown, so
	 * the list takes the place of the empty view.
	 */
	void addPage(List<String> lines, boolean hasMore) {
		// Counted before the check below, so page == 1 marks the first page.
		page++;
		records.addAll(lines);
		adapter.notifyDataSetChanged();
		setPullLoadEnable(hasMore);
		if (page == 1 && container.getVisibility() == View.VISIBLE)
			tab.performClick();
	}
}
