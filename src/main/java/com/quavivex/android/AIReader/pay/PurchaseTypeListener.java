package com.quavivex.android.AIReader.pay;

/**
 * Told which way the user chose to pay for a purchase.
 */
public interface PurchaseTypeListener {

	/**
	 * @param purchaseType the chosen way of paying, as the purchase screen numbers it
	 */
	void onResult(int purchaseType);
}
