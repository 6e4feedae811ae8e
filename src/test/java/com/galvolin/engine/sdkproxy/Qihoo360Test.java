/*
 * Drives the 360 SDK proxy end to end under Robolectric. setUp starts the platform with the
 * extraSDK attribute set to the proxy class. Each test then makes a platform or support request,
 * reads the function code from the container screen that request started, and answers it by
 * passing a result string to Matrix.deliverResult. The test class itself is the exit,
 * anti-addiction, payment and float-menu listener, and each callback that records anything appends
 * a short label to heard, so one toString comparison checks both which callbacks fired and in what
 * order. Further tests cover the float window's retry timing, state backgrounds and the native
 * encryption helpers.
 */
package com.galvolin.engine.sdkproxy;

import static com.galvolin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.galvolin.TestSupport;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.entity.User;
import com.galvolin.event.handler.ExitHandler;
import com.galvolin.event.handler.SwitchUserHandler;
import com.galvolin.event.handler.UserLoginHandler;
import com.galvolin.manager.PaymentManager;
import com.galvolin.utils.EncryptUtil;
import com.galvolin.utils.R;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.suspend.config.FloatInitInfo;
import com.qihoo.gamecenter.sdk.suspend.drawable.DrawableManager;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.FloatWindowManager;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.FloatIconListener;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.item.FloatItem;
import com.qihoo.gamecenter.sdk.suspend.prefs.FloatPrefs;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Qihoo360Test implements Qihoo360Support.OnExitCallback, Qihoo360Support.OnAntiAddictionCallback,
		PaymentManager.PaymentHandler, FloatIconListener {

	/**
	 * Concurrent list, so callbacks can add to it from other threads while waitFor polls it on the
	 * test thread.
	 */
	private final List<String> heard = new CopyOnWriteArrayList<String>();
	private Activity game;

	private final UserLoginHandler loginHandler = new UserLoginHandler() {
		public void onLoginSuccess(User user) {
			heard.add("login " + user.getUserId());
		}

		public void onLoginFailed() {
			heard.add("failed");
		}

		public void onLoginCancel() {
			heard.add("cancel");
		}
	};

	@Before
	public void setUp() {
		// The game activity is built here directly; its settings-file config is then pointed at
		// the shared backend by TestSupport.config.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		GalvolinRunConfig cfg = TestSupport.config(game);
		// Naming the proxy class in extraSDK is checked by the next two assertions: init must
		// succeed and the platform instance must be a Qihoo360PlatformProxy.
		cfg.setExtraAttribute("extraSDK", "com.galvolin.engine.sdkproxy.Qihoo360");
		assertEquals(GalvolinPlatform.PlatformInitCompleteCallback.SUCCESS, TestSupport.init(cfg));
		assertTrue(GalvolinPlatform.getInstance() instanceof Qihoo360PlatformProxy);
	}

	@After
	public void tearDown() {
		TestSupport.tearDown();
	}

	/**
	 * Pops the next screen the app asked to start, builds it as a ContainerActivity and returns
	 * its function_code extra, or 0 if the extra is absent. Each call consumes one queued start,
	 * so calls must pair one for one with requests.
	 */
	private static int screen() {
		return TestSupport.<ContainerActivity>nextStartedActivity().getIntent().getIntExtra("function_code", 0);
	}

	/**
	 * Smallest success reply: errno 0, with the token under data.access_token.
	 */
	private static String ok(String token) {
		return "{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}";
	}

	/**
	 * Login round trip: request a login, expect screen 257, answer with a success carrying the
	 * token, wait for loginHandler to report, then return the session's active user.
	 */
	private User login(String token) {
		GalvolinPlatform.getInstance().getUserManager().requestLogin(game, loginHandler);
		assertEquals(257, screen());
		Matrix.deliverResult(ok(token));
		waitFor(() -> !heard.isEmpty());
		return GalvolinController.getInstance().getUserSession().getActiveUser();
	}

	@Test
	public void loginExchangesTokenElseCancelsOrFails() {
		User user = login("tok360");
		assertEquals("[login " + user.getUserId() + "]", heard.toString());
		// The third-party id is the token's String.hashCode with the sign bit masked off, so it is
		// always a non-negative decimal string.
		assertEquals(String.valueOf("tok360".hashCode() & 0x7fffffff), user.getThirdPlatformUserId());
		// A null result maps to cancel, while a non-zero errno and unparseable JSON both map to
		// failed.
		for (String data : new String[] { null, "{\"errno\":1}", "{broken" }) {
			GalvolinPlatform.getInstance().getUserManager().requestLogin(game, loginHandler);
			// This call only consumes the queued screen; login already checked its code.
			screen();
			Matrix.deliverResult(data);
		}
		assertEquals("[login " + user.getUserId() + ", cancel, failed, failed]", heard.toString());
	}

	@Test
	public void switchUserLogsOutAndLogsInAgain() {
		User first = login("first");
		GalvolinPlatform.getInstance().getUserManager().requestSwitchUser(game, new SwitchUserHandler() {
			public void onLogout(User user) {
				heard.add("logout " + user.getUserId());
			}

			public void onSwitchSuccess(User user) {
				heard.add("switch " + user.getUserId());
			}

			public void onSwitchFailed() {
			}

			public void onSwitchCancel() {
			}
		});
		// Switching first opens screen 258, whose token goes unused. The proxy then opens login
		// screen 257, and that answer's token becomes the second user.
		assertEquals(258, screen());
		Matrix.deliverResult(ok("ignored"));
		assertEquals(257, screen());
		Matrix.deliverResult(ok("second"));
		// Four events are expected: the first login, the logout of that user, the new login heard
		// by loginHandler, and then the switch.
		waitFor(() -> heard.size() == 4);
		String second = GalvolinController.getInstance().getUserSession().getActiveUser().getUserId();
		assertEquals(Arrays.asList("login " + first.getUserId(), "logout " + first.getUserId(), "login " + second,
				"switch " + second), heard);
	}

	@Test
	public void payCreatesOrderAndMapsErrno() {
		login("payer");
		// Drops the login event so that only payment callbacks are compared.
		heard.clear();
		String order = null;
		// One order per result: errno 0 maps to success, 1 to failed, -1 to cancel and null to
		// failed.
		for (String result : new String[] { "{\"errno\":0}", "{\"errno\":1}", "{\"errno\":-1}", null }) {
			GalvolinPlatform.getInstance().getPaymentManager().requestPay(game,
					new PaymentManager.PaymentRequest("gem60", "60 gems", 19.99, "CNY", 60, "hero1"), this);
			// The pay screen is queued only after the order exists, so the test polls for a start
			// instead of popping at once.
			waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			Intent pay = TestSupport.nextStartedActivity().getIntent();
			assertEquals(1025, pay.getIntExtra("function_code", 0));
			// The amount is sent in hundredths as a string, so 19.99 becomes "1999".
			assertEquals("1999", pay.getStringExtra("amount"));
			assertEquals("10", pay.getStringExtra("rate"));
			assertEquals(TestSupport.backend().getUrl() + "/api/pay/notify", pay.getStringExtra("notify_uri"));
			// The access token is the one delivered at login, here "payer".
			assertEquals("payer", pay.getStringExtra("access_token"));
			// Only the first order succeeds, so only its id is kept for the expected success
			// entry.
			if (order == null)
				order = pay.getStringExtra("app_order_id");
			Matrix.deliverResult(result);
		}
		assertEquals("[success " + order + " gem60, failed, cancel, failed]", heard.toString());
	}

	@Test
	public void exitOnWhichTwoElseCancelsAndSupportMapsWhich() {
		ExitHandler handler = new ExitHandler() {
			public void onExit() {
				heard.add("exit");
			}

			public void onCancelExit() {
				heard.add("cancel");
			}
		};
		// Through the platform proxy only which 2 exits; which 0, which 1 and a null result all
		// cancel.
		for (String data : new String[] { "{\"which\":0}", "{\"which\":1}", "{\"which\":2}", null }) {
			GalvolinPlatform.getInstance().exit(game, handler);
			assertEquals(2050, screen());
			Matrix.deliverResult(data);
		}
		assertEquals("[cancel, cancel, exit, cancel]", heard.toString());
		heard.clear();
		for (String data : new String[] { "{\"which\":0}", "{\"which\":1}", "{\"which\":2}", null }) {
			// Through the support helper the same answers map differently: which 1 becomes
			// onEnterBBS.
			Qihoo360Support.requestExit(this);
			assertEquals(2050, screen());
			Matrix.deliverResult(data);
		}
		assertEquals("[cancel, bbs, exit, cancel]", heard.toString());
	}

	@Test
	public void antiAddictionMapsStatusAndErrors() {
		// Template for a successful reply that carries one status entry.
		String status = "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":%d}]}}";
		// Status 1 maps to not adult and 2 to adult. A non-zero error_code and an empty string
		// both map to error, and status 0 adds nothing to heard.
		for (String data : new String[] { String.format(status, 1), String.format(status, 2), "{\"error_code\":3}", "",
				String.format(status, 0) }) {
			Qihoo360Support.requestAntiAddictionState(this);
			Matrix.deliverResult(data);
		}
		assertEquals("[not adult, adult, error, error]", heard.toString());
		// After the main looper has run, the next queued screen start must carry code 260.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(260, screen());
	}

	@Test
	public void floatMenuAndStatusRetryWithoutNetwork() throws InterruptedException {
		// Starts at display type 1 with display mode 2. The first init reports its two menu items
		// to onMenuItems, and once the looper runs the stored display type is 2.
		FloatPrefs.setDisplayType(game, 1);
		FloatWindowManager.displayMode = 2;
		FloatWindowManager.getInstance().init(game, new FloatInitInfo("landscape"), this);
		assertEquals("[float_speedup, float_personal]", heard.toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, FloatPrefs.getDisplayType(game));

		// display type 2 shows no menu; without network the status is asked again 15 s later
		FloatWindowManager.displayMode = 1;
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		AtomicInteger networkChecks = new AtomicInteger();
		// Counts getSystemService calls and uses that count as a measure of how often the float
		// code looks up network state.
		Context counting = new ContextWrapper(game) {
			public Object getSystemService(String name) {
				networkChecks.incrementAndGet();
				return super.getSystemService(name);
			}
		};
		// The network is absent only while init runs, so its status request fails, and the retry
		// 15 s later finds the network back.
		shadowOf(cm).setActiveNetworkInfo(null);
		FloatWindowManager.getInstance().init(counting, new FloatInitInfo("landscape"), this);
		shadowOf(cm).setActiveNetworkInfo(network);
		// After 14 s of looper time the retry has not run and the type is still 2; one more second
		// runs it and the type becomes 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertEquals(2, FloatPrefs.getDisplayType(game));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, FloatPrefs.getDisplayType(game));
		// heard still holds only the first two menu items, so the second init reported none.
		assertEquals(2, heard.size());

		// a failed float request is run again at most three times, then stops
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no network, task "1" fails and retries. The counts read after 4.5 s and after 6 s
		// of real time must be equal, so no attempt ran in between.
		FloatWindowManager.getInstance().runTask("1", counting);
		Thread.sleep(4500);
		int checks = networkChecks.get();
		Thread.sleep(1500);
		assertEquals(checks, networkChecks.get());
	}

	@Test
	public void stateBackgroundFromResources() {
		View view = new View(game);
		DrawableManager drawables = DrawableManager.getInstance(game);
		drawables.setStateBackground(view, R.drawable.tivic_btn_lan, R.drawable.tivic_btn_lan, R.drawable.tivic_btn_lan);
		// Passing the same drawable for all three states yields a StateListDrawable with five
		// entries.
		assertEquals(5, ((StateListDrawable) view.getBackground()).getStateCount());
		assertEquals(8, drawables.loadBitmap(R.drawable.tivic_btn_lan).getWidth());
	}

	@Test
	public void encryptThroughNativeLibrary() {
		// encryptString gives ten lowercase hex digits: the same for equal input, different for a
		// one-letter change.
		String hex = EncryptUtil.encryptString("hello");
		assertTrue(hex, hex.matches("[0-9a-f]{10}"));
		assertEquals(hex, EncryptUtil.encryptString("hello"));
		assertFalse(hex.equals(EncryptUtil.encryptString("hellp")));
		// nativeAES gives 16 bytes that stay the same for one key and differ for another key.
		byte[] key = EncryptUtil.nativeAES("key");
		assertEquals(16, key.length);
		assertTrue(Arrays.equals(key, EncryptUtil.nativeAES("key")));
		assertFalse(Arrays.equals(key, EncryptUtil.nativeAES("kez")));
	}

	/**
	 * Labels from the support exit callback; exit and cancel use the same labels as the
	 * ExitHandler above.
	 */
	public void onExit() {
		heard.add("exit");
	}

	public void onCancel() {
		heard.add("cancel");
	}

	public void onEnterBBS() {
		heard.add("bbs");
	}

	public void onUserAdult() {
		heard.add("adult");
	}

	public void onUserNotAdult() {
		heard.add("not adult");
	}

	public void onErrorOccur() {
		heard.add("error");
	}

	/**
	 * A success records both the order id and the product id.
	 */
	public void onPaySuccess(String orderId, String productId) {
		heard.add("success " + orderId + " " + productId);
	}

	public void onPayFailed() {
		heard.add("failed");
	}

	/**
	 * Processing and an unavailable token record nothing, so they never show in the compared
	 * lists.
	 */
	public void onPayProcessing() {
	}

	public void onPayCancel() {
		heard.add("cancel");
	}

	public void onUserTokenUnavailable() {
	}

	/**
	 * Records each menu item's name in the order given.
	 */
	public void onMenuItems(List<FloatItem> items, FloatInitInfo info) {
		for (FloatItem item : items)
			heard.add(item.name);
	}
}
