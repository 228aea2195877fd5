/*
 * First step of the OAuth 1.0 flow for QQ or Sina Weibo: a request token is fetched with the app
 * key and secret, and signpost returns the authorize page URL the user must visit. The request
 * token and secret go to listener.onSuccess on this worker thread. A WeiboAuthSuccessTask carrying
 * the URL and consumer is then posted through WeiboManager.runOnUiThread. WeiboAccessTokenThread
 * can exchange that token, secret and the user's verifier in the next step.
 */
package com.quavivex.android.weibo;


import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.util.Logger2;

/**
 * 微博授权线程。根据APP的ID与KEY，获取临时TOKEN，通过回调接口返回授权页URI。
 */
final class WeiboAuthThread extends Thread {

    /**
     * 微博类型。
     */
    private final WeiboType weiboType;

    /**
     * 微博授权回调接口。
     */
    private final WeiboListener listener;

    /**
     * 构造函数，初始化参数。
     * 
     * @param weiboType
     *            微博类型
     * @param listener
     *            授权回调接口
     */
    WeiboAuthThread(final WeiboType weiboType, final WeiboListener listener) {
        this.weiboType = weiboType;
        this.listener = listener;
    }

    @Override
    public void run() {
        String key = null;
        String secret = null;
        String requestTokenURL = null;
        String accessTokenURL = null;
        String authorizeURL = null;
        // Only QQ and Sina are handled; any other type leaves the key, secret and URLs null.
        if(weiboType == WeiboType.WEIBO_TYPE_QQ) {
            key = "YOUR_QQ_APP_KEY";
            secret = "YOUR_QQ_APP_SECRET";
            requestTokenURL = HttpConnectBase.server("https://open.t.qq.com/cgi-bin/request_token");
            accessTokenURL = HttpConnectBase.server("https://open.t.qq.com/cgi-bin/access_token");
            authorizeURL = HttpConnectBase.server("https://open.t.qq.com/cgi-bin/authorize");
        } else if(weiboType == WeiboType.WEIBO_TYPE_SINA) {
            key = "YOUR_SINA_APP_KEY";
            secret = "YOUR_SINA_APP_SECRET";
            requestTokenURL = HttpConnectBase.server("http://api.t.sina.com.cn/oauth/request_token");
            accessTokenURL = HttpConnectBase.server("http://api.t.sina.com.cn/oauth/access_token");
            authorizeURL = HttpConnectBase.server("http://api.t.sina.com.cn/oauth/authorize");
        }
        final CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(key, secret);
        final OAuthProvider provider = new DefaultOAuthProvider(requestTokenURL,
                accessTokenURL, authorizeURL);
        String url = null;
        try {
            // The literal string "null" is passed as the callback URL; on success the consumer
            // holds the request token and secret.
            url = provider.retrieveRequestToken(consumer, "null");
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(consumer.getToken());//authToken
            shareContent.setContent(consumer.getTokenSecret());//authSecret
            if(listener != null) {
                listener.onSuccess(shareContent);
            }
        } catch (Exception e) {
            Logger2.logToConsoleAndFile(WeiboManager.TAG, "getWeiBoOAuthURL err", e);
            // After the error task is posted, execution continues, so the success task below is
            // still posted with url null.
            WeiboManager.runOnUiThread(new WeiboAuthErrorTask(this, listener));
        }

        // Posted whether or not the request succeeded, after the error task when one was posted.
        WeiboManager.runOnUiThread(new WeiboAuthSuccessTask(this, listener, url, consumer));
    }
}
