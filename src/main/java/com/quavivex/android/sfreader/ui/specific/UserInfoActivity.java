/*
 * Runs the personal center screen, bound to UserInfoViewModelLeyue, which this screen also serves
 * as UserAction for the share button. The view model is made in newContentView and started in
 * onCreate. It is started again on a result from the login or edit screens, and on resume when
 * UserInfoPresenter's static changed flag is set. A receiver for the share and third-party login
 * actions lives from onCreate to onDestroy, and the analytics page timing is paired across
 * onResume and onPause.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.user.UserInfoViewModelLeyue;
import com.quavivex.android.sfreader.presenter.UserInfoPresenter;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.share.content.ShareContent;
import com.quavivex.android.share.util.ShareUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人中心. The user info loads again when a login, a third-party login or an edit screen it
 * opened comes back, and when the user info changed elsewhere. Sharing the app goes through the
 * share panel; a share that earned points updates the score shown.
 */
public class UserInfoActivity extends BaseActivity implements UserInfoViewModelLeyue.UserAction {

	/** 登录界面（乐阅）的请求码 */
	public static final int REQUEST_CODE_LOGIN = 54321;
	/** 登录界面（天翼和乐阅）的请求码 */
	public static final int REQUEST_CODE_LOGIN_NEW = 54322;
	/** 个人资料、修改密码界面的请求码 */
	public static final int REQUEST_CODE_EDIT = 12345;

	/**
	 * The same name goes to onPageStart and onPageEnd so the analytics service pairs the two.
	 */
	private final String PAGE_NAME = "个人中心界面";

	UserInfoViewModelLeyue mUserInfoViewModel;

	private final BroadcastReceiver mShareReceiver = new UserInfoShareReceiver(this);

	private ShareUtils mShareUtils;

	@Override
	protected String getContentTitle() {
		return getString(R.string.user_info_center);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_show_tip_dialog_after_share");
		filter.addAction("action_share_ok_update_view");
		filter.addAction("action_third_login");
		// From API 33, a receiver registered at runtime must state whether other apps may reach
		// it; not exported limits it to this app's broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mShareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mShareReceiver, filter);
		}
		// Relies on newContentView having already set mUserInfoViewModel.
		mUserInfoViewModel.onStart();
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mUserInfoViewModel = new UserInfoViewModelLeyue(this, this);
		mUserInfoViewModel.setUserAction(this);
		return bindView(R.layout.user_info_leyue_layout, mUserInfoViewModel);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the reload, so one change reloads only once.
		if (UserInfoPresenter.isUserInfoChanged()) {
			UserInfoPresenter.setUserInfoChanged(false);
			mUserInfoViewModel.start();
		}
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
		if (requestCode == REQUEST_CODE_LOGIN || requestCode == REQUEST_CODE_LOGIN_NEW
				|| requestCode == REQUEST_CODE_EDIT) {
			// Any result code reloads. onActivityResult runs before onResume, so clearing the flag
			// here keeps onResume from loading a second time.
			UserInfoPresenter.setUserInfoChanged(false);
			mUserInfoViewModel.start();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mShareReceiver);
		if (mUserInfoViewModel != null) {
			mUserInfoViewModel.onRelease();
		}
		super.onDestroy();
	}

	/**
	 * Opens the share panel with the app's share text.
	 */
	@Override
	public void shareClick() {
		// The share helper is made once; its content is set again on every click.
		if (mShareUtils == null) {
			mShareUtils = new ShareUtils();
			mShareUtils.init(this);
			mShareUtils.setTitle(getString(R.string.user_info_share));
		}
		ShareContent content = new ShareContent(getString(R.string.msg_share), ShareUtils.SHARE_LINK);
		mShareUtils.setShareContent(this, content, null);
		mShareUtils.createSharePopup(this, getWindow().getDecorView(), mUserInfoViewModel, new UserInfoSnsPostListener(this));
	}
}
