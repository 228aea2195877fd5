/*
 * Serializable holder for an error message, the time it was recorded, and a detail that the
 * two-argument constructor leaves null.
 */
package valledor.framework.logreport.monitor;

import java.io.Serializable;

public final class ErrorInfo
implements Serializable
{
  public String message;
  public String time;
  public String detail;
  
  public ErrorInfo() {}
  
  public ErrorInfo(String message, String time)
  {
    this.message = message;
    this.time = time;
    this.detail = null;
  }
}
