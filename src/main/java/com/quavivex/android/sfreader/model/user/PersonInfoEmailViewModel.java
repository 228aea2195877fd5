/*
 * Shows the signed-in user's email on the profile email screen and saves edits on a background
 * thread. onStart runs only when UserPrefs says a user is logged in: it copies the user id,
 * account and password from UserPrefs, then uses the UserInfo2 held in EntityCache if there is
 * one, or else starts UserInfoModelLeyue with those credentials. The model's result comes back
 * through onPostLoad into mDataSource. refreshView copies a non-empty email into bNickName and
 * moves the EditText cursor to the end of the text.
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

public class PersonInfoEmailViewModel extends BaseLoadDataViewModel
	{
		
		public final static int REQUEST_CODE = 12345;
		
		public final static int RESULT_CODE_MODIFIED = 65321;// 结果，表示已经该变了数据
		
		public final StringObservable				bNickName			= new StringObservable("");
		public final StringObservable				bAttributeTip		= new StringObservable("");
		public BooleanObservable		bClearBtnVisible	= new BooleanObservable(false);
		
		/**
		 * Each command gets this view model so it can read and change its observables.
		 */
		public final Command						TextChanging		= new PersonInfoEmailTextChangedCommand(this);
		public final OnTouchCommand					bOnTouchEvent		= new PersonInfoEmailTouchCommand(this);
		public final Command						bClearTextClick		= new PersonInfoEmailClearCommand(this);
		public final OnClickCommand					bSaveClick			= new PersonInfoEmailSaveCommand(this);
		
		private UserInfo2							mDataSource;
		
		private UserInfoModelLeyue							mUserInfoModel;
		
		private EditText							nickNameET;
		
		PersonInfoEmailViewModel$UserAction								mUserAction;
		
		/**
		 * Filled from UserPrefs in onStart, and only when a user is logged in.
		 */
		String										mUserId, mAccount, mPassword;
		
		public PersonInfoEmailViewModel(Context context, NetworkView networkView)
			{
				super(context, networkView);
				mUserInfoModel = new UserInfoModelLeyue();
				mUserInfoModel.addCallBack(this);
				bAttributeTip.set(getString(R.string.user_personinfoemail_tip));
			}
		
		public void windowFocus()
			{
				// The EditText lookup inside refreshView returns null until the view is in the
				// Activity's layout, so running it again here can place the cursor that an earlier
				// call skipped.
				refreshView();
			}
		
		@Override
		public void onStart()
			{
				super.onStart();
				
				if(UserPrefs.getInstance(getContext()).isLoggedIn())
				{
					UserInfo2 userInfo2 = EntityCache.getInstance().getUserInfo();
					mUserId = UserPrefs.getInstance(getContext()).getUserId();
					mAccount = UserPrefs.getInstance(getContext()).getAccount();
					mPassword = UserPrefs.getInstance(getContext()).getPassword();
					if(userInfo2 == null){
						// No cached user, so the data is loaded with the stored credentials and
						// arrives later in onPostLoad.
						mUserInfoModel.start(mUserId,mAccount,mPassword);
					}else{
						this.mDataSource = userInfo2;
						refreshView();
					}
				}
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
				// The data is stored whatever the fail and cancel flags say; a null result just
				// makes refreshView do nothing.
				mDataSource = (UserInfo2) data;
				refreshView();
				hideLoadView();
				return false;
			}
		
		private void refreshView()
			{
				// An empty or missing email leaves bNickName as it was, which starts as the empty
				// string.
				if (mDataSource != null) {
					if(!TextUtils.isEmpty(mDataSource.getEmail())){
						bNickName.set(mDataSource.getEmail());
						// EditText光标显示在最后
						nickNameET = (EditText) ((Activity) getContext()).findViewById(R.id.user_personinfo_nickname_et);
						if(nickNameET != null){
							// Selecting at the text length puts the cursor after the last
							// character.
							nickNameET.setSelection(nickNameET.getText().toString().length());
						}
					}
				}
				
			}
		
		/**
		 * 设置保存管理器
		 * 
		 * @param action
		 */
		public void setUserAction(PersonInfoEmailViewModel$UserAction action)
			{
				mUserAction = action;
			}
		
		final void saveUserInfo(final String userId, final String userHeaderUrl,
				final String userName, final String accountId, final String password, PersonInfoEmailViewModel$ISaveUserInfoHandler handler)
			{
				// Each call starts a new plain thread, so it returns at once. The task takes
				// userName before accountId and the header URL last, which is not the order of
				// this method's parameters.
				Thread t = new Thread(new SaveEmailTask(this,userId,userName,accountId,password,userHeaderUrl,handler));
				t.start();
			}
	}
