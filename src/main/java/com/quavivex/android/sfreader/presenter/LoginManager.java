/*
 * Picks one login path and runs it: carrier-network ctwap, common mobile and password, ty account,
 * or third-party weibo. It saves the path that worked in user preferences. A successful login is
 * followed by an IMSI check, DRM authentication, a voice API version check and a login-state
 * broadcast. connectAutoLogin is the entry point: it calls autoLogin and, on success, starts
 * AutoLoginThread. SessionManager's session id and mobile are shared state: login paths set or
 * blank them, and checkImsi reads them after a common login.
 */
package com.quavivex.android.sfreader.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.net.DRMConnect;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.sfreader.net.voice.VoiceApi;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.SurfingAccountAgent;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.util.NetworkUtil;
import com.quavivex.android.util.SimUtils;

import java.util.regex.Pattern;

public class LoginManager extends BasePresenter {
	private static final String TAG = LoginManager.class.getSimpleName();

	public static String getLoginType() {
		// Returns null when no type has been saved yet; autoLogin then derives a default.
		return UserPrefs.getInstance(MyAndroidApplication.getInstance()).getPreferences().getString("tag_user_login_type", null);
	}

	public static void saveLoginType(String type) {
		SharedPreferences.Editor edit = UserPrefs.getInstance(MyAndroidApplication.getInstance()).getEditor();
		edit.putString("tag_user_login_type", type);
		// commit() writes synchronously, so the next autoLogin sees this type.
		edit.commit();
	}

	public static boolean connectAutoLogin() {
		Logger2.logErrorWithTag(TAG, "connectAutoLogin");
		// Only a successful login marks the app logged in and starts AutoLoginThread, which runs
		// post-login tasks about a second later.
		boolean login = autoLogin();
		if (login) {
			AppUtils.onLoginSuccess(MyAndroidApplication.getInstance());
			new AutoLoginThread().start();
		}
		return login;

	}

	/**
	 * 自动登录
	 */
	private static boolean autoLogin() {
		// The login type is chosen in steps. First comes the stored type, or ctwap on mobile data
		// and common otherwise. A ty type with no stored ty user id falls back the same way. ctwap
		// is then downgraded to common off mobile data. Example: nothing stored and Wi-Fi
		// connected, so isTransGPRS is false and the type becomes login_type_common.
		boolean isLogin = false;
		boolean isTransGPRS = false;
		Context context = MyAndroidApplication.getInstance().getApplicationContext();
		// 手机网开关打开，但网络类型不是WIFI，则先使用流量登录
		if (!NetworkUtil.isWifi(context) && NetworkUtil.isMobileNetworkEnabled(context)) {
			isTransGPRS = true;
		} else {
			isTransGPRS = false;
		}
		SurfingAccountAgent surfingAccountAgent = SurfingAccountAgent.getInstance(MyAndroidApplication.getInstance());
		String loginType = getLoginType();
		if (TextUtils.isEmpty(loginType)) {
			loginType = isTransGPRS ? "login_type_ctwap" : "login_type_common";
		}
		// The ty branch below is reached only when this check passed, so surfingAccountAgent is
		// non-null there.
		if ("login_type_ty".equals(loginType) && (surfingAccountAgent == null || TextUtils.isEmpty(surfingAccountAgent.getUserId()))) {
			loginType = isTransGPRS ? "login_type_ctwap" : "login_type_common";
		}

		// 非手机网时不能使用ctwap方式登录
		if ("login_type_ctwap".equals(loginType) && !isTransGPRS) {
			loginType = "login_type_common";
		}

		Logger2.logFileWithTag(TAG, "autoLogin loginType: " + loginType);
		boolean isServerErr = false;
		if ("login_type_ctwap".equals(loginType)) {
			isLogin = loginCtwap();
		} else if ("login_type_ty".equals(loginType)) {
			isLogin = loginTy(surfingAccountAgent.getUserId(), surfingAccountAgent.getPUserId(), surfingAccountAgent.getSurfingToken());
		} else if ("login_type_weibo".equals(loginType)) {
			ThirdPartyAgent thirdPartyAgent = ThirdPartyAgent.getInstance();
			isLogin = loginWeibo(thirdPartyAgent.getTagType(), thirdPartyAgent.getToken(), thirdPartyAgent.getSecret(),
					thirdPartyAgent.getNickname(), thirdPartyAgent.getUid());
		} else {
			// Any unmatched type, including an unknown stored value, is handled as common and
			// saved as common on success.
			loginType = "login_type_common";
			try {
				isLogin = loginCommon();
			} catch (ServerException e) {
				// Only a ServerException from loginCommon sets this, and loginCommon also throws
				// one when no mobile or password is available. This flag enables the ctwap retry
				// below.
				isServerErr = true;
			}
		}
		// 当登陆方式为非ctwap流量方式时，登录失败且网络环境为ctwap，且服务器返回错误的情况下，自动使用ctwap登录
		if (!isLogin && isTransGPRS && !"login_type_ctwap".equals(loginType) && isServerErr) {
			// Example: on mobile data with no saved credentials, loginCommon throws, so ctwap is
			// tried and its type is saved if it succeeds.
			isLogin = loginCtwap();
			loginType = "login_type_ctwap";
		}
		Logger2.logInfoWithTag(TAG, "login type: " + loginType + "; login is " + isLogin);
		if (isLogin) {
			if ("login_type_common".equals(loginType)) {
				// Runs only after a common login, which set the session mobile that checkImsi
				// tests.
				checkImsi();
			}
			DRMConnect connect = new DRMConnect(context);
			connect.authenticate();
			VoiceApi.getInstance(context);
			VoiceApi.checkVersion();

			// The type is saved only on success, so a failed attempt keeps the previous type for
			// the next run.
			saveLoginType(loginType);
			context.sendBroadcast(new Intent("com.quavivex.android.action.ACTION_USER_LOGIN_STATE_CHANGE"));
		} else {
			if (TextUtils.isEmpty(SessionManager.getInstance().getSessionId())) {
				// The failing paths blank the session id, so a fresh one is requested here.
				SfReaderDataProcess.getInstance(context).requestSessionId();
			}
		}
		return isLogin;
	}
	
