/*
 * Builds the order-history screen from three parallel tab sets, each made of an indicator, a
 * title, a record container and a RecordListView that is given its own new string list.
 * onCreateView inflates the layout, attaches one click listener per tab plus the back button,
 * clicks the first tab in code, and then starts a load on all three lists. The incoming argument
 * bundle is kept so that goBack can hand the same bundle back to the user center.
 */
package com.galvolin.ui.user;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders in three tabs: all (type 1), paid (type 2) and unpaid (type 3).
 */
public class TransactionRecordFragment extends BaseFragment {

	/**
	 * Set in onCreateView from getArguments and passed unchanged to showUserCenter by goBack.
	 */
	Bundle arguments;
	View firstTabIndicator;
	View secondTabIndicator;
	View thirdTabIndicator;
	TextView firstTabTitle;
	TextView secondTabTitle;
	TextView thirdTabTitle;
	ViewGroup firstRecordContainer;
	ViewGroup secondRecordContainer;
	ViewGroup thirdRecordContainer;
	RecordListView firstRecordListView;
	RecordListView secondRecordListView;
	RecordListView thirdRecordListView;
	/**
	 * Recreated empty on every onCreateView, so a rebuilt view never shows records from an earlier
	 * view.
	 */
	List<String> firstRecords;
	List<String> secondRecords;
	List<String> thirdRecords;
	View emptyView;

	@Override
	protected void goBack() {
		((OriginalUserCenterActivity) getActivity()).showUserCenter(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		arguments = getArguments();
		// With a null root the layout's own layout_* attributes on its root element are not
		// applied.
		View view = inflater.inflate(R.layout.tivic_fragment_transaction_record, null);
		firstTabIndicator = view.findViewById(R.id.tivic_record_tab_one_indicator);
		secondTabIndicator = view.findViewById(R.id.tivic_record_tab_two_indicator);
		thirdTabIndicator = view.findViewById(R.id.tivic_record_tab_three_indicator);
		firstTabTitle = (TextView) view.findViewById(R.id.tivic_record_tab_one_title);
		secondTabTitle = (TextView) view.findViewById(R.id.tivic_record_tab_two_title);
		thirdTabTitle = (TextView) view.findViewById(R.id.tivic_record_tab_three_title);
		firstRecordContainer = (ViewGroup) view.findViewById(R.id.tivic_record_container_one);
		secondRecordContainer = (ViewGroup) view.findViewById(R.id.tivic_record_container_two);
		thirdRecordContainer = (ViewGroup) view.findViewById(R.id.tivic_record_container_three);
		// Built in code rather than taken from the layout, with the empty-record text centered.
		TextView empty = new TextView(getActivity());
		empty.setText(GalvolinString.user_record_empty);
		empty.setGravity(Gravity.CENTER);
		emptyView = empty;

		View firstTab = view.findViewById(R.id.tivic_record_tab_one);
		View secondTab = view.findViewById(R.id.tivic_record_tab_two);
		View thirdTab = view.findViewById(R.id.tivic_record_tab_three);
		firstRecords = new ArrayList<String>();
		secondRecords = new ArrayList<String>();
		thirdRecords = new ArrayList<String>();
		// Each list view gets the fragment, its record type number (1, 2 or 3, matching the tab
		// order), its list, its container and its tab view.
		firstRecordListView = new RecordListView(this, 1, firstRecords, firstRecordContainer, firstTab);
		secondRecordListView = new RecordListView(this, 2, secondRecords, secondRecordContainer, secondTab);
		thirdRecordListView = new RecordListView(this, 3, thirdRecords, thirdRecordContainer, thirdTab);
		firstTab.setOnClickListener(new RecordTabOneClickListener(this));
		secondTab.setOnClickListener(new RecordTabTwoClickListener(this));
		thirdTab.setOnClickListener(new RecordTabThreeClickListener(this));
		view.findViewById(R.id.tivic_record_back_btn).setOnClickListener(new GoBackClickListener(this));

		// Runs the first tab's click listener as if the user had chosen it, before any records
		// have arrived.
		firstTab.performClick();
		// Loads start for all three tabs here, including the two that are hidden.
		firstRecordListView.loadMore();
		secondRecordListView.loadMore();
		thirdRecordListView.loadMore();
		return view;
	}
}
