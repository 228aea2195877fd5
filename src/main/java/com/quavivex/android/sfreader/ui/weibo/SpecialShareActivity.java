/*
 * Shows a confirmation screen for sharing text, or an image with text, to one of three Weibo-type
 * services. startSharePicConfirmActivity parks a bitmap in a static field before the activity
 * starts, and initParams moves it into an instance field when share_type is 1. newContentView
 * loads the stored tokens from ShareTokenManager, reads the intent extras and fills the edit box.
 * shareWeibo sends the content to the service chosen by index, and SpecialShareCallback reports
 * back through closeDialogMessage, which turns each result code into a toast. showWaittingDialog
 * and dismissWaittingDialog manage one shared loading dialog.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.comm.share.weibo.BitmapUtil;
import com.quavivex.android.sfreader.comm.share.weibo.UserManager;
import com.quavivex.android.sfreader.comm.share.weibo.WeiboHttpClient;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ShareTokenManager;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.weibo.WeiboManager;
import com.quavivex.android.weibo.WeiboType;

import java.util.HashMap;
import java.util.List;

/**
 * 分享确认页面
 *
 */
public class SpecialShareActivity extends BaseActivity {
	/**
	 * Carries the bitmap from the static setter to initParams. It has a single slot, so a second
	 * call before the activity reads it replaces the first bitmap.
	 */
	private static Bitmap mStaticBitmap;
	private Bitmap mShareBitmap;
	private View specialShareView;
	private Button shareBT;
	EditText shareET;
	String mShareContent;
	int mShareAppType;
	private String mShareTitle;
	private int mShareType;
	private String qqToken;
	private String qqTokenSecret;
	private String renrenSessionKey;
	private String renrenSessionSecret;
	private String sinaToken;
	Activity activity;
	TextWatcher editTextWatcher = new ShareTextWatcher(this);
	List<HashMap<String, Object>> weiboInfoList;
	private Dialog waittingDialog;
	private ShareTokenManager mPreferencesUtil;
	
	/**
	 * Only stores the bitmap; it must be called before the activity is started with share_type 1
	 * for initParams to pick the bitmap up.
	 */
	public static void startSharePicConfirmActivity(Bitmap bitmap){
		mStaticBitmap = bitmap;
	}
	
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		activity = this;
		specialShareView = View.inflate(activity, R.layout.special_share, null);
		// Set before initParams, because initParams reads every token through it.
		mPreferencesUtil = ShareTokenManager.getInstance();
		initParams();
		shareBT = (Button)specialShareView.findViewById(R.id.special_share_share_btn);
		shareET = (EditText)specialShareView.findViewById(R.id.special_share_content_et);
		shareET.setOnFocusChangeListener(new ShareFocusListener(this));
		shareET.setText(mShareContent);
		
		// Puts the cursor after the prefilled text; for example, 10 characters of content give a
		// selection at 10.
		int end = shareET.getText().length();
		shareET.setSelection(end);
		shareET.clearFocus();
		
