/*
 * Static helpers for styled text: finding a span of a given type in an array, measuring one
 * character of a StyleNode into a Rect, turning CSS color strings into ARGB ints, and splitting a
 * style attribute into key-value pairs. measureChar applies the node's metric-affecting spans to
 * the TextPaint before measuring it. ASCII widths are cached in a static SparseArray keyed by text
 * size and character, while non-ASCII sizes are stored on the node itself.
 */
package com.quavivex.lereader.core.text;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.util.SparseArray;

import com.quavivex.lereader.core.text.style.InlineImageSpan;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;

public final class StyleParser {

    /**
     * Scans from the end and returns the last instance of type, or null for a null array or no
     * match.
     */
    public static <T> T findLast(Object[] spans, Class<T> type) {
        T span = null;
        if (spans != null) {
            for (int i = spans.length - 1; i >= 0; i--) {
                if (type.isInstance(spans[i])) {
                    span = type.cast(spans[i]);
                    break;
                }
            }
        }

        return span;
    }

    /**
     * Same as findLast but scans from the start, so it returns the first match.
     */
    public static <T> T findFirst(Object[] spans, Class<T> type) {
        T span = null;
        if (spans != null) {
            for (int i = 0, len = spans.length; i < len; i++) {
                if (type.isInstance(spans[i])) {
                    span = type.cast(spans[i]);
                    break;
                }
            }
        }

        return span;
    }

    /**
     * Writes the size into rect at the origin. For U+FFFC an InlineImageSpan measures itself;
     * otherwise ASCII widths come from sizeCache, and any other character is measured as one fixed
     * CJK glyph. The spans mutate textPaint, so callers should pass a paint they can change.
     */
    public static void measureChar(StyleNode node, TextPaint textPaint, int index, int layoutWidth, int layoutHeigh, Rect rect) {
        char ch = node.charAt(index);
        // ch >= 0 always holds for a char, so this is an ASCII test.
        boolean simple = ch <= 0x007f && ch >= 0;
        // Newline and paragraph separator get width 0 but still take the font-spacing height.
        boolean ignoreWidth = (ch == '\n') || (ch == '\u2029');
        // a non-ASCII character reuses the size cached on the node
        if (!simple && !ignoreWidth && node.hasSpan()) {
            rect.set(0, 0, node.getSpanStart(), node.getSpanEnd());
            return;
        }

        CharacterStyle spans[] = node.getSpans();
        InlineImageSpan imgSpan = null;
        for (CharacterStyle style : spans) {
            // For U+FFFC, metric-affecting spans are not applied; only an InlineImageSpan is
            // searched for.
            if ('\ufffc' != ch) {
                if (style instanceof MetricAffectingSpan) {
                    MetricAffectingSpan span = (MetricAffectingSpan) style;
                    span.updateMeasureState(textPaint);
                }
                continue;
            }

            if (style instanceof InlineImageSpan) {
                imgSpan = (InlineImageSpan) style;
                break;
            }
        }

        if (imgSpan != null) {
            imgSpan.measure(textPaint, node.getTextContent(), index, index + 1, layoutWidth, layoutHeigh, rect);
        } else {
            // Height is the font spacing truncated to a short.
            short height = (short) textPaint.getFontSpacing();
            float textSize = textPaint.getTextSize();
            short width = 0;

            if (!ignoreWidth)
                if (simple) {
                    // The key packs the text size and the character code: size 16 and 'A' (65)
                    // give 16 + 65000 = 65016, with any fraction of the size truncated.
                    int key = (int) (textSize + (int) ch * 1000);
                    Short tempW = sizeCache.get(key);
                    if (tempW == null) {
                        tempW = (short) textPaint.measureText(ch + "");
                        // The whole cache is dropped once it holds 10000 entries, which keeps its
                        // size bounded.
                        if (sizeCache.size() >= 10000)
                            sizeCache.clear();
                        sizeCache.put(key, tempW);
                    }
                    width = tempW;

                } else {
                    // The width of this fixed CJK glyph and the font spacing are stored on the
                    // node through setSpanRange, and the early return above reads them back.
                    width = (short) textPaint.measureText("测");
                    node.setSpanRange(width, height);
                }

            rect.set(0, 0, width, height);
        }
    }

    /**
     * Shared by every call and every node; values are widths truncated to short.
     */
    private static SparseArray<Short> sizeCache = new SparseArray<Short>();

    /**
     * Named colors looked up by the lowercased input.
     */
    private static HashMap<String, Integer> colorMap;
    static {
        colorMap = new HashMap<String, Integer>();
        colorMap.put("aqua", 0xff00ffff);
        colorMap.put("black", 0xff000000);
        colorMap.put("blue", 0xff0000ff);
        colorMap.put("fuchsia", 0xffff00ff);
        colorMap.put("green", 0xff008000);
        colorMap.put("grey", 0xff808080);
        colorMap.put("lime", 0xff00ff00);
        colorMap.put("maroon", 0xff800000);
        colorMap.put("navy", 0xff000080);
        colorMap.put("olive", 0xff808000);
        colorMap.put("purple", 0xff800080);
        colorMap.put("red", 0xffff0000);
        colorMap.put("silver", 0xffc0c0c0);
        colorMap.put("teal", 0xff008080);
        colorMap.put("white", 0xffffffff);
        colorMap.put("yellow", 0xffffff00);
        colorMap.put("transparent", 0x00000000);
    }

