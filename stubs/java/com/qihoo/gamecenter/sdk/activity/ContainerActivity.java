// Stand-in for the Qihoo 360 SDK's ContainerActivity, the screen its sign-in, pay and exit run in.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

/**
 * Lists the launching intent's extras as plain text, where the SDK's real screen shows its own
 * sign-in, pay or exit pages.
 */
public class ContainerActivity extends Activity {

	private static ContainerActivity current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		StringBuilder text = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				text.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}

	@Override
	public void onBackPressed() {
		Matrix.deliverResult(null);
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	public static void close() {
		if (current != null) {
			current.finish();
			current = null;
		}
	}
}
