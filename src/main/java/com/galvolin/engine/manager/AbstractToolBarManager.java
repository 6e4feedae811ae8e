/*
 * Base for toolbar managers. It keeps a soft reference to the hosting activity and falls back to
 * the controller's context when that reference is unset or cleared. Account-event handlers go to
 * the controller's event manager, and then an optional subclass hook runs.
 */
package com.galvolin.engine.manager;

import android.app.Activity;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.event.AccountEvent;
import com.galvolin.event.handler.AccountEventHandler;
import com.galvolin.manager.ToolBarManager;

import java.lang.ref.SoftReference;

public abstract class AbstractToolBarManager implements ToolBarManager {
	protected SoftReference<Activity> activityRef;
	
	/**
	 * Hook run after each registerAccountEvent call, with or without a handler; it does nothing
	 * unless overridden.
	 */
	protected void doRegisterAccountEvent() {}
	
	
	protected Activity getActivityContext(){
		if(activityRef ==null){
			return (Activity)GalvolinController.getInstance().getContext();
		}else if(activityRef.get() == null){
			return (Activity)GalvolinController.getInstance().getContext();
		}
		return activityRef.get();
	}
	
	public void notifyAccountChange(){
		AccountEvent ae= new AccountEvent(2);
		GalvolinController.getInstance().getEventManager().dispatchEvent(ae);
	}
	
	@Override
	public void registerAccountEvent(Activity context,
			AccountEventHandler handler) {
		if(handler!=null){
			GalvolinController.getInstance().getEventManager().registerEventHandler(handler);
		}
		doRegisterAccountEvent();
	}
}
