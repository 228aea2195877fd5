/*
 * Keeps cached authorisation records and a single phone number in SQLite tables opened through
 * OrderMonthCommand. Each public method opens a new helper and writable database, does its work,
 * then closes the helper, so db is only usable inside one call. checkOrder and handleOrder look up
 * the caller's unexpired content and orderId, pass them to PayVerifier.verify, and accept only
 * result 104. The other OrderStore methods return fixed -1 or null.
 */
package mm.purchasesdk.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import mm.purchasesdk.core.ErrorCodes;
import mm.purchasesdk.core.verify.PayVerifier;
import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.message.PayCallback2;
import mm.purchasesdk.core.message.PayOrder;
import mm.purchasesdk.core.model.SessionManager;
import mm.purchasesdk.core.util.DeviceUtil;
import mm.purchasesdk.core.util.LogUtil;

public class DatabaseStore implements OrderStore {
	
	private Context context;
	protected OrderMonthCommand helper;
	protected SQLiteDatabase db;
	protected static final String tableName = "auth";
	/**
	 * Set by queryAuthField to the most recent caller's PayCallback; checkOrder and handleOrder
	 * read it after their lookups.
	 */
	protected PayCallback request;
	private static final String TAG = DatabaseStore.class.getSimpleName();
	
	public final void saveAuth(String appid, String paycode, String content,
			long nbf, long naf, String orderId, String IMSI) {
		ContentValues values = new ContentValues();
		values.put("imsi", IMSI);
		values.put("appid", appid);
		values.put("paycode", paycode);
		values.put("notBefore", nbf);
		values.put("notAfter", naf);
		values.put("orderId", orderId);
		values.put("content", content);
		openDatabase();
		// Deleting the matching row first keeps at most one record per appid, paycode and IMSI, so
		// saving again replaces the record instead of duplicating it.
		db.delete(tableName, "appID = ? and paycode = ? and imsi = ?", new String[] {appid, paycode, IMSI});
		db.insert(tableName, null, values);
		helper.close();
	}
	
	/************
	 * 删除鉴权
	 *************/
	public final void deleteAuth(String appid, String paycode,String IMSI) {
		openDatabase();
		db.delete(tableName, "appID = ? and paycode = ? and imsi = ?",
				new String[] { appid, paycode, IMSI });
		helper.close();
	}

	/**
	 * Returns one column from the first auth row for the caller's appid and paycode and the
	 * device's current IMSI whose notAfter exceeds the current time in milliseconds, or null when
	 * no row matches.
	 */
	private String queryAuthField(String fieldExpr, PayCallback user) {
		openDatabase();
		this.request = user;
		long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
		String naf = String.valueOf(currentTimeStamp);
		Cursor c = db.query(tableName, new String[] { fieldExpr },
				"appid=? and paycode=? and imsi=? and notAfter>?",
				new String[] { request.getAppId(),
						request.getPaycode(), DeviceUtil.getIMSI(),
						naf }, null, null,
				null);

		// 光标移到第一条记录
		c.moveToFirst();
		// moveToFirst fails on an empty cursor, so the count is checked before any column is read.
		if (c.getCount() == 0) {
			c.close();
			helper.close();
			return null;
		}
		String field_data = c.getString(c.getColumnIndex(fieldExpr));
		c.close();
		helper.close();
		return field_data;
	}
	
	/************
	 * 保存手机号
	 *************/
	public final void savePhoneNum(String num) {
		ContentValues values = new ContentValues();
		values.put("num", num);
		openDatabase();
		// Clearing every row before the insert keeps at most one number, and the same value is
		// also handed to DeviceUtil.
		db.execSQL("delete from phonenum");
		db.insert("phonenum", null, values);
		helper.close();
		DeviceUtil.setPhoneNum(num);
	}
	
	/**********
	 * 获取手机号
	 *************/
	public final String getPhoneNum() {
		openDatabase();
		long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
		@SuppressWarnings("unused")
		String now = String.valueOf(currentTimeStamp);
		Cursor c = db.query("phonenum", new String[] { "*" },
				null, null, null, null, null);
		// 光标移到第一条记录
		c.moveToFirst();
		if (c.getCount() == 0) {
			c.close();
			helper.close();
			return null;
		}
		String num = c.getString(c.getColumnIndex("num"));
		c.close();
		helper.close();
		return num;
	}
	
	public final void clearPhoneNum() {
		openDatabase();
		db.execSQL("delete from phonenum");
		helper.close();
	}
	
	public DatabaseStore(Context context) {
		this.context = context;
	}

	private void openDatabase() {
		helper = new OrderMonthCommand(context);
		db = helper.getWritableDatabase();
	}

	@Override
	public final String checkOrder(PayOrder payOrder, PayCallback user) {
		// The two lookups are separate queries, and each reopens and closes the database.
		String content = queryAuthField("content", user);
		String orderId = queryAuthField("orderId", user);
		LogUtil.debug(TAG, "content =" + content + " orderID=" + orderId);
		if (content != null) {
			// The mac comes from the shared session's user info, whereas handleOrder uses the
			// caller's verify key.
			String mac = SessionManager.getInstance().userInfo.value;
			int result = PayVerifier.verify(context, content, mac, orderId,
					request);
			if (result == 104) {
				return orderId;
			}
		}
		return null;
	}

	@Override
	public final boolean handleOrder(PayCallback2 payListener, PayOrder payOrder, PayCallback user) {
		String content = queryAuthField("content", user);
		String orderId = queryAuthField("orderId", user);
		if (content != null) {
			int result = PayVerifier.verify(this.context, content, request.getVerifyKey(),
					orderId, this.request);
			// Records the verification result as the error code whether it passes or fails, but
			// only when cached content exists.
			ErrorCodes.setErrorCode(result);
			if (result == 104) {
				payOrder.setOrderId(orderId);
				return true;
			}
		}
		return false;
	}


	@Override
	public final String queryOrder(PayCallback2 payListener, PayOrder payOrder,
			PayCallback user) {
		return null;
	}

	@Override
	public final String queryPay(PayCallback2 payListener, PayOrder payOrder,
			PayCallback user) {
		return null;
	}

	@Override
	public final int getStatus(PayCallback2 payListener, PayOrder payOrder,
			PayCallback user) {
		return -1;
	}

}
