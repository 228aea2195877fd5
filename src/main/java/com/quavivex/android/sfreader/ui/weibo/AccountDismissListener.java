/*
 * When the account dialog is dismissed, clears the owning screen's submit flag and then asks the
 * screen to tear the dialog down.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.content.DialogInterface;

final class AccountDismissListener implements DialogInterface.OnDismissListener {

	AccountDismissListener(WeiboAccountManage accountManage) {
		super();
		manage = accountManage;
	}

	final WeiboAccountManage manage;

	@Override
	public final void onDismiss(DialogInterface dialog) {
		manage.isSubmit = false;
		manage.dismissDialog();
	}

}
