package com.qihoo.gamecenter.sdk.suspend.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.login.plugin.util.NetworkUtil;
import com.qihoo.gamecenter.sdk.suspend.config.FloatStatus;
import com.qihoo.gamecenter.sdk.suspend.status.model.MenuItem;
import com.qihoo.gamecenter.sdk.suspend.util.LogUtil;
import com.qihoo.gamecenter.sdk.suspend.util.StatUtil;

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

	private com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.FloatIconListener iconListener;
	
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

	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what==serverMenuType){
				
				final com.qihoo.gamecenter.sdk.suspend.config.FloatInitInfo task = (com.qihoo.gamecenter.sdk.suspend.config.FloatInitInfo )msg.obj;
				
				if(statusTask!=null&&statusTask.isExecuting()){
					
					LogUtil.debug("FloatInitConf", "mTask.isExcuting() ---" + statusTask.isExecuting());
					
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							
							Message msg = new Message();
							msg.what = serverMenuType;
							msg.obj = task;
							handler.sendMessage(msg);
							
						}
					}, 2000);
					
				}else{
					
					requestServerStatus((com.qihoo.gamecenter.sdk.suspend.config.FloatInitInfo)msg.obj, context);
					
				}
				
			}
			
			
		}
		
	};
	


	public List buildMenuItems(String orientation) {

		List<MenuItem> menuItems = new ArrayList<MenuItem>();

		MenuItem localMenuItem0 = new MenuItem();

		localMenuItem0.setActivityName("com.qihoo.gamecenter.sdk.activity.ContainerActivity");
		localMenuItem0.setKey("float_speedup");
		
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("sms", "");
			localJSONObject.put("app_name", "");
			localJSONObject.put("url", "");
			localJSONObject.put("function_code", 2068);
			localMenuItem0.setParams(localJSONObject.toString());
		} catch (JSONException e) {
			
			e.printStackTrace();
			
		}
		localMenuItem0.setDescription("");
		localMenuItem0.setId(264);
		localMenuItem0.setUrl("");
		localMenuItem0.setOrientation(orientation);
		localMenuItem0.setExtra(orientation);
		localMenuItem0.setResId(67108954);
		menuItems.add(localMenuItem0);

		MenuItem localMenuItem1 = new MenuItem();
		localMenuItem1.setActivityName("com.qihoo.gamecenter.sdk.activity.ContainerActivity");
		localMenuItem1.setKey("float_personal");
		try {
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("sms", "");
			localJSONObject.put("app_name", "");
			localJSONObject.put("url", "");
			localJSONObject.put("function_code", 2081);
			localMenuItem1.setParams(localJSONObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		localMenuItem1.setDescription("");
		localMenuItem1.setId(269);
		localMenuItem1.setUrl("");
		localMenuItem1.setOrientation(orientation);
		localMenuItem1.setExtra(orientation);
		localMenuItem1.setResId(67108951);
		menuItems.add(localMenuItem1);

		return menuItems;
	}

	private final int localMenuType = 1;

	public void showMenuItems(int type, com.qihoo.gamecenter.sdk.suspend.config.FloatInitInfo task, Context context) {

		if (iconListener == null|| type != localMenuType || task == null|| TextUtils.isEmpty(task.getOrientation())) {

			LogUtil.debug("FloatInitConf", "Server result code:" + type);
			
			return;
			
		}

		if (!com.qihoo.gamecenter.sdk.suspend.config.FloatMenuConfig.getInstance().isShowUi()) {
			
			LogUtil.debug("FloatInitConf", "in localMenuItem need show ui is false!");
			return;
			
		}

		List<com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.item.FloatItem> mfloatingItems = new ArrayList<com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.item.FloatItem>();
		
		List allMenuItems = buildMenuItems(task.getOrientation());
		
		for (int i = 0, size = allMenuItems.size(); i < size; i++) {
			
			MenuItem tempMenuItem = (MenuItem) allMenuItems.get(i);
			tempMenuItem.setOrientation(task.getOrientation());
			if ("float_setting".equals(tempMenuItem.getKey())) {
			} else { 
				com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.item.FloatItem floatItem = new com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.item.FloatItem();
				floatItem.name = tempMenuItem.getName();
				floatItem.title = tempMenuItem.getTitle();
				floatItem.icon = tempMenuItem.getIcon();
				floatItem.menuItem = tempMenuItem;
				floatItem.badge = tempMenuItem.getBadge();
				mfloatingItems.add(floatItem);
				StatUtil.onEvent("360FloatSdk_show_" + tempMenuItem.getKey(), tempMenuItem.getStatTag(), this.context);
				
				
			}
			
		}
		
		com.qihoo.gamecenter.sdk.suspend.config.FloatMenuConfig.getInstance().setMenuItems(allMenuItems);
		
		if (iconListener != null) { iconListener.onMenuItems(mfloatingItems, task); 
		
		} 
		
	}

	public void init( Context context, com.qihoo.gamecenter.sdk.suspend.config.FloatInitInfo task, com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.FloatIconListener listener) {

		if (context == null || task==null||TextUtils.isEmpty(task.getOrientation())||listener==null ) {

			return;
			
		}
	
		this.iconListener = listener;
		this.context = context;
		int type = com.qihoo.gamecenter.sdk.suspend.prefs.FloatPrefs.getDisplayType(context);
		FloatStatus.displayType = type;
		if (localMenuType == type) {

			showMenuItems(type, task, context);

		}
		
		requestServerStatus(task, context);

	}

	com.qihoo.gamecenter.sdk.suspend.status.StatusTask statusTask = null;
	
	public void requestServerStatus(final com.qihoo.gamecenter.sdk.suspend.config.FloatInitInfo task, final Context context) {

		LogUtil.debug("FloatInitConf", "prepare to getStatusFromServer.");

		if (NetworkUtil.isNetworkAvailable(context)) {

			if (statusTask == null) {
				statusTask = new com.qihoo.gamecenter.sdk.suspend.status.StatusTask(
						context,
						new com.qihoo.gamecenter.sdk.suspend.status.StatusCallback() {
							@Override
							public void onResult(int code, String method, int value) {
								if (code == 0) {
									com.qihoo.gamecenter.sdk.suspend.prefs.FloatPrefs.setDisplayType(context, value);
									FloatStatus.displayType = value;
								}
							}

						});
			} else if (statusTask.isExecuting()) {
				
				return;
			}

			statusTask.start(task.getOrientation());

		} else {

			LogUtil.debug("FloatInitConf", "has  no network.");
			
			if(retryCount++ < 3)
				
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					
					Message msg = new Message();
					msg.what = serverMenuType;
					msg.obj = task;
					handler.sendMessage(msg);
					
				}
			}, 15000L);

		}

	}

	com.qihoo.gamecenter.sdk.suspend.util.net.request.RequestListener resultListener = new com.qihoo.gamecenter.sdk.suspend.util.net.request.RequestListener() {

		@Override
		public boolean onResult(String orientation, String version, int responseCode) {

			boolean result = false;

			if (responseCode == 0 && !TextUtils.isEmpty(orientation)) {
				
				result = true;
				
			} else if (retryCount++ < 3) {
				
				// run the task again, sharing the three retries of the status request
				runTask(version, context);
			}
			return result;
			
		}

	};

	public void runTask(String version, Context context) {
	
		if (executor == null) {
			executor = Executors.newScheduledThreadPool(2);
		}
		if (!executor.isShutdown()) {
			executor.submit(new com.qihoo.gamecenter.sdk.suspend.util.net.request.RequestTask(
					context, version, resultListener));
		}

	}

}
