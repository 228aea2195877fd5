/*
 * Offers a blank-string test that trims first, and a signature builder that joins appId, the
 * number 10000, tokenKey and a fixed suffix, then digests eight characters of that text.
 */
package im.yixin.sdk.channel;

import im.yixin.util.DigestUtil;

public final class ChannelUtil {
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() <= 0;
    }

    public static byte[] buildSignature(String appId, String tokenKey) {
        StringBuffer sb = new StringBuffer(50);
        if (appId != null) {
            sb.append(appId);
        }
        sb.append(10000L);
        sb.append(tokenKey).append("wDERqmMcFVCpTr");
        return DigestUtil.digest(sb.toString().substring(1, 9).getBytes()).getBytes();
    }
}
