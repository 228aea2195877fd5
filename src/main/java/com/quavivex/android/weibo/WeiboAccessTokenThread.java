/*
 * Second step of the OAuth 1.0a flow for QQ or Sina Weibo. A request token and secret, such as
 * those WeiboAuthThread obtains, are exchanged for an access token together with the verifier from
 * the authorize page. On success the access token and secret are packed into a ShareContent and
 * handed to listener.onSuccess directly on this worker thread. Each caught outcome then reaches
 * the listener's onProgress as a result code through a WeiboAccessTokenResultTask posted via
 * WeiboManager.runOnUiThread.
 */
package com.quavivex.android.weibo;


import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;

import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.util.Logger2;

/**
 * 获取微博Token线程。使用临时TOKEN获取API所需要的Token。
 */
final class WeiboAccessTokenThread extends Thread {

    /**
     * 微博授权返回令牌变量。
     */
    private final String token;

    /**
     * 微博授权返回Secret变量。
     */
    private final String tokenSecret;
    
    /** 授权验证码。 */
    private final String verifier;

    /**
     * 微博类型。
     */
    private final WeiboType weiboType;

    /**
     * 授权结果回调接口。
     */
    private final WeiboListener listener;

    /**
     * 构造函数，初始化参数。
     * 
     * @param weiboType
     *            微博类型
     * @param token
     *            微博授权返回令牌变量
     * @param tokenSecret
     *            微博授权返回Secret变量
     * @param verifier
     *            授权验证码
     * @param listener
     *            授权结果回调接口
     */
    WeiboAccessTokenThread(final WeiboType weiboType, final String token, final String tokenSecret,
            final String verifier, final WeiboListener listener) {
        this.weiboType = weiboType;
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.verifier = verifier;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Codes: "0" success, "2" server refused authorization, "1" any other signing, expectation
        // or communication failure.
        String result;

        String key = null;
        String secret = null;
        String requestTokenURL = null;
        String accessTokenURL = null;
        String authorizeURL = null;
        // Only QQ and Sina are handled; any other type leaves the key, secret and all three URLs
        // null.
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
        // The request token and secret must be on the consumer before the exchange, because
        // signpost signs the access-token request with them.
        consumer.setTokenWithSecret(token, tokenSecret);
        final OAuthProvider provider = new DefaultOAuthProvider(requestTokenURL,
                accessTokenURL, authorizeURL);
        try {
            // In OAuth 1.0a mode signpost sends the verifier as oauth_verifier with the exchange.
            provider.setOAuth10a(true);
            // On success signpost replaces the consumer's token and secret with the access token
            // and secret that are read below.
            provider.retrieveAccessToken(consumer, verifier);
            result = "0";
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(consumer.getToken());//authToken
            shareContent.setContent(consumer.getTokenSecret());//authSecret
            if(listener != null) {
                // Runs on this worker thread, before the result task is posted.
                listener.onSuccess(shareContent);
            }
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

        // Posted for every caught outcome, after onSuccess in the success case.
        WeiboManager.runOnUiThread(new WeiboAccessTokenResultTask(this, listener, result));
    }
}
