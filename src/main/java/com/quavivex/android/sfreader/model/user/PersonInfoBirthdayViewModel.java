package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.BaseLoadDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.DateUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.observables.StringObservable;

import java.util.Calendar;
import java.util.Date;

/**
 * Birthday edit screen with a date picker. It starts at the cached user's birthday, or loads user
 * info when nothing is cached; birthdays are sent as yyyy-MM-dd HH:mm:ss text and come back as
 * yyyy-MM-dd.
 */
public class PersonInfoBirthdayViewModel extends BaseLoadDataViewModel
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
		
		/** 显示的生日 */
		public final StringObservable				bBirthday			= new StringObservable("");
		
		public final OnClickCommand					bSaveClick			= new BirthdayClickCommand(this);
		
		/** 选中的生日 */
		Date										mBirthDate;
		
		private UserInfo2							mDataSource;
		
		private UserInfoModelLeyue					mUserInfoModel;
		
		UserAction									mUserAction;
		
		String										mUserId, mAccount, mPassword;
		
		public PersonInfoBirthdayViewModel(Context context, NetworkView networkView)
			{
				super(context, networkView);
				mUserInfoModel = new UserInfoModelLeyue();
				mUserInfoModel.addCallBack(this);
				mBirthDate = Calendar.getInstance().getTime();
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
					if (userInfo2 == null) {
						mUserInfoModel.start(mUserId, mAccount, mPassword);
					} else {
						mDataSource = userInfo2;
						readBirthday();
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
				hideLoadView();
				return false;
			}
		
		@Override
		public boolean onPostLoad(Object data, String key, boolean isOnLoadFail, boolean isCancel, Object... params)
			{
				if (data instanceof UserInfo2) {
					mDataSource = (UserInfo2) data;
					readBirthday();
				}
				refreshView();
				hideLoadView();
				return false;
			}
		
		/**
		 * Binds the picker again once the window has it, as it is not there when onStart runs.
		 */
		public void windowFocus()
			{
				refreshView();
			}
		
		/**
		 * Takes the stored birthday (yyyy-MM-dd, or with a time) as the selection; an absent or
		 * unreadable one leaves today.
		 */
		private void readBirthday()
			{
				if (mDataSource != null && !TextUtils.isEmpty(mDataSource.getBirthday())) {
					String birthday = mDataSource.getBirthday();
					Date date = DateUtils.parseDateTime(birthday.length() == 10 ? birthday + " 00:00:00" : birthday);
					if (date != null) {
						mBirthDate = date;
					}
				}
			}
		
		/**
		 * Sets the picker to the selection and follows its changes.
		 */
		private void refreshView()
			{
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(mBirthDate);
				bBirthday.set(DateUtils.formatDateTime(mBirthDate));
				DatePicker picker = (DatePicker) ((Activity) getContext()).findViewById(R.id.person_info_birthday_datepicker);
				if (picker != null) {
					picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH), new BirthdayDateChangedListener(this));
				}
			}
		
		/**
		 * monthOfYear is zero-based, as the date picker gives it.
		 */
		void setBirthDate(int year, int monthOfYear, int dayOfMonth)
			{
				Calendar calendar = Calendar.getInstance();
				calendar.clear();
				calendar.set(year, monthOfYear, dayOfMonth);
				mBirthDate = calendar.getTime();
				bBirthday.set(DateUtils.formatDateTime(mBirthDate));
			}
		
		/**
		 * 设置保存管理器
		 */
		public void setUserAction(UserAction action)
			{
				mUserAction = action;
			}
		
		/**
		 * Sends the birthday on a new thread; handler hears the outcome on the UI thread. The task
		 * takes its arguments in another order than this method does.
		 */
		final void saveUserInfo(final String userId, final String value, final String account,
				final String accountId, final String password, ISaveUserInfoHandler handler)
			{
				new Thread(new SaveBirthdayTask(this, userId, account, accountId, password, value, handler)).start();
			}
	}
