/*
 * Login form of the TianYi screen, built like the LeYue one. bLoginCommand reads both bound
 * fields, asks the screen through loginCheck, and only then starts the shared UserLoginModel;
 * autoLogin starts it directly. The model's callbacks come back here. A UserInfo2 result is saved
 * with LeYueLoginHelper, reported through onloginSuccess, and then closes the screen.
 */
package com.quavivex.android.sfreader.model.login_tianyiandleyue;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.login.LeYueLoginHelper;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.model.login_leyue.UserLoginModel;
import com.quavivex.android.sfreader.net.news.ErrorMessages;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.NetworkView;

import gueei.binding.observables.StringObservable;

/**
 * Login form of the TianYi login screen: a TianYi phone number and its password log into LeYue.
 * A successful login records the user, tells the screen and closes it.
 */
public class UserLoginViewModelTianYi extends BaseLoadNetDataViewModel {

	/**
	 * The login screen.
	 */
	public interface LoginUserAciton {
		/** 检查输入，可以登录时返回true */
		boolean loginCheck(String account, String psw);

		void exceptionToast(String msg);

		void onloginSuccess();
	}

	public final StringObservable bUserNameContent = new StringObservable();
	public final StringObservable bPswContent = new StringObservable();

	public final OnClickCommand bLoginCommand = new OnClickCommand() {
		@Override
		public void onClick(View view) {
			String account = bUserNameContent.get();
			String psw = bPswContent.get();
			// When loginCheck returns false, no request is sent. Only the account is trimmed, so a
			// password with spaces is sent as typed.
			if (mUserAciton.loginCheck(account, psw)) {
				mLoginModel.start(account.trim(), psw);
			}
		}
	};

	private final LoginUserAciton mUserAciton;

	private final UserLoginModel mLoginModel = new UserLoginModel();

	private UserInfo2 mUserInfo;

	public UserLoginViewModelTianYi(Context context, NetworkView networkView, LoginUserAciton action) {
		super(context, networkView);
		mUserAciton = action;
		mLoginModel.addCallBack(this);
	}

	/**
	 * Logs in with a stored account, as after a registration.
	 */
	public void autoLogin(String account, String psw) {
		bUserNameContent.set(account);
		bPswContent.set(psw);
		// Unlike the click path, this neither calls loginCheck nor trims the account, so the
		// stored values go out exactly as given.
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
			// A toast appears only for a NewsException with error info whose code maps to a
			// non-empty message; other failures show nothing here.
			String msg = ErrorMessages.getErrorMessage(getContext(), ((NewsException) e).getErrorInfo().getErrorCode());
			if (!TextUtils.isEmpty(msg)) {
				mUserAciton.exceptionToast(msg);
			}
		}
		return false;
	}

	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		// Hidden before the checks, so a cancelled result or one that is not a UserInfo2 does not
		// leave the loading view up. mUserInfo is set only on success, and hasLoadedData reports
		// that.
		hideLoadView();
		if (result instanceof UserInfo2 && !isCancel) {
			mUserInfo = (UserInfo2) result;
			LeYueLoginHelper.saveLoginUser(getContext(), mUserInfo);
			mUserAciton.onloginSuccess();
			finish();
		}
		return false;
	}

	@Override
	protected boolean hasLoadedData() {
		return mUserInfo != null;
	}
}
