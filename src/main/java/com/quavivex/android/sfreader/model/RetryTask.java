/*
 * Re-runs the model's last recorded task, first calling the retry listener if one is set; it does
 * nothing when no task is recorded.
 */
package com.quavivex.android.sfreader.model;

final class RetryTask implements Runnable {
	final BaseLoadNetDataViewModel model;

	RetryTask(BaseLoadNetDataViewModel model) {
		this.model = model;
	}

	@Override
	public final void run() {
		if (model.mLastTask != null) {
			if (model.mRetryClickListener != null) {
				model.mRetryClickListener.onRetryClick();
			}
			model.tryStartNetTack(model.mLastTask);
		}
	}
}
