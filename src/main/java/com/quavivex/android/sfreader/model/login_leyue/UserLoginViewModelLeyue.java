/*
 * Drives a LeYue login form. The two bound fields feed mLoginModel, whose callbacks come back here
 * to show or hide the loading view, to toast a server error, or, on a UserInfo2 result, to save
 * the user through LeYueLoginHelper, tell the screen and finish. The four click commands are built
 * with this view model and reach the screen through mUserAciton. Either loginStartMethod or
 * autoLogin starts the request, and both leave the outcome to onPostLoad.
 */
package com.quavivex.android.sfreader.model.login_leyue;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.login.LeYueLoginHelper;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.net.news.ErrorMessages;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.NetworkView;

import gueei.binding.observables.StringObservable;

/**
 * LeYue login by account and password, with ways on to QQ, Sina and registration. A successful
 * login records the user, tells the screen and closes it.
 */
public class UserLoginViewModelLeyue extends BaseLoadNetDataViewModel {

	/**
	 * The login screen.
	 */
	public interface LoginUserAciton {
		/** 检查输入，可以登录时返回true */
		boolean loginCheck(String account, String psw);

		void exceptionToast(String msg);

		void loginSuccess();

		void gotoQQLogin();

		void gotoSinaLogin();

		void gotoRegister();
	}

	public final StringObservable bUserNameContent = new StringObservable();
	public final StringObservable bPswContent = new StringObservable();

	public final OnClickCommand bLoginCommand = new LoginClickCommand(this);
	public final OnClickCommand bQqLoginCommand = new QqLoginClickCommand(this);
	public final OnClickCommand bSinaLoginCommand = new SinaLoginClickCommand(this);
	public final OnClickCommand bRegisterCommand = new RegisterClickCommand(this);

	final LoginUserAciton mUserAciton;

	final UserLoginModel mLoginModel = new UserLoginModel();

	private UserInfo2 mUserInfo;

	public UserLoginViewModelLeyue(Context context, NetworkView networkView, LoginUserAciton action) {
		super(context, networkView);
		mUserAciton = action;
		mLoginModel.addCallBack(this);
	}

	/**
	 * Logs in with what the fields hold.
	 */
	public void loginStartMethod() {
		// Sends the fields exactly as they are: nothing is trimmed and loginCheck is not called
		// here, so any check of the input is up to the caller.
		mLoginModel.start(bUserNameContent.get(), bPswContent.get());
	}

	/**
	 * Logs in with an account that was just registered or bound elsewhere.
	 */
	public void autoLogin(String account, String psw) {
		// The fields are filled first so the form shows the account being logged in; then the same
		// request as a manual login is started.
		bUserNameContent.set(account);
		bPswContent.set(psw);
		mLoginModel.start(account, psw);
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mLoginModel.cancel();
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		showLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		if (e instanceof NewsException && ((NewsException) e).getErrorInfo() != null) {
			// A toast appears only for a NewsException that carries error info whose code maps to
			// a non-empty message; any other failure shows nothing here.
			String msg = ErrorMessages.getErrorMessage(getContext(), ((NewsException) e).getErrorInfo().getErrorCode());
			if (!TextUtils.isEmpty(msg)) {
				mUserAciton.exceptionToast(msg);
			}
		}
		return false;
	}

	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		// The loading view is hidden on every result, cancelled or not. Only a UserInfo2 that was
		// not cancelled counts as a login and sets mUserInfo, which is what hasLoadedData reports.
		hideLoadView();
		if (result instanceof UserInfo2 && !isCancel) {
			mUserInfo = (UserInfo2) result;
			LeYueLoginHelper.saveLoginUser(getContext(), mUserInfo);
			mUserAciton.loginSuccess();
			finish();
		}
		return false;
	}

	@Override
	protected boolean hasLoadedData() {
		return mUserInfo != null;
	}
}
