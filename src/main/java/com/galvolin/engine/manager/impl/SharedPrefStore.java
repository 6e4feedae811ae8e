/*
 * Keeps a set of strings in the SEVENGA_USERNAME preferences file, each stored with itself as both
 * key and value. getAll therefore returns a map whose keys equal their values for entries written
 * here. init must run before any other method, and again after release, which drops the
 * preferences handle.
 */
package com.galvolin.engine.manager.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.manager.KeyValueStore;

import java.util.Map;

public class SharedPrefStore
  implements KeyValueStore
{
  private SharedPreferences prefs;

  public Map<String, String> getAll() {
    return (Map<String, String>) this.prefs.getAll();
  }
  
  public void saveValue(String username) {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    // The same string is used as key and value, so saving it twice leaves a single entry.
    localEditor.putString(username, username);
    localEditor.commit();
  }
  
  public void storeValue(String value) {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.putString(value, value);
    localEditor.commit();
  }
  
  public void removeValue(String username) {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.remove(username);
    localEditor.commit();
  }
  
  public void clearValue(String username) {
    SharedPreferences.Editor localEditor = this.prefs.edit();
    localEditor.remove(username);
    localEditor.commit();
  }
  
  @Override
  public void init(GalvolinRunConfig config)
  {
    this.prefs = config.getContext().getSharedPreferences("SEVENGA_USERNAME", Context.MODE_MULTI_PROCESS);
  }
  
  @Override
  public void release()
  {
    this.prefs = null;
  }
}
