/*
 * Carries the five text values of one crash row, each set through its own setter; the class has no
 * getters, and no setter checks or changes what it stores.
 */
package valledor.framework.logreport.monitor.model;

/**
 * One row of the CrashError table.
 */
public class CrashLogEntry
{
  /**
   * Every field stays null until its setter runs.
   */
  private String id;
  private String errorCode;
  private String phoneNumber;
  private String crashLog;
  private String nowDate;
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public void setErrorCode(String errorCode)
  {
    this.errorCode = errorCode;
  }
  
  public void setPhoneNumber(String phoneNumber)
  {
    this.phoneNumber = phoneNumber;
  }
  
  public void setCrashLog(String crashLog)
  {
    this.crashLog = crashLog;
  }
  
  public void setNowDate(String nowDate)
  {
    this.nowDate = nowDate;
  }
}
