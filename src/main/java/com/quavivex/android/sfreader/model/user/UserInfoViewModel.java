/*
 * Drives the user info screen. On start it reads the stored login flag, sets the login, user-info
 * and logout visibility, and, when logged in, starts a UserInfoModel that reports back through
 * this object's load callbacks. onPostLoad chooses the displayed name, and release cancels the
 * model.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.reader.data.UserInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

public class UserInfoViewModel extends BaseLoadNetDataViewModel{

	public final StringObservable bUserName = new StringObservable();
	public final IntegerObservable bLoginBtnVisibility = new IntegerObservable(View.VISIBLE);
	public final IntegerObservable bShowUserInfoVisibility = new IntegerObservable(View.GONE);
	public final IntegerObservable bLogoutBtnVisibility = new IntegerObservable(View.GONE);

	public final OnClickCommand bMyPersonInfoClick = new UserInfoNickNameCommand(this);
	public final OnClickCommand bMyOrderClick = new UserInfoHelpCommand(this);
	public final OnClickCommand bMyPackageClick = new UserInfoMonthProductCommand(this);
	public final OnClickCommand bReadPointManageClick = new UserInfoPointManageCommand(this);
	public final OnClickCommand bLoginClick = new UserInfoLoginCommand(this);
	public final OnClickCommand bLogoutClick = new UserInfoLogoutCommand(this);
	public final OnClickCommand bFeedbackClick = new UserInfoFeedbackCommand(this);
	public final OnClickCommand bAboutClick = new UserInfoSettingsCommand(this);
	
	private UserInfo mDataSource;
	private UserInfoModel mUserInfoModel;

	public UserInfoViewModel(Context context, NetworkView networkView) {
		super(context, networkView);
		mUserInfoModel = new UserInfoModel();
		// Registering this object as a callback lets the model's results reach the overrides
		// below.
		mUserInfoModel.addCallBack(this);
	}

	/**
	 * The login button is always the opposite of the user-info and logout views: logged in hides
	 * login, logged out shows only login.
	 */
	private void changeLoginState(boolean loginState) {
		if(loginState) {
			bLoginBtnVisibility.set(View.GONE);
			bShowUserInfoVisibility.set(View.VISIBLE);
			bLogoutBtnVisibility.set(View.VISIBLE);
		}else {
			bLoginBtnVisibility.set(View.VISIBLE);
			bShowUserInfoVisibility.set(View.GONE);
			bLogoutBtnVisibility.set(View.GONE);
		}
	}
	
	@Override
	public void onStart(){
		super.onStart();
		boolean isLogin = UserPrefs.getInstance(getContext()).isLoggedIn();
		if(isLogin) {
			// Only a logged-in user triggers a fetch; in both branches the visibility follows
			// isLogin.
			mUserInfoModel.start();
			
			changeLoginState(isLogin);
		}else {
			changeLoginState(isLogin);
		}
	}
	
	@Override
	public void onRelease(){
		super.onRelease();
		mUserInfoModel.cancel();
	}

	@Override
	public boolean onPreLoad(String tag, Object... obj) {
		showLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... obj) {
		return false;
	}

	@Override
	public boolean onPostLoad(Object obj, String tag, boolean isCache, boolean b, Object... params) {
		// A null obj or a true b shows the figure_login string instead of user data.
		if(obj!=null && !b){
			mDataSource = (UserInfo) obj;
			// The name falls back from nickname to user name to account, so nickname "" and user
			// name "reader01" shows "reader01".
			if(!TextUtils.isEmpty(mDataSource.getNickName())){
				bUserName.set(mDataSource.getNickName());
			}else {
				if(!TextUtils.isEmpty(mDataSource.getUserName())){
					bUserName.set(mDataSource.getUserName());
				}else {
					bUserName.set(mDataSource.getAccount());
				}
			}
		}else {
			bUserName.set(getContext().getString(R.string.figure_login));
		}
		hideLoadView();
		return false;
		
	}
	
	@Override
	protected boolean hasLoadedData(){
		// Stays false until onPostLoad stores a non-null result with b false.
		return mDataSource != null;
	}
	
}
