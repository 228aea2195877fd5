/*
 * Runs the static client update check and then fetches the book city recommended subject info, one
 * after the other on the thread that runs it.
 */
package com.quavivex.android.sfreader.ui.specific;

/**
 * 检查客户端升级，并缓存包月专题的产品
 */
final class CheckClientUpdateRunnable implements Runnable {
	final WelcomeActivity_SingleBook activity;
	
	CheckClientUpdateRunnable(WelcomeActivity_SingleBook activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		WelcomeActivity_SingleBook.checkClientUpdate(activity);
		activity.getBookCityRecommendedSubjectInfo();
	}
}
