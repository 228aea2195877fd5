package com.quavivex.android.sfreader.comm.share.weibo;

/**
 * 分享图片的编码，见{@link com.quavivex.android.sfreader.comm.weibo.sina.BitmapUtil}
 */
public class BitmapUtil extends com.quavivex.android.sfreader.comm.weibo.sina.BitmapUtil {
}
