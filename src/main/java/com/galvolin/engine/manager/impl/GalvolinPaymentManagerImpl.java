/*
 * Runs the platform's own payment flow. doPay sends an order-creation request. On success, that
 * request posts a task to the main thread, which calls requestGalvolinPay to open PayActivity with
 * the user id, order id and screen orientation. The activity's result comes back through
 * notifyActivityPayResult, which maps the result code to the base class's success, failure or
 * processing notification.
 */
package com.galvolin.engine.manager.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.engine.manager.AbstractPaymentManager;
import com.galvolin.manager.PaymentManager;
import com.galvolin.ui.pay.PayActivity;
import com.galvolin.utils.Debug;

@SuppressLint("JavascriptInterface")
public class GalvolinPaymentManagerImpl extends AbstractPaymentManager {

	/** 支付响应结果：成功 **/
	private static final int GALVOLIN_RESPONSE_RESULT_OK = 0;
	/** 支付响应结果：失败 **/
	private static final int GALVOLIN_RESPONSE_RESULT_FAILED = 1;
	/** 支付响应结果：处理中 **/
	private static final int GALVOLIN_RESPONSE_RESULT_PROCESSING = 4;

	/** 支付平台名称 **/
	protected static final String PLATFORM_NAME = "galvolin";
	
	private Context mContext;

	public GalvolinPaymentManagerImpl(Context context) {
		mContext = context;
	}

	@Override
	protected void doPay(PaymentManager.PaymentRequest request) {

		// connect sends the request, and its callbacks in PaymentOrderRequest decide what happens
		// next, so doPay returns before any payment result.
		new PaymentOrderRequest(this, PLATFORM_NAME, request).connect();
	}

	@Override
	public void notifyActivityPayResult(int resultCode, String orderId, String externalNumber) {
		// Result codes other than 0, 1 and 4 produce no notification at all.
		if (resultCode == GALVOLIN_RESPONSE_RESULT_OK) {
			Debug.w("GalvolinPayManager", "onActivityResult returns result ok.");
			notifyPaySuccess(orderId, externalNumber);
		} else if (resultCode == GALVOLIN_RESPONSE_RESULT_FAILED) {
			Debug.w("GalvolinPayManager", "onActivityResult returns result failed.");
			notifyPayFailed();
		} else if (resultCode == GALVOLIN_RESPONSE_RESULT_PROCESSING) {
			Debug.w("GalvolinPayManager", "onActivityResult returns result processing.");
			notifyPayProcessing();
		}

	}

	public void requestGalvolinPay(PaymentManager.PaymentRequest request, String orderId) {
		Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("userId", GalvolinController.getInstance().getUserSession().getActiveUser().getUserId());
        intent.putExtra("orderId",orderId);
        intent.putExtra("screen_orientation", GalvolinController.getInstance().getScreenOrientation());
        mContext.startActivity(intent);
		}

}
