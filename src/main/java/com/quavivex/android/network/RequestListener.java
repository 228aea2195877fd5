/*
 * Receives a request's outcome: an I/O failure, a missing resource, or the response.
 */
package com.quavivex.android.network;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface RequestListener {
	public void onIoError(IOException e);

	public void onResourceNotFound(FileNotFoundException e);

	public void onSuccess(String response, Object state);
}
