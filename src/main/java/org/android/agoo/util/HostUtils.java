package org.android.agoo.util;

/**
 * Timeouts for the network the push connection goes through.
 */
public final class HostUtils {

	/**
	 * Doubled behind a WAP gateway (a host or APN name holding "wap"), which answers slower;
	 * unchanged otherwise.
	 */
	public static long adjustForHost(long timeInMills, String host) {
		if (host != null && host.toLowerCase().contains("wap")) {
			return timeInMills * 2;
		}
		return timeInMills;
	}
}
