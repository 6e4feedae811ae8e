package com.galvolin.ui.user;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.galvolin.engine.controller.GalvolinController;

/**
 * A screen of the user center; goBack leaves it for the screen it was opened from.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Each screen decides where back leads; the back button and showMessageAndGoBack both call it.
	 */
	protected abstract void goBack();

	/**
	 * Shows the text as a toast on the main thread; request callbacks call it from their own
	 * thread.
	 */
	static void showMessage(final String text) {
		GalvolinController.getInstance().post2MainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GalvolinController.getInstance().getContext(), text,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Shows the text, then goes back on the main thread.
	 */
	void showMessageAndGoBack(String text) {
		showMessage(text);
		// goBack also runs on the main thread, so a request callback may call this method.
		GalvolinController.getInstance().post2MainThread(new Runnable() {
			@Override
			public void run() {
				goBack();
			}
		});
	}
}
