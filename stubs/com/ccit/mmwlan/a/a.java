// Stand-in for the obfuscated certificate request result of the CCIT signing SDK (com.ccit.mmwlan.a.a): no
// Maven registry serves it. Twin of com.ccit.mmwlan.result.SignatureResult: b() is its code, 0 for success.
package com.ccit.mmwlan.a;

import com.ccit.mmwlan.result.SignatureResult;

public class a extends SignatureResult {

	public a(int code) {
		super(code);
	}

	public int b() {
		return getCode();
	}
}
