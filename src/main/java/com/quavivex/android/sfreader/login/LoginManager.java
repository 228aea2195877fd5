/*
 * Singleton that routes login requests by LoginType and LoginChannel, and answers account-state
 * queries. Depending on the route it opens a login screen, calls LeYueLoginHelper directly, or
 * auto-logs in with the saved account or the device id. The three static helpers all report to one
 * LoginResultCallback, which clears the receiver and notifies the stored LoginCallbacks. For
 * TianYi, QQ and Sina screens an AppLoginReceiver is registered for the third-login action, with
 * this manager as its listener. onLoginResult then logs in to LeYue using credentials read from
 * UserPrefs.
 */
package com.quavivex.android.sfreader.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.quavivex.android.reader.data.UserInfo;
import com.quavivex.android.sfreader.application.AppLoginReceiver;
import com.quavivex.android.sfreader.application.LoginCallback;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.presenter.UserSession;
import com.quavivex.android.sfreader.ui.login_leyue.ThirdPartyLoginActivity;
import com.quavivex.android.sfreader.ui.login_tianyiandleyue.UserLoginLeYueNewActivity;
import com.quavivex.android.sfreader.ui.login_tianyiandleyue.UserLoginTianYiActivity;
import com.quavivex.android.sfreader.util.DeviceIdUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

public final class LoginManager implements LoginCallback {
	/**
	 * Application base context, taken when the singleton is built; preferences and UserSession are
	 * reached through it.
	 */
	Context context = MyAndroidApplication.getInstance().getBaseContext();
	/**
	 * Null until a PAY_LOGIN call stores its Context here; the TianYi task and the dialog task
	 * later cast it to Activity.
	 */
	Context activityContext = null;
	private Lifecycle lifecycle;

	/**
	 * Set by registerLoginReceiver and set back to null by LoginResultCallback after it
	 * unregisters the receiver.
	 */
	AppLoginReceiver receiver;
	/**
	 * Holds the callbacks from the latest login call only; each call replaces them, and null is
	 * allowed.
	 */
	LoginCallbacks callbacks;

	/**
	 * Static field initializers run when the class is initialized, before any instance exists, so
	 * the helpers are already built when they are wired to the shared callback here.
	 */
	private LoginManager() {
		lifecycle = new LoginResultCallback(this);

		leYueLoginHelper.setmAccountLoginResult(lifecycle);
		tianYiAccount.setmAccountLoginResult(lifecycle);
		weixinLoginHelper.setmAccountLoginResult(lifecycle);
	}

	private static LoginManager instance;// 对象

