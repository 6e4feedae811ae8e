/*
 * Shows, hides and releases a toolbar, and lets an activity register an AccountEventHandler for
 * account events.
 */
package com.galvolin.manager;

import android.app.Activity;

import com.galvolin.event.handler.AccountEventHandler;
import com.galvolin.utils.NotProguard;

public interface ToolBarManager extends NotProguard {

	public void show();

	public void hide();

	public void release();

	public void registerAccountEvent(Activity context, AccountEventHandler handler);
}
