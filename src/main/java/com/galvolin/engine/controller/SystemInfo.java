package com.galvolin.engine.controller;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id for the backend, made once and kept on the device.
 */
public class SystemInfo {

	public final String udid;

	SystemInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SEVENGA_SYSTEM", Context.MODE_PRIVATE);
		String id = prefs.getString("udid", null);
		// Made once per install, and later runs read the stored id. commit() writes synchronously,
		// so the id is on disk before it is used.
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("udid", id).commit();
		}
		udid = id;
	}
}
