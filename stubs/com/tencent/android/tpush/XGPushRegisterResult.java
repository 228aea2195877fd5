// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushRegisterResult): no Maven registry serves it.
// The outcome of a push registration: the device token.
package com.tencent.android.tpush;

public class XGPushRegisterResult {

	private String token = "";

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "XGPushRegisterResult [token=" + token + "]";
	}
}
