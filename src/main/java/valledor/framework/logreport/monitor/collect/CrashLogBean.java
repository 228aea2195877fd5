package valledor.framework.logreport.monitor.collect;

/**
 * Crash row for reporting. Field names are those of CrashLogEntry with a capital first letter,
 * filled by MonitorUtils.toBean.
 */
public class CrashLogBean
{
  public String Id;
  public String ErrorCode;
  public String PhoneNumber;
  public String CrashLog;
  public String NowDate;
}
