package valledor.framework.logreport.monitor.collect;

/**
 * The times, as "MM-dd HH:mm:ss", around a crash that a CrashLogCollector keeps logcat lines for.
 */
final class TimeWindow
{
  final CrashLogCollector collector;
  String baseTime;
  String upTime;
  String downTime;
  
  TimeWindow(CrashLogCollector collector)
  {
    this.collector = collector;
  }
}
