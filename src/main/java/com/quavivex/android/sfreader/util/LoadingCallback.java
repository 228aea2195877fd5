package com.quavivex.android.sfreader.util;

/**
 * 加载结束或取消时执行的操作，即ActionCallback
 */
public interface LoadingCallback extends ActionCallback {
}
