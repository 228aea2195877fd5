package com.quavivex.android.sfreader.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.user.PersonInfoViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人资料: the rows of the user's profile, each opening its edit screen. A change made there
 * refreshes the rows and is passed on to this screen's caller as result 65321.
 */
public class PersonInfoActivity extends BaseActivity {
	/**
	 * Request code the edit screens are started with.
	 */
	public static final int REQUEST_CODE_EDIT = 12345;
	/**
	 * Result code of an edit screen that changed the user info.
	 */
	public static final int RESULT_CODE_MODIFIED = 65321;
	
	private final String PAGE_NAME = "我的资料界面";
	
	private PersonInfoViewModel mPersonInfoViewModel;
	
	@Override
	protected String getContentTitle() {
		return getString(R.string.my_personaldetail);
	}
	
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mPersonInfoViewModel = new PersonInfoViewModel(this, this);
		mPersonInfoViewModel.onStart();
		return bindView(R.layout.personal_info_layout, mPersonInfoViewModel);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_CODE_MODIFIED && mPersonInfoViewModel != null) {
			mPersonInfoViewModel.getRefreshCallback().execute();
			setResult(RESULT_CODE_MODIFIED);
		}
	}
	
	@Override
	protected void onDestroy() {
		if (mPersonInfoViewModel != null) {
			mPersonInfoViewModel.onRelease();
		}
		super.onDestroy();
	}
}
