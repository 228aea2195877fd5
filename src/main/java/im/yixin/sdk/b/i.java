package im.yixin.sdk.b;

import im.yixin.sdk.channel.ChannelUtil;

public final class i {
	/**
	 * True when the text holds something besides blanks.
	 */
	public static boolean b(String str) {
		return !ChannelUtil.isBlank(str);
	}
}
