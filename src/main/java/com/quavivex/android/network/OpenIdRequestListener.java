/*
 * Turns a QQ openid reply into exactly one callback: onSuccess with the openid, or onError after
 * an IO failure, a 404 or a body it cannot parse.
 */
package com.quavivex.android.network;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析QQ的openid应答（形如 callback( {"client_id":"..","openid":".."} );），把openid交给回调
 */
final class OpenIdRequestListener extends BaseRequestListener {

	private final ResultCallback callback;

	OpenIdRequestListener(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onIoError(IOException e) {
		super.onIoError(e);
		callback.onError();
	}

	@Override
	public final void onResourceNotFound(FileNotFoundException e) {
		super.onResourceNotFound(e);
		callback.onError();
	}

	@Override
	public final void onSuccess(String response, Object state) {
		// Takes the span from the first '{' to the last '}', so callback( {"openid":"x"} ); parses
		// {"openid":"x"} and yields x.
		int start = response.indexOf('{');
		int end = response.lastIndexOf('}');
		try {
			if (start < 0 || end < start) {
				throw new JSONException("no json object");
			}
			JSONObject json = new JSONObject(response.substring(start, end + 1));
			// A missing openid key throws JSONException and ends in onError.
			callback.onSuccess(json.getString("openid"));
		} catch (JSONException e) {
			callback.onError();
		}
	}
}
