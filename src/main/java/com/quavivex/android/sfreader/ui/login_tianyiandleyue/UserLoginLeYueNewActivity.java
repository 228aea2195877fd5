/*
 * Drives the LeYue login screen. The view model also gets this activity as its LoginUserAciton, so
 * it can call loginCheck, exceptionToast and loginSuccess. The TianYi, QQ and Sina buttons hand
 * off to LoginManager with the shared mLoginListener. Results come back through onActivityResult
 * by request code: a registration result triggers an auto-login, and an unfinished TianYi login or
 * a cancelled third-party login only takes down the loading dialog. One lazily built loading
 * dialog is shown and hidden from several paths, and finish() settles the user-centre flags on the
 * way out.
 */
package com.quavivex.android.sfreader.ui.login_tianyiandleyue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.login.LoginChannel;
import com.quavivex.android.sfreader.login.LoginManager;
import com.quavivex.android.sfreader.login.LoginType;
import com.quavivex.android.sfreader.model.login_leyue.UserLoginViewModelLeyue;
import com.quavivex.android.sfreader.presenter.UserInfoPresenter;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.ui.login_leyue.ThirdPartyLoginActivity;
import com.quavivex.android.sfreader.ui.login_leyue.UserRegistActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 * Login screen offering a LeYue account and password, TianYi, QQ and Sina. The account form logs
 * in through its view model; the other channels go through LoginManager, which reports back to
 * LeyueNewLoginListener. A successful login closes the screen with
 * UserLoginTianYiActivity.RESULT_CODE_SUCCESS.
 */
public class UserLoginLeYueNewActivity extends BaseActivity implements UserLoginViewModelLeyue.LoginUserAciton {

	/** 天翼登录界面的请求码，LoginManager用它启动天翼登录界面 */
	public static final int REQUEST_CODE_TIANYI_LOGIN = 1;
	/** 注册界面的请求码，注册成功返回20后自动登录 */
	public static final int REQUEST_CODE_REGISTER = 2;
	public static final int RESULT_CODE_REGISTER_SUCCESS = 20;

	UserLoginViewModelLeyue mViewModelLeYueNew;

	/**
	 * One listener instance serves all three LoginManager channels, so each of them reports back
	 * to the same place.
	 */
	private final LeyueNewLoginListener mLoginListener = new LeyueNewLoginListener(this);

	/**
	 * Null until the first showLoadDialog, then reused; hideLoadDialog tolerates the null.
	 */
	private Dialog mLoadDialog;

