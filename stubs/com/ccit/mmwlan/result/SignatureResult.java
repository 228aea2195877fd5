// Stand-in for the CCIT signing SDK (com.ccit.mmwlan.result.SignatureResult): no Maven registry serves it.
// The outcome of a signing request: code 0 is success, anything else a failure.
package com.ccit.mmwlan.result;

public class SignatureResult {

	/** No signing service in this build. */
	public static final int CODE_NO_SERVICE = -1;

	private final int code;

	public SignatureResult(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
