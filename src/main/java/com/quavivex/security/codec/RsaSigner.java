/*
 * Signs a string with SHA1withRSA and returns the signature as Base64. The key is given as Base64
 * text of a PKCS#8 private key and decoded through Base64Codec. Any failure is printed and results
 * in null.
 */
package com.quavivex.security.codec;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * <p>
 * 为RSA签名
 * </p>
 * 
 */
public final class RsaSigner {
	
	/**
	 * 以PKCS8形式,为RSA签名
	 * @param src 待签名的字符串
	 * @param privateKey base64编码的RSA私钥
	 * @return base64编码的签名字符串
	 */
	public static String sign(String src, String privateKey) {
		try {
			// 获取私钥key
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(
					Base64Codec.decode(privateKey));
			// Only the RSA key factory is requested from the provider registered as "BC"; the
			// provider must be installed or this throws and null is returned.
			KeyFactory factory = KeyFactory.getInstance("RSA", "BC");
			PrivateKey privKey = factory.generatePrivate(spec);

			Signature signer = Signature.getInstance("SHA1WithRSA");
			signer.initSign(privKey);
			// The string is signed as its UTF-8 bytes, so a verifier must hash the same encoding.
			signer.update(src.getBytes("utf-8"));

			byte[] sign = signer.sign();
			String result = Base64Codec.encode(sign);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
