/*
 * Login callbacks for the welcome screen that act only on failure: prepare, start and finish are
 * empty, and onLoginError starts a Leyue auto login through the LoginManager singleton.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.login.LoginCallbacks;
import com.quavivex.android.sfreader.login.LoginChannel;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.login.LoginType;

final class WelcomeLoginCallback implements LoginCallbacks {
	
	final WelcomeActivity activity;
	
	WelcomeLoginCallback(WelcomeActivity activity) {
		this.activity = activity;
	}
    @Override
    public void onLoginPrepare() {
    }

    @Override
    public void onLoginStart() {
    }

    @Override
    public void onLoginFinish() {
    }

    @Override
    public void onLoginError() {
    	// Same call as WelcomeAutoLoginCallback except that the last argument is null instead of
    	// "autoLogin".
    	LoginManager.getInstance().login(LoginChannel.LEYUE,LoginType.AUTO_LOGIN , null, null);
    }
}
