/*
 * Next-button listener for a pager dialog. It disables next once the builder's current page has
 * reached its page count, and it always re-enables previous.
 */
package com.quavivex.android.sfreader.widgets;

import android.view.View;

final class PagerNextListener implements android.view.View.OnClickListener {

	PagerNextListener(CustomAlertPagerDialog custom) {
		pager = custom;
	}

	@Override
	public final void onClick(View view) {
		if (pager.builder.currentPage >= pager.builder.pageCount) {
			pager.setNextEnabled(false);
		}
		pager.setPreviousEnabled(true);
	}

	final CustomAlertPagerDialog pager;
}
