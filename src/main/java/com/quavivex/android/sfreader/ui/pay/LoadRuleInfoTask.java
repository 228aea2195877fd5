/*
 * Fetches the points rule list, copies its items into the activity's ruleInfoList, and then hands
 * itself to a RuleInfoRefresher on the UI thread. The error message, result code and fetched page
 * stay in fields for that refresher to read.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.content.Context;

import com.quavivex.android.sfreader.model2.PageResult;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;

final class LoadRuleInfoTask implements Runnable {
	final PointsToReadticketActivity activity;
	String errorMessage = null;
	String resultCode = null;
	PageResult ruleInfo = null;
	LoadRuleInfoTask(PointsToReadticketActivity activity){
		this.activity=activity;
	}
	@Override
	public final void run() {
		Context context = activity;
		try {
			ruleInfo = SfReaderDataProcess.getInstance(context)
					.getPointRuleList();
			if (ruleInfo != null && ruleInfo.items != null) {
				// The items are replaced only when the activity already holds a list; a null list
				// stays null.
				if(activity.ruleInfoList != null){
					activity.ruleInfoList.clear();
					activity.ruleInfoList.addAll(ruleInfo.items);
				}
			}
		} catch (NetworkException e) {
			errorMessage = e.getMessage();
		} catch (ServerException e) {
			errorMessage = e.getMessage();
			resultCode = e.getResultCode();
		}
		activity.runOnUiThread(new RuleInfoRefresher(this));
	}
}
