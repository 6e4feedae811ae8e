/*
 * Drives the login, register, guest, auto-login, saved-name and password-restore flows end to end
 * under Robolectric, against the backend from TestSupport, and checks what the game's login
 * handler hears. Each test starts the platform before it runs and tears it down afterwards.
 * openLogin asks the user manager for a login and takes the started OriginalLoginActivity. The
 * helpers then type into fields, click, and idle the main looper so that click handlers run before
 * the asserts. Requests made outside the screens go through call, which waits for the shared
 * static reply field. Handler callbacks are appended to heard in order, so heard.get(0) is the
 * first outcome.
 */
package com.galvolin.ui.origin;

import static com.galvolin.TestSupport.backend;
import static com.galvolin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvolin.TestSupport;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.UserInfoCache;
import com.galvolin.entity.User;
import com.galvolin.event.handler.UserLoginHandler;
import com.galvolin.manager.UserManager;
import com.galvolin.network.ApiRequest;
import com.galvolin.network.BindEmailRequest;
import com.galvolin.network.BindMobileRequest;
import com.galvolin.network.LoginRequest;
import com.galvolin.network.SendCodeRequest;
import com.galvolin.ui.SplashActivity;
import com.galvolin.utils.GalvolinString;
import com.galvolin.utils.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Activity returned by TestSupport.startPlatform, passed as the caller to every user-manager
	 * request.
	 */
	private Activity game;
	/**
	 * Holds handler callbacks in arrival order: a User on success, or the string "failed" or
	 * "cancel" otherwise.
	 */
	private final List<Object> heard = new ArrayList<Object>();
	/**
	 * One handler serves every request in a test, so a second outcome within the same test is
	 * appended after the first rather than replacing it.
	 */
	private final UserLoginHandler handler = new UserLoginHandler() {
		public void onLoginSuccess(User user) {
			heard.add(user);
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
		// Runs before each test, so every test starts from a freshly started platform.
		game = TestSupport.startPlatform();
	}

	@After
	public void tearDown() {
		TestSupport.tearDown();
	}

	@Test
	public void splashFadesForTheConfiguredDurationThenOpensTheMainActivity() {
		// Only create has run here, so the assert below shows that the fade already carries its
		// duration while no next activity has been started yet.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
		// The first child of the content frame is the inflated layout root, and that root's first
		// child carries the fade animation.
		ViewGroup root = (ViewGroup) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
		// The expected value is the configured string parsed as a long, so the animation length
		// must match the configured duration exactly.
		assertEquals(Long.parseLong(GalvolinString.splash_duration), root.getChildAt(0).getAnimation().getDuration());
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
		splash.start().resume().visible();
		// Once the activity is resumed and visible, idling the main looper lets the splash move
		// on: the next started activity is the game's main activity, and the splash is finishing.
		idle();
		assertEquals("com.lorvovia.Iron.MainActivity",
				shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.get().isFinishing());

		// a duration that is no number skips the splash
		SplashActivity bad = Robolectric.buildActivity(NoDurationSplash.class).create().get();
		assertEquals("com.lorvovia.Iron.MainActivity",
				shadowOf(bad).getNextStartedActivity().getComponent().getClassName());
	}

	/** A game whose splash duration string is not a number. */
	public static class NoDurationSplash extends SplashActivity {
		/**
		 * Built on the first call and reused, so every lookup through this activity sees the same
		 * overriding Resources.
		 */
		private Resources resources;

		@Override
		public Resources getResources() {
			if (resources == null)
				resources = new Resources(super.getResources().getAssets(), null, null) {
					@Override
					public String getString(int id) {
						return id == R.string.tivic_splash_duration ? "soon" : super.getString(id);
					}
				};
			return resources;
		}
	}

	@Test
	public void loginChecksFieldsShowsBackendMessageAndLogsIn() {
		// The account exists on the backend before the screen opens, so only the password decides
		// the outcome of the two submitted logins.
		backend().createAccount("player1", "secret1");
		OriginalLoginActivity a = openLogin();
		// "1x" is rejected by the screen's own username check, and the alert is visible right
		// after the click and idle.
		type(a, R.id.login_username_edittext, "1x");
		click(a, R.id.login_login_btn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.login_username_alert).getVisibility());
		type(a, R.id.login_username_edittext, "player1");
		// A valid name hides the username alert, and the still-empty password field raises the
		// password alert instead.
		click(a, R.id.login_login_btn);
		assertEquals(View.GONE, a.findViewById(R.id.login_username_alert).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.login_password_alert).getVisibility());
		// A wrong password passes the local checks and reaches the backend, whose message is
		// toasted while the activity stays open.
		type(a, R.id.login_password_edittext, "wrong12");
		click(a, R.id.login_login_btn);
		waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one toast so far: the earlier field checks reported through inline alerts, not
		// toasts.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(a.isFinishing());
		type(a, R.id.login_password_edittext, "secret1");
		click(a, R.id.login_login_btn);
		// The login answer arrives asynchronously, so the test polls heard rather than asserting
		// at once.
		waitFor(() -> !heard.isEmpty());
		User user = (User) heard.get(0);
		assertEquals("player1", user.getDisplayName());
		assertTrue(a.isFinishing());
		// A successful login leaves the user id, the token and the typed password in the user info
		// cache, and adds the name to the saved-names cache that the dropdown test below reads.
		UserInfoCache cache = GalvolinController.getInstance().getUserInfoCache();
		assertEquals(user.getUserId(), cache.getUserId());
		assertEquals(user.getToken(), cache.getLoginToken());
		assertEquals("secret1", cache.getPassword());
		assertTrue(GalvolinController.getInstance().getUsernameCache().getAll().containsValue("player1"));
	}

	@Test
	public void savedNamesDropdownPicksAndRemovesAndBackCancels() {
		// Two names are saved before the screen opens, so the dropdown toggle is visible once the
		// login fragment shows.
		GalvolinController.getInstance().getUsernameCache().saveValue("alice1");
		GalvolinController.getInstance().getUsernameCache().saveValue("bob123");
		OriginalLoginActivity a = openLogin();
		LoginFragment f = (LoginFragment) a.currentFragment;
		assertEquals(View.VISIBLE, a.findViewById(R.id.sava_users_down_bj).getVisibility());
		// clickRow opens the dropdown and clicks a child of the named row. save_user_name_down
		// copies the name into the input; save_user_name_clear removes it from the fragment's list
		// and from the cache.
		clickRow(a, f, "bob123", R.id.save_user_name_down);
		assertEquals("bob123", f.usernameInput.getText());
		clickRow(a, f, "alice1", R.id.save_user_name_clear);
		assertFalse(f.usernames.contains("alice1"));
		assertFalse(GalvolinController.getInstance().getUsernameCache().getAll().containsKey("alice1"));
		click(a, R.id.login_username_clear);
		assertEquals("", f.usernameInput.getText());
		// Back on the login screen reports a cancel to the handler and finishes the activity; the
		// looper is idled first so the callback runs.
		a.onBackPressed();
		idle();
		assertEquals("cancel", heard.get(0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void guestLoginShowsAccountThenSetsPasswordAndLogsIn() {
		OriginalLoginActivity a = openLogin();
		// The guest entry lives in the popup opened by the "more" button, so it is reached through
		// the fragment's popupView rather than findViewById on the activity.
		click(a, R.id.login_more_btn);
		((LoginFragment) a.currentFragment).popupView.findViewById(R.id.tivic_login_guest).performClick();
		waitShown(a, GuestLoginSuccessFragment.class);
		// The guest success screen shows a generated name and password, and both must be
		// non-empty.
		String name = ((TextView) a.findViewById(R.id.login_guest_username)).getText().toString();
		assertFalse(name.isEmpty());
		assertFalse(((TextView) a.findViewById(R.id.login_guest_psd)).getText().toString().isEmpty());
		type(a, R.id.guest_login_newpsd_edittext, "newpass1");
		// Setting a new password on the success screen logs the guest in; the cache then holds the
		// guest name and the new password.
		click(a, R.id.guest_login_success_btn);
		waitFor(() -> !heard.isEmpty());
		UserInfoCache cache = GalvolinController.getInstance().getUserInfoCache();
		assertEquals(name, cache.getUsername());
		assertEquals("newpass1", cache.getPassword());
	}

	@Test
	public void registerChecksFieldsProtocolAndLogsInWithTheNewAccount() {
		// a platform that refuses the subscriber id leaves only the manual form
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		OriginalLoginActivity a = openRegister();
		// With the read-phone-state permission refused on the TelephonyManager shadow, the one-key
		// register block is hidden.
		assertEquals(View.GONE, a.findViewById(R.id.register_one_key_bj).getVisibility());
		View button = a.findViewById(R.id.register_register_btn);
		// The protocol layout toggles agreement: the first click makes the register button
		// unclickable and the second restores it, so the form opens already agreed.
		click(a, R.id.register_show_protocol_layout);
		assertFalse(button.isClickable());
		click(a, R.id.register_show_protocol_layout);
		assertTrue(button.isClickable());
		// The protocol text swaps in ProtocolFragment, and back returns to the register form
		// instead of closing the activity.
		click(a, R.id.tivic_register_show_protocol_text);
		waitShown(a, ProtocolFragment.class);
		a.onBackPressed();
		waitShown(a, RegisterFragment.class);
		// After one click on the show-password toggle, the password field is masked by a
		// PasswordTransformationMethod.
		click(a, R.id.register_show_password_layout);
		assertTrue(((EditText) a.findViewById(R.id.register_password_edittext))
				.getTransformationMethod() instanceof PasswordTransformationMethod);
		// An invalid name raises the username alert locally, even though the password fields are
		// still empty.
		type(a, R.id.register_username_edittext, "9bad");
		click(a, R.id.register_register_btn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.register_username_alert).getVisibility());
		type(a, R.id.register_username_edittext, "newbie1");
		type(a, R.id.register_password_edittext, "secret1");
		// A mismatched confirmation raises the confirm alert. Only when both passwords match does
		// RegisterSuccessFragment appear.
		type(a, R.id.confirm_register_password_edittext, "secret2");
		click(a, R.id.register_register_btn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.confirm_register_password_alert).getVisibility());
		type(a, R.id.confirm_register_password_edittext, "secret1");
		click(a, R.id.register_register_btn);
		waitShown(a, RegisterSuccessFragment.class);
		// "Log in now" on the success screen logs in with the account just created, so the handler
		// receives a User named newbie1.
		click(a, R.id.registersuccess_loginnow_btn);
		waitFor(() -> !heard.isEmpty());
		assertEquals("newbie1", ((User) heard.get(0)).getDisplayName());
	}

	@Test
	public void oneKeyRegisterTimesOutUnreachedThenShowsTheAccountThatLogsIn() {
		// Granting the permission and setting a subscriber id makes the one-key block visible.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSubscriberId("4600011");
		OriginalLoginActivity a = openRegister();
		assertEquals(View.VISIBLE, a.findViewById(R.id.register_one_key_bj).getVisibility());
		// an unreachable backend answers no poll, so the countdown ends in failure
		GalvolinController.getInstance().getConfig().setServerUrl("http://127.0.0.1:1");
		click(a, R.id.register_one_key_btn);
		// The one-key click shows a loading dialog that stays up while the registration is
		// pending.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Advancing the main looper by 30 seconds runs the countdown out. The register_faild toast
		// then appears and the dialog is dismissed.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		waitFor(() -> GalvolinString.register_faild.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(loading.isShowing());
		// With the config pointed back at the test backend, the second attempt reaches
		// RegisterSuccessFragment, and the dialog from the first attempt stays dismissed.
		GalvolinController.getInstance().getConfig().setServerUrl(backend().getUrl());
		click(a, R.id.register_one_key_btn);
		waitShown(a, RegisterSuccessFragment.class);
		assertFalse(loading.isShowing());
		// The account text holds "label : value" pairs. Removing each "word : " prefix and
		// splitting on whitespace leaves the name then the password: "Account : u1 Password : p1"
		// becomes "u1 p1", which splits into ["u1", "p1"].
		String[] account = ((TextView) a.findViewById(R.id.registersuccess_account_text)).getText().toString()
				.replaceAll("\\S+ : ", "").split("\\s+");
		click(a, R.id.registersuccess_loginnow_btn);
		waitFor(() -> !heard.isEmpty());
		assertEquals(account[0], ((User) heard.get(0)).getDisplayName());
		// A direct login with the shown credentials must return a token, proving the screen
		// displays the real password.
		assertFalse(login(account[0], account[1]).isEmpty());
	}

	@Test
	public void autoLoginShowsTheNameThenLogsInOrFallsBackAndSwitchReopensLogin() {
		// A real token is obtained by a direct login and stored as if from an earlier session, so
		// requestLogin takes the auto-login path with a loading dialog instead of the login
		// screen.
		String uid = backend().createAccount("auto01", "secret1");
		String token = login("auto01", "secret1");
		UserInfoCache cache = GalvolinController.getInstance().getUserInfoCache();
		cache.saveLoginInfo(uid, "auto01", token);
		users().requestLogin(game, handler);
		idle();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog shows the cached name while the token login runs.
		assertEquals("auto01", ((TextView) loading.findViewById(R.id.tivic_loginloading_user_name)).getText().toString());
		waitFor(() -> !heard.isEmpty());
		assertEquals(uid, ((User) heard.get(0)).getUserId());
		assertFalse(loading.isShowing());
		// A successful auto-login starts no login activity.
		assertNull(app().peekNextStartedActivity());
		// switching logs out (the token dies) and opens the login screen with nothing to auto-login
		users().requestSwitchUser(game, null);
		assertLoginScreenStarted();
		assertEquals("", cache.getLoginToken());
		// Restoring the token that died on switch makes auto-login fail, and the flow falls back
		// to starting the login screen.
		cache.saveLoginInfo(uid, "auto01", token);
		users().requestLogin(game, handler);
		assertLoginScreenStarted();
		// With a fresh token the loading dialog appears again, and its switch button abandons
		// auto-login and starts the login screen.
		cache.saveLoginInfo(uid, "auto01", login("auto01", "secret1"));
		users().requestLogin(game, handler);
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tivic_loginloading_switch_btn).performClick();
		assertLoginScreenStarted();
	}

	@Test
	public void restorePasswordByPhoneAndByMail() {
		// The account gets a phone (a sent code, then a bind) and an e-mail through direct
		// requests, so both restore routes have a binding to match.
		String uid = backend().createAccount("restorer", "secret1");
		String token = login("restorer", "secret1");
		String mobile = "13800000001", mail = "restorer@example.com";
		// Each failure callback also sets reply, to an empty object, so call returns either way,
		// and a failed bind shows up only later in the flow.
		call(new SendCodeRequest(mobile, "bind") {
			protected void onSuccess(JSONObject d) { reply = d; }
			protected void onFailure(int c, String m) { reply = new JSONObject(); }
		});
		call(new BindMobileRequest(uid, token, mobile, backend().lastCode(mobile)) {
			protected void onSuccess(JSONObject d) { reply = d; }
			protected void onFailure(int c, String m) { reply = new JSONObject(); }
		});
		call(new BindEmailRequest(uid, token, mail, "secret1") {
			protected void onSuccess(JSONObject d) { reply = d; }
			protected void onFailure(int c, String m) { reply = new JSONObject(); }
		});
		OriginalLoginActivity a = openLogin();
		click(a, R.id.login_to_restorepassword_btn);
		waitShown(a, RestorePasswordTelFragment.class);
		click(a, R.id.restore_password_tel_return_btn);
		waitShown(a, LoginFragment.class);
		click(a, R.id.login_to_restorepassword_btn);
		waitShown(a, RestorePasswordTelFragment.class);
		// "12345" is rejected locally as a phone number and raises the alert.
		type(a, R.id.restore_password_telnum_edittext, "12345");
		click(a, R.id.restore_password_bytel_sure_btn);
		assertEquals(View.VISIBLE, a.findViewById(R.id.restorepassword_username_alert).getVisibility());
		type(a, R.id.restore_password_telnum_edittext, mobile);
		click(a, R.id.restore_password_bytel_sure_btn);
		waitShown(a, RestorePasswordFragment.class);
		// Right after the code is sent, the resend button is disabled and shows the reload text
		// followed by a seconds count. Advancing 61 seconds re-enables it.
		View resend = a.findViewById(R.id.psdbytel_verify_code_btn);
		assertFalse(resend.isClickable());
		assertTrue(((TextView) resend).getText().toString().matches(GalvolinString.reload + "\\d+ s"));
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(resend.isClickable());
		// The code typed in is the backend's record of the last code sent to this number.
		type(a, R.id.restore_validate_telnum_edittext, backend().lastCode(mobile));
		type(a, R.id.new_psd_telnum_edittext, "secret9");
		type(a, R.id.new_respsd_telnum_edittext, "secret9");
		click(a, R.id.restore_psd_sure_btn);
		// A successful reset returns to the login fragment with the restore_password_done toast.
		waitShown(a, LoginFragment.class);
		assertEquals(GalvolinString.restore_password_done, ShadowToast.getTextOfLatestToast());
		// "other method" leads from the phone screen to the e-mail screen
		click(a, R.id.login_to_restorepassword_btn);
		waitShown(a, RestorePasswordTelFragment.class);
		click(a, R.id.other_method_to_find);
		waitShown(a, RestorePasswordMailFragment.class);
		type(a, R.id.restore_password_email_edittext, mail);
		click(a, R.id.restorepassword_sure_btn);
		waitShown(a, LoginFragment.class);
		// The mail route sends a new password: the value the backend recorded for the address is
		// used directly as the login password.
		String mailed = backend().lastCode(mail);
		assertNotNull(mailed);
		type(a, R.id.login_username_edittext, "restorer");
		type(a, R.id.login_password_edittext, mailed);
		click(a, R.id.login_login_btn);
		waitFor(() -> !heard.isEmpty());
	}

	/**
	 * Written by the request callbacks and polled by call. It is volatile so the polling loop sees
	 * a write made from whichever thread runs the callback.
	 */
	private static volatile JSONObject reply;

	/**
	 * Clears reply, sends the request and waits until a callback sets it. The caller's subclass
	 * must assign reply in both onSuccess and onFailure, or the wait never sees a value.
	 */
	private static JSONObject call(ApiRequest request) {
		reply = null;
		request.connect();
		waitFor(() -> reply != null);
		return reply;
	}

	/**
	 * Returns the login_token of a direct login, or "" when the login fails: failure yields an
	 * empty object, and optString defaults to "".
	 */
	private static String login(String username, String password) {
		return call(new LoginRequest(username, password) {
			protected void onSuccess(JSONObject d) { reply = d; }
			protected void onFailure(int c, String m) { reply = new JSONObject(); }
		}).optString("login_token");
	}

	/**
	 * peek waits without consuming; getNextStartedActivity then consumes the start, so a later
	 * call checks the next one.
	 */
	private static void assertLoginScreenStarted() {
		waitFor(() -> app().peekNextStartedActivity() != null);
		assertEquals(OriginalLoginActivity.class.getName(),
				app().getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The looper is idled after taking the activity, so its first fragment is in place before the
	 * test touches views.
	 */
	private OriginalLoginActivity openLogin() {
		users().requestLogin(game, handler);
		waitFor(() -> app().peekNextStartedActivity() != null);
		OriginalLoginActivity a = TestSupport.nextStartedActivity();
		idle();
		return a;
	}

	private OriginalLoginActivity openRegister() {
		OriginalLoginActivity a = openLogin();
		click(a, R.id.login_to_register_btn);
		waitShown(a, RegisterFragment.class);
		return a;
	}

	/**
	 * Opens the saved-names popup and takes its list from the latest popup window.
	 */
	private static void clickRow(OriginalLoginActivity a, LoginFragment f, String name, int id) {
		click(a, R.id.sava_users_down_bj);
		PopupWindow popup = app().getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.user_names);
		// the row is a recycled one, as the list hands back while it scrolls
		View row = list.getAdapter().getView(0, null, list);
		// The fragment's list gives the index of the name; binding that position into row 0's view
		// makes the adapter refill a reused view.
		list.getAdapter().getView(f.usernames.indexOf(name), row, list).findViewById(id).performClick();
		idle();
	}

	/**
	 * Fragment swaps complete on later looper turns, so this waits for both the wanted type and
	 * its resumed state.
	 */
	private static void waitShown(OriginalLoginActivity a, Class<? extends BaseFragment> type) {
		waitFor(() -> type.isInstance(a.currentFragment) && a.currentFragment.isResumed());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Idling after the click runs whatever the click posted to the main looper before the caller
	 * asserts.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static UserManager users() {
		return GalvolinPlatform.getInstance().getUserManager();
	}

	private static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
