/*
 * Passes the authorize page URL, plus the request token and secret held by the consumer, to the
 * listener's onProgress as three arguments. WeiboAuthThread posts it through
 * WeiboManager.runOnUiThread. The token and secret are read from the consumer only when the task
 * runs.
 */
package com.quavivex.android.weibo;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

/**
 * 回调授权页URL及临时令牌的任务。
 */
final class WeiboAuthSuccessTask implements Runnable {

    /** 回调接口。 */
    private final WeiboListener listener;
    /** 授权页面URL。 */
    private final String authUrl;
    /** 所属微博授权线程。 */
    final WeiboAuthThread authThread;
    /** OAuth令牌。 */
    private final CommonsHttpOAuthConsumer consumer;

    /**
     * 构造函数，初始化参数。
     * 
     * @param thread
     *            所属微博授权线程
     * @param listener
     *            回调接口
     * @param authUrl
     *            授权页面URL
     * @param consumer
     *            OAuth令牌
     */
    WeiboAuthSuccessTask(final WeiboAuthThread thread, final WeiboListener listener,
            final String authUrl, final CommonsHttpOAuthConsumer consumer) {
        this.authThread = thread;
        this.listener = listener;
        this.authUrl = authUrl;
        this.consumer = consumer;
    }

    @Override
    public void run() {
        if (listener != null) {
            // authUrl is null when WeiboAuthThread did not get a request token.
            listener.onProgress(authUrl, consumer.getToken(), consumer.getTokenSecret());
        }
    }

}
