/*
 * Refreshes the view's page layout when run, skipping the call if no layout has been set yet.
 */
package com.quavivex.lereader.core.text.test;

final class RefreshRunnable implements Runnable {
	RefreshRunnable(BaseReadView view) {
		this.view = view;
	}

	final BaseReadView view;
	@Override
	public final void run() {
		if (view.pageLayout != null) {
			view.pageLayout.refresh();
		}
	}
}
