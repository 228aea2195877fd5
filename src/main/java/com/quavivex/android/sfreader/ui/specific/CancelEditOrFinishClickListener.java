/*
 * Back-style click for the collection screen: it first tries to cancel editing, and closes the
 * activity only when cancelEdit returns false.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

final class CancelEditOrFinishClickListener implements View.OnClickListener{
	final CollectBookActivity activity;
	
	CancelEditOrFinishClickListener(CollectBookActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.cancelEdit()) {
			activity.finish();
		}
	}
}
