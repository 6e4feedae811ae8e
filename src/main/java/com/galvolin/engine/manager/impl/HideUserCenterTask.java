/*
 * Runnable that hides the floating toolbar; ToolBarManagerImpl.hide posts it to the main thread.
 */
package com.galvolin.engine.manager.impl;

class HideUserCenterTask
  implements Runnable
{
  final ToolBarManagerImpl toolBarManager;

  HideUserCenterTask(ToolBarManagerImpl toolBarManager)
  {
    this.toolBarManager = toolBarManager;
  }
  
  @Override
  public void run()
  {
    this.toolBarManager.setUserCenterGone();
  }
}
