/*
 * Holds a shared instance that SinaLoginWebViewClient creates on demand.
 */
package com.quavivex.android.network;

public final class SinaClient {

	public static SinaClient instance;
}