	/**
	 * The first null check is unsynchronized; createInstance repeats it under the class lock, so
	 * two racing callers still get one instance.
	 */
	public static LoginManager getInstance() {// 提供一个静态方法，用于返回一个LoginManager对象的方法，总是返回同一个对象
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	private synchronized static LoginManager createInstance() {
		if (instance == null) {
			MyAndroidApplication.getInstance();
			instance = new LoginManager();
		}

		return instance;
	}

	/**
	 * 
	 * @param channel
	 *            登录通道
	 * @param loginType
	 *            登录类型
	 * @param objs
	 *            跳转帐号界面，objs[0] 参数为Context对象，其他HTTP登录，objs[0]参数为userid,
	 *            objs[1] 参数为psw
	 */

	public void login(LoginChannel channel, LoginType loginType, LoginCallbacks callbacks, Object... objs) {
		// onLoginPrepare fires for every login type before the switch, even when the request
		// itself then does nothing.
		this.callbacks = callbacks;
		if (null != this.callbacks) {
			this.callbacks.onLoginPrepare();
		}
		switch (loginType) {
		case PAGE_LOGIN:
			if (null != objs) {// 登录页面
				// Only a call with exactly one argument opens the screen; any other count leaves
				// the call as just the prepare notification.
				if (objs.length == 1) {// objs[0] 为context对象
					Context context = (Context) objs[0];
					context.startActivity(new Intent(context, UserLoginLeYueNewActivity.class));
				}
			}
			break;

		case BASE_LOGIN:// 底层登录
			if (null != objs) {
				switch (channel) {
				// The receiver goes on the application base context rather than the caller's
				// context. Result code 1 is used only when the caller is the LeYue login activity.
				case TIANYI:

					Context context = (Context) objs[0];
					registerLoginReceiver(MyAndroidApplication.getInstance().getBaseContext());
					Intent intent = new Intent(context, UserLoginTianYiActivity.class);
					intent.putExtra("logintype", LoginType.BASE_LOGIN.getCode());
					if (context instanceof UserLoginLeYueNewActivity) {
						intent.putExtra("EXTRA_FROM_USER_LOGIN_ACTIVITY", true);
						((Activity) context).startActivityForResult(intent, 1);
					} else {
						context.startActivity(intent);
					}
					break;

				case LEYUE:
					// objs[0] must be the account and objs[1] the password, both Strings.
					String account = (String) objs[0];
					String psw = (String) objs[1];
					leYueLoginHelper.login(null, account, psw);
					break;
				case SINA:
				case QQ:
					Context context1 = (Context) objs[0];
					registerLoginReceiver(MyAndroidApplication.getInstance().getBaseContext());
					Intent intent1 = new Intent(context1, ThirdPartyLoginActivity.class);
					// QQ 为 1，新浪为 2
					intent1.putExtra("type", (channel == LoginChannel.QQ) ? 1 : 2);
					if (context1 instanceof UserLoginLeYueNewActivity) {
						((Activity) context1).startActivityForResult(intent1,
								ThirdPartyLoginActivity.ACTIVITY_REQUEST_CODE);
					} else {
						context1.startActivity(intent1);
					}
					break;
				// VISITOR and WEIXIN do nothing for BASE_LOGIN.
				default:
					break;
				}
			}
			break;
		case AUTO_LOGIN:
			// A call with no extra arguments gets an empty array, not null, so it comes here. Only
			// an explicit null reaches the one-key branch below.
			if (objs != null) {// 第三方自动登录
				switch (channel) {
				case WEIXIN:
					// Arguments arrive as openid then token, but the helper receives the token
					// first and the openid second.
					String openid = (String) objs[0];
					String accessToken = (String) objs[1];
					weixinLoginHelper.loginByUserId(context, accessToken, openid, leYueLoginHelper);
					break;
				case LEYUE:
					// A saved LeYue account logs in by its user id; without one, the device's
					// unique id is used for one-key login.
					UserInfo2 userInfo = leYueLoginHelper.getLeYueAccount();
					if (userInfo != null) {
						leYueLoginHelper.loginByUserId(context, userInfo.getAccount(), userInfo.getPassword(),
								userInfo.getUserId());
					} else {
						String deviceUniqueId = DeviceIdUtils.getDeviceUniqueId(context);
						leYueLoginHelper.uniKeyLogin(deviceUniqueId);
					}
					break;
				default:
				}
			} else {
				// 一键登录
				UserInfo2 userInfo = leYueLoginHelper.getLeYueAccount();
				if (userInfo != null) {
					leYueLoginHelper.login(null, userInfo.getAccount(), userInfo.getPassword());
				} else {
					String deviceUniqueId = DeviceIdUtils.getDeviceUniqueId(context);
					leYueLoginHelper.uniKeyLogin(deviceUniqueId);
				}
			}
			break;
		case PAY_LOGIN:
			// Only a single Context argument is accepted. It is kept in activityContext for the
			// confirmation dialog that TianYiAccountLoginTask may later post.
			if (null != objs && objs.length == 1) {
				// objs[0] 为context对象
				Context context = (Context) objs[0];
				this.activityContext = context;
				switch (channel) {
				case TIANYI:
					// The receiver is registered only for TIANYI, the one channel that starts a
					// screen here.
					registerLoginReceiver(MyAndroidApplication.getInstance().getBaseContext());
					Intent intent = new Intent(context, UserLoginTianYiActivity.class);
					intent.putExtra("logintype", LoginType.PAY_LOGIN.getCode());
					context.startActivity(intent);
					break;
				default:
				}
			}
			break;

		default:
			// do nothing
			break;
		}
	}

	private void registerLoginReceiver(Context context) {
		// Any earlier receiver in this field is unregistered and replaced. Only the one stored here
		// is unregistered by LoginResultCallback.
		if (receiver != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				// already unregistered
			}
		}
		receiver = new AppLoginReceiver();
		receiver.setListener(this);
		IntentFilter filter = new IntentFilter("action_third_login");
		// From API 33 the receiver is registered as not exported, so only broadcasts from this app
		// reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onLoginResult(LoginChannel loginChannel) {
		// 这里主要进行各种三方登陆的登陆
		Context context = MyAndroidApplication.getInstance().getBaseContext();
		// userId here holds the stored user name and newUserId the stored user id. SINA and QQ log
		// in with name and password; TIANYI also passes the stored user id. Other channels are
		// ignored.
		String userId = UserPrefs.getInstance(context).getUserName();
		String psw = UserPrefs.getInstance(context).getPassword();
		String newUserId = UserPrefs.getInstance(context).getUserId();
		switch (loginChannel) {
		case SINA:
		case QQ:
			leYueLoginHelper.login(context, userId, psw);
			break;
		case TIANYI:
			leYueLoginHelper.loginByUserId(context, userId, psw, newUserId);
			break;
		default:
		}
	}

	/**
	 * These helpers are static, so every LoginManager call and every static query below shares the
	 * same helper state.
	 */
	private static LeYueLoginHelper leYueLoginHelper = new LeYueLoginHelper();

	private static TianYiBaseAccount tianYiAccount = new TianYiBaseAccount();

	private static WeixinLoginHelper weixinLoginHelper = new WeixinLoginHelper();

	/**
	 * 获取当前的乐阅帐号
	 * 
	 * @return
	 */
	public static UserInfo2 getLeYueAccount() {
		return leYueLoginHelper.getLeYueAccount();
	}

	/**
	 * 通过userId 获取对应的第三方登陆信息
	 * 
	 * @param userId
	 *            userId是字符
	 */
	public static UserInfo getTianYiUserInfo(String userId) {
		return tianYiAccount.getTianYiAccount(userId);
	}

