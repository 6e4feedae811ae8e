/*
 * Each request stores the calling activity as the active one and registers the game's handler,
 * then hands off. Login goes to an auto-login task posted on the main thread; switching users and
 * the user center go to the subclass. Login failure and cancel are dispatched as UserLoginEvents
 * with no user. Game user info goes to the backend as a bind or update request.
 */
package com.galvolin.engine.manager;

import android.app.Activity;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.UserLoginEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.event.handler.SwitchUserHandler;
import com.galvolin.event.handler.UserInfoHandler;
import com.galvolin.event.handler.UserLoginHandler;
import com.galvolin.manager.UserManager;
import com.galvolin.network.GameUserInfoRequest;

/**
 * Registers the game's handlers, remembers the calling activity and leaves the screens to the
 * subclass.
 */
public abstract class AbstractUserManager implements UserManager {

	/**
	 * Opens the login screen; LoginVerifyRequest and SwitchAccountListener call it when auto-login
	 * is not used.
	 */
	protected abstract void doLogin();

	protected abstract void doLogout();

	protected abstract void doSwitchUser();

	protected abstract void doGetInfo();

	protected void requestAutoLogin() {
		// Posted rather than run inline, so the task starts on the main thread whichever thread
		// called it.
		GalvolinController.getInstance().post2MainThread(new AutoLoginTask(this));
	}

	private void prepare(Activity activity, EventHandler handler) {
		GalvolinController.getInstance().getActivityManager().setActiveActivity(activity);
		// registerEventHandler adds a handler only if absent, so repeated requests with the same
		// handler do not double its callbacks.
		if (handler != null)
			GalvolinController.getInstance().getEventManager().registerEventHandler(handler);
	}

	public Activity getActivityContext() {
		return GalvolinController.getInstance().getActivityManager().getActiveActivity();
	}

	@Override
	public void requestLogin(Activity activity, UserLoginHandler handler) {
		prepare(activity, handler);
		// Login always tries the auto-login path first rather than calling doLogin.
		requestAutoLogin();
	}

	@Override
	public void requestSwitchUser(Activity activity, SwitchUserHandler handler) {
		prepare(activity, handler);
		doSwitchUser();
	}

	@Override
	public void requestUserCenter(Activity activity, UserInfoHandler handler) {
		prepare(activity, handler);
		doGetInfo();
	}

	@Override
	public void requestLogout() {
		doLogout();
	}

	@Override
	public void bindGameUserInfo(UserManager.GameUserInfo gameUserInfo) {
		// Bind and update differ only in the action text passed to the request.
		new GameUserInfoRequest("bind", gameUserInfo).connect();
	}

	@Override
	public void updateGameUserInfo(UserManager.GameUserInfo gameUserInfo) {
		new GameUserInfoRequest("update", gameUserInfo).connect();
	}

	/**
	 * The event carries a null user, so handlers must check the code before reading it.
	 */
	public void notifyLoginFailed() {
		GalvolinController.getInstance().getEventManager()
				.dispatchEvent(new UserLoginEvent(UserLoginEvent.FAILED, null));
	}

	public void notifyLoginCancel() {
		GalvolinController.getInstance().getEventManager()
				.dispatchEvent(new UserLoginEvent(UserLoginEvent.CANCEL, null));
	}
}
