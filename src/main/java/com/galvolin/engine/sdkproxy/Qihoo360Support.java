/*
 * Static entry points for SDK features the game calls directly: exit confirmation, the
 * anti-addiction status query and the real-name registration screen. The proxy sets the game name
 * at construction and the username after each server login, and the pay screen reads both. Each
 * request casts GalvolinPlatform.getInstance() to Qihoo360PlatformProxy to read orientation, token
 * or user id, so it needs that proxy to be the running platform. Each request opens
 * ContainerActivity through Matrix and answers through the caller's callback.
 */
package com.galvolin.engine.sdkproxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.Debug;
import com.galvolin.utils.VerifyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Qihoo360Support {
	
	/**
	 * Set after each successful server login; null before the first one.
	 */
	protected static String gameUsername;
	/**
	 * Set by the proxy constructor, with "App_Name" used when the config lacks appName.
	 */
	protected static String gameName;
	
	public static void setGameName(String gameName){
		Qihoo360Support.gameName = gameName;
	}
	
	public static void setGameUsername(String gameUsername){
		Qihoo360Support.gameUsername = gameUsername;
	}
	
	/**
	 * Like the proxy's own exit, a dismissed screen (a null SDK result) answers onCancel.
	 */
	public static void requestExit(final OnExitCallback callback){
		if(callback==null)
			throw new RuntimeException("Callback cannot be null.");
		Bundle bundle = new Bundle();
		//是否横屏
		bundle.putBoolean("screen_orientation", ((Qihoo360PlatformProxy)GalvolinPlatform.getInstance()).isLandscape());
		//参数一定要设置 上面是对应的参数的值
		bundle.putInt("function_code", 2050);
		Context context = GalvolinController.getInstance().getActivityManager().getActiveActivity();
		if(context==null) context = GalvolinController.getInstance().getContext();
		
		Intent intent = new Intent(context,ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(context, intent, new IDispatcherCallback(){
			@Override
			public void onFinished(String data) {
				if(data==null){
					callback.onCancel();
					return;
				}
				try{
					JSONObject json = new JSONObject(data);
					// Here "which" is required, so a missing key throws, and 1 goes to onEnterBBS
					// instead of cancelling. A parse failure, or a value outside 0 to 2, calls no
					// callback method.
					int which = json.getInt("which");
					switch(which){
					case 0:
						callback.onCancel();
						break;
					case 1:
						callback.onEnterBBS();
						break;
					case 2:
						callback.onExit();
						break;
					}
				}catch(JSONException je){
					Debug.w(je);
				}
	
			}});
	}
	
	/**
	 * 发起360实名注册
	 */
	static void requestRealnameRegister(){
		Debug.w("requestRealnameRegister");
		Bundle bundle = new Bundle();
		// Sends only the stored user id, not the token. The screen's result is only logged, and
		// this runs on the main thread when requestAntiAddictionState sees status 0.
		Qihoo360PlatformProxy sdk = (Qihoo360PlatformProxy) GalvolinPlatform.getInstance();
		//是否横屏
		bundle.putBoolean("screen_orientation", sdk.isLandscape());
		//是否背景透明
		bundle.putBoolean("login_bg_transparent", false);
		bundle.putString("qihoo_user_id", sdk.getQihoo360UserId());
		//参数一定要设置 上面是对应的参数的值
		bundle.putInt("function_code", 260);
		Context context = GalvolinController.getInstance().getActivityManager().getActiveActivity();
		if(context==null) context = GalvolinController.getInstance().getContext();
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(context, intent, new IDispatcherCallback(){
			@Override
			public void onFinished(String data) {
				Debug.w("RealNameRegister onFinish");
			}});
	}
	
	/**
	 * 请求360防沉迷接口
	 * @param callback 沉迷结果回调
	 */
	public static void requestAntiAddictionState(final OnAntiAddictionCallback callback){
		if(callback==null)
			throw new RuntimeException("Callback cannot be null.");
		Bundle bundle = new Bundle();
		Qihoo360PlatformProxy sdk = (Qihoo360PlatformProxy) GalvolinPlatform.getInstance();
		bundle.putString("access_token", sdk.getQihoo360Token());
		bundle.putString("qihoo_user_id", sdk.getQihoo360UserId());
		bundle.putInt("function_code", 2052);
		Context context = GalvolinController.getInstance().getActivityManager().getActiveActivity();
		if(context==null) context = GalvolinController.getInstance().getContext();
		Intent intent = new Intent(context,ContainerActivity.class);
		intent.putExtras(bundle);
		// Uses Matrix.execute rather than invokeActivity and sends no orientation.
		Matrix.execute(context, intent, new IDispatcherCallback(){
			@Override
			public void onFinished(String data) {
				// Null or empty results count as errors, as do a nonzero error_code and any parse
				// failure, including an empty ret array.
				if(!VerifyUtil.notEmpty(data)){
					callback.onErrorOccur();
					return;
				}
				
				try{
					JSONObject resultJson = new JSONObject(data);
					int errorCode = resultJson.getInt("error_code");
					if(errorCode==0){
						JSONObject contentJson = resultJson.getJSONObject("content");
						// Reads content.ret[0].status. Status 0 posts the registration screen to
						// the main thread without calling the callback, 1 calls onUserNotAdult, 2
						// calls onUserAdult, and any other value is only logged. For example,
						// {"error_code":0,"content":{"ret":[{"status":2}]}} ends in onUserAdult.
						int adult_status = contentJson.getJSONArray("ret").getJSONObject(0).getInt("status");
						Debug.w("Adult status : "+adult_status);
						if(adult_status==0)
							GalvolinController.getInstance().post2MainThread(new Runnable(){

								@Override
								public void run() {
									requestRealnameRegister();
								}
								
							});
						else if(adult_status==1)
							callback.onUserNotAdult();
						else if(adult_status==2)
							callback.onUserAdult();
						else
							Debug.w("Unknown Adult status : "+adult_status);
					}else{
						Debug.w("requestAntiAddictionState return errorCode = "+errorCode);
						callback.onErrorOccur();
					}
				}catch(JSONException je){
					Debug.w(je);
					callback.onErrorOccur();
				}
			}});
	}
	
	/**
	 * Each request calls at most one of these methods, and calls none for status 0 or an unknown
	 * status.
	 */
	public interface OnAntiAddictionCallback{
		public void onUserAdult();
		public void onUserNotAdult();
		public void onErrorOccur();
	}
	
	/**
	 * requestExit calls one of these for "which" 2, 0 or 1 respectively, and onCancel for a null
	 * result.
	 */
	public interface OnExitCallback{
		public void onExit();
		public void onCancel();
		public void onEnterBBS();
	}
}
