/*
 * Callback for asynchronous image loading: reports whether loading succeeded and receives the
 * Drawable.
 */
package com.quavivex.lereader.core.text.html;

import android.graphics.drawable.Drawable;

/**
 * 图片加载回调接口
 * 作用：实现图片的异步加载功能
 */
public interface DrawableCallback {
    public boolean isLoaded();//加载是否成功
    public void setDrawable(Drawable d);//设置图片
}
