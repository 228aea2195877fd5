package com.quavivex.android.social.network;

import com.quavivex.android.network.BaseRequestListener;
import com.quavivex.android.network.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads the Sina Weibo users/show answer and hands the user's screen name to the callback; an
 * error answer ("error_code") or an unreadable one is reported as onError.
 */
public class ResultRequestListener extends BaseRequestListener {

	private final ResultCallback callback;

	public ResultRequestListener(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onIoError(IOException e) {
		super.onIoError(e);
		callback.onError();
	}

	@Override
	public void onResourceNotFound(FileNotFoundException e) {
		super.onResourceNotFound(e);
		callback.onError();
	}

	@Override
	public void onSuccess(String response, Object state) {
		try {
			JSONObject json = new JSONObject(response);
			if (json.has("error_code")) {
				callback.onError();
				return;
			}
			String name = json.optString("screen_name");
			if (name.length() == 0) {
				name = json.optString("name");
			}
			callback.onSuccess(name);
		} catch (JSONException e) {
			callback.onError();
		}
	}
}
