/*
 * Shows the user's messages through a MyMessageViewModel that is created in newContentView and
 * started in onCreate, with a right-hand delete button that starts disabled. The back key first
 * leaves edit mode via cancelEditMode, and only passes the key on when no editing is active. On
 * destroy the view model is released, and if no user is signed in the welcome screen is opened.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quavivex.android.app.UserManager;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.model.user.MyMessageViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * 我的消息界面
 */
public class MyMessagesActivity extends BaseActivity {
	
	MyMessageViewModel mMyMessageViewModel;
	private View mView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MyAndroidApplication.clearNotifications(this);
		
		// 初始化删除按钮
		setRightButtonEnabled(false);
		setRightButton("删除", 0);
		getRightBtnView().setOnClickListener(new MyMessagesDeleteClickListener(this));

		// 初始化返回按钮
		getLeftBtnView().setOnClickListener(new MyMessagesBackClickListener(this));
		
		// Depends on newContentView having already created the view model by this point.
		mMyMessageViewModel.onStart();
		
        // 设置标题栏
        setTitleContent(getString(2131232047));
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mMyMessageViewModel = new MyMessageViewModel(this, this, this);
		mMyMessageViewModel.setUserActionListener(new MyMessagesUserActionListener(this));
        mView = bindView(2130903164, mMyMessageViewModel);
		return mView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (cancelEditMode()) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Reports whether edit mode was active. When it was, it hides the item check boxes, disables
	 * the delete button and returns true; outside edit mode it changes nothing and returns false.
	 */
	final boolean cancelEditMode() {
    	if (mMyMessageViewModel != null && mMyMessageViewModel.isEdit()) {
			mMyMessageViewModel.setMsgItemCheckBoxVisible(false);
			setRightButtonEnabled(false);
			return true;
		}
    	return false;
    }
    
	
	public void onDestroy() {
		super.onDestroy();
		// Drops the message store's listener, which would clear every later notification.
		mMyMessageViewModel.onRelease();
		if (UserManager.getUser() == null) {
			startActivity(new Intent(this, WelcomeActivity.class));
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
}
