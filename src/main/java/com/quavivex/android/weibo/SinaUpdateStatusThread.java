/*
 * Posts a text-only status to Sina Weibo's update endpoint on a worker thread. The status is
 * form-encoded as UTF-8, and the request is signed with OAuth 1.0 using the app credentials and
 * the user's access token and secret. It is sent with a fresh DefaultHttpClient, and the HTTP
 * status and body are mapped to a string result code. That code, null if no response came back, is
 * handed to a SinaUpdateStatusResultTask posted through WeiboManager.runOnUiThread after the
 * client's connection manager is shut down.
 */
package com.quavivex.android.weibo;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.sfreader.util.AppUtil;
import com.quavivex.android.util.Logger2;

/**
 * 新浪微博更新任务线程
 */
final class SinaUpdateStatusThread extends Thread {
    /** 微博内容。 */
    private final String status;
    /** 微博授权令牌。 */
    private final String token;
    /** 微博授权secret。 */
    private final String tokenSecret;
    /** 上传结果回调接口。 */
    private final WeiboResultListener listener;
    
    /**
     * 构造函数，初始化参数。
     * @param status
     *            微博内容
     * @param token
     *            微博授权令牌
     * @param tokenSecret
     *            微博授权secret
     * @param listener
     *            上传结果回调接口
     */
    SinaUpdateStatusThread(final String status, final String token
            , final String tokenSecret, final WeiboResultListener listener) {
        this.status = status;
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // Stays null if execute returns no response; the result task passes that null on to the
        // listener.
        String resultCode = null;
        // 发送一条不包含图片的微博
        final List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
        postData.add(new BasicNameValuePair("status", status));
        final HttpPost post = new HttpPost(HttpConnectBase.server("http://api.t.sina.com.cn/statuses/update.json"));
        HttpClient client = null;
        try {
            // The entity must be set before signing, because signpost folds form-encoded body
            // parameters into the OAuth signature.
            post.setEntity(new UrlEncodedFormEntity(postData, HTTP.UTF_8));
            // Turns off Expect: 100-continue so the body goes out with the headers instead of
            // waiting for an interim reply.
            post.getParams().setBooleanParameter("http.protocol.expect-continue", false);

            final CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(
                    "YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
            // The user's access token and secret sign the request together with the app key and
            // secret.
            consumer.setTokenWithSecret(token, tokenSecret);
            consumer.sign(post);
            // UrlEncodedFormEntity is repeatable, so reading it for the log does not consume the
            // body that is sent.
            Logger2.logFileWithTag("tag", "post value: " + EntityUtils.toString(post.getEntity()));
            AppUtil.ensureInitialized();
            client = new DefaultHttpClient();
            final HttpResponse response = client.execute(post);
            if (response != null) {
                // This local shadows the status field, which holds the post text.
                final int status = response.getStatusLine().getStatusCode();
                final String rspStr = EntityUtils.toString(response.getEntity());
                Logger2.logFileWithTag(WeiboManager.TAG, "updateSinaWeibo response status: " + status);
                Logger2.logFileWithTag(WeiboManager.TAG, "updateSinaWeibo response rspStr: " + rspStr);
                if (status == HttpStatus.SC_OK) {
                    resultCode = "0";
                } else {
                    // A non-200 reply whose body contains 40025 maps to "3", and any other non-200
                    // reply maps to "5"; for example 400 with 40025 in the body gives "3", and 500
                    // gives "5".
                    if(rspStr.contains("40025")) {
                        resultCode = "3";
                    }else {
                        resultCode = "5";
                    }
                }
            }
        } catch (OAuthMessageSignerException e) {
            // Signing and expectation failures map to "1"; the communication and I/O failures
            // below map to "5".
            resultCode = "1";
        } catch (OAuthExpectationFailedException e) {
            resultCode = "1";
        } catch (OAuthCommunicationException e) {
            resultCode = "5";
        } catch (IOException e) {
            resultCode = "5";
        } finally {
            // client is still null when an exception came before it was created, for example
            // during encoding or signing.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        // Runs after the finally block, so the connection manager is already shut down when the
        // result is posted.
        WeiboManager.runOnUiThread(new SinaUpdateStatusResultTask(this, listener, resultCode));
    }
}
