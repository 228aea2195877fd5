/*
 * Lets the user enter a new password twice and submit it: newContentView inflates the form and
 * hands the submit button to ChangePwdClickListener, which is given this activity. isValiableSpace
 * reports whether any character is whitespace, and onPostResume raises the soft keyboard.
 */
package com.quavivex.android.sfreader.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtil;

/**
 * 修改密码
 */
public class UserChangePwdActivity extends BaseActivity {
	UserChangePwdActivity activity = this;
	/** 密码 */
	EditText pwdEditText;
	/** 重复密码 */
	EditText repwdEditText;
	/** 提交按钮 */
	private Button commitButton;

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.show_changepwd_layout_new, null);
		pwdEditText = (EditText) contentView.findViewById(R.id.change_pwd);
		repwdEditText = (EditText) contentView
				.findViewById(R.id.change_repwd);
		commitButton = (Button) contentView.findViewById(R.id.btn_submit);
		commitButton.setOnClickListener(new ChangePwdClickListener(this));
		return contentView;
	}
	
	/** 是否含有空格 */
	final boolean isValiableSpace(String content) {
		// Returns true at the first character Character.isWhitespace accepts, so "ab c" gives true
		// and an empty string gives false; a null argument throws.
		boolean b = false;
		int length = content.length();
		for (int i = 0; i < length; i++) {
			if (Character.isWhitespace(content.charAt(i))) {
				b = true;
				break;
			}
		}
		return b;
	}
	
	@Override
	protected void onPostResume() {
		// Runs on every resume, not only the first, so the keyboard is raised again when the user
		// returns to this screen; ChangePwdKeyboardListener is given this activity.
		AppUtil.showKeyboard(activity, contentView, new ChangePwdKeyboardListener(this));
		super.onPostResume();
	}

	@Override
	protected String getContentTitle() {
		return getResources().getString(R.string.settings_changepwd_label);
	}
	
	private View contentView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	InputMethodManager manager;

	@Override
	public void finish() {
		super.finish();
	}
}
