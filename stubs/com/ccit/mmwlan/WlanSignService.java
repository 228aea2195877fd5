// Stand-in for the CCIT signing SDK (com.ccit.mmwlan.WlanSignService): no Maven registry serves it.
// Signing is not rebuilt: there is no signing state to reset.
package com.ccit.mmwlan;

public class WlanSignService {

	private WlanSignService() {
	}

	public static void reset() {
	}
}
