/*
 * Click listener that asks the collection activity's view model to delete the collected books, and
 * does nothing while that model is still null.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

final class DeleteCollectClickListener implements View.OnClickListener {
	final CollectBookActivity activity;
	
	DeleteCollectClickListener(CollectBookActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mCollectViewModel != null){
			activity.mCollectViewModel.DeleteCollectBook();
		}
	}
	
}
