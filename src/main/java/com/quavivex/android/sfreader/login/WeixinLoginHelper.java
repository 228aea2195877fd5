package com.quavivex.android.sfreader.login;

import android.content.Context;

import com.quavivex.android.sfreader.model.BaseLoadDataModel;
import com.quavivex.android.sfreader.model.account.WeiXinInfoModel;

/**
 * Logs a WeChat user into LeYue: the LeYue account bound to the WeChat openid is looked up (and
 * given the WeChat user's info when it has none yet), then LeYue is logged into with the openid as
 * account and password, as for other third-party accounts. A failed lookup is reported to the
 * lifecycle as stop.
 */
public class WeixinLoginHelper implements BaseLoadDataModel.ILoadDataCallBack {

	private Lifecycle mAccountLoginResult;

	private final WeiXinInfoModel mWeiXinInfoModel = new WeiXinInfoModel();

	private Context mContext;

	private LeYueLoginHelper mLeYueLoginHelper;

	public WeixinLoginHelper() {
		mWeiXinInfoModel.addCallBack(this);
	}

	public void setmAccountLoginResult(Lifecycle accountLoginResult) {
		mAccountLoginResult = accountLoginResult;
	}

	/**
	 * @param accessToken the WeChat access token; the LeYue login does not need it
	 * @param openid the WeChat user's openid
	 * @param leYueLoginHelper logs into LeYue once the bound account is known
	 */
	public void loginByUserId(Context context, String accessToken, String openid, LeYueLoginHelper leYueLoginHelper) {
		mContext = context;
		mLeYueLoginHelper = leYueLoginHelper;
		mWeiXinInfoModel.start(openid, openid);
	}

	@Override
	public boolean onStartFail(String tag, String why, Object... params) {
		if (mAccountLoginResult != null) {
			mAccountLoginResult.stop();
		}
		return false;
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		return false;
	}

	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		if (isCancel) {
			return false;
		}
		if (result instanceof String && mLeYueLoginHelper != null) {
			String openid = (String) result;
			mLeYueLoginHelper.login(mContext, openid, openid);
		} else if (mAccountLoginResult != null) {
			mAccountLoginResult.stop();
		}
		return false;
	}
}
