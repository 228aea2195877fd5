// Stand-in for the CCIT signing SDK (com.ccit.mmwlan.mobile.MobileSignService): no Maven registry serves it.
// Signing is not rebuilt: every signature request fails, and there is no state to reset.
package com.ccit.mmwlan.mobile;

import com.ccit.mmwlan.result.SignatureResult;

import org.apache.http.HttpHost;

public class MobileSignService {

	private MobileSignService() {
	}

	public static SignatureResult generateSidSignature(String appId, HttpHost proxy) {
		return new SignatureResult(SignatureResult.CODE_NO_SERVICE);
	}

	public static void reset() {
	}
}
