/*
 * Posts a status with an image to Sina Weibo's upload endpoint on a worker thread. MultipartWriter
 * writes the status field and the bitmap into an in-memory multipart body. The request is then
 * OAuth-signed with the app credentials and the user's token and secret, and the HTTP status and
 * body are mapped to a result code. The code goes to a SinaResultNotifier posted through
 * WeiboManager.runOnUiThread after the client's connection manager has been shut down.
 */
package com.quavivex.android.weibo;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.util.Logger2;

/**
 * 上传图片到新浪微博线程。
 */
final class SinaUploadPicThread extends Thread {
    /** 微博内容。 */
    private final String status;
    /** 上传的图片。 */
    private final Bitmap bitmap;
    /** 微博授权令牌。 */
    private final String token;
    /** 微博授权secret。 */
    private final String tokenSecret;
    /** 上传结果回调接口。 */
    private final WeiboResultListener listener;
    
    /**
     * 构造函数，初始化参数。
     * 
     * @param status
     *            图片描述
     * @param bitmap
     *            上传的图片
     * @param token
     *            微博授权令牌
     * @param tokenSecret
     *            微博授权secret
     * @param listener
     *            上传结果回调接口
     */
    SinaUploadPicThread(final String status, final Bitmap bitmap,
            final String token, final String tokenSecret, final WeiboResultListener listener) {
        this.status = status;
        this.bitmap = bitmap;
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // Stays null if execute returns no response; otherwise "0" on HTTP 200, "3" when a non-200
        // body contains 40025, and "5" for other replies or any exception.
        String resultCode = null;
        // 发送一条包含图片的微博
        
        final List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
        postData.add(new BasicNameValuePair("status", status));
        
        final HttpPost post = new HttpPost(HttpConnectBase.server("http://api.t.sina.com.cn/statuses/upload.json"));
        // Created before the try so the finally block can shut it down whatever happens inside.
        final HttpClient client = new DefaultHttpClient();
        try {
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Form fields are written ahead of the bitmap part, into the same buffer.
            MultipartWriter.writeFormFields(bos, postData);
            MultipartWriter.writeBitmap(bos, bitmap);
            // Logs the whole body, image bytes included, decoded with the platform default
            // charset.
            Logger2.logInfoWithTag(WeiboManager.TAG, "upload pic: \r\n" + bos.toString());
            byte[] bs = bos.toByteArray();
            // The bytes were already copied into bs, so closing the in-memory stream here changes
            // nothing for the request.
            bos.close();
            
            ByteArrayEntity entity = new ByteArrayEntity(bs);
            post.setEntity(entity);
            // This boundary must match the one used in the body written above; the byte entity
            // carries no content type of its own.
            post.setHeader("Content-Type", "multipart/form-data; boundary=7d33a816d302b6");

            final CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(
                    "YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
            consumer.setTokenWithSecret(token, tokenSecret);
            // With a multipart content type signpost leaves the body out of the signature.
            consumer.sign(post);
            
            final HttpResponse response = client.execute(post);
            if (response != null) {
                // This local shadows the status field, which holds the post text.
                final int status = response.getStatusLine().getStatusCode();
                final String rspStr = EntityUtils.toString(response.getEntity());
                Logger2.logInfoWithTag(WeiboManager.TAG, "response status: " + rspStr);
                if (status == HttpStatus.SC_OK) {
                    resultCode = "0";
                } else {
                    // Same mapping as the text-only post: a body containing 40025 gives "3", and
                    // other non-200 replies give "5".
                    if(rspStr.contains("40025")) {
                        resultCode = "3";
                    } else {
                        resultCode = "5";
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, signing and I/O included, maps to "5"; unlike the text-only post, no
            // "1" is produced here.
            Logger2.logToConsoleAndFile(WeiboManager.TAG, "send weibo sina", e);
            resultCode = "5";
        } finally {
            client.getConnectionManager().shutdown();
        }
        WeiboManager.runOnUiThread(new SinaResultNotifier(this, this.listener, resultCode));
    }
}
