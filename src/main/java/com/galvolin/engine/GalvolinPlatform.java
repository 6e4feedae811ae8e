/*
 * Serves as the SDK's static entry point. init builds GalvolinController from a run config, then
 * creates a single shared instance. That instance is either this class or a reflectively loaded
 * subclass, and it builds the user, payment and toolbar managers and may start a version-check or
 * init-report thread. getInstance returns that instance; it throws until init has run and again
 * after release. The game forwards activity lifecycle calls and exit requests here, and each
 * becomes an event dispatched through the controller's event manager.
 */
package com.galvolin.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.impl.GalvolinPaymentManagerImpl;
import com.galvolin.engine.manager.impl.ToolBarManagerImpl;
import com.galvolin.engine.manager.impl.UserManagerImpl;
import com.galvolin.event.ExitEvent;
import com.galvolin.event.exevent.ActivityPauseEvent;
import com.galvolin.event.exevent.ActivityResultEvent;
import com.galvolin.event.exevent.ActivityResumeEvent;
import com.galvolin.event.exevent.ActivityStartEvent;
import com.galvolin.event.exevent.ActivityStopEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.event.handler.ExitHandler;
import com.galvolin.manager.ExceptionManager;
import com.galvolin.manager.PaymentManager;
import com.galvolin.manager.ShareManager;
import com.galvolin.manager.ToolBarManager;
import com.galvolin.manager.TrackManager;
import com.galvolin.manager.UserManager;
import com.galvolin.ui.ExitDialog;
import com.galvolin.utils.Debug;
import com.galvolin.utils.NotProguard;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 平台总控制类
 * 
 */
public class GalvolinPlatform implements NotProguard {

	/**
	 * Set by init and cleared by release; getInstance throws while it is null.
	 */
	protected static GalvolinPlatform instance;
	protected UserManager userManager;
	protected ToolBarManager toolbarManager;
	protected PaymentManager paymentManager;

	/**
	 * Receives the init result code: init reports INIT_FAILED when the proxy cannot be loaded, and
	 * VersionCheckCallback reports SUCCESS when the version is current.
	 */
	protected PlatformInitCompleteCallback callback;

	public static interface PlatformInitCompleteCallback extends NotProguard {
		final int NETWORK_FAILED = -1;
		final int INIT_FAILED = -2;
		final int SUCCESS = 0;
		final int WRONG_CONFIG = -3;

		public void onPlatformInitComplete(final int resultCode);
	}

	/**
	 * init assigns this only after the constructor returns, so it is still false while
	 * createManager runs. It decides whether checkVersion falls back to the init report and
	 * whether VersionCheckCallback reports SUCCESS.
	 */
	protected boolean isThirdPlatform = false;

	/**
	 * A proxy subclass loaded by init needs a public constructor with exactly this parameter list.
	 */
	protected GalvolinPlatform(GalvolinRunConfig cfg,
			PlatformInitCompleteCallback callback) {
		this.callback = callback;
		createManager();
	}

	/**
	 * 获取GalvolinPlatform的唯一实例
	 */
	public static GalvolinPlatform getInstance() {
		if (instance == null) {
			throw new RuntimeException("GalvolinPlatform has not init.");
		}
		return instance;
	}

	public static void init(Context ctx,
			PlatformInitCompleteCallback callback) {
		GalvolinRunConfig cfg = GalvolinRunConfig.initFromXML(ctx);
		init(cfg, callback);
	}

