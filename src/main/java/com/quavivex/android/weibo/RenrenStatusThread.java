/*
 * Sets the user's Renren status on its own thread through the REST method status.set and reports a
 * result code on the UI thread. run packs method, format and status into a Bundle and passes it,
 * with the session key and secret, to RenrenUtil.callRest. It then reads the JSON reply and posts
 * one WeiboResultTask through WeiboManager.runOnUiThread.
 */
package com.quavivex.android.weibo;

import android.os.Bundle;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavivex.android.renren.RenrenUtil;
import com.quavivex.android.util.Logger2;

/**
 * 更新人人网状态线程（REST接口status.set）。结果码："0"成功，"4"网络错误，其它为"5"。
 */
final class RenrenStatusThread extends Thread {

    /** 会话Key。 */
    private final String sessionKey;
    /** 会话Secret。 */
    private final String sessionSecret;
    /** 状态内容。 */
    private final String status;
    /** 发送结果回调接口。 */
    private final WeiboResultListener listener;

    /**
     * 构造函数，初始化参数。
     * 
     * @param sessionKey
     *            会话Key
     * @param sessionSecret
     *            会话Secret
     * @param status
     *            状态内容
     * @param listener
     *            发送结果回调接口
     */
    RenrenStatusThread(final String sessionKey, final String sessionSecret, final String status,
            final WeiboResultListener listener) {
        this.sessionKey = sessionKey;
        this.sessionSecret = sessionSecret;
        this.status = status;
        this.listener = listener;
    }

    @Override
    public void run() {
        String resultCode;
        final Bundle params = new Bundle();
        params.putString("method", "status.set");
        params.putString("format", "JSON");
        params.putString("status", status);
        try {
            // An IOException from callRest is treated as a network error and maps to "4".
            final String response = RenrenUtil.callRest(params, sessionKey, sessionSecret);
            // 成功时应答为{"result":1}，出错时带有error_code和error_msg
            final JSONObject json = new JSONObject(response);
            // optInt gives 0 when result is absent, so an error reply carrying error_code and
            // error_msg takes the else branch: the message is logged and the code is "5".
            if (json.optInt("result") == 1) {
                resultCode = "0";
            } else {
                Logger2.logInfoWithTag(WeiboManager.TAG, "renren status: " + json.optString("error_msg"));
                resultCode = "5";
            }
        } catch (final IOException e) {
            Logger2.logInfoWithTag(WeiboManager.TAG, "renren status: " + e.getMessage());
            resultCode = "4";
        } catch (final JSONException e) {
            // A reply that is not a JSON object also gives "5", but without logging.
            resultCode = "5";
        }
        WeiboManager.runOnUiThread(new WeiboResultTask(listener, WeiboType.WEIBO_TYPE_RENREN, resultCode));
    }
}
