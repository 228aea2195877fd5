/*
 * Authenticates a Weibo account, first by binding a remote single sign-on service through
 * SinaSsoConnection and, if that bind fails, by showing a full-screen login dialog whose listeners
 * call back into Login and registerSinaWeibo. startSingleSignOn launches an activity in another
 * package once that package's signature matches a fixed value, and onActivityResult handles the
 * result by saving the token and nickname in UserPrefs and setting isLogin. finish turns isLogin
 * into RESULT_CODE_SUCCEED for the caller. isBindSSOService records whether the service is still
 * bound, so it is unbound only once, either on success or in onDestroy.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;

import com.quavivex.android.app.BaseContextActivity;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.weibo.WeiboDefaults;
import com.quavivex.android.weibo.WeiboManager;

/**
 * 用于认证
 */
public class SinaWeiboActivity extends BaseContextActivity{
	
	public static final String EXTRA_NAME_SHARE_CONTENT = "share_content";
	/**
	 * Value 1 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so a caller can tell a
	 * completed login apart from the platform's own codes.
	 */
	public static final int RESULT_CODE_SUCCEED = 1;
	/**
	 * Matched in onActivityResult so that only the result of the launch made by startSingleSignOn
	 * is handled here.
	 */
	private static final int SSO_REQUEST_CODE = 100;
	static final String TAG = SinaWeiboActivity.class.getSimpleName();
	Activity activity = this;
	//验证
	Dialog mWeiboLoginDlg;
	//等待
	Dialog mWaittingDialog;
	private ServiceConnection conn = null;
	/**
	 * True only between a successful bindService call and the matching unbindService, which keeps
	 * unbindService from running on a connection that is not bound.
	 */
	private boolean isBindSSOService = false;
	
	/**
	 * Set only after a successful SSO result that carries a non-empty uid; finish reads it.
	 */
	boolean isLogin = false;
	
