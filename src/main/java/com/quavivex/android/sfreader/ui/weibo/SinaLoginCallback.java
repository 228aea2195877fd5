/*
 * Listener for the Sina login flow in SinaWeiboActivity. isCancelled opens a loading dialog and
 * always returns true. onProgress closes that dialog and, on result code "0", may start the follow
 * thread before finishing the activity. onSuccess stores the returned credentials in UserPrefs and
 * fetches the nickname, and onError shows one of two toasts.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.quavivex.android.app.BaseContextActivity;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.weibo.ShareContent;
import com.quavivex.android.weibo.WeiboListener;
import com.quavivex.android.weibo.WeiboManager;

final class SinaLoginCallback implements WeiboListener {
    final SinaWeiboActivity activity;

    SinaLoginCallback(SinaWeiboActivity sinaweiboactivity) {
        activity = sinaweiboactivity;
    }

    @Override
    public boolean isCancelled() {
        // The dialog is stored on the activity so that onProgress can dismiss this same instance
        // later.
        activity.mWaittingDialog = AppUtil.createLoadingDialog(activity._this);
        activity.mWaittingDialog.show();
        return true;
    }

    @Override
    public void onProgress(Object... values) {
        if (!activity.isFinishing() && activity.mWaittingDialog != null) {
            activity.mWaittingDialog.dismiss();
        }
        // values[0] is the result code as a string. Any code other than "0" only closes the
        // loading dialog and leaves the login dialog open.
        String resultCode = (String) values[0];
        if ("0".equals(resultCode)) {
            CheckBox checkbox = (CheckBox) activity.mWeiboLoginDlg.findViewById(R.id.cb_attention);
            // The follow request is sent only when the cb_attention box exists in the login dialog
            // and is checked; it runs on its own thread.
            if (checkbox != null && checkbox.isChecked()) {
                Thread thread = new AttentionWeiboThread(this);
                thread.start();
            }
            if (!activity.isFinishing() && activity.mWaittingDialog != null) {
                activity.mWeiboLoginDlg.dismiss();
                activity.mWeiboLoginDlg = null;
            }
            activity.finish();
        }
    }

    @Override
    public void onError(String errorCode) {
        // Error code "4" shows the network-disconnected message; every other code shows the
        // generic login failure.
        if ("4".equals(errorCode)) {
            ToastUtils.showShortToastRes(activity._this, R.string.bookcomment_net_disconnect);
        } else {
            ToastUtils.showShortToastRes(activity._this, R.string.share_login_failed);
        }
    }

    @Override
    public void onSuccess(ShareContent sharecontent) {
        activity.isLogin = true;
        UserPrefs userprefs = UserPrefs.getInstance(MyAndroidApplication.getInstance().getApplicationContext());
        // ShareContent fields carry the credentials here: title holds the token, content holds the
        // token secret and the image URL holds the user id.
        String token = sharecontent.getTitle();
        String tokenSecret = sharecontent.getContent();
        String userId = sharecontent.getImageUrl();
        SharedPreferences.Editor editor = userprefs.getEditor();
        editor.putString("weibo_sina_user_id", userId);
        editor.commit();

        userprefs.setSinaToken(token);
        editor = userprefs.getEditor();
        editor.putString("weibo_sina_token_secret", tokenSecret);
        editor.commit();
        // The nickname lookup uses the credentials just stored; an empty or null result keeps
        // whatever nickname was saved before.
        String nickName = WeiboManager.getSinaNickName(token, tokenSecret, userId);
        if (!TextUtils.isEmpty(nickName)) {
            userprefs.setSinaNickName(nickName);
        }
        BaseContextActivity baseActivity = activity.this_;
        AppUtil.notifyWeiboLogin();
    }
}
