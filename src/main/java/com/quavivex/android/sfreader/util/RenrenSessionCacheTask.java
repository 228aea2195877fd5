/*
 * Copies one server binding record into ShareTokenManager's in-memory cache under the Renren
 * session keys of the given user id. It does not write SharedPreferences; syncTokensFromServer
 * persists the same record itself.
 */
package com.quavivex.android.sfreader.util;

import com.quavivex.android.sfreader.model2.ProductInfo;

final class RenrenSessionCacheTask implements Runnable {
	private final String id;
	private final ProductInfo mProductInfo;
	final ShareTokenManager owner;

	RenrenSessionCacheTask(ShareTokenManager shareTokenManager, String id2,
			ProductInfo mProductInfo2) {
		super();
		owner = shareTokenManager;
		id = id2;
		mProductInfo = mProductInfo2;
	}

	@Override
	public void run() {
		// The fields map as in the persistRenrenSession call of syncTokensFromServer: price is the
		// session key, unit the secret, description the user id and id the username.
		owner.tokenCache.put(
				ShareTokenManager.KEY_RENREN_SESSION_KEY_ + id, mProductInfo.price);
		owner.tokenCache.put(
				ShareTokenManager.KEY_RENREN_SESSION_SECRET_ + id, mProductInfo.unit);
		owner.tokenCache.put(
				ShareTokenManager.KEY_RENREN_USER_ID_ + id, mProductInfo.description);
		owner.tokenCache.put(
				ShareTokenManager.KEY_RENREN_USERNAME_ + id, mProductInfo.id);
	}
}
