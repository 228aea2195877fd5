// Stand-in for the obfuscated certificate service of the CCIT signing SDK (com.ccit.mmwlan.a.b): no Maven
// registry serves it. Signing is not rebuilt: the phone never holds a certificate (c() is not 0) and every
// certificate request fails.
package com.ccit.mmwlan.a;

import com.ccit.mmwlan.result.SignatureResult;

import org.apache.http.HttpHost;

public class b {

	private b() {
	}

	/** 0 when the phone holds a certificate. */
	public static int c() {
		return SignatureResult.CODE_NO_SERVICE;
	}

	/** Asks for a certificate for the app, through the proxy when it is not null. */
	public static a a(String appId, HttpHost proxy) {
		return new a(SignatureResult.CODE_NO_SERVICE);
	}
}
