/*
 * Hosts a QQ or Sina Weibo login and reports the result to the caller. The "type" extra picks the
 * flow. QQ loads an OAuth page in a WebView watched by a QqLoginWebViewClient. Sina first tries to
 * bind the Weibo app's remote SSO service and falls back to the WebView with a
 * SinaLoginWebViewClient if binding is refused. SSO results arrive in onActivityResult, where a
 * uid leads to registerOpt; the LoginUserAciton callbacks registerSuccess and exitAccountAutoLogin
 * then set result 20, broadcast the login channel and finish.
 */
package com.quavivex.android.sfreader.ui.login_leyue;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.core.Restartable;
import com.quavivex.android.login.QqLoginWebViewClient;
import com.quavivex.android.login.SinaLoginWebViewClient;
import com.quavivex.android.network.ApiInitializer;
import com.quavivex.android.network.SinaConfig;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.login.AccountHolder;
import com.quavivex.android.sfreader.login.LoginChannel;
import com.quavivex.android.sfreader.model.login_leyue.ThirdPartyLoginViewModelLeyue;
import com.quavivex.android.sfreader.model.login_leyue.ThirdPartyLoginViewModelLeyue.LoginUserAciton;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.Logger2;

public class ThirdPartyLoginActivity extends BaseActivity implements Restartable, LoginUserAciton
{

    /**
     * Login flow taken from the "type" extra: 1 is QQ and 2 is Sina, while any other value selects
     * no flow.
     */
    int whichType;
    /**
     * LoginChannel code for the chosen flow, sent in the success broadcast so that receivers know
     * which channel logged in.
     */
    private int whichThirdLogin;
    private Context mContext = this;
	private boolean isLoading = false;
	private boolean isInit = false;
    ThirdPartyLoginViewModelLeyue mViewModelLeyue;
    /**
     * RESULT_CODE_CANCEL is this value plus one, and it is the result set when the user presses
     * back.
     */
    public static final int ACTIVITY_REQUEST_CODE = ThirdPartyLoginActivity.class.hashCode();
    
    public static final int RESULT_CODE_CANCEL = ACTIVITY_REQUEST_CODE + 1; 
 

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
    	super.onCreate(savedInstanceState);
        tryStartNetTack( this );
        int titleRes = 0;

