package com.galvolin.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the SDK's open screens so that they can be closed together.
 */
public class ActivityStackManager {

	private static ActivityStackManager instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static synchronized ActivityStackManager getInstance() {
		if (instance == null)
			instance = new ActivityStackManager();
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.remove(activity);
		activities.push(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAll() {
		while (!activities.isEmpty())
			activities.pop().finish();
	}
}
