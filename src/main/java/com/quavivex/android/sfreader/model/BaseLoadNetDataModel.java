/*
 * Adds a network check before a load starts. With no network available the check reports
 * START_RESULT_NOT_NET; otherwise the superclass check decides.
 */
package com.quavivex.android.sfreader.model;

import com.quavivex.android.util.NetworkUtil;

public abstract class BaseLoadNetDataModel<Result> extends
		BaseLoadDataModel<Result> {
	/**
	 * 开始加载前没有网络状态
	 */
	public static final String START_RESULT_NOT_NET = "START_RESULT_NOT_NET";

	@Override
	protected String onStartPreCheck(Object... params) {
		if(!NetworkUtil.isNetworkAvailable(getContext())){
			return START_RESULT_NOT_NET;
		}
		return super.onStartPreCheck(params);
	}
}
