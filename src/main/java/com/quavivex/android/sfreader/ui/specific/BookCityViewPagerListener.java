/*
 * Pager view handler that drives the lifecycle of pages implementing LifecycleCallback: attachView
 * tears a page down with onDestroy, and shouldHandle sets it up with onCreate.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

import com.quavivex.android.sfreader.ui.LifecycleCallback;
import com.quavivex.android.widget.ViewHandler;

final class BookCityViewPagerListener implements ViewHandler {
	final BookCityView view;
	
	BookCityViewPagerListener(BookCityView view) {
		this.view = view;
	}

	@Override
	public void attachView(View view) {
        if (view instanceof LifecycleCallback) {
			((LifecycleCallback) view).onDestroy();
		}
	}

	@Override
	public boolean shouldHandle(View view) {
        if (view instanceof LifecycleCallback) {
			((LifecycleCallback) view).onCreate();
		}
		// Always true, so views without LifecycleCallback are still accepted, just without any
		// lifecycle call.
		return true;
	}
}
