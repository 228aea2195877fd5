// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushManager): no Maven registry serves it.
// Push never sends anything: registering starts no push service and reaches no server.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	private XGPushManager() {
	}

	public static void registerPush(Context context) {
	}
}
