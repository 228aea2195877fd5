/*
 * Screen for changing the nickname: newContentView makes its view model, attaches this screen's
 * user action and binds both to the shared edit layout that the phone number screen also uses, and
 * onDestroy releases the model. Analytics time the page under PAGE_NAME from onResume to onPause,
 * and finish first hides the soft keyboard.
 */
package com.quavivex.android.sfreader.ui.person;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.user.PersonInfoNickNameViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.util.InputMethodUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人资料: 修改昵称
 */
public class PersonInfoNickNameActivity extends BaseActivity {

	private final String PAGE_NAME = "我的资料-修改昵称界面" ;
	
	private PersonInfoNickNameViewModel mMyInfoViewModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContent(getString(R.string.person_info_modify_nickname));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The onPageStart here and the onPageEnd in onPause must name the same page for its time
		// to be counted.
		MobclickAgent.onPageStart(PAGE_NAME); 
	    MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mMyInfoViewModel = new PersonInfoNickNameViewModel(this, this);
		mMyInfoViewModel.onStart();
		mMyInfoViewModel.setUserAction(new PersonInfoNickNameUserAction(this));
		return bindView(R.layout.person_info_edit_base_layout, mMyInfoViewModel);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Reaches the model only when focus is gained, and only once newContentView has made it.
		if (hasFocus && mMyInfoViewModel != null) {
			mMyInfoViewModel.windowFocus();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void finish() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodUtils.hideSoftInput(imm, getWindow().peekDecorView());
		// The keyboard is hidden before super.finish, while the window and its decor view are
		// still there.
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		if (mMyInfoViewModel != null) {
			mMyInfoViewModel.onRelease();
		}
		super.onDestroy();
	}

}
