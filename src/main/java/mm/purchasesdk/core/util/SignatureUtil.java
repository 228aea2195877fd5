package mm.purchasesdk.core.util;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.quavivex.security.codec.Base64Codec;

/**
 * Checks the signature of a billing server response: the response carries
 * &lt;Signature&gt;Base64(HMAC-SHA1(signKey, rest))&lt;/Signature&gt;, where rest is the response
 * with that element taken out.
 */
public final class SignatureUtil {

	/**
	 * False when the response has no signature, there is no key, or the signature does not match.
	 */
	public static boolean verify(String response, String signKey) {
		if (response == null || signKey == null || signKey.length() == 0) {
			return false;
		}
		int start = response.indexOf("<Signature>");
		int end = response.indexOf("</Signature>");
		if (start < 0 || end < start) {
			return false;
		}
		String signature = response.substring(start + "<Signature>".length(), end).trim();
		String signed = response.substring(0, start) + response.substring(end + "</Signature>".length());
		byte[] expected = Base64Codec.decode(signature);
		if (expected == null) {
			return false;
		}
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(signKey.getBytes("UTF-8"), "HmacSHA1"));
			return MessageDigest.isEqual(expected, mac.doFinal(signed.getBytes("UTF-8")));
		} catch (Exception e) {
			LogUtil.exception("SignatureUtil", "cannot check signature", e);
			return false;
		}
	}
}
