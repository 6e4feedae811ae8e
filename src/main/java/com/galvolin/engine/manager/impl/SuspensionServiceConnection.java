/*
 * Binding callbacks for the floating toolbar service: on connect it stores the service in
 * ToolBarManagerImpl.mSusService and shows the toolbar, and on disconnect it hides the toolbar.
 */
package com.galvolin.engine.manager.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galvolin.service.SuspensionWindowService;

class SuspensionServiceConnection implements ServiceConnection {
	final ToolBarManagerImpl toolBarManager;

	SuspensionServiceConnection(ToolBarManagerImpl toolBarManager) {
		this.toolBarManager = toolBarManager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The cast relies on the service returning its SuspensionBinder.
		this.toolBarManager.mSusService = ((SuspensionWindowService.SuspensionBinder) binder).getService();
		this.toolBarManager.mSusService.setToolBarVisible(true);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.toolBarManager.mSusService.setToolBarVisible(false);
	}
}
