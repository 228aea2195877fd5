/*
 * Runs the update check on the thread started by AboutUsCheckUpdateCommand. Cached update info is
 * used if present; otherwise WelcomeActivity.checkClientUpdate runs and the cache is read again,
 * and if it is still empty a LatestVersionToastRunnable is posted to the UI thread. When info
 * exists, updateHandle is called directly on this worker thread. A HideLoadViewRunnable is posted
 * to the UI thread last, on every path.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.sfreader.ui.specific.WelcomeActivity;
import com.quavivex.android.update.UpdateInfo;

final class UpdateCheckTask implements Runnable {
	final AboutUsCheckUpdateCommand parent;
	UpdateCheckTask(AboutUsCheckUpdateCommand parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
        EntityCache.getInstance();
		UpdateInfo updateInfo = EntityCache.getUpdateInfo();
		if (updateInfo != null) {
			parent.viewModel.updateHandle(updateInfo);
		} else {
			WelcomeActivity.checkClientUpdate(parent.viewModel.mActivity);
	        
	        EntityCache.getInstance();
	        updateInfo = EntityCache.getUpdateInfo();
			if (updateInfo != null) {
				parent.viewModel.updateHandle(updateInfo);
			} else {
				((Activity)parent.viewModel.getContext()).runOnUiThread(new LatestVersionToastRunnable(this));
			}
		}
		((Activity)parent.viewModel.getContext()).runOnUiThread(new HideLoadViewRunnable(this));
	}
}
