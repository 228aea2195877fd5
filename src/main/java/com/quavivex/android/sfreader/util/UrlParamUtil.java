package com.quavivex.android.sfreader.util;

import android.content.Context;

import com.quavivex.android.util.AppInfoProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 打开第三方页面时附在地址后的公共参数
 */
public final class UrlParamUtil {

	private UrlParamUtil() {
	}

	/**
	 * The user id (empty for a guest), the client version and the client agent as a URL query,
	 * without the leading "?": "userId=...&version=...&clientAgent=...".
	 */
	public static String getCommonParams(Context context) {
		return "userId=" + encode(AppUtils.getUserId()) + "&version=" + encode(AppInfoProvider.getVersionName(context))
				+ "&clientAgent=" + encode(AppUtils.clientAgent);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
