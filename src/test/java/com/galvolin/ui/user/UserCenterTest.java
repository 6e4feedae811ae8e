/*
 * Tests the user center screens under Robolectric: opening for named and guest accounts, account
 * info, phone and e-mail binding, pay password, username binding, and transaction records. Account
 * state is prepared through direct backend requests sent by call. open then marks the user as
 * logged in through the controller and takes the OriginalUserCenterActivity that requestUserCenter
 * starts. shown waits until the wanted fragment is current and has a view, and the remaining
 * helpers read, type into and click views of that activity. center is reassigned on every open, so
 * the helpers always act on the latest center.
 */
package com.galvolin.ui.user;

import static com.galvolin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvolin.TestSupport;
import com.galvolin.backend.BackendServer;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.handler.AccountEventHandler;
import com.galvolin.network.ApiRequest;
import com.galvolin.utils.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

	/**
	 * Backend from TestSupport, used here to create accounts, read sent codes and expire tokens.
	 */
	private BackendServer backend;
	private Activity game;
	private OriginalUserCenterActivity center;

	@Before
	public void setUp() {
		backend = TestSupport.backend();
		game = TestSupport.startPlatform();
	}

	@After
	public void tearDown() {
		TestSupport.tearDown();
	}

	/** Sends a request outside the screens and returns its data. */
	private JSONObject call(String path, String... params) {
		// A one-element array lets the anonymous callbacks store the answer that the lambda below
		// polls.
		final JSONObject[] reply = new JSONObject[1];
		ApiRequest request = new ApiRequest(path) {
			@Override
			protected void onSuccess(JSONObject data) {
				reply[0] = data;
			}

			@Override
			protected void onFailure(int code, String message) {
				// On failure, an empty object still ends the wait, so callers see missing fields
				// rather than waiting forever.
				reply[0] = new JSONObject();
			}
		};
		// params must come as name, value pairs; an odd count makes params[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2)
			request.addParam(params[i], params[i + 1]);
		request.connect();
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	/**
	 * Creates the account before logging in and returns the login data, whose user_id,
	 * display_name and login_token open reads.
	 */
	private JSONObject login(String name, String password) {
		backend.createAccount(name, password);
		return call("/api/usercenter/login", "username", name, "password", password);
	}

	/** Makes the user active as the login screen does and opens the user center from the game. */
	private void open(JSONObject user) {
		// Reports the token login to the controller, so the center opened next finds an active
		// user.
		GalvolinController.getInstance().notifyTokenLoginSuccess(user.optString("user_id"),
				user.optString("display_name"), user.optString("login_token"), null, null);
		GalvolinPlatform.getInstance().getUserManager().requestUserCenter(game, null);
		center = TestSupport.nextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private <F extends BaseFragment> F shown(Class<F> type) {
		// Requiring a view as well as the type ensures the fragment's views exist before
		// findViewById.
		waitFor(() -> type.isInstance(center.currentFragment) && center.currentFragment.getView() != null);
		return (F) center.currentFragment;
	}

	private View view(int id) {
		return center.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	private void click(int id) {
		view(id).performClick();
		waitFor(() -> true);
	}

	private boolean visible(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void opensTheFullCenterForANamedAccountAndTheGuestCenterForAGuest() {
		// A named account shows its name, and the phone mark stays hidden because no phone is
		// bound.
		open(login("ucOpen", "secret1"));
		shown(UserCenterFragment.class);
		assertEquals("ucOpen", text(R.id.center_username));
		assertTrue(!visible(R.id.tivic_bind_tel_has_bind));
		click(R.id.tivic_user_close_btn);
		assertTrue(center.isFinishing());

		// The guest endpoint returns a guest login, which opens the guest layout with its own name
		// text and close button.
		open(call("/api/usercenter/guest"));
		shown(UserCenterFragment.class);
		assertEquals("Guest", text(R.id.center_username_guest_text));
		click(R.id.tivic_user_guest_close_btn);
		assertTrue(center.isFinishing());

		open(call("/api/usercenter/guest"));
		shown(UserCenterFragment.class);
		// Back on the main fragment closes the center.
		center.onBackPressed();
		assertTrue(center.isFinishing());

		// started without an orientation, the center is landscape
		GalvolinPlatform.getInstance().getUserManager().requestUserCenter(game, null);
		// The extra is removed from the pending intent before the activity is built, so the center
		// starts with no orientation extra.
		shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().removeExtra("screen_orientation");
		center = TestSupport.nextStartedActivity();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, center.getRequestedOrientation());
		shown(UserCenterFragment.class);
	}

	@Test
	public void aRefusedInfoFetchShowsTheMessageAndCloses() {
		JSONObject user = login("ucExpired", "secret1");
		// With the token expired on the backend, the info fetch is refused. The center toasts the
		// message and finishes without ever setting a fragment.
		backend.expireToken(user.optString("user_id"));
		open(user);
		waitFor(() -> center.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
		assertEquals(null, center.currentFragment);
	}

	@Test
	public void userMessageShowsTheAccountAndGoesBack() {
		open(login("ucMessage", "secret1"));
		shown(UserCenterFragment.class);
		click(R.id.tivic_user_message);
		shown(UserMessageFragment.class);
		assertEquals("ucMessage", text(R.id.tivic_message_username));
		// An account with no phone shows "Not bound", and the udid shown equals the controller's
		// system info.
		assertEquals("Not bound", text(R.id.tivic_message_tel));
		assertTrue(text(R.id.tivic_message_registtime).length() > 0);
		assertEquals(GalvolinController.getInstance().getSystemInfo().udid, text(R.id.tivic_message_udid));
		click(R.id.tivic_user_back_btn_message);
		shown(UserCenterFragment.class);
	}

	@Test
	public void phoneIsBoundChangedAndUnboundWithTheMarkFollowing() {
		open(login("ucPhone", "secret1"));
		shown(UserCenterFragment.class);
		click(R.id.tivic_bind_tel);
		shown(MobileBindFragment.class);
		// A malformed number raises the mobile alert.
		type(R.id.tivic_mobile_bind_mobile_edittext, "12345");
		click(R.id.tivic_mobile_bind_send_code);
		assertTrue(visible(R.id.tivic_mobile_bind_mobile_alert));
		type(R.id.tivic_mobile_bind_mobile_edittext, "13911110001");
		click(R.id.tivic_mobile_bind_send_code);
		// The code is sent asynchronously, so the test waits until the backend holds one for the
		// number.
		waitFor(() -> backend.lastCode("13911110001") != null);
		// Prefixing "x" makes the code wrong, so the backend's message is toasted and the bind
		// fragment stays.
		type(R.id.tivic_mobile_bind_code_edittext, "x" + backend.lastCode("13911110001"));
		click(R.id.tivic_mobile_bind_immediately);
		waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(center.currentFragment instanceof MobileBindFragment);
		type(R.id.tivic_mobile_bind_code_edittext, backend.lastCode("13911110001"));
		click(R.id.tivic_mobile_bind_immediately);
		shown(UserCenterFragment.class);
		assertTrue(visible(R.id.tivic_bind_tel_has_bind));

		click(R.id.tivic_user_safe_site);
		shown(AccountSafetyFragment.class);
		// With a phone bound, change-mobile opens UnbindMobileFragment showing the current number.
		// Submitting a new number and a new name changes both, and the main fragment then shows
		// the new name.
		click(R.id.tivic_safety_change_mobile);
		shown(UnbindMobileFragment.class);
		assertEquals("13911110001", text(R.id.center_user_unbind_mobile));
		type(R.id.user_unbind_mobile_edittext, "13911110002");
		type(R.id.user_unbind_mobile_newname_edittext, "ucPhone2");
		click(R.id.tivic_unbind_mobile_immediately);
		shown(UserCenterFragment.class);
		assertEquals("ucPhone2", text(R.id.center_username));

		// Now that a phone is bound, the bind-phone entry opens UnbindTelFragment instead of
		// MobileBindFragment, and unbinding hides the mark again.
		click(R.id.tivic_bind_tel);
		shown(UnbindTelFragment.class);
		assertEquals("13911110002", text(R.id.center_user_unbind_mobile));
		click(R.id.tivic_unbind_tel_immediately);
		shown(UserCenterFragment.class);
		assertTrue(!visible(R.id.tivic_bind_tel_has_bind));
	}

	@Test
	public void accountSafetyBindsAndUnbindsTheEmailAndChangesThePayPassword() {
		open(login("ucSafety", "secret1"));
		shown(UserCenterFragment.class);
		click(R.id.tivic_user_safe_site);
		shown(AccountSafetyFragment.class);
		// The username-bind entry is hidden for an account that already has a username.
		assertTrue(!visible(R.id.tivic_safety_account_bind));
		click(R.id.tivic_safety_email);
		shown(BindEmailFragment.class);
		// The address format is checked locally. The password is checked by the backend, which
		// rejects a wrong one with a toast.
		type(R.id.tivic_user_center_bind_email, "not-an-email");
		click(R.id.tivic_bind_immediately);
		assertTrue(visible(R.id.user_center_bind_email_alert));
		type(R.id.tivic_user_center_bind_email, "ucsafety@example.com");
		type(R.id.bind_user_psd_edittext, "wrong12");
		click(R.id.tivic_bind_immediately);
		waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
		type(R.id.bind_user_psd_edittext, "secret1");
		click(R.id.tivic_bind_immediately);
		shown(UserCenterFragment.class);

		click(R.id.tivic_user_safe_site);
		shown(AccountSafetyFragment.class);
		assertEquals("ucsafety@example.com", text(R.id.tivic_safety_email_state));
		// With an e-mail bound, the same entry opens UnbindEmailFragment, and after unbinding the
		// state reads "Not bound" again.
		click(R.id.tivic_safety_email);
		shown(UnbindEmailFragment.class);
		click(R.id.tivic_unbind_email_immediately);
		shown(UserCenterFragment.class);
		click(R.id.tivic_user_safe_site);
		shown(AccountSafetyFragment.class);
		assertEquals("Not bound", text(R.id.tivic_safety_email_state));

		click(R.id.tivic_safety_pay_password);
		shown(PayFragment.class);
		click(R.id.tivic_pay_modify_btn);
		shown(PayPasswordModifyFragment.class);
		type(R.id.user_pay_new_psd_edittext, "paypass1");
		type(R.id.user_pay_new_psd_rep_edittext, "paypass2");
		// A mismatched repeat raises the alert; matching entries save, return to PayFragment and
		// toast "Changed".
		click(R.id.tivic_pay_psd_modify_immediately);
		assertTrue(visible(R.id.user_pay_new_psd_rep_alert));
		type(R.id.user_pay_new_psd_rep_edittext, "paypass1");
		click(R.id.tivic_pay_psd_modify_immediately);
		shown(PayFragment.class);
		assertEquals("Changed", ShadowToast.getTextOfLatestToast());
		click(R.id.tivic_pay_modify_btn);
		shown(PayPasswordModifyFragment.class);
		type(R.id.user_pay_new_psd_edittext, "paypass3");
		type(R.id.user_pay_new_psd_rep_edittext, "paypass3");
		// A second change, with only the two new fields filled, is refused with "Wrong pay
		// password", and the form stays.
		click(R.id.tivic_pay_psd_modify_immediately);
		waitFor(() -> "Wrong pay password".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(center.currentFragment instanceof PayPasswordModifyFragment);
	}

	@Test
	public void aPhoneOnlyAccountTakesAUsername() {
		// A third-party login gives an account with no username. After a phone is bound, the
		// center shows the number in the name field.
		JSONObject user = call("/api/usercenter/logintp", "tp_name", "uctest", "access_token", "ucPhoneOnly");
		String id = user.optString("user_id"), token = user.optString("login_token");
		call("/api/usercenter/send_code", "mobile", "13911110003", "type", "bind");
		call("/api/usercenter/bind_mobile", "user_id", id, "login_token", token, "mobile", "13911110003",
				"code", backend.lastCode("13911110003"));
		open(user);
		shown(UserCenterFragment.class);
		assertEquals("13911110003", text(R.id.center_username));
		click(R.id.tivic_user_safe_site);
		shown(AccountSafetyFragment.class);
		// NormalAccountBindFragment gives the account a username, which the center then shows.
		click(R.id.tivic_safety_account_bind);
		shown(NormalAccountBindFragment.class);
		type(R.id.tivic_account_bind_username_edittext, "ucPhoneOnly");
		type(R.id.tivic_account_bind_password_edittext, "secret1");
		click(R.id.tivic_account_bind_immediately);
		shown(UserCenterFragment.class);
		assertEquals("ucPhoneOnly", text(R.id.center_username));
	}

	@Test
	public void aGuestBindsAnAccountGetsTheFullCenterAndTheGameHearsTheChange() {
		// Counts onAccountChanged calls; it is an array so the anonymous handler can increment it.
		int[] changes = { 0 };
		GalvolinPlatform.getInstance().getToolbarManager().registerAccountEvent(game, new AccountEventHandler() {
			public void onAccountChanged() {
				changes[0]++;
			}
		});
		open(call("/api/usercenter/guest"));
		shown(UserCenterFragment.class);
		click(R.id.tivic_bind_user_guest);
		shown(FreeAccountBindFragment.class);
		type(R.id.tivic_account_bind_username_edittext, "1bad");
		type(R.id.tivic_account_bind_password_edittext, "secret1");
		click(R.id.tivic_account_bind_immediately);
		assertTrue(visible(R.id.tivic_account_bind_username_alert));
		type(R.id.tivic_account_bind_username_edittext, "ucGuest");
		// A bind rejected locally reports no change, and exactly one change follows the successful
		// bind.
		assertEquals(0, changes[0]);
		click(R.id.tivic_account_bind_immediately);
		shown(UserCenterFragment.class);
		assertEquals("ucGuest", text(R.id.center_username));
		assertEquals(1, changes[0]);
	}

	@Test
	public void transactionRecordsShowThreeTabsAnEmptyViewAndMorePages() {
		JSONObject user = login("ucRecords", "secret1");
		// Eleven orders are one more than the ten-record first page, so the first tab offers a
		// load-more footer.
		for (int i = 0; i < 11; i++)
			call("/api/pay/create_order", "user_id", user.optString("user_id"), "login_token",
					user.optString("login_token"), "product_id", "gold", "product_name", "Gold " + i, "amount", "6");
		open(user);
		shown(UserCenterFragment.class);
		click(R.id.tivic_user_deal_detail);
		TransactionRecordFragment records = shown(TransactionRecordFragment.class);
		// The first and third tabs each load ten records. The newest order, "Gold 10", comes first
		// and is unpaid.
		waitFor(() -> records.firstRecords.size() == 10 && records.thirdRecords.size() == 10);
		ListView list = records.firstRecordListView;
		assertTrue(list.getParent() == records.firstRecordContainer);
		assertTrue(records.firstRecords.get(0).startsWith("Gold 10  6  Unpaid"));
		// Position 10 is one past the ten loaded records, so it is the footer row.
		View footer = list.getAdapter().getView(10, null, list);
		assertTrue(footer.getVisibility() == View.VISIBLE);
		click(R.id.tivic_record_tab_two);
		// The second tab has no records, so the shared empty view is placed in its container.
		assertTrue(records.emptyView.getParent() == records.secondRecordContainer);
		click(R.id.tivic_record_tab_one);
		// The footer loads the next page, which holds the eleventh record, and is then hidden
		// because nothing is left to load.
		footer.performClick();
		waitFor(() -> records.firstRecords.size() == 11);
		assertTrue(footer.getVisibility() == View.GONE);
	}
}
