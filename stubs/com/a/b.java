// Stand-in for the obfuscated statistics class of the carrier billing SDK (com.a.b), through which
// mm.purchasesdk's StatReporter reports each billing stage: no Maven registry serves it. Like the
// other analytics stand-ins it sends nothing: every report is accepted and dropped.
package com.a;

import android.content.Context;

public final class b {

	private b() {
	}

	/** Reports the "@@"-joined data of a billing stage under its category. */
	public static void b(Context context, String category, String data) {
	}
}
