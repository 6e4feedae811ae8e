/*
 * Drives the floating-icon menu. init stores the listener and context and shows a locally built
 * two-item menu when the saved display type equals the local menu type. It then asks the server
 * for the current display type through StatusTask, and a successful result is saved to FloatPrefs
 * and FloatStatus. Without a network, or while a status task is still running, the request is
 * retried through handler messages. A shared retryCount caps the no-network retries and the
 * RequestTask retries from resultListener at three altogether.
 */
package com.qihoo.gamecenter.sdk.suspend.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.login.plugin.util.NetworkUtil;
import com.qihoo.gamecenter.sdk.suspend.config.FloatInitInfo;
import com.qihoo.gamecenter.sdk.suspend.config.FloatMenuConfig;
import com.qihoo.gamecenter.sdk.suspend.config.FloatStatus;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.FloatIconListener;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.item.FloatItem;
import com.qihoo.gamecenter.sdk.suspend.prefs.FloatPrefs;
import com.qihoo.gamecenter.sdk.suspend.status.StatusCallback;
import com.qihoo.gamecenter.sdk.suspend.status.StatusTask;
import com.qihoo.gamecenter.sdk.suspend.status.model.MenuItem;
import com.qihoo.gamecenter.sdk.suspend.util.LogUtil;
import com.qihoo.gamecenter.sdk.suspend.util.StatUtil;
import com.qihoo.gamecenter.sdk.suspend.util.net.request.RequestListener;
import com.qihoo.gamecenter.sdk.suspend.util.net.request.RequestTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowManager {

	private Context context;

	private static FloatWindowManager instance;

	private ScheduledExecutorService executor;

	private FloatIconListener iconListener;
	
	public static int displayMode = 1;
	
	private final int serverMenuType = 2;
	
	private int retryCount;

	public static FloatWindowManager getInstance() {

		if (instance == null) {

			instance = new FloatWindowManager();

		}

		return instance;
		
	}

	private FloatWindowManager() {
		
		super();

	}

	/**
	 * Bound to the looper of the thread that first calls getInstance. A serverMenuType message
	 * carrying a FloatInitInfo reposts itself every 2000 ms while the status task runs; once the
	 * task is idle, it calls requestServerStatus with the stored context.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what==serverMenuType){
				
				final FloatInitInfo info = (FloatInitInfo )msg.obj;
				
				if(statusTask!=null&&statusTask.isExecuting()){
					
					LogUtil.debug("FloatInitConf", "mTask.isExcuting() ---" + statusTask.isExecuting());
					
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							
							Message msg = new Message();
							msg.what = serverMenuType;
							msg.obj = info;
							handler.sendMessage(msg);
							
						}
					}, 2000);
					
				}else{
					
					requestServerStatus(info, context);
					
				}
				
			}
			
			
		}
		
	};
	


	/**
	 * Builds the two local items in a fixed order. Each gets the given orientation and a params
	 * JSON whose fields are empty except function_code; a JSONException only leaves that item's
	 * params unset.
	 */
	public List<MenuItem> buildMenuItems(String orientation) {

		List<MenuItem> menuItems = new ArrayList<MenuItem>();

		MenuItem speedupItem = new MenuItem();

		speedupItem.setActivityName("com.qihoo.gamecenter.sdk.activity.ContainerActivity");
		speedupItem.setKey("float_speedup");
		
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("sms", "");
			localJSONObject.put("app_name", "");
			localJSONObject.put("url", "");
			localJSONObject.put("function_code", 2068);
			speedupItem.setParams(localJSONObject.toString());
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		}
		speedupItem.setDescription("");
		speedupItem.setId(264);
		speedupItem.setUrl("");
		speedupItem.setOrientation(orientation);
		speedupItem.setExtra(orientation);
		speedupItem.setResId(67108954);
		menuItems.add(speedupItem);

		MenuItem personalItem = new MenuItem();
		personalItem.setActivityName("com.qihoo.gamecenter.sdk.activity.ContainerActivity");
		personalItem.setKey("float_personal");
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("sms", "");
			localJSONObject.put("app_name", "");
			localJSONObject.put("url", "");
			localJSONObject.put("function_code", 2081);
			personalItem.setParams(localJSONObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		personalItem.setDescription("");
		personalItem.setId(269);
		personalItem.setUrl("");
		personalItem.setOrientation(orientation);
		personalItem.setExtra(orientation);
		personalItem.setResId(67108951);
		menuItems.add(personalItem);

		return menuItems;
	}

	private final int localMenuType = 1;

	public void showMenuItems(int type, FloatInitInfo info, Context context) {

		// Anything other than the local menu type, a missing listener, or an info without an
		// orientation is logged and ignored.
		if (iconListener == null|| type != localMenuType || info == null|| TextUtils.isEmpty(info.getOrientation())) {

			LogUtil.debug("FloatInitConf", "Server result code:" + type);
			
			return;
			
		}

		if (!FloatMenuConfig.getInstance().isShowUi()) {
			
			LogUtil.debug("FloatInitConf", "in localMenuItem need show ui is false!");
			return;
			
		}

		List<FloatItem> floatItems = new ArrayList<FloatItem>();
		
		List<MenuItem> allMenuItems = buildMenuItems(info.getOrientation());
		
		for (int i = 0, size = allMenuItems.size(); i < size; i++) {
			
			MenuItem tempMenuItem = allMenuItems.get(i);
			tempMenuItem.setOrientation(info.getOrientation());
			// Items keyed float_setting stay in the stored list but get no icon entry and no show
			// statistic; neither local item uses that key.
			if ("float_setting".equals(tempMenuItem.getKey())) {
			} else { 
				FloatItem floatItem = new FloatItem();
				floatItem.name = tempMenuItem.getName();
				floatItem.title = tempMenuItem.getTitle();
				floatItem.icon = tempMenuItem.getIcon();
				floatItem.menuItem = tempMenuItem;
				floatItem.badge = tempMenuItem.getBadge();
				floatItems.add(floatItem);
				StatUtil.onEvent("360FloatSdk_show_" + tempMenuItem.getKey(), tempMenuItem.getStatTag(), this.context);
				
				
			}
			
		}
		
		// The full list is saved before the listener receives the filtered icon items.
		FloatMenuConfig.getInstance().setMenuItems(allMenuItems);
		
		if (iconListener != null) { iconListener.onMenuItems(floatItems, info); 
		
		} 
		
	}

	public void init( Context context, FloatInitInfo info, FloatIconListener listener) {

		// A null context, info or listener, or an empty orientation, makes init do nothing and
		// keeps earlier state.
		if (context == null || info==null||TextUtils.isEmpty(info.getOrientation())||listener==null ) {

			return;
			
		}
	
		this.iconListener = listener;
		this.context = context;
		// The display type saved from an earlier server response decides whether the local menu
		// appears now; the server request runs either way.
		int type = FloatPrefs.getDisplayType(context);
		FloatStatus.displayType = type;
		if (localMenuType == type) {

			showMenuItems(type, info, context);

		}
		
		requestServerStatus(info, context);

	}

	StatusTask statusTask = null;
	
	public void requestServerStatus(final FloatInitInfo info, final Context context) {

		LogUtil.debug("FloatInitConf", "prepare to getStatusFromServer.");

		if (NetworkUtil.isNetworkAvailable(context)) {

			// The StatusTask is created once and reused; a call while it is executing returns at
			// once, so requests from this method never overlap.
			if (statusTask == null) {
				statusTask = new StatusTask(
						context,
						new StatusCallback() {
							@Override
							public void onResult(int code, String method, int value) {
								// Code 0 stores the value both in preferences, for the next init,
								// and in FloatStatus for the running session.
								if (code == 0) {
									FloatPrefs.setDisplayType(context, value);
									FloatStatus.displayType = value;
								}
							}

						});
			} else if (statusTask.isExecuting()) {
				
				return;
			}

			statusTask.start(info.getOrientation());

		} else {

			LogUtil.debug("FloatInitConf", "has  no network.");
			
			// retryCount values 0, 1 and 2 pass, so at most three 15-second delayed retries are
			// posted, minus any already spent by resultListener.
			if(retryCount++ < 3)
				
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					Message msg = new Message();
					msg.what = serverMenuType;
					msg.obj = info;
					handler.sendMessage(msg);
					
				}
			}, 15000L);

		}

	}

	RequestListener resultListener = new RequestListener() {

		@Override
		public boolean onResult(String orientation, String version, int responseCode) {

			boolean result = false;

			// Returns true only for response code 0 with a non-empty orientation; otherwise it
			// starts another run while the shared count allows.
			if (responseCode == 0 && !TextUtils.isEmpty(orientation)) {
				
				result = true;
				
			} else if (retryCount++ < 3) {
				
				// run the info again, sharing the three retries of the status request
				runTask(version, context);
			}
			return result;
			
		}

	};

	public void runTask(String version, Context context) {
	
		// The two-thread pool is created on first use and reused; once it is shut down,
		// submissions are skipped.
		if (executor == null) {
			executor = Executors.newScheduledThreadPool(2);
		}
		if (!executor.isShutdown()) {
			executor.submit(new RequestTask(
					context, version, resultListener));
		}

	}

}
