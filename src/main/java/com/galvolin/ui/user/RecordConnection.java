/*
 * Builds one display line per record, with name, amount and paid state, and puts the creation time
 * and order id on a second line. The lines and the has_more flag are passed to addPage, which
 * advances the list's page count. The type and page come from the list, so each tab pages on its
 * own.
 */
package com.galvolin.ui.user;

import android.os.Bundle;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.network.TransactionRecordRequest;
import com.galvolin.utils.GalvolinString;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one page of a tab's records and hands it to the tab's list on the main thread.
 */
class RecordConnection extends TransactionRecordRequest {

	final RecordListView recordListView;

	RecordConnection(RecordListView listView, Bundle arguments, int page) {
		super(arguments.getString("userId"), arguments.getString("loginToken"), listView.type, page);
		recordListView = listView;
	}

	@Override
	protected void onSuccess(JSONObject data) {
		JSONArray records = data.optJSONArray("records");
		final List<String> lines = new ArrayList<String>();
		// A missing records array gives an empty page. It still counts as a page, and it hides the
		// footer unless has_more is true.
		for (int i = 0; records != null && i < records.length(); i++) {
			JSONObject record = records.optJSONObject(i);
			// Status 1 reads as paid; any other value, or a missing status that optInt returns as
			// 0, reads as unpaid.
			lines.add(record.optString("product_name") + "  " + record.optString("amount") + "  "
					+ (record.optInt("status") == 1 ? GalvolinString.user_record_paid
							: GalvolinString.user_record_unpaid)
					+ "\n" + record.optString("create_at") + "  " + record.optString("order_id"));
		}
		final boolean hasMore = data.optBoolean("has_more");
		GalvolinController.getInstance().post2MainThread(new Runnable() {
			@Override
			public void run() {
				recordListView.addPage(lines, hasMore);
			}
		});
	}

	@Override
	protected void onFailure(int code, String message) {
		BaseFragment.showMessage(message);
	}
}
