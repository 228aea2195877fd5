/*
 * Subclass with its own lazily created singleton, separate from the base class instance, so it has
 * its own connector and Gson.
 */
package com.quavivex.android.sfreader.net.authorize;

/**
 * 天翼阅读开放接口，见{@link com.quavivex.android.sfreader.net.auth.AuthorizeUrlProvider}
 */
public class AuthorizeUrlProvider extends com.quavivex.android.sfreader.net.auth.AuthorizeUrlProvider {

	private static AuthorizeUrlProvider instance;

	public static synchronized AuthorizeUrlProvider getInstance() {
		if (instance == null) {
			instance = new AuthorizeUrlProvider();
		}
		return instance;
	}
}
