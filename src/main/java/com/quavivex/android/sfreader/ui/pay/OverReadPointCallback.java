/*
 * Feeds data into OverReadPointActivity's list. isCancelled opens and shows a loading dialog and
 * returns true. onUpdate dismisses that dialog unless the activity is finishing, then appends the
 * items from a non-empty ArrayList in data[0] and refreshes the adapter.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Dialog;

import com.quavivex.android.sfreader.presenter.UpdateListener;
import com.quavivex.android.sfreader.util.AppUtil;

import java.util.ArrayList;

final class OverReadPointCallback implements UpdateListener {
	private Dialog progressDialog;

	final OverReadPointActivity activity;

	OverReadPointCallback(OverReadPointActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean isCancelled() {
		progressDialog = AppUtil.createLoadingDialog(((OverReadPointActivity)activity).this_);
		progressDialog.show();
		return true;
	}

	@Override
	public final void onUpdate(Object... data) {
		if (progressDialog != null && !((OverReadPointActivity)activity).this_.isFinishing()) {
			progressDialog.dismiss();
		}
		// A payload of any other type is ignored, and the list stays unchanged.
		if(data[0] instanceof ArrayList){
			@SuppressWarnings("unchecked")
			ArrayList items = (ArrayList) data[0];
			if (items.size() > 0) {
				activity.overReadPointList.addAll(items);
				activity.overReadPointAdapter.notifyDataSetChanged();
			}
		}
	}

}
