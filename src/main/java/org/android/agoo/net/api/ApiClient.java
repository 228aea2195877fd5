package org.android.agoo.net.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the push server's reply: a JSON object whose "success" tells the outcome, with the payload
 * in "data" or the reason in "errorCode".
 */
public final class ApiClient {

	/**
	 * Throws JSONException when the reply is not such an object.
	 */
	public static ApiResponse send(String reply) throws JSONException {
		JSONObject json = new JSONObject(reply);
		boolean success = json.optBoolean("success", false);
		Object data = json.opt("data");
		return new ApiResponse(success, data == null ? null : data.toString(), json.optString("errorCode", ""));
	}
}
