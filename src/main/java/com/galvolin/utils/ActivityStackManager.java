/*
 * A lazily created singleton that keeps a stack of activities; getInstance is synchronized, so
 * concurrent first calls all get the same instance.
 */
package com.galvolin.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the SDK's open screens.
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
		// Removing before pushing keeps each activity in the stack at most once, and an activity
		// that is added again moves to the top.
		activities.remove(activity);
		activities.push(activity);
	}
}
