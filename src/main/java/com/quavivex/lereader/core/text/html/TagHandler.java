package com.quavivex.lereader.core.text.html;

import com.quavivex.lereader.core.text.html.css.CssProperty;

/**
 * Css样式处理接口、在解析Css样式的时候提供回调方法
 */
interface TagHandler {
    /**
     * 处理样式属性
     */
    public void handle(HtmlTagState state, CssProperty cssProperty);
}
