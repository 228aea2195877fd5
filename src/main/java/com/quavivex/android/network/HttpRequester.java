/*
 * Runs each GET on a new RequestThread, so get returns immediately.
 */
package com.quavivex.android.network;

import android.os.Bundle;

public final class HttpRequester {
	public final void get(String url, Bundle params, RequestListener listener) {
		new RequestThread(this, url, "GET", params, listener).start();
	}
}
