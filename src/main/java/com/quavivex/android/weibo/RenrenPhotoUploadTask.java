/*
 * Uploads a bitmap with a description to Renren through RenrenPhotoUploader on whatever thread
 * runs this task, then reads the XML reply with a pull parser looking for an error_code element
 * and folds it into a result code. The outcome is handed back by posting either a
 * RenrenUploadSuccessTask carrying the code or a RenrenUploadFailTask through
 * WeiboManager.runOnUiThread, so the listener is not called from the upload thread itself.
 */
package com.quavivex.android.weibo;

import android.graphics.Bitmap;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.quavivex.android.renren.RenrenPhotoUploader;

/**
 * 执行人人网图片上传任务。
 */
final class RenrenPhotoUploadTask implements Runnable {

    /**
     * 人人网应用id。
     */
    private final String apiKey;

    /**
     * 人人网应用签名。
     */
    private final String apiSecret;

    /**
     * 上传的图片。
     */
    private final Bitmap bitmap;

    /**
     * 图片文字描述。
     */
    private final String description;

    /**
     * 上传结果回调接口。
     */
    private final WeiboResultListener listener;

    /**
     * 构造函数，初始化参数。
     * 
     * @param apiKey
     *            人人网应用id
     * @param apiSecret
     *            人人网应用签名
     * @param bmp
     *            上传的图片
     * @param description
     *            微博文字描述
     * @param listener
     *            上传结果回调接口
     */
    RenrenPhotoUploadTask(final String apiKey, final String apiSecret,
            final Bitmap bmp, final String description, final WeiboResultListener listener) {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        this.bitmap = bmp;
        this.description = description;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A null response skips parsing entirely and is reported as failure at the end of the
        // method.
        final String response = new RenrenPhotoUploader(apiKey, apiSecret).upload(bitmap,
                "temp.png", description, "image/jpg");
        // Stays 0 when the reply has no error_code element, which is then reported as success.
        int resultCode = 0;
        if (response != null) {
            try {
                final XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(response));
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if ("error_code".equalsIgnoreCase(parser.getName())) {
                                // nextText reads the element text and leaves the parser on the
                                // closing tag; the text is parsed as a decimal integer.
                                resultCode = Integer.parseInt(parser.nextText());
                            }
                            if ("error_msg".equalsIgnoreCase(parser.getName())) {
                                // Reads past the message text, which is not used.
                                parser.nextText();
                            }
                            break;
                    }
                    eventType = parser.next();
                }
                
                // Collapses the server code to two values: for example error_code 20001 gives 4,
                // while error_code 1 or 2, or a reply without error_code, gives 0.
                if (resultCode >= 3) {
                    resultCode = 4;
                } else {
                    resultCode = 0;
                }
                final int result = resultCode;
                WeiboManager.runOnUiThread(new RenrenUploadSuccessTask(this, listener, result));
            } catch (final XmlPullParserException e) {
                // A reply that is not well-formed XML is reported the same way as a null response.
                e.printStackTrace();
                WeiboManager.runOnUiThread(new RenrenUploadFailTask(this, listener));
                return;
            } catch (final IOException e) {
                // A read error while parsing is also reported as failure.
                e.printStackTrace();
                WeiboManager.runOnUiThread(new RenrenUploadFailTask(this, listener));
                return;
            }

        } else {
            // No response from the uploader; the fail task reports code 4, the same value a server
            // error code of 3 or more produces.
            WeiboManager.runOnUiThread(new RenrenUploadFailTask(this, listener));
        }
    }
}
