/*
 * Shows the account-and-password login screen and routes to the QQ, Sina and registration screens.
 * loginCheck validates input before the view model logs in, and loginSuccess reports back with a
 * toast, a broadcast and RESULT_CODE_SUCCESS. The third-party and registration screens are all
 * started with request code 1. When one of them returns result 20, onActivityResult logs in again
 * automatically from the account and password saved in UserPrefs.
 */
package com.quavivex.android.sfreader.ui.login_leyue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.login_leyue.UserLoginViewModelLeyue;
import com.quavivex.android.sfreader.model.login_leyue.UserLoginViewModelLeyue.LoginUserAciton;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

public class UserLoginActivityLeYue extends BaseActivity implements LoginUserAciton
{

	public static final String EXTRA_THIRD_URL = "extra_third_url";
    public static final int EXTRA_REQUEST_CODE_AUTO_LOGIN = 1;
    public static final int EXTRA_RESULT_CODE_AUTO_LOGIN = 20;
    public static final int RESULT_CODE_SUCCESS = 123456;
    UserLoginViewModelLeyue mViewModelLeyue;
    private EditText mEditText;
    public static final int EXTRA_is = 20;
    private static final String TAG = UserLoginActivityLeYue.class.getSimpleName();
    

    /**
     * Starts the screen without asking for a result, so no result code reaches the caller.
     */
    public static void openLoginActivity( Activity from )
    {
        Intent intent = new Intent( from, UserLoginActivityLeYue.class );
        from.startActivity( intent );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
    	super.onCreate(savedInstanceState);
        setTitleContent( getString( R.string.user_login2 ) );
        // user_input must exist in the layout bound by newContentView, and its editor actions go
        // to LeyueEditorActionListener.
        mEditText = (EditText) findViewById(R.id.user_input);
        mEditText.setOnEditorActionListener(mEditorActionListener);
        
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        if( EXTRA_REQUEST_CODE_AUTO_LOGIN == requestCode )
        {
            if( resultCode == EXTRA_RESULT_CODE_AUTO_LOGIN )
            {
                String account = UserPrefs.getInstance( this_ ).getAccount();
                String psw = UserPrefs.getInstance( this_ ).getPassword();
                // Auto-login needs the view model and both saved values; an empty account or
                // password skips it silently.
                if( mViewModelLeyue != null && !TextUtils.isEmpty( account ) && !TextUtils.isEmpty( psw ) )
                {
                    mViewModelLeyue.autoLogin( account, psw );
                }
            }
        }
        super.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    protected View newContentView( Bundle savedInstanceState )
    {
        mViewModelLeyue = new UserLoginViewModelLeyue( this_, this, this );
        View v = bindView( R.layout.user_login2, mViewModelLeyue );
        return v;
    }
    
    private TextView.OnEditorActionListener mEditorActionListener=new LeyueEditorActionListener(this);

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean loginCheck(String account, String psw) {
		//检查是否有网，是否为乐阅可接受账号
		if (DialogUtils.checkNetworkAndPrompt(this_) ) {
			if ( TextUtils.isEmpty(account) ) {
				ToastUtils.showShortToastRes( this_, R.string.accountNull_content );
			} else if (!AppUtil.isPhoneNumber(account.trim())) {
			    ToastUtils.showShortToastRes( this_, R.string.regist_warn_phone_number );
			}else if (TextUtils.isEmpty(psw)) {
				ToastUtils.showShortToastRes(this_, R.string.passwordNull_content );
			}else{
				return true;
			}
		}
		return false;
	}

	@Override
	public void exceptionToast(String msg) {
		ToastUtils.showShortToast(this_, msg);
	}

	@Override
	public void loginSuccess() {
		ToastUtils.showShortToastRes( this_, R.string.loginSuccess );
        Intent loginBroadIntent = new Intent("action_userlogin_broadcast");
        sendBroadcast(loginBroadIntent);
        // The screen is not finished here; only the result code is set.
        setResult( RESULT_CODE_SUCCESS );
	}

	@Override
	public void gotoQQLogin() {
        Intent i = new Intent( this_, ThirdPartyLoginActivity.class );
        i.putExtra( "type",1 );
        startActivityForResult( i, EXTRA_REQUEST_CODE_AUTO_LOGIN );
	}

	@Override
	public void gotoSinaLogin() {
        Intent i = new Intent( this_, ThirdPartyLoginActivity.class );
        i.putExtra( "type", 2 );
        startActivityForResult( i, EXTRA_REQUEST_CODE_AUTO_LOGIN );
	}

	@Override
	public void gotoRegister() {
        // Registration shares request code 1 with the third-party logins, so a result of 20 from
        // it also triggers auto-login.
        startActivityForResult(new Intent( this_, UserRegistActivity.class), EXTRA_REQUEST_CODE_AUTO_LOGIN );
	}
	
}
