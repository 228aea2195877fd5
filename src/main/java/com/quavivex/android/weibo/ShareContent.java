/*
 * Gives the weibo package its own ShareContent type; it adds nothing to the inherited fields.
 */
package com.quavivex.android.weibo;

/**
 * 授权线程交给回调的令牌：title为令牌，content为Secret，imageUrl为用户id。
 * 见{@link com.quavivex.android.share.content.ShareContent}
 */
public class ShareContent extends com.quavivex.android.share.content.ShareContent {

    public ShareContent() {
    }
}
