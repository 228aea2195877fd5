/*
 * Collects the device log lines written within a few seconds of a crash and hands them to a
 * subclass. The constructor turns the crash time into a window of two seconds on either side. It
 * stores the window as text in timeWindow and as comparable integers in upLimit and downLimit.
 * run() then dumps the current logcat buffer and keeps each line whose leading timestamp converts
 * to a number within those limits. It passes the joined lines to onLogCollected.
 */
package valledor.framework.logreport.monitor.collect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import valledor.framework.logreport.monitor.MonitorUtils;

public abstract class CrashLogCollector
implements Runnable
{
  String tag = "CollectCrashLog";
  
  /**
   * The latest accepted time as the number MMddHHmmss, equal to the crash time plus two seconds;
   * downLimit is the crash time minus two seconds.
   */
  public int upLimit = 0;
  
  public int downLimit = 0;
  
  private TimeWindow timeWindow = new TimeWindow(this);
  
  // Builds a window of two seconds before and after the crash time
  public CrashLogCollector(String occurTime)
  {
    TimeWindow m_TimeWindow = timeWindow;
    // occurTime must be in fileTimeFormat (yyyyMMddHHmmss). The short format used below drops the
    // year.
    Date tempDate = MonitorUtils.parseDate(occurTime);
    SimpleDateFormat shortTimeFormat = MonitorUtils.shortTimeFormat;
    m_TimeWindow.baseTime = shortTimeFormat.format(tempDate);
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(tempDate);
    // Field 13 is Calendar.SECOND. The calendar moves to the crash time plus 2 s here, and then
    // back 4 s to the crash time minus 2 s below.
    calendar.add(13, 2);
    tempDate = calendar.getTime();
    m_TimeWindow.upTime = MonitorUtils.shortTimeFormat.format(tempDate);
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("UpLimit : ").append(m_TimeWindow.upTime);
    upLimit = parseTimeToInt(m_TimeWindow.upTime);
    stringBuilder = new StringBuilder();
    stringBuilder.append("m_UpLimit : ").append(String.valueOf(upLimit));
    calendar.add(13, -4);
    tempDate = calendar.getTime();
    m_TimeWindow.downTime = MonitorUtils.shortTimeFormat.format(tempDate);
    stringBuilder = new StringBuilder();
    stringBuilder.append("DownLimit : ").append(m_TimeWindow.downTime);
    downLimit = parseTimeToInt(m_TimeWindow.downTime);
    stringBuilder = new StringBuilder();
    stringBuilder.append("m_DownLimit : ").append(String.valueOf(downLimit));
  }
  
  // Turns "MM-dd HH:mm:ss" into the number MMddHHmmss, or 0 if it cannot
  private static int parseTimeToInt(String timeStr)
  {
    // The largest possible value, 1231235959, still fits in an int.
    int result = 0;
    if (timeStr != null) {
      StringBuilder stringBuilder;
      try
      {
        // Fixed offsets skip the separators to pick the month, day, hour, minute and second. For
        // example, "03-15 14:22:07" becomes "0315142207", which parses as 315142207.
        String temp1 = timeStr.substring(0, 2);
        String temp2 = timeStr.substring(3, 5);
        String temp3 = timeStr.substring(6, 8);
        String temp4 = timeStr.substring(9, 11);
        String temp5 = timeStr.substring(12, 14);
        stringBuilder = new StringBuilder();
        stringBuilder.append(temp1).append(temp2).append(temp3).append(temp4).append(temp5);
        timeStr = stringBuilder.toString();
        // Text that is not all digits, such as a logcat header line, gives 0 instead of a
        // NumberFormatException. A string shorter than 14 characters throws, is caught, and also
        // gives 0.
        if (isDigits(timeStr)) {
          return Integer.parseInt(timeStr);
        }
        return result;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return result;
  }
  
  private static boolean isDigits(String string)
  {
    if (string != null)
    {
      byte[] bytes = string.getBytes();
      for (int i = 0; i < bytes.length; i++) {
        // Accepts only the ASCII bytes '0' to '9'.
        if ((bytes[i] < 48) || (bytes[i] > 57)) {
          return false;
        }
      }
      return true;
    }
    return false;
  }
  
  public abstract void onLogCollected(String paramString);
  
  public void run()
  {
    Process process = null;
    InputStream iStream = null;
    try
    {
      // -d dumps the buffer and exits, so the read loop reaches end of stream. -v time starts each
      // line with "MM-dd HH:mm:ss.SSS".
      process = Runtime.getRuntime().exec("logcat -d -v time");
      iStream = process.getInputStream();
      BufferedReader buffRe = new BufferedReader(new InputStreamReader(iStream));
      StringBuffer stringBuffer = new StringBuffer();
      StringBuilder stringBuilder;
      while (true)
      {
        String line = buffRe.readLine();
        if (line == null) {
          break;
        }
        if ((line != null) && (timeWindow != null))
        {
          // The first 14 characters are the timestamp without milliseconds, which is the shape
          // parseTimeToInt expects.
          String tempTime = line.substring(0, 14);
          int tempTimeInt = parseTimeToInt(tempTime);
          // Both bounds are inclusive. A line whose prefix is not a timestamp converts to 0 and
          // falls below any nonzero downLimit.
          if ((tempTimeInt <= upLimit) && (tempTimeInt >= downLimit)) {
            stringBuffer.append(line).append("\r\n");
          }
        }
      }
      String errorLog = stringBuffer.toString();
      stringBuilder = new StringBuilder();
      stringBuilder.append("The length of the crash log is : ").append(String.valueOf(errorLog.length()));
      // Called once with all matching lines joined by CRLF, or with an empty string if none
      // matched. It is not called if reading fails with an IOException.
      onLogCollected(errorLog);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (iStream != null) {
        try {
          iStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
