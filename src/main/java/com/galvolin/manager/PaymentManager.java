/*
 * Declares how a payment is started and how its outcome comes back. requestPay takes the purchase
 * as a PaymentRequest and reports through a PaymentHandler. The handler's five callbacks cover
 * success (with order id and external number), failure, processing, cancel and an unusable user
 * token. notifyActivityPayResult feeds a result code from an activity back in.
 */
package com.galvolin.manager;

import android.app.Activity;

import com.galvolin.utils.NotProguard;

public interface PaymentManager extends NotProguard {

	public void requestPay(Activity activity, PaymentRequest request, PaymentHandler handler);

	/**
	 * Result codes: 0 success, 1 failed, 4 processing.
	 */
	public void notifyActivityPayResult(int resultCode, String orderId, String externalNumber);

	public interface PaymentHandler extends NotProguard {
		public void onPaySuccess(String orderId, String externalNumber);

		public void onPayFailed();

		public void onPayProcessing();

		public void onPayCancel();

		public void onUserTokenUnavailable();
	}

	/**
	 * Describes one purchase immutably, since every field is final and set only in the
	 * constructor. Amount is a double, while the game-coin count is an int.
	 */
	public static class PaymentRequest implements NotProguard {
		private final String productId;
		private final String productName;
		private final double amount;
		private final String currency;
		private final int gameCoinAmount;
		private final String gameUserId;

		public PaymentRequest(String productId, String productName, double amount, String currency,
				int gameCoinAmount, String gameUserId) {
			this.productId = productId;
			this.productName = productName;
			this.amount = amount;
			this.currency = currency;
			this.gameCoinAmount = gameCoinAmount;
			this.gameUserId = gameUserId;
		}

		public String getProductId() {
			return productId;
		}

		public String getProductName() {
			return productName;
		}

		public double getAmount() {
			return amount;
		}

		public String getCurrency() {
			return currency;
		}

		public int getGameCoinAmount() {
			return gameCoinAmount;
		}

		public String getGameUserId() {
			return gameUserId;
		}
	}
}
