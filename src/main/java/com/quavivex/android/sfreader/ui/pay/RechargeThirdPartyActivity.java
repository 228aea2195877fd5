/*
 * Web view screen for third-party recharge pages. The intent's "url" extra picks which page and
 * title to show, and the JavaScript bridge lets the page report the payment result.
 * showResultDialog then opens a success or failure dialog with close and book-city buttons.
 * mDialog holds that dialog so the button listeners and onDestroy can dismiss it.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.comm.Constant;
import com.quavivex.android.sfreader.ui.common.BaseWebViewActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.DialogUtils;

public class RechargeThirdPartyActivity extends BaseWebViewActivity{
	
	String whichUrl = null;
	Dialog mDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("onCreate", "onCreate");
		// The page calls back under this name, and the bridge ends in loadUrl and
		// showResultDialog.
		getWebView().addJavascriptInterface(new RechargeThirdPartyActivity$JavascriptCallBack(this), "android");
		setBackTOWebView(true);
	}
	
	@Override
	protected String getContentUrl() {
		Log.e("getContentUrl", "getContentUrl");
		// whichUrl is set only here; getContentTitle falls back to the generic title while it is
		// still null.
		whichUrl = getIntent().getStringExtra("url");
		String url = null;
		if(!TextUtils.isEmpty(whichUrl)){
			if(whichUrl.equals(ReadPointRechargeActivity.YI_PAY_URL)){
				// The user name is appended to the base URL. An empty or unmatched extra leaves
				// url null.
				url = Constant.payIndexUrl + SessionManager.getInstance().getUserName();
			} else if(whichUrl.equals(ReadPointRechargeActivity.ZHI_FU_PAY_URL)){
				url = Constant.alipayInputUrl + SessionManager.getInstance().getUserName();
			}
		}
		return url;
	}

	@Override
	protected String getContentTitle() {
		int resId = R.string.recharge_choose;
		if(!TextUtils.isEmpty(whichUrl)){
			if(whichUrl.equals(ReadPointRechargeActivity.YI_PAY_URL)){
				resId = R.string.page_title_YiPay;
			} else if(whichUrl.equals(ReadPointRechargeActivity.ZHI_FU_PAY_URL)){
				resId = R.string.page_title_ZhiFuPay;
			}
		}
		return getString(resId);
	}

	@Override
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the web view load every link itself.
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back closes the screen instead of being passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	/**
	 * 显示浮框
	 * @param result
	 * @param price
	 */
	final void showResultDialog(boolean result, int price){
		// The price parameter receives the read points from RechargeResultRunnable and fills the
		// success message together with the user name.
		mDialog = AppUtil.createDialog(this, R.layout.dialog_rechard_result, result ? R.string.rechard_success : R.string.rechard_failure);
		TextView message = (TextView) mDialog.findViewById(R.id.message_text);
		Button closeButton = (Button) mDialog.findViewById(R.id.btn_cancel);
		Button bookButton = (Button) mDialog.findViewById(R.id.btn_confirm);
		if(result){
			message.setText(getString(R.string.rechard_success_content, SessionManager.getInstance().getUserName(),price));
		}else{
			message.setText(R.string.rechard_failure_content);
		}
		DialogUtils.setupButtons(closeButton, R.string.rechard_close, new ThirdPartyCloseListener(this), bookButton, R.string.rechard_goto_bookcity, new ThirdPartyBookCityListener(this));
		// Shown only while the activity is alive and the dialog is not already visible.
		if(!isFinishing() && (mDialog != null) && (!mDialog.isShowing())){
			mDialog.show();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a visible dialog window from outliving the activity.
		if((mDialog != null) && (mDialog.isShowing())){
			mDialog.dismiss();
		}
		super.onDestroy();
	}
	
}
