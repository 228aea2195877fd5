/*
 * Backs the personal-centre screen. start() reads the login flag from UserPrefs and sets the
 * login, user-info, logout and visitor-tip views through changeLoginState. When the user is logged
 * in, it shows any cached UserInfo2 at once and then always starts UserInfoModelLeyue to fetch the
 * user info again. onPostLoad passes the fetched user to showUserInfo, which also stores it in
 * mDataSource. The screen supplies a UserAction and, optionally, an upload model for the share
 * report. The TianYi login calls start() again once its login starts.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.login.LoginCallbacks;
import com.quavivex.android.sfreader.login.LoginChannel;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.login.LoginType;
import com.quavivex.android.sfreader.model.BaseLoadDataModel;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

/**
 * 乐阅版个人中心: the logged-in user's name, account and points, and the ways on to person info,
 * password, collections, digests, messages, points, recharge help, feedback, settings, sharing and
 * logout.
 * A guest (or a visitor with a generated account) is offered the LeYue and TianYi logins.
 */
public class UserInfoViewModelLeyue extends BaseLoadNetDataViewModel {

	/**
	 * Actions the screen carries out for the view model.
	 */
	public interface UserAction {
		/** 分享应用 */
		void shareClick();
	}

	/** Action of the share report, for points. */
	static final String SCORE_ACTION_SHARE = "ANDROID_SHARE";

	/** 用户名，昵称优先 */
	public final StringObservable bUserName = new StringObservable();
	/** 帐号 */
	public final StringObservable bAccount = new StringObservable();
	/** 积分 */
	public final StringObservable bScore = new StringObservable();
	/** 阅点余额 */
	public final StringObservable bBalance = new StringObservable();
	/**
	 * Logged-out defaults: the login button is shown and the user info hidden until
	 * changeLoginState runs.
	 */
	public final IntegerObservable bLoginBtnVisibility = new IntegerObservable(View.VISIBLE);
	public final IntegerObservable bUserInfoVisibility = new IntegerObservable(View.GONE);
	/** 注销按钮，登录后显示 */
	public final IntegerObservable bLogoutBtnVisibility = new IntegerObservable(View.GONE);
	/** 游客提示（去设置帐号密码） */
	public final IntegerObservable bVisitorTipVisibility = new IntegerObservable(View.GONE);
	/** 帮助提示 */
	public final IntegerObservable bUserInfoHelperVisibility = new IntegerObservable(View.VISIBLE);

	public final OnClickCommand bLoginClick = new LeyueLoginCommand(this);
	public final OnClickCommand bTianyiLoginClick = new LeyueTianyiLoginCommand(this);
	public final OnClickCommand bTianyiLoginButtonClick = new LeyueTianyiLoginButtonCommand(this);
	public final OnClickCommand bPersonInfoClick = new LeyuePersonInfoCommand(this);
	public final OnClickCommand bEditPasswordClick = new LeyueEditPasswordCommand(this);
	public final OnClickCommand bCollectBookClick = new LeyueCollectBookCommand(this);
	public final OnClickCommand bDigestClick = new LeyueDigestCommand(this);
	public final OnClickCommand bMessagesClick = new LeyueMessagesCommand(this);
	public final OnClickCommand bPointManageClick = new LeyuePointManageCommand(this);
	public final OnClickCommand bRechargeHelpClick = new LeyueRechargeHelpCommand(this);
	public final OnClickCommand bFeedbackClick = new LeyueFeedbackCommand(this);
	public final OnClickCommand bSettingsClick = new LeyueSettingsCommand(this);
	public final OnClickCommand bShareClick = new LeyueShareCommand(this);
	public final OnClickCommand bHideHelperClick = new LeyueHideHelperCommand(this);
	/** 注销, as UserInfoViewModel does it */
	public final OnClickCommand bLogoutClick = new UserInfoLogoutCommand(this);

	/**
	 * The activity the TianYi login is started from.
	 */
	final Activity mActivity;

	/**
	 * Set by the screen through setUserAction, and null until then.
	 */
	UserAction mUserAction;

	private final UserInfoModelLeyue mUserInfoModel = new UserInfoModelLeyue();

	/**
	 * Optional; onRelease and uploadShareInfo both skip it when it is null.
	 */
	private BaseLoadDataModel<?> mUploadModel;

	/**
	 * The last user info shown; while it is null, onPreLoad shows the load view.
	 */
	private UserInfo2 mDataSource;

	public UserInfoViewModelLeyue(Activity activity, NetworkView networkView) {
		super(activity, networkView);
		mActivity = activity;
		// Only the user-info model is registered here; the upload model is registered by whoever
		// supplies it.
		mUserInfoModel.addCallBack(this);
	}

	public void setUserAction(UserAction action) {
		mUserAction = action;
	}

