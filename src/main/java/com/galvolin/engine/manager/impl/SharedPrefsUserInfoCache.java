/*
 * Caches the logged-in user's id, name, mobile, password and login token in the private
 * SEVENGA_USERINFO preferences file. Getters read with defaults, and each setter commits at once.
 * init must run before use, and release drops the handle.
 */
package com.galvolin.engine.manager.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.manager.UserInfoCache;

public final class SharedPrefsUserInfoCache
  implements UserInfoCache
{
  private SharedPreferences prefs;
  
  @Override
  public void removeKey(String key)
  {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.remove(key);
    localEditor.commit();
  }
  
  @Override
  public boolean isSaveEnabled()
  {
    // Defaults to true when the flag was never written; nothing in this class writes it.
    return this.prefs.getBoolean("SEVENGA_SAVED", true);
  }
  
  @Override
  public String getUsername()
  {
    // A missing key reads as an empty string, so callers such as AutoLoginTask test for emptiness.
    return this.prefs.getString("SEVENGA_USERNAME", "");
  }
  
  @Override
  public void setUsername(String username)
  {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.putString("SEVENGA_USERNAME", username);
    localEditor.commit();
  }
  
  @Override
  public String getMobile()
  {
    return this.prefs.getString("SEVENGA_MOBILE", "");
  }
  
  @Override
  public void setMobile(String mobile)
  {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.putString("SEVENGA_MOBILE", mobile);
    localEditor.commit();
  }
  
  @Override
  public String getPassword()
  {
    return this.prefs.getString("SEVENGA_PASSWORD", "");
  }
  
  @Override
  public void setPassword(String password)
  {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.putString("SEVENGA_PASSWORD", password);
    localEditor.commit();
  }

  @Override
  public String getUserId()
  {
    return this.prefs.getString("SEVENGA_USER_ID", "");
  }
  
  @Override
  public String getLoginToken()
  {
    return this.prefs.getString("SEVENGA_LOGIN_TOKEN", "");
  }
  
  @Override
  public void init(GalvolinRunConfig config)
  {
    this.prefs = config.getContext().getSharedPreferences("SEVENGA_USERINFO", Context.MODE_PRIVATE);
  }
  
  @Override
  public void release()
  {
    this.prefs = null;
  }
  
  @Override
  public void saveLoginInfo(String uid, String username, String token)
  {
    // All three keys go in one commit, so they change together. UserManagerImpl passes empty
    // strings to wipe a session, after which AutoLoginTask sees no uid or token and shows the
    // login screen.
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.putString("SEVENGA_USER_ID", uid);
    localEditor.putString("SEVENGA_USERNAME", username);
    localEditor.putString("SEVENGA_LOGIN_TOKEN", token);
    localEditor.commit();
  }
  
}
