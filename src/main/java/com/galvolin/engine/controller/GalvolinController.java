/*
 * Holds one static instance, built by init from the run config, through which other classes reach
 * the event manager, user session, key/value stores, network client, device id and lifecycle
 * store. The constructor sets up strings, both stores, the device id and the lifecycle store from
 * the config's context. init must therefore run before getInstance returns anything. release tells
 * handlers first, drops the activity references, releases both stores and nulls the instance. UI
 * work goes through a main-looper handler. Token login and lifecycle stats pass through the shared
 * session, cache, store and network requests.
 */
package com.galvolin.engine.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.log.LifeCycleEntry;
import com.galvolin.engine.log.LifeCycleStore;
import com.galvolin.engine.manager.UserInfoCache;
import com.galvolin.engine.manager.impl.ActivityManagerImpl;
import com.galvolin.engine.manager.impl.ShareManagerImpl;
import com.galvolin.engine.manager.impl.SharedPrefStore;
import com.galvolin.engine.manager.impl.SharedPrefsUserInfoCache;
import com.galvolin.engine.manager.impl.StatisticManagerImpl;
import com.galvolin.engine.manager.impl.TrackManagerImpl;
import com.galvolin.entity.GalvolinUser;
import com.galvolin.event.EventManager;
import com.galvolin.event.PlatformReleaseEvent;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.manager.ExceptionManager;
import com.galvolin.manager.ShareManager;
import com.galvolin.manager.TrackManager;
import com.galvolin.network.LifeCycleRequest;
import com.galvolin.network.NetworkClient;
import com.galvolin.ui.SplashActivity;
import com.galvolin.utils.R;

import org.json.JSONObject;

/**
 * The one place that creates and holds the platform's parts; null before init and after release.
 */
public class GalvolinController {

	/**
	 * Null until init and again after release; each init replaces it.
	 */
	private static GalvolinController instance;

	private final GalvolinRunConfig config;
	private final EventManager eventManager = new EventManager();
	private final ActivityManagerImpl activityManager = new ActivityManagerImpl();
	private final UserSession userSession = new UserSession();
	private final UserInfoCache userInfoCache = new SharedPrefsUserInfoCache();
	/**
	 * A second key/value store, set up in the constructor and released in release alongside the
	 * user info cache.
	 */
	private final SharedPrefStore usernameCache = new SharedPrefStore();
	private final NetworkClient client = NetworkClient.create();
	private final SystemInfo systemInfo;
	private final StatisticManagerImpl statisticManager = new StatisticManagerImpl();
	private final TrackManager trackManager = new TrackManagerImpl();
	private final ShareManager shareManager = new ShareManagerImpl();
	private final ExceptionManager exceptionManager = new ExceptionManager() {
	};
	private final LifeCycleStore lifeCycleStore;
	/**
	 * Bound to the main looper, so post2MainThread hands work to the UI thread from any thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Read and written only inside runnables posted to the main thread, so show and close run one
	 * after another in posting order.
	 */
	private Dialog progressDialog;

	private GalvolinController(GalvolinRunConfig cfg) {
		config = cfg;
		SplashActivity.initStrings(cfg.getContext());
		userInfoCache.init(cfg);
		usernameCache.init(cfg);
		systemInfo = new SystemInfo(cfg.getContext());
		lifeCycleStore = new LifeCycleStore(cfg.getContext());
	}

	public static GalvolinController getInstance() {
		return instance;
	}

	public static void init(GalvolinRunConfig cfg) {
		instance = new GalvolinController(cfg);
	}

	/**
	 * Tells the handlers that the platform goes away, then drops every part.
	 */
	public static void release() {
		if (instance == null)
			return;
		// Dispatched first, while handlers are still registered and the stores are still open.
		instance.eventManager.dispatchEvent(new PlatformReleaseEvent());
		instance.activityManager.clearLoginActivity();
		instance.activityManager.setActiveActivity(null);
		instance.userInfoCache.release();
		instance.usernameCache.release();
		// From here on getInstance returns null, including for runnables already posted.
		instance = null;
	}

	public Context getContext() {
		return config.getContext();
	}

