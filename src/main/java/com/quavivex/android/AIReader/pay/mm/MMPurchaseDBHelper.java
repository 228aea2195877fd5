/*
 * Defines the schema of "MMPurchase.db" at version 1: the unSubmitOrder table is created when the
 * database file is first created, and upgrades do nothing.
 */
package com.quavivex.android.AIReader.pay.mm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MMPurchaseDBHelper extends SQLiteOpenHelper {

	final MMPurchaseDB purchaseDB;

	public MMPurchaseDBHelper(MMPurchaseDB paramMMPurchaseDB, Context paramContext) {
		super(paramContext, "MMPurchase.db", null, 1);
		this.purchaseDB = paramMMPurchaseDB;
	}

	@Override
	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		// Each row keeps text columns for the user, pay code, book, trade, order and chapter ids,
		// keyed by an autoincrement _id.
		paramSQLiteDatabase
				.execSQL("create table unSubmitOrder (_id integer primary key autoincrement, userId text, payCode text, bookId text, tradeId text, orderId text, chapterId text);");
	}

	/**
	 * Left empty, so raising the version passed to the constructor would not alter the existing
	 * table.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
	}
}
