package com.quavivex.android.sfreader.model.login_leyue;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.reader.data.IsUserExitInfo;
import com.quavivex.android.reader.data.RegisterInfo;
import com.quavivex.android.sfreader.login.AccountHolder;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.net.news.ErrorMessages;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.Map;

/**
 * Turns a finished QQ or Sina login into a LeYue account: when LeYue already knows the
 * provider's user, that account is used; otherwise one is registered for it. The account's name and
 * password are the provider's user id, stored in the user preferences for the LeYue login that
 * follows the screen's broadcast.
 */
public class ThirdPartyLoginViewModelLeyue extends BaseLoadNetDataViewModel {

	/**
	 * The login screen.
	 */
	public interface LoginUserAciton {
		void exceptionToast(String msg);

		/** 新注册的帐号可以登录 */
		void registerSuccess();

		/** 已有帐号可以登录 */
		void exitAccountAutoLogin();
	}

	final LoginUserAciton mUserAciton;

	private final ThirdPartyUserIsExitModel mUserIsExitModel = new ThirdPartyUserIsExitModel();

	private final ThirdPartyRegistModel mRegistModel = new ThirdPartyRegistModel();

	private RegisterInfo mRegisterInfo;

	private int mType;

	private String mOpenId;

	private String mUserName;

	public ThirdPartyLoginViewModelLeyue(Context context, NetworkView networkView, LoginUserAciton action) {
		super(context, networkView);
		mUserAciton = action;
		mUserIsExitModel.addCallBack(this);
		mRegistModel.addCallBack(this);
	}

	/**
	 * Starts with the identity the provider returned.
	 * 
	 * @param type 1 QQ, 2 Sina
	 * @param openId the provider's user id
	 * @param userName the provider's user name
	 */
	public void onStart(int type, String openId, String userName) {
		super.onStart();
		mType = type;
		mOpenId = openId;
		mUserName = userName;
		Map<String, String> session = AccountHolder.getInstance().getSession();
		session.put(AccountHolder.KEY_TYPE, String.valueOf(type));
		if (openId != null) {
			session.put(AccountHolder.KEY_OPEN_ID, openId);
		}
		if (userName != null) {
			session.put(AccountHolder.KEY_USER_NAME, userName);
		}
		mUserIsExitModel.start(openId);
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mUserIsExitModel.cancel();
		mRegistModel.cancel();
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		showLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		// A failed check is taken as an unknown user, who is then registered.
		if (mUserIsExitModel.getTag().equals(tag)) {
			return false;
		}
		String msg = null;
		if (e instanceof NewsException && ((NewsException) e).getErrorInfo() != null) {
			msg = ErrorMessages.getErrorMessage(getContext(), ((NewsException) e).getErrorInfo().getErrorCode());
		}
		if (!TextUtils.isEmpty(msg)) {
			mUserAciton.exceptionToast(msg);
		}
		return false;
	}

	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		if (isCancel) {
			return false;
		}
		if (mUserIsExitModel.getTag().equals(tag)) {
			if (isExistingUser((IsUserExitInfo) result)) {
				hideLoadView();
				saveAccount(null);
				mUserAciton.exitAccountAutoLogin();
			} else {
				mRegistModel.start(mType, mOpenId, mUserName);
			}
			return false;
		}
		hideLoadView();
		if (result instanceof RegisterInfo) {
			mRegisterInfo = (RegisterInfo) result;
			saveAccount(mRegisterInfo.getUserId());
			mUserAciton.registerSuccess();
		}
		return false;
	}

	/**
	 * IsUserExitInfo shows its result only in its text, as result=true for a known user.
	 */
	private static boolean isExistingUser(IsUserExitInfo info) {
		return info != null && String.valueOf(info).contains("result=true");
	}

	/**
	 * The provider's user id is the LeYue account's name and password.
	 */
	private void saveAccount(String userId) {
		UserPrefs prefs = UserPrefs.getInstance(getContext());
		if (!TextUtils.isEmpty(userId)) {
			prefs.setUserId(userId);
		}
		prefs.setUserName(mOpenId);
		prefs.setPassword(mOpenId);
	}

	@Override
	protected boolean hasLoadedData() {
		return mRegisterInfo != null;
	}
}