	/**
	 * The model that reports a share for points; uploadShareInfo does nothing without one.
	 */
	public void setUploadModel(BaseLoadDataModel<?> uploadModel) {
		mUploadModel = uploadModel;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Every start of the screen refreshes the login state and, when logged in, reloads the
		// user info.
		start();
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mUserInfoModel.cancel();
		if (mUploadModel != null) {
			mUploadModel.cancel();
		}
	}

	/**
	 * Shows the login state and, when logged in, loads the user info again.
	 */
	public void start() {
		UserPrefs prefs = UserPrefs.getInstance(getContext());
		boolean isLogin = prefs.isLoggedIn();
		changeLoginState(isLogin);
		if (isLogin) {
			EntityCache.getInstance();
			UserInfo2 cached = EntityCache.getUserInfo();
			// Cached data is shown at once so the screen is filled during the fresh load, and
			// onPreLoad then skips the load view.
			if (cached != null) {
				showUserInfo(cached);
			}
			// Fetched even when the cache has the user, so the score and balance are brought up to
			// date.
			mUserInfoModel.start(prefs.getUserId(), prefs.getAccount(), prefs.getPassword());
		} else {
			// Clearing mDataSource makes the next load show the load view again.
			mDataSource = null;
			bUserName.set(getString(R.string.user_login_state_unlogin));
			bAccount.set("");
			bScore.set("");
			bBalance.set("");
		}
	}

	/**
	 * 天翼帐号登录; the user info is loaded again once LeYue is logged into as the bound user.
	 */
	final void tianyiUserLogin() {
		// onLoginStart runs start() again, which re-reads the login flag; onLoginError only hides
		// the load view; the prepare and finish callbacks do nothing.
		LoginManager.getInstance().login(LoginChannel.TIANYI, LoginType.BASE_LOGIN, new LoginCallbacks() {
			@Override
			public void onLoginStart() {
				start();
			}

			@Override
			public void onLoginError() {
				hideLoadView();
			}

			@Override
			public void onLoginPrepare() {
			}

			@Override
			public void onLoginFinish() {
			}
		}, mActivity);
	}

	/**
	 * Shows the score a share brought, and keeps it in the cached user info.
	 */
	public void updateViewByScoreChange(String score) {
		// An empty score is ignored, so the shown and cached values stay as they were.
		if (TextUtils.isEmpty(score)) {
			return;
		}
		bScore.set(score);
		EntityCache.getInstance();
		UserInfo2 userInfo = EntityCache.getUserInfo();
		if (userInfo != null) {
			// Changes the cached object itself, so later reads through EntityCache see the new
			// score.
			userInfo.setScore(score);
		}
	}

	/**
	 * Reports a successful share of the app, for points.
	 */
	public void uploadShareInfo() {
		if (mUploadModel != null) {
			// Passes the share action and an empty second argument to the upload model.
			mUploadModel.start(SCORE_ACTION_SHARE, "");
		}
	}

	private void changeLoginState(boolean isLogin) {
		bLoginBtnVisibility.set(isLogin ? View.GONE : View.VISIBLE);
		bUserInfoVisibility.set(isLogin ? View.VISIBLE : View.GONE);
		bLogoutBtnVisibility.set(isLogin ? View.VISIBLE : View.GONE);
		// On logout the visitor tip is hidden; on login, showUserInfo decides whether it is shown.
		if (!isLogin) {
			bVisitorTipVisibility.set(View.GONE);
		}
	}

	private void showUserInfo(UserInfo2 userInfo) {
		mDataSource = userInfo;
		// The nickname is shown when present, otherwise the account; for example, an empty
		// nickname with account "abc" shows "abc".
		String name = userInfo.getNickName();
		if (TextUtils.isEmpty(name)) {
			name = userInfo.getAccount();
		}
		bUserName.set(name);
		bAccount.set(userInfo.getAccount());
		// An empty score or balance is shown as "0".
		bScore.set(TextUtils.isEmpty(userInfo.getScore()) ? "0" : userInfo.getScore());
		bBalance.set(TextUtils.isEmpty(userInfo.getBalance()) ? "0" : userInfo.getBalance());
		// 游客帐号的帐号与密码相同，提示设置帐号密码
		boolean isVisitor = !TextUtils.isEmpty(userInfo.getAccount())
				&& userInfo.getAccount().equals(UserPrefs.getInstance(getContext()).getPassword());
		// The tip is shown only when the account is non-empty and equals the stored password; any
		// other account hides it.
		bVisitorTipVisibility.set(isVisitor ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		// Only a load with nothing shown yet covers the screen with the load view.
		if (mDataSource == null) {
			showLoadView();
		}
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		// A failed load keeps what is already shown and adds no retry view.
		return false;
	}

	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		// Hidden for every outcome, cancelled ones included.
		hideLoadView();
		if (result instanceof UserInfo2 && !isCancel) {
			showUserInfo((UserInfo2) result);
		}
		return false;
	}

	@Override
	protected boolean hasLoadedData() {
		return mDataSource != null;
	}
}
