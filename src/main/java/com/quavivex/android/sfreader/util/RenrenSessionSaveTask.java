/*
 * Pooled task that persists a Renren session set through ShareTokenManager and then updates the
 * server binding of type "3", the code syncTokensFromServer matches for Renren records. The id
 * field is the user id read when saveRenrenSession ran, so it names the account the values are
 * stored under.
 */
package com.quavivex.android.sfreader.util;

import android.text.TextUtils;

import com.quavivex.android.core.PooledTask;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;

final class RenrenSessionSaveTask extends PooledTask {
	private final String token, sessionSecret, userid, username, id;

	final ShareTokenManager owner;

	RenrenSessionSaveTask(ShareTokenManager shareTokenManager, String token2,
			String sessionSecret, String userid, String username, String id2) {
		super();
		owner = shareTokenManager;
		token = token2;
		this.sessionSecret = sessionSecret;
		this.userid = userid;
		this.username = username;
		id = id2;
	}

	@Override
	public final void onStart() {
		owner.persistRenrenSession(token, sessionSecret, userid, username, id);
		// An empty session key means unbinding. The server binding is removed rather than created,
		// though the empty values were already persisted.
		if (TextUtils.isEmpty(token)) {
			SfReaderDataProcess.getInstance(owner.context).removeBound("3");
		} else {
			SfReaderDataProcess.getInstance(owner.context).bindUser("3", token,
					sessionSecret, username, userid);
		}
	}
}
