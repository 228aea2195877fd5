/*
 * Provides two static helpers. verifySignature checks a signature over some data using the public
 * key taken from an X.509 certificate given as bytes. cleanBase64 checks that a byte array holds
 * only base64 text and strips its whitespace.
 */
package mm.purchasesdk.fingerprint;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class SignatureVerifier {

	/**
	 * Returns 0 if the signature verifies, 1 otherwise.
	 */
	public static int verifySignature(String algName, byte[] publicKey,
			byte[] signedData, byte[] signature) {
		// The result starts as failure, so any exception is swallowed and reported as 1. This
		// covers an unparsable certificate, an unknown algorithm or a bad key.
		int returnValue = 1;
		try {
			// The publicKey bytes must be an encoded X.509 certificate, because they are parsed by
			// CertificateFactory and not as a bare key.
			InputStream is = new ByteArrayInputStream(publicKey);
			X509Certificate cert = (X509Certificate) CertificateFactory
					.getInstance("X.509").generateCertificate(is);
			PublicKey pubKey = cert.getPublicKey();
			Signature sigObj = Signature.getInstance(algName);
			sigObj.initVerify(pubKey);
			sigObj.update(signedData);
			returnValue = sigObj.verify(signature) ? 0 : 1;
		} catch (Throwable e) {
		}
		return returnValue;
	}

	/**
	 * Returns null if the input holds a character outside the base64 alphabet,
	 * else the input without spaces and line breaks.
	 */
	public static byte[] cleanBase64(byte[] raw) {
		byte[] ret = null;
		String rawBitMap = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789/+= \r\n-";
		int i = 0;
		// Rejects the whole input on any byte outside the alphabet plus space, CR, LF and '-'.
		// Negative bytes never match and are also rejected. An empty array passes and gives an
		// empty array.
		while (i < raw.length) {
			if (rawBitMap.indexOf(raw[i]) == -1) {
				return null;
			} else
				i++;
		}
		StringBuffer cookedStr = new StringBuffer(raw.length);
		// After the check every byte is ASCII, so the platform default charset decodes them one to
		// one.
		String rawStr = new String(raw);
		// Drops only space, CR and LF, so '-' stays in the output. For example, "ab c\r\n="
		// becomes "abc=".
		for (i = 0; i < rawStr.length(); i++) {
			if (rawStr.charAt(i) == ' ' || rawStr.charAt(i) == '\r'
					|| rawStr.charAt(i) == '\n')
				continue;
			cookedStr.append(rawStr.charAt(i));
		}
		ret = cookedStr.toString().getBytes();
		return ret;
	}
}
