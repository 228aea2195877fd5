/*
 * Collects share results for the special share screen. Each onResult hides the waiting dialog and
 * finishes the activity. It then appends a map holding weibotype and resultCode to weiboInfoList
 * and hands the whole list to closeDialogMessage. onFailure only logs.
 */
package com.quavivex.android.sfreader.ui.weibo;

import java.util.ArrayList;
import java.util.HashMap;

import com.quavivex.android.util.Logger2;
import com.quavivex.android.weibo.WeiboResultListener;
import com.quavivex.android.weibo.WeiboType;

final class SpecialShareCallback implements WeiboResultListener {

	SpecialShareCallback(SpecialShareActivity shareActivity) {
		super();
		activity = shareActivity;
	}

	final SpecialShareActivity activity;

	/**
	 * Always returns false. Its real job is to create the list on first use, which is why the
	 * share runnables call it before onResult.
	 */
	@Override
	public final boolean isCancelled() {
		if (activity.weiboInfoList == null) {
			activity.weiboInfoList = new ArrayList<HashMap<String, Object>>();
		}
		return false;
	}

	@Override
	public final void onResult(WeiboType type, String result) {
		activity.dismissWaittingDialog();
		activity.this_.finish();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("weibotype", type);
		params.put("resultCode", result);
		activity.weiboInfoList.add(params);
		activity.closeDialogMessage(activity.weiboInfoList);
	}

	@Override
	public final void onFailure(String errMsg) {
		Logger2.logInfoWithTag("font_size", "errMsg" + errMsg);
	}

}
