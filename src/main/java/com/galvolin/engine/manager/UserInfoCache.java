/*
 * Contract for the device-side record of the last login: username, mobile, password, user id and
 * token, plus a single call that saves the login fields together.
 */
package com.galvolin.engine.manager;

/**
 * The last login kept on the device.
 */
public interface UserInfoCache extends KeyValueStore {

	public void removeKey(String key);

	public boolean isSaveEnabled();

	public String getUsername();

	public void setUsername(String username);

	public String getMobile();

	public void setMobile(String mobile);

	public String getPassword();

	public void setPassword(String password);

	public String getUserId();

	public String getLoginToken();

	/**
	 * UserSession.requestLogout passes three empty strings here to wipe the stored login.
	 */
	public void saveLoginInfo(String uid, String username, String token);
}
