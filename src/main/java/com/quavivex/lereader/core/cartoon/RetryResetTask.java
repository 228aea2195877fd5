package com.quavivex.lereader.core.cartoon;

/**
 * Resets the page view once its content size is known; until then it tries again every 100 ms.
 */
final class RetryResetTask implements Runnable {

	final HorPageView pageView;

	RetryResetTask(HorPageView pageView) {
		this.pageView = pageView;
	}

	@Override
	public final void run() {
		if (pageView.isLayoutReady()) {
			pageView.resetPending = true;
			pageView.requestLayout();
		} else {
			pageView.scheduleRetryReset();
		}
	}
}
