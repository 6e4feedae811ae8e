/*
 * Exercises the pay, share and authorize screens against the shared backend. A payment goes from
 * requestPay to an order on the backend and then to PayActivity. The page's result is fed back
 * through the js2java bridge and confirmed in an alert dialog, and the outcome reaches payHandler.
 * The share and authorize screens report through ShareEvent and AuthorizeEvent, which the Events
 * instance registered in setUp collects. Tests that pay first log a fresh account in through
 * login().
 */
package com.galvolin.ui;

import static com.galvolin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.galvolin.TestSupport;
import com.galvolin.backend.BackendServer;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.Event;
import com.galvolin.event.Handle;
import com.galvolin.event.ShareEvent;
import com.galvolin.event.exevent.AuthorizeEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.manager.PaymentManager;
import com.galvolin.manager.ShareManager;
import com.galvolin.network.LoginRequest;
import com.galvolin.ui.authorize.AuthorizeActivity;
import com.galvolin.ui.pay.PayActivity;
import com.galvolin.ui.share.ShareActivity;
import com.galvolin.utils.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayShareAuthorizeTest {

	private BackendServer backend;
	private Activity game;
	/** What the game's pay handler heard, and the share / authorize events. */
	private final List<String> heard = new ArrayList<String>();
	/**
	 * Share and authorize events in arrival order, so the indexes used below follow the order in
	 * which screens were driven.
	 */
	private final List<Event> events = new ArrayList<Event>();

	/**
	 * Turns each pay outcome into one label; unlike the other outcomes, success also carries its
	 * two ids.
	 */
	private final PaymentManager.PaymentHandler payHandler = new PaymentManager.PaymentHandler() {
		public void onPaySuccess(String orderId, String externalNumber) {
			heard.add("success " + orderId + " " + externalNumber);
		}

		public void onPayFailed() {
			heard.add("failed");
		}

		public void onPayProcessing() {
			heard.add("processing");
		}

		public void onPayCancel() {
			heard.add("cancel");
		}

		public void onUserTokenUnavailable() {
			heard.add("token");
		}
	};

	public class Events implements EventHandler {
		@Handle(ShareEvent.class)
		void share(ShareEvent e) {
			events.add(e);
		}

		@Handle(AuthorizeEvent.class)
		void authorize(AuthorizeEvent e) {
			events.add(e);
		}
	}

	@Before
	public void setUp() {
		backend = TestSupport.backend();
		game = TestSupport.startPlatform();
		GalvolinController.getInstance().getEventManager().registerEventHandler(new Events());
	}

	@After
	public void tearDown() {
		TestSupport.tearDown();
	}

	/** Logs a new account in as the login screen does; returns its user id. */
	private String login() {
		// The nanoTime suffix gives each call a new account name, since one backend serves every
		// test in the JVM.
		final String name = "payer" + System.nanoTime(), id = backend.createAccount(name, "secret1");
		new LoginRequest(name, "secret1") {
			protected void onSuccess(JSONObject d) {
				// Hands the reply to the controller as a token login; the last two arguments are
				// passed as null.
				GalvolinController.getInstance().notifyTokenLoginSuccess(d.optString("user_id"),
						d.optString("display_name"), d.optString("login_token"), null, null);
			}

			protected void onFailure(int code, String message) {
			}
		}.connect();
		// onFailure does nothing, so a failed login shows up as waitFor's 10 s timeout.
		waitFor(() -> GalvolinController.getInstance().getUserSession().getActiveUser() != null);
		return id;
	}

	private void requestPay(double amount) {
		GalvolinPlatform.getInstance().getPaymentManager().requestPay(game,
				new PaymentManager.PaymentRequest("gem60", "60 gems", amount, "CNY", 60, "hero1"), payHandler);
	}

	/** Waits for the order and the pay screen it starts; returns the order id. */
	private String orderStarted() {
		// Peeks rather than pops, leaving the start queued for a later nextStartedActivity.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("orderId");
	}

	/** Opens the pay screen, waits for its page and presses its button: js2java.payResult(...). */
	private PayActivity payAndPressDone() throws Exception {
		final PayActivity pay = TestSupport.nextStartedActivity();
		final WebView web = pay.findViewById(R.id.pay_szf);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals(backend.getUrl(), shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
		assertEquals(pay, shadowOf(web).getJavascriptInterface("js2java"));
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		// The page embeds the result as "var payResult = <json>;</script>". Skipping that
		// 16-character prefix and stopping before ";</script>" leaves just the JSON.
		final String json = html.substring(html.indexOf("var payResult = ") + 16, html.indexOf(";</script>"));
		// Calls the bridge method from another thread and joins it, as WebView JavaScript
		// interfaces are called off the main thread.
		Thread bridge = new Thread(() -> pay.payResult(json));
		bridge.start();
		bridge.join();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return pay;
	}

	private void confirm(boolean yes) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the looper runs whatever the button posted, such as finishing the activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paidOrderReachesHandlerAfterMessage() throws Exception {
		String userId = login();
		requestPay(6);
		String orderId = orderStarted();
		assertEquals(userId, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("userId"));
		// The order is marked paid before the page is read, so the page reports a paid result.
		backend.markOrderPaid(orderId);
		PayActivity pay = payAndPressDone();
		// The handler hears success while the dialog is still open; the screen closes only after
		// the positive button.
		assertEquals("[success " + orderId + " gem60]", heard.toString());
		assertEquals("Paid", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(pay.isFinishing());
		confirm(true);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void unpaidPageAndCancelReportProcessing() throws Exception {
		login();
		requestPay(6);
		orderStarted();
		// Without markOrderPaid the page reports processing and shows "Waiting for payment".
		PayActivity pay = payAndPressDone();
		assertEquals("[processing]", heard.toString());
		assertEquals("Waiting for payment", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm(true);
		assertTrue(pay.isFinishing());

		// close button, then "cancel" keeps paying; back, then "OK" ends the payment
		heard.clear();
		requestPay(6);
		orderStarted();
		pay = TestSupport.nextStartedActivity();
		pay.findViewById(R.id.pay_close).performClick();
		// Answering no after close keeps the screen open and reports nothing. Answering yes after
		// back ends the payment and reports processing.
		confirm(false);
		assertFalse(pay.isFinishing());
		assertTrue(heard.isEmpty());
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		confirm(true);
		assertTrue(pay.isFinishing());
		assertEquals("[processing]", heard.toString());
	}

	@Test
	public void orderFailuresReachHandler() {
		String userId = login();
		// An amount of 0 gets failed without any pay screen. Waiting for that reply before
		// expiring the token keeps the two outcomes apart.
		requestPay(0);
		waitFor(() -> !heard.isEmpty());
		backend.expireToken(userId);
		requestPay(6);
		// With the token expired, the next order reports onUserTokenUnavailable.
		waitFor(() -> heard.size() == 2);
		assertEquals("[failed, token]", heard.toString());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	private ShareActivity share(Bitmap picture) {
		// Sends a facebook share; the return below pops the screen start it queued.
		GalvolinPlatform.getInstance().getShareManager().requestShare(game, "facebook",
				new ShareManager.ShareRequest("Level 5!", "Iron", "An iron game", "Play now", picture));
		// recreated, as for a new orientation, the screen still shows the request
		return Robolectric.buildActivity(ShareActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().recreate().get();
	}

	@Test
	public void shareSendsEditedMessage() {
		ShareActivity screen = share(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		EditText edit = screen.findViewById(R.id.tivic_share_edittext);
		// The edit box starts with the request's first text, and the picture view is visible when
		// a bitmap is given.
		assertEquals("Level 5!", edit.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tivic_share_image).getVisibility());
		edit.setText("Level 6!");
		screen.findViewById(R.id.tivic_share_sharebtn).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals(1, events.size());
		// Sharing finishes the screen and posts exactly one share event, with code 0.
		assertEquals(0, events.get(0).getCode());
	}

	@Test
	public void shareWithoutPictureFailsOnEmptyMessageAndBackCancels() {
		ShareActivity screen = share(null);
		assertEquals(View.GONE, screen.findViewById(R.id.tivic_share_image).getVisibility());
		((EditText) screen.findViewById(R.id.tivic_share_edittext)).setText("");
		screen.findViewById(R.id.tivic_share_sharebtn).performClick();
		waitFor(() -> screen.isFinishing());
		ShareEvent failed = (ShareEvent) events.get(0);
		// An empty message fails with code 10 and an error text that mentions the message.
		assertEquals(10, failed.getCode());
		assertTrue(failed.getMessage(), failed.getMessage().contains("message"));

		ShareActivity second = share(null);
		second.onBackPressed();
		assertTrue(second.isFinishing());
		// Back on a fresh share screen finishes it and posts code 4.
		assertEquals(4, events.get(1).getCode());
	}

	private AuthorizeActivity authorize() {
		Intent intent = new Intent(game, AuthorizeActivity.class).putExtra("PlatformName", "facebook")
				.putExtra("AuthorizeURL", backend.getUrl() + "/oauth/authorize?response_type=code");
		return Robolectric.buildActivity(AuthorizeActivity.class, intent).setup().get();
	}

	private static WebView web(Activity activity) {
		// The WebView is reached as the first child of the content frame's first child, so a
		// change to AuthorizeActivity's layout breaks this lookup.
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void authorizeRedirectErrorAndCancel() {
		AuthorizeActivity screen = authorize();
		WebView web = web(screen);
		// The client's callbacks are called directly to simulate page loads.
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertEquals(backend.getUrl() + "/oauth/authorize?response_type=code", shadowOf(web).getLastLoadedUrl());
		client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		// Starting a page shows a loading dialog, and finishing the page hides it.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertFalse(loading.isShowing());
		// A URL with a code parameter finishes the screen with code 0, the platform name, and
		// abc123 as data.
		client.onPageStarted(web, "http://127.0.0.1/callback?code=abc123&state=1", null);
		assertTrue(screen.isFinishing());
		AuthorizeEvent done = (AuthorizeEvent) events.get(0);
		assertEquals(0, done.getCode());
		assertEquals("facebook", done.getPlatformName());
		assertEquals("abc123", done.getData());

		screen = authorize();
		// An error parameter yields code 1, and a load error passes its own error code on as the
		// event code.
		shadowOf(web(screen)).getWebViewClient().onPageStarted(web(screen), "http://127.0.0.1/callback?error=access_denied", null);
		screen = authorize();
		shadowOf(web(screen)).getWebViewClient().onReceivedError(web(screen), WebViewClient.ERROR_HOST_LOOKUP, "no host", "x");
		assertEquals(1, events.get(1).getCode());
		assertEquals(WebViewClient.ERROR_HOST_LOOKUP, events.get(2).getCode());

		// cancelling the loading dialog, and back at the first page, cancel with 2
		screen = authorize();
		shadowOf(web(screen)).getWebViewClient().onPageStarted(web(screen), "http://127.0.0.1/login", null);
		// Cancelling the loading dialog finishes the screen, and like back on the first page it
		// posts code 2 with null data.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		screen = authorize();
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(2, events.get(3).getCode());
		assertEquals(2, events.get(4).getCode());
		assertNull(((AuthorizeEvent) events.get(4)).getData());
	}
}
