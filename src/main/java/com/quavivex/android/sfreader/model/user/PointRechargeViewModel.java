/*
 * Backs the recharge screen: onStart copies the cached user's balance into bBalance, and the
 * Alipay recharge and recharge help clicks go to two commands that are each given this view model.
 * The balance is read from the cache at each start, with no network load.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.BaseViewModel;
import com.quavivex.android.sfreader.ui.BaseView;

import gueei.binding.observables.StringObservable;

/**
 * 积分充值: the user's balance, recharge through Alipay, and recharge help.
 */
public class PointRechargeViewModel extends BaseViewModel {

	/** 阅点余额 */
	public final StringObservable bBalance = new StringObservable();

	public final OnClickCommand bAlipayRechargeClick = new AlipayRechargeCommand(this);
	public final OnClickCommand bRechargeHelpClick = new PointRechargeHelpCommand(this);

	public PointRechargeViewModel(Context context, BaseView callBack) {
		super(context, callBack);
	}

	/**
	 * Shows the balance of the cached user info.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EntityCache.getInstance();
		UserInfo2 userInfo = EntityCache.getUserInfo();
		// A missing cached user and an empty balance both show "0".
		String balance = userInfo == null ? null : userInfo.getBalance();
		bBalance.set(TextUtils.isEmpty(balance) ? "0" : balance);
	}
}
