/*
 * Shows the signed-in user's profile and lets them edit nickname, age, hobby and gender, and bind
 * a phone number or email through a two-step dialog. The profile arrives as an intent extra;
 * newContentView fills the form from it, and validateUserInfo re-checks the inputs and enables
 * save only when a valid field differs from that original. Saving and binding go through
 * AccountPresenter with callback objects that are given this activity and call back into its
 * package-private methods. The bind dialog first takes a phone number or email, then
 * showSuccessDialog switches it to take a check code, while per-type submit counts and
 * first-submit times are kept in UserPrefs.
 */
package com.quavivex.android.sfreader.ui.login;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.presenter.AccountPresenter;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.PhoneUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改个人信息
 */
public class ShowEditUserInfoActivity extends BaseActivity {
	/** 传递用户信息数据 */
	public static final String EXTRA_USER_INFO = "userInfo";
	public static final String ACTION_UPDATE_PERSONINFO = "ACTION_UPDATE_PERSONINFO";
	
	// 手机绑定
	public static final String TYPE_PHONE = "1";
	// 邮箱绑定
	public static final String TYPE_EMAIL = "2";
	
	/**
	 * checkLegitimate treats every input as invalid while this is false, so it must be set before
	 * a bind submission is checked.
	 */
	boolean isSubmit = false;

	private static final String TAG = "ShowEditUserInfoActivity";

	TextView mUsernamtxt;
	TextView mAgetxt;
	TextView mFondtxt;
	Spinner mSexspinner;

	private Button mSaveBtn;
	
	// 第三方绑定
	private TextView phonNumTV;
	private Button phoneNumBindBtn;
	private TextView emailTV;
	private Button emailBindBtn;
	private View mContentView;
	private TextView mEmailtxt;
	
	Dialog waittingDialog;
	
    private static final int TOTAL_TIME = 180000;
    private static final int PASS_TIME = 1000;
    /**
     * Integer arithmetic: 1000 * 3 = 3000, then 3000 / 10 = 300.
     */
    private static final int LIMIT_TIME = PASS_TIME * 3 / 10;
    /**
     * Recreated on every showDialog call; the bind widgets below are looked up from it there, so
     * they stay null until the first showDialog.
     */
    private Dialog mBindDialog;
    /**
     * Must hold TYPE_PHONE or TYPE_EMAIL before showDialog runs; it chooses the prefilled value,
     * the hint and which submit counter is checked.
     */
    String bindWhich;
    EditText bindContentET;
    TextView bindErrorTip;
    private Button bindSubmitBtn;
	private Button bindCancelBtn;
	private TextView bindSuccessTip;

	@Override
	protected void initVar() {

		// The rest of the screen reads fields of this profile, so a missing extra ends the
		// activity here.
		mUserInfo = (UserProfile) getIntent().getSerializableExtra(
				EXTRA_USER_INFO);
		if(mUserInfo==null){
			finish();
		}
	}

	UserProfile mUserInfo;
	ShowEditUserInfoActivity activity = this;
	
	/**
	 * 创建主界面View
	 */
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mContentView = LayoutInflater.from(this).inflate(
				R.layout.show_edit_userinfo_layout_new, null);

		mUsernamtxt = (TextView) mContentView.findViewById(R.id.txt_username);
		mAgetxt = (TextView) mContentView.findViewById(R.id.txt_age);
		mSexspinner = (Spinner) mContentView.findViewById(R.id.spinner_sex);
		mFondtxt = (TextView) mContentView.findViewById(R.id.txt_fond);
		/**手机号绑定*/
		phonNumTV = (TextView) mContentView.findViewById(R.id.user_info_phone_num);
		phoneNumBindBtn = (Button) mContentView.findViewById(R.id.user_info_phone_num_bind_btn);
		// lOnClickListener is a field initializer, so it already exists when this runs even though
		// it is declared further down; the same listener serves both bind buttons and the save
		// button.
		phoneNumBindBtn.setOnClickListener(lOnClickListener );
		/**邮箱绑定*/
		emailTV = (TextView) mContentView.findViewById(R.id.user_info_email_txt);
		emailBindBtn = (Button) mContentView.findViewById(R.id.user_info_email_bind_btn);
		emailBindBtn.setOnClickListener(lOnClickListener );
		
