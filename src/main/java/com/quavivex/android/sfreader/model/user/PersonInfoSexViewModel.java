/*
 * Shows the logged-in user's sex as three mutually exclusive checked flags and sends the chosen
 * code through SaveSexTask. onStart reads the user id, account and password from UserPrefs, then
 * uses the cached user info or starts UserInfoModelLeyue, whose result reaches onPostLoad.
 * refreshView maps the stored sex text to a code, and both it and the three click commands go
 * through setSexValue, which keeps mSexValue and the flags together. Until user info arrives,
 * secret is checked.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.view.View;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.BaseLoadDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.observables.BooleanObservable;

/**
 * Sex edit screen: three choices (boy, girl, secret), one checked at a time. It shows the cached
 * user's sex, or loads user info when nothing is cached. Sex codes are those of UserProfile: 1
 * boy, 2 girl, -1 secret.
 */
public class PersonInfoSexViewModel extends BaseLoadDataViewModel
	{
		
		/**
		 * Reports the outcome of a save started by saveUserInfo.
		 */
		public interface ISaveUserInfoHandler
			{
				void saveUserInfoSuccess();
				
				void saveUserInfoFail();
			}
		
		/**
		 * 表示已经改变了用户的数据
		 */
		public interface UserAction
			{
				void modifyUserInfo();
			}
		
		public final static int SEX_BOY = 1;
		
		public final static int SEX_GIRL = 2;
		
		public final static int SEX_SECRET = -1;
		
		public final BooleanObservable				bBoyChecked			= new BooleanObservable(false);
		public final BooleanObservable				bGirlChecked		= new BooleanObservable(false);
		/**
		 * Starts true to match the initial mSexValue of SEX_SECRET.
		 */
		public final BooleanObservable				bSecretChecked		= new BooleanObservable(true);
		
		/**
		 * The three click commands each pass one of the constants to setSexValue.
		 */
		public final OnClickCommand					bBoyClick			= new OnClickCommand() {
			@Override
			public void onClick(View view) {
				setSexValue(SEX_BOY);
			}
		};
		public final OnClickCommand					bGirlClick			= new OnClickCommand() {
			@Override
			public void onClick(View view) {
				setSexValue(SEX_GIRL);
			}
		};
		public final OnClickCommand					bSecretClick		= new OnClickCommand() {
			@Override
			public void onClick(View view) {
				setSexValue(SEX_SECRET);
			}
		};
		/**
		 * Built with this view model; getSexValue gives it the current choice.
		 */
		public final OnClickCommand					bSaveClick			= new PersonInfoSexSaveCommand(this);
		
		/**
		 * Always set together with the three flags through setSexValue.
		 */
		private int									mSexValue			= SEX_SECRET;
		
		/**
		 * The user info being shown, from the cache or from mUserInfoModel.
		 */
		private UserInfo2							mDataSource;
		
		private UserInfoModelLeyue					mUserInfoModel;
		
		UserAction									mUserAction;
		
		/**
		 * Filled in onStart only when a user is logged in, and remain null otherwise.
		 */
		String										mUserId, mAccount, mPassword;
		
		public PersonInfoSexViewModel(Context context, NetworkView networkView)
			{
				super(context, networkView);
				mUserInfoModel = new UserInfoModelLeyue();
				mUserInfoModel.addCallBack(this);
			}
		
		@Override
		public void onStart()
			{
				super.onStart();
				if (UserPrefs.getInstance(getContext()).isLoggedIn()) {
					EntityCache.getInstance();
					UserInfo2 userInfo2 = EntityCache.getUserInfo();
					mUserId = UserPrefs.getInstance(getContext()).getUserId();
					mAccount = UserPrefs.getInstance(getContext()).getAccount();
					mPassword = UserPrefs.getInstance(getContext()).getPassword();
					// With nothing cached, the load reports back through onPreLoad and onPostLoad
					// instead of refreshing here.
					if (userInfo2 == null) {
						mUserInfoModel.start(mUserId, mAccount, mPassword);
					} else {
						mDataSource = userInfo2;
						refreshView();
					}
				}
			}
		
		@Override
		public void onRelease()
			{
				super.onRelease();
				mUserInfoModel.cancel();
			}
		
		@Override
		public boolean onPreLoad(String key, Object... params)
			{
				showLoadView();
				return false;
			}
		
		@Override
		public boolean onFail(Exception e, String key, Object... params)
			{
				// On failure the current choice stays checked.
				hideLoadView();
				return false;
			}
		
		@Override
		public boolean onPostLoad(Object data, String key, boolean isOnLoadFail, boolean isCancel, Object... params)
			{
				if (data instanceof UserInfo2) {
					mDataSource = (UserInfo2) data;
				}
				// Runs even when data is not user info, in which case the choice is taken again
				// from what was already held.
				refreshView();
				hideLoadView();
				return false;
			}
		
		private void refreshView()
			{
				if (mDataSource != null) {
					// The stored sex is text: "1" gives boy, "2" gives girl, and anything else,
					// null or "0" included, falls back to secret.
					int value = SEX_SECRET;
					if (String.valueOf(SEX_BOY).equals(mDataSource.getSex())) {
						value = SEX_BOY;
					} else if (String.valueOf(SEX_GIRL).equals(mDataSource.getSex())) {
						value = SEX_GIRL;
					}
					setSexValue(value);
				}
			}
		
		/**
		 * Checks the choice for value and unchecks the others.
		 */
		void setSexValue(int value)
			{
				// The value is stored as given; a code that is neither boy nor girl checks secret.
				mSexValue = value;
				bBoyChecked.set(value == SEX_BOY);
				bGirlChecked.set(value == SEX_GIRL);
				// Written as "neither boy nor girl" so that exactly one of the three flags is true
				// for any value.
				bSecretChecked.set(value != SEX_BOY && value != SEX_GIRL);
			}
		
		/**
		 * The checked sex code.
		 */
		public int getSexValue()
			{
				return mSexValue;
			}
		
		/**
		 * 设置保存管理器
		 */
		public void setUserAction(UserAction action)
			{
				mUserAction = action;
			}
		
		/**
		 * Sends the sex code on a new thread; handler hears the outcome on the UI thread. The task
		 * takes its arguments in another order than this method does.
		 */
		final void saveUserInfo(final String userId, final String value, final String account,
				final String accountId, final String password, ISaveUserInfoHandler handler)
			{
				// value moves from second place to after password: the task gets userId, account,
				// accountId, password, value, then handler.
				new Thread(new SaveSexTask(this, userId, account, accountId, password, value, handler)).start();
			}
	}
