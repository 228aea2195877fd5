package com.quavivex.android.sfreader.cache;

import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 * 本次运行的会话信息：当前用户、会话ID、Cookie及最近一次充值的记录。只保存在内存中，
 * 进程结束即清空，持久的用户信息见UserPrefs
 */
public final class SessionManager {

	private static SessionManager instance;

	private String userId;
	private String userName;
	private String account;
	private String password;
	private String mobile;
	private String sessionId;
	private String cookie;
	private String guestId;
	private String loginId;
	private String loginToken;
	private String ruid;
	private String rechargeAccount;
	private String rechargeValue;
	private String payWay;

	private SessionManager() {
	}

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	/**
	 * The session's user id: the one a portal sign-in set, else the logged-in user's; "" for a
	 * guest.
	 */
	public synchronized String getUserId() {
		return userId == null ? AppUtils.getUserId() : userId;
	}

	public synchronized void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The session's user name: the one a portal sign-in set, else the logged-in user's account.
	 */
	public synchronized String getUserName() {
		return userName == null && AppUtils.isLoggedIn() ? prefs().getAccount() : userName;
	}

	public synchronized void saveUsername(String userName) {
		this.userName = userName;
	}

	public synchronized String getAccount() {
		return account;
	}

	public synchronized void setAccount(String account) {
		this.account = account;
	}

	public synchronized String getPassword() {
		return password;
	}

	public synchronized void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The session's mobile: the one a portal sign-in set, else the logged-in user's (of the
	 * cached user info).
	 */
	public synchronized String getMobile() {
		if (mobile == null && AppUtils.isLoggedIn()) {
			EntityCache.getInstance();
			UserInfo2 user = EntityCache.getUserInfo();
			return user == null ? prefs().getMobile() : user.getMobile();
		}
		return mobile;
	}

	private static UserPrefs prefs() {
		return UserPrefs.getInstance(BaseApplication.getContext());
	}

	public synchronized void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public synchronized String getSessionId() {
		return sessionId;
	}

	public synchronized void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * The cookie the server last set, sent back with every request.
	 */
	public synchronized String getCookie() {
		return cookie;
	}

	public synchronized void saveCookie(String cookie) {
		this.cookie = cookie;
	}

	/**
	 * The id the server gave this device as a guest, null when it gave none.
	 */
	public synchronized String getGuestId() {
		return guestId;
	}

	public synchronized void setGuestId(String guestId) {
		this.guestId = guestId;
	}

	/**
	 * The login id of the audio book service, null before its login.
	 */
	public synchronized String getLoginId() {
		return loginId;
	}

	/**
	 * The login token of the audio book service, null before its login.
	 */
	public synchronized String getLoginToken() {
		return loginToken;
	}

	/**
	 * The user id of the audio book service, null before its login.
	 */
	public synchronized String getRuid() {
		return ruid;
	}

	/**
	 * Records the account the last recharge was made for.
	 */
	public synchronized void setRechargeAccount(String rechargeAccount) {
		this.rechargeAccount = rechargeAccount;
	}

	/**
	 * Records the amount or product of the last recharge.
	 */
	public synchronized void setRechargeValue(String rechargeValue) {
		this.rechargeValue = rechargeValue;
	}

	/**
	 * Records how the last recharge was paid, such as "tag_pay_way_zhi_fu_bao".
	 */
	public synchronized void setPayWay(String payWay) {
		this.payWay = payWay;
	}
}
