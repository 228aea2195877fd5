/*
 * Copies one server binding record into ShareTokenManager's in-memory token cache under the QQ
 * keys of the user id it was given. It leaves SharedPreferences alone; syncTokensFromServer
 * persists the record separately.
 */
package com.quavivex.android.sfreader.util;

import com.quavivex.android.sfreader.model2.ProductInfo;

final class QqTokenCacheTask implements Runnable {
	private final String id;
	private final ProductInfo mProductInfo;
	final ShareTokenManager owner;

	QqTokenCacheTask(ShareTokenManager shareTokenManager, String id2,
			ProductInfo mProductInfo2) {
		super();
		owner = shareTokenManager;
		id = id2;
		mProductInfo = mProductInfo2;
	}

	@Override
	public void run() {
		// The field mapping matches the persistQqToken call in syncTokensFromServer: price is the
		// token, unit the secret, description the user id and id the nickname.
		owner.tokenCache.put(
				ShareTokenManager.KEY_WEIBO_QQ_TOKEN_ + id, mProductInfo.price);
		owner.tokenCache.put(
				ShareTokenManager.KEY_WEIBO_QQ_TOKEN_SECRET_ + id, mProductInfo.unit);
		owner.tokenCache.put(
				ShareTokenManager.KEY_WEIBO_QQ_USER_ID_ + id, mProductInfo.description);
		owner.tokenCache.put(
				ShareTokenManager.KEY_WEIBO_QQ_NICKNAME_ + id, mProductInfo.id);
	}
}
