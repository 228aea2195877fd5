/*
 * Title-bar click callback that finishes the ImportLocalActivity it was created with, whatever
 * view was clicked.
 */
package com.quavivex.android.sfreader.ui.importlocal;

import android.view.View;

import com.quavivex.android.sfreader.model.customertitle.CustomerTitleViewModel$OnClickCallback;

/**
 * 关闭事件
 */
final class FinishClickCallback implements CustomerTitleViewModel$OnClickCallback {

	final ImportLocalActivity activity;

	FinishClickCallback(ImportLocalActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
