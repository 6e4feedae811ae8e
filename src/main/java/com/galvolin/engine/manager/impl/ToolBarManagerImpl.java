/*
 * Controls the floating toolbar shown by SuspensionWindowService. Construction starts and binds
 * the service for the given activity. The service reference arrives later through
 * SuspensionServiceConnection, and until then show, hide and the visibility setters change
 * nothing. show and hide post tasks to the main thread, while release unbinds and stops the
 * service.
 */
package com.galvolin.engine.manager.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.AbstractToolBarManager;
import com.galvolin.service.SuspensionWindowService;

import java.lang.ref.SoftReference;

public final class ToolBarManagerImpl
extends AbstractToolBarManager
{
/**
 * Created as a field initializer, so it exists before the constructor calls requestFloatView;
 * unbindService needs this same instance.
 */
private ServiceConnection mServiceConnection = new SuspensionServiceConnection(this);
SuspensionWindowService mSusService;

public ToolBarManagerImpl(Context context)
{
  requestFloatView((Activity)context);
}

public void hide()
{
  GalvolinController.getInstance().post2MainThread(new HideUserCenterTask(this));
}

/**
 * mSusService is set only after the service connects; released before that, the service is not
 * stopped here.
 */
public void release()
{
  stopFloatView(this.activityRef.get());
  if (this.mSusService != null) {
    this.mSusService.stopSelf();
  }
}

public void requestFloatView(Activity activity)
{
  this.activityRef = new SoftReference<Activity>(activity);
  Intent localIntent = new Intent(activity, SuspensionWindowService.class);
  // Starting the service as well as binding it keeps it running after unbind until stopSelf is
  // called, as release does.
  activity.startService(localIntent);
  activity.bindService(localIntent, this.mServiceConnection, Context.BIND_AUTO_CREATE);
}

public void setUserCenterGone()
{
  if (this.mSusService != null) {
    this.mSusService.setToolBarVisible(false);
  }
}

public void setUserCenterVisible()
{
  if (this.mSusService != null) {
    this.mSusService.setToolBarVisible(true);
  }
}

public void show()
{
  GalvolinController.getInstance().post2MainThread(new ShowUserCenterTask(this));
}

public void stopFloatView(Activity activity)
{
  if ((this.mSusService != null) && (activity != null)) {
    activity.unbindService(this.mServiceConnection);
  }
}
}
