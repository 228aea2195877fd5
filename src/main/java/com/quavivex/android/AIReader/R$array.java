/*
 * Gives each array resource an int id as a public static final field, so code can name an array by
 * field rather than by number. The 73 ids fill 0x7f050000 to 0x7f050048 with no gaps or repeats.
 * Fields are declared in a different order from their ids, so a field's place in the list says
 * nothing about its value.
 */
package com.quavivex.android.AIReader;

/**
 * Holds only constant fields, so their values are copied into the code that reads them when that
 * code compiles. Readers see a changed id only after they are compiled again.
 */
public final class R$array {
    public static final int anim_type=0x7f05000f;
    /**
     * auto_LR_delayed and auto_LR_delayed_str hold neighbouring ids, 0x7f050011 and 0x7f050012,
     * right after auto_delayed at 0x7f050010.
     */
    public static final int auto_LR_delayed=0x7f050011;
    public static final int auto_LR_delayed_str=0x7f050012;
    public static final int auto_delayed=0x7f050010;
    public static final int book_digests_menu_one=0x7f05001a;
    public static final int book_digests_menu_two=0x7f05001b;
    public static final int book_shelf_title_column=0x7f05003f;
    public static final int books_catalog_type=0x7f050004;
    public static final int bookshelf_op1=0x7f050041;
    public static final int bookshelf_op2=0x7f050042;
    /** 内置书数据 **/
    public static final int built_in_books=0x7f050046;
    public static final int content_type=0x7f050017;
    public static final int font_size=0x7f050005;
    public static final int font_spacing=0x7f050006;
    public static final int gift_blessing_arr_str=0x7f05001c;
    /**
     * The 33 grade_rule_n_m fields, with n from 0 to 10 and m from 0 to 2, take consecutive ids
     * ordered by n and then m. So grade_rule_n_m equals 0x7f05001e + 3*n + m; for n=4 and m=1 that
     * gives 0x1e + 12 + 1 = 0x2b, which matches grade_rule_4_1.
     */
    public static final int grade_rule_0_0=0x7f05001e;
    public static final int grade_rule_0_1=0x7f05001f;
    public static final int grade_rule_0_2=0x7f050020;
    /**
     * Group 10 is declared straight after group 0, yet it holds the highest grade ids, 0x7f05003c
     * to 0x7f05003e. By the formula above, its first id is 0x1e + 30 = 0x3c.
     */
    public static final int grade_rule_10_0=0x7f05003c;
    public static final int grade_rule_10_1=0x7f05003d;
    public static final int grade_rule_10_2=0x7f05003e;
    public static final int grade_rule_1_0=0x7f050021;
    public static final int grade_rule_1_1=0x7f050022;
    public static final int grade_rule_1_2=0x7f050023;
    public static final int grade_rule_2_0=0x7f050024;
    public static final int grade_rule_2_1=0x7f050025;
    public static final int grade_rule_2_2=0x7f050026;
    public static final int grade_rule_3_0=0x7f050027;
    public static final int grade_rule_3_1=0x7f050028;
    public static final int grade_rule_3_2=0x7f050029;
    public static final int grade_rule_4_0=0x7f05002a;
    public static final int grade_rule_4_1=0x7f05002b;
    public static final int grade_rule_4_2=0x7f05002c;
    public static final int grade_rule_5_0=0x7f05002d;
    public static final int grade_rule_5_1=0x7f05002e;
    public static final int grade_rule_5_2=0x7f05002f;
    public static final int grade_rule_6_0=0x7f050030;
    public static final int grade_rule_6_1=0x7f050031;
    public static final int grade_rule_6_2=0x7f050032;
    public static final int grade_rule_7_0=0x7f050033;
    public static final int grade_rule_7_1=0x7f050034;
    public static final int grade_rule_7_2=0x7f050035;
    public static final int grade_rule_8_0=0x7f050036;
    public static final int grade_rule_8_1=0x7f050037;
    public static final int grade_rule_8_2=0x7f050038;
    public static final int grade_rule_9_0=0x7f050039;
    public static final int grade_rule_9_1=0x7f05003a;
    public static final int grade_rule_9_2=0x7f05003b;
    public static final int keyword_type=0x7f050015;
    public static final int language=0x7f05000d;
    public static final int loading_view=0x7f05000c;
    public static final int main_more_type=0x7f050043;
    public static final int pay_mode_view=0x7f05000b;
    public static final int ranking_hot=0x7f050009;
    public static final int ranking_type=0x7f050008;
    /** reader_theme **/
    public static final int read_theme=0x7f050002;
    public static final int read_turn_page_type=0x7f050003;
    public static final int recommended_items=0x7f050018;
    public static final int recommended_soft_items=0x7f050019;
    public static final int scroll_partten=0x7f050000;
    public static final int scroll_time=0x7f050001;
    public static final int search_type=0x7f050016;
    public static final int sex=0x7f050014;
    /**
     * share_board_item_img and share_board_item_text sit at adjacent ids, 0x7f050044 and
     * 0x7f050045.
     */
    public static final int share_board_item_img=0x7f050044;
    public static final int share_board_item_text=0x7f050045;
    public static final int timed_type=0x7f050013;
    public static final int themes=0x7f05000a;
    /**
     * type holds 0x7f050048, the highest id in the class.
     */
    public static final int type=0x7f050048;
    public static final int view_pager_pic=0x7f050047;
    public static final int voice_back=0x7f05000e;
    public static final int voice_bit_rate_tip=0x7f050040;
    public static final int word_spacing=0x7f050007;
    public static final int wisdom_arr_str=0x7f05001d;
}
