/*
 * Holds a helper for an SQLite database file named "MMPurchase.db", created from the given Android
 * context.
 */
package com.quavivex.android.AIReader.pay.mm;

import android.content.Context;

public class MMPurchaseDB {

	private MMPurchaseDBHelper dbHelper;

	public MMPurchaseDB(Context paramContext) {
		this.dbHelper = new MMPurchaseDBHelper(this, paramContext);
	}
}
