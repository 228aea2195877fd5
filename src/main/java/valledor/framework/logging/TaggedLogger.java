/*
 * Keeps one cached logger per tag, and each logger prefixes a message with the current thread's
 * name and its own tag. error() sends that text to the Android log at error level under one fixed
 * log tag, and does so only while OrderMonthCommand.DEBUG is true.
 */
package valledor.framework.logging;

import android.util.Log;

import java.util.Hashtable;

public final class TaggedLogger
{
  /**
   * Maps each tag to its logger. Because this is a Hashtable, a null tag makes getInstance throw a
   * NullPointerException.
   */
  private static Hashtable instances = new Hashtable();
  private String tag = null;
  
  private TaggedLogger(String tag)
  {
    this.tag = tag;
  }
  
  public static TaggedLogger getInstance(String tag)
  {
    // On the first call for a tag, a new logger is created and stored; later calls with an equal
    // tag return that same instance.
    TaggedLogger logger = (TaggedLogger)instances.get(tag);
    if (logger == null)
    {
      logger = new TaggedLogger(tag);
      instances.put(tag, logger);
    }
    return logger;
  }
  
  public final void trace(String msg) {
    if (OrderMonthCommand.DEBUG) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("{Thread:").append(Thread.currentThread().getName()).append("}[").append(tag).append(":] ").append(msg);
    }
  }
  
  public final void debug(String msg) {
    if (OrderMonthCommand.DEBUG) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("{Thread:").append(Thread.currentThread().getName()).append("}[").append(tag).append(":] ").append(msg);
    }
  }
  
  public final void error(String msg) {
    if (OrderMonthCommand.DEBUG) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("{Thread:").append(Thread.currentThread().getName()).append("}[").append(tag).append(":] ").append(msg);
      // Produces text such as "{Thread:main}[Net:] timeout". The logger's own tag appears only
      // inside the message, not as the log tag.
      Log.e("[SAF_FRAMEWORK_IAP]", stringBuilder.toString());
    }
  }
}
