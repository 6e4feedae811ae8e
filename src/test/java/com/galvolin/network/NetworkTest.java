/*
 * Checks the network request classes against the shared backend, and checks transport failures
 * against a throwaway HTTP server on a loopback port. Each request is an anonymous subclass whose
 * callbacks fill a Reply. The test then pumps the main looper until that reply is done, so
 * callbacks posted to the looper still arrive. Requests are sent to the throwaway server by
 * rewriting the controller config's server URL, and seen records each method and path that server
 * received.
 */
package com.galvolin.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.galvolin.TestSupport;
import com.galvolin.backend.BackendServer;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	/** What a request's callbacks got. */
	static class Reply {
		/**
		 * done is written last in ok and fail. So once a thread reads done as true, it also sees
		 * code, message and data written before it.
		 */
		volatile boolean done;
		/**
		 * Integer.MIN_VALUE means no answer yet; a success sets 0.
		 */
		volatile int code = Integer.MIN_VALUE;
		volatile String message;
		volatile JSONObject data;

		void ok(JSONObject d) {
			data = d;
			code = 0;
			done = true;
		}

		void fail(int c, String m) {
			message = m;
			code = c;
			done = true;
		}
	}

	private BackendServer backend;
	private HttpServer fake;
	private final List<String> seen = new CopyOnWriteArrayList<String>();

	@Before
	public void setUp() {
		backend = TestSupport.backend();
		TestSupport.startPlatform();
	}

	@After
	public void tearDown() {
		if (fake != null)
			fake.stop(0);
		TestSupport.tearDown();
	}

	/**
	 * Starts a login and returns its Reply at once; the answer fills it in later.
	 */
	private static Reply login(String username, String password) {
		final Reply r = new Reply();
		new LoginRequest(username, password) {
			protected void onSuccess(JSONObject d) {
				r.ok(d);
			}

			protected void onFailure(int c, String m) {
				r.fail(c, m);
			}
		}.connect();
		return r;
	}

	/**
	 * Pumps the main looper every 10 ms until the reply is done or millis have passed, then fails
	 * with "no answer" if it never came.
	 */
	private static Reply await(Reply r, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!r.done && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("no answer", r.done);
		return r;
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * A server of our own on a free loopback port; the client is pointed at it. Status 0: answers
	 * GET at once, POST only after the client's read timeout.
	 */
	private void fake(int status, String body) throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the server
		// URL.
		fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool gives each exchange its own thread, so a POST held for 12 s does not block
		// a GET that arrives meanwhile.
		fake.setExecutor(Executors.newCachedThreadPool());
		fake.createContext("/", exchange -> {
			seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
			if (status == 0 && exchange.getRequestMethod().equals("POST")) {
				try {
					Thread.sleep(12000); // longer than the client's 10 s read timeout
				} catch (InterruptedException e) {
				}
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// Status 0 is sent as 200; any other status is sent as given, along with the body.
			exchange.sendResponseHeaders(status == 0 ? 200 : status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		fake.start();
		// Rewrites the running platform's config, so later requests go to this server and not to
		// the backend.
		GalvolinController.getInstance().getConfig()
				.setServerUrl("http://127.0.0.1:" + fake.getAddress().getPort());
	}

	@Test
	public void requestsAndRepliesRoundTripThroughTheBackend() {
		String uid = backend.createAccount("roundtrip", "secret1");

		// A wrong password comes back as a failure carrying the backend's code and message text.
		Reply wrong = await(login("roundtrip", "secret2"), 10000);
		assertEquals(BackendServer.WRONG_PASSWORD, wrong.code);
		assertEquals("Wrong password", wrong.message);

		Reply ok = await(login("roundtrip", "secret1"), 10000);
		assertEquals(0, ok.code);
		assertEquals(uid, ok.data.optString("user_id"));
		String token = ok.data.optString("login_token");

		// every parameter travels Base64-packed in one form field: UTF-8 and '+' come back intact
		final Reply bound = new Reply();
		new BindEmailRequest(uid, token, "ä+1@例子.com", "secret1") {
			protected void onSuccess(JSONObject d) {
				bound.ok(d);
			}

			protected void onFailure(int c, String m) {
				bound.fail(c, m);
			}
		}.connect();
		assertEquals("ä+1@例子.com", await(bound, 10000).data.optString("email"));

		// a third-party login's reply reaches TPLoginRequest's callback: uid, token, name, platform, its uid
		final Reply tp = new Reply();
		new TPLoginRequest("360", "access-1", null) {
			public void onLoginFailed(String m) {
				// -100 only marks failure for this test, since this callback gets no code.
				tp.fail(-100, m);
			}

			protected void onLoginSuccess(String id, String token, String name, String tpName, String tpUid) {
				tp.message = String.join("|", id, token, name, tpName, tpUid);
				tp.ok(null);
			}
		}.connect();
		// Through the backreference, the pattern requires the name to be "user" followed by the
		// same digits as the id, and the token to be 32 word characters.
		assertTrue(await(tp, 10000).message, tp.message.matches("(\\d+)\\|\\w{32}\\|user\\1\\|360\\|\\d+"));

		// the token from this login stops working once it expires
		backend.expireToken(uid);
		final Reply expired = new Reply();
		new UserInfoRequest(uid, token) {
			protected void onSuccess(JSONObject d) {
				expired.ok(d);
			}

			protected void onFailure(int c, String m) {
				expired.fail(c, m);
			}
		}.connect();
		assertEquals(BackendServer.BAD_TOKEN, await(expired, 10000).code);
	}

	@Test
	public void transportFailuresReachTheCallerWithTheirCodes() throws Exception {
		fake(500, "oops");
		// more error replies in a row than the client keeps connections for one server
		for (int i = 0; i < 3; i++) {
			Reply http = await(login("someone", "secret1"), 5000);
			// An HTTP error status maps to code 4 with the http error text.
			assertEquals(4, http.code);
			assertEquals(text(R.string.tivic_network_error_http), http.message);
		}
		fake.stop(0);

		fake(200, "<html>not json</html>");
		Reply unreadable = await(login("someone", "secret1"), 10000);
		// A 200 body that is not JSON maps to code 6.
		assertEquals(6, unreadable.code);
		assertEquals(text(R.string.tivic_network_error_parse), unreadable.message);
		fake.stop(0);

		// nothing listens on the stopped server's port any more
		Reply refused = await(login("someone", "secret1"), 10000);
		// A refused connection maps to code 5.
		assertEquals(5, refused.code);
		assertEquals(text(R.string.tivic_network_error_failed), refused.message);

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Reply offline = await(login("someone", "secret1"), 10000);
		// With no active network the request fails with -1. Any code without its own text, such as
		// 99, gets the unknown-error text.
		assertEquals(-1, offline.code);
		assertEquals(text(R.string.tivic_network_error_no_network), offline.message);
		assertEquals(text(R.string.tivic_network_error_unknown), NetworkUtil.getCommonErrorMessage(99));
	}

	@Test
	public void aTimedOutPingbackIsRetriedByGet() throws Exception {
		// Every POST to this server outlasts the read timeout, while GETs are answered at once.
		fake(0, "{\"ret\":0,\"data\":{}}");
		final Reply pingback = new Reply();
		new InitReportRequest() {
			protected void onSuccess(JSONObject d) {
				pingback.ok(d);
			}

			protected void onFailure(int c, String m) {
				pingback.fail(c, m);
			}
		}.connect();
		Reply other = login("someone", "secret1");
		// The pingback's POST times out after 10 s and its GET retry to /api/pingback/open
		// succeeds, hence the 20 s wait.
		assertEquals(0, await(pingback, 20000).code);
		assertTrue(seen.toString(), seen.contains("GET /api/pingback/open"));
		// The login is also a POST: it reports code 2 with the timeout text and is never retried
		// by GET.
		assertEquals(2, await(other, 5000).code);
		assertEquals(text(R.string.tivic_network_error_timeout), other.message);
		assertTrue(seen.toString(), !seen.contains("GET /api/usercenter/login"));
	}
}
