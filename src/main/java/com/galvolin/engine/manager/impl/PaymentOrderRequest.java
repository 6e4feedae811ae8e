/*
 * Callbacks for the order-creation request sent by GalvolinPaymentManagerImpl. A failure is
 * reported back to the payment manager. A success posts PayStartTask to the main looper to open
 * the pay screen and records a CREATE_ORDER tracking event with the order's details.
 */
package com.galvolin.engine.manager.impl;

import android.os.Handler;
import android.os.Looper;

import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.manager.PaymentManager;
import com.galvolin.manager.TrackManager;
import com.galvolin.network.CreateOrderRequest;

import org.json.JSONObject;

class PaymentOrderRequest extends CreateOrderRequest {
	final GalvolinPaymentManagerImpl paymentManager;
	private final PaymentManager.PaymentRequest paymentRequest;
	
	PaymentOrderRequest(GalvolinPaymentManagerImpl manager, String platformName,
			PaymentManager.PaymentRequest request) {
		super(platformName, request);
		
		paymentManager = manager;
		paymentRequest = request;
	}

	@Override
	protected void onCreateOrderFailed(int errorCode, String message) {
		switch (errorCode) {
		// Error code -16 goes to the token-unavailable notification instead of a plain payment
		// failure.
		case -16:
			paymentManager.notifyUserTokenUnavailable();
			break;
		default:
			paymentManager.notifyPayFailed();
			break;
		}
	}

	@Override
	protected void onCreateOrderSuccess(String orderId, JSONObject jsonObject) {
		// Posting moves the activity launch to the main thread, and the tracking call below does
		// not wait for it.
		new Handler(Looper.getMainLooper()).post(new PayStartTask(this, paymentRequest, orderId));
		GalvolinController.getInstance().getTrackManager().trackEvent(new TrackManager.TrackEventBuilder("CREATE_ORDER").put("orderId", orderId).put("amount", paymentRequest.getAmount() + "").put("productId", paymentRequest.getProductId()).put("currency", paymentRequest.getCurrency()).put("gameCoinAmount", paymentRequest.getGameCoinAmount() + "").put("paymentType", "galvolin"));
	}
}
