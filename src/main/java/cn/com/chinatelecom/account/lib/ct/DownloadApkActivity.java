/*
 * Shows the OAuth authorization page for the web login flow and reports an AuthResult through the
 * Messenger in the "InstallResult" extra. The page URL is built from the intent's app_id,
 * Timestamp and Authenticator extras. ActivityOAuthListener reports success or load failure.
 * Leaving any other way makes onPause report cancellation with code 12289, and willComeBack tells
 * onPause when to stay silent.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.com.chinatelecom.account.lib.apk.AuthResult;
import com.quavivex.android.sfreader.net.HttpConnectBase;

import java.io.File;
import java.net.URLEncoder;

public class DownloadApkActivity extends Activity {
    /**
     * Shared with ActivityOAuthListener and OAuthWebViewClient, which set its willComeBack flag.
     */
    OAuthWebView webview = null;
    AlertDialog alert = null;

    private final String TAG = "OAUTH ACTIVITY";
    private String OAUTH_URL = null;
    private final static String authUrlHeaderString = "http://passport.wap.example/MOauth/yd/authorize.aspx";
    /**
     * A URL starting with this prefix ends the authorization, and its query and fragment become
     * the success bundle.
     */
    private final static String REDIRECT_URI = "http://passport.wap.example/MOauth/yd/result.aspx";

    private File file = null;
    private int SUCCESS = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String app_id = getIntent().getStringExtra("app_id");
        String timestamp = getIntent().getStringExtra("Timestamp");
        String authenticator = getIntent().getStringExtra("Authenticator");

        // Every extra must be present, because URLEncoder.encode throws NullPointerException on
        // null.
        OAUTH_URL = HttpConnectBase.server(authUrlHeaderString) + "?AppID=" + URLEncoder.encode(app_id) + "&RequestType=" + URLEncoder.encode("01") + "&Timestamp=" + URLEncoder.encode(timestamp) + "&Authenticator=" + URLEncoder.encode(authenticator);

        // Window features must be requested before setContentView, which comes later.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        RelativeLayout layout = new RelativeLayout(this);
        webview = new OAuthWebView(this);
        webview.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        webview.setVisibility(View.INVISIBLE);
        layout.addView(webview);
        webview.setRedirectUrl(REDIRECT_URI);

        setContentView(layout);

        this.showWebDig();

        // Page callbacks arrive on the main thread only after onCreate returns, so attaching the
        // listener after the load starts misses none.
        webview.setOnOAuthAction(new ActivityOAuthListener(this));
        super.onCreate(savedInstanceState);
    }

    // 不执行下载，直接返回当前文件
    protected File downLoadFile(String strurl) {
        return file;
    }

    private void openFile(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(Uri.fromFile(file), type);
        startActivity(intent);
    }

    private void tryInstall(String DownloadURL) {
        file = downLoadFile(DownloadURL);
        if (file != null) {
            openFile(file);
        }
    }

    private int showWebDig() {
        webview.setVisibility(View.VISIBLE);
        webview.loadOauthUrl(OAUTH_URL);
        return 0;
    }

    @Override
    protected void onPause() {
        // willComeBack is true after success, failure or an APK hand-off. Any other pause,
        // including a back-press finish, counts as cancellation.
        if (!webview.willComeBack) {
            AuthResult ar = new AuthResult();
            Message msg = Message.obtain();
            Messenger mes = (Messenger) getIntent().getParcelableExtra("InstallResult");
            ar.result = 12289;
            ar.errorDescription = "用户取消";

            msg.obj = ar;
            if (mes != null) {
                try {
                    mes.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            finish();
        }
        // Reset on every pause, so after returning from the APK viewer the next unexpected pause
        // reports cancellation.
        webview.willComeBack = false;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (null == webview || null == webview.getUrl()) {
            finish();
        } else {
            // indexOf gives -1 when a name is absent. If authorize.aspx is at 40, the sum is 40 +
            // -1 = 39, so the activity finishes. If neither name appears, the sum is -2 and the
            // page reloads.
            int index = webview.getUrl().indexOf("authSmart.aspx") + webview.getUrl().indexOf("authorize.aspx");
            if (index >= 0) {
                finish();
            } else {
                webview.loadUrl(OAUTH_URL);
            }
        }
    }
}