		// 账号
		TextView accountTextView = (TextView) mContentView.findViewById(R.id.user_info_account);
		// 在线时长
		TextView onLineTimeTextView = (TextView)mContentView.findViewById(R.id.user_info_online_time);
		// 地址
		TextView addressTextView = (TextView)mContentView.findViewById(R.id.user_info_address);
		
		accountTextView.setText(getString(R.string.user_info_account, SessionManager.getInstance().getAccount()));
		// A negative online time is shown as 0 and a null address as an empty string.
		onLineTimeTextView.setText(getString(R.string.user_info_online_time, mUserInfo.onlineTime >= 0 ? mUserInfo.onlineTime : 0));
		addressTextView.setText(getString(R.string.user_info_address, mUserInfo.address!=null ? mUserInfo.address : ""));

		// Selects the adapter entry whose trimmed text equals the stored gender; with no break the
		// last match wins, and with no match the spinner keeps its current selection.
		if(!TextUtils.isEmpty(mUserInfo.gender)){
			SpinnerAdapter adapter = mSexspinner.getAdapter();
			int count = adapter.getCount();
			for(int i=0;i<count;i++){
				if(adapter.getItem(i).toString().trim().equals(mUserInfo.gender))
					mSexspinner.setSelection(i);
			}
		}else{
			// With no stored gender the last entry is chosen, and a null gender is replaced by
			// that entry's text so validateUserInfo does not see the spinner value as a change.
			mSexspinner.setSelection(mSexspinner.getAdapter().getCount()-1);
			if(mUserInfo.gender==null){
				mUserInfo.gender = mSexspinner.getSelectedItem().toString().trim();
			}
		}

		String account = SessionManager.getInstance().getAccount();
		if(!TextUtils.isEmpty(account)){
			// The login account itself fills one contact row and hides its bind button; the other
			// row switches to its modify state only when the profile already holds that contact.
			// An account that is neither a phone number nor an email changes neither row.
			if(PhoneUtils.isPhoneNumber(account)){
				// 账号为手机号码
				
				if(!TextUtils.isEmpty(mUserInfo.email)){
					// 手机号码绑定了邮箱, 显示绑定结果
					showBindEmailResultState();
				}
				//账号为电话号码,则显示账号，邮箱要绑定
				phonNumTV.setVisibility(View.VISIBLE);
				phonNumTV.setText(account);
				phoneNumBindBtn.setVisibility(View.GONE);
			}else if(AppUtil.isEmail(account)){
				// 账号为邮箱
				
				if(!TextUtils.isEmpty(mUserInfo.phoneNumber)){
					// 邮箱绑定了手机号码, 显示手机号码结果
					showBindPhoneNumResultState();
				}
				
				//账号为邮箱，则显示账号，电话号码要绑定
				emailTV.setVisibility(View.VISIBLE);
				emailTV.setText(account);
				emailBindBtn.setVisibility(View.GONE);
			}
		}
		

		//focus
		View.OnFocusChangeListener focuslistener = new ValidateFocusChangeListener(this);
		TextWatcher watch = new ValidateTextWatcher(this);

		mSaveBtn = (Button) mContentView.findViewById(R.id.btn_save_user_info);
		mSaveBtn.setOnClickListener(lOnClickListener);
		mSexspinner.setOnItemSelectedListener(new EditUserInfoSpinnerListener(this));
		mSexspinner.setOnFocusChangeListener(focuslistener);
		mUsernamtxt.addTextChangedListener(watch);
		mAgetxt.addTextChangedListener(watch);
		mFondtxt.addTextChangedListener(watch);
		
