/*
 * Main-thread step after order creation: PaymentOrderRequest posts it with the new order id, and
 * it asks the payment manager to open the pay screen for that order.
 */
package com.galvolin.engine.manager.impl;

import com.galvolin.manager.PaymentManager;

class PayStartTask implements Runnable {
	final PaymentOrderRequest orderRequest;
	private final PaymentManager.PaymentRequest paymentRequest;
	private final String orderId;

	PayStartTask(PaymentOrderRequest orderRequest, PaymentManager.PaymentRequest request, String orderId) {
		this.orderRequest = orderRequest;
		paymentRequest = request;
		this.orderId = orderId;
	}

	@Override
	public void run() {
		orderRequest.paymentManager.requestGalvolinPay(paymentRequest, orderId);
	}
}
