package com.quavivex.android.weibo;

/**
 * 微博授权回调接口。
 */
public interface WeiboListener {

    /**
     * 授权开始前在UI线程上调用，实现者在这里显示等待界面。返回值不影响授权。
     */
    boolean isCancelled();

    /**
     * 在UI线程上回调进度。请求授权页时为{授权页URL, 临时令牌, 临时Secret}（出错时URL为null）；
     * 换取令牌时为{结果码}，"0"表示成功。
     */
    void onProgress(Object... values);

    /**
     * 在UI线程上回调错误码。
     */
    void onError(String errorCode);

    /**
     * 在授权线程上回调取得的令牌：title为令牌，content为Secret，imageUrl为用户id（新浪客户端授权时）。
     */
    void onSuccess(ShareContent shareContent);
}
