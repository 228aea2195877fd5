/*
 * Shows registration in a dialog instead of a layout of its own. onCreate gets the dialog from
 * AppUtil, fills its body with a TabHost that has a phone-number tab and a user-name tab, and
 * shows it. The dialog and isShown are static, so they are shared by all instances, and
 * registerView returns at once while isShown is true. finish dismisses the dialog before
 * finishing, and onDestroy detaches the dismiss listener before it dismisses the dialog.
 */
package com.quavivex.android.sfreader.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quavivex.android.app.BaseContextActivity;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.AppUtil;

public class RegisterByCellActivity extends BaseContextActivity {
	RegisterByCellActivity activity = this;
	private static Dialog mDialog;

	/** 注册View */
	private View mRegisterView;
	/** 标题 */
	TextView mTitleTV;

	TabHost tabHost;

	private LayoutInflater mInflater;
	private static final String TAB_ID_USER_NAME = "user_name";
	private static final String TAB_ID_PHONE_NUM = "phone_num";
	/**
	 * These match the tab order: the phone tab is added first at index 0, and the user-name tab is
	 * at index 1.
	 */
	private static final int VIEW_ID_USER_NAME_REGISTER = 1;
	private static final int VIEW_ID_PHONE_NUM_REGISTER = 0;

	FrameLayout mContentLayout;

	ImageView divideLine;

	static boolean isShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerView();
	}

	/**
	 * 注册页面
	 */
	private void registerView() {

		// 确定此时框体是否已经被显示出来。在显示状态，再执行此函数时不响应
		if (isShown) {
			return;
		}
		mDialog = AppUtil.getRegisterDialog(activity);
		mDialog.setOnDismissListener(new RegisterDismissListener(this));
		mTitleTV = (TextView) mDialog.findViewById(R.id.dialog_title);
		divideLine = (ImageView) mDialog.findViewById(R.id.divide);
		mContentLayout = (FrameLayout) mDialog.findViewById(R.id.home_deatail_dialog_body);
		// Clears whatever the dialog body already holds, so only the tab host remains.
		mContentLayout.removeAllViews();
		mInflater = LayoutInflater.from(activity);
		mRegisterView = mInflater.inflate(R.layout.register_mainview_tabtop, null);
		tabHost = (TabHost) mRegisterView.findViewById(R.id.tabhost);
		// A TabHost found by id must have setup() called before any addTab.
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec(TAB_ID_PHONE_NUM).setContent(new RegisterTabContentFactory2(this))
				.setIndicator(newIndicator(R.string.dialog_tab_register_phonenum)));
		tabHost.addTab(tabHost.newTabSpec(TAB_ID_USER_NAME).setContent(new RegisterTabContentFactory(this))
				.setIndicator(newIndicator(R.string.dialog_tab_register_usernum)));
		// Index 0 is the phone-number tab, the first one added.
		tabHost.setCurrentTab(0);
		// The listener is attached after the first tab is chosen, so that choice does not trigger
		// it.
		tabHost.setOnTabChangedListener(new RegisterTabChangeListener(this));
		mContentLayout.addView(tabHost);
		mDialog.show();
	}

	/**
	 * 新建tab页的头
	 */
	private View newIndicator(int text) {
		TextView v = (TextView) mInflater.inflate(R.layout.tab_indicator, null);
		v.setText(text);
		return v;
	}

	private void dismiss() {
		// When the activity is already finishing or no dialog exists, only the reference is
		// cleared and dismiss is not called.
		if (isFinishing() || mDialog == null) {
			mDialog = null;
			return;
		}
		mDialog.dismiss();
		mDialog = null;
	}

	@Override
	public void finish() {
		// Runs before super.finish() while isFinishing() is still false, so the dialog is actually
		// dismissed.
		dismiss();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (mDialog != null) {
			// Its dismiss listener would finish the screen that a configuration change recreates.
			mDialog.setOnDismissListener(null);
			mDialog.dismiss();
			mDialog = null;
		}
		super.onDestroy();
	}
}
