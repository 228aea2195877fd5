/*
 * Gives the parser access to resource streams by URL, font existence checks, Drawable loading with
 * a callback, and an Android Context.
 */
package com.quavivex.lereader.core.text.html;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 资源加载器
 * 主要作用
 * 1图片的读取加载
 * 2检查字体是否存在
 */
public interface ResourceLoader {

    public InputStream openStream(String resourceUrl) throws IOException;

    public boolean exists(String fontName);

    public Drawable loadDrawable(String resourceUrl, DrawableCallback dc);
    public Context getContext();

}
