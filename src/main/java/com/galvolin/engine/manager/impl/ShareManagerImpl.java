/*
 * Puts the share request in a static holder and opens ShareActivity with the platform name,
 * leaving the request there for that screen. A new request replaces any pending one.
 */
package com.galvolin.engine.manager.impl;

import android.app.Activity;
import android.content.Intent;

import com.galvolin.manager.ShareManager;
import com.galvolin.ui.share.ShareActivity;

public class ShareManagerImpl implements ShareManager {

	@Override
	public void requestShare(Activity activity, String platformName, ShareManager.ShareRequest request) {
		ShareManager.ShareRequest.Holder.pendingRequest = request;
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("platform_name", platformName);
		activity.startActivity(intent);
	}
}
