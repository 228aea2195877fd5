/*
 * Shows the logged-in user's phone number in an editable field and sends changes through
 * SavePhoneNumTask. onStart reads the user id, account and password from UserPrefs, then uses the
 * cached user info or starts UserInfoModelLeyue, whose result reaches onPostLoad. refreshView
 * copies the mobile number into bNickName and moves the caret to the end of the field found by its
 * id; windowFocus repeats this. When no user is logged in, nothing is loaded and the fields keep
 * their initial values.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.binding.command.OnTouchCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.BaseLoadDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.Command;
import gueei.binding.observables.BooleanObservable;
import gueei.binding.observables.StringObservable;

/**
 * Phone number edit screen. It shows the cached user's phone number, or loads user info when nothing is
 * cached.
 */
public class PersonInfoPhoneNumViewModel extends BaseLoadDataViewModel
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
		
		public final static int REQUEST_CODE = 12345;
		
		public final static int RESULT_CODE_MODIFIED = 65321;// 结果，表示已经该变了数据
		
		/**
		 * Holds the phone number text shown in the edit field, set from the user info's mobile
		 * number.
		 */
		public final StringObservable				bNickName			= new StringObservable("");
		/**
		 * Set once in the constructor to the phone-number hint text.
		 */
		public final StringObservable				bAttributeTip		= new StringObservable("");
		/**
		 * Not final, unlike the other bindings, so it can be replaced as well as set; it starts
		 * false.
		 */
		public BooleanObservable		bClearBtnVisible	= new BooleanObservable(false);
		
		/**
		 * Each command is built with this view model and reads its state.
		 */
		public final Command						TextChanging		= new PersonInfoPhoneNumTextChangedCommand(this);
		public final OnTouchCommand					bOnTouchEvent		= new PersonInfoPhoneNumTouchCommand(this);
		public final Command						bClearTextClick		= new PersonInfoPhoneNumClearCommand(this);
		public final OnClickCommand					bSaveClick			= new PersonInfoPhoneNumSaveCommand(this);
		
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
		
		public PersonInfoPhoneNumViewModel(Context context, NetworkView networkView)
			{
				super(context, networkView);
				mUserInfoModel = new UserInfoModelLeyue();
				mUserInfoModel.addCallBack(this);
				bAttributeTip.set(getString(R.string.bind_phone_num_hint_tip));
			}
		
		/**
		 * Repeats the refresh on focus, so the caret is placed even if the field was not found on
		 * an earlier refresh.
		 */
		public void windowFocus()
			{
				refreshView();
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
				// On failure mDataSource keeps whatever it held before.
				hideLoadView();
				return false;
			}
		
		@Override
		public boolean onPostLoad(Object data, String key, boolean isOnLoadFail, boolean isCancel, Object... params)
			{
				if (data instanceof UserInfo2) {
					mDataSource = (UserInfo2) data;
				}
				// Runs even when data is not user info, so the view shows what was already held.
				refreshView();
				hideLoadView();
				return false;
			}
		
		private void refreshView()
			{
				// An empty or missing number leaves the bound text at its previous value, which is
				// "" at first.
				if (mDataSource != null && !TextUtils.isEmpty(mDataSource.getMobile())) {
					bNickName.set(mDataSource.getMobile());
					// EditText光标显示在最后
					EditText nickNameET = (EditText) ((Activity) getContext()).findViewById(R.id.user_personinfo_nickname_et);
					// The field may not exist yet when this runs from onStart.
					if (nickNameET != null) {
						// The caret goes to the length of the field's current text; for an
						// 11-digit number that is position 11.
						nickNameET.setSelection(nickNameET.getText().toString().length());
					}
				}
			}
		
		/**
		 * 设置保存管理器
		 */
		public void setUserAction(UserAction action)
			{
				mUserAction = action;
			}
		
		/**
		 * Sends the phone number on a new thread; handler hears the outcome on the UI thread. The task takes
		 * its arguments in another order than this method does.
		 */
		final void saveUserInfo(final String userId, final String value, final String account,
				final String accountId, final String password, ISaveUserInfoHandler handler)
			{
				// value moves from second place to after password: the task gets userId, account,
				// accountId, password, value, then handler.
				new Thread(new SavePhoneNumTask(this, userId, account, accountId, password, value, handler)).start();
			}
	}
