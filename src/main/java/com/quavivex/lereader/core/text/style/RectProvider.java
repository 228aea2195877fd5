package com.quavivex.lereader.core.text.style;

import android.graphics.RectF;

/**
 * 实现该接口可提供矩形区域信息
 * 
 * */
public interface RectProvider {

	/**
     * Returns true if this style provides a rectangle to decorate.
     */
    boolean isDecorated();

    /**
     * Fills in the {@link RectF} this RectProvider represents.
     */
    void fillRect(RectF rect);
}
