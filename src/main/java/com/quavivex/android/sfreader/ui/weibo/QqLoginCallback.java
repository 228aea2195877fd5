/*
 * Receives QQ login events for WeiboActivity. isCancelled swaps the web view for the loading view.
 * onSuccess splits a nickname and open id out of the returned title and content, runs the
 * app-account login when loginType is "qq", and stores the QQ token. onProgress then sets the
 * activity result, shows a toast and closes the activity. onProgress reads the isLoginSuccess flag
 * that onSuccess writes, so its message reflects this login only if onSuccess ran first.
 */
package com.quavivex.android.sfreader.ui.weibo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.sfreader.util.ShareTokenManager;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.weibo.ShareContent;
import com.quavivex.android.weibo.WeiboListener;
import com.quavivex.android.weibo.WeiboManager;
import com.quavivex.android.weibo.WeiboType;

final class QqLoginCallback implements WeiboListener
{
    final WeiboActivity activity;
    private final WeiboType weiboType;

    QqLoginCallback(WeiboActivity weiboactivity, WeiboType weibotype)
    {
        activity = weiboactivity;
        weiboType = weibotype;
    }

    @Override
    public final boolean isCancelled()
    {
        if(activity.mWebView != null)
        {
            activity.mWebView.setVisibility(View.GONE);
        }
        activity.showLoadView();
        return true;
    }

    @Override
    public final void onError(String s)
    {
    }

    @Override
    public final void onProgress(Object aobj[])
    {
        String s = (String)aobj[0];
        // With an empty loginType, result 1 is set only when the first progress value is "0", and
        // no toast is shown; the activity closes in either case.
        if(TextUtils.isEmpty(activity.loginType))
        {
            if("0".equals(s))
            {
                activity.setResult(1);
            }
        } else
        if(activity.isLoginSuccess)
        {
            activity.setResult(1);
            ToastUtils.showShortToast(activity.this_, activity.getString(R.string.login_success));
        } else
        {
            ToastUtils.showShortToast(activity.this_, activity.getString(R.string.login_fail));
        }
        activity.finish();
    }

    @Override
    public final void onSuccess(ShareContent sharecontent)
    {
        ShareTokenManager sharetokenmanager = ShareTokenManager.getInstance();
        String s = sharecontent.getTitle();
        String s1 = sharecontent.getContent();
        if(WeiboType.WEIBO_TYPE_QQ.equals(weiboType))
        {
            String[] nickAndOpenId = WeiboManager.getQqNickAndOpenId(s, s1);
            Activity context = activity.this_;
            AppUtil.ensureInitialized();
            if(!TextUtils.isEmpty(activity.loginType) && activity.loginType.equals("qq"))
            {
                // On a failed account login the flag is cleared and the method returns before
                // saveQqToken, so no QQ token is stored.
                if(!activity.handlerTencentAccountLogin(nickAndOpenId[1], s, s1, nickAndOpenId[0]))
                {
                    activity.isLoginSuccess = false;
                    return;
                }
                activity.isLoginSuccess = true;
            }
            sharetokenmanager.saveQqToken(s, s1, nickAndOpenId[1], nickAndOpenId[0]);
        }
    }
}
