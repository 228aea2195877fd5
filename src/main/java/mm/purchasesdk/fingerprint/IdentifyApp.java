package mm.purchasesdk.fingerprint;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

import com.quavivex.security.codec.Base64Codec;

/**
 * The app's fingerprint: SHA-1 of its signing certificate, in Base64. gatherAppSignature binds it
 * to a product: SHA-1 over the certificate, encode, product name and UUID. Errors (getLastError):
 * 0 none, 1 not initialised, 2 certificate unreadable.
 */
final class IdentifyApp {
	private static byte[] certificate = null;
	private static String signature = null;
	private static int lastError = 1;

	static void init(Context context, String abiType, int version) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			certificate = info.signatures[0].toByteArray();
			signature = Base64Codec.encode(MessageDigest.getInstance("SHA-1").digest(certificate));
			lastError = 0;
		} catch (Exception e) {
			certificate = null;
			signature = null;
			lastError = 2;
		}
	}

	static int getLastError() {
		return lastError;
	}

	static String getAppSignature() {
		if (certificate == null) {
			lastError = 1;
			return null;
		}
		lastError = 0;
		return signature;
	}

	static void gatherAppSignature(String encode, String productName, String uuid) {
		if (certificate == null) {
			lastError = 1;
			return;
		}
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			sha1.update(certificate);
			sha1.update(String.valueOf(encode).getBytes("UTF-8"));
			sha1.update(String.valueOf(productName).getBytes("UTF-8"));
			sha1.update(String.valueOf(uuid).getBytes("UTF-8"));
			signature = Base64Codec.encode(sha1.digest());
			lastError = 0;
		} catch (Exception e) {
			lastError = 2;
		}
	}

	/**
	 * Null when the text is not Base64.
	 */
	static byte[] base64decode(String src) {
		return Base64Codec.decode(src);
	}
}
