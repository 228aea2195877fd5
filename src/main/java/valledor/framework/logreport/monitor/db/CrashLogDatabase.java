/*
 * Stores crash records in one SQLite table and tracks which have been uploaded through an ispost
 * flag. getInstance reuses a single helper held in a static field. getUnpostedLogs reads every row
 * with ispost 0 into CrashLogEntry objects. markPosted sets the flag to 1 for the given ids inside
 * one transaction.
 */
package valledor.framework.logreport.monitor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import valledor.framework.logreport.monitor.model.CrashLogEntry;

public final class CrashLogDatabase
extends SQLiteOpenHelper
{
  private final String tag = "MonitorDb";
  private final String tableName = "CrashError";
  private static CrashLogDatabase instance;
  
  private CrashLogDatabase(Context ctx)
  {
    // Schema version 1; raising this number makes SQLiteOpenHelper call onUpgrade.
    super(ctx, "saf_framework_logreport.db", null, 1);
  }
  
  public static CrashLogDatabase getInstance(Context ctx)
  {
    if (instance == null) {
      instance = new CrashLogDatabase(ctx);
    }
    return instance;
  }
  
  public final void onCreate(SQLiteDatabase db)
  {
    try
    {
      StringBuilder sql = new StringBuilder();
      // ispost has no default. A row inserted without it holds NULL, which does not match "ispost
      // = 0", so queryUnposted never returns that row.
      sql.append("create table CrashError").append("(_id INTEGER primary key autoincrement,").append("errorCode varchar(10),").append("PhoneNumber varchar(20),").append("CrashLog text,").append("MusicDownError_NowDate varchar(50),").append("ispost int);");
      db.execSQL(sql.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // Drops the table and every stored record, then recreates the table empty.
    db.execSQL("drop table if exists CrashError");
    onCreate(db);
  }
  
  private List queryUnposted()
  {
    Cursor cursor = null;
    List list = new ArrayList();
    SQLiteDatabase db = getReadableDatabase();
    try
    {
      cursor = db.rawQuery("select * from CrashError where ispost = 0", null);
      if (cursor != null)
      {
        while (cursor.moveToNext())
        {
          String errorCode = cursor.getString(cursor.getColumnIndexOrThrow("errorCode"));
          String phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber"));
          String crashLog = cursor.getString(cursor.getColumnIndexOrThrow("CrashLog"));
          String nowDate = cursor.getString(cursor.getColumnIndexOrThrow("MusicDownError_NowDate"));
          // The autoincrement key is stored on the entry as a String id.
          int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
          CrashLogEntry entry = new CrashLogEntry();
          entry.setId(String.valueOf(id));
          entry.setErrorCode(errorCode);
          entry.setCrashLog(crashLog);
          entry.setPhoneNumber(phoneNumber);
          entry.setNowDate(nowDate);
          list.add(entry);
        }
        // The finally block closes the cursor both on this return and on any exception.
        return list;
      }
    }
    finally
    {
      if (cursor != null) {
        cursor.close();
      }
    }
    return list;
  }
  
  public final void markPosted(Integer... postedIds)
  {
    SQLiteDatabase db = getWritableDatabase();
    db.beginTransaction();
    try
    {
      StringBuffer tb = new StringBuffer();
      Integer[] arrayOfInteger = postedIds;
      // At least one id is required. With none, deleteCharAt(-1) throws before the update runs,
      // and the transaction ends without being marked successful.
      int i = postedIds.length;
      for (int j = 0;; j++)
      {
        if (j >= i)
        {
          // Removes the trailing comma. For example, ids 3 and 7 give "3,7" and the clause "_id in
          // (3,7)".
          tb.deleteCharAt(tb.length() - 1);
          String p = tb.toString();
          Log.e("MonitorDb", "params-->" + p);
          StringBuilder sql = new StringBuilder();
          sql.append("update CrashError").append(" set ").append("ispost = ?").append(" where ").append("_id in (" + p + ")");
          // Only the flag value 1 is bound as a parameter. The ids come from Integer values and
          // are written into the SQL text.
          db.execSQL(sql.toString(), new Object[] { Integer.valueOf(1) });
          db.setTransactionSuccessful();
          break;
        }
        int id = arrayOfInteger[j].intValue();
        tb.append(id).append(",");
      }
    } finally {
      // If setTransactionSuccessful has not run, endTransaction rolls the update back.
      db.endTransaction();
    }
  }
  
  public final List getUnpostedLogs()
  {
    return queryUnposted();
  }
}
