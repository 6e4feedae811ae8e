/*
 * Connects the engine's platform layer to the game-center SDK, which is driven through Matrix. The
 * constructor records the orientation and game name, starts Matrix and registers a release
 * handler; createManager then supplies the user, payment and toolbar managers. Login, switch-user,
 * payment and exit each open the SDK's ContainerActivity through Matrix.invokeActivity with a
 * function code, then parse the JSON string passed to an IDispatcherCallback. A successful SDK
 * login is exchanged with the engine server through Qihoo360LoginRequest, which fills the
 * third-party user id and token fields. Payment and the support calls read those fields later, so
 * they carry real values only after a login completes.
 */
package com.galvolin.engine.sdkproxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.galvolin.engine.GalvolinPlatform;
import com.galvolin.engine.GalvolinRunConfig;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.AbstractPaymentManager;
import com.galvolin.engine.manager.AbstractToolBarManager;
import com.galvolin.engine.manager.AbstractUserManager;
import com.galvolin.event.Handle;
import com.galvolin.event.PlatformReleaseEvent;
import com.galvolin.event.handler.EventHandler;
import com.galvolin.manager.PaymentManager;
import com.galvolin.manager.UserManager;
import com.galvolin.network.CreateOrderRequest;
import com.galvolin.network.NetworkUtil;
import com.galvolin.network.Response;
import com.galvolin.network.TPLoginRequest;
import com.galvolin.network.UpdateOrderRequest;
import com.galvolin.utils.Debug;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Qihoo360PlatformProxy extends GalvolinPlatform {

	/**
	 * True only when the configured orientation equals Configuration.ORIENTATION_LANDSCAPE. It is
	 * fixed at construction and sent as "screen_orientation" to each SDK screen opened here, and
	 * Qihoo360Support reads it through isLandscape.
	 */
	private boolean landscape;
	/**
	 * Third-party access token from the last successful server login, null until one completes;
	 * the pay screen and the anti-addiction query send it.
	 */
	private String qihoo360Token;
	/**
	 * Third-party user id, set together with the token; it stays null when the server reply has no
	 * extra_data or no tp_uid.
	 */
	private String qihoo360UserId;
	
	public String getQihoo360Token() {
		return qihoo360Token;
	}
	
	public String getQihoo360UserId() {
		return qihoo360UserId;
	}
	
	
	public Qihoo360PlatformProxy(GalvolinRunConfig config,PlatformInitCompleteCallback callback) {
		super(config, callback);
		// A missing appName extra attribute falls back to "App_Name". Payment reads the name later
		// as app_name.
		String name = config.getExtraAttribute("appName");
		if(name==null) name = "App_Name";
		Qihoo360Support.setGameName(name);
		// When a PlatformReleaseEvent arrives, Matrix is destroyed with the controller's context,
		// not with the context passed to init.
		GalvolinController.getInstance().getEventManager().registerEventHandler(new EventHandler(){
			@Handle(PlatformReleaseEvent.class)
			private void onPlatformRelease(PlatformReleaseEvent event){
				
				Matrix.destroy(GalvolinController.getInstance().getContext());
			}
		});
		landscape = config.getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE;
		// The config context is cast to Activity, so construction needs an Activity context or it
		// throws ClassCastException.
		Matrix.init((Activity)config.getContext());
		// Init completion is reported as SUCCESS on a new thread, so the callback never runs on
		// the caller's thread and may fire before the caller returns.
		new Thread(){
			@Override
			public void run() {
				if(callback!=null)
					callback.onPlatformInitComplete(PlatformInitCompleteCallback.SUCCESS);
			}
		}.start();
	}

	public boolean isLandscape() {
		return landscape;
	}

	@Override
	protected void createManager() {
		// All three are inner classes, so they share this proxy's landscape, token and user id
		// fields.
		userManager = new UserManagerProxy();
		paymentManager = new PaymentManagerProxy();
		toolbarManager = new ToolbarManagerProxy();
	}

	/**
	 * Orientation comes from GalvolinPlatform.getInstance() cast back to this class, so exit needs
	 * this proxy to be the running platform instance; the SDK answer goes to exitCallback.
	 */
	@Override
	protected void doExit(Activity context) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", ((Qihoo360PlatformProxy)GalvolinPlatform.getInstance()).isLandscape());
		bundle.putInt("function_code", 2050);
		Intent intent = new Intent(context,ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(context, intent, exitCallback);
	}
	
	
	/**
	 * Login runs in two steps: the SDK screen returns an access_token in JSON, then
	 * doGalvolinLogin trades that token with the engine server for an engine session.
	 */
	private class UserManagerProxy extends AbstractUserManager{
		/**
		 * A null result counts as a cancel. Success needs errno 0, and a missing errno defaults to
		 * -1 and fails. For example, {"errno":0,"data":{"access_token":"t"}} leads to
		 * doGalvolinLogin("t"), while a reply missing data or access_token throws JSONException
		 * and reports failure.
		 */
		private IDispatcherCallback loginSuccessCallback = new IDispatcherCallback(){

			@Override
			public void onFinished(String data) {
				
				if(data==null){
					notifyLoginCancel();
					return;
				}
				try{
					JSONObject json = new JSONObject(data);
					int errCode = json.optInt("errno",-1);
					if(errCode==0){//登录成功
						String token = json.getJSONObject("data").getString("access_token");
						doGalvolinLogin(token);
						
					}else{//登录失败
						notifyLoginFailed();
					}
					
				}catch(JSONException je){
					Debug.w(je);
					notifyLoginFailed();
				}
			}};
		
			/**
			 * Parses the result and reports cancel or failure exactly as loginSuccessCallback
			 * does, but a good token goes to doGalvolinSwitchUser.
			 */
			private IDispatcherCallback switchUserSuccessCallback = new IDispatcherCallback(){

				@Override
				public void onFinished(String data) {
					if(data==null){
						notifyLoginCancel();
						return;
					}
					try{
						JSONObject json = new JSONObject(data);
						int errCode = json.optInt("errno",-1);
						if(errCode==0){//登录成功
							String token = json.getJSONObject("data").getString("access_token");
							doGalvolinSwitchUser(token);
							
						}else{//登录失败
							notifyLoginFailed();
						}
						
					}catch(JSONException je){
						Debug.w(je);
						notifyLoginFailed();
					}
				}};
				
			/**
			 * Every getter is called before the base class runs, so a null gameUserInfo throws
			 * here; the values are logged at error level under tag TempLog.
			 */
			@Override
			public void bindGameUserInfo(UserManager.GameUserInfo gameUserInfo) {
				Log.e("TempLog", "bind serverId:"+gameUserInfo.getServerId()+",serverName:"+gameUserInfo.getServerName()+",UserName:"+gameUserInfo.getUsername()+",UserId:"+gameUserInfo.getUserId()+",UserLevel:"+gameUserInfo.getUserLevel());
				super.bindGameUserInfo(gameUserInfo);
			}
			
			@Override
			public void updateGameUserInfo(UserManager.GameUserInfo gameUserInfo) {
				Log.e("TempLog","update serverId:"+gameUserInfo.getServerId()+",serverName:"+gameUserInfo.getServerName()+",UserName:"+gameUserInfo.getUsername()+",UserId:"+gameUserInfo.getUserId()+",UserLevel:"+gameUserInfo.getUserLevel());
				super.updateGameUserInfo(gameUserInfo);
			}
				
		/**
		 * Auto login opens the same interactive SDK login screen as doLogin.
		 */
		@Override
		protected void requestAutoLogin() {
			doLogin();
		}

		@Override
		protected void doLogin() {
			// Prefers the foreground activity and falls back to the controller context when none
			// is active; the same choice is made before every SDK screen in both files.
			Context context = GalvolinController.getInstance().getActivityManager().getActiveActivity();
			if(context==null) context = GalvolinController.getInstance().getContext();
			
			Intent intent = new Intent(context,ContainerActivity.class);
			intent.putExtra("screen_orientation", landscape);
			intent.putExtra("function_code", 257);
			intent.putExtra("hide_wellcom", true);
			Matrix.invokeActivity(context,intent,loginSuccessCallback);
		}

		@Override
		protected void doLogout() {
			// Only the engine session is ended here; no SDK call is made.
			GalvolinController.getInstance().getUserSession().requestLogout();
		}

		@Override
		protected void doSwitchUser() {
			// Unlike doLogin, the extras go through a Bundle, add "response_type" "code" and a
			// transparent background, and the answer goes to switchUserSuccessCallback.
			Bundle bundle = new Bundle();
			bundle.putBoolean("screen_orientation", landscape);
			bundle.putBoolean("login_bg_transparent", true);
			bundle.putString("response_type", "code");
			bundle.putInt("function_code", 258);
			Context context = GalvolinController.getInstance().getActivityManager().getActiveActivity();
			if(context==null) context = GalvolinController.getInstance().getContext();
			Intent intent = new Intent(context,ContainerActivity.class);
			intent.putExtras(bundle);
			Matrix.invokeActivity(context, intent,switchUserSuccessCallback);
		}

		@Override
		protected void doGetInfo() {

		}
		
		/**
		 * Sends the SDK token with no extra request info. On success it stores the third-party uid
		 * and token for later payment, records the username for the pay screen's app_user_name,
		 * then notifies the controller. On failure only notifyLoginFailed runs.
		 */
		private void doGalvolinLogin(final String qihoo360_token){
			new Qihoo360LoginRequest(qihoo360_token,null){

				@Override
				public void onLoginFailed(String errorMessage) {
					notifyLoginFailed();
				}

				@Override
				protected void onQihoo360LoginSuccess(String galvolin_id,String galvolin_username, String galvolin_token,
						String tp_name, String tp_uid,String tp_access_token) {
					qihoo360UserId = tp_uid;
					qihoo360Token = tp_access_token;
					Qihoo360Support.setGameUsername(galvolin_username);
					GalvolinController.getInstance().notifyTokenLoginSuccess(galvolin_id, galvolin_username, galvolin_token, tp_name, tp_uid);
				}
				
			}.connect();
		}
		
		/**
		 * Switching user is an engine-session logout followed by a fresh doLogin, which opens the
		 * SDK login screen again.
		 */
		private void doGalvolinSwitchUser(String qihoo360_token){
			doLogout();
			doLogin();
		}
	}
	
	/**
	 * Payment runs in three stages: an order is created on the engine server, the SDK pay screen
	 * opens, then the outcome is written back to the server as an order status.
	 */
	private class PaymentManagerProxy extends AbstractPaymentManager{

		@Override
		protected void doPay(final PaymentManager.PaymentRequest request) {
				// The server reply must carry rate and notify_uri in extraData, otherwise the
				// payment fails before any screen opens.
				new CreateOrderRequest("qihoo360",request){

					@Override
					protected void onCreateOrderSuccess(final String orderId, JSONObject extraData) {
						int rate;
						String notify_uri;
						try{
							// A missing key or a non-integer rate throws, and the payment ends as
							// failed.
							rate = extraData.getInt("rate");
							notify_uri = extraData.getString("notify_uri");
						}catch(JSONException je){
							Debug.w(je);
							notifyPayFailed();
							return;
						}
						Bundle bundle = new Bundle();
						bundle.putBoolean("screen_orientation", landscape);
						// Both values come from the last login and are null if no login has
						// completed.
						bundle.putString("access_token", qihoo360Token);
						bundle.putString("qihoo_user_id", qihoo360UserId);
						// The amount goes out in hundredths, rounded to the nearest: 6.0 becomes
						// "600", and 19.99 becomes "1999".
						bundle.putString("amount",String.valueOf(Math.round(request.getAmount()*100)));
						// rate is forwarded as the integer from the order reply; for example, 10
						// is sent as "10".
						bundle.putString("rate",String.valueOf(rate));
						bundle.putString("product_name",request.getProductName());
						bundle.putString("product_id", request.getProductId());
						bundle.putString("notify_uri", notify_uri);
						bundle.putString("app_name", Qihoo360Support.gameName);
						bundle.putString("app_user_name", Qihoo360Support.gameUsername);
						bundle.putString("app_user_id", request.getGameUserId());
	 					bundle.putString("app_order_id", orderId);
	 					
						Context context = GalvolinController.getInstance().getActivityManager().getActiveActivity();
						if(context==null) context = GalvolinController.getInstance().getContext();
	 					Intent intent = new Intent(context,ContainerActivity.class);
						intent.putExtras(bundle);
						// These two extras are set on the intent after the bundle is copied in, so
						// they sit alongside the bundle values.
						intent.putExtra("function_code", 1025);
						intent.putExtra("login_bg_transparent", false);
						Matrix.invokeActivity(context,intent,new IDispatcherCallback(){

							@Override
							public void onFinished(String data) {
								try{
									// String.valueOf turns a null result into the text "null",
									// which JSONObject rejects. A dismissed screen therefore
									// reaches the JSONException branch, reports a failed payment
									// and sends no order update.
									JSONObject json = new JSONObject(String.valueOf(data));
									int errno = json.getInt("errno");
									//0：支付成功，1：支付失败，-1：支付取消
									int orderStatus = 1;
									// For example, errno 0 gives status 3 and success, and errno
									// -1 gives status 2 and a cancel. Both 1 and -2, like any
									// other value, give status 1 and a failure.
									switch(errno){
									case 0:
										orderStatus = 3;
										notifyPaySuccess(orderId, request.getProductId());
										break;
									case 1:
										orderStatus = 1;
										notifyPayFailed();
										break;
									case -1:
										orderStatus = 2;
										notifyCancelPay();
										break;
									case -2:
										orderStatus = 1;
										notifyPayFailed();
										break;
									default:
										orderStatus = 1;
										notifyPayFailed();
									}
									
									// The update is sent after the game has been notified; its
									// result is only logged and does not change the outcome the
									// caller sees.
									new UpdateOrderRequest(orderId,orderStatus){

										@Override
										protected void onUpdateOrderSuccess() {
											Debug.i("Qihoo360-Pay", "onUpdateOrderSuccess");
										}

										@Override
										protected void onUpdateOrderFailed(
												int errorCode, String errorMsg) {
											Debug.i("Qihoo360-Pay", "onUpdateOrderFailed : "+errorCode);
										}
										
									}.connect();
									
								}catch(JSONException je){									
									Debug.w(je);
									notifyPayFailed();
								}
								
							}});
						
					}

					@Override
					protected void onCreateOrderFailed(int errorCode, String errorMessage) {
						notifyPayFailed();
					}

					
				}.connect()
				;
	}

		/**
		 * Does nothing; payment results are reported from the SDK callback in doPay.
		 */
		@Override
		public void notifyActivityPayResult(int paymentResultCode, String orderId, String productId) {
		}
	
		
	}
	
	/**
	 * Every toolbar operation is a no-op for this platform.
	 */
	private class ToolbarManagerProxy extends AbstractToolBarManager{

		@Override
		public void show() {

		}

		@Override
		public void hide() {

		}

		@Override
		public void release() {
			
		}
		
	}
	
	/**
	 * Only "which" == 2 confirms exit; 0 and 1, including a missing key (default 0), cancel the
	 * exit request, as a dismissed screen does.
	 */
	private IDispatcherCallback exitCallback = new IDispatcherCallback(){

		@Override
		public void onFinished(String data) {
			if(data==null){
				notifyCancelExit();
				return;
			}
			try{
				JSONObject json = new JSONObject(data);
				int which = json.optInt("which",0);
				switch(which){
				case 0:
				case 1:
					notifyCancelExit();
					break;
				case 2:
					notifyExitSuccess();
					break;
				}
			}catch(JSONException je){
				// Unparseable result text also cancels the exit.
				Debug.w(je);
				notifyCancelExit();
			}
		}};

	
	/**
	 * 获取360登录token的请求receiver
	 */
	static abstract class Qihoo360LoginRequest extends TPLoginRequest{
		
		/**
		 * Sends the token as a third-party login under channel "360" and replaces the response
		 * handler. Results therefore arrive through onQihoo360LoginSuccess or onLoginFailed.
		 */
		public Qihoo360LoginRequest(String loginToken,Map<String,String> additionalRequestInfoMap){
			super("360", loginToken, additionalRequestInfoMap);
			super.setResponse(new Response(){
				@Override
				public void onResponse(Result result) {
					// Code 0 needs user_id, display_name and login_token in data, and a missing
					// one fails with common error message 6. Any other code fails with its own
					// common message.
					int errorCode = result.getCode();
					JSONObject data = result.getData();
					if(errorCode==0){
						try{
							final String galvolin_id = data.getString("user_id");
							final String galvolin_username = data.getString("display_name");
							final String galvolin_token = data.getString("login_token");
							String tp_name = null;
							String tp_uid = null;
							String tp_access_token = null;
							// extra_data is optional; without it all three third-party values stay
							// null. When it is present, a missing tp_name or tp_uid becomes null,
							// while tp_access_token takes optString's default of an empty string.
							JSONObject externalInfo = data.optJSONObject("extra_data");
							if(externalInfo!=null){
								tp_name = externalInfo.optString("tp_name",null);
								tp_uid = externalInfo.optString("tp_uid",null);
								tp_access_token = externalInfo.optString("tp_access_token");
							}
							onQihoo360LoginSuccess(galvolin_id,galvolin_username,galvolin_token,tp_name,tp_uid,tp_access_token);
							
						}catch(JSONException je){
							Debug.w(je);
							onLoginFailed(NetworkUtil.getCommonErrorMessage(6));
							return;
						}
					}else{
						onLoginFailed(NetworkUtil.getCommonErrorMessage(errorCode));
					}
				}});
			
		}
		
		
		protected abstract void onQihoo360LoginSuccess(String galvolin_id,String galvolin_username, String galvolin_token,String tp_name,String tp_uid,String tp_access_token);
	
		/**
		 * Empty: success is reported through onQihoo360LoginSuccess from the handler set in the
		 * constructor.
		 */
		@Override
		protected void onLoginSuccess(String galvolin_id,String galvolin_token, String galvolin_username,String tp_name,String tp_uid){
		};
	}

}
