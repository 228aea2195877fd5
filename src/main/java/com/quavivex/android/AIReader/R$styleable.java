/*
 * Holds attribute-ID arrays for three custom views plus index constants into them. Each index
 * names one attribute's position, so DotProgressBar_dotRadius = 2 selects 0x7f010005 from
 * DotProgressBar.
 */
package com.quavivex.android.AIReader;

public final class R$styleable {
    public static final int DotProgressBar_dotRadius = 2;
    public static final int DotProgressBar_focusColor = 1;
    public static final int DotProgressBar_normalColor = 0;
    public static final int LabelView_text = 0;
    public static final int LabelView_textColor = 1;
    public static final int LabelView_textSize = 2;
    public static final int[] DotProgressBar = {
        0x7f010003, 0x7f010004, 0x7f010005
    };
    public static final int[] LabelView = {
        0x7f010000, 0x7f010001, 0x7f010002
    };
    /**
     * Likewise, PullActivateLayout_toolViewId = 1 picks 0x7f010007.
     */
    public static final int PullActivateLayout_actionViewId = 0;
    public static final int PullActivateLayout_toolViewId = 1;
    public static final int[] PullActivateLayout = {
        0x7f010006, 0x7f010007
    };
}
