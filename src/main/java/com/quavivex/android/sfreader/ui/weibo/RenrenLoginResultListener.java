/*
 * Receives the Renren session values and branches on the activity's loginType. For "ren_ren" it
 * defers to isRenRenLoginSuccess with a LoginResultHandler holding the same values. Otherwise it
 * saves the session directly, sets result 1 and finishes.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.text.TextUtils;

import com.quavivex.android.renren.SessionListener;
import com.quavivex.android.sfreader.util.ShareTokenManager;

final class RenrenLoginResultListener implements SessionListener {
    final RenrenTokenCallback tokenCallback;

	RenrenLoginResultListener(RenrenTokenCallback tokenCallback) {
		this.tokenCallback = tokenCallback;
	}

	@Override
	public final void onResult(Object... values) {
		if(!TextUtils.isEmpty(tokenCallback.webViewClient.activity.loginType) && tokenCallback.webViewClient.activity.loginType.equals("ren_ren")){
			tokenCallback.webViewClient.activity.isRenRenLoginSuccess((String)values[0],(String)values[1],(String)values[2],(String)values[3],new LoginResultHandler(this, values));
		}else{
			// Uses the same argument order as LoginResultHandler.onShow (values 1, 2, 0, 3), so at
			// least four values must arrive.
			ShareTokenManager.getInstance().saveRenrenSession((String)values[1], (String)values[2], (String)values[0], (String)values[3]);
			tokenCallback.webViewClient.activity.setResult(1);
			tokenCallback.webViewClient.activity.finish();
		}
	}
}
