/*
 * Names each dimension resource with an int id held in a public static final field, so code can
 * refer to sizes, margins and offsets by field. The 63 ids fill 0x7f070000 to 0x7f07003e without
 * gaps or repeats, and the declaration order does not follow them.
 */
package com.quavivex.android.AIReader;

/**
 * Holds only constant fields, whose values are copied into the reading code when it compiles.
 * Callers see a moved id only after they are compiled again.
 */
public final class R$dimen {
    /** viewPager popwindow a bottom_divider_line_height**/
    public static final int a_bottom_divider_line_height=0x7f070025;
    /** viewPager popwindow a bottom_layout_height**/
    public static final int a_bottom_layout_height=0x7f07002e;
    /**  a bottom_slide_bg_height**/
    public static final int a_bottom_slide_bg_height=0x7f07002b;
    /** viewPager popwindow a bottom_slide_bg_offset**/
    public static final int a_bottom_slide_bg_offset=0x7f07002c;
    /** viewPager popwindow a bottom_slide_bg_radius**/
    public static final int a_bottom_slide_bg_radius=0x7f070029;
    /** viewPager popwindow a bottom_slide_bg_width**/
    public static final int a_bottom_slide_bg_width=0x7f07002a;
    /** a top_slide_bg_height**/
    public static final int a_top_slide_bg_height=0x7f070027;
    /** viewPager popwindow a top_slide_bg_offset**/
    public static final int a_top_slide_bg_offset=0x7f070028;
    /** viewPager popwindow a top_slide_bg_width**/
    public static final int a_top_slide_bg_width=0x7f070026;
    /** viewPager popwindow a top_text_padding**/
    public static final int a_top_text_padding=0x7f07002d;
    /**
     * alphabet_size holds 0x7f07003c, between customer_title_height and the two
     * umeng_socialize_pad_window entries that end the range.
     */
    public static final int alphabet_size=0x7f07003c;
    /** viewPager popwindow b pop_window_offset_x**/
    public static final int b_pop_window_offset_x=0x7f07002f;
    /** viewPager popwindow b pop_window_offset_y**/
    public static final int b_pop_window_offset_y=0x7f070030;
    /**
     * In each width/height pair the width has the lower id, even where the height is declared
     * first. book_info_cover_bg_width is 0x7f070031 and its height is 0x7f070032, and
     * book_info_cover, common_cover and umeng_socialize_pad_window follow the same rule.
     */
    public static final int book_info_cover_bg_height=0x7f070032;
    public static final int book_info_cover_bg_width=0x7f070031;
    public static final int book_info_cover_height=0x7f070034;
    public static final int book_info_cover_width=0x7f070033;
    /** 书籍介绍的字体大小**/
    public static final int book_intro_text_size=0x7f070035;
    public static final int book_intro_text_tag_size=0x7f070036;
    /**
     * book_shelf_checkbox_margin_bottom, at 0x7f07003a, comes one id after margin_right at
     * 0x7f070039.
     */
    public static final int book_shelf_checkbox_margin_bottom=0x7f07003a;
    /** 书架选择 偏移量**/
    public static final int book_shelf_checkbox_margin_right=0x7f070039;
    public static final int book_shelf_cover_font_size=0x7f07000d;
    /**
     * c_margin_bottom, at 0x7f070038, comes one id after c_margin_top at 0x7f070037.
     */
    public static final int c_margin_bottom=0x7f070038;
    /** C margin top**/
    public static final int c_margin_top=0x7f070037;
    /** checkbox 的大小**/
    public static final int checkbox_font=0x7f07001f;
    /**
     * The color picker entries hold center_x at 0x7f070010, center_y at 0x7f070011 and
     * center_radius at 0x7f070012. The radius is declared first but takes the last of the three
     * ids.
     */
    public static final int color_picker_dialog_center_radius=0x7f070012;
    public static final int color_picker_dialog_center_x=0x7f070010;
    public static final int color_picker_dialog_center_y=0x7f070011;
    public static final int common_content_list_item_tagAB_top=0x7f070008;
    public static final int common_content_list_item_tagC_top=0x7f070009;
    /** content_list 的 padding**/
    public static final int common_content_list_padding=0x7f07000a;
    public static final int common_cover_height=0x7f07000c;
    public static final int common_cover_width=0x7f07000b;
    public static final int content_info_margin_left=0x7f070013;
    public static final int content_info_margin_right=0x7f070014;
    public static final int customer_title_height=0x7f07003b;
    public static final int dialog_item_padding=0x7f07000e;
    /** 对话框 宽度**/
    public static final int dialog_width=0x7f07000f;
    public static final int font_book_info=0x7f070016;
    public static final int font_catalog=0x7f070024;
    public static final int font_catalog_name=0x7f07001c;
    public static final int font_common_item_in_grid=0x7f070020;
    /**
     * font_common_numN holds 0x7f070000 + N for N from 0 to 7, so these eight take the lowest ids
     * in the class. For example, font_common_num5 is 0x7f070005.
     */
    public static final int font_common_num0=0x7f070000;
    public static final int font_common_num1=0x7f070001;
    public static final int font_common_num2=0x7f070002;
    public static final int font_common_num3=0x7f070003;
    public static final int font_common_num4=0x7f070004;
    public static final int font_common_num5=0x7f070005;
    public static final int font_common_num6=0x7f070006;
    public static final int font_common_num7=0x7f070007;
    public static final int font_dialog_text=0x7f070017;
    public static final int font_dialog_text_small=0x7f070018;
    public static final int font_dialog_tip=0x7f07001a;
    public static final int font_dialog_title=0x7f070019;
    public static final int font_menu_interaction=0x7f070023;
    public static final int font_menu_setting=0x7f07001d;
    public static final int font_menu_text_size=0x7f070021;
    public static final int font_menu_title=0x7f07001e;
    public static final int font_popup_menu=0x7f07001b;
    public static final int font_system_title_bar=0x7f070015;
    public static final int font_toggle_btn_text_size=0x7f070022;
    public static final int umeng_socialize_pad_window_height=0x7f07003d;
    public static final int umeng_socialize_pad_window_width=0x7f07003e;
}
