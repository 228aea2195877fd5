/*
 * Static helpers for the crash monitor. They broadcast a crash description, copy a stored crash
 * entry into a bean by reflection, write text to external storage, and format or parse times
 * through three shared date formats. sendCrashBroadcast writes its time with fileTimeFormat, and
 * parseDate reads the same format, so a timestamp made by one can be parsed by the other.
 */
package valledor.framework.logreport.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import valledor.framework.logreport.monitor.collect.CrashLogBean;
import valledor.framework.logreport.monitor.model.CrashLogEntry;

public final class MonitorUtils
{
  static String tag = "MonitorUtils";
  
  /**
   * A 14-digit timestamp; this is the only pattern parseDate accepts.
   */
  public static SimpleDateFormat fileTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
  
  public static SimpleDateFormat logTimeFormat = new SimpleDateFormat("yy-MM HH:mm:ss.SSS");
  
  /**
   * Has the same shape as the start of a logcat "-v time" line; CrashLogCollector builds its
   * window bounds with this format.
   */
  public static SimpleDateFormat shortTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
  private static OutputStream outStream;
  
  public static void sendCrashBroadcast(Context context, String error)
  {
    ErrorInfo info = new ErrorInfo(error, MonitorUtils.fileTimeFormat.format(new Date()));
    Intent intent = new Intent("saf.framework.logreport.action.SERVICE_MONITOR_CRASH_ERROR");
    StringBuffer mess = new StringBuffer();
    // The two-argument ErrorInfo constructor sets detail to null, and StringBuffer appends that as
    // the text "null", so the extra reads message-time-null.
    mess.append(info.message).append("-").append(info.time).append("-").append(info.detail);
    intent.putExtra("ERROR", mess.toString());
    context.sendBroadcast(intent);
  }
  
  // Copies each field of the entry into the bean's public field with the capitalized name
  public static CrashLogBean toBean(CrashLogEntry bs)
  {
    CrashLogBean bean = new CrashLogBean();
    Class<? extends CrashLogEntry> c = bs.getClass();
    // Reads only the fields declared on the entry's runtime class, not inherited ones.
    Field[] fields = c.getDeclaredFields();
    for (Field f : fields)
    {
      f.setAccessible(true);
      String name = f.getName();
      String s = String.valueOf(name.charAt(0));
      String rest = (String)name.subSequence(1, name.length());
      // Uppercases only the first letter, so field errorCode is copied to the bean's public field
      // ErrorCode.
      StringBuilder stringBuilder = new StringBuilder(String.valueOf(s.toUpperCase())).append(rest);
      name = stringBuilder.toString();
      try
      {
        // Any failure here is swallowed and the bean field keeps its default. Examples are a
        // non-String field (ClassCastException) or a bean with no matching public field
        // (NoSuchFieldException).
        String value = (String)f.get(bs);
        Log.e(tag, "name-->" + name);
        Field bf = bean.getClass().getField(name);
        bf.set(bean, value);
      }
      catch (Exception e)
      {}
    }
    return bean;
  }
  
  public static void writeToFile(final String data, final String filename)
  {
    final String root = 
      Environment.getExternalStorageDirectory().getAbsolutePath();
    // For filename "crash" the path is the external storage root plus "/crash.txt". Append is
    // false, so an existing file is overwritten.
    final String filePath = new StringBuilder(String.valueOf(root)).append("/").append(filename).append(".txt").toString();
    try
    {
      outStream = new FileOutputStream(filePath, false);
    } catch (Exception e) {
      e.printStackTrace();
      // If the file cannot be opened, nothing is written and the error is only printed.
      return;
    }
    try
    {
      // Encodes the text with the platform default charset.
      outStream.write(data.getBytes());
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try
      {
        outStream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
  
  public static String getAndroidVersion()
  {
    StringBuffer sb = new StringBuffer();
    // No separator is added, so the release string follows "Android" directly.
    sb.append("Android").append(Build.VERSION.RELEASE);
    return sb.toString();
  }
  
  public static String formatNow(SimpleDateFormat format)
  {
    Date date = new Date();
    String datestr = format.format(date);
    return datestr;
  }
  
  public static Date parseDate(String dateStr)
  {
    Date date = null;
    try
    {
      // The input must follow fileTimeFormat. On a ParseException the trace is printed and null is
      // returned.
      date = fileTimeFormat.parse(dateStr);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }
}
