/*
 * Base activity for the user center. It stores the support FragmentManager in a public field
 * during onCreate. For results, start and stop, it notifies the GalvolinPlatform instance before
 * running the framework's own handling.
 */
package com.galvolin.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.galvolin.engine.GalvolinPlatform;

/**
 * Base for the user center screen: it forwards start, stop and activity results to the platform.
 */
public abstract class UserCenterActivity extends FragmentActivity {

	public FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This public field stays null until onCreate has run.
		fragmentManager = getSupportFragmentManager();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The platform sees each result before super passes it on to this activity's fragments.
		GalvolinPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		GalvolinPlatform.getInstance().onActivityStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
		GalvolinPlatform.getInstance().onActivityStop();
		super.onStop();
	}
}
