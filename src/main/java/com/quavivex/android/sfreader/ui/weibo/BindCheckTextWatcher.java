/*
 * Watches the bind input box. On every non-null text change it asks the screen to check the
 * current text against the bind kind held in bindWhich.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.text.Editable;
import android.text.TextWatcher;

final class BindCheckTextWatcher implements TextWatcher {

	BindCheckTextWatcher(WeiboAccountManage accountManage) {
		super();
		manage = accountManage;
	}

	final WeiboAccountManage manage;

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null) {
			manage.checkLegitimate(manage.bindWhich, s.toString());
		}
	}

}
