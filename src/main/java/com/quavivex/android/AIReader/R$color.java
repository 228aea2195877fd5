/*
 * Assigns an int id to each color resource through a public static final field, so code can name a
 * color by field. Each value is a resource id, not a color: color_E6FFFFFF holds 0x7f06003e, and
 * the color itself lives in the resource that the id refers to. The 98 ids cover 0x7f060000 to
 * 0x7f060061 with no gaps or repeats, in an order unlike the declaration order.
 */
package com.quavivex.android.AIReader;

/**
 * Holds only constant fields, so their values are copied into the reading code when it compiles.
 * Changing an id needs those callers compiled again.
 */
public final class R$color {
    public static final int audio_player_bg=0x7f06002a;
    /** 基础黑**/
    public static final int black=0x7f06001f;
    public static final int blue=0x7f06000c;
    public static final int book_item_author=0x7f060014;
    public static final int book_item_name=0x7f060013;
    public static final int book_mark_refresh_bg=0x7f06004a;
    /** 书城的书籍价格 颜色**/
    public static final int book_price_color=0x7f060025;
    public static final int book_tab_color_list=0x7f06005d;
    public static final int brown=0x7f060015;
    public static final int btn_normal_color=0x7f06005e;
    /** 目录界面的背景**/
    public static final int catalog_bg=0x7f06002e;
    /** 目录界面当前显示的颜色**/
    public static final int catalog_current=0x7f06002f;
    public static final int catalog_item_selected=0x7f060029;
    public static final int catalog_item_title_checkable_bg=0x7f06005f;
    /**
     * color_C9D8BB, color_E6FFFFFF and color_FBF5F7 hold 0x7f06003f, 0x7f06003e and 0x7f06003d, so
     * their ids run opposite to the order they are declared in.
     */
    public static final int color_C9D8BB=0x7f06003f;
    public static final int color_E6FFFFFF=0x7f06003e;
    public static final int color_FBF5F7=0x7f06003d;
    /**
     * color_a7c988 and color_e48f56 do not sit beside the other color_ fields in id order. They
     * hold 0x7f06004b and 0x7f06004d, with point_manager_text_normal_color between them.
     */
    public static final int color_a7c988=0x7f06004b;
    public static final int color_e48f56=0x7f06004d;
    /**
     * common_1 to common_12 hold the lowest ids, with common_n at 0x7f060000 + (n - 1). So
     * common_10 is 0x7f060009, even though string order lists it right after common_1.
     */
    public static final int common_1=0x7f060000;
    public static final int common_10=0x7f060009;
    public static final int common_11=0x7f06000a;
    public static final int common_12=0x7f06000b;
    public static final int common_2=0x7f060001;
    public static final int common_3=0x7f060002;
    public static final int common_4=0x7f060003;
    public static final int common_5=0x7f060004;
    public static final int common_6=0x7f060005;
    public static final int common_7=0x7f060006;
    public static final int common_8=0x7f060007;
    public static final int common_9=0x7f060008;
    /**
     * The numbers in names such as common_black_6 play no part in their ids. These ten fields span
     * 0x7f060032 to 0x7f06003b.
     */
    public static final int common_black_6=0x7f060038;
    public static final int common_blue_4=0x7f060032;
    public static final int common_brown_1=0x7f060039;
    public static final int common_click_text=0x7f060060;
    public static final int common_grad_7=0x7f060036;
    public static final int common_green=0x7f06003b;
    public static final int common_light_black_5=0x7f06003a;
    public static final int common_light_yellow=0x7f060034;
    public static final int common_pink_8=0x7f060037;
    public static final int common_white_2=0x7f060035;
    public static final int common_yellow_3=0x7f060033;
    public static final int dark_gray=0x7f060017;
    public static final int dialog_bg=0x7f06001b;
    public static final int dialog_bg_blue=0x7f06001e;
    public static final int dialog_bg_gold=0x7f06001d;
    /** 对话框 文字**/
    public static final int dialog_content=0x7f060027;
    /** 对话框 标题**/
    public static final int dialog_title=0x7f060026;
    public static final int fresh_blue=0x7f06000d;
    public static final int golden_yellow=0x7f060018;
    public static final int gray=0x7f060016;
    public static final int light_blue=0x7f060019;
    /**
     * lv_item_bg_color_1 and lv_item_bg_color_2 hold 0x7f060048 and 0x7f060049, directly after the
     * search keyword colors.
     */
    public static final int lv_item_bg_color_1=0x7f060048;
    public static final int lv_item_bg_color_2=0x7f060049;
    public static final int menu_btn_text_selected=0x7f06002c;
    public static final int menu_btn_text_unselected=0x7f06002d;
    public static final int music_score_divider_line_color=0x7f06003c;
    public static final int personal_blue_text_color=0x7f060031;
    public static final int personal_text_color=0x7f060030;
    public static final int point_manager_text_normal_color=0x7f06004c;
    public static final int red=0x7f06000e;
    public static final int regist_btn_hint_color=0x7f06002b;
    public static final int search_focused=0x7f060024;
    /**
     * The eight search_key_word_color_n fields run in step with n, with the id at 0x7f06003f + n.
     * That gives 0x7f060040 for n=1 and 0x7f060047 for n=8.
     */
    public static final int search_key_word_color_1=0x7f060040;
    public static final int search_key_word_color_2=0x7f060041;
    public static final int search_key_word_color_3=0x7f060042;
    public static final int search_key_word_color_4=0x7f060043;
    public static final int search_key_word_color_5=0x7f060044;
    public static final int search_key_word_color_6=0x7f060045;
    public static final int search_key_word_color_7=0x7f060046;
    public static final int search_key_word_color_8=0x7f060047;
    public static final int search_normal=0x7f060022;
    public static final int search_pressed=0x7f060023;
    public static final int toast_bg=0x7f06001c;
    public static final int tone_text_color=0x7f060061;
    public static final int translucent_background=0x7f060011;
    public static final int transparent=0x7f06000f;
    public static final int transparent_background=0x7f060012;
    public static final int transparent_black=0x7f060010;
    /**
     * The pressed id, 0x7f06004e, comes one before the normal id, 0x7f06004f, which is the reverse
     * of the order these two are declared in.
     */
    public static final int umeng_fb_color_btn_normal=0x7f06004f;
    public static final int umeng_fb_color_btn_pressed=0x7f06004e;
    public static final int umeng_socialize_color_group=0x7f060051;
    public static final int umeng_socialize_comments_bg=0x7f060050;
    /** 分割线**/
    public static final int umeng_socialize_divider=0x7f060054;
    public static final int umeng_socialize_edit_bg=0x7f06005b;
    public static final int umeng_socialize_grid_divider_line=0x7f06005c;
    public static final int umeng_socialize_list_item_bgcolor=0x7f060053;
    public static final int umeng_socialize_list_item_textcolor=0x7f060052;
    public static final int umeng_socialize_text_friends_list=0x7f060057;
    public static final int umeng_socialize_text_share_content=0x7f060058;
    /** 时间**/
    public static final int umeng_socialize_text_time=0x7f060055;
    public static final int umeng_socialize_text_title=0x7f060056;
    public static final int umeng_socialize_text_ucenter=0x7f06005a;
    public static final int umeng_socialize_ucenter_bg=0x7f060059;
    public static final int voice_text_color=0x7f060028;
    public static final int white=0x7f06001a;
    public static final int window_bg=0x7f060021;
    /**
     * yellow, at 0x7f060020, sits one id after black at 0x7f06001f.
     */
    public static final int yellow=0x7f060020;
}
