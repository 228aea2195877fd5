/*
 * Keeps each user's recent distinct search strings in a SQLite table, capped at LIMIT entries.
 * addSearch first reads the history through getSearchHistory and ignores a string already present.
 * If the cap is reached, it deletes the row found by getOldestId before inserting. Autoincrement
 * _id values give the order: the highest is newest and the lowest is oldest. All statements bind
 * the current user id through buildUserCondition.
 */
package com.quavivex.android.sfreader.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.quavivex.android.sfreader.util.AppUtils;

import java.util.ArrayList;

public final class SearchRecordDao extends DBHandler {
    public static SearchRecordDao instance = null;
    public static final String TABLE_NAME = "search_record";
    public static final String COLUMN_SEARCH_STRING = "search_string";
    public static final String USER_ID = "user_id";

    /**
     * Maximum history per user. For example, with five stored strings, adding a sixth deletes the
     * lowest _id and inserts, leaving five.
     */
    public static final int LIMIT = 5;

    public static final String createTableSql() {
        final StringBuilder createSql = new StringBuilder();
        createSql.append("CREATE TABLE ").append(TABLE_NAME).append(" ( ")
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
                .append(COLUMN_SEARCH_STRING).append(" TEXT, ")
                .append(USER_ID).append(" VARCHAR(50) ")
                .append(" ) ");
        return createSql.toString();
    }

    public static SearchRecordDao getInstance(Context context) {
        if (null == instance) {
            instance = new SearchRecordDao(context);
            instance.openDatabase();
        }
        return instance;
    }

    private SearchRecordDao(Context context) {
        super(context);
    }

    // Condition on the current user; the user id is bound as the first argument
    private static String buildUserCondition(){
    	StringBuilder builder = new StringBuilder();
    	builder.append(USER_ID);
    	builder.append(" =? ");
    	return builder.toString();
    }
    
    public final void addSearch(String search) {

        try {
            final ArrayList<String> records = getSearchHistory();
            boolean hasInsert = true;
            // Exact, case-sensitive match against the existing history. A repeated search is
            // neither inserted nor moved to the front.
            for(int i=0;i<records.size();i++){
            	String record = records.get(i);
            	if(record.equals(search)){
            		hasInsert = false;
            		break;
            	}
            }
            if(!hasInsert){
            	return;
            }
            if (records != null && records.size() >= LIMIT) {
                try {
                    final StringBuilder where = new StringBuilder();
                    where.append(buildUserCondition()).append(" AND ").append(BaseColumns._ID).append(" =? ");
                    database.delete(TABLE_NAME, where.toString(), new String[] {
                        AppUtils.getUserId(), getOldestId()
                    });
                } catch (Exception e) {
                    // This inner catch lets the insert below still run when eviction fails, so the
                    // history can then hold one more than LIMIT rows.
                    handleError(e);
                }
            }

            final ContentValues values = new ContentValues();
            values.put(COLUMN_SEARCH_STRING, search);
            values.put(USER_ID, AppUtils.getUserId());
            database.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            handleError(e);
        }
    }

    public final ArrayList<String> getSearchHistory() {
        Cursor cursor = null;
        final ArrayList<String> records = new ArrayList<String>();
        try {
        	// _id DESC returns the most recently inserted search first.
        	String sql = "SELECT * FROM "+TABLE_NAME+" WHERE "+buildUserCondition()+" ORDER BY _id DESC";
            cursor = database.rawQuery(sql, new String[] { AppUtils.getUserId() });
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        records.add(cursor.getString(cursor
                                .getColumnIndex(COLUMN_SEARCH_STRING)));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            handleError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Never null: on error or no rows, the list is simply empty.
        return records;
    }

    private String getOldestId() {
        String id = null;
        Cursor cursor = null;
        try {
        	// limit 0,1 returns at most the single lowest _id, so the loop below runs at most
        	// once.
        	String sql = "SELECT * FROM "+TABLE_NAME+" WHERE "+buildUserCondition()+" ORDER BY "+BaseColumns._ID+" ASC limit 0,1";
            cursor = database.rawQuery(sql, new String[] { AppUtils.getUserId() });
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            handleError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when the user has no rows or the query fails.
        return id;
    }

}
