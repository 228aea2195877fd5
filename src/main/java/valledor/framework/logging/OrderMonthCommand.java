package valledor.framework.logging;

/**
 * Debug switch of the framework's logging: TaggedLogger writes only while DEBUG is true.
 */
final class OrderMonthCommand
{
  public static boolean DEBUG = false;
}
