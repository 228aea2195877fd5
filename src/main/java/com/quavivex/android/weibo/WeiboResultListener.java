package com.quavivex.android.weibo;

/**
 * 发送微博结果回调接口。
 */
public interface WeiboResultListener {

    /**
     * 发送前在调用线程上调用，返回true则不发送。
     */
    boolean isCancelled();

    /**
     * 在UI线程上回调结果码："0"成功，"3"内容重复或发送过快，"4"网络不通，其它为失败。
     */
    void onResult(WeiboType weiboType, String resultCode);

    /**
     * 请求出错时回调错误信息。
     */
    void onFailure(String message);
}
