/*
 * On click, submits the trimmed text of the bind box as the check code, together with the phone
 * and email values captured when the listener was built.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.view.View;

final class BindCodeClickListener implements View.OnClickListener {

	BindCodeClickListener(WeiboAccountManage accountManage, String phoneValue, String emailValue) {
		super();
		manage = accountManage;
		phone = phoneValue;
		email = emailValue;
	}

	final WeiboAccountManage manage;
	private final String phone;
	private final String email;

	@Override
	public final void onClick(View v) {
		String content = manage.bindContentET.getText().toString().trim();
		manage.bindCheckCode(manage.mUserInfo, phone, email, content);
	}

}