	static boolean isInpput = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A false result means no service answered the bind intent, so the manual login dialog is
		// used instead.
		boolean result = bindRemoteSSOService();
		if(!result){
			sinaWeiboLoginView();
		}
	}
	
	@Override
	public void finish() {
		// Without a successful login no result is set, so the caller receives the default
		// RESULT_CANCELED.
		if(isLogin){
			this.setResult(RESULT_CODE_SUCCEED);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if(isBindSSOService){
			unbindService(conn);
			isBindSSOService = false;
		}
		super.onDestroy();
	}
	
	/**
	 * 新浪微博登录
	 */
	private void sinaWeiboLoginView(){
		mWeiboLoginDlg = new Dialog(activity, R.style.dialog_fullScreen);
		mWeiboLoginDlg.setCanceledOnTouchOutside(false);
		mWeiboLoginDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWeiboLoginDlg.setContentView(R.layout.sina_login);
		mWeiboLoginDlg.setOnKeyListener(new SinaLoginKeyListener(SinaWeiboActivity.this));
		mWeiboLoginDlg.findViewById(R.id.sina_login_btn).setOnClickListener(new SinaLoginClickListener(SinaWeiboActivity.this));
		mWeiboLoginDlg.findViewById(R.id.sina_register_txt).setOnClickListener(new SinaRegisterClickListener(SinaWeiboActivity.this));
		// Showing a dialog while the activity is finishing would attach a window to a dying
		// activity, so the dialog is skipped in that case.
		if(!isFinishing() && mWeiboLoginDlg != null){
			mWeiboLoginDlg.show();
		}
	}

	/**
	 * Needs sinaWeiboLoginView to have created the dialog first. Both fields are trimmed, so input
	 * made only of spaces counts as empty and shows a toast, while valid input is handed to
	 * SinaLoginCallback asynchronously.
	 */
	final void Login(){
		EditText userTxt = (EditText)mWeiboLoginDlg.findViewById(R.id.sina_login_user_edt);
		EditText pwdTxt = (EditText)mWeiboLoginDlg.findViewById(R.id.sina_login_pwd_edt);
		final String userName = userTxt.getText().toString().trim();
		final String userPwd = pwdTxt.getText().toString().trim();
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd)) {
			WeiboManager.fetchUserInfo(userName, userPwd, new SinaLoginCallback(SinaWeiboActivity.this));
		} else { 
			ToastUtils.showShortToastRes(activity, R.string.login_info_illegal);
		}
	}
	
	/**
	 * 尝试绑定本地已安装的Weibo应用程序的SSO服务。
	 * @return 是否绑定成功
	 */
	private boolean bindRemoteSSOService() {
		boolean result = false;
		conn = new SinaSsoConnection(this);
		if (conn != null) {
			Intent i = new Intent("com.sina.weibo.remotessoservice");
			// The return value of bindService is both the result and the flag that later decides
			// whether to unbind.
			isBindSSOService = bindService(i, conn, BIND_AUTO_CREATE);
			result = isBindSSOService;
		}
		return result;
	}
	
    /**
     * Builds an explicit intent with the app key, the redirect URI and, when defaults exist, a
     * comma-joined scope; for example, values {"a","b"} give "a,b". Returns true only when the
     * signature check passes and the launch throws no ActivityNotFoundException.
     */
    final boolean startSingleSignOn(String packageName,
			String activityName) {
    	boolean result = false;
		Intent i = new Intent();
		i.setClassName(packageName, activityName);
		i.putExtra("appKey", "YOUR_SINA_APP_KEY");
		i.putExtra("redirectUri", "http://www.sina.com");
		if(WeiboDefaults.DEFAULT_VALUES.length > 0) {
			String scope = TextUtils.join(",", WeiboDefaults.DEFAULT_VALUES);
			i.putExtra("scope", scope);
		}
		if (!validateAppSignatureForIntent(i)) {
			Logger2.logFileWithTag(TAG, "validateAppSignatureForIntent");
			return result;
		}
		try {
			activity.startActivityForResult(i, SSO_REQUEST_CODE);
		}catch(ActivityNotFoundException e) {
			return result;
		}
		return result = true;
	}
    
    private boolean validateAppSignatureForIntent(Intent intent) {
    	boolean result = false;
		PackageManager pm = activity.getPackageManager();
		// Resolves which activity would receive the intent; if nothing resolves, the check fails
		// at once.
		ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
		if (resolveInfo == null) {
			return result;
		}
		String packageName = resolveInfo.activityInfo.packageName;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			// Succeeds if any signature of the resolving package, in its toCharsString hex form,
			// equals the constant; an unknown package or no match yields false.
			for (Signature signature : packageInfo.signatures) {
				if ("30820295308201fea00302010202044b4ef1bf300d06092a864886f70d010105050030818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c74643020170d3130303131343130323831355a180f32303630303130323130323831355a30818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c746430819f300d06092a864886f70d010101050003818d00308189028181009d367115bc206c86c237bb56c8e9033111889b5691f051b28d1aa8e42b66b7413657635b44786ea7e85d451a12a82a331fced99c48717922170b7fc9bc1040753c0d38b4cf2b22094b1df7c55705b0989441e75913a1a8bd2bc591aa729a1013c277c01c98cbec7da5ad7778b2fad62b85ac29ca28ced588638c98d6b7df5a130203010001300d06092a864886f70d0101050500038181000ad4b4c4dec800bd8fd2991adfd70676fce8ba9692ae50475f60ec468d1b758a665e961a3aedbece9fd4d7ce9295cd83f5f19dc441a065689d9820faedbb7c4a4c4635f5ba1293f6da4b72ed32fb8795f736a20c95cda776402099054fccefb4a1a558664ab8d637288feceba9508aa907fc1fe2b1ae5a0dec954ed831c0bea4"
						.equals(signature.toCharsString())) {
					return result = true;
				}
			}
		}catch(NameNotFoundException e) {
			return result;
		}
		return result;
	}
    
    /**
     * 注册新浪
     */
    final void registerSinaWeibo(){
    	Uri uri = Uri.parse("http://service.weibo.com/reg/regindex.php");
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
    	// Opens the registration page with ACTION_VIEW, which hands it to whatever app handles web
    	// links.
    	startActivity(intent);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.logFileWithTag(TAG, "SSO:onActivityResult");
		if (requestCode == SSO_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// The error is read from "error" first and then from "error_type" when the first
				// is empty.
				String error = data.getStringExtra("error");
				
				if (TextUtils.isEmpty(error)) {
					error = data.getStringExtra("error_type");
				}

				if (!TextUtils.isEmpty(error)) {
					// An access denial is treated as a user cancel. Every branch under
					// SSO_REQUEST_CODE ends in finish, so the activity never stays open after an
					// SSO reply.
					if (error.equals("access_denied")
							|| error.equals("OAuthAccessDeniedException")) {
						Logger2.logFileWithTag("Weibo-authorize", "Login canceled by user.");
						if(!isFinishing()){
							finish();
						}
					} else {
						String description = data.getStringExtra("error_description");
						if (!TextUtils.isEmpty(description)) {
							error = error + ":" + description;
						}
						if(!isFinishing()){
							finish();
						}
					}
				} else {
					String uid = data.getStringExtra("uid");
					String userName = data.getStringExtra("userName");
					String token = data.getStringExtra("access_token");

					// The token and nickname are stored before uid is checked, so they are saved
					// even when uid turns out empty.
					UserPrefs.getInstance(activity).setSinaToken(token);
					UserPrefs.getInstance(activity).setSinaNickName(userName);

					// An empty uid finishes without setting isLogin, so the caller sees no success
					// code.
					if (TextUtils.isEmpty(uid)) {
						if(!isFinishing()){
							finish();
						}
					} else {
						Logger2.logFileWithTag("Weibo-authorize", "success");
						// This success path unbinds the SSO connection at once; other paths leave it to onDestroy.
						unbindService(conn);
						isBindSSOService = false;
						isLogin = true;
						finish();
					}
				}
			} else if (resultCode == RESULT_CANCELED) {
				if(!isFinishing()){
					finish();
				}
			} else {
				if(!isFinishing()) {
					finish();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