	@Override
	protected String getContentTitle() {
		return getString(R.string.ly_login_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looked up after super.onCreate; if the layout has no user_input field, no editor action
		// listener is attached.
		EditText input = (EditText) findViewById(R.id.user_input);
		if (input != null) {
			input.setOnEditorActionListener(new LeyueNewEditorActionListener(this));
		}
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		// This activity is passed in again as the LoginUserAciton callback, besides being the
		// host.
		mViewModelLeYueNew = new UserLoginViewModelLeyue(this_, this, this);
		View content = bindView(R.layout.user_leyue_login_layout, mViewModelLeYueNew);
		View tianYiLogin = content.findViewById(R.id.login_by_tianyi_btn);
		if (tianYiLogin != null) {
			tianYiLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoTianYiLogin();
				}
			});
		}
		return content;
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
		hideLoadDialog();
		if (mViewModelLeYueNew != null) {
			mViewModelLeYueNew.onRelease();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2 with result 20 means registration succeeded. The stored account and password
		// are read back and logged in only when the view model exists and both values are
		// non-empty.
		if (requestCode == REQUEST_CODE_REGISTER && resultCode == RESULT_CODE_REGISTER_SUCCESS) {
			// 注册成功，用注册的帐号登录
			String account = UserPrefs.getInstance(this_).getAccount();
			String psw = UserPrefs.getInstance(this_).getPassword();
			if (mViewModelLeYueNew != null && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(psw)) {
				mViewModelLeYueNew.autoLogin(account, psw);
			}
		} else if (requestCode == REQUEST_CODE_TIANYI_LOGIN
				&& resultCode != UserLoginTianYiActivity.EXTRA_RESULT_TYLOGIN_SUCCESS) {
			// 天翼登录未完成；完成时由LeyueNewLoginListener收到乐阅登录的结果
			hideLoadDialog();
		} else if (requestCode == ThirdPartyLoginActivity.ACTIVITY_REQUEST_CODE
				&& resultCode == ThirdPartyLoginActivity.RESULT_CODE_CANCEL) {
			// Cancelling the third-party screen leaves nothing to wait for, so only the dialog is
			// hidden.
			hideLoadDialog();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 天翼帐号登录; the TianYi screen comes back under request code 1.
	 */
	final void gotoTianYiLogin() {
		LoginManager.getInstance().login(LoginChannel.TIANYI, LoginType.BASE_LOGIN, mLoginListener, this);
	}

	final void showLoadDialog() {
		// Nothing is built or shown on a finishing activity.
		if (isFinishing()) {
			return;
		}
		if (mLoadDialog == null) {
			mLoadDialog = AppUtil.createLoadingDialog(this);
		}
		if (!mLoadDialog.isShowing()) {
			mLoadDialog.show();
		}
	}

	final void hideLoadDialog() {
		if (mLoadDialog != null && mLoadDialog.isShowing()) {
			mLoadDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		// 从用户中心发起的登录，返回后用户中心需要刷新
		if (UserInfoPresenter.isLoginLeyue() && UserPrefs.getInstance(this_).isLoggedIn()) {
			// The refresh flag is raised only when the login came from the user centre and someone
			// is now logged in.
			UserInfoPresenter.setUserInfoChanged(true);
		}
		// The from-user-centre flag is cleared on every exit, successful or not, so a later login
		// does not inherit it.
		UserInfoPresenter.setLoginLeyue(false);
		super.finish();
	}

	/**
	 * Checks the network, then that the account is a phone number and the password is not empty.
	 */
	@Override
	public boolean loginCheck(String account, String psw) {
		// The checks stop at the first failure; with no network, the account and password are not
		// examined at all.
		if (!DialogUtils.checkNetworkAndPrompt(this_)) {
			return false;
		}
		if (TextUtils.isEmpty(account)) {
			ToastUtils.showShortToastRes(this_, R.string.input_username_toast);
			return false;
		}
		// The format test uses the trimmed account, so leading or trailing spaces alone do not
		// fail it.
		if (!AppUtil.isPhoneNumber(account.trim())) {
			ToastUtils.showShortToastRes(this_, R.string.phone_format_isnull);
			return false;
		}
		if (TextUtils.isEmpty(psw)) {
			ToastUtils.showShortToastRes(this_, R.string.input_password_toast);
			return false;
		}
		return true;
	}

	@Override
	public void exceptionToast(String msg) {
		ToastUtils.showShortToast(this_, msg);
	}

	@Override
	public void loginSuccess() {
		ToastUtils.showShortToastRes(this_, R.string.login_success);
		// Listeners for action_userlogin_broadcast learn of the login. The result is set here, but
		// this method does not finish the activity.
		sendBroadcast(new Intent("action_userlogin_broadcast"));
		setResult(UserLoginTianYiActivity.RESULT_CODE_SUCCESS);
	}

	@Override
	public void gotoQQLogin() {
		LoginManager.getInstance().login(LoginChannel.QQ, LoginType.BASE_LOGIN, mLoginListener, this);
	}

	@Override
	public void gotoSinaLogin() {
		LoginManager.getInstance().login(LoginChannel.SINA, LoginType.BASE_LOGIN, mLoginListener, this);
	}

	@Override
	public void gotoRegister() {
		// The outcome comes back to onActivityResult under request code 2.
		startActivityForResult(new Intent(this_, UserRegistActivity.class), REQUEST_CODE_REGISTER);
	}
}
