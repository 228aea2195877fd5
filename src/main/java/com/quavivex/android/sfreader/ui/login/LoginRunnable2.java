/*
 * Performs the phone-and-code login on a background thread and reports back on the UI thread. On
 * success it records the login type and stores the SIM's IMSI when one is readable. It also saves
 * the remember-account choice and hands the account and code to the session and the data layer. It
 * then runs the IMSI, DRM and voice version checks before posting LoginSuccessRunnable2. A failure
 * message is posted through ErrorToastRunnable.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.net.DRMConnect;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.sfreader.net.voice.VoiceApi;
import com.quavivex.android.sfreader.presenter.LoginManager;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.SimUtils;

final class LoginRunnable2 implements Runnable {
    final RegisterClickListener owner;
    private final String account;
    private final String code;
    private final CheckBox rememberBox;

    LoginRunnable2(RegisterClickListener registerOnClickListener,
            String account, String code, CheckBox rememberBox) {
        this.owner = registerOnClickListener;
        this.account = account;
        this.code = code;
        this.rememberBox = rememberBox;
    }

    public final void run() {
        // Stays null on success, so the ErrorToastRunnable posted at the end shows nothing; only
        // the failure paths set it.
        String s = null;
        try {
            if (SfReaderDataProcess.getInstance(owner.owner.activity).login(
                    account, code)) {
                LoginManager
                        .saveLoginType("login_type_common");
                String imsi = SimUtils
                        .getImsi(owner.owner.activity);
                // An empty or unreadable IMSI leaves the stored value as it was.
                if (!TextUtils.isEmpty(imsi)) {
                    UserPrefs.getInstance(owner.owner.activity)
                            .saveImsi(imsi);
                }
                UserPrefs.getInstance(owner.owner.activity)
                        .setRememberAccount(rememberBox.isChecked());
                SessionManager.getInstance().setAccount(account);
                SessionManager.getInstance().setPassword(code);
                SfReaderDataProcess.getInstance(owner.owner.activity)
                        .setPassword(code);
                LoginManager.checkImsi();
                DRMConnect drmConnect = new DRMConnect(owner.owner.activity);
                drmConnect.authenticate();
                VoiceApi.getInstance(MyAndroidApplication.getInstance());
                VoiceApi.checkVersion();
                owner.owner.activity.runOnUiThread(new LoginSuccessRunnable2(
                        this, code));
            } else {
                s = owner.owner.activity.getString(R.string.regist_login_error);
            }
        } catch (ServerException e) {
            // Server error code "2038" shows the same generic login error as a plain refusal,
            // while any other server error shows the server's own message.
            s = "2038".equals(e.getErrorCode()) ? owner.owner.activity
                    .getString(R.string.regist_login_error) : e.getMessage();
        } catch (NetworkException e) {
            s = e.getMessage();
        }
        // Posted after either branch and after either caught exception, so exactly one error toast
        // is attempted per run.
        owner.owner.activity.runOnUiThread(new ErrorToastRunnable(this, s));
    }
}
