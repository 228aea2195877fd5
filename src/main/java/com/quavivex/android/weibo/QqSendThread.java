/*
 * Posts one Tencent Weibo message on its own thread and reports a result code to the listener on
 * the UI thread. run builds the fields format, content and clientip. It sends them as a
 * URL-encoded body to t/add when there is no bitmap, or as a MultipartWriter body to t/add_pic
 * when there is one. It then OAuth-signs the request with the app key and the user's token and
 * executes it. parseResult turns the JSON reply into a code, and getClientIp supplies the IPv4
 * address the API asks for. On success or on any caught exception, run ends by posting one
 * WeiboResultTask through WeiboManager.runOnUiThread.
 */
package com.quavivex.android.weibo;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.quavivex.android.util.Logger2;

/**
 * 发送腾讯微博线程：没有图片时发文字微博（t/add），有图片时发带图微博（t/add_pic）。
 * 结果码："0"成功，"3"内容重复，"4"网络错误，"9"签名出错，其它为"5"。
 */
final class QqSendThread extends Thread {

    /** 腾讯微博的"重复发表"错误码。 */
    private static final int ERRCODE_REPEATED = 13;
    /** 腾讯微博的"内容与最近一条相同"错误码。 */
    private static final int ERRCODE_SAME_CONTENT = 67;

    /** 微博内容。 */
    private final String content;
    /** 图片，可为null。 */
    private final Bitmap bitmap;
    /** 微博授权令牌。 */
    private final String token;
    /** 微博授权secret。 */
    private final String tokenSecret;
    /** 发送结果回调接口。 */
    private final WeiboResultListener listener;

    /**
     * 构造函数，初始化参数。
     * 
     * @param content
     *            微博内容
     * @param bitmap
     *            图片，为null时发文字微博
     * @param token
     *            微博授权令牌
     * @param tokenSecret
     *            微博授权secret
     * @param listener
     *            发送结果回调接口
     */
    QqSendThread(final String content, final Bitmap bitmap, final String token, final String tokenSecret,
            final WeiboResultListener listener) {
        this.content = content;
        this.bitmap = bitmap;
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Every branch below assigns this, so a code always exists before the callback is posted.
        String resultCode;
        final List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
        postData.add(new BasicNameValuePair("format", "json"));
        postData.add(new BasicNameValuePair("content", content));
        postData.add(new BasicNameValuePair("clientip", getClientIp()));
        try {
            final HttpPost post;
            // Both branches send the same three fields; only the endpoint and the body encoding
            // differ.
            if (bitmap == null) {
                post = new HttpPost(WeiboManager.QQ_API_URL + "t/add");
                post.setEntity(new UrlEncodedFormEntity(postData, HTTP.UTF_8));
            } else {
                post = new HttpPost(WeiboManager.QQ_API_URL + "t/add_pic");
                final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                MultipartWriter.writeFormFields(bos, postData);
                MultipartWriter.writeBitmap(bos, bitmap);
                post.setEntity(new ByteArrayEntity(bos.toByteArray()));
                // The header must carry the same boundary MultipartWriter wrote into the body, or
                // the server cannot split the parts.
                post.setHeader("Content-Type", "multipart/form-data; boundary=" + MultipartWriter.BOUNDARY);
            }
            // Turns off Expect: 100-continue, so the client sends the body at once instead of
            // waiting for an interim reply.
            post.getParams().setBooleanParameter("http.protocol.expect-continue", false);

            final CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(WeiboManager.QQ_APP_KEY, WeiboManager.QQ_APP_SECRET);
            consumer.setTokenWithSecret(token, tokenSecret);
            // Signing comes after the entity is set, because a form-encoded body's parameters take
            // part in the OAuth signature.
            consumer.sign(post);

            final DefaultHttpClient client = new DefaultHttpClient();
            try {
                final HttpResponse response = client.execute(post);
                final String rspStr = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                // The HTTP status is only logged; the result code comes from the JSON body alone.
                Logger2.logInfoWithTag(WeiboManager.TAG, "qq send status: " + response.getStatusLine().getStatusCode());
                resultCode = parseResult(rspStr);
            } finally {
                // Releases this one-off client's connections whether execute returns or throws.
                client.getConnectionManager().shutdown();
            }
        } catch (final OAuthMessageSignerException e) {
            // Both signing failures map to "9", keeping them apart from network errors.
            resultCode = "9";
        } catch (final OAuthExpectationFailedException e) {
            resultCode = "9";
        } catch (final OAuthCommunicationException e) {
            // OAuthCommunicationException and any IOException, including the UTF-8 encoding of the
            // body, both report network error "4".
            resultCode = "4";
        } catch (final IOException e) {
            Logger2.logInfoWithTag(WeiboManager.TAG, "qq send: " + e.getMessage());
            resultCode = "4";
        }
        WeiboManager.runOnUiThread(new WeiboResultTask(listener, WeiboType.WEIBO_TYPE_QQ, resultCode));
    }

    /**
     * 应答形如{"ret":0,"errcode":0,"msg":"ok",...}，ret为0即成功。
     */
    private static String parseResult(final String rspStr) {
        try {
            final JSONObject json = new JSONObject(rspStr);
            // A missing ret defaults to -1, so it is not taken as success; {"ret":0} gives "0".
            if (json.optInt("ret", -1) == 0) {
                return "0";
            }
            final int errcode = json.optInt("errcode");
            // For example {"ret":4,"errcode":13} or errcode 67 gives duplicate "3"; any other
            // errcode, including a missing one read as 0, gives "5".
            if (errcode == ERRCODE_REPEATED || errcode == ERRCODE_SAME_CONTENT) {
                return "3";
            }
        } catch (final JSONException e) {
            // A reply that is not JSON is logged in full and falls through to "5".
            Logger2.logInfoWithTag(WeiboManager.TAG, "qq send response: " + rspStr);
        }
        return "5";
    }

    /**
     * 腾讯微博要求带上发表者的IP：取第一个非回环的IPv4地址，没有时为127.0.0.1。
     */
    private static String getClientIp() {
        try {
            final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device has no interfaces, so the
            // address falls back to loopback.
            if (interfaces == null) {
                return "127.0.0.1";
            }
            // Interfaces are scanned in enumeration order and the first non-loopback IPv4 address
            // wins; IPv6 addresses are skipped.
            for (final NetworkInterface ni : Collections.list(interfaces)) {
                for (final InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (final SocketException e) {
            // A socket error is only logged, and the loopback fallback below is used.
            Logger2.logInfoWithTag(WeiboManager.TAG, e.getMessage());
        }
        return "127.0.0.1";
    }
}
