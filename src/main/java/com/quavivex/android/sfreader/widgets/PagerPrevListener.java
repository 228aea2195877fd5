/*
 * Previous-button listener for a pager dialog. It disables previous when the builder's current
 * page is 1 or lower, and it always re-enables next.
 */
package com.quavivex.android.sfreader.widgets;

import android.view.View;

final class PagerPrevListener implements android.view.View.OnClickListener {

	PagerPrevListener(CustomAlertPagerDialog custom) {
		pager = custom;
	}

	@Override
	public final void onClick(View view) {
		if (pager.builder.currentPage <= 1) {
			pager.setPreviousEnabled(false);
		}
		pager.setNextEnabled(true);
	}

	final CustomAlertPagerDialog pager;
}