	/**
	 * The SDK screen or game activity in front, else the context the platform was started with.
	 */
	public Context getActiveContext() {
		// The login screen wins over the game's activity, so dialogs appear over the SDK screen
		// while it is up.
		if (activityManager.getLoginActivity() != null)
			return activityManager.getLoginActivity();
		if (activityManager.getActiveActivity() != null)
			return activityManager.getActiveActivity();
		return getContext();
	}

	public GalvolinRunConfig getConfig() {
		return config;
	}

	public String getAppId() {
		return config.getAppId();
	}

	public String getAppLanguage() {
		return config.getAppLanguage();
	}

	public String getChannelId() {
		return config.getChannelId();
	}

	public int getScreenOrientation() {
		return config.getScreenOrientation();
	}

	public EventManager getEventManager() {
		return eventManager;
	}

	public ActivityManagerImpl getActivityManager() {
		return activityManager;
	}

	public UserSession getUserSession() {
		return userSession;
	}

	public UserInfoCache getUserInfoCache() {
		return userInfoCache;
	}

	public SharedPrefStore getUsernameCache() {
		return usernameCache;
	}

	public NetworkClient getClient() {
		return client;
	}

	public SystemInfo getSystemInfo() {
		return systemInfo;
	}

	public StatisticManagerImpl getStatisticManager() {
		return statisticManager;
	}

	public TrackManager getTrackManager() {
		return trackManager;
	}

	public ShareManager getShareManager() {
		return shareManager;
	}

	public ExceptionManager getExceptionManager() {
		return exceptionManager;
	}

	public void post2MainThread(Runnable runnable) {
		// Always queues, even on the main thread, so the runnable runs later rather than inline.
		mainHandler.post(runnable);
	}

	public void showProgressDialog(final String text) {
		post2MainThread(new Runnable() {
			@Override
			public void run() {
				Context context = getActiveContext();
				// At most one dialog at a time, and none when the active context is not an
				// activity, since a dialog needs an activity window.
				if (progressDialog != null || !(context instanceof Activity))
					return;
				progressDialog = new Dialog(context, R.style.tivic_transparent_dialog);
				progressDialog.setContentView(R.layout.tivic_progress_dialog);
				((TextView) progressDialog.findViewById(R.id.progress_dialog_text)).setText(text);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		});
	}

	public void closeProgressDialog() {
		post2MainThread(new Runnable() {
			@Override
			public void run() {
				// A second close finds null and only clears the field again.
				if (progressDialog != null)
					progressDialog.dismiss();
				progressDialog = null;
			}
		});
	}

	/**
	 * Makes the user active, keeps the login on the device and tells the game's handlers.
	 */
	public void notifyTokenLoginSuccess(String uid, String displayName, String token, String tpName,
			String tpUid) {
		// The last two fields are third-party name and id, passed as null for token logins from
		// LoginVerifyRequest.
		GalvolinUser user = new GalvolinUser(uid, displayName, token, tpName, tpUid);
		userSession.setActiveUser(user);
		// The display name goes into the username slot of the stored login.
		userInfoCache.saveLoginInfo(uid, displayName, token);
		// Dispatched last, so handlers already see the active user and the stored login.
		eventManager.dispatchEvent(new UserLoginEvent(UserLoginEvent.SUCCESS, user));
	}

	/**
	 * Stores a lifecycle row (1 init, 2 enter game, 3 leave game), posts it and clears
	 * the stored rows once the backend has it.
	 */
	public void postLifeStats(int type) {
		// Row data is {"user_id": ...} when someone is logged in, else {}.
		JSONObject data = new JSONObject();
		try {
			// The catch takes a JSONException from put; the row is then written without user_id.
			if (userSession.getActiveUser() != null)
				data.put("user_id", userSession.getActiveUser().getUserId());
		} catch (Exception e) {
		}
		// Type becomes text (1 becomes "1") and the time is epoch milliseconds.
		LifeCycleEntry entry = new LifeCycleEntry(String.valueOf(type), System.currentTimeMillis(), data.toString());
		// Stored before sending, so the row stays if the request fails.
		lifeCycleStore.insertEntry(entry);
		new LifeCycleRequest(entry) {
			@Override
			protected void onSuccess(JSONObject result) {
				// Clears every stored row, not only this one, once a post succeeds.
				lifeCycleStore.clearEntries();
			}

			// On failure nothing happens and the rows stay in the store.
			@Override
			protected void onFailure(int code, String message) {
			}
		}.connect();
	}
}
