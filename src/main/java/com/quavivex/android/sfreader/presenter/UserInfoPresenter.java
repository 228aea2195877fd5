package com.quavivex.android.sfreader.presenter;

/**
 * Flags the user info screen reads when it comes back to the front: whether a Leyue login was
 * started from it, and whether the user info has changed since it last loaded.
 */
public class UserInfoPresenter extends BasePresenter {

	private static volatile boolean sLoginLeyue;

	private static volatile boolean sUserInfoChanged;

	/**
	 * Set before the Leyue login screen is opened from a user info screen.
	 */
	public static void setLoginLeyue(boolean loginLeyue) {
		sLoginLeyue = loginLeyue;
	}

	public static boolean isLoginLeyue() {
		return sLoginLeyue;
	}

	/**
	 * Set when a login or an edit changed the user; the user info screen then loads again.
	 */
	public static void setUserInfoChanged(boolean changed) {
		sUserInfoChanged = changed;
	}

	public static boolean isUserInfoChanged() {
		return sUserInfoChanged;
	}
}
