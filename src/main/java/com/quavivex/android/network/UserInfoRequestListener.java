/*
 * Turns a QQ user info reply into one callback: onError after an IO failure, a 404, a body that is
 * not JSON, or any ret but 0.
 */
package com.quavivex.android.network;

import com.quavivex.android.user.UserInfo2;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析QQ用户信息应答，ret为0时把昵称和三种尺寸的头像交给回调
 */
final class UserInfoRequestListener extends BaseRequestListener {

	private final ResultCallback callback;

	UserInfoRequestListener(ResultCallback callback) {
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
		try {
			JSONObject json = new JSONObject(response);
			// A missing ret counts as -1 and fails too.
			if (json.optInt("ret", -1) != 0) {
				callback.onError();
				return;
			}
			// optString gives "" for an absent field, so a reply with ret 0 but no nickname or
			// pictures still succeeds.
			callback.onSuccess(new UserInfo2(json.optString("nickname"), json.optString("figureurl"),
					json.optString("figureurl_1"), json.optString("figureurl_2")));
		} catch (JSONException e) {
			callback.onError();
		}
	}
}
