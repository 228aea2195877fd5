package valledor.framework.logreport.monitor.http;

/**
 * Told the outcome of an HttpTask: the first response line, or the failure message (may be null).
 */
public interface HttpCallback
{
  public abstract void onSuccess(String result);
  
  public abstract void onError(String message);
}