        // whichType is read from the intent in newContentView, so this choice depends on that
        // method having run first. QQ gets the QQ title and channel code, and Sina gets the Sina
        // ones.
        if( whichType == 1 )
        {
            titleRes = R.string.qq_login;
            whichThirdLogin = LoginChannel.QQ.getCode();
        }
        else if( whichType == 2 )
        {
            titleRes = R.string.sina_login;
            whichThirdLogin = LoginChannel.SINA.getCode();
        }
        setTitleContent( getString( titleRes ) );
    }

    @Override
    protected View newContentView( Bundle savedInstanceState )
    {
        // The activity itself is handed to the view model as its LoginUserAciton callback target.
        mViewModelLeyue = new ThirdPartyLoginViewModelLeyue( this_, this, this );
        View v = bindView( R.layout.third_party_login, mViewModelLeyue );
        mWebView = ( WebView ) v.findViewById( R.id.third_party_login_wv );
       
        whichType = getIntent().getIntExtra( "type", 0 );
        return v;
    }

    @Override
    public void onBackPressed()
    {
         // The cancel code is set before the default back handling runs, so that code is what the
         // caller receives.
         setResult( RESULT_CODE_CANCEL );
    	super.onBackPressed();
    }

    final void initWebView( String url )
    {
    	// Does nothing for an empty URL, or once onDestroy has released the WebView.
    	if(TextUtils.isEmpty(url) || mWebView == null){
    		return;
    	}
    	// The client is attached before loadUrl, so the QQ or Sina client observes navigation from
    	// the first page onward.
    	WebViewClient webClientView = getWebViewClient( whichType );
        mWebView.setFocusable( true );
        mWebView.requestFocus();
        mWebView.setInitialScale( 100 );
        // JavaScript and zoom are enabled for the provider's login page.
        mWebView.getSettings().setJavaScriptEnabled( true );
        mWebView.getSettings().setSupportZoom( true );
        mWebView.getSettings().setBuiltInZoomControls( true );
        mWebView.setWebViewClient( webClientView );
        mWebView.loadUrl( url );
    }

    private WebView mWebView;

    private WebViewClient getWebViewClient( int login )
    {
        ThirdPartyLoginListener listener = new ThirdPartyLoginListener( ThirdPartyLoginActivity.this );
        // Both clients report to one ThirdPartyLoginListener bound to this activity. Any login
        // value other than 1 or 2 returns null, which leaves the WebView without a custom client.
        WebViewClient webClient = null;
        switch( login )
        {
        case 1://QQ登陆回调监听
            QqLoginWebViewClient qqWebViewClient = new QqLoginWebViewClient( listener );
            webClient = qqWebViewClient;
            break;

        case 2://新浪登陆回调监听
            SinaLoginWebViewClient sinaWebViewClient = new SinaLoginWebViewClient( listener );
            webClient = sinaWebViewClient;
            break;
      }
      return webClient;
}

    /**
     * True only while the binding made in bindRemoteSSOService is active, which keeps
     * unBindRemoteSSOService from unbinding twice.
     */
    private boolean isBindSSOService = false;
    
    
    /**
     * Sina path: the SSO service is tried first, and when binding is refused the stored mLastUrl
     * is loaded in the WebView instead.
     */
    private void authorize() {
    	if( !bindRemoteSSOService() )
        {
            initWebView(mLastUrl);
        }
      
	}
    
    private boolean bindRemoteSSOService()
    {
          // The loading view is shown before binding, whatever the outcome of the bind.
          showLoadView();
          conn = new SsoServiceConnection(this);
          if( conn !=null)
          {
              // Binds through the application context with an explicit package, and bindService's
              // return value records whether the connection was accepted.
              isBindSSOService = getApplicationContext().bindService( new Intent( "com.sina.weibo.remotessoservice" ).setPackage( "com.sina.weibo" ), conn, Context.BIND_AUTO_CREATE );
              return isBindSSOService;
          }
          return false;
    }

    private ServiceConnection conn;
    
    private void unBindRemoteSSOService()
    {
          if( conn !=null)
          {
              // Unbinds only after a successful bind, so the repeated calls from
              // startSingleSignOn, onActivityResult and onDestroy do nothing after the first one.
              if( isBindSSOService )
              {
                  Context context = getApplicationContext();
                  context.unbindService( conn );
                  isBindSSOService = false;
              }
          }
    }
    
    /**
     * Used as the component of the SSO intent, so both must hold a package and an activity name
     * before startSingleSignOn is called.
     */
    String ssoPackageName;
    String ssoActivityName;
    /**
     * Launches the Weibo SSO activity for a result. It returns false without launching or
     * unbinding when the resolved activity's signature does not match. It returns false after
     * unbinding when no activity can be started, and true otherwise.
     */
    final boolean startSingleSignOn( Activity activity, String appKey, String redirectUrl, String[] permissions, int requestCode )
{
      boolean result = true;
      Intent intent = new Intent();
      intent.setClassName( ssoPackageName, ssoActivityName );
      intent.putExtra( "appKey", appKey );
      intent.putExtra( "redirectUri", redirectUrl );
      if( permissions.length > 0 )
      {
          // Permissions are joined with commas, so {"a", "b"} becomes scope "a,b"; an empty array
          // adds no scope extra.
          intent.putExtra( "scope", TextUtils.join( ",", permissions ) );
      }
      if( !validateAppSignatureForIntent( activity, intent ) )
      {
    	  Logger2.logFileWithTag(TAG, "validateAppSignatureForIntent");
          return false;
      }
      try
      {
          activity.startActivityForResult( intent, requestCode );
      }
      catch( ActivityNotFoundException e )
      {
          result = false;
      }
      // The service connection is released once the SSO activity has been launched or has failed
      // to launch.
      unBindRemoteSSOService();//解绑定
      return result;
}
    
    /**
     * Resolves the intent to one activity and accepts it only if one of that package's signing
     * certificates, in character form, equals the fixed certificate string. No resolvable
     * activity, a missing package or no matching signature all give false.
     */
    private boolean validateAppSignatureForIntent(Activity activity, Intent intent)
    {
      ResolveInfo resolveinfo = activity.getPackageManager().resolveActivity(intent, 0);
      if(resolveinfo != null)
      {
          String activityPackageName = resolveinfo.activityInfo.packageName;
          try
          {
              PackageInfo packageinfo = activity.getPackageManager().getPackageInfo(activityPackageName, PackageManager.GET_SIGNATURES);
              Signature signatures2[] = packageinfo.signatures;
            String identifier;
              for (Signature signature : signatures2) {
                  identifier = "30820295308201fea00302010202044b4ef1bf300d06092a864886f70d010105050030818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c74643020170d3130303131343130323831355a180f32303630303130323130323831355a30818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c746430819f300d06092a864886f70d010101050003818d00308189028181009d367115bc206c86c237bb56c8e9033111889b5691f051b28d1aa8e42b66b7413657635b44786ea7e85d451a12a82a331fced99c48717922170b7fc9bc1040753c0d38b4cf2b22094b1df7c55705b0989441e75913a1a8bd2bc591aa729a1013c277c01c98cbec7da5ad7778b2fad62b85ac29ca28ced588638c98d6b7df5a130203010001300d06092a864886f70d0101050500038181000ad4b4c4dec800bd8fd2991adfd70676fce8ba9692ae50475f60ec468d1b758a665e961a3aedbece9fd4d7ce9295cd83f5f19dc441a065689d9820faedbb7c4a4c4635f5ba1293f6da4b72ed32fb8795f736a20c95cda776402099054fccefb4a1a558664ab8d637288feceba9508aa907fc1fe2b1ae5a0dec954ed831c0bea4";
                  if(identifier.equals(signature.toCharsString()))
                  {
                      return true;
                  }
              }
              
          }
          catch (PackageManager.NameNotFoundException e)
          {
        	  
          }
      }
      return false;
    }
    
    final void setWebViewVisible(boolean visiable) {
    	// Does nothing once onDestroy has set mWebView to null.
    	if(mWebView != null){
    		if( visiable )
            {
                mWebView.setVisibility( View.VISIBLE );//显示webview，因为ondestroy中对webview做了释放处理
                mWebView.requestFocus();
            } 
            else
            {
                mWebView.setVisibility( View.GONE );
            }
    	}
    }

    static final String TAG = ThirdPartyLoginActivity.class.getSimpleName();
    /**
     * Static, so the last authorize URL is shared by every instance of this activity. authorize
     * falls back to this URL when SSO binding is refused.
     */
    static String mLastUrl = null;
	/**
	 * Only results for this request code are handled below, so an SSO launch must use it for its
	 * reply to be processed.
	 */
	private static final int REQUEST_CODE = 100;
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
    	Logger2.logFileWithTag(TAG, "onActivityResult");
        if( requestCode == REQUEST_CODE )
        {
        	Logger2.logFileWithTag(TAG, "REQUEST_CODE："+REQUEST_CODE);

            if( resultCode == RESULT_OK )
            {
                Logger2.logFileWithTag(TAG, "RESULT_OK："+RESULT_OK);

                // The error is read from "error", with "error_type" as the fallback; any non-empty
                // value means the SSO login failed.
                String code = data.getStringExtra( "error" );
                if( TextUtils.isEmpty( code ) )
                {
                    code = data.getStringExtra( "error_type" );
                }
                
                if( !TextUtils.isEmpty( code ) )
                {
                    // Both spellings of an access-denied error count as the user cancelling.
                    if( code.equals( "access_denied" ) || code.equals( "OAuthAccessDeniedException" ) )
                    {
                        Logger2.logFileWithTag( "Weibo-authorize", "Login canceled by user." );
                        // The isFinishing guards keep a late result from toasting or calling
                        // finish on an activity that is already closing.
                        if(!isFinishing()){
                   		 ToastUtils.showShortToastRes( this_, R.string.third_party_login_fail );
                            finish();
                        }
                    }
                    else
                    {
                        String description = data.getStringExtra( "error_description" );
                        if( !TextUtils.isEmpty( description ) )
                        {
                            // For example, code "invalid_request" with description "bad scope" is
                            // logged as "invalid_request:bad scope".
                            code = code + ":" + description;
                        }
                        Logger2.logFileWithTag( "Weibo-authorize", "Login failed: " + code );
                        if(!isFinishing()){
                        ToastUtils.showShortToastRes( this_, R.string.third_party_login_fail );
                        unBindRemoteSSOService();
                            finish();
                        }
                    }
                }
                else
                {
                    String uid = data.getStringExtra( "uid" );
                    String userName = data.getStringExtra( "userName" );
                    String access_token = data.getStringExtra( "access_token" );

                    // The token is saved before the uid check, so it is stored even when the login
                    // then fails for a missing uid.
                    SharedPreferences.Editor editor = UserPrefs.getInstance( mContext ).getEditor();
                    editor.putString( "sina_access_token", access_token );
                    editor.commit();
                    if( TextUtils.isEmpty( uid ) )
                    {
                    	if(!isFinishing()){
                        ToastUtils.showShortToastRes( this_, R.string.third_party_login_fail );
                        unBindRemoteSSOService();
                            finish();
                        }
                    }
                    else
                    {
                        Logger2.logFileWithTag( "Weibo-authorize", "success" );
                        // Passes the uid and the user name on for server-side login through
                        // registerOpt.
                        registerOpt( 2, uid, userName );//新浪登陆向服务器认证
                    }
                }
            }
            else if( resultCode == RESULT_CANCELED )
            {
                Logger2.logFileWithTag(TAG, "RESULT_CANCELED："+RESULT_CANCELED);

                // A cancel that carries data is logged as a failure with its error, and a cancel
                // without data is logged as the user backing out. Both end the activity.
                if( data != null )
                {
                    Logger2.logFileWithTag( "Weibo-authorize", "Login failed: " + data.getStringExtra( "error" ) );
                    if(!isFinishing()){
                   		 ToastUtils.showShortToastRes( this_, R.string.third_party_login_fail );
                        unBindRemoteSSOService();
                       finish();
                    }
                }
                else
                {
                    Logger2.logFileWithTag( "Weibo-authorize", "Login canceled by user." );
                    if(!isFinishing()){
                    	 ToastUtils.showShortToastRes( this_, R.string.third_party_login_fail );
                         finish();
                    }
                }
            }else{
            	// Any other result code is treated as a failure.
            	if(!isFinishing()){
                    ToastUtils.showShortToastRes( this_, R.string.third_party_login_fail );
                    unBindRemoteSSOService();
                    finish();
                }
            }
        }
        // The superclass is called for every request code, including ones this method ignores.
        super.onActivityResult( requestCode, resultCode, data );
    }

    private void startLoading()
    {
        // Builds the provider's authorize URL into the static mLastUrl and starts the matching
        // flow; any whichType other than 1 or 2 starts nothing.
        switch( whichType )
        {
        case 1://tencent
        	 ApiInitializer.getInstance();
            // The format fills client_id, redirect_uri and scope in that order, with scope left
            // empty, and the base address first goes through HttpConnectBase.server.
            mLastUrl = String.format(HttpConnectBase.server("https://graph.qq.com/oauth2.0/authorize") + "?response_type=token&client_id=%s&redirect_uri=%s&scope=%s", "222222", "auth://tauth.qq.com/", "");
            
            initWebView( mLastUrl );
            break;
        case 2://sina
        	SinaConfig.getInstance();
        	// Sina does not load the URL directly: authorize tries SSO first and loads the URL in
        	// the WebView only if binding is refused.
        	mLastUrl= SinaConfig.getAuthorizeUrl();
        	authorize();
        	break;
        }
    }

	/**
	 * Restartable hooks: isNeedReStart and isStop report the inverse of isInit and isLoading, and
	 * start begins the login flow through startLoading.
	 */
	@Override
	public boolean isNeedReStart() {
		return !isInit;
	}

	@Override
	public boolean isStop() {
		return !isLoading;
	}

	@Override
	public void start() {
		startLoading();
	}
    @Override
    protected void onDestroy()
    {
        // Stops and wipes the WebView before destroying it, then drops the reference so that later
        // initWebView or setWebViewVisible calls do nothing. Exceptions from the teardown are
        // ignored, so the unbind and the super call still run.
        if (mWebView != null) {
            try
            {
                mWebView.stopLoading();
                mWebView.clearCache(true);
                mWebView.clearView();
                mWebView.clearHistory();
                mWebView.freeMemory();
                mWebView.destroy();
                mWebView = null;
            }
            catch( Exception e )
            {
            	
            }
        }
        unBindRemoteSSOService();
        super.onDestroy();
    }
    
	 @Override
	protected void onResume() {
		 Logger2.logFileWithTag(TAG, "onResume");
		 super.onResume();
	}
	 @Override
	protected void onPause() {
		 Logger2.logFileWithTag(TAG, "onPause");
		super.onPause();
	}

	  @Override
	    public void exceptionToast( String msg )
	    {
	        ToastUtils.showShortToast( mContext, msg );
	    }
	  @Override
	    public void registerSuccess()
	    {
	        // Result 20 matches UserLoginActivityLeYue.EXTRA_RESULT_CODE_AUTO_LOGIN, which makes
	        // that screen log in automatically with the saved account and password.
	        setResult( 20 );
	        Intent loginBroadIntent = new Intent("action_third_login");
	        // The broadcast carries the LoginChannel code so that listeners can tell a QQ login
	        // from a Sina login.
	        loginBroadIntent.putExtra("flag_third_which_login", whichThirdLogin);
	        sendBroadcast(loginBroadIntent);
	        if(!this_.isFinishing()){
	        	finish();
	        }
	        // The shared session is cleared on every call, after finishing has been requested.
	        AccountHolder.getInstance().getSession().clear();
	    }

		final void registerOpt(int simcard,String loginAccount,String pwd){
			// Posts the login onto the UI thread through StartLoginRunnable. onActivityResult
			// calls it with 2 for Sina, the uid as loginAccount and the user name as pwd.
			runOnUiThread(new StartLoginRunnable(this, simcard, loginAccount, pwd));
		}

	    @Override
	    public void exitAccountAutoLogin() {
	        // Same result and broadcast as registerSuccess; the channel code goes in through a
	        // Bundle, which produces the same extra key.
	        setResult( 20 );
	        Intent loginBroadIntent = new Intent("action_third_login");
	        Bundle bundle = new Bundle();
	        bundle.putInt("flag_third_which_login", whichThirdLogin);
	        loginBroadIntent.putExtras(bundle);
	        sendBroadcast(loginBroadIntent);
	        if(!this_.isFinishing()){
	        	finish();
	        }
	        AccountHolder.getInstance().getSession().clear();
	    }

    
}
