/*
 * Releases the network resources behind a voice stream by shutting down an HttpClient's connection
 * manager and disconnecting an HttpURLConnection. It skips either one that is null, so one
 * releaser serves both connection paths.
 */
package com.quavivex.android.sfreader.voice;

import java.net.HttpURLConnection;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 用于Http和HttpUrl连接的释放
 */
final class ConnectionReleaser implements Releasable {
	private final DefaultHttpClient httpClient;
	private final HttpURLConnection connection;

	ConnectionReleaser(DefaultHttpClient httpClient, HttpURLConnection connection) {
		this.httpClient = httpClient;
		this.connection = connection;
	}

	/* (non-Javadoc)
	 * @see com.quavivex.android.sfreader.voice.Releasable#release()
	 */
	@Override
	public final void release(){
		if (httpClient != null){
			httpClient.getConnectionManager().shutdown();
		}
		if (connection != null){
			connection.disconnect();
		}
	}
}