		// 初始化数据
		mUsernamtxt.setText(mUserInfo.nickname);
		Editable text = mUsernamtxt.getEditableText();
		// Places the cursor after the prefilled nickname.
		Selection.setSelection(text, text.length());
		mAgetxt.setText(mUserInfo.age);
		mFondtxt.setText(mUserInfo.hobby);
		// Sets the initial save-button state once the fields hold the profile values.
		validateUserInfo();
		return mContentView;
	}
	
	/** 验证用户信息是否有更改 */
	final void validateUserInfo() {
		// Disabled first so every early return below leaves saving off.
		mSaveBtn.setEnabled(false);
		// Edits go into a copy so mUserInfo stays the baseline the final comparison uses.
		UserProfile info = mUserInfo.copy();
		info.nickname = mUsernamtxt.getText().toString().trim();
		info.age = mAgetxt.getText().toString().trim();
		info.hobby = mFondtxt.getText().toString().trim();
		info.gender = mSexspinner.getSelectedItem().toString().trim();
		
		// 若没有输入则不验证
		if(!TextUtils.isEmpty(info.nickname)) {
			// Allows only ASCII letters, digits and two CJK ideograph ranges; any space or
			// punctuation fails and shows the nickname format tip.
			String usernamePattern = "^[A-Za-z0-9\\u4E00-\\u9FA5\\uF900-\\uFA2D]+$";
			Pattern pattern = Pattern.compile(usernamePattern);
			Matcher matcher = pattern.matcher(info.nickname);
			boolean bMatche = matcher.matches();
			TextView txtView = (TextView) mContentView.findViewById(R.id.txt_user_info_tip);
			if(!bMatche) {
				txtView.setText(getResources().getString(R.string.string_matnickname));
				txtView.setVisibility(View.VISIBLE);
				return;
			}
				
			// Weighted length with a limit of 20: "ab中文" counts 1+1+2+2 = 6, so a nickname made
			// only of main-range CJK characters fits up to ten of them.
			int lenght = stringLengthWithChinese(info.nickname);
			if(lenght > 20) {
				txtView.setText(getResources().getString(R.string.string_lengnickname));
				txtView.setVisibility(View.VISIBLE);
				return;
			}
			txtView.setVisibility(View.GONE);
		}
		
		// 若没有输入则不验证
		if(!TextUtils.isEmpty(info.age)) {
			// Non-digit input leaves saving disabled without showing any tip.
			if(!TextUtils.isDigitsOnly(info.age)) {
				return;
			}
			
			// Leading zeros are dropped: "007" becomes 7 and is stored back as "7", so it compares
			// equal to an original age of "7". Values above 199 show a toast and leave saving off.
			int age = Integer.valueOf(info.age);
			if(age > 199) {
				ToastUtils.showShortToastRes(activity, R.string.string_lengage);
				return;
			}
			
			// 转换为字符串去掉开头的0
			info.age = String.valueOf(age);
		}
		
		// Saving is enabled only when at least one of the four fields differs under matchString,
		// which treats null and empty as the same.
		if(!matchString(mUserInfo.nickname, info.nickname) || !matchString(mUserInfo.age, info.age)
				|| !matchString(mUserInfo.hobby, info.hobby)
				|| !matchString(mUserInfo.gender, info.gender))
			mSaveBtn.setEnabled(true);
	}
	/**
	 * 获得字符串的长度（中文占2长度，英文占1长度）
	 */
	private static int stringLengthWithChinese(String str) {
		int strLenght = 0;
		// Walks one UTF-16 unit at a time: units in U+4E00 to U+9FA5 add 2 and all others add 1,
		// including the U+F900 to U+FA2D range the nickname pattern also allows.
		for (int index = 0; index < str.length(); index++) {
			String temp = str.substring(index, index + 1);
			if(temp.matches("[\u4E00-\u9FA5]"))
				strLenght += 2;
			else strLenght ++;
		}
		return strLenght;
	}
	/**
	 * 设置标题
	 */
	@Override
	protected String getContentTitle() {
		return getString(R.string.txt_user_info);
	}

	/** 单个按钮监听器 */
	private View.OnClickListener lOnClickListener = new EditUserInfoClickListener(this);

	/** 比较两字符串是否相等 */
	private boolean matchString(String oldOne, String newOne) {
		// Null and empty count as equal: (null, "") gives true, ("a", null) gives false, otherwise
		// String.equals decides.
		if(TextUtils.isEmpty(oldOne) && TextUtils.isEmpty(newOne))
			return true;
		return (oldOne != null && oldOne.equals(newOne));
	}

	/**
	 * 修改用户信息
	 */
	final void modifyUserInfo(final UserProfile info) {
		// Sends the edited copy; EditUserInfoCallback is given this activity to handle the result.
		AccountPresenter.updateAccount(info, new EditUserInfoCallback(this));
	}
	
	/**
	 * 绑定第三方账号
	 * @param bindType
	 * @param bindNum
	 */
	final void bindUserAccount(String bindType, String bindNum){
		// First bind step: sends the type and the phone number or email, and BindResultCallback is
		// given this activity, the type and the value.
		AccountPresenter.bindPhone(bindType, bindNum, new BindResultCallback(this, bindType, bindNum));
	}
	
	/**
	 * 提交验证码绑定第三方账号
	 * @param bindType
	 * @param bindNum
	 */
	final void bindCheckCode(UserProfile userInfo, String bindType, String bindNum, String checkCode){
		// Second bind step: submits the check code with the profile, type and value;
		// BindAccountCallback is given this activity and the type.
		AccountPresenter.bindThirdParty(userInfo, bindType, bindNum, 
				checkCode, new BindAccountCallback(this, bindType));
	}
	
	/** 显示结果状况 */
	final void showBindPhoneNumResultState(){
		// Puts the phone row in its bound state: number and button visible, the stored number
		// shown if present, and the button relabelled to modify the binding.
		// showBindEmailResultState does the same for the email row.
		phonNumTV.setVisibility(View.VISIBLE);
		phoneNumBindBtn.setVisibility(View.VISIBLE);
		
		// 如果已经绑定,在按钮前一条显示绑定号码
		if(!TextUtils.isEmpty(mUserInfo.phoneNumber)){
			phonNumTV.setText(mUserInfo.phoneNumber);
		}
		phoneNumBindBtn.setText(getString(R.string.modify_bind));
	}
	
	final void showBindEmailResultState() {
		emailTV.setVisibility(View.VISIBLE);
		emailBindBtn.setVisibility(View.VISIBLE);
		
		// 如果已经绑定,在按钮前一条显示绑定邮箱
		if(!TextUtils.isEmpty(mUserInfo.email)){
			emailTV.setText(mUserInfo.email);
		}
		emailBindBtn.setText(getString(R.string.modify_bind));
	}
	
	/** 手机号码绑定和修改手机号码超过限定次数时显示提示 */
	final void notifyLimitStateChangeShow(){
		// On ICE_CREAM_SANDWICH and later, dealDialogBtn and dealDialogBtnGone put the confirm
		// action on bindCancelBtn, so each branch disables whichever button carries it. Needs
		// showDialog to have run so the dialog widgets are set; notifyLimitStateChangeHide
		// reverses this.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			bindCancelBtn.setEnabled(false);
		}else{
			bindSubmitBtn.setEnabled(false);
		}
		bindErrorTip.setText(getString(R.string.input_exceed_limit_error));
		bindErrorTip.setVisibility(View.VISIBLE);
	}
	
	/** 手机号码绑定和修改手机号码未超过限定次数时隐藏提示 */
	final void notifyLimitStateChangeHide(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			bindCancelBtn.setEnabled(true);
		}else{
			bindSubmitBtn.setEnabled(true);
		}
		bindErrorTip.setVisibility(View.GONE);
	}
	
	/** 显示等待验证码dialog */
	final void showSuccessDialog(final String successFlag, final String successContent){
		if(mBindDialog!=null){
			// The watcher is removed first so that clearing the field and typing a check code is
			// no longer checked as a phone number or email. A flag other than the two types leaves
			// text and prompt unchanged and only rebinds the buttons; a null flag throws.
			bindContentET.removeTextChangedListener(inputWatcher);
			if(successFlag.equals(TYPE_PHONE)){
				bindSuccessTip.setVisibility(View.VISIBLE);
				bindSuccessTip.setText(getString(R.string.input_dialog_phone_success_prompt));
				bindContentET.setText("");
				bindContentET.setHint(getString(R.string.input_phone_checkcode_hint));
			}else if(successFlag.equals(TYPE_EMAIL)){
				bindSuccessTip.setVisibility(View.VISIBLE);
				bindSuccessTip.setText(getString(R.string.input_dialog_email_success_prompt));
				bindContentET.setText("");
				bindContentET.setHint(getString(R.string.input_email_checkcode_hint));
			}
			// The confirm button now submits the check code for this type and value, and
			// dealDialogBtn makes the cancel-action button visible again.
			BindCheckCodeClickListener YesEvent = new BindCheckCodeClickListener(this,successFlag, successContent);
			EditUserInfoCancelClickListener cancelEvent = new EditUserInfoCancelClickListener(this);
			dealDialogBtn(bindSubmitBtn, R.string.app_ok, YesEvent, bindCancelBtn, R.string.app_cancel, cancelEvent);
		}
	};
	
	/** 检查输入的手机号码或邮箱是否合法 */
	final boolean checkLegitimate(String bindFlag, String bindContent){
		boolean legitimate = false;
		// Returns false, without touching the error tip, when isSubmit is false, the flag is empty
		// or it is neither type; otherwise validates the input and shows or hides the matching
		// error text.
		if(isSubmit && !TextUtils.isEmpty(bindFlag)){
			if(bindFlag.equals(TYPE_PHONE)){
				if(PhoneUtils.isPhoneNumber(bindContent)){
					// 为合法手机号
					legitimate = true;
					bindErrorTip.setVisibility(View.GONE);
				}else{
					bindErrorTip.setVisibility(View.VISIBLE);
					bindErrorTip.setText(getString(R.string.input_error_prompt));
					legitimate = false;
				}
			}else if(bindFlag.equals(TYPE_EMAIL)){
				if(AppUtil.isEmail(bindContent)){
					// 邮箱合法
					legitimate = true;
					bindErrorTip.setVisibility(View.GONE);
				}else{
					bindErrorTip.setVisibility(View.VISIBLE);
					bindErrorTip.setText(getString(R.string.input_email_error_prompt));
					legitimate = false;
				}
			}
		}
		return legitimate;
	}
	
	/** 显示绑定第三方dialog */
	final void showDialog(){
		// Builds a fresh dialog on each call and prefills the input with the last stored phone
		// number or email for bindWhich, falling back to a hint when none is stored.
		mBindDialog = AppUtil
				.createBindDialog(activity);
		bindContentET = (EditText) mBindDialog.findViewById(R.id.dialog_input_et);
		if (bindWhich.equals(TYPE_PHONE)) {
			
			String phoneNumber = UserPrefs.getInstance(activity).getBindPhoneNumber();
			
			if(TextUtils.isEmpty(phoneNumber)){
				bindContentET.setHint(getString(R.string.input_dialog_phone_hint));
			}else{
				bindContentET.setText(phoneNumber);
			}
		}else if(bindWhich.equals(TYPE_EMAIL)){
			String email = UserPrefs.getInstance(activity).getBindEmail();
			if(TextUtils.isEmpty(email)){
				bindContentET.setHint(getString(R.string.input_dialog_email_hint));
			}else{
				bindContentET.setText(email);
			}
		}
		bindContentET.addTextChangedListener(inputWatcher);
		bindErrorTip = (TextView) mBindDialog.findViewById(R.id.dialog_input_error_tip);
		bindSuccessTip = (TextView) mBindDialog.findViewById(R.id.dialog_success_tip);
		bindSubmitBtn = (Button) mBindDialog.findViewById(R.id.btn_submit);
		bindCancelBtn = (Button) mBindDialog.findViewById(R.id.btn_cancel);
		
		// A counter above 2, that is from the third stored submission on, disables the
		// confirm-action button (see notifyLimitStateChangeShow) and shows the limit tip before
		// the buttons are wired.
		if((bindWhich.equals(TYPE_PHONE) && getBindPhoneNumCommitTimes()>2) || (bindWhich.equals(TYPE_EMAIL) && getBindEmailCommitTimes()>2)){
			// 当绑定超过限制, 显示不能绑定
			bindErrorTip.setText(getString(R.string.input_exceed_limit_error));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				bindCancelBtn.setEnabled(false);
			}else{
				bindSubmitBtn.setEnabled(false);
			}
			bindErrorTip.setVisibility(View.VISIBLE);
		}
		
		BindClickListener bindSubmitListener = new BindClickListener(this);
		DismissDialogClickListener cancelListener = new DismissDialogClickListener(this);
		mBindDialog.setOnCancelListener(new EditUserInfoCancelListener(this));
		mBindDialog.setOnDismissListener(new EditUserInfoDismissListener(this));
		// In the input step only the confirm action is visible: the Gone variant hides the button
		// that ends up holding the cancel listener on either platform branch.
		dealDialogBtnGone(bindSubmitBtn,R.string.app_ok,bindSubmitListener, bindCancelBtn, R.string.app_cancel,cancelListener);
		if(mBindDialog != null && !mBindDialog.isShowing()){
			mBindDialog.show();
		}
	}
	
	final void dismissDialog(){
		if(mBindDialog != null && mBindDialog.isShowing()){
			mBindDialog.dismiss();
		}
	}
	
	/** 显示等待dialog */
	final void showWaittingDialog(){
		// A new loading dialog is created on every call and replaces the stored reference that
		// dismissWaittingDialog closes.
		waittingDialog = AppUtil.createLoadingDialog(activity);
		if(!waittingDialog.isShowing())
			waittingDialog.show();
	}
	
	final void dismissWaittingDialog(){
		if(waittingDialog!= null && waittingDialog.isShowing()){
			waittingDialog.dismiss();
		}
	}
	
	/** 根据情况处理按钮文本及布局 */
	private void dealDialogBtn(Button nextSelectBtn, int nextSelectStringId,OnClickListener nextSelectBtnListener,
			Button previousSelectBtn, int previousSelectStringId,OnClickListener previousSelectBtnListener){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	
			// On ICE_CREAM_SANDWICH and later the two buttons swap roles, so nextSelectBtn gets
			// the previous text and listener and the confirm action sits on previousSelectBtn; in
			// both branches this variant makes the cancel-action button visible.
			nextSelectBtn.setText(previousSelectStringId);
			nextSelectBtn.setOnClickListener(previousSelectBtnListener);
			
			previousSelectBtn.setText(nextSelectStringId);
			previousSelectBtn.setOnClickListener(nextSelectBtnListener);
			nextSelectBtn.setVisibility(View.VISIBLE);
			
        }else {
        	
			nextSelectBtn.setText(nextSelectStringId);
			nextSelectBtn.setOnClickListener(nextSelectBtnListener);
			
			previousSelectBtn.setText(previousSelectStringId);
			previousSelectBtn.setOnClickListener(previousSelectBtnListener);
			previousSelectBtn.setVisibility(View.VISIBLE);
        }
	}
	
	/** 根据情况处理按钮文本及布局 */
	private void dealDialogBtnGone(Button nextSelectBtn, int nextSelectStringId,OnClickListener nextSelectBtnListener,
			Button previousSelectBtn, int previousSelectStringId,OnClickListener previousSelectBtnListener){
		
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        	
			// Same swap as dealDialogBtn, but the cancel-action button is hidden instead.
			nextSelectBtn.setText(previousSelectStringId);
			nextSelectBtn.setOnClickListener(previousSelectBtnListener);
			
			previousSelectBtn.setText(nextSelectStringId);
			previousSelectBtn.setOnClickListener(nextSelectBtnListener);
			nextSelectBtn.setVisibility(View.GONE);
			
        }else {
        	
			nextSelectBtn.setText(nextSelectStringId);
			nextSelectBtn.setOnClickListener(nextSelectBtnListener);
			
			previousSelectBtn.setText(previousSelectStringId);
			previousSelectBtn.setOnClickListener(previousSelectBtnListener);
			previousSelectBtn.setVisibility(View.GONE);
        }
	}
	
	/** 存储手机号码提交次数 */
	final void saveBindPhoneNumCommitTimes(int times){
		// Counts and first-submit times live in UserPrefs, so they outlast this activity;
		// showDialog compares the counts with 2.
		UserPrefs.getInstance(this).saveBindPhoneNumCommitTimes(times);
	}
	
	/** 得到手机号码提交次数 */
	final int getBindPhoneNumCommitTimes(){
		return UserPrefs.getInstance(this).getBindPhoneNumCommitTimes();
	}
	
	/** 存储邮箱提交次数 */
	final void saveBindEmailCommitTimes(int times){
		UserPrefs.getInstance(this).saveBindEmailCommitTimes(times);
	}
	
	/** 得到邮箱提交次数 */
	final int getBindEmailCommitTimes(){
		return UserPrefs.getInstance(this).getBindEmailCommitTimes();
	}
	
	/** 保存手机号码提交时间 */
	final void saveFirstPhoneNumCommitTime(long time){
		UserPrefs.getInstance(this).saveFirstPhoneNumCommitTime(time);
	}
	
	/** 得到手机号码提交时间 */
	final long getFirstPhoneNumCommitTime(){
		return UserPrefs.getInstance(this).getFirstPhoneNumCommitTime();
	}
	
	/** 保存邮箱提交时间 */
	final void saveFirstEmailCommitTime(long time){
		UserPrefs.getInstance(this).saveFirstEmailCommitTime(time);
	}
	
	/** 得到邮箱提交时间 */
	final long getFirstEmailCommitTime(){
		return UserPrefs.getInstance(this).getFirstEmailCommitTime();
	}
	
	/** 绑定dialog 文本框的输入监听 */
	private TextWatcher inputWatcher = new LegitimacyTextWatcher(this);
}