	/**
	 * IMSI校验（脏数据检测）
	 */
	public static void checkImsi() {
		// Acts only when the SIM's operator type is 3 and the session mobile is an 11-digit number
		// outside the listed prefixes. If the user's bound IMSI does not already contain the
		// current IMSI, it asks the server which number belongs to this IMSI. It then binds the
		// plain IMSI on a match, or a checkIMSI:-prefixed marker on a mismatch.
		MyAndroidApplication app = MyAndroidApplication.getInstance();
		String lastImsi = SimUtils.getImsi(app);
		if (!TextUtils.isEmpty(lastImsi) && SimUtils.getOperatorType(lastImsi) == 3) {
			String userMdn = SessionManager.getInstance().getMobile();
			// 号码不属于所列的移动、联通号段
			if (!TextUtils.isEmpty(userMdn) && TextUtils.isDigitsOnly(userMdn) && userMdn.length() == 11
					&& !Pattern.compile("^(134|135|136|137|138|139|147|150|151|152|157|158|159|182|183|187|188|130|131|132|155|156|185|186|145)[0-9]{8}")
							.matcher(userMdn).matches()) {
				boolean isMatch = false;
				String imsi = UserPrefs.getInstance(app).getBoundImsi(SessionManager.getInstance().getUserId());
				// indexOf is used instead of equals, so a stored checkIMSI: marker also contains
				// lastImsi and the server query is skipped.
				if (TextUtils.isEmpty(imsi) || imsi.indexOf(lastImsi) == -1) {
					SfReaderDataProcess sf = SfReaderDataProcess.getInstance(app);
					String hisMdn = sf.queryMdnByImsi(lastImsi);
					// An empty server answer leaves the binding unchanged, so the check repeats
					// after the next common login.
					if (!TextUtils.isEmpty(hisMdn)) {
						isMatch = userMdn.equals(hisMdn);
						if (isMatch) {
							UserPrefs.getInstance(app).saveBoundImsi(SessionManager.getInstance().getUserId(), lastImsi);
						} else {
							// 脏数据标记
							UserPrefs.getInstance(app).saveBoundImsi(SessionManager.getInstance().getUserId(), "checkIMSI:" + lastImsi);
						}
					}
				}
			}
		}
	}

	/**
	 * ctwap方式登录
	 */
	private static boolean loginCtwap() {
		// Registers when no secret or no has_register flag is stored, and logs in otherwise. Each
		// path gets one retry after the sync data is cleared.
		Context context = MyAndroidApplication.getInstance().getApplicationContext();
		UserPrefs userPrefs = UserPrefs.getInstance(context);
		boolean hasRegister = false;
		SfReaderDataProcess sf = SfReaderDataProcess.getInstance(context);
		boolean isLogin = false;
		String secret = userPrefs.getSecret();
		if (!TextUtils.isEmpty(secret)) {
			hasRegister = userPrefs.getPreferences().getBoolean("has_register", false);
		}
		if (!hasRegister || TextUtils.isEmpty(secret)) {
			isLogin = sf.registerByCtwap();
			if (!isLogin) {
				userPrefs.clearSyncData();
				isLogin = sf.registerByCtwap();
			}
			if (isLogin) {
				SharedPreferences.Editor edit = userPrefs.getEditor();
				// Set only after a successful register, so later runs take the loginByCtwap branch
				// while the secret remains.
				edit.putBoolean("has_register", true);
				edit.commit();
			}
		} else {
			isLogin = sf.loginByCtwap();
			if (!isLogin) {
				userPrefs.clearSyncData();
				isLogin = sf.loginByCtwap();
			}
		}
		if (!isLogin) {
			// Blanking the session id makes autoLogin request a new one.
			SessionManager.getInstance().setSessionId("");
			SessionManager.getInstance().setMobile("");
		} else {
			String currImsi = SimUtils.getImsi(context);
			// Binds the current IMSI to the user so that checkImsi can skip its server query
			// later.
			UserPrefs.getInstance(context).saveBoundImsi(SessionManager.getInstance().getUserId(), currImsi);
		}
		return isLogin;
	}

