/*
 * Holds the new password, typed twice, and the login it applies to. The save command is built with
 * this view model and calls saveUserInfo, which runs EditPasswordTask on its own thread and
 * reports to the given handler. The load callbacks do nothing. mUserAction stays null until
 * setUserAction is called.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.model.BaseLoadDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.observables.StringObservable;

/**
 * 修改密码: the new password, typed twice, replaces the logged-in user's password.
 */
public class EditUserPasswordViewModel extends BaseLoadDataViewModel
	{
		
		/**
		 * 表示已经改变了用户的数据
		 */
		public interface UserAction
			{
				void modifyUserInfo();
			}
		
		/** 新密码 */
		public final StringObservable		bNewPassword		= new StringObservable("");
		/** 再次输入的新密码 */
		public final StringObservable		bReNewPassword		= new StringObservable("");
		
		public final OnClickCommand			bSaveClick			= new EditPasswordClickCommand(this);
		
		UserAction							mUserAction;
		
		/**
		 * The login the new password applies to, settled once in the constructor.
		 */
		String								mUserId, mUserName, mPassword;
		
		/**
		 * Missing values (null) are taken from the stored login.
		 */
		public EditUserPasswordViewModel(Context context, NetworkView networkView, String userId, String userName,
				String password)
			{
				super(context, networkView);
				UserPrefs prefs = UserPrefs.getInstance(context);
				// An empty string counts as missing too, so "" also falls back to the stored
				// value.
				mUserId = TextUtils.isEmpty(userId) ? prefs.getUserId() : userId;
				mUserName = TextUtils.isEmpty(userName) ? prefs.getUserName() : userName;
				mPassword = TextUtils.isEmpty(password) ? prefs.getPassword() : password;
			}
		
		@Override
		public boolean onPreLoad(String tag, Object... params)
			{
				return false;
			}
		
		@Override
		public boolean onFail(Exception e, String tag, Object... params)
			{
				return false;
			}
		
		@Override
		public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params)
			{
				return false;
			}
		
		/**
		 * 设置保存管理器
		 */
		public void setUserAction(UserAction action)
			{
				mUserAction = action;
			}
		
		/**
		 * Sends the new password on a new thread; handler hears the outcome on the UI thread.
		 */
		final void saveUserInfo(final String userId, final String nickName, final String userName,
				final String password, final String newPassword, PersonInfoNickNameViewModel.ISaveUserInfoHandler handler)
			{
				// Each call starts a new thread, so two saves in a row run side by side. The task
				// takes userName before nickName, the reverse of this method's parameter order.
				new Thread(new EditPasswordTask(this, userId, userName, nickName, newPassword, handler)).start();
			}
	}
