/*
 * Saves book orders made while offline into a SQLite table, one row per insertOrder call, tagged
 * with the current user id. A lazily created singleton opens the inherited database on first use.
 * insertOrder copies each OrderInfo2 field into a same-named TEXT column. The class writes rows
 * but has no method that reads or removes them.
 */
package com.quavivex.android.sfreader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.provider.BaseColumns;

import com.quavivex.android.sfreader.entity.OrderInfo2;
import com.quavivex.android.sfreader.util.AppUtils;

/**
 * 离线图书订购 （离线状态下订购）
 */
public final class OrderOfflineDao extends DBHandler{

	public static final String TABLE_RECORD = "order_offline_record";
	public static final String COLUMN_USER_ID = "user_id";
	public static final String COLUMN_BOOK_ID = "book_id";
	public static final String COLUMN_CAL_TYPE = "cal_type";
	public static final String COLUMN_CAL_OBJECT = "cal_obj";
	public static final String COLUMN_CHARGE = "charge";
	public static final String COLUMN_PURCHASER = "purchaser";
	public static final String COLUMN_PURCHASER_TYPE = "purchaser_type";
	public static final String COLUMN_SOURCE_TYPE = "source_type";
	public static final String COLUMN_VERSION = "version";
	
	public static OrderOfflineDao instance = null;
	
	/**
	 * Every order field is stored as TEXT. The autoincrement _id records insertion order, because
	 * SQLite's AUTOINCREMENT never reuses an id.
	 */
	public static final String createTableSql() {
        final StringBuilder createSql = new StringBuilder();
        createSql.append("CREATE TABLE ").append(TABLE_RECORD).append(" ( ")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append(COLUMN_USER_ID).append(" TEXT, ")
                .append(COLUMN_BOOK_ID).append(" TEXT, ")
                .append(COLUMN_CAL_TYPE).append(" TEXT, ")
                .append(COLUMN_CAL_OBJECT).append(" TEXT, ")
                .append(COLUMN_CHARGE).append(" TEXT, ")
                .append(COLUMN_PURCHASER).append(" TEXT, ")
                .append(COLUMN_PURCHASER_TYPE).append(" TEXT, ")
                .append(COLUMN_SOURCE_TYPE).append(" TEXT, ")
                .append(COLUMN_VERSION).append(" TEXT ")
                .append(" ) ");
        return createSql.toString();
    }
	
	private OrderOfflineDao(Context context) {
		super(context);
	}

	/**
	 * The first call creates and opens the singleton; later calls return it unchanged and ignore
	 * their Context.
	 */
	public static OrderOfflineDao getInstance(Context context) {
		if (instance == null) {
			instance = new OrderOfflineDao(context);
			instance.openDatabase();
		}
		return instance;
	}
	
	/**
	 * 插入一条记录
	 * 
	 * @param orderInfo
	 */
    public final void insertOrder(OrderInfo2 orderInfo) {
        try {
            final ContentValues values = new ContentValues();
            // The user id comes from AppUtils at insert time, so the row belongs to whoever is
            // current when the order is saved.
            values.put(COLUMN_USER_ID, AppUtils.getUserId());
            values.put(COLUMN_BOOK_ID, orderInfo.getBookId());
            values.put(COLUMN_CAL_TYPE, orderInfo.getCalType());
            values.put(COLUMN_CAL_OBJECT, orderInfo.getCalObj());
            values.put(COLUMN_CHARGE, orderInfo.getCharge());
            values.put(COLUMN_PURCHASER, orderInfo.getPurchaser());
            values.put(COLUMN_PURCHASER_TYPE, orderInfo.getPurchaserType());
            values.put(COLUMN_SOURCE_TYPE, orderInfo.getSourceType());
            values.put(COLUMN_VERSION, orderInfo.getVersion());
            database.insert(TABLE_RECORD, null, values);
        } catch (Exception e) {
        	// On any failure, including a null orderInfo, the database is reopened but the insert
        	// is not retried, so this call writes no row.
        	openDatabase();
        }
    }
}
