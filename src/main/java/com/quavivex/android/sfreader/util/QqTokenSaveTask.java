/*
 * Pooled task that writes a QQ token set to SharedPreferences and then updates the server binding
 * of type "2", the code syncTokensFromServer matches for QQ records. It works for the user id
 * captured when saveQqToken created it.
 */
package com.quavivex.android.sfreader.util;

import android.text.TextUtils;

import com.quavivex.android.core.PooledTask;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;

final class QqTokenSaveTask extends PooledTask {
	private final String token, secret, userid, nickname, id;

	final ShareTokenManager owner;

	QqTokenSaveTask(ShareTokenManager shareTokenManager, String token2,
			String secret, String userid, String nickname, String id2) {
		super();
		owner = shareTokenManager;
		token = token2;
		this.secret = secret;
		this.userid = userid;
		this.nickname = nickname;
		id = id2;
	}

	@Override
	public final void onStart() {
		owner.persistQqToken(token, secret, userid, nickname, id);
		// An empty token clears the binding. The server binding is removed instead of created,
		// while the empty values are still persisted by the line above.
		if (TextUtils.isEmpty(token)) {
			SfReaderDataProcess.getInstance(owner.context).removeBound("2");
		} else {
			SfReaderDataProcess.getInstance(owner.context).bindUser("2", token,
					secret, nickname, userid);
		}
	}
}