	/**
	 * 初始化平台
	 * 
	 * @param cfg
	 *            运行配置
	 */
	public static void init(GalvolinRunConfig cfg,
			PlatformInitCompleteCallback callback) {

		// The controller must exist before any platform is constructed, because createManager
		// reads the context through GalvolinController.getInstance().
		GalvolinController.init(cfg);
		String extraSDK = cfg.getExtraAttribute("extraSDK");
		// An absent, blank or "Galvolin" (any case) value selects the built-in platform. Any other
		// value is a class-name prefix, so "a.b.Foo" loads "a.b.FooPlatformProxy", which must
		// extend GalvolinPlatform.
		if (extraSDK == null || extraSDK.trim().equals("")
				|| extraSDK.equalsIgnoreCase("Galvolin")) {
			instance = new GalvolinPlatform(cfg, callback);
			instance.isThirdPlatform = false;
			instance.checkVersion(cfg.enableCheckVersion());
		} else {
			try {
				String proxyClassName = extraSDK + "PlatformProxy";
				Class<?> cls = Class.forName(proxyClassName);
				Constructor<?> cons = cls.getConstructor(
						GalvolinRunConfig.class,
						PlatformInitCompleteCallback.class);
				instance = (GalvolinPlatform) cons.newInstance(cfg,
						callback);
				instance.isThirdPlatform = true;
				instance.checkVersion(cfg.enableCheckVersion());
			} catch (final Exception e) {
				// Any failure, from a missing class to a failed cast or constructor, is logged and
				// reported as INIT_FAILED, and no version check is started.
				Debug.w("GalvolinPlatform", "Init SDK Failed : " + extraSDK);
				Debug.w(e);
				callback
						.onPlatformInitComplete(PlatformInitCompleteCallback.INIT_FAILED);
			}
		}

	}

	/**
	 * 释放所有资源
	 */
	public static void release() {
		// Throws if init never ran. The toolbar is released before the controller and the instance
		// is cleared last, so later getInstance calls throw.
		GalvolinPlatform.getInstance().getToolbarManager().release();
		GalvolinController.release();
		instance = null;
	}

	/**
	 * An enabled check starts a VersionCheckThread. Otherwise only the built-in platform sends the
	 * init report, and a third-party platform with the check off starts no thread.
	 */
	protected void checkVersion(boolean enabled) {
		if (enabled) {
			new VersionCheckThread(this).start();
		} else if (!isThirdPlatform) {
			new InitReportThread(this).start();
		}
	}

	/**
	 * 创建所需的Manager
	 */
	protected void createManager() {

		// Called from the constructor; as a protected method, proxy subclasses can override it to
		// supply other managers.
		userManager = new UserManagerImpl();

		paymentManager = new GalvolinPaymentManagerImpl(GalvolinController
				.getInstance().getContext());
		toolbarManager = new ToolBarManagerImpl(GalvolinController
				.getInstance().getContext());

	}

	// ========== UI操作 ==========

	protected void doExit(Activity activity) {
		// doExit is the overridable step; the base version shows ExitDialog with a listener that
		// holds this platform.
		ExitDialog dialog = new ExitDialog();
		ExitDialogListener callback = new ExitDialogListener(this);
		dialog.show(activity, callback);
	}

	/**
	 * 通知游戏退出
	 */
	public void exit(Activity activity, ExitHandler handler) {
		Debug.d("", "exit");
		// The handler is registered before the dialog appears, so it is already listening when the
		// resulting ExitEvent is dispatched; a null handler just skips registration.
		if (handler != null)
			GalvolinController.getInstance().getEventManager()
					.registerEventHandler(handler);
		doExit(activity);
	}

	/**
	 * 通知游戏退出成功
	 */
	protected void notifyExitSuccess() {
		// Code 0 marks a confirmed exit; notifyCancelExit sends 1 through the same event manager.
		ExitEvent e = new ExitEvent(0);
		GalvolinController.getInstance().getEventManager().dispatchEvent(e);
	}

	/**
	 * 通知取消退出游戏
	 */
	protected void notifyCancelExit() {
		ExitEvent e = new ExitEvent(1);
		GalvolinController.getInstance().getEventManager().dispatchEvent(e);
	}

