/*
 * Logs in through SfReaderDataProcess and, on success, records the login: the login type, the
 * IMSI, the logged-in flag, the username and the password. It then runs follow-up checks, DRM
 * authentication and the voice version check. After a server or network error too, a
 * LoginResultRunnable is posted to the UI via AccountPresenter. It carries the success flag with
 * either the error code or the error message.
 */
package com.quavivex.android.sfreader.presenter;

import android.text.TextUtils;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.net.DRMConnect;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.sfreader.net.voice.VoiceApi;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.util.SimUtils;

/** Runnable to perform login operation. */
final class LoginRunnable implements Runnable {

    /** User name. */
    private final String username;
    /** Password. */
    private final String password;
    /** Device id. */
    private final String deviceId;
    /** Callback handler. */
    private final LoginCallback listener;

    /** Success flag. */
    boolean success;

    /** Set parameters. */
    LoginRunnable(String u, String p, String d, LoginCallback l) {
        this.username = u;
        this.password = p;
        this.deviceId = d;
        this.listener = l;
        // This stays false unless login returns true; LoginResultRunnable reads it on the UI side
        // after posting.
        this.success = false;
    }

    @Override
    public final void run() {
        String msg = null;
        String code = null;

        try {
            // The flag is set before the follow-up steps. So if one of those steps throws a server
            // or network exception, the listener sees success true together with an error code or
            // message.
            success = SfReaderDataProcess.getInstance(MyAndroidApplication.getInstance()).login(username, password,
                    deviceId);

            if (success) {
                LoginManager.saveLoginType("login_type_common");
                String imsi = SimUtils.getImsi(MyAndroidApplication.getInstance());
                // Only a non-empty IMSI is passed to saveImsi.
                if (!TextUtils.isEmpty(imsi)) {
                    UserPrefs.getInstance(MyAndroidApplication.getInstance()).saveImsi(imsi);
                }
                // Save user login status.
                UserPrefs.getInstance(MyAndroidApplication.getInstance()).setLoggedIn(true);
                SessionManager.getInstance().saveUsername(username);
                SessionManager.getInstance().setPassword(password);
                // Follow-up work after a successful login.
                SfReaderDataProcess.getInstance(MyAndroidApplication.getInstance()).checkLogin(password);
                LoginManager.checkImsi();
                new DRMConnect(MyAndroidApplication.getInstance()).authenticate();
                MyAndroidApplication.getInstance();
                // The instance is fetched with the application context before the static
                // checkVersion call; its return value is not used.
                VoiceApi.getInstance(MyAndroidApplication.getInstance());
                VoiceApi.checkVersion();
            }
        } catch (ServerException e) {
            // A server error reports only its code, and msg stays null; a network error reports
            // only its message, and code stays null.
            code = e.getErrorCode();
            Logger2.logErrorWithTag("tempCode", code);
        } catch (NetworkException e) {
            msg = e.getMessage();
            Logger2.logErrorWithTag("tempMsg", msg);
        }

        // This runs after both success and caught failures; any other exception leaves run before
        // this line and nothing is posted.
        AccountPresenter.postToUi(new LoginResultRunnable(this, listener, msg, code));
    }
}