		shareBT.setOnClickListener(new SpecialShareClickListener(this));
		return specialShareView;
	}
	
	private void initParams(){
		sinaToken = mPreferencesUtil.getSinaToken();
		
		qqToken = mPreferencesUtil.getQqToken();
		qqTokenSecret = mPreferencesUtil.getQqTokenSecret();

		renrenSessionKey = mPreferencesUtil.getRenrenSessionKey();
		renrenSessionSecret = mPreferencesUtil.getRenrenSessionSecret();
		
		Intent it = getIntent();
		// Both extras default to 5 when missing; a share_type of 5 matches neither 0 nor 1 in
		// shareWeibo, so nothing is sent.
		mShareAppType = it.getIntExtra("share_app_type", 5);
		mShareContent = it.getStringExtra("share_content");
		mShareTitle = it.getStringExtra("share_title");
		mShareType = it.getIntExtra("share_type", 5);
		//带图分享时取出静态图片
		if(mShareType == 1){
			// The bitmap is taken only for share_type 1, and the static slot is cleared so it does
			// not keep the bitmap after the handoff.
			mShareBitmap = mStaticBitmap;
			mStaticBitmap = null;
		}
	}
	
	@Override
	protected String getContentTitle() {
		return mShareTitle;
	}
	
	/**
	 * 内容为空时按钮不可用
	 */
	final void setConfirmEnable(){
		// Not trimmed, so text made only of spaces still enables the button.
		if (TextUtils.isEmpty(shareET.getText().toString())) {
			shareBT.setEnabled(false);
		} else{
			shareBT.setEnabled(true);
		}
	}
	
	/**
	 * shareSelect picks one target: 0 for Sina, 1 for QQ, 2 for Renren. Any other value, or
	 * missing credentials for the chosen target, sends nothing. mShareType chooses between text
	 * (0) and image (1).
	 */
	final void shareWeibo(int shareSelect){
		SpecialShareCallback callback = new SpecialShareCallback(this);
		//文字分享
		if(mShareType == 0){
			if(!TextUtils.isEmpty(sinaToken) && shareSelect == 0){	
				String url = new StringBuilder(String.valueOf(UserManager.API_BASE_URL)).append("statuses/update.json").toString();
				Bundle parameters = new Bundle();
				parameters.putString("access_token", sinaToken);
				parameters.putString("status", mShareContent);
				WeiboHttpClient.prepare();
				// The text path sends access_token and status with GET, and its outcome goes to
				// ShareErrorListener.
				WeiboHttpClient.get(url, parameters, new ShareErrorListener(SpecialShareActivity.this,  callback));
			}
			if(!TextUtils.isEmpty(qqToken)&& !TextUtils.isEmpty(qqTokenSecret) && shareSelect == 1){
				WeiboManager.sendWeibo(WeiboType.WEIBO_TYPE_QQ, qqToken, qqTokenSecret, mShareContent , callback);
			}
			if(!TextUtils.isEmpty(renrenSessionKey) && !TextUtils.isEmpty(renrenSessionSecret) && shareSelect == 2){
				WeiboManager.sendWeibo(WeiboType.WEIBO_TYPE_RENREN, renrenSessionKey, renrenSessionSecret, mShareContent , callback);
			}
		//带图分享
		}else if(mShareType == 1){
			if(!TextUtils.isEmpty(sinaToken)  && shareSelect == 0){
				String url = new StringBuilder(String.valueOf(UserManager.UPLOAD_BASE_URL)).append("statuses/upload.json").toString();
				Bundle parameters = new Bundle();
				parameters.putString("access_token", sinaToken);
				parameters.putString("status", mShareContent);
				// The image is converted to bytes as the "pic" field and sent with POST to the
				// upload base URL.
				parameters.putByteArray("pic", BitmapUtil.toByteArray(mShareBitmap));
				WeiboHttpClient.prepare();
				WeiboHttpClient.post(url, parameters, new ShareStatusListener(SpecialShareActivity.this, callback));
			}
			
			if(!TextUtils.isEmpty(qqToken)&& !TextUtils.isEmpty(qqTokenSecret) && shareSelect == 1){
				WeiboManager.sendWeiboWithImage(WeiboType.WEIBO_TYPE_QQ, qqToken, qqTokenSecret, mShareContent ,mShareBitmap , callback);
			}
			
			if(!TextUtils.isEmpty(renrenSessionKey) && !TextUtils.isEmpty(renrenSessionSecret) && shareSelect == 2){
				WeiboManager.sendWeiboWithImage(WeiboType.WEIBO_TYPE_RENREN, renrenSessionKey, renrenSessionSecret, mShareContent ,mShareBitmap , callback);
			}
		}
	}
	
	/**
	 * 转发微博回调信息
	 * @param list 回调结果
	 */
	final void closeDialogMessage(List<HashMap<String, Object>> list){
		// Reads only the first entry, which must hold a WeiboType under "weibotype" and a
		// "resultCode" compared as text; an empty list throws IndexOutOfBoundsException.
		WeiboType weibotype = (WeiboType)list.get(0).get("weibotype");
		String resultCode   = list.get(0).get("resultCode").toString();
		switch (weibotype) {
		case WEIBO_TYPE_SINA:
			Logger2.logInfoWithTag("weibo", "sina_resultCode:"+resultCode);
			break;
		case WEIBO_TYPE_QQ:
			Logger2.logInfoWithTag("weibo", "qq_resultCode:"+resultCode);
			break;
		case WEIBO_TYPE_RENREN:
			Logger2.logInfoWithTag("weibo", "renren_resultCode:"+resultCode);
			break;
		default:
			break;
		}
		if (weibotype.equals(WeiboType.WEIBO_TYPE_SINA)) {
			// For Sina, "0" means success, "-2147483648" and "20017" both show the repeat-content
			// toast, and any other code shows a failure toast.
			if (resultCode.equalsIgnoreCase("0")) {
				ToastUtils.showShortToast(activity, getString(R.string.other_share_success));
			} else if (resultCode.equalsIgnoreCase("-2147483648") || resultCode.equalsIgnoreCase("20017")){
				ToastUtils.showShortToast(activity, getResources().getString(R.string.other_share_repeat_content_error));
			}else{
				ToastUtils.showShortToast(activity, getResources().getString(R.string.other_share_failure));
			}
		}else if(weibotype.equals(WeiboType.WEIBO_TYPE_QQ)||
				weibotype.equals(WeiboType.WEIBO_TYPE_RENREN)){
			// For QQ and Renren, 0, 3, 4 and 9 map to success, repeat content, no network and
			// share error; any other code shows a failure toast.
			if (resultCode.equalsIgnoreCase("0")) {
				ToastUtils.showShortToast(activity, getString(R.string.other_share_success));
			}else if(resultCode.equalsIgnoreCase("3")){
				ToastUtils.showShortToast(activity, getResources().getString(R.string.other_share_repeat_content_error));
			}else if(resultCode.equalsIgnoreCase("4")){
				ToastUtils.showShortToast(activity, getResources().getString(R.string.no_network));
			}else if(resultCode.equalsIgnoreCase("9")){
				ToastUtils.showShortToast(activity, getResources().getString(R.string.share_error));
			}else{
				ToastUtils.showShortToast(activity, getResources().getString(R.string.other_share_failure));
			}
		}
	}
	
	/**
	 * 关闭正在加载中框
	 */
	final void dismissWaittingDialog(){
		// The field is cleared after dismissal so that showWaittingDialog can create a new dialog
		// later.
		if (waittingDialog != null && !activity.isFinishing()) {
			waittingDialog.dismiss();
            waittingDialog = null;
        }
	}
	
	/**
	 * 显示正在加载中框
	 */
	final void showWaittingDialog(){
		// The null check keeps at most one loading dialog alive at a time.
		if (waittingDialog == null && !activity.isFinishing()) {
			waittingDialog = AppUtil.createLoadingDialog(activity);
            waittingDialog.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Dismissed here whatever the finishing state, so the dialog's window does not outlive the
		// activity.
		if (waittingDialog != null) {
			waittingDialog.dismiss();
			waittingDialog = null;
		}
		super.onDestroy();
		mShareBitmap = null;
	}
}
