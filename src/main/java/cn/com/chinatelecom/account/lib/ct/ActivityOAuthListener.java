/*
 * Receives the OAuth page outcome for DownloadApkActivity and turns it into an AuthResult. That
 * result goes back through the Messenger in the activity's "InstallResult" extra, which
 * WebTouchLogin blocks on. On success it parses the redirect's parameters, and on failure it
 * reports a network error. In both cases it marks the web view so that the activity's onPause
 * sends no cancel message, then finishes the activity. Page start and finish turn the title-bar
 * progress indicator on and off.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.apk.UserInfo;

final class ActivityOAuthListener implements OAuthWebView.OnOAuthAction {

    final DownloadApkActivity activity;

    ActivityOAuthListener(DownloadApkActivity a) {
        this.activity = a;
    }

    @Override
    public final void onSuccess(Bundle arg0) {
        AuthResult ar = new AuthResult();
        Message msg = Message.obtain();
        Messenger mes = (Messenger) activity.getIntent().getParcelableExtra("InstallResult");
        try {
            // A missing or non-numeric ResultCode makes parseInt throw, which lands in the catch
            // below with code 20481. A nonzero code keeps only the server's error_description.
            ar.result = Integer.parseInt(arg0.getString("ResultCode"));
            if (0 == ar.result) {
                ar.surfingToken = arg0.getString("SurfingToken");
                ar.accountInfo = new UserInfo();
                ar.accountInfo.pUserID = arg0.getString("PUserID");
                ar.sfTimeStamp = arg0.getString("sfTimeStamp");
                ar.accountInfo.userID = arg0.getString("UserID");
                ar.accountInfo.userIDType = arg0.getString("UserIDType");
                ar.accountInfo.userIDStatus = arg0.getString("UserIDStatus");
                ar.accountInfo.pStatus = arg0.getString("PStatus");
                ar.errorDescription = "成功";
            } else ar.errorDescription = arg0.getString("error_description");
            // what is 0 whenever the bundle parsed, even if ResultCode was nonzero. WebTouchLogin
            // reads only msg.obj.
            msg.what = 0;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
            ar.result = 20481;
            ar.errorDescription = "帐号错误";
        }
        msg.obj = ar;
        if (mes != null) {
            try {
                mes.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // This is set before finish so that onPause skips its cancel reply. Without it, the
        // caller's messenger would also receive a user-cancel result.
        activity.webview.willComeBack = true;
        activity.finish();
    }

    @Override
    public final void onFail() {
        AuthResult ar = new AuthResult();
        Message msg = Message.obtain();
        Messenger mes = (Messenger) activity.getIntent().getParcelableExtra("InstallResult");

        msg.what = -1;
        ar.result = 8193;
        ar.errorDescription = "网络错误";

        msg.obj = ar;
        if (mes != null) {
            try {
                mes.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        activity.webview.willComeBack = true;
        activity.finish();
    }

    @Override
    public final void onStartLoadPage(String arg0) {
        activity.setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public final void onFinishLoadPage(String arg0) {
        activity.setProgressBarIndeterminateVisibility(false);
    }
}
