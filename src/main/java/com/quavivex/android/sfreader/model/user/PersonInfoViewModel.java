/*
 * Backs the personal-info screen by filling six bound text fields from one UserInfo2 held in
 * mDataSource, with five click commands that are each given this view model. onStart takes the
 * user info from EntityCache when it is there; otherwise it starts UserInfoModelLeyue with the
 * stored user id, account and password, and that model reports back through onPreLoad, onFail and
 * onPostLoad, which drive the load and retry views. refreshView alone turns mDataSource into text,
 * and onStart and onPostLoad both call it right after setting mDataSource. A guest starts no load,
 * so the fields keep their values.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.text.TextUtils;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.ui.person.PersonInfoActionCallback;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.observables.StringObservable;

/**
 * 个人资料: account, nickname, email, phone number, sex and birthday of the logged-in user. Each
 * row opens its edit screen for a result under 12345; when one reports a change, the callback from
 * getRefreshCallback reloads the rows from the cached user info.
 */
public class PersonInfoViewModel extends BaseLoadNetDataViewModel
	{
		
		/**
		 * Start as empty strings so the bound views show nothing until refreshView runs.
		 */
		public final StringObservable		bAccount			= new StringObservable("");
		public final StringObservable		bNickName			= new StringObservable("");
		public final StringObservable		bEmail				= new StringObservable("");
		public final StringObservable		bPhoneNum			= new StringObservable("");
		public final StringObservable		bSex				= new StringObservable("");
		public final StringObservable		bBirthday			= new StringObservable("");
		
		public final OnClickCommand			bNickNameClick		= new PersonInfoNickNameCommand(this);
		public final OnClickCommand			bEmailClick			= new PersonInfoEmailCommand(this);
		public final OnClickCommand			bPhoneNumClick		= new PersonInfoPhoneNumCommand(this);
		public final OnClickCommand			bSexClick			= new PersonInfoSexCommand(this);
		public final OnClickCommand			bBirthdayClick		= new PersonInfoBirthdayCommand(this);
		
		/** 启动编辑界面的activity */
		final Activity						this_;
		
		/**
		 * Null until a cached or loaded UserInfo2 arrives; hasLoadedData and refreshView both
		 * depend on it.
		 */
		UserInfo2							mDataSource;
		
		private final UserInfoModelLeyue	mUserInfoModel;
		
		/**
		 * Created once per view model, so getRefreshCallback returns the same instance every time.
		 */
		private final PersonInfoActionCallback mRefreshCallback = new PersonInfoRefreshCallback(this);
		
		public PersonInfoViewModel(Activity activity, NetworkView networkView)
			{
				super(activity, networkView);
				this_ = activity;
				mUserInfoModel = new UserInfoModelLeyue();
				// Registering this view model routes the model's load events to onPreLoad, onFail
				// and onPostLoad below.
				mUserInfoModel.addCallBack(this);
			}
		
		/**
		 * Shows the cached user info, or loads it with the stored credentials when nothing is
		 * cached. Nothing is shown for a guest.
		 */
		@Override
		public void onStart()
			{
				super.onStart();
				UserPrefs prefs = UserPrefs.getInstance(getContext());
				// With no login there is nothing to load, so the fields stay as they are (empty on
				// a first start).
				if (!prefs.isLoggedIn()) {
					return;
				}
				// getInstance is called before the static getUserInfo; the returned instance is
				// not kept.
				EntityCache.getInstance();
				UserInfo2 userInfo = EntityCache.getUserInfo();
				if (userInfo == null) {
					// On a cache miss the result comes back through onPostLoad, which sets
					// mDataSource and refreshes.
					mUserInfoModel.start(prefs.getUserId(), prefs.getAccount(), prefs.getPassword());
				} else {
					mDataSource = userInfo;
					refreshView();
				}
			}
		
		@Override
		public void onRelease()
			{
				super.onRelease();
				// Cancels any user-info load this view model started.
				mUserInfoModel.cancel();
			}
		
		@Override
		public boolean onPreLoad(String tag, Object... params)
			{
				showLoadView();
				return false;
			}
		
		@Override
		public boolean onFail(Exception e, String tag, Object... params)
			{
				hideLoadView();
				// A failed load replaces the load view with the retry view; mDataSource keeps
				// whatever it already held.
				showRetryView();
				return false;
			}
		
		@Override
		public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params)
			{
				// A cancelled load, or a result of another type, leaves the fields unchanged; the
				// load view is hidden either way.
				if (result instanceof UserInfo2 && !isCancel) {
					mDataSource = (UserInfo2) result;
					refreshView();
				}
				hideLoadView();
				return false;
			}
		
		@Override
		protected boolean hasLoadedData()
			{
				// True once any user info is set, whether from the cache or from the network.
				return mDataSource != null;
			}
		
		/**
		 * Runs when an edit screen reports a change (result 65321).
		 */
		public PersonInfoActionCallback getRefreshCallback()
			{
				return mRefreshCallback;
			}
		
		void refreshView()
			{
				// Guards calls that arrive before any data exists.
				if (mDataSource == null) {
					return;
				}
				String unknown = getString(R.string.menu_person_unknown);
				// Empty or null values fall back to the shared unknown text; the nickname has its
				// own placeholder.
				bAccount.set(orDefault(mDataSource.getAccount(), unknown));
				bNickName.set(orDefault(mDataSource.getNickName(), getString(R.string.user_no_fill_nickname)));
				bEmail.set(orDefault(mDataSource.getEmail(), unknown));
				bPhoneNum.set(orDefault(mDataSource.getMobile(), unknown));
				String sex = mDataSource.getSex();
				// Sex arrives as a string and is compared with the text form of SEX_BOY and
				// SEX_GIRL; null or any other value shows the secret text.
				if (String.valueOf(PersonInfoSexViewModel.SEX_BOY).equals(sex)) {
					bSex.set(getString(R.string.person_info_sex_boy));
				} else if (String.valueOf(PersonInfoSexViewModel.SEX_GIRL).equals(sex)) {
					bSex.set(getString(R.string.person_info_sex_girl));
				} else {
					bSex.set(getString(R.string.person_info_sex_secert));
				}
				String birthday = mDataSource.getBirthday();
				// Only the date part of yyyy-MM-dd HH:mm:ss is shown.
				if (!TextUtils.isEmpty(birthday) && birthday.length() > 10) {
					// A 19-character value keeps only its first 10 characters; a value of 10
					// characters or fewer is kept whole.
					birthday = birthday.substring(0, 10);
				}
				bBirthday.set(orDefault(birthday, unknown));
			}
		
		private static String orDefault(String value, String defaultValue)
			{
				// TextUtils.isEmpty treats null and the empty string alike, so both get the
				// default.
				return TextUtils.isEmpty(value) ? defaultValue : value;
			}
	}
