/*
 * View model behind the registration screen: the layout binds the email, nickname and password
 * fields and the two click commands, and the register model runs the request in the background.
 * The model reports through onPreLoad, onFail and onPostLoad, which show or hide the load view and
 * relay results to the view through RegisterUserAction. On success the user id, trimmed email and
 * password are saved to user preferences.
 */
package com.quavivex.android.sfreader.model.login_leyue;

import android.content.Context;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.reader.data.RegisterInfo;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.net.news.ErrorMessages;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.BaseView;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.observables.BooleanObservable;
import gueei.binding.observables.StringObservable;

public class UserRegisterViewModel extends BaseLoadNetDataViewModel {

	public StringObservable bEmailContent = new StringObservable();
	public StringObservable bNickContent = new StringObservable();
	public StringObservable bPswContent = new StringObservable();
	/**
	 * Checkbox state that bLayoutCommand toggles; it starts unchecked.
	 */
	public BooleanObservable bCheckedBoolean = new BooleanObservable(false);

	public OnClickCommand bLayoutCommand = new PswVisibilityClickCommand(
			UserRegisterViewModel.this);
	public OnClickCommand bRegisterCommand = new RegisterSubmitCommand(
			UserRegisterViewModel.this);

	UserRegisterModel mRegisterModel;
	RegisterUserAction mUserAction;

	private RegisterInfo mRegisterInfo;

	public UserRegisterViewModel(Context context, NetworkView networkView,
			RegisterUserAction action) {
		super(context, networkView);

		this.mUserAction = action;

		mRegisterModel = new UserRegisterModel();
		// Registers this view model as the callback so the model's load events reach onPreLoad,
		// onFail and onPostLoad.
		mRegisterModel.addCallBack(UserRegisterViewModel.this);
	}

	@Override
	public boolean onPreLoad(String hintMessage, Object... params) {
		showLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception e, String hintMessage, Object... params) {
		// Only a NewsException is shown to the user, as the message mapped from its error code;
		// other failures just hide the load view.
		if (e instanceof NewsException) {
			String errorMsg = ErrorMessages.getErrorMessage(getContext(),
					((NewsException) e).getErrorInfo().getErrorCode());
			mUserAction.requestResultToast(false, errorMsg);

		}
		hideLoadView();
		return false;
	}

	@Override
	public boolean onPostLoad(Object obj, String hintMessage,
			boolean toastMessage, boolean resultFlag, Object... params) {

		// Data is saved only when the result is non-null and resultFlag is false; the saved
		// account is the email field read again at this point, trimmed.
		if (obj != null && !resultFlag) {
			mRegisterInfo = (RegisterInfo) obj;
			mUserAction.requestResultToast(true, null);
			UserPrefs.getInstance(getContext()).setUserId(
					mRegisterInfo.getUserId());
			UserPrefs.getInstance(getContext()).setAccount(
					bEmailContent.get().trim());
			UserPrefs.getInstance(getContext()).setPassword(
					bPswContent.get());
		}
		hideLoadView();

		return false;
	}

	@Override
	protected boolean hasLoadedData() {
		// True once a registration has succeeded in this view model.
		return mRegisterInfo != null;
	}

	public interface RegisterUserAction extends BaseView {
		
		//设置密码显示方式
		public void setPswShowWay();
		
		//注册信息校验
		public boolean registerCheck(String email,String psw);

		//弹出Toast提示用户
		public void requestResultToast(boolean isSuccess,String message);

	}

}
