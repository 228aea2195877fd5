/*
 * Opens the SQLite file "mm_purchase.db" at schema version 1, creating the auth table, which keeps
 * validity bounds as integers beside its ids and content, and the phonenum table on first use.
 */
package mm.purchasesdk.core.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of DatabaseStore: stored authorisations ("auth") and the user's phone number
 * ("phonenum").
 */
final class OrderMonthCommand extends SQLiteOpenHelper {

	OrderMonthCommand(Context context) {
		super(context, "mm_purchase.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table auth (_id integer primary key autoincrement, imsi text, appid text, paycode text, notBefore integer, notAfter integer, orderId text, content text)");
		db.execSQL("create table phonenum (num text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops both tables and recreates them, so stored authorisations and
		// the saved phone number are lost.
		db.execSQL("drop table if exists auth");
		db.execSQL("drop table if exists phonenum");
		onCreate(db);
	}
}
