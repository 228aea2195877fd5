/*
 * Maps each layout resource name to the integer ID that Android APIs such as
 * LayoutInflater.inflate and Activity.setContentView take, so code can name a layout with a
 * constant instead of a bare number. Every value shares the upper half 0x7f03. In the standard
 * packed resource ID format that means application package 0x7f and resource type 0x03, and the
 * lower half is the entry index within that type. The names are listed in byte-wise sorted order,
 * and each ID is exactly one more than the one before it, from entry 0x0000 to 0x00ff, so the
 * table holds 256 layouts. Nothing is computed at runtime; other code only reads this table.
 */
package com.quavivex.android.AIReader;

/**
 * Each field is a constant variable: static, final, of type int and set from a literal. Java
 * therefore copies the number into every class that reads it at compile time. Changing a value
 * here without recompiling those readers leaves them holding the old number. The values must also
 * agree with the compiled resource table, or a lookup reaches a different layout or finds none.
 */
public final class R$layout {
    /**
     * The first entry takes index 0, giving 0x7f030000. "a_key_signin" sorts ahead of
     * "about_us_layout" because at the second character the underscore (0x5F) is smaller than 'b'
     * (0x62).
     */
    public static final int a_key_signin=0x7f030000;
    public static final int about_us_layout=0x7f030001;
    public static final int account_points_to_readticket=0x7f030002;
    public static final int account_readticket_recharge=0x7f030003;
    public static final int account_recharge_dialog=0x7f030004;
    public static final int activity_reader_lay=0x7f030005;
    public static final int adapter_page_over_read_point=0x7f030006;
    public static final int appwidget_handler_activity_lay=0x7f030007;
    public static final int audio_play_view=0x7f030008;
    public static final int audio_play_view_pad=0x7f030009;
    public static final int back_bs_web_view=0x7f03000a;
    public static final int bestpay_layout=0x7f03000b;
    public static final int book_city_tab_view=0x7f03000c;
    public static final int book_city_top_view=0x7f03000d;
    public static final int book_comment_detail_layout=0x7f03000e;
    public static final int book_comment_layout=0x7f03000f;
    public static final int book_comment_list_item_layout=0x7f030010;
    public static final int book_comment_list_layout=0x7f030011;
    public static final int book_comment_reply_item_layout=0x7f030012;
    public static final int book_cover_title_lay=0x7f030013;
    public static final int book_digests_view_lay=0x7f030014;
    public static final int book_label_dialog_layout=0x7f030015;
    public static final int book_mark_refresh_layout=0x7f030016;
    public static final int book_read_setting=0x7f030017;
    public static final int book_shelf_item_layout=0x7f030018;
    public static final int book_shelf_layout=0x7f030019;
    /**
     * At the fifth character '_' (0x5F) sorts below 'c' (0x63), so "book_shelf_layout" takes 0x19
     * and "bookcity_bottom_item" 0x1a, even though "bookcity" reads as a single word.
     */
    public static final int bookcity_bottom_item=0x7f03001a;
    public static final int bookdigest_color_item=0x7f03001b;
    public static final int bookshelf_action_bar=0x7f03001c;
    public static final int bookshelf_import_pop_lay=0x7f03001d;
    public static final int brightness_setting_layout=0x7f03001e;
    public static final int broadcast_advertisement_layout=0x7f03001f;
    public static final int bs_web_view=0x7f030020;
    public static final int buy_chapter_item=0x7f030021;
    public static final int buy_chapter_item_single_choice=0x7f030022;
    public static final int buy_dialog=0x7f030023;
    public static final int catalog_list_item=0x7f030024;
    public static final int catalog_list_view=0x7f030025;
    public static final int chapter_bottom_lay=0x7f030026;
    public static final int chapter_list_head_lay=0x7f030027;
    public static final int collect_item_layout=0x7f030028;
    public static final int collect_list_layout=0x7f030029;
    public static final int comm_weibo_lay=0x7f03002a;
    public static final int comment_dialog_layout=0x7f03002b;
    public static final int comment_tab_layout=0x7f03002c;
    public static final int common_activity_layout=0x7f03002d;
    /**
     * A name that is a prefix of another sorts first, so the base layout gets 0x2d and its
     * "_leyue" variant 0x2e. The same rule orders menu_header and menu_header_leyue (0x69, 0x6a)
     * and reader_catalog_item and reader_catalog_item_leyue (0x9b, 0x9c).
     */
    public static final int common_activity_layout_leyue=0x7f03002e;
    public static final int common_dialog_confirm=0x7f03002f;
    public static final int common_dialog_layout=0x7f030030;
    public static final int contact_item_fashion=0x7f030031;
    public static final int content_info_layout=0x7f030032;
    public static final int content_info_leyue=0x7f030033;
    public static final int customer_title_lay=0x7f030034;
    /**
     * dialog_add_to_download is entry 0x35, which is 53, so it is the 54th name in sorted order.
     * The dialog_ names that follow fill the run 0x35 through 0x56 without a gap, 34 IDs in all.
     */
    public static final int dialog_add_to_download=0x7f030035;
    public static final int dialog_alert_list_item=0x7f030036;
    public static final int dialog_alert_long_pager=0x7f030037;
    public static final int dialog_alert_short=0x7f030038;
    public static final int dialog_booked=0x7f030039;
    public static final int dialog_buy_content=0x7f03003a;
    public static final int dialog_buy_layout=0x7f03003b;
    public static final int dialog_common_confirm=0x7f03003c;
    public static final int dialog_common_layout=0x7f03003d;
    public static final int dialog_common_recharge_layout=0x7f03003e;
    public static final int dialog_confirmation_of_recharge_layout=0x7f03003f;
    public static final int dialog_delete_data=0x7f030040;
    public static final int dialog_delete_msg=0x7f030041;
    public static final int dialog_download_waitting=0x7f030042;
    public static final int dialog_edit_bookdigest_remarks=0x7f030043;
    public static final int dialog_edit_person_info=0x7f030044;
    public static final int dialog_forget_psw_layout=0x7f030045;
    public static final int dialog_import_ceb_frame=0x7f030046;
    public static final int dialog_loading_lay=0x7f030047;
    public static final int dialog_normal_download=0x7f030048;
    public static final int dialog_points_to_readticket_sucess=0x7f030049;
    public static final int dialog_recharge_result_layout=0x7f03004a;
    public static final int dialog_recommended_fault_tip=0x7f03004b;
    public static final int dialog_regist_layout=0x7f03004c;
    public static final int dialog_register_confirm_layout=0x7f03004d;
    public static final int dialog_register_layout=0x7f03004e;
    public static final int dialog_register_success_layout=0x7f03004f;
    public static final int dialog_save_share_img=0x7f030050;
    public static final int dialog_send_weibo=0x7f030051;
    public static final int dialog_share_select=0x7f030052;
    public static final int dialog_short_msg_select_layout=0x7f030053;
    public static final int dialog_update=0x7f030054;
    public static final int dialog_username_regist_success_layout=0x7f030055;
    public static final int dialog_waitting=0x7f030056;
    public static final int edit_comfirm_dialog=0x7f030057;
    public static final int edit_user_psw_layout=0x7f030058;
    public static final int exit_dialog_layout=0x7f030059;
    public static final int feedback_item_layout=0x7f03005a;
    public static final int feedback_layout=0x7f03005b;
    public static final int feedback_score_item=0x7f03005c;
    public static final int guide_layout=0x7f03005d;
    public static final int header=0x7f03005e;
    public static final int import_local_activity_lay=0x7f03005f;
    public static final int import_local_lv_item_lay=0x7f030060;
    public static final int indeterminate_progress_bar=0x7f030061;
    public static final int list_loading_data_layout=0x7f030062;
    public static final int load_and_retry_lay=0x7f030063;
    public static final int loading_data_lay=0x7f030064;
    public static final int login_activiyt=0x7f030065;
    public static final int login_result_lay=0x7f030066;
    public static final int main_layout=0x7f030067;
    public static final int menu_brightness_setting_layout=0x7f030068;
    public static final int menu_header=0x7f030069;
    public static final int menu_header_leyue=0x7f03006a;
    public static final int menu_item=0x7f03006b;
    public static final int menu_item_leyue=0x7f03006c;
    public static final int menu_jump_page=0x7f03006d;
    public static final int menu_jump_page_leyue=0x7f03006e;
    public static final int menu_reader_voice=0x7f03006f;
    public static final int merge_data_dialog=0x7f030070;
    public static final int monthly_detail_header_view=0x7f030071;
    public static final int monthly_payment_detail_view=0x7f030072;
    public static final int monthly_payment_item=0x7f030073;
    public static final int monthly_payment_item_deep_bg=0x7f030074;
    public static final int monthly_payment_view=0x7f030075;
    public static final int music_tone_view=0x7f030076;
    public static final int my_digest_info_layout=0x7f030077;
    public static final int my_digest_item=0x7f030078;
    public static final int my_digest_layout=0x7f030079;
    public static final int my_info_layout=0x7f03007a;
    public static final int my_message_item_layout=0x7f03007b;
    public static final int my_message_layout=0x7f03007c;
    public static final int my_month_product_item=0x7f03007d;
    public static final int my_month_product_layout=0x7f03007e;
    public static final int my_order_item=0x7f03007f;
    public static final int my_order_layout=0x7f030080;
    public static final int notification_download_lay=0x7f030081;
    public static final int notification_download_lay_a=0x7f030082;
    public static final int notification_voice_player_lay=0x7f030083;
    public static final int notify_status_bar=0x7f030084;
    public static final int online_fast_seek_bar=0x7f030085;
    public static final int open_book_anim_lay=0x7f030086;
    public static final int over_scroll_layout=0x7f030087;
    /**
     * Sorting compares whole names from the first character. page_over_read_point therefore lands
     * at 0x88, far from adapter_page_over_read_point at 0x06, although the second name only adds a
     * prefix.
     */
    public static final int page_over_read_point=0x7f030088;
    public static final int page_view=0x7f030089;
    public static final int pager_tabs=0x7f03008a;
    public static final int pdf_verify_password_lay=0x7f03008b;
    public static final int person_info_birthday_layout=0x7f03008c;
    public static final int person_info_edit_base_layout=0x7f03008d;
    public static final int person_info_sex_layout=0x7f03008e;
    public static final int personal_edit_comfirm_dialog=0x7f03008f;
    public static final int personal_info_layout=0x7f030090;
    public static final int phone_num_regist_lay=0x7f030091;
    public static final int point_manage_layout=0x7f030092;
    public static final int point_recharge_layout=0x7f030093;
    public static final int pop_item_view=0x7f030094;
    public static final int pop_share_view=0x7f030095;
    public static final int read_point_recharge_lay=0x7f030096;
    public static final int reader_background=0x7f030097;
    public static final int reader_book_help_lay=0x7f030098;
    public static final int reader_bookdigests_item=0x7f030099;
    public static final int reader_bookmark_item=0x7f03009a;
    public static final int reader_catalog_item=0x7f03009b;
    public static final int reader_catalog_item_leyue=0x7f03009c;
    public static final int reader_catalog_layout=0x7f03009d;
    public static final int reader_catalog_tab_item_lay=0x7f03009e;
    public static final int reader_layout=0x7f03009f;
    public static final int reader_loading_lay=0x7f0300a0;
    /**
     * reader_menu (0xa1) comes before its seven reader_menu_ variants (0xa2 to 0xa8) because the
     * shorter prefix sorts first. Under this sorted, gap-free numbering, a new name sorting among
     * them would move every later ID up by one. That is why readers of these constants must be
     * rebuilt together with the table.
     */
    public static final int reader_menu=0x7f0300a1;
    public static final int reader_menu_auto_settings=0x7f0300a2;
    public static final int reader_menu_font_settings=0x7f0300a3;
    public static final int reader_menu_interaction=0x7f0300a4;
    public static final int reader_menu_leyue=0x7f0300a5;
    public static final int reader_menu_more=0x7f0300a6;
    public static final int reader_menu_self_style_lay=0x7f0300a7;
    public static final int reader_menu_settings=0x7f0300a8;
    public static final int reader_pagenums_with_clock_lay=0x7f0300a9;
    public static final int reader_style_item=0x7f0300aa;
    public static final int reader_text_content_lay=0x7f0300ab;
    public static final int reader_voice_control=0x7f0300ac;
    public static final int readticket_item_in_grid=0x7f0300ad;
    public static final int recharge_point_layout=0x7f0300ae;
    public static final int recharge_sms_item=0x7f0300af;
    public static final int recharge_sms_layout=0x7f0300b0;
    public static final int recommend_book_layout=0x7f0300b1;
    public static final int recommended_related_book_view=0x7f0300b2;
    public static final int refresh_layout=0x7f0300b3;
    public static final int reply_comment_layout=0x7f0300b4;
    public static final int scoredetailwebview=0x7f0300b5;
    public static final int scroll_text_view=0x7f0300b6;
    public static final int search_layout=0x7f0300b7;
    public static final int search_pop_window=0x7f0300b8;
    public static final int share_activity_lay=0x7f0300b9;
    public static final int share_app_item=0x7f0300ba;
    public static final int share_dialog_layout=0x7f0300bb;
    public static final int share_item=0x7f0300bc;
    public static final int show_img_pop_layout=0x7f0300bd;
    /**
     * This is the application's own layout, with package byte 0x7f. It is not the platform layout
     * of the same name in android.R.layout, which carries package byte 0x01. Code reading this
     * constant gets the app's version.
     */
    public static final int simple_spinner_dropdown_item=0x7f0300be;
    public static final int sina_weibo_login_layout=0x7f0300bf;
    public static final int singleclock_lay=0x7f0300c0;
    public static final int special_share_activity_lay=0x7f0300c1;
    public static final int surfingreader_buy_dialog_layout=0x7f0300c2;
    public static final int tab_item_with_icon=0x7f0300c3;
    public static final int tab_item_with_regist=0x7f0300c4;
    public static final int thrid_party_login_layout=0x7f0300c5;
    public static final int tip_view=0x7f0300c6;
    public static final int title_spinner_drop_down_list_item=0x7f0300c7;
    public static final int toast_common_layout=0x7f0300c8;
    public static final int tool_layout=0x7f0300c9;
    public static final int top_toolbar_lay=0x7f0300ca;
    public static final int tyyd_buy_type_item=0x7f0300cb;
    /**
     * The umeng_ names run from 0xcc through 0xee, 35 IDs. They come after "tyyd_buy_type_item"
     * (0xcb) and before "update_waitting" (0xef) because at the second character 'm' sorts below
     * 'p'.
     */
    public static final int umeng_common_download_notification=0x7f0300cc;
    public static final int umeng_fb_activity_contact=0x7f0300cd;
    public static final int umeng_fb_activity_conversation=0x7f0300ce;
    public static final int umeng_fb_list_header=0x7f0300cf;
    public static final int umeng_fb_list_item=0x7f0300d0;
    public static final int umeng_fb_new_reply_alert_dialog=0x7f0300d1;
    public static final int umeng_socialize_actionbar=0x7f0300d2;
    public static final int umeng_socialize_at_item=0x7f0300d3;
    public static final int umeng_socialize_at_overlay=0x7f0300d4;
    public static final int umeng_socialize_at_view=0x7f0300d5;
    public static final int umeng_socialize_base_alert_dialog=0x7f0300d6;
    public static final int umeng_socialize_base_alert_dialog_button=0x7f0300d7;
    public static final int umeng_socialize_bind_select_dialog=0x7f0300d8;
    public static final int umeng_socialize_comment_content=0x7f0300d9;
    public static final int umeng_socialize_comment_detail=0x7f0300da;
    public static final int umeng_socialize_comment_detail_nomap=0x7f0300db;
    public static final int umeng_socialize_comment_item=0x7f0300dc;
    public static final int umeng_socialize_comment_more=0x7f0300dd;
    public static final int umeng_socialize_comment_view=0x7f0300de;
    public static final int umeng_socialize_composer_header=0x7f0300df;
    public static final int umeng_socialize_failed_load_page=0x7f0300e0;
    public static final int umeng_socialize_full_alert_dialog=0x7f0300e1;
    public static final int umeng_socialize_full_alert_dialog_item=0x7f0300e2;
    public static final int umeng_socialize_full_curtain=0x7f0300e3;
    public static final int umeng_socialize_oauth_dialog=0x7f0300e4;
    public static final int umeng_socialize_post_comment=0x7f0300e5;
    public static final int umeng_socialize_post_comment_platform=0x7f0300e6;
    public static final int umeng_socialize_post_share=0x7f0300e7;
    public static final int umeng_socialize_pull_to_refresh_header=0x7f0300e8;
    public static final int umeng_socialize_shareboard_item=0x7f0300e9;
    public static final int umeng_socialize_simple_spinner_item=0x7f0300ea;
    public static final int umeng_socialize_titile_bar=0x7f0300eb;
    public static final int umeng_socialize_titile_bar_comment=0x7f0300ec;
    public static final int umeng_socialize_ucenter=0x7f0300ed;
    public static final int umeng_socialize_ucenter_platform_item=0x7f0300ee;
    public static final int update_waitting=0x7f0300ef;
    public static final int use_sso_help_lay=0x7f0300f0;
    public static final int user_change_pwd=0x7f0300f1;
    public static final int user_info_layout=0x7f0300f2;
    /**
     * After the shared "user_info_l", 'a' sorts before 'e'. So user_info_layout takes 0xf2 and
     * user_info_leyue_layout takes 0xf3, though the second reads as a variant of the first.
     */
    public static final int user_info_leyue_layout=0x7f0300f3;
    public static final int user_leyue_login_layout=0x7f0300f4;
    public static final int user_login_layout=0x7f0300f5;
    public static final int user_name_regist_lay=0x7f0300f6;
    public static final int user_regist_layout=0x7f0300f7;
    public static final int user_tianyi_login_layout=0x7f0300f8;
    public static final int visitor_edit_user_psw_layout=0x7f0300f9;
    public static final int voice_catalog_list=0x7f0300fa;
    public static final int voice_recommend_grid=0x7f0300fb;
    public static final int weibo_login=0x7f0300fc;
    public static final int weiboaccount_manage_layout=0x7f0300fd;
    public static final int welcome_layout=0x7f0300fe;
    /**
     * The last entry is 0xff (255), so entries 0 through 255 give 256 IDs. A layout sorting after
     * this name would take 0x7f030100, which still fits in the 16-bit entry field.
     */
    public static final int wifi_transfer=0x7f0300ff;
}
