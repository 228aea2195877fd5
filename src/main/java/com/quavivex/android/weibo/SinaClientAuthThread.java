/*
 * Logs in to Sina Weibo with a username and password through signpost's XAuthProvider, trading the
 * credentials for an access token in one xAuth call. The token, token secret and returned user_id
 * are packed into a ShareContent and passed to listener.onSuccess on this worker thread. On
 * failure a SinaClientAuthErrorTask is posted to the UI thread instead. Either way a
 * SinaClientAuthResultTask with the result code follows, posted after any error task, so onError
 * is queued before onProgress.
 */
package com.quavivex.android.weibo;

import oauth.signpost.basic.XAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;

import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.util.Logger2;

/**
 * 获取新浪微博Token线程。使用客户端方式授权。
 */
final class SinaClientAuthThread extends Thread {

    /** 用户名。 */
    private final String username;
    /** 密码。 */
    private final String password;
    /** 授权结果回调接口。 */
    private final WeiboListener listener;

    /**
     * 构造函数，初始化参数。
     * 
     * @param username
     *            用户名
     * @param password
     *            密码
     * @param listener
     *            授权结果回调接口
     */
    SinaClientAuthThread(final String username, final String password
            , final WeiboListener listener) {
        this.username = username;
        this.password = password;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Result codes: "0" success, "2" server refused authorization, "1" any other signing,
        // expectation or communication failure.
        String result = null;
        
        String key = null;
        String secret = null;
        String requestTokenURL = null;
        String accessTokenURL = null;
        String authorizeURL = null;
        key = "YOUR_SINA_APP_KEY";
        secret = "YOUR_SINA_APP_SECRET";
        requestTokenURL = HttpConnectBase.server("http://api.t.sina.com.cn/oauth/request_token");
        accessTokenURL = HttpConnectBase.server("http://api.t.sina.com.cn/oauth/access_token");
        authorizeURL = HttpConnectBase.server("http://api.t.sina.com.cn/oauth/authorize");
        final CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(key, secret);
        final XAuthProvider provider = new XAuthProvider(requestTokenURL, 
                accessTokenURL, authorizeURL);
        try {
            // On success signpost stores the access token and secret in the consumer, where they
            // are read below.
            provider.retrieveXAuthAccessToken(consumer,
                    username, password, "client_auth", "YOUR_SINA_APP_KEY");
            result = "0";
        } catch (final OAuthMessageSignerException e) {
            Logger2.logInfoWithTag(WeiboManager.TAG, e.getMessage());
            result = "1";
        } catch (OAuthNotAuthorizedException e) {
            Logger2.logInfoWithTag(WeiboManager.TAG, e.getMessage());
            result = "2";
        } catch (OAuthExpectationFailedException e) {
            Logger2.logInfoWithTag(WeiboManager.TAG, e.getMessage());
            result = "1";
        } catch (OAuthCommunicationException e) {
            Logger2.logInfoWithTag(WeiboManager.TAG, e.getMessage());
            result = "1";
        }
        if("0".equals(result)) {
            // user_id is taken from the parameters the provider kept from the access-token
            // response.
            String userId = provider.getResponseParameters().getFirst("user_id");
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(consumer.getToken());//authToken
            shareContent.setContent(consumer.getTokenSecret());//authSecret
            shareContent.setImageUrl(userId);//authUserId
            if(listener != null) {
                // Called directly on this worker thread, not through runOnUiThread like the error
                // and result callbacks.
                listener.onSuccess(shareContent);
            }
        } else {
            // Posted before the result task, so onError is queued ahead of onProgress.
            WeiboManager.runOnUiThread(new SinaClientAuthErrorTask(this, listener, result));
        }

        // Posted for every caught outcome, success included.
        WeiboManager.runOnUiThread(new SinaClientAuthResultTask(this, listener, result));
    }   
}
