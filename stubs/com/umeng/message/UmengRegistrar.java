// Stand-in for the Umeng push SDK (com.umeng.message.UmengRegistrar): no Maven registry serves it.
// The device never registers, so it has no device token: the id is empty, as the SDK gives before registration.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	private UmengRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}
}
