/*
 * Pooled task that persists a Sina token set through ShareTokenManager and then binds or unbinds
 * the server binding of type "1" for the user id captured when saveSinaToken ran.
 */
package com.quavivex.android.sfreader.util;

import android.text.TextUtils;

import com.quavivex.android.core.PooledTask;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;

final class SinaTokenSaveTask extends PooledTask {
	private final String token, userid, nickname, id;

	final ShareTokenManager owner;

	SinaTokenSaveTask(ShareTokenManager shareTokenManager, String token2,
			String userid2, String nickname2, String id2) {
		super();
		owner = shareTokenManager;
		token = token2;
		userid = userid2;
		nickname = nickname2;
		id = id2;
	}

	@Override
	public final void onStart() {
		owner.persistSinaToken(token, userid, nickname, id);
		if (TextUtils.isEmpty(token)) {
			SfReaderDataProcess.getInstance(owner.context).removeBound("1");
		} else {
			// This service has no secret, so an empty string fills the secret argument that the QQ
			// and Renren tasks supply.
			SfReaderDataProcess.getInstance(owner.context).bindUser("1", token,
					"", nickname, userid);
		}
	}
}
