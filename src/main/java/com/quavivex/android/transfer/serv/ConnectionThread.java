package com.quavivex.android.transfer.serv;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpService;

/**
 * 处理一个远程连接上的请求，直到连接关闭
 */
final class ConnectionThread extends Thread {

	private final HttpService httpService;
	private final DefaultHttpServerConnection connection;
	private final ServerListener listener;

	ConnectionThread(HttpService httpService, DefaultHttpServerConnection connection, ServerListener listener) {
		this.httpService = httpService;
		this.connection = connection;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			while (WebServerThread.running && !Thread.interrupted() && connection.isOpen()) {
				httpService.handleRequest(connection, new BasicHttpContext());
			}
		} catch (ConnectionClosedException e) {
			// The browser closed the connection.
		} catch (IOException e) {
			// The connection broke; the browser reconnects if it needs to.
		} catch (HttpException e) {
			// A request the server does not understand ends the connection.
		} finally {
			try {
				connection.shutdown();
			} catch (IOException ignore) {
			}
		}
	}
}
