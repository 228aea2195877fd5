/*
 * Maps each animation resource to an int id held in a public static final field, so code can name
 * an animation by field instead of by number. The 23 ids run without gaps from 0x7f040000 to
 * 0x7f040016, so no two fields share a value. All but word_new_animation come in show/hide or
 * in/out pairs.
 */
package com.quavivex.android.AIReader;

/**
 * Every field is a compile-time constant, so Java copies its value into the code that reads it. A
 * changed id only reaches those callers once they are compiled again.
 */
public final class R$anim {
    /** 淡入 **/
    public static final int fade_in=0x7f040000;
    /** 淡出 **/
    public static final int fade_out=0x7f040001;
    /** 弹回 **/
    public static final int popup_hide=0x7f040002;
    /** 弹出 **/
    public static final int popup_show=0x7f040003;
    /** 向下旋转 **/
    public static final int rotate_down=0x7f040004;
    /** 向上旋转 **/
    public static final int rotate_up=0x7f040005;
    /** 向左滑出 **/
    public static final int slide_left_hide=0x7f040006;
    /** 从左滑入 **/
    public static final int slide_left_show=0x7f040007;
    /** 向右滑出 **/
    public static final int slide_right_hide=0x7f040008;
    /** 从右滑入 **/
    public static final int slide_right_show=0x7f040009;
    /** 顶端条目进入  **/
    public static final int top_toolbar_in_anim=0x7f04000a;
    /** 顶端条目离开  **/
    public static final int top_toolbar_out_anim=0x7f04000b;
    /** 左进 **/
    public static final int umeng_fb_slide_in_from_left=0x7f04000c;
    /** 右进 **/
    public static final int umeng_fb_slide_in_from_right=0x7f04000d;
    /** 左出 **/
    public static final int umeng_fb_slide_out_from_left=0x7f04000e;
    /** 右出 **/
    public static final int umeng_fb_slide_out_from_right=0x7f04000f;
    /** 淡入 **/
    public static final int umeng_socialize_fade_in=0x7f040010;
    /** 淡出 **/
    public static final int umeng_socialize_fade_out=0x7f040011;
    /** 底部弹出动画 **/
    public static final int umeng_socialize_shareboard_animation_in=0x7f040012;
    /** 底部收起动画 **/
    public static final int umeng_socialize_shareboard_animation_out=0x7f040013;
    /**
     * Entry half of a slide from the bottom; its id directly follows the shareboard pair.
     */
    public static final int umeng_socialize_slide_in_from_bottom=0x7f040014;
    /**
     * Exit half of the pair above; word_new_animation takes the next id.
     */
    public static final int umeng_socialize_slide_out_from_bottom=0x7f040015;
    /** 词条显示效果 **/
    public static final int word_new_animation=0x7f040016;
}
