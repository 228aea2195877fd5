/*
 * Entry point for weibo login and sharing on Sina, Tencent and Renren. login, the token-exchange
 * sendWeibo and fetchUserInfo each first run a WeiboCallbackTask on the UI thread, then start a
 * worker thread that reports back through the WeiboListener. The two posting methods start one
 * send thread per network and return at once. The synchronous helpers share execute, which
 * OAuth-signs and runs a request and returns the body only on HTTP 200. Client-side Sina login
 * passes through SinaTokenKeeper, which stores the token pair in static fields; followSinaUser
 * later reads them under the class lock.
 */
package com.quavivex.android.weibo;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.util.Logger2;

/**
 * 微博授权与分享的入口。授权、发送都在新线程中进行，结果经回调接口在UI线程上返回；
 * 取昵称、关注等同步方法须在非UI线程上调用。
 */
public final class WeiboManager {

    /** 日志标签。 */
    public static final String TAG = "WeiboManager";

    /** 新浪微博应用Key。 */
    static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    /** 新浪微博应用Secret。 */
    static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
    /** 腾讯微博应用Key。 */
    static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    /** 腾讯微博应用Secret。 */
    static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";

    /** 新浪微博接口地址。 */
    private static final String SINA_API_URL = HttpConnectBase.server("http://api.t.sina.com.cn/");
    /** 腾讯微博接口地址。 */
    static final String QQ_API_URL = HttpConnectBase.server("https://open.t.qq.com/api/");

    /** UI线程的Handler。 */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /** 最近一次新浪客户端授权取得的令牌，关注官方微博时使用。 */
    private static String sinaToken;
    /** 最近一次新浪客户端授权取得的Secret。 */
    private static String sinaTokenSecret;

    private WeiboManager() {
    }