	/**
	 * 非ctwap方式登录，根据IMSI选择登录账号
	 */
	private static boolean loginCommon() throws ServerException {
		// Credentials are chosen by IMSI. With no IMSI, the session's mobile and password are
		// used. With the IMSI of the last login, the IMSI-linked pair is used unless account login
		// is set, in which case the session pair is used. With a different IMSI, no saved pair is
		// used and the method throws below.
		Context context = MyAndroidApplication.getInstance().getApplicationContext();
		SfReaderDataProcess sf = SfReaderDataProcess.getInstance(context);
		UserPrefs userPrefs = UserPrefs.getInstance(context);
		String imsi = SimUtils.getImsi(context);
		Logger2.logInfoWithTag(TAG, "NotCtwapLogin IMSI: " + imsi);
		boolean isLogin = false;
		String loginMobile = null;
		String loginPsw = null;
		if (TextUtils.isEmpty(imsi)) {
			if (!userPrefs.isAccountLogin()) {
				// Without account login, the session id and mobile are blanked before the mobile
				// is read below.
				SessionManager.getInstance().setSessionId("");
				SessionManager.getInstance().setMobile("");
			}
			String userId = SessionManager.getInstance().getUserId();
			loginMobile = SessionManager.getInstance().getMobile();
			loginPsw = SessionManager.getInstance().getPassword();
			if (TextUtils.isEmpty(userId)) {
				SessionManager.getInstance().setSessionId("");
				SessionManager.getInstance().setMobile("");
			}
		} else if (imsi.equals(userPrefs.getPreferences().getString("imsi_last_login", ""))) {
			if (!userPrefs.isAccountLogin()) {
				loginMobile = userPrefs.getImsiMobile();
				loginPsw = userPrefs.getImsiPassword();
				Logger2.logInfoWithTag("SplashActivity", "IMSI getPswIMSI");
			} else {
				loginMobile = SessionManager.getInstance().getMobile();
				loginPsw = SessionManager.getInstance().getPassword();
				Logger2.logInfoWithTag("SplashActivity", "IMSI getPsw");
			}
		} else {
			// IMSI与最后登录的IMSI不相同，不使用已保存的账号
		}

		if (TextUtils.isEmpty(loginMobile) || TextUtils.isEmpty(loginPsw)) {
			SessionManager.getInstance().setSessionId("");
			SessionManager.getInstance().setMobile("");
			// Thrown rather than returning false so that autoLogin counts it as a server error and
			// can fall back to ctwap.
			throw new ServerException("", "2038");
		} else {
			SessionManager.getInstance().setMobile(loginMobile);
			SessionManager.getInstance().setPassword(loginPsw);
			try {
				isLogin = sf.login(loginMobile, loginPsw);
				if (!isLogin) {
					userPrefs.clearSyncData();
					isLogin = sf.login(loginMobile, loginPsw);
				}
			} catch (ServerException e) {
				// ServerException goes up to autoLogin. Other exceptions are only logged and leave
				// isLogin false, since that is its value whenever either login call throws.
				throw e;
			} catch (Exception e) {
				Logger2.logErrorWithTag(TAG, "loginCommon failed: " + e);
			}
			if (isLogin && !TextUtils.isEmpty(imsi)) {
				// Saved only on success with a known IMSI, so the next run reuses these
				// credentials only on the same SIM.
				UserPrefs.getInstance(context).saveLastLoginImsi(imsi);
			}
			return isLogin;
		}
	}

	/**
	 * 通过ty账号登录
	 */
	public static boolean loginTy(String userName, String pUserId, String licenseString) {
		boolean isLogin = false;
		// An empty user name returns false without any server call.
		if (TextUtils.isEmpty(userName)) {
			return false;
		}
		isLogin = SfReaderDataProcess.getInstance(MyAndroidApplication.getInstance()).loginBySurfing(userName, pUserId, licenseString);
		if (isLogin) {
			saveLoginType("login_type_ty");
		}
		return isLogin;
	}

	public static boolean loginWeibo(String typeId, String token, String secret, String nickname, String uid) {
		boolean isLogin = SfReaderDataProcess.getInstance(MyAndroidApplication.getInstance()).loginByThirdParty(typeId, token, secret, nickname, uid);
		if (isLogin) {
			saveLoginType("login_type_weibo");
			// Unlike loginTy, this path broadcasts the login-state change itself.
			MyAndroidApplication.getInstance().sendBroadcast(new Intent("com.quavivex.android.action.ACTION_USER_LOGIN_STATE_CHANGE"));
		}
		return isLogin;
	}

}
