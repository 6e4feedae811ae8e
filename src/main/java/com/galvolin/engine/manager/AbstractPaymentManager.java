/*
 * requestPay stores the game's handler and passes the request to the subclass's doPay. The
 * subclass later reports the outcome through one of the notify methods, each of which forwards to
 * that handler when one is set.
 */
package com.galvolin.engine.manager;

import android.app.Activity;

import com.galvolin.manager.PaymentManager;

/**
 * Keeps the game's handler for the running payment and turns the outcome into its callbacks.
 */
public abstract class AbstractPaymentManager implements PaymentManager {

	/**
	 * Only the latest handler is kept; a new requestPay replaces it, and notify calls made before
	 * any request do nothing.
	 */
	protected PaymentManager.PaymentHandler handler;

	@Override
	public void requestPay(Activity activity, PaymentManager.PaymentRequest request,
			PaymentManager.PaymentHandler handler) {
		// Set before doPay, so an outcome reported during doPay still reaches this handler.
		this.handler = handler;
		doPay(request);
	}

	protected abstract void doPay(PaymentManager.PaymentRequest request);

	public void notifyPaySuccess(String orderId, String externalNumber) {
		if (handler != null)
			handler.onPaySuccess(orderId, externalNumber);
	}

	public void notifyPayFailed() {
		if (handler != null)
			handler.onPayFailed();
	}

	public void notifyPayProcessing() {
		if (handler != null)
			handler.onPayProcessing();
	}

	public void notifyCancelPay() {
		if (handler != null)
			handler.onPayCancel();
	}

	public void notifyUserTokenUnavailable() {
		if (handler != null)
			handler.onUserTokenUnavailable();
	}
}
