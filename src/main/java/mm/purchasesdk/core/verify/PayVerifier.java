package mm.purchasesdk.core.verify;

import android.content.Context;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.quavivex.security.codec.Base64Codec;

import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.util.LogUtil;

/**
 * Checks a billing authorisation: "AppID=..&OrderID=..&...&MAC=m", where m is
 * Base64(HMAC-SHA1(key, everything before "&MAC=")). It holds only if the MAC matches and it
 * names the request's app and the order.
 */
public final class PayVerifier {
	/** The authorisation holds. */
	public static final int VERIFIED = 104;
	/** No authorisation, or no key to check it with. */
	public static final int MISSING = 241;
	/** The authorisation does not hold. */
	public static final int INVALID = 242;

	public static int verify(Context context, String content, String key, String orderId, PayCallback request) {
		if (content == null || content.length() == 0 || key == null || key.length() == 0) {
			return MISSING;
		}
		int macAt = content.lastIndexOf("&MAC=");
		if (macAt < 0) {
			return INVALID;
		}
		String body = content.substring(0, macAt);
		byte[] mac = Base64Codec.decode(content.substring(macAt + "&MAC=".length()));
		try {
			Mac hmac = Mac.getInstance("HmacSHA1");
			hmac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			if (mac == null || !MessageDigest.isEqual(mac, hmac.doFinal(body.getBytes("UTF-8")))) {
				return INVALID;
			}
		} catch (Exception e) {
			LogUtil.exception("PayVerifier", "cannot check the authorisation", e);
			return INVALID;
		}
		String appId = null;
		String order = null;
		for (String field : body.split("&")) {
			if (field.startsWith("AppID=")) {
				appId = field.substring("AppID=".length());
			} else if (field.startsWith("OrderID=")) {
				order = field.substring("OrderID=".length());
			}
		}
		if (appId == null || !appId.equals(request.getAppId()) || order == null || !order.equals(orderId)) {
			return INVALID;
		}
		return VERIFIED;
	}
}
