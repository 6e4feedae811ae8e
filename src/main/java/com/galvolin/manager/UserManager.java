/*
 * Declares the user operations a game calls: login, switching user, opening the user center and
 * logout. Each of the first three is tied to the handler type that receives its result. Two
 * further calls pass the game's own player record as a GameUserInfo, one to bind it and one to
 * update it.
 */
package com.galvolin.manager;

import android.app.Activity;

import com.galvolin.event.handler.SwitchUserHandler;
import com.galvolin.event.handler.UserInfoHandler;
import com.galvolin.event.handler.UserLoginHandler;
import com.galvolin.utils.NotProguard;

public interface UserManager extends NotProguard {

	public void requestLogin(Activity activity, UserLoginHandler handler);

	public void requestSwitchUser(Activity activity, SwitchUserHandler handler);

	public void requestUserCenter(Activity activity, UserInfoHandler handler);

	public void requestLogout();

	public void bindGameUserInfo(GameUserInfo gameUserInfo);

	public void updateGameUserInfo(GameUserInfo gameUserInfo);

	/**
	 * The game's own record of the player, sent to the backend.
	 */
	public static class GameUserInfo implements NotProguard {
		/**
		 * All five fields are final and set only in the constructor, so a changed level or name
		 * needs a new GameUserInfo passed to updateGameUserInfo.
		 */
		private final String serverId;
		private final String serverName;
		private final String userId;
		private final String username;
		private final int userLevel;

		public GameUserInfo(String serverId, String serverName, String userId, String username, int userLevel) {
			this.serverId = serverId;
			this.serverName = serverName;
			this.userId = userId;
			this.username = username;
			this.userLevel = userLevel;
		}

		public String getServerId() {
			return serverId;
		}

		public String getServerName() {
			return serverName;
		}

		public String getUserId() {
			return userId;
		}

		public String getUsername() {
			return username;
		}

		public int getUserLevel() {
			return userLevel;
		}
	}
}
