/*
 * Pager view handler for the comment screen with the same lifecycle mapping as the book city one:
 * attachView calls onDestroy and shouldHandle calls onCreate on pages implementing
 * LifecycleCallback.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

import com.quavivex.android.sfreader.ui.LifecycleCallback;
import com.quavivex.android.widget.ViewHandler;

final class BookCommentViewPagerListener implements ViewHandler {
	final BookCommentActivity activity;
	BookCommentViewPagerListener(BookCommentActivity activity){
		this.activity = activity;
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
		// Always true, so pages without LifecycleCallback are accepted but get no lifecycle call.
		return true;
	}
}
