/*
 * Login callbacks for the welcome screen's auto login that react only to errors: prepare, start
 * and finish do nothing, and onLoginError starts a new Leyue auto login through the LoginManager
 * singleton.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.sfreader.login.LoginCallbacks;
import com.quavivex.android.sfreader.login.LoginChannel;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.login.LoginType;

final class WelcomeAutoLoginCallback implements LoginCallbacks {
	final WelcomeActivity activity;
	
	WelcomeAutoLoginCallback(WelcomeActivity activity) {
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
    	// The last two arguments are null and "autoLogin"; WelcomeLoginCallback makes the same
    	// call with null as the last one.
    	LoginManager.getInstance().login(LoginChannel.LEYUE,LoginType.AUTO_LOGIN , null, "autoLogin");
    }
}
