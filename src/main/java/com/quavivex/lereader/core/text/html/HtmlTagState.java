/*
 * Carries one element's parsing state: lowercased tag name, class, id, attributes, font settings,
 * positions, block and inline StyleNodes, and a growable inline style array. init resets the
 * per-element fields so an instance can be reused while keeping the metrics; parseDimension and
 * parseLength use those metrics to turn em and percent values into integers.
 */
package com.quavivex.lereader.core.text.html;

import android.text.TextUtils;
import android.text.style.CharacterStyle;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import com.quavivex.lereader.core.text.StyleNode;
import com.quavivex.lereader.core.text.html.css.CssProperty;
import com.quavivex.lereader.core.util.AppContextHolder;

/**
 * Html标签的状态
 * 在解析Html的时候提供准确的或者需要的状态
 * 作用：⒈记录某标签状态，增加样式、⒉保存和提供标签属性等、
 */
public final class HtmlTagState {
	
	ArrayList<CssProperty> children = new ArrayList<CssProperty>();
	String tagName;
    String className;
    String fontWeight;
    String fontFamily;
    int depth;
    Attributes attributes;
    String elementId;
    /**
     * Only the first styleCount entries are live; later slots may hold stale styles from an
     * earlier use of this object.
     */
    CharacterStyle[] styles;
    int styleCount;
    StyleNode blockStyle;
    StyleNode inlineStyle;
    String horizontalPosition;
    String verticalPosition;
    
    ViewMetrics metrics;
    HtmlTagState(String name, int depth, Attributes attributes, ViewMetrics metrics) {
    	this.metrics = metrics;
        init(name, depth, attributes);
    }
    
    public final Integer parseLength(String length) {
        Integer ret = null;
        if (!TextUtils.isEmpty(length)) {
            ret = parseDimension(length);
            if (ret == null) {
                // The border keywords thin, medium and thick map to 1, 2 and 3 scaled by
                // AppContextHolder.toPixels, and are tried only when no dimension parses.
                if("thin".equals(length)){
                    ret = AppContextHolder.toPixels(1.0F);
                } else if ("medium".equals(length)) {
                    ret = AppContextHolder.toPixels(2.0F);
                } else if ("thick".equals(length)) {
                    ret = AppContextHolder.toPixels(3.0F);
                }
            }
        }
        return ret;
    }

    public final Integer parseDimension(String size) {
        Integer ret = null;
        try {
        	if(!TextUtils.isEmpty(size)){
				// em is matched anywhere, but the last two characters are cut: 1.5em at font size
				// 16 gives 24, while 1rem leaves 1r, fails and yields null.
				if (size.length()>2&&size.indexOf("em") != -1) {
					ret = (int) (Float.valueOf(size.substring(0, size.length() - 2)) * metrics.fontSize);
				} else if(size.length()>2&&size.indexOf("px")!=-1){
					ret = (int) (Float.valueOf(size.substring(0, size.length() - 2)) * 1.0F);
				} else if(size.length()>1&&size.indexOf("%")!=-1){
					// 50% with a view width of 720 gives 360; every result is truncated toward
					// zero by the int cast.
					ret = (int) (Float.valueOf(size.substring(0, size.length() - 1)) * metrics.width/100);
				} else if(TextUtils.isDigitsOnly(size)){
					ret = (int) (Float.valueOf(size) * 1.0F);
				}
        	}
        } catch(Exception e) {
        }
        return ret;
    }
    
    final void init(String name, int depth, Attributes attributes) {
        this.tagName = name.toLowerCase();
        this.className = attributes.getValue("class");
        this.elementId = attributes.getValue("id");
        this.depth = depth;
        this.attributes = attributes;
        children.clear();
        this.blockStyle = null;
        this.inlineStyle = null;
        this.fontFamily = null;
        this.fontWeight = null;
        this.horizontalPosition = null;
        this.verticalPosition = null;
        styleCount = 0;
    }

    public final void removeStyle(Class<?> styleClass) {
        for (int i = 0; i < styleCount; ++i) {
            if (styleClass.isInstance(styles[i])) {
                // Matches are overwritten with the shared no-op style instead of being removed, so
                // styleCount and later indices stay unchanged.
                styles[i] = HtmlParser.noOpStyle;
            }
        }
    }

    /**
     * Returns the first match in insertion order, or null; the cast is unchecked but guarded by
     * isInstance.
     */
    @SuppressWarnings("unchecked")
    public final <T> T findStyle(Class<T> styleClass) {
        for (int i = 0; i < styleCount; ++i) {
            Object style = styles[i];
            if (styleClass.isInstance(style)) {
                return (T)style;
            }
        }
        return null;
    }

    public final void addStyle(CharacterStyle style) {
        if (styles == null) {
        	styles = new CharacterStyle[10];
        }
        // Grows by five slots when full: the eleventh add on a fresh state copies ten entries into
        // a 15-slot array.
        if((styles.length - styleCount) <= 0){
            CharacterStyle[] target=new CharacterStyle[styles.length+5];
            System.arraycopy(styles,0,target,0,styles.length);
            styles = target;
        }
        styles[styleCount] = style;
        ++styleCount;
    }

    public final String getClassName() {
        return className;
    }

    public final String getId() {
        return elementId;
    }

    public final String getFontFamily() {
        return fontFamily;
    }

    public final String getFontWeight() {
        return fontWeight;
    }

    public final String getTagName() {
        return tagName;
    }

    public final Attributes getAttributes() {
        return attributes;
    }
    
}