	/**
	 * 判断天翼帐号是否登录
	 */
	public boolean isTianYiLoggedIn() {
		// True only when TianYiBaseAccount has a record for the user id currently stored in
		// UserPrefs.
		String currentUserid = UserPrefs.getInstance(context).getUserId();
		UserInfo info = tianYiAccount.getTianYiAccount(currentUserid);
		if (info != null) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否需要绑定天翼帐号
	 * 
	 * @return
	 */
	public static boolean needsTianYiBinding() {
		// True only when the saved LeYue account has account equal to password, source "24", and
		// no TianYi record for its user id. Any other case, including no saved account, gives
		// false.
		boolean needsBinding = false;
		UserInfo2 concurrentUser = leYueLoginHelper.getLeYueAccount();
		if (concurrentUser != null && concurrentUser.getAccount().equals(concurrentUser.getPassword())
				&& concurrentUser.getSource().equals("24")) {
			String currentUserid = concurrentUser.getUserId();
			UserInfo userInfo = tianYiAccount.getTianYiAccount(currentUserid);
			if (userInfo == null) {
				needsBinding = true;
			} else {
				needsBinding = false;
			}
		}
		return needsBinding;
	}

	/**
	 * 是否需要天翼换帐号
	 * 
	 * @return
	 */
	public static boolean needsAccountSwitch() {
		boolean needsSwitch = false;
		UserInfo2 concurrentUser = leYueLoginHelper.getLeYueAccount();
		// Mirror of needsTianYiBinding with the account/password test inverted: true only for
		// source "24" accounts whose account differs from the password and that have no TianYi
		// record.
		if (concurrentUser != null && !concurrentUser.getAccount().equals(concurrentUser.getPassword())
				&& concurrentUser.getSource().equals("24")) {
			String currentUserid = concurrentUser.getUserId();
			UserInfo userInfo = tianYiAccount.getTianYiAccount(currentUserid);
			if (userInfo == null) {
				needsSwitch = true;
			} else {
				needsSwitch = false;
			}
		}
		return needsSwitch;
	}

	/**
	 * 更新当前乐阅帐号信息
	 */
	public static void updateLeYueAccount(UserInfo2 userInfo2) {
		leYueLoginHelper.updateUserInfo(userInfo2);
	}

	/**
	 * 当前乐阅帐号的用户信息；还没有帐号时为空的用户信息
	 */
	public UserInfo2 getUserInfo() {
		UserInfo2 userInfo = leYueLoginHelper.getLeYueAccount();
		// Never returns null: without a saved account the caller gets an empty UserInfo2.
		return userInfo != null ? userInfo : new UserInfo2();
	}

	/**
	 * 是否匿名：没有登录，或登录的是一键登录的游客帐号（帐号与密码相同）
	 */
	public boolean isAnonymous() {
		UserPrefs prefs = UserPrefs.getInstance(context);
		// Logged out counts as anonymous. When logged in, the user is anonymous only if the stored
		// account is non-empty and equals the stored password.
		if (!prefs.isLoggedIn()) {
			return true;
		}
		String account = prefs.getAccount();
		return !TextUtils.isEmpty(account) && account.equals(prefs.getPassword());
	}

	/**
	 * 帐号account的天翼帐号信息：乐阅帐号绑定的天翼帐号记录；没有绑定时只带帐号和天翼会话的令牌
	 */
	public UserInfo getAccountInfo(String account) {
		UserInfo info = null;
		UserInfo2 leYueAccount = leYueLoginHelper.getLeYueAccount();
		// The TianYi record is looked up only when account matches the saved LeYue account.
		// Otherwise, or when no record exists, a new UserInfo is built with just the account and
		// the current session token.
		if (leYueAccount != null && TextUtils.equals(account, leYueAccount.getAccount())) {
			info = tianYiAccount.getTianYiAccount(leYueAccount.getUserId());
		}
		if (info == null) {
			info = new UserInfo();
			info.setAccount(account);
			info.setAccessToken(UserSession.getInstance(context).getAccessToken());
		}
		return info;
	}

	/**
	 * 准备登录状态：建立登录管理，并读入保存的天翼会话令牌，使isLogin在重启后也能用
	 */
	public static void init() {
		// getInstance creates the singleton if needed; reading the token loads the session state,
		// and the value itself is discarded.
		UserSession.getInstance(getInstance().context).getAccessToken();
	}

	/**
	 * 天翼会话的用户信息；没有时为空的用户信息
	 */
	public static UserInfo getAccountInfo() {
		UserInfo info = UserSession.getInstance(getInstance().context).getUserInfo();
		// Never returns null: an empty UserInfo stands in when the session has none.
		return info != null ? info : new UserInfo();
	}

	/**
	 * 天翼会话是否已登录
	 */
	public static boolean isLogin() {
		// Logged in means the session does not report itself logged out.
		return !UserSession.getInstance(getInstance().context).isLoggedOut();
	}

	public LoginCallbacks getCallbacks() {
		return callbacks;
	}
}
