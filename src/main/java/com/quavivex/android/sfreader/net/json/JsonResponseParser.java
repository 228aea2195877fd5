/*
 * Static helper that parses JSON into the requested type with a new Gson on each call. Only
 * results that are a BaseResponse get the errorCode check; an empty errorCode counts as success,
 * the same as "0".
 */
package com.quavivex.android.sfreader.net.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quavivex.android.sfreader.entity.BaseResponse;
import com.quavivex.android.sfreader.net.news.NewsErrorType;
import com.quavivex.android.sfreader.net.news.NewsException;

/**
 * 乐阅接口应答的JSON解析：解析失败抛出GSON_ERROR_EXCEPTION；应答带有不为"0"的errorCode时抛出
 * SERVICE_RESPONSE_ERROR_EXCEPTION，异常中带有该应答
 */
public final class JsonResponseParser {

	public static <T> T parse(String json, Class<T> type) throws NewsException {
		T result;
		try {
			result = new Gson().fromJson(json, type);
		} catch (JsonParseException e) {
			throw new NewsException(NewsErrorType.GSON_ERROR_EXCEPTION, null);
		}
		// Gson returns null for empty input, so an empty body is reported as a parse error instead
		// of being returned.
		if (result == null) {
			throw new NewsException(NewsErrorType.GSON_ERROR_EXCEPTION, null);
		}
		if (result instanceof BaseResponse) {
			String errorCode = ((BaseResponse) result).getErrorCode();
			if (!TextUtils.isEmpty(errorCode) && !"0".equals(errorCode)) {
				throw new NewsException(NewsErrorType.SERVICE_RESPONSE_ERROR_EXCEPTION, (BaseResponse) result);
			}
		}
		return result;
	}
}
