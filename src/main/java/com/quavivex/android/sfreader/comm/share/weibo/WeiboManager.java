/*
 * A lazily created singleton, plus a static getter whose authorization page URL comes straight
 * from SinaConfig.
 */
package com.quavivex.android.sfreader.comm.share.weibo;

import com.quavivex.android.network.SinaConfig;

/**
 * 新浪微博登录
 */
public final class WeiboManager {

	private static WeiboManager instance;

	private WeiboManager() {
	}

	public static synchronized WeiboManager getInstance() {
		if (instance == null) {
			instance = new WeiboManager();
		}
		return instance;
	}

	/**
	 * 登录授权页的地址（带有应用、回调地址等参数）
	 */
	public static String getWeiboParams() {
		return SinaConfig.getAuthorizeUrl();
	}
}
