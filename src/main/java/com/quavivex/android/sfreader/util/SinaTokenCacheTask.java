/*
 * Copies one server binding record into ShareTokenManager's in-memory cache under the Sina keys of
 * the given user id. The matching preferences write is done separately by syncTokensFromServer.
 */
package com.quavivex.android.sfreader.util;

import com.quavivex.android.sfreader.model2.ProductInfo;

final class SinaTokenCacheTask implements Runnable {
	private final String id;
	private final ProductInfo mProductInfo;
	final ShareTokenManager owner;

	SinaTokenCacheTask(ShareTokenManager shareTokenManager, String id2,
			ProductInfo mProductInfo2) {
		owner = shareTokenManager;
		id = id2;
		mProductInfo = mProductInfo2;
	}

	@Override
	public void run() {
		// price is the token, description the user id and id the nickname, the same order passed
		// to persistSinaToken.
		owner.tokenCache.put(
				ShareTokenManager.KEY_WEIBO_SINA_TOKEN_ + id, mProductInfo.price);
		owner.tokenCache.put(
				ShareTokenManager.KEY_WEIBO_SINA_USER_ID_ + id, mProductInfo.description);
		owner.tokenCache.put(
				ShareTokenManager.KEY_WEIBO_SINA_NICKNAME_ + id, mProductInfo.id);
	}
}
