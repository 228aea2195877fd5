// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGPushConfig): no Maven registry serves it.
// There is no push service to configure.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	private XGPushConfig() {
	}

	public static void enableDebug(Context context, boolean debug) {
	}
}