    /**
     * Tries a named color, then the rgb/rgba forms when the text contains "rgb", then hex. It
     * returns null for null input and for any text no form accepts; an empty string makes
     * parseHexColor throw, which is caught here and gives null.
     */
    public static Integer parseColor(String value) {
        Integer color = null;

        if (value == null) {
            return null;
        } else {
            color = colorMap.get(value.toLowerCase());
        }

        if (color == null) {
            // try to parse RGB hex color string, which is like "#ffffff" or
            // "#fff"

            if (value.indexOf("rgb") != -1) {
                try {
                    // support input like this:
                    // rgb(255,255,255)
                    // rgb(50%,50%,50%)
                    // rgba(255,255,255,0.2)
                    // rgba(50%,50%,50%,0.6)
                    // rgba(255,0,0,0.4)

                    int firstBracket = value.indexOf("(") + 1;
                    int lastBracket = value.indexOf(")");

                    String[] colorSet = null;

                    if (firstBracket >= 0 && firstBracket <= lastBracket && lastBracket <= value.length()) {
                        colorSet = value.substring(firstBracket, lastBracket).split(",");
                    }

                    if (colorSet != null) {
                        if (colorSet.length == 3) {
                            color = Color.rgb(parseColorComponent(colorSet[0]), parseColorComponent(colorSet[1]), parseColorComponent(colorSet[2]));
                        } else if (colorSet.length == 4) {
                            String alphaStr = colorSet[3];
                            // A leading dot gets a zero, so ".5" becomes "0.5" and alpha is
                            // (int)(255 * 0.5) = 127.
                            if (!TextUtils.isEmpty(alphaStr) && (alphaStr.charAt(0) == '.')) {
                                alphaStr = "0" + alphaStr;
                            }

                            float alpha = Float.valueOf(alphaStr);

                            color = Color.argb((int) (255 * alpha), parseColorComponent(colorSet[0]), parseColorComponent(colorSet[1]), parseColorComponent(colorSet[2]));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The rgb path returns here and never falls through to the hex parse.
                return color;
            }

            try {
                color = parseHexColor(value);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return color;
    }

    private static int parseColorComponent(String component) {
        int result = 0;

        // "50%" gives (int)(255 * 50 / 100) = 127; anything else is parsed as a plain integer, and
        // neither result is clamped here.
        if (component.length() > 1 && component.indexOf("%") != -1) {
            float value = Float.valueOf(component.substring(0, component.length() - 1));
            result = (int) (255 * value / 100);
        } else {
            result = Integer.valueOf(component);
        }

        return result;
    }

    public static int parseColorOrZero(String value) {
        // Unparseable input gives 0, the same value as "transparent".
        Integer color = parseColor(value);
        return color != null ? color : 0;
    }

    private static final Integer parseHexColor(CharSequence colorString) {
        StringBuffer colorBuf = new StringBuffer(colorString.toString());
        // Expands "#abc" to "#aabbcc"; inserting from the right keeps the earlier indexes valid.
        // The string must not be empty, or charAt(0) throws.
        if (('#' == colorBuf.charAt(0)) && (colorBuf.length() == 4)) {
            colorBuf.insert(3, colorBuf.charAt(3));
            colorBuf.insert(2, colorBuf.charAt(2));
            colorBuf.insert(1, colorBuf.charAt(1));
        }
        try {
            return Color.parseColor(colorBuf.toString());
        } catch (IllegalArgumentException iae) {
            return null;
        }
    }

    /**
     * Splits the <code>style</code> attribute into key-value pairs.
     */
    public static ArrayList<String[]> parseStyleAttribute(Attributes attr) {
        // Reads the unnamespaced style attribute and returns null when attr is null or the value
        // is missing or empty. "color: red; font-size:12px" gives ["color","red"] and
        // ["font-size","12px"].
        ArrayList<String[]> list = null;
        String style = null;
        if (attr != null && !android.text.TextUtils.isEmpty(style = attr.getValue("", "style"))) {
            list = new ArrayList<String[]>();

            // No token can be longer than the whole attribute, so this buffer never overflows.
            char[] buf = new char[style.length()];
            /* pair contains the key-value pair, index 0 denotes key, while index 1 denotes value. */
            String[] pair = null;

            boolean skip = false, type = false;

            int len = 0;
            for (int i = 0; i < style.length(); i++) {
                if (pair == null)
                    pair = new String[2];

                char c = style.charAt(i);

                // Only printable ASCII and space are kept; tabs and non-ASCII characters are
                // dropped.
                if (c >= 0x0021 && c <= 0x007e || c == 0x0020) {
                    if (c == ';') {
                        pair[1] = new String(buf, 0, len);
                        list.add(pair);
                        pair = null;
                        skip = false;
                        len = 0;
                    } else if (c == ':') {
                        pair[0] = new String(buf, 0, len);
                        skip = false;
                        len = 0;
                    } else if (c == 0x0020) {
                        // Spaces are only noted here. A later character adds one space if text is
                        // already buffered and it lies outside parentheses, so leading and
                        // trailing spaces vanish and "rgb(1, 2, 3)" becomes "rgb(1,2,3)".
                        skip = true;
                    } else {
                        if (skip) {
                            skip = false;

                            if (len > 0 && !type) {
                                buf[len++] = 0x0020;
                            }
                        }

                        buf[len++] = c;

                        if (c == '(') {
                            type = true;
                        }
                        if (c == ')') {
                            type = false;
                        }
                    }
                }
            }

            // A final value without ';' is still stored. Trailing spaces after the last ';' add a
            // pair whose key and value are both null, and a value with no ':' has a null key.
            if (len > 0) {
                pair[1] = new String(buf, 0, len);
            }

            if (pair != null) {
                list.add(pair);
            }
        }

        return list;
    }

};
