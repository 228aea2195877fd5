package mm.purchasesdk.core.util;

/**
 * Level-numbered logging: 0 is debug, anything else an error. Goes through LogUtil.
 */
public final class DebugLog {

	public static void log(int level, String tag, String msg) {
		if (level == 0) {
			LogUtil.debug(tag, msg);
		} else {
			LogUtil.error(tag, msg);
		}
	}

	public static void logException(String tag, String msg, Exception e) {
		LogUtil.exception(tag, msg, e);
	}
}
