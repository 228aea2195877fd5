/*
 * Holds the Weibo API and upload base addresses and the authorization URL, with a lazily created,
 * synchronized singleton.
 */
package com.quavivex.android.sfreader.comm.weibo.sina;

import com.quavivex.android.network.SinaConfig;
import com.quavivex.android.sfreader.net.HttpConnectBase;

/**
 * 新浪微博的接口地址和授权页地址
 */
public class UserManager {

	/** 接口地址 */
	public static final String API_BASE_URL = SinaConfig.baseUrl;

	/** 上传图片的接口地址 */
	public static final String UPLOAD_BASE_URL = HttpConnectBase.server("https://upload.api.weibo.com/2/");

	private static UserManager instance;

	/**
	 * Protected so the subclasses in the share and user packages can extend it; getInstance still
	 * creates only this base type.
	 */
	protected UserManager() {
	}

	public static synchronized UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}

	/**
	 * 授权页地址，授权后跳转的地址中带有令牌
	 */
	public static String getAuthUrl() {
		return SinaConfig.getAuthorizeUrl();
	}
}
