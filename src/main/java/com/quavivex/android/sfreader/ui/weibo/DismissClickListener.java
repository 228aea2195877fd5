/*
 * Closes the owning account screen's dialog when the attached view is clicked.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	DismissClickListener(WeiboAccountManage accountManage) {
		super();
		manage = accountManage;
	}

	final WeiboAccountManage manage;

	@Override
	public final void onClick(View v) {
		manage.dismissDialog();
	}

}