    /**
     * 在UI线程上执行任务：当前就是UI线程时立即执行，否则投递到UI线程。
     */
    public static void runOnUiThread(final Runnable task) {
        // Comparing loopers tells whether the caller is already on the main thread. Running inline
        // there delivers the task immediately, while posting would wait until the current message
        // finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI_HANDLER.post(task);
        }
    }

    /**
     * 请求授权页：取得临时令牌后经onProgress返回{授权页URL, 临时令牌, 临时Secret}。
     * 
     * @param weiboType
     *            新浪微博或腾讯微博
     * @param listener
     *            授权回调接口
     */
    public static void login(final WeiboType weiboType, final WeiboListener listener) {
        // When called off the UI thread, the callback task is only posted, so it may run after the
        // worker thread has already begun.
        runOnUiThread(new WeiboCallbackTask(listener));
        new WeiboAuthThread(weiboType, listener).start();
    }

    /**
     * 用授权页返回的验证码把临时令牌换成正式令牌。令牌经onSuccess（授权线程上）返回，
     * 结果码经onProgress返回。
     * 
     * @param weiboType
     *            新浪微博或腾讯微博
     * @param token
     *            临时令牌
     * @param tokenSecret
     *            临时Secret
     * @param verifier
     *            授权验证码
     * @param listener
     *            授权回调接口
     */
    public static void sendWeibo(final WeiboType weiboType, final String token, final String tokenSecret,
            final String verifier, final WeiboListener listener) {
        runOnUiThread(new WeiboCallbackTask(listener));
        new WeiboAccessTokenThread(weiboType, token, tokenSecret, verifier, listener).start();
    }

    /**
     * 以用户名和密码取得新浪微博令牌（客户端授权）。令牌经onSuccess返回，结果码经onProgress返回，
     * 失败时还经onError返回错误码。
     */
    public static void fetchUserInfo(final String username, final String password, final WeiboListener listener) {
        runOnUiThread(new WeiboCallbackTask(listener));
        // The caller's listener is wrapped, so the token that reaches onSuccess is also stored for
        // followSinaUser.
        new SinaClientAuthThread(username, password, new SinaTokenKeeper(listener)).start();
    }

    /**
     * 发送一条文字微博。人人网时token、tokenSecret为会话Key和会话Secret。
     */
    public static void sendWeibo(final WeiboType weiboType, final String token, final String tokenSecret,
            final String content, final WeiboResultListener listener) {
        // A listener that is already cancelled stops the send before any thread starts, and no
        // result is reported.
        if (listener != null && listener.isCancelled()) {
            return;
        }
        // For Renren, the session key and secret travel in the token and tokenSecret positions. A
        // type not listed starts nothing and never calls back.
        switch (weiboType) {
            case WEIBO_TYPE_SINA:
                new SinaUpdateStatusThread(content, token, tokenSecret, listener).start();
                break;
            case WEIBO_TYPE_QQ:
                new QqSendThread(content, null, token, tokenSecret, listener).start();
                break;
            case WEIBO_TYPE_RENREN:
                new RenrenStatusThread(token, tokenSecret, content, listener).start();
                break;
            default:
                break;
        }
    }

    /**
     * 发送一条带图片的微博。人人网时图片以content为描述上传到相册，token、tokenSecret为会话Key和会话Secret。
     */
    public static void sendWeiboWithImage(final WeiboType weiboType, final String token, final String tokenSecret,
            final String content, final Bitmap bitmap, final WeiboResultListener listener) {
        if (listener != null && listener.isCancelled()) {
            return;
        }
        switch (weiboType) {
            case WEIBO_TYPE_SINA:
                new SinaUploadPicThread(content, bitmap, token, tokenSecret, listener).start();
                break;
            case WEIBO_TYPE_QQ:
                new QqSendThread(content, bitmap, token, tokenSecret, listener).start();
                break;
            case WEIBO_TYPE_RENREN:
                // The Renren upload is a Runnable, so it is wrapped in a plain Thread instead of
                // being started directly.
                new Thread(new RenrenPhotoUploadTask(token, tokenSecret, bitmap, content, listener)).start();
                break;
            default:
                break;
        }
    }

    /**
     * 取腾讯微博用户的昵称和openid，返回{昵称, openid}；取不到的项为空串。须在非UI线程上调用。
     */
    public static String[] getQqNickAndOpenId(final String token, final String tokenSecret) {
        // Both entries start as empty strings, so callers always get a two-element array, even
        // when the request or parsing fails.
        final String[] result = { "", "" };
        final String response = execute(new HttpGet(QQ_API_URL + "user/info?format=json"), QQ_APP_KEY,
                QQ_APP_SECRET, token, tokenSecret);
        if (response != null) {
            try {
                final JSONObject data = new JSONObject(response).optJSONObject("data");
                if (data != null) {
                    result[0] = data.optString("nick");
                    // When openid is missing, name is used instead, and then an empty string if
                    // that is missing too.
                    result[1] = data.optString("openid", data.optString("name"));
                }
            } catch (final JSONException e) {
                Logger2.logInfoWithTag(TAG, "qq user info: " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * 取新浪微博用户的昵称，取不到时返回null。须在非UI线程上调用。
     */
    public static String getSinaNickName(final String token, final String tokenSecret, final String userId) {
        final String response = execute(new HttpGet(SINA_API_URL + "users/show/" + userId + ".json"),
                SINA_APP_KEY, SINA_APP_SECRET, token, tokenSecret);
        if (response == null) {
            return null;
        }
        try {
            // The null fallback makes a reply without screen_name return null rather than an empty
            // string.
            return new JSONObject(response).optString("screen_name", null);
        } catch (final JSONException e) {
            Logger2.logInfoWithTag(TAG, "sina user info: " + e.getMessage());
            return null;
        }
    }

    /**
     * 用最近一次客户端授权取得的新浪令牌关注指定用户，成功返回true。须在非UI线程上调用。
     */
    public static boolean followSinaUser(final String uid) {
        final String token;
        final String tokenSecret;
        // Reads both fields under the same lock that SinaTokenKeeper writes with, so the token and
        // secret come from the same login.
        synchronized (WeiboManager.class) {
            token = sinaToken;
            tokenSecret = sinaTokenSecret;
        }
        // Without a stored client login, the method returns false and sends no request.
        if (token == null || tokenSecret == null) {
            return false;
        }
        // uid goes both into the URL path and into the user_id form field.
        final HttpPost post = new HttpPost(SINA_API_URL + "friendships/create/" + uid + ".json");
        final List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
        postData.add(new BasicNameValuePair("user_id", uid));
        try {
            post.setEntity(new UrlEncodedFormEntity(postData, HTTP.UTF_8));
        } catch (final IOException e) {
            return false;
        }
        post.getParams().setBooleanParameter("http.protocol.expect-continue", false);
        // Success only means Sina answered HTTP 200; the body is not inspected.
        return execute(post, SINA_APP_KEY, SINA_APP_SECRET, token, tokenSecret) != null;
    }

    /**
     * 以OAuth签名后执行请求，HTTP状态为200时返回应答文本，否则返回null。
     */
    static String execute(final HttpUriRequest request, final String appKey, final String appSecret,
            final String token, final String tokenSecret) {
        final CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(appKey, appSecret);
        consumer.setTokenWithSecret(token, tokenSecret);
        final DefaultHttpClient client = new DefaultHttpClient();
        try {
            // Signing sits inside the try, so its exceptions are logged and give null, just like a
            // network failure.
            consumer.sign(request);
            final HttpResponse response = client.execute(request);
            final int status = response.getStatusLine().getStatusCode();
            // The body is read even on a non-200 status so it can be logged with the status.
            final String body = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            if (status == HttpStatus.SC_OK) {
                return body;
            }
            Logger2.logInfoWithTag(TAG, "request failed: " + status + " " + body);
        } catch (final OAuthMessageSignerException e) {
            Logger2.logInfoWithTag(TAG, e.getMessage());
        } catch (final OAuthExpectationFailedException e) {
            Logger2.logInfoWithTag(TAG, e.getMessage());
        } catch (final OAuthCommunicationException e) {
            Logger2.logInfoWithTag(TAG, e.getMessage());
        } catch (final IOException e) {
            Logger2.logInfoWithTag(TAG, e.getMessage());
        } finally {
            // Each call builds and shuts down its own client, so requests share no connections.
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * 记下客户端授权取得的新浪令牌，其余回调原样转给调用者的回调接口。
     */
    private static final class SinaTokenKeeper implements WeiboListener {

        private final WeiboListener listener;

        SinaTokenKeeper(final WeiboListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isCancelled() {
            // A missing caller listener counts as not cancelled.
            return listener != null && listener.isCancelled();
        }

        @Override
        public void onProgress(final Object... values) {
            if (listener != null) {
                listener.onProgress(values);
            }
        }

        @Override
        public void onError(final String errorCode) {
            if (listener != null) {
                listener.onError(errorCode);
            }
        }

        @Override
        public void onSuccess(final ShareContent shareContent) {
            // onSuccess arrives on the authorisation thread, so both values are replaced together
            // under the class lock that followSinaUser reads with.
            synchronized (WeiboManager.class) {
                sinaToken = shareContent.getTitle();
                sinaTokenSecret = shareContent.getContent();
            }
            if (listener != null) {
                listener.onSuccess(shareContent);
            }
        }
    }
}
