package cn.com.chinatelecom.account.service;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The authenticator an app sends with a request: HMAC-SHA1 of the request text (device number
 * followed by time stamp) under the app's own authenticator secret, in Base64.
 */
public class Cryptogram {

	public static String getEAccountAuthenticator(String data, String secret) throws GeneralSecurityException {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
			return Base64Encrypt.getBASE64_byte(mac.doFinal(data.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The same authenticator, for the account switch.
	 */
	public static String getAuthenicator(String data, String secret) throws GeneralSecurityException {
		return getEAccountAuthenticator(data, secret);
	}
}
