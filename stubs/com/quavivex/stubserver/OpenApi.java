/*
 * Stand-in for the app's servers: placeholder, being written.
 */
package com.quavivex.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class OpenApi {

	static final String BASE = "/openapi";

	private final StubData data;

	OpenApi(StubData data) {
		this.data = data;
	}

	void serve(HttpExchange exchange) throws IOException {
		StubServer.sendNotFound(exchange);
	}
}
