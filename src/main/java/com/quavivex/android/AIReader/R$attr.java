package com.quavivex.android.AIReader;

/**
 * Attribute IDs use type byte 0x01. text, textColor and textSize hold the lowest entries, 0 to 2,
 * even though they are declared last.
 */
public final class R$attr {

    /**
     * ViewPagerIndicator 正常情况下name_indicator_dot 的颜色
     */
    public static final int normalColor=0x7f010003;
    /**
     * ViewPagerIndicator 选中状态下name_indicator_dot 的颜色
     */
    public static final int focusColor=0x7f010004;
    /**
     * ViewPagerIndicator name_indicator_dot 的半径
     */
    public static final int dotRadius=0x7f010005;
    /**
     * actionbar的中间View id
     */
    public static final int actionViewId=0x7f010006;
    /**
     * 底部菜单中ToolView 的 id
     */
    public static final int toolViewId=0x7f010007;
    public static final int text=0x7f010000;
    public static final int textColor=0x7f010001;
    public static final int textSize=0x7f010002;

}
