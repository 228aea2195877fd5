/*
 * Default RequestListener: logs I/O and not-found failures with their messages under its own tag
 * and ignores successful responses, so subclasses override only what they need.
 */
package com.quavivex.android.network;

import com.quavivex.android.util.Logger2;

import java.io.FileNotFoundException;
import java.io.IOException;

public class BaseRequestListener implements RequestListener {
	@Override
	public void onIoError(IOException e) {
		Logger2.logInfoWithTag("BaseRequestListener",
				"Network Error:" + e.getMessage());
	}

	@Override
	public void onResourceNotFound(FileNotFoundException e) {
		Logger2.logInfoWithTag("BaseRequestListener",
				"Resource not found:" + e.getMessage());
	}

	@Override
	public void onSuccess(String response, Object state) {

	}
}
