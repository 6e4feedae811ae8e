/*
 * Robolectric tests for the platform core: init with and without the version check, release, the
 * exit dialog, lifecycle forwarding, the floating toolbar, statistics and logout. Each test
 * obtains a game activity either through the local init helper, which records the init callback's
 * codes, or through TestSupport.startPlatform. It then drives the platform and checks what appears
 * in heard, in the latest dialog, in started intents or in logs. heard is the one shared record:
 * callbacks and handlers append to it, and many assertions compare its toString form. tearDown
 * resets the fake backend and TestSupport after every test.
 */
package com.galvolin;

import static com.galvolin.TestSupport.backend;
import static com.galvolin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.log.LifeCycleStore;
import com.galvolin.entity.User;
import com.galvolin.event.Handle;
import com.galvolin.event.PlatformReleaseEvent;
import com.galvolin.event.exevent.ActivityPauseEvent;
import com.galvolin.event.exevent.ActivityResultEvent;
import com.galvolin.event.exevent.ActivityResumeEvent;
import com.galvolin.event.exevent.ActivityStartEvent;
import com.galvolin.event.exevent.ActivityStopEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.event.handler.ExitHandler;
import com.galvolin.event.handler.UserInfoHandler;
import com.galvolin.manager.TrackManager;
import com.galvolin.manager.UserManager;
import com.galvolin.network.LoginRequest;
import com.galvolin.service.SuspensionWindowService;
import com.galvolin.utils.GalvolinString;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	/**
	 * A CopyOnWriteArrayList, so appends from callback threads do not conflict with reads by the
	 * test thread while it polls through waitFor.
	 */
	private final List<Object> heard = new CopyOnWriteArrayList<Object>();
	/**
	 * Activity the current test started the platform from; LifeCycleStore is opened on it.
	 */
	private Activity game;

	/** Hears the forwarded activity events and the release, as a game's handler would. */
	class Events implements EventHandler {
		@Handle(ActivityStartEvent.class)
		void start(ActivityStartEvent e) {
			heard.add("start");
		}

		@Handle(ActivityResumeEvent.class)
		void resume(ActivityResumeEvent e) {
			heard.add("resume");
		}

		@Handle(ActivityPauseEvent.class)
		void pause(ActivityPauseEvent e) {
			heard.add("pause");
		}

		@Handle(ActivityStopEvent.class)
		void stop(ActivityStopEvent e) {
			heard.add("stop");
		}

		@Handle(ActivityResultEvent.class)
		void result(ActivityResultEvent e) {
			heard.add("result");
		}

		@Handle(PlatformReleaseEvent.class)
		void release(PlatformReleaseEvent e) {
			heard.add("release");
		}
	}

	/**
	 * Restores the backend's latest version to 1.5.5 after tests such as
	 * latestVersionInitsAndANewOneAsksFirst raise it to 1.6.0 or 2.0.0.
	 */
	@After
	public void tearDown() {
		backend().setLatestVersion("1.5.5");
		TestSupport.tearDown();
	}

	/** Inits the platform from a new game activity without waiting; the callback's codes go to heard. */
	private void init(boolean checkVersion, String serverUrl) {
		// Builds and fully sets up a new plain Activity to act as the game on each call.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		GalvolinRunConfig cfg = TestSupport.config(game);
		cfg.setEnableCheckVersion(checkVersion);
		cfg.setServerUrl(serverUrl);
		TestSupport.bindToolbarService();
		// heard::add serves as the init callback, so each int result code is boxed and stored in
		// heard as an Integer.
		GalvolinPlatform.init(cfg, heard::add);
	}

	/**
	 * Clicks one button of the newest dialog, then idles the main looper so that work posted by
	 * the click has finished before the test continues.
	 */
	private static AlertDialog click(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/**
	 * Returns the next activity intent started through the application, or null when there is
	 * none; each call takes that intent off the queue.
	 */
	private static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Takes the first Button among the views added to the window manager as the toolbar, and fails
	 * the test if no Button is found.
	 */
	private static Button toolBar() {
		ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews())
			if (view instanceof Button)
				return (Button) view;
		throw new AssertionError("no toolbar");
	}

	@Test
	public void initReportsTheStartAndReleaseTearsDown() {
		// Init without the version check, against the fake backend, must report SUCCESS as its
		// first callback.
		init(false, backend().getUrl());
		waitFor(() -> !heard.isEmpty());
		assertEquals(GalvolinPlatform.PlatformInitCompleteCallback.SUCCESS, heard.get(0));
		heard.clear();
		// Registered after the init report, so the only event this handler can still hear is the
		// release.
		GalvolinPlatform.getInstance().registerEventHandler(new Events());
		GalvolinPlatform.release();
		// Checked without waiting, so release must deliver its event to handlers before it
		// returns.
		assertEquals("[release]", heard.toString());
		// After release the controller singleton is null and getInstance throws a
		// RuntimeException.
		assertNull(GalvolinController.getInstance());
		try {
			GalvolinPlatform.getInstance();
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void initFailsOnAMissingProxyAndOnAnUnreachableBackend() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		GalvolinRunConfig cfg = TestSupport.config(game);
		// A proxy class name that cannot be found makes init fail at once: INIT_FAILED is already
		// in heard when init returns.
		cfg.setExtraAttribute("extraSDK", "com.galvolin.engine.sdkproxy.Missing");
		GalvolinPlatform.init(cfg, heard::add);
		assertEquals(Collections.singletonList(GalvolinPlatform.PlatformInitCompleteCallback.INIT_FAILED), heard);
		heard.clear();
		// port 1 refuses: the start report fails and the lifecycle row stays stored
		init(false, "http://127.0.0.1:1");
		waitFor(() -> !heard.isEmpty());
		assertEquals(GalvolinPlatform.PlatformInitCompleteCallback.NETWORK_FAILED, heard.get(0));
		LifeCycleStore store = new LifeCycleStore(game);
		// The row is polled for, since it appears only after the failed report; the latest row
		// must have type "1".
		waitFor(() -> store.queryLatest() != null);
		assertEquals("1", store.queryLatest().getType());
	}

	@Test
	public void latestVersionInitsAndANewOneAsksFirst() {
		// With the backend's default latest version the check passes quietly, giving one result
		// and no dialog.
		init(true, backend().getUrl());
		waitFor(() -> !heard.isEmpty());
		assertEquals("[0]", heard.toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		GalvolinPlatform.release();

		// a minor update may be put off
		heard.clear();
		backend().setLatestVersion("1.6.0");
		init(true, backend().getUrl());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title is update_new_version_title, a space, and then the offered version.
		assertEquals(GalvolinString.update_new_version_title + " 1.6.0", shadowOf(dialog).getTitle().toString());
		// No result is reported until the user answers the dialog.
		assertTrue(heard.isEmpty());
		// Declining lets init finish normally and opens no download.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("[0]", heard.toString());
		assertNull(nextIntent());
		GalvolinPlatform.release();

		// a major one is forced: only "OK", which opens the download and fails the init
		heard.clear();
		backend().setLatestVersion("2.0.0");
		init(true, backend().getUrl());
		// Waits for a dialog other than the 1.6.0 one, because the latest-dialog shadow still
		// returns that earlier dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
		// The forced dialog hides its negative button rather than removing it.
		assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		click(DialogInterface.BUTTON_POSITIVE);
		// The download URL is the backend URL plus /download/sdk-<version>.apk, here
		// /download/sdk-2.0.0.apk.
		assertEquals(backend().getUrl() + "/download/sdk-2.0.0.apk", nextIntent().getDataString());
		assertEquals("[" + GalvolinPlatform.PlatformInitCompleteCallback.INIT_FAILED + "]", heard.toString());
	}

	@Test
	public void failedVersionCheckShowsWhyThenReportsNetworkFailed() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the version check ends in the network-error dialog instead of
		// reaching the backend.
		shadowOf(cm).setActiveNetworkInfo(null);
		init(true, backend().getUrl());
		// the failure waits for the network watchdog (15 s) before it shows
		Thread.sleep(10000);
		// The sleep covers only part of that delay, and waitFor polls for the rest.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(GalvolinString.update_check_title_net_error, shadowOf(dialog).getTitle().toString());
		assertEquals(GalvolinString.update_check_title_net, shadowOf(dialog).getMessage().toString());
		// Nothing is reported while the dialog is showing; pressing its positive button reports
		// NETWORK_FAILED.
		assertTrue(heard.isEmpty());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[" + GalvolinPlatform.PlatformInitCompleteCallback.NETWORK_FAILED + "]", heard.toString());
	}

	@Test
	public void exitDialogConfirmExitsCancelAndBackStay() {
		game = TestSupport.startPlatform();
		ExitHandler handler = new ExitHandler() {
			public void onExit() {
				heard.add("exit");
			}

			public void onCancelExit() {
				heard.add("cancel");
			}
		};
		// The negative button calls onCancelExit.
		GalvolinPlatform.getInstance().exit(game, handler);
		assertEquals(GalvolinString.exit_title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(DialogInterface.BUTTON_NEGATIVE);
		GalvolinPlatform.getInstance().exit(game, handler);
		// cancel() is what the back key does on a cancelable dialog, and it also calls
		// onCancelExit.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		GalvolinPlatform.getInstance().exit(game, handler);
		// Only the positive button calls onExit, so heard ends as [cancel, cancel, exit].
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("[cancel, cancel, exit]", heard.toString());
	}

	@Test
	public void activityCallbacksBecomeEventsMoveTheToolbarAndPostLifecycle() {
		game = TestSupport.startPlatform();
		GalvolinPlatform p = GalvolinPlatform.getInstance();
		Events events = new Events();
		p.registerEventHandler(events);
		// Each lifecycle call becomes an event for the registered handler, in the same order as
		// the calls.
		p.onActivityStart();
		p.onActivityResume();
		// Idling the main looper runs the toolbar's posted visibility change: resume shows the
		// toolbar and pause hides it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, toolBar().getVisibility());
		p.onActivityPause();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, toolBar().getVisibility());
		p.onActivityStop();
		// Any request code with a null Intent still produces a result event.
		p.onActivityResult(7, Activity.RESULT_OK, null);
		p.unRegisterEventHandler(events);
		// This call comes after unregistering, so it is not heard and heard ends at result.
		p.onActivityStart();
		assertEquals("[start, resume, pause, stop, result]", heard.toString());
		// rows 2 and 3 are cleared only once the backend took them
		LifeCycleStore store = new LifeCycleStore(game);
		waitFor(() -> store.queryLatest() == null);
	}

	@Test
	public void toolbarOpensTheUserCenterAndReleaseStopsIt() {
		game = TestSupport.startPlatform();
		Button bar = toolBar();
		// Clicking the toolbar starts OriginalUserCenterActivity by explicit component name.
		bar.performClick();
		assertEquals("com.galvolin.ui.user.OriginalUserCenterActivity", nextIntent().getComponent().getClassName());
		// Release stops the SuspensionWindowService that serves as the toolbar button's context,
		// and leaves exactly one service connection unbound.
		GalvolinPlatform.release();
		assertTrue(shadowOf((SuspensionWindowService) bar.getContext()).isStoppedBySelf());
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void statisticsAndGameUserInfoReachTheBackend() {
		game = TestSupport.startPlatform();
		GalvolinPlatform p = GalvolinPlatform.getInstance();
		p.sendActionInfo("level", "finish", Collections.singletonMap("level", "3"));
		p.getTrackManager().trackEvent(new TrackManager.TrackEventBuilder("LEVEL_UP").put("level", "4"));
		UserManager.GameUserInfo info = new UserManager.GameUserInfo("s1", "Server 1", "hero1", "Hero", 4);
		p.getUserManager().bindGameUserInfo(info);
		p.getUserManager().updateGameUserInfo(info);
		// There are four calls, so four "sent" log lines are awaited across the three request tags
		// together.
		waitFor(() -> sent("StatisticRequest") + sent("TrackRequest") + sent("GameUserInfoRequest") == 4);
	}

	/**
	 * Counts the items logged under the tag whose message is exactly "sent"; any other message
	 * under that tag is ignored.
	 */
	private static int sent(String tag) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			n += "sent".equals(item.msg) ? 1 : 0;
		return n;
	}

	@Test
	public void logoutReachesTheGameWithTheUserOrWithNobody() {
		game = TestSupport.startPlatform();
		// Creates an account on the fake backend and logs in with a raw LoginRequest, then hands
		// the result to the controller as a token login.
		backend().createAccount("core01", "secret1");
		new LoginRequest("core01", "secret1") {
			protected void onSuccess(JSONObject d) {
				// optString yields "" for missing fields; the last two arguments are passed as
				// null.
				GalvolinController.getInstance().notifyTokenLoginSuccess(d.optString("user_id"),
						d.optString("display_name"), d.optString("login_token"), null, null);
			}

			protected void onFailure(int code, String message) {
			}
		}.connect();
		// The login completes asynchronously, so the test polls for an active user before it reads
		// the user id.
		waitFor(() -> GalvolinController.getInstance().getUserSession().getActiveUser() != null);
		String uid = GalvolinController.getInstance().getUserSession().getActiveUser().getUserId();
		GalvolinPlatform.getInstance().registerEventHandler(new UserInfoHandler() {
			public void onLogout(User user) {
				heard.add(user == null ? "nobody" : user.getUserId());
			}
		});
		// The first logout reports the logged-in user's id and clears the session.
		GalvolinPlatform.getInstance().getUserManager().requestLogout();
		waitFor(() -> !heard.isEmpty());
		assertNull(GalvolinController.getInstance().getUserSession().getActiveUser());
		// A second logout with nobody logged in still reaches the handler, with null, which is
		// recorded as "nobody" and checked without waiting.
		GalvolinPlatform.getInstance().getUserManager().requestLogout();
		assertEquals("[" + uid + ", nobody]", heard.toString());
	}
}
