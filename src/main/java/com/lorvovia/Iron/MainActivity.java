/*
 * Sample game activity that drives the platform. onCreate points six buttons at one click handler
 * and starts GalvolinPlatform.init, passing this activity as the callback. Only after a successful
 * init are the info and share handlers registered and a login requested; the login, switch,
 * payment and exit handlers are passed with each call. Every outcome is written to the status view
 * through show, and the lifecycle overrides forward each activity event to the platform, which is
 * released when the activity finishes.
 */
package com.lorvovia.Iron;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.entity.User;
import com.galvolin.event.Handle;
import com.galvolin.event.ShareEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.event.handler.ExitHandler;
import com.galvolin.event.handler.SwitchUserHandler;
import com.galvolin.event.handler.UserInfoHandler;
import com.galvolin.event.handler.UserLoginHandler;
import com.galvolin.manager.PaymentManager;
import com.galvolin.manager.ShareManager;

/**
 * The example game: starts the platform, asks for login and offers one button per platform call.
 */
public class MainActivity extends Activity implements View.OnClickListener,
		GalvolinPlatform.PlatformInitCompleteCallback {

	/**
	 * Platform name that the share button passes to requestShare.
	 */
	static final String SHARE_PLATFORM = "galvolin";

	TextView status;
	/**
	 * Set when a login or switch succeeds and cleared on logout; null means nobody is logged in,
	 * and the pay button then sends an empty game user id.
	 */
	User user;

	final UserLoginHandler loginHandler = new UserLoginHandler() {
		public void onLoginSuccess(User u) {
			user = u;
			show(getString(R.string.tivic_main_logged_in, u.getDisplayName()));
		}

		public void onLoginFailed() {
			show(getString(R.string.tivic_main_login_failed));
		}

		public void onLoginCancel() {
			show(getString(R.string.tivic_main_login_cancelled));
		}
	};

	final SwitchUserHandler switchHandler = new SwitchUserHandler() {
		public void onLogout(User u) {
		}

		// Each switch outcome delegates to loginHandler, so user and the status text change just
		// as they would after a login.
		public void onSwitchSuccess(User u) {
			loginHandler.onLoginSuccess(u);
		}

		public void onSwitchFailed() {
			loginHandler.onLoginFailed();
		}

		public void onSwitchCancel() {
			loginHandler.onLoginCancel();
		}
	};

	/**
	 * Registered at init and also passed to requestUserCenter; a logout clears user.
	 */
	final UserInfoHandler infoHandler = new UserInfoHandler() {
		public void onLogout(User u) {
			user = null;
			show(getString(R.string.tivic_main_logged_out));
		}
	};

	final PaymentManager.PaymentHandler payHandler = new PaymentManager.PaymentHandler() {
		public void onPaySuccess(String orderId, String externalNumber) {
			show(getString(R.string.tivic_main_paid, orderId));
		}

		public void onPayFailed() {
			show(getString(R.string.tivic_main_pay_failed));
		}

		public void onPayProcessing() {
			show(getString(R.string.tivic_main_pay_processing));
		}

		public void onPayCancel() {
			show(getString(R.string.tivic_main_pay_cancelled));
		}

		public void onUserTokenUnavailable() {
			show(getString(R.string.tivic_main_token_unavailable));
		}
	};

	final EventHandler shareHandler = new EventHandler() {
		@Handle(ShareEvent.class)
		private void onShare(ShareEvent e) {
			show(getString(R.string.tivic_main_shared, e.getCode(), e.getMessage()));
		}
	};

	/**
	 * onExit finishes the activity, and onDestroy then releases the platform because isFinishing
	 * is true; cancelling changes nothing.
	 */
	final ExitHandler exitHandler = new ExitHandler() {
		public void onExit() {
			finish();
		}

		public void onCancelExit() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tivic_main_activity);
		status = (TextView) findViewById(R.id.tivic_main_status);
		// All six buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		int[] buttons = { R.id.tivic_main_user_center, R.id.tivic_main_pay, R.id.tivic_main_share,
				R.id.tivic_main_switch, R.id.tivic_main_logout, R.id.tivic_main_exit };
		for (int id : buttons)
			findViewById(id).setOnClickListener(this);
		// Passes this activity both as the context and as the init callback; the result arrives in
		// onPlatformInitComplete.
		GalvolinPlatform.init(this, this);
	}

	public void onPlatformInitComplete(final int resultCode) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Any code other than SUCCESS, such as NETWORK_FAILED or INIT_FAILED, is shown
				// with its number, and registration and login are skipped.
				if (resultCode != SUCCESS) {
					show(getString(R.string.tivic_main_init_failed, resultCode));
					return;
				}
				GalvolinPlatform platform = GalvolinPlatform.getInstance();
				// Handlers are registered only after a successful init, so a failed init leaves no
				// logout or share reports.
				platform.registerEventHandler(infoHandler);
				platform.registerEventHandler(shareHandler);
				platform.getUserManager().requestLogin(MainActivity.this, loginHandler);
			}
		});
	}

	public void onClick(View v) {
		GalvolinPlatform platform = GalvolinPlatform.getInstance();
		int id = v.getId();
		if (id == R.id.tivic_main_user_center) {
			platform.getUserManager().requestUserCenter(this, infoHandler);
		} else if (id == R.id.tivic_main_pay) {
			// With nobody logged in the payment is still requested, with "" as the game user id.
			String gameUserId = user == null ? "" : user.getUserId();
			// A fixed sample order whose outcome goes to payHandler.
			platform.getPaymentManager().requestPay(this,
					new PaymentManager.PaymentRequest("coins_100", "100 coins", 1.0, "CNY", 100, gameUserId), payHandler);
		} else if (id == R.id.tivic_main_share) {
			// No handler is passed here; the outcome arrives as a ShareEvent at shareHandler,
			// which was registered at init.
			platform.getShareManager().requestShare(this, SHARE_PLATFORM, new ShareManager.ShareRequest(
					getString(R.string.tivic_main_share_message), getString(R.string.app_name), null, null, null));
		} else if (id == R.id.tivic_main_switch) {
			platform.getUserManager().requestSwitchUser(this, switchHandler);
		} else if (id == R.id.tivic_main_logout) {
			// No handler is passed here; the logout reaches infoHandler.onLogout, which was
			// registered at init.
			platform.getUserManager().requestLogout();
		} else if (id == R.id.tivic_main_exit) {
			platform.exit(this, exitHandler);
		}
	}

	/**
	 * Can be called from any thread: the text is set through runOnUiThread, which runs it at once
	 * when the caller is already on the UI thread.
	 */
	void show(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				status.setText(text);
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// On start and resume the framework runs first and the platform is told afterwards.
		GalvolinPlatform.getInstance().onActivityStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GalvolinPlatform.getInstance().onActivityResume();
	}

	@Override
	protected void onPause() {
		// On pause and stop the order is reversed: the platform is told before the framework runs.
		GalvolinPlatform.getInstance().onActivityPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		GalvolinPlatform.getInstance().onActivityStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Only a real finish releases the platform; a destroy caused by a configuration change
		// keeps it.
		if (isFinishing())
			GalvolinPlatform.release();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unlike UserCenterActivity, here the framework handles the result before the platform
		// sees it.
		super.onActivityResult(requestCode, resultCode, data);
		GalvolinPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