	// ========== ExEvent相关 ==========
	/**
	 * 通知activity的onActivityResult()方法被触发
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityResultEvent ev = new ActivityResultEvent(requestCode,
				resultCode, data);
		GalvolinController.getInstance().getEventManager().dispatchEvent(ev);
	}

	/**
	 * 通知activity的onActivityResume()方法被触发
	 */
	public void onActivityResume() {
		ActivityResumeEvent ev = new ActivityResumeEvent();
		// The toolbar is shown before handlers hear of the resume, and onActivityPause hides it
		// again in the same order.
		GalvolinPlatform.getInstance().getToolbarManager().show();
		GalvolinController.getInstance().getEventManager().dispatchEvent(ev);

		// 记录进入游戏

		GalvolinController.getInstance().postLifeStats(2);
	}

	/**
	 * 通知activity的onActivityPause()方法被触发
	 */
	public void onActivityPause() {
		ActivityPauseEvent ev = new ActivityPauseEvent();
		GalvolinPlatform.getInstance().getToolbarManager().hide();
		GalvolinController.getInstance().getEventManager().dispatchEvent(ev);

		// 记录离开游戏
		GalvolinController.getInstance().postLifeStats(3);
	}

	/**
	 * 通知activity的onActivityStop()方法被触发
	 */
	public void onActivityStop() {
		ActivityStopEvent ev = new ActivityStopEvent();
		GalvolinController.getInstance().getEventManager().dispatchEvent(ev);
	}

	/**
	 * 通知activity的onActivityStart()方法被触发
	 */
	public void onActivityStart() {
		ActivityStartEvent ev = new ActivityStartEvent();
		GalvolinController.getInstance().getEventManager().dispatchEvent(ev);
	}

	/**
	 * 注册EventHandler
	 * 
	 * @param e
	 */
	public void registerEventHandler(EventHandler e) {
		GalvolinController.getInstance().getEventManager()
				.registerEventHandler(e);
	}

	/**
	 * 注销EventHandler
	 * 
	 * @param e
	 */
	public void unRegisterEventHandler(EventHandler e) {
		GalvolinController.getInstance().getEventManager().unregisterEventHandler(e);
	}

	/**
	 * 发送统计信息方法
	 * 
	 * @param category
	 *            游戏分类
	 * @param action
	 *            游戏追踪行为标识名称
	 * @param param
	 *            方法参数
	 */
	public void sendActionInfo(String category, String action,
			Map<String, String> param) {
		// The caller's map is flattened into one JSON string under event_detail, so {level=3}
		// reaches the statistic manager as event_detail = {"level":"3"}.
		JSONObject jobject = new JSONObject(param);
		Map<String, String> map = new HashMap<String, String>();
		map.put("event_detail", jobject.toString());
		GalvolinController.getInstance().getStatisticManager()
				.trackEvent(category, action, map);
	}

	/**
	 * 获取ToolBarManager
	 * 
	 * @return ToolBarManager
	 */
	public ToolBarManager getToolbarManager() {
		return toolbarManager;
	}

	/**
	 * 获取支付管理器
	 * 
	 * @return PaymentManager
	 */
	public PaymentManager getPaymentManager() {
		return paymentManager;
	}

	/**
	 * 获取用户管理器
	 * 
	 * @return UserManager
	 */
	public UserManager getUserManager() {
		return userManager;
	}

	/**
	 * 获取分享管理器
	 * 
	 * @return ShareManager
	 */
	public ShareManager getShareManager() {
		return GalvolinController.getInstance().getShareManager();
	}

	/**
	 * 获取异常信息采集器
	 * 
	 * @return ExceptionManager
	 */
	public ExceptionManager getExceptionManager() {
		return GalvolinController.getInstance().getExceptionManager();
	}

	/**
	 * 获取渠道Id
	 * 
	 * @return String
	 */
	public String getChannel() {
		return GalvolinController.getInstance().getChannelId();
	}

	/**
	 * 获取跟踪管理器
	 * 
	 * @return TrackManager
	 */
	public TrackManager getTrackManager() {
		return GalvolinController.getInstance().getTrackManager();
	}

}
