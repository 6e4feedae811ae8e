/*
 * Runnable that shows the floating toolbar; ToolBarManagerImpl.show posts it to the main thread.
 */
package com.galvolin.engine.manager.impl;

class ShowUserCenterTask implements Runnable {
	final ToolBarManagerImpl toolBarManager;

	ShowUserCenterTask(ToolBarManagerImpl toolBarManager) {
		this.toolBarManager = toolBarManager;
	}

	@Override
	public void run() {
		toolBarManager.setUserCenterVisible();
	}
}
