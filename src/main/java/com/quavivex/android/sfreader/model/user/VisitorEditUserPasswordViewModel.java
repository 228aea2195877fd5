package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.text.TextUtils;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.model.BaseLoadDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.observables.StringObservable;

/**
 * 重设密码: a visitor, logged in with a generated account, sets an account (email or phone
 * number) and a new password; or goes to the login screen instead.
 */
public class VisitorEditUserPasswordViewModel extends BaseLoadDataViewModel
	{
		
		/**
		 * 表示已经改变了用户的数据
		 */
		public interface UserAction
			{
				void modifyUserInfo();
			}
		
		/** 新帐号（邮箱或手机号） */
		public final StringObservable		bAccountText		= new StringObservable("");
		/** 新密码 */
		public final StringObservable		bNewPassword		= new StringObservable("");
		/** 当前用户名 */
		public final StringObservable		bUserName			= new StringObservable("");
		
		public final OnClickCommand			bSaveClick			= new VisitorSaveUserInfoCommand(this);
		public final OnClickCommand			bLoginClick			= new VisitorLoginCommand(this);
		
		/** 显示本界面的activity，登录界面的结果回到这里 */
		final Activity						activity;
		
		UserAction							mUserAction;
		
		String								mUserId, mNickName, mUserName, mPassword;
		
		/**
		 * Missing values (null) are taken from the stored login.
		 */
		public VisitorEditUserPasswordViewModel(Activity activity, NetworkView networkView, String userId,
				String nickName, String userName, String password)
			{
				super(activity, networkView);
				this.activity = activity;
				UserPrefs prefs = UserPrefs.getInstance(activity);
				mUserId = TextUtils.isEmpty(userId) ? prefs.getUserId() : userId;
				mNickName = nickName;
				mUserName = TextUtils.isEmpty(userName) ? prefs.getUserName() : userName;
				mPassword = TextUtils.isEmpty(password) ? prefs.getPassword() : password;
			}
		
		@Override
		public void onStart()
			{
				super.onStart();
				bUserName.set(TextUtils.isEmpty(mNickName) ? mUserName : mNickName);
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
		 * Sends the new password and the account (checked by the caller) on a new thread; handler
		 * hears the outcome on the UI thread.
		 */
		final void saveUserInfo(final String userId, final String nickName, final String userName,
				final String password, final String newPassword, final String account,
				PersonInfoNickNameViewModel.ISaveUserInfoHandler handler)
			{
				new Thread(new SaveUserInfoTask(this, userId, account, nickName, password, newPassword, handler)).start();
			}
	}
