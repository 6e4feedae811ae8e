/*
 * User-manager hooks that open the login, user-center and switch-account screens through the
 * activity manager and log out through the session. requestLogin and requestSwitchUser are ignored
 * while the activity manager reports a screen showing; requestUserCenter is not.
 */
package com.galvolin.engine.manager.impl;

import android.app.Activity;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.AbstractUserManager;
import com.galvolin.entity.User;
import com.galvolin.event.handler.SwitchUserHandler;
import com.galvolin.event.handler.UserInfoHandler;
import com.galvolin.event.handler.UserLoginHandler;

public class UserManagerImpl
extends AbstractUserManager
{
protected void doGetInfo() {
	GalvolinController.getInstance().getActivityManager().showUserCenter(getActivityContext());
}

protected void doLogin()
{
  GalvolinController.getInstance().getActivityManager().showLogin(getActivityContext());
}

protected void doLogout()
{
  GalvolinController.getInstance().getUserSession().requestLogout();
}

protected void doSwitchUser()
{
  User localUser = GalvolinController.getInstance().getUserSession().getActiveUser();
  // With no complete active user there is nothing to log out on the server, so the cached login is
  // wiped and the switch screen opens at once.
  if ((localUser == null) || (localUser.getToken() == null) || (localUser.getUserId() == null))
  {
    GalvolinController.getInstance().getUserInfoCache().saveLoginInfo("", "", "");
    GalvolinController.getInstance().getActivityManager().showSwitchAccount(getActivityContext());
  }
  else {
    // The user object was captured above, so its id and token still reach the logout request after
    // the session and cache are cleared.
    GalvolinController.getInstance().getUserSession().clearActiveUser();
    GalvolinController.getInstance().getUserInfoCache().saveLoginInfo("", "", "");
    new SwitchUserLogoutRequest(this, localUser.getUserId(), localUser.getToken(), localUser).connect();
  }
}

public void requestLogin(Activity activity, UserLoginHandler handler)
{
	if(!GalvolinController.getInstance().getActivityManager().isShowing()){
		super.requestLogin(activity, handler);
	}
}

public void requestSwitchUser(Activity activity, SwitchUserHandler handler)
{
	if(!GalvolinController.getInstance().getActivityManager().isShowing())
		super.requestSwitchUser(activity, handler);
}

public void requestUserCenter(Activity activity, UserInfoHandler handler)
{
  super.requestUserCenter(activity, handler);
}
}
