/*
 * Exposes the bookmarks table of the shared SQLite database through Android's content-provider
 * interface. A static UriMatcher sorts each URI into the whole table (code 1) or one row by
 * numeric id (code 2), and query, update and delete branch on that code, while insert accepts only
 * code 1. Each data operation gets its database from the DBHelper built in onCreate, so onCreate
 * must run first. Writes that get past their database call send notifyChange, so cursors
 * registered by query reload.
 */
package com.quavivex.android.sfreader.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.quavivex.android.util.Logger2;

/**
 * 书签提供者
 */
public class BookmarkProvider extends ContentProvider {

    // 1: 书签列表，2: 单个书签
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // Code 1 addresses the whole table and code 2 one row; the # wildcard matches only a
        // numeric segment, so the id later spliced into SQL is made of digits.
        uriMatcher.addURI("com.quavivex.android.AIReader.provider.BookmarkProvider",
                "bookmarks", 1);
        uriMatcher.addURI("com.quavivex.android.AIReader.provider.BookmarkProvider",
                "bookmarks/#", 2);
    }
    
    /**
     * Created in onCreate; each operation asks it for a readable or writable database instead of
     * holding one here.
     */
    private DBHelper dbHelper;

    @Override
    public boolean onCreate() {
    	dbHelper = new DBHelper(getContext());
        Logger2.logFileWithTag("Download Provider", "onCreate");
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String type;
        switch (uriMatcher.match(uri)) {
        case 1:
            type = "vnd.android.cursor.dir/vnd.quavivex.hd.bookmark";
            break;
        case 2:
            type = "vnd.android.cursor.item/vnd.quavivex.hd.bookmark";
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return type;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // An optional limit parameter, as in bookmarks?limit=20, becomes the SQL LIMIT; when
        // absent it is null and no limit applies.
        String limit = uri.getQueryParameter("limit");
        switch (uriMatcher.match(uri)) {
        case 1:
            qb.setTables("bookmarks");
            break;
        case 2:
            qb.setTables("bookmarks");
            // Segment 0 is bookmarks and segment 1 the id; appendWhere joins this test to any
            // caller selection with AND.
            qb.appendWhere("_id=" + uri.getPathSegments().get(1));
            break;
        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Without a caller sort order the newest rows, by descending _id, come first.
        String orderBy = TextUtils.isEmpty(sortOrder) ? "_id DESC" : sortOrder;
        Cursor ret = null;
        
    	try {
    		ret = qb.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, orderBy, limit);
    		// Registering the request URI lets this cursor hear later notifyChange calls from
    		// insert, update or delete.
    		ret.setNotificationUri(getContext().getContentResolver(), uri);
		} catch (Exception e) {
			// Any failure, from opening the database to running the query, yields null rather than
			// an exception, so callers must check the cursor.
			ret = null;
		}
    	
        return ret;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long rowID = 0;
        Uri ret = null;
        try {
        	SQLiteDatabase db = dbHelper.getWritableDatabase();
        	// db.insert returns -1 on failure, so only a positive row id produces a result URI and
        	// a notification; e.g. id 12 gives BookmarkColumns.CONTENT_URI with /12 appended.
        	rowID = db.insert("bookmarks", "", initialValues);
        	if (rowID > 0) {
                ret = ContentUris.withAppendedId(BookmarkColumns.CONTENT_URI, rowID);
                getContext().getContentResolver().notifyChange(ret, null);
        	}
		} catch (Exception e) {
			
		}
        if (ret != null) {
            return ret;
        }
        // A non-positive row id and a swallowed exception both end here, so every failed insert
        // surfaces as SQLException.
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    	int count =0;
        try {
        	SQLiteDatabase db = dbHelper.getWritableDatabase();
        	switch (uriMatcher.match(uri)) {
        	case 1:
        		count = db.update("bookmarks", values, selection, selectionArgs);
        		break;
        	case 2:
        		// For bookmarks/5 with selection title=? the clause becomes _id=5 AND (title=?);
        		// the parentheses keep an OR in the caller's selection from escaping the id test.
        		String segment = uri.getPathSegments().get(1);
        		StringBuilder where = new StringBuilder();
        		where.append("_id=" + segment);
        		if (!TextUtils.isEmpty(selection)) {
        			where.append(" AND (").append(selection).append(")");
        		}
        		count = db.update("bookmarks", values, where.toString(), selectionArgs);
        		break;
        	default:
        		// Thrown inside the try, so an unknown URI is logged and reported as 0 rows rather
        		// than propagated.
        		throw new IllegalArgumentException("Unknown URI " + uri);
        	}
        	// Listeners are notified whenever the update ran, even when it matched no rows.
        	getContext().getContentResolver().notifyChange(uri, null);
		} catch (Exception e) {
			Logger2.logErrorWithTag("BookmarkProvider", "update: "+e.getMessage());
			count = 0;
		}
       
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
    	int count = 0;
    	
    	try {
    		SQLiteDatabase db = dbHelper.getWritableDatabase();
    		switch (uriMatcher.match(uri)) {
    		case 1:
    			count = db.delete("bookmarks", selection, selectionArgs);
    			break;
    		case 2:
    			// Same clause building as update: bookmarks/5 with selection a=? deletes only rows
    			// where _id=5 AND (a=?).
    			String segment = uri.getPathSegments().get(1);
    			StringBuilder where = new StringBuilder();
    			where.append("_id=" + segment);
    			if (!TextUtils.isEmpty(selection)) {
    				where.append(" AND (").append(selection).append(")");
    			}
    			count = db.delete("bookmarks", where.toString(), selectionArgs);
    			break;
    		default:
    			throw new IllegalArgumentException("Unknown URI " + uri);
    		}
    		getContext().getContentResolver().notifyChange(uri, null);
    	} catch (Exception e) {
    		Logger2.logErrorWithTag("BookmarkProvider", "delete: "+e.getMessage());
    		// Any failure reports 0 deleted rows and sends no notification, because notifyChange
    		// sits after the delete inside the try.
    		count = 0;
    	}
    	
        return count;
    }
}
