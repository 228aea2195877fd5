/*
 * Lets the user see and change which third-party and contact accounts are tied to their profile.
 * newContentView builds the screen, reads stored Sina, QQ and Renren tokens through
 * ShareTokenManager, and wires each row to a listener object that calls back into this activity.
 * onCreate then fills the phone and email rows from a cached UserProfile, or calls tryStartNetTack
 * when that entry is missing, expired or invalidated; start() of this TerminableTask runs
 * loadData. Binding a phone or email takes two steps in one dialog: showDialog collects the
 * address and bindUserAccount requests a code. showSuccessDialog then turns the same dialog into
 * the code step, and bindCheckCode submits the code. Per-type submit counts and first-send times
 * are read from and written to UserPrefs.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.thread.TerminableTask;
import com.quavivex.android.core.Suspendable;
import com.quavivex.android.util.PhoneUtils;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.CacheEntry;
import com.quavivex.android.sfreader.cache.UserInfoCache;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.presenter.AccountPresenter;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.util.ShareTokenManager;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 * 账号管理
 */
public class WeiboAccountManage extends BaseActivity implements TerminableTask {
	private static final String TAG = "WeiboAccountManage";
	/**
	 * 手机号码为1，邮箱为2
	 */
	public static final String TYPE_PHONE = "1";
	public static final String TYPE_EMAIL = "2";
	private static final int TOTAL_TIME = 3 * 60 * 1000;
	private static final int PASS_TIME = 1000;
	private static final int LIMIT_TIME = 300;
	/**
	 * Selects which of the two rows the shared bind dialog serves; it starts as email, and
	 * showDialog reads it to choose the prefill, the hint and which commit counter to check.
	 */
	String bindWhich = TYPE_EMAIL;

	View weiboSettingView;
	private RelativeLayout phoneBindLay, emailBindLay;
	/**
	 * Indices 0, 1 and 2 are the Sina, QQ and Renren icons, the same order as SINA_, QQ_ and
	 * RENREN_BIND_REQUEST_CODE (0, 1, 2).
	 */
	private int[] imgs = { R.drawable.account_sina_icon, R.drawable.account_qq_icon,
			R.drawable.account_renren_icon };

	/**腾讯微博同步*/
	public static final int QQ_BIND_REQUEST_CODE = 1;
	/**新浪微博同步*/
	public static final int SINA_BIND_REQUEST_CODE = 0; 
	/**人人同步*/
	public static final int RENREN_BIND_REQUEST_CODE = 2; 

	private ImageView sinaimgView, qqimgView, renrenimgView;
	TextView sinaNicknameTV, qqNicknameTV, renrenNicknameTV;
	/**
	 * Bind flags set by the setWeibo*Status methods; each is true only when all token fields that
	 * method requires are non-empty in ShareTokenManager.
	 */
	boolean qqWeiboBindStatus;
	boolean sinaWeiboBindStatus;
	boolean renrenWeiboBindStatus;
	ShareTokenManager mPreferencesUtil;
	private TextView email_nickname_tv;
	private TextView phone_num_tv;
	private UserPrefs preferencesUtil;
	private Dialog waittingDialog;
	/**
	 * Gate for checkLegitimate: while false, validation returns false and leaves the error tip
	 * alone.
	 */
	boolean isSubmit = false;
	private TextView bindSuccessTip;

