package im.yixin.sdk.util;

import im.yixin.sdk.channel.ChannelUtil;

public final class StringUtil {
	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * True when the text holds something besides blanks.
	 */
	public static boolean isNotBlank(String str) {
		return !ChannelUtil.isBlank(str);
	}
}