	Activity activity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserInfoCache mCache = UserInfoCache.getInstance();
		CacheEntry<UserProfile> mEntry = mCache.load();
		// A null, expired or invalidated cache entry takes the network path. A usable entry with
		// non-null data is shown at once through refreshBindState, which touches the bind rows, so
		// newContentView must already have built them by this point.
		if(mEntry==null || mEntry.isExpired() || mEntry.isInvalidated()) {
			tryStartNetTack(activity);
		}else {
			mUserInfo = mEntry.getData();
			if(mUserInfo!=null) {
				refreshBindState();
			}
		}
	}
	/**
	 * Profile whose token and province fields are shown as the bound phone and email; it is null
	 * until the cache or a load fills it, and isNeedReStart reports true while it stays null.
	 */
	UserProfile mUserInfo;
	@Override
	protected View newContentView(android.os.Bundle savedInstanceState) {
		LayoutInflater mInflater = LayoutInflater.from(activity);
		weiboSettingView = mInflater.inflate(R.layout.weibo_setting, null);
		sinaimgView = (ImageView) weiboSettingView.findViewById(R.id.account_weibo_sina_img_bg);
		sinaimgView.setBackgroundResource(imgs[0]);
		qqimgView = (ImageView) weiboSettingView.findViewById(R.id.account_weibo_qq_img_bg);
		qqimgView.setBackgroundResource(imgs[1]);
		renrenimgView = (ImageView) weiboSettingView.findViewById(R.id.account_weibo_renren_img_bg);
		renrenimgView.setBackgroundResource(imgs[2]);

		sinaNicknameTV = (TextView) weiboSettingView.findViewById(R.id.account_weibo_sina_nickname_tv);
		qqNicknameTV = (TextView) weiboSettingView.findViewById(R.id.account_weibo_qq_nickname_tv);
		renrenNicknameTV = (TextView) weiboSettingView.findViewById(R.id.account_weibo_renren_nickname_tv);
		phone_num_tv  = (TextView) weiboSettingView.findViewById(R.id.bind_phone_num_tv);
		email_nickname_tv = (TextView) weiboSettingView.findViewById(R.id.bind_email_nickname_tv);
		// Both preference helpers must be assigned before the three status calls below, which read
		// their tokens from mPreferencesUtil.
		preferencesUtil = UserPrefs.getInstance(activity);
		mPreferencesUtil = ShareTokenManager.getInstance();
		setWeiboSinaStatus();
		setWeiboQqStatus();
		setWeiboRenrenStatus();

		// 绑定邮箱
		emailBindLay = (RelativeLayout) weiboSettingView.findViewById(R.id.bind_email_lay);
		emailBindLay.setOnClickListener(new BindEmailListener(this));

		// 绑定手机号
		phoneBindLay = (RelativeLayout) weiboSettingView.findViewById(R.id.bind_phone_lay);
		phoneBindLay.setOnClickListener(new BindPhoneListener(this));

		// When hidden, the rows keep their listeners but cannot be tapped.
		if (AppUtils.isBindAccountHidden()) {
			phoneBindLay.setVisibility(View.GONE);
			emailBindLay.setVisibility(View.GONE);
		}



		RelativeLayout sina_rel = (RelativeLayout) weiboSettingView.findViewById(R.id.account_weibo_sina_rel);
		sina_rel.setOnClickListener(new SinaBindListener(this));

		RelativeLayout qq_rel = (RelativeLayout) weiboSettingView.findViewById(R.id.account_weibo_qq_rel);
		qq_rel.setOnClickListener(new QqBindListener(this));

		RelativeLayout renren_rel = (RelativeLayout) weiboSettingView.findViewById(R.id.account_weibo_renren_rel);
		renren_rel.setOnClickListener(new RenrenBindListener(this));

		return weiboSettingView;
	}

	TextView bindErrorTip;

	private Button bindSubmitBtn, bindCancelBtn;
	EditText bindContentET;
	private Dialog mBindDialog;

	/**
	 * 绑定手机号/邮箱提交弹出dialog
	 */
	final void showDialog() {
		// Each call builds a fresh dialog and rebinds every dialog field, so the listeners and a
		// later showSuccessDialog work on the newest one.
		mBindDialog = AppUtil.createBindDialog(activity);
		bindContentET = (EditText) mBindDialog.findViewById(R.id.dialog_input_et);
		if (bindWhich.equals(TYPE_PHONE)) {
			// A stored value is prefilled as text; with none, only a hint is shown, so the field
			// starts empty.
			String phone = UserPrefs.getInstance(activity).getBindPhoneNumber();
			if (TextUtils.isEmpty(phone)) {
				bindContentET.setHint(getString(R.string.notify_input_phone_number));
			} else {
				bindContentET.setText(phone);
			}
		} else if (bindWhich.equals(TYPE_EMAIL)) {
			String email = UserPrefs.getInstance(activity).getBindEmail();
			if (TextUtils.isEmpty(email)) {
				bindContentET.setHint(getString(R.string.notify_input_email_address));
			} else {
				bindContentET.setText(email);
			}
		}

		// inputWatcher stays attached for the address step; showSuccessDialog removes it before
		// clearing the text for the code step.
		bindContentET.addTextChangedListener(inputWatcher);
		bindErrorTip = (TextView) mBindDialog.findViewById(R.id.dialog_input_error_tip);
		bindSuccessTip = (TextView) mBindDialog.findViewById(R.id.dialog_success_tip);
		bindSubmitBtn = (Button) mBindDialog.findViewById(R.id.btn_submit);
		bindCancelBtn = (Button) mBindDialog.findViewById(R.id.btn_cancel);
		// A count above 2 means at least three codes were already requested for this type. For
		// example, getBindEmailCommitTimes() returning 3 while bindWhich is email shows
		// limit_notify, but 2 does not. Which button is disabled depends on API level, the same
		// split used in notifyLimitStateChangeShow and Hide.
		if (((bindWhich.equals(TYPE_PHONE)) && (getBindPhoneNumCommitTimes() > 2))
				|| ((bindWhich.equals(TYPE_EMAIL)) && (getBindEmailCommitTimes() > 2))) {
			bindErrorTip.setText(getString(R.string.limit_notify));
			if (Build.VERSION.SDK_INT >= 14) {
				bindCancelBtn.setEnabled(false);
			} else {
				bindSubmitBtn.setEnabled(false);
			}
			bindErrorTip.setVisibility(View.VISIBLE);
		}

		SubmitBindListener SubmitBindListener = new SubmitBindListener(this);
		CancelSubmitListener CancelSubmitListener = new CancelSubmitListener(this);

		OnCancelListener onCancelListener = new DialogCancelListener(this);
		mBindDialog.setOnCancelListener(onCancelListener);
		OnDismissListener onDismissListener = new AccountDismissListener(this);
		mBindDialog.setOnDismissListener(onDismissListener);
		// Both buttons get labels and listeners, then dealDialogBtnGone hides one of them by API
		// level (bindSubmitBtn on 14 and up, bindCancelBtn below); dealDialogBtn in
		// showSuccessDialog makes that button visible again.
		dealDialogBtnGone(bindSubmitBtn, R.string.submit, SubmitBindListener, bindCancelBtn, R.string.cancel,
				CancelSubmitListener);
		if (null != mBindDialog && !mBindDialog.isShowing()) {
			mBindDialog.show();
		}
	}

	/**弹出验证码操作Dialog*/
	final void showSuccessDialog(String bindWhich, final String content) {
		// Acts only once showDialog has created the dialog. The watcher is removed first so that
		// setText("") below does not reach inputWatcher.
		if (null != mBindDialog) {
			bindContentET.removeTextChangedListener(inputWatcher);
			if (bindWhich.equals(TYPE_PHONE)) {
				bindSuccessTip.setVisibility(View.VISIBLE);
				bindSuccessTip.setText(getString(R.string.send_success));
				bindContentET.setText("");
				bindContentET.setHint(getString(R.string.input_phone_code));

			} else if (bindWhich.equals(TYPE_EMAIL)) {
				bindSuccessTip.setVisibility(View.VISIBLE);
				bindSuccessTip.setText(getString(R.string.email_sumbit_success));
				bindContentET.setText("");
				bindContentET.setHint(getString(R.string.input_email_code));
			}
			// The new listeners carry bindWhich and the submitted content, so the entered code is
			// sent together with the address it was requested for.
			BindCodeClickListener BindCodeClickListener = new BindCodeClickListener(this, bindWhich, content);
			DismissClickListener DismissClickListener = new DismissClickListener(this);
			dealDialogBtn(bindSubmitBtn, R.string.submit, BindCodeClickListener, bindCancelBtn, R.string.cancel,
					DismissClickListener);
		}
	}

	/**
	 * 发送次数超过限制发送，禁用验证码验证
	 */
	final void notifyLimitStateChangeShow() {
		// Disables the same button per API level that showDialog disables when the count is over
		// the limit; notifyLimitStateChangeHide reverses exactly this.
		if (Build.VERSION.SDK_INT >= 14) {
			bindCancelBtn.setEnabled(false);
		} else {
			bindSubmitBtn.setEnabled(false);
		}
		bindErrorTip.setText(getString(R.string.limit_notify));
		bindErrorTip.setVisibility(View.VISIBLE);
	}

	final void notifyLimitStateChangeHide() {
		if (Build.VERSION.SDK_INT >= 14) {
			bindCancelBtn.setEnabled(true);
		} else {
			bindSubmitBtn.setEnabled(true);
		}
		bindErrorTip.setVisibility(View.GONE);
	}

	/**判断手机号和邮箱是否合法*/
	final boolean checkLegitimate(String which, String content) {
		// Returns true only for a submitted, recognised type whose content passes
		// PhoneUtils.isPhoneNumber or AppUtil.isEmail, and as a side effect hides or shows the
		// error tip. A type other than "1" or "2" returns false without touching the tip.
		if ((isSubmit) && (!TextUtils.isEmpty(which))) {
			if (which.equals(TYPE_PHONE)) {
				if (PhoneUtils.isPhoneNumber(content)) {
					bindErrorTip.setVisibility(View.GONE);
					return true;
				} else {
					bindErrorTip.setVisibility(View.VISIBLE);
					bindErrorTip.setText(getString(R.string.illegal_phone_number));
				}
			} else if (which.equals(TYPE_EMAIL)) {
				if (AppUtil.isEmail(content)) {
					bindErrorTip.setVisibility(View.GONE);
					return true;
				} else {
					bindErrorTip.setVisibility(View.VISIBLE);
					bindErrorTip.setText(getString(R.string.illegal_email_address));
				}
			}
		}
		return false;
	}

	/**两个按钮操作显示*/
	private void dealDialogBtn(Button btnLeft, int idLeft, android.view.View.OnClickListener LeftClick, Button btnRight,
			int idRight, android.view.View.OnClickListener rightClick) {
		// Both buttons get labels and listeners, then the button hidden earlier is made visible:
		// btnLeft on API 14 and up, btnRight below.
		DialogUtils.styleTwoButtons(btnLeft, idLeft, LeftClick, btnRight, idRight, rightClick);
		if (Build.VERSION.SDK_INT >= 14) {
			btnLeft.setVisibility(View.VISIBLE);
		} else {
			btnRight.setVisibility(View.VISIBLE);
		}

	}

	/**两个按钮操作现象不显示，除了系统dailog*/
	private void dealDialogBtnGone(Button btnLeft, int idLeft, android.view.View.OnClickListener LeftClick,
			Button btnRight, int idRight, android.view.View.OnClickListener rightClick) {
		DialogUtils.styleTwoButtons(btnLeft, idLeft, LeftClick, btnRight, idRight, rightClick);
		if (Build.VERSION.SDK_INT >= 14) {
			btnLeft.setVisibility(View.GONE);
		} else {
			btnRight.setVisibility(View.GONE);
		}

	}

	/**加载数据*/
	public void loadData() {
		AccountPresenter.loadAccountInfo(new AccountLoadCallback(this));
	}

	/**
	 * 绑定手机号或者邮箱，whichType类型 1为手机号，2为邮箱，which为手机号或者邮箱值
	 */
	final void bindUserAccount(String whichType, final String which) {
		// Both phone and email requests go through AccountPresenter.bindPhone; the callback is
		// built with the same type and value.
		AccountPresenter.bindPhone(whichType, which, new BindPhoneEmailCallback(this, whichType, which));

	}

	/**提交验证码完成绑定*/
	final void bindCheckCode(UserProfile data, String account, String verifyCode, String type) {
		// Completes the binding through AccountPresenter.bindThirdParty with the profile, the
		// address, the entered code and its type; the result callback keeps the address.
		AccountPresenter.bindThirdParty(data, account, verifyCode, type, new BindResultCallback(this, account));
	}

	/**显示绑定手机号或邮箱操作结果状态*/
	final void showBindPhoneNumResultState() {
		// mUserInfo must be non-null here; its token field is the text shown as the bound phone
		// number, and an empty value leaves the row text unchanged.
		if (!TextUtils.isEmpty(mUserInfo.token)) {
			phone_num_tv.setText(mUserInfo.token);
		}
	}

	final void showBindEmailResultState() {
		// province is the field shown as the bound email; an empty value keeps the existing text.
		if (!TextUtils.isEmpty(mUserInfo.province)) {
			email_nickname_tv.setText(mUserInfo.province);
		}
	}

	/** 更新绑定手机或邮箱状态 */
	final void refreshBindState() {
		// The session's user id decides the layout. A phone-number id hides the phone row and
		// shows only the email, an email id hides the email row and shows only the phone, and any
		// other id shows both. An empty id changes nothing. For example, an id accepted by
		// PhoneUtils.isPhoneNumber leaves only the email row.
		String uid = SessionManager.getInstance().getUserId();
		if (!TextUtils.isEmpty(uid)) {
			boolean isPhone = PhoneUtils.isPhoneNumber(uid);
			if (isPhone) {
				phoneBindLay.setVisibility(View.GONE);
				// With the phone row gone, the email row takes setting_lay_bg as its background.
				emailBindLay.setBackgroundResource(R.drawable.setting_lay_bg);
				if (!TextUtils.isEmpty(mUserInfo.province)) {
					showBindEmailResultState();
				}
			} else if (AppUtil.isEmail(uid)) {
				emailBindLay.setVisibility(View.GONE);
				phoneBindLay.setBackgroundResource(R.drawable.setting_lay_bg);
				if (!TextUtils.isEmpty(mUserInfo.token)) {
					showBindPhoneNumResultState();
				}
			} else {
				showBindEmailResultState();
				showBindPhoneNumResultState();
			}
		}
	}

	/**输入框监听*/
	private TextWatcher inputWatcher = new BindCheckTextWatcher(this);


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 (WeiboActivity.RESULT_CODE_SUCCEED) rereads that platform's stored
		// tokens; other result codes and unknown request codes leave the rows as they are.
		switch (requestCode) {
		case QQ_BIND_REQUEST_CODE:
			if (resultCode == 1) {
				setWeiboQqStatus();
			}
			break;
		case SINA_BIND_REQUEST_CODE:
			if (resultCode == 1) {
				setWeiboSinaStatus();
			}
			break;
		case RENREN_BIND_REQUEST_CODE:
			if (resultCode == 1) {
				setWeiboRenrenStatus();
			}
			break;
		}
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.bind_account_manage);
	}
	
	/**
	 * 设置新浪微博当前帐号Info
	 */

	private void setWeiboSinaStatus() {
		// A non-empty Sina token counts as bound, and an empty nickname falls back to
		// click_change. When unbound, only the flag changes, so any label set earlier stays.
		if (TextUtils.isEmpty(mPreferencesUtil.getSinaToken())) {
			sinaWeiboBindStatus = false;
		} else {
			sinaWeiboBindStatus = true;
			String screen_name = mPreferencesUtil.getSinaNickname();
			if(!TextUtils.isEmpty(screen_name)){
				sinaNicknameTV.setText(screen_name);
			}else{
				sinaNicknameTV.setText(getString(R.string.click_change));
			}

		}

	}

	/**
	 * 设置ＱＱ微博当前帐号Info
	 */

	private void setWeiboQqStatus() {
		String token = mPreferencesUtil.getQqToken();
		String secret = mPreferencesUtil.getQqTokenSecret();
		// QQ counts as bound only when both the token and the token secret are present; if either
		// is empty, the flag is cleared but the nickname text is left as it was.
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(secret)) {
			qqWeiboBindStatus = false;
		} else {
			qqWeiboBindStatus = true;
			String nick_name = mPreferencesUtil.getQqNickname();
			if(!TextUtils.isEmpty(nick_name)){
				qqNicknameTV.setText(nick_name);
			}else{
				qqNicknameTV.setText(getString(R.string.click_change));
			}
		}
	}
	/**
	 * 设置renren首选项状态
	 */
	private void setWeiboRenrenStatus() {
		String session_key = mPreferencesUtil.getRenrenSessionKey();
		String secret = mPreferencesUtil.getRenrenSessionSecret();
		// Renren likewise needs both the session key and the session secret.
		if (TextUtils.isEmpty(session_key) || TextUtils.isEmpty(secret)) {
			renrenWeiboBindStatus = false;
		} else {
			renrenWeiboBindStatus = true;
			String nick_name = mPreferencesUtil.getRenrenUsername();
			if(!TextUtils.isEmpty(nick_name)){
				renrenNicknameTV.setText(nick_name);
			}else{
				renrenNicknameTV.setText(getString(R.string.click_change));
			}
		}
	}
	/**
	 * 确定对话框
	 */
	final void confirmDialog(String content, final int loginType) {
		// The dialog is local; both listeners receive it so they can act on it, and the submit
		// listener also gets loginType.
		final Dialog dialog = AppUtil.createCommonDialog(activity);
		dialog.setContentView(R.layout.comm_notifay_dialog);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		title.setText(getString(R.string.make_sure));
		TextView content_tv = (TextView) dialog.findViewById(R.id.notify_content);
		content_tv.setText(content);
		Button submit_btn = (Button) dialog.findViewById(R.id.dialog_notifay_btn_submit);
		Button cancel_btn = (Button) dialog.findViewById(R.id.dialog_notifay_btn_cancel);

		UnbindConfirmListener UnbindConfirmListener = new UnbindConfirmListener(this, dialog, loginType);
		DismissDialogListener DismissDialogListener = new DismissDialogListener(this, dialog);
		DialogUtils.styleTwoButtons(submit_btn, R.string.submit, UnbindConfirmListener, cancel_btn, R.string.cancel,
				DismissDialogListener);
		dialog.show();
	}

	final void dismissDialog() {
		// Does nothing when no bind dialog exists or it is already closed.
		if ((null != mBindDialog) && mBindDialog.isShowing()) {
			mBindDialog.dismiss();
		}

	}

	final void showWaittingDialog() {
		// Each call creates a new loading dialog and overwrites waittingDialog, so
		// dismissWaittingDialog reaches only the most recent one.
		waittingDialog = AppUtil.createLoadingDialog(activity);
		if (!waittingDialog.isShowing()) {
			waittingDialog.show();
		}
	}
	final void dismissWaittingDialog() {
		if ((null != waittingDialog) && waittingDialog.isShowing()) {
			waittingDialog.dismiss();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean isNeedReStart() {
		// Reports a restart as needed while no profile is loaded.
		return mUserInfo == null;
	}

	@Override
	public boolean isStop() {
		// Counts as stopped whenever isLoading is false.
		return !isLoading;
	}

	Suspendable mTerminableThread;
	boolean isLoading;

	@Override
	public void start() {
		// Starting this task runs loadData, which asks AccountPresenter for the account info with
		// an AccountLoadCallback.
		loadData();
	}

	/**更新验证码发送次数*/
	final void saveBindPhoneNumCommitTimes(int times) {
		// These per-type counters and first-send times are read from and written to UserPrefs;
		// showDialog compares the counts with 2.
		UserPrefs.getInstance(this).saveBindPhoneNumCommitTimes(times);
	}

	/**获取验证码发送次数*/
	final int getBindPhoneNumCommitTimes() {
		return UserPrefs.getInstance(this).getBindPhoneNumCommitTimes();
	}

	/**更新验证码发送次数*/
	final void saveBindEmailCommitTimes(int times) {
		UserPrefs.getInstance(this).saveBindEmailCommitTimes(times);
	}

	/**获取验证码发送次数*/
	final int getBindEmailCommitTimes() {
		return UserPrefs.getInstance(this).getBindEmailCommitTimes();
	}

	/**保存第一次手机号验证码发送时间*/
	final void saveFirstPhoneNumCommitTime(long time) {
		UserPrefs.getInstance(this).saveFirstPhoneNumCommitTime(time);
	}

	/**获取第一次手机号验证码发送时间*/
	final long getFirstPhoneNumCommitTime() {
		return UserPrefs.getInstance(this).getFirstPhoneNumCommitTime();
	}

	/**保存第一次邮箱验证码发送时间*/
	final void saveFirstEmailCommitTime(long time) {
		UserPrefs.getInstance(this).saveFirstEmailCommitTime(time);
	}

	/**获获取第一次邮箱验证码发送时间*/
	final long getFirstEmailCommitTime() {
		return UserPrefs.getInstance(this).getFirstEmailCommitTime();
	}
}
