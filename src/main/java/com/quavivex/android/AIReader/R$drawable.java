/*
 * Maps each drawable name to a fixed int ID held as a public static final constant, so other code
 * can name a drawable rather than write a raw number. The class has no methods and no mutable
 * state. Each field is a compile-time constant, so javac copies its value into every class that
 * reads it instead of loading this class at run time. The 680 values climb by exactly one per
 * declaration, from 2130837504 on the first line to 2130838183 on the last, with no gaps and no
 * repeats.
 */
package com.quavivex.android.AIReader;

/**
 * Being final, the class cannot be extended, so no subclass can add or shadow IDs under this type.
 * It declares no constructor, so Java supplies a public no-argument one. An instance would still
 * carry nothing, because every field is static. Callers reach the IDs through the class name
 * alone.
 */
public final class R$drawable {
    /**
     * The base of the whole run is 2130837504, which is 0x7F020000 in hex. Every later entry
     * equals this base plus its position in the list. For example, ic_launcher is 202 entries
     * further down, so 2130837504 + 202 gives 2130837706, the value written there. Because no two
     * fields share a value, any set of these constants can serve as distinct case labels in one
     * switch. Since the values are inlined into callers, a class compiled against an older copy of
     * this table keeps its old numbers until it is recompiled.
     */
    public static final int about_logo = 2130837504;
    public static final int about_us = 2130837505;
    public static final int account_qq_icon = 2130837506;
    public static final int account_renren_icon = 2130837507;
    public static final int account_sina_weibo_icon = 2130837508;
    public static final int account_tecent_icon = 2130837509;
    public static final int alipay_info = 2130837510;
    public static final int arrow_left_account = 2130837511;
    public static final int arrow_left_img = 2130837512;
    public static final int arrow_right_img = 2130837513;
    /**
     * The audio_ entries are not one contiguous run. audio_end is 2130837514 and audio_pause is
     * 2130837515, but audio_player_more_but_text_color takes 2130837516, which pushes audio_start
     * to 2130837517. Code that steps from audio_pause to audio_start by adding one would land on
     * the text-color entry instead.
     */
    public static final int audio_end = 2130837514;
    public static final int audio_pause = 2130837515;
    public static final int audio_player_more_but_text_color = 2130837516;
    public static final int audio_start = 2130837517;
    public static final int back_btn = 2130837518;
    public static final int base_action_butttom_background = 2130837519;
    /**
     * The battery_level_ series is ordered by name as text, not by number, so battery_level_10
     * (2130837522) sits between battery_level_1 (2130837521) and battery_level_2 (2130837523). A
     * lookup that computes level n as battery_level_1 + (n - 1) breaks for every level from 2 up.
     * For n = 2 it gives 2130837522, which is battery_level_10, and for n = 9 it gives 2130837529,
     * which is battery_level_8. Map levels to these names explicitly instead.
     */
    public static final int battery = 2130837520;
    public static final int battery_level_1 = 2130837521;
    public static final int battery_level_10 = 2130837522;
    public static final int battery_level_2 = 2130837523;
    public static final int battery_level_3 = 2130837524;
    public static final int battery_level_4 = 2130837525;
    public static final int battery_level_5 = 2130837526;
    public static final int battery_level_6 = 2130837527;
    public static final int battery_level_7 = 2130837528;
    public static final int battery_level_8 = 2130837529;
    public static final int battery_level_9 = 2130837530;
    public static final int bc_exit_normal = 2130837531;
    public static final int bc_exit_pressed = 2130837532;
    /**
     * big_bright_star and big_dark_star are neighbours, at 2130837533 and 2130837534. The smaller
     * pair is not: small_bright_star is 2130837964, while samll_dark_star is 2130837942, 22 lower.
     * Code that pairs a bright ID with a dark ID by a fixed offset works for the big_ names but
     * not for these two.
     */
    public static final int big_bright_star = 2130837533;
    public static final int big_dark_star = 2130837534;
    public static final int big_rating_bar = 2130837535;
    public static final int body_bg = 2130837536;
    public static final int book_bg_selected = 2130837537;
    public static final int book_city_bg = 2130837538;
    public static final int book_cover_layer_bg = 2130837539;
    public static final int book_default = 2130837540;
    public static final int book_des_arrow = 2130837541;
    public static final int book_info_help_bg = 2130837542;
    public static final int book_item_frame_bg = 2130837543;
    public static final int book_mark_sign = 2130837544;
    public static final int book_mark_unsign = 2130837545;
    public static final int book_marks_cursor = 2130837546;
    public static final int book_second_cover = 2130837547;
    public static final int book_shelf_item_bg = 2130837548;
    public static final int bookdigest_edit = 2130837549;
    public static final int bookdigest_msg_bg = 2130837550;
    public static final int bookdigest_share = 2130837551;
    public static final int bookinfo_catalog_normal = 2130837552;
    public static final int bookinfo_collect_normal = 2130837553;
    public static final int bookinfo_collected = 2130837554;
    public static final int bookmark_delete_icon = 2130837555;
    public static final int bookmark_icon = 2130837556;
    /**
     * Each border_ position (bottom, middle, single, top) has three consecutive IDs in the order
     * _bg, _normal_bg, _pressed_bg. For example, border_middle_bg is 2130837560,
     * border_middle_normal_bg is 2130837561 and border_middle_pressed_bg is 2130837562. The groups
     * follow one another in steps of three, from bottom at 2130837557 to top at 2130837566.
     * Relying on that spacing ties callers to this exact list.
     */
    public static final int border_bottom_bg = 2130837557;
    public static final int border_bottom_normal_bg = 2130837558;
    public static final int border_bottom_pressed_bg = 2130837559;
    public static final int border_middle_bg = 2130837560;
    public static final int border_middle_normal_bg = 2130837561;
    public static final int border_middle_pressed_bg = 2130837562;
    public static final int border_single_bg = 2130837563;
    public static final int border_single_normal_bg = 2130837564;
    public static final int border_single_pressed_bg = 2130837565;
    public static final int border_top_bg = 2130837566;
    public static final int border_top_normal_bg = 2130837567;
    public static final int border_top_pressed_bg = 2130837568;
    public static final int bottom_bar_bg = 2130837569;
    public static final int bottom_bar_slide_bg = 2130837570;
    public static final int broadcast_bg = 2130837571;
    public static final int broadcast_icon = 2130837572;
    /**
     * The btn_blue_, btn_orange_, btn_white_ and btn_yellow_ names each form a triple of _bg,
     * _normal and _pressed in consecutive IDs: blue runs 2130837573 to 2130837575 and orange runs
     * 2130837601 to 2130837603. White (2130837614 to 2130837616) and yellow (2130837617 to
     * 2130837619) touch, so btn_white_pressed + 1 is btn_yellow_bg rather than another white
     * entry.
     */
    public static final int btn_blue_bg = 2130837573;
    public static final int btn_blue_normal = 2130837574;
    public static final int btn_blue_pressed = 2130837575;
    public static final int btn_book_info_common_bg = 2130837576;
    public static final int btn_book_info_common_bg_press = 2130837577;
    public static final int btn_book_info_common_bg_unpress = 2130837578;
    public static final int btn_book_info_stress_bg_press = 2130837579;
    public static final int btn_book_info_stress_bg_unpress = 2130837580;
    public static final int btn_book_search = 2130837581;
    /**
     * The btn_check_ run holds six IDs from 2130837582 to 2130837587. It is uneven: there is an
     * _off_disable form at 2130837584 but no matching _on_disable. So the _on entries (2130837586,
     * 2130837587) are not at the same offsets from btn_check as the _off entries.
     */
    public static final int btn_check = 2130837582;
    public static final int btn_check_off = 2130837583;
    public static final int btn_check_off_disable = 2130837584;
    public static final int btn_check_off_focused = 2130837585;
    public static final int btn_check_on = 2130837586;
    public static final int btn_check_on_focused = 2130837587;
    /**
     * btn_ctm_radio is 2130837588. Its six variants follow with _off forms first (2130837589 to
     * 2130837591) and _on forms after (2130837592 to 2130837594). Each _on form is therefore three
     * above its _off counterpart; for example, _off_pressed is 2130837590 and _on_pressed is
     * 2130837593.
     */
    public static final int btn_ctm_radio = 2130837588;
    public static final int btn_ctm_radio_off = 2130837589;
    public static final int btn_ctm_radio_off_pressed = 2130837590;
    public static final int btn_ctm_radio_off_selected = 2130837591;
    public static final int btn_ctm_radio_on = 2130837592;
    public static final int btn_ctm_radio_on_pressed = 2130837593;
    public static final int btn_ctm_radio_on_selected = 2130837594;
    public static final int btn_del_bg = 2130837595;
    public static final int btn_exit = 2130837596;
    public static final int btn_normal_bg = 2130837597;
    public static final int btn_normal_bg_disabled = 2130837598;
    public static final int btn_normal_bg_pressed = 2130837599;
    public static final int btn_normal_bg_unpressed = 2130837600;
    public static final int btn_orange_bg = 2130837601;
    public static final int btn_orange_normal = 2130837602;
    public static final int btn_orange_pressed = 2130837603;
    public static final int btn_radio_feedback = 2130837604;
    public static final int btn_radio_feedback_checked = 2130837605;
    public static final int btn_radio_feedback_unchecked = 2130837606;
    public static final int btn_radio_label_background = 2130837607;
    public static final int btn_regist_bg = 2130837608;
    public static final int btn_regist_press = 2130837609;
    public static final int btn_regist_unpress = 2130837610;
    public static final int btn_toggle_bg = 2130837611;
    public static final int btn_toggle_off = 2130837612;
    public static final int btn_toggle_on = 2130837613;
    public static final int btn_white_bg = 2130837614;
    public static final int btn_white_normal = 2130837615;
    public static final int btn_white_pressed = 2130837616;
    public static final int btn_yellow_bg = 2130837617;
    public static final int btn_yellow_normal = 2130837618;
    public static final int btn_yellow_pressed = 2130837619;
    /**
     * The twelve but_corners_ IDs run from 2130837620 to 2130837631 in four triples: plain,
     * bottom, middle and top. In each triple the state-free name comes first, then _pressed, then
     * _unpressed, so _unpressed is always one above _pressed. For example,
     * but_corners_top_bg_pressed is 2130837630 and but_corners_top_bg_unpressed is 2130837631.
     */
    public static final int but_corners_bg = 2130837620;
    public static final int but_corners_bg_pressed = 2130837621;
    public static final int but_corners_bg_unpressed = 2130837622;
    public static final int but_corners_bottom_bg = 2130837623;
    public static final int but_corners_bottom_bg_pressed = 2130837624;
    public static final int but_corners_bottom_bg_unpressed = 2130837625;
    public static final int but_corners_middle_bg = 2130837626;
    public static final int but_corners_middle_bg_pressed = 2130837627;
    public static final int but_corners_middle_bg_unpressed = 2130837628;
    public static final int but_corners_top_bg = 2130837629;
    public static final int but_corners_top_bg_pressed = 2130837630;
    public static final int but_corners_top_bg_unpressed = 2130837631;
    /**
     * button_bookdigests_bg_pressed (2130837634) and button_bookdigests_bg_pressedd (2130837635)
     * are separate constants with separate values. The compiler accepts either name, so a caller
     * must use the exact one it means. Switching between them changes which drawable ID is passed
     * on.
     */
    public static final int button_bookdigests_bg = 2130837632;
    public static final int button_bookdigests_bg_disabled = 2130837633;
    public static final int button_bookdigests_bg_pressed = 2130837634;
    public static final int button_bookdigests_bg_pressedd = 2130837635;
    public static final int button_bookdigests_two_bg = 2130837636;
    public static final int button_testtest = 2130837637;
    public static final int can_back_btn = 2130837638;
    public static final int can_back_line = 2130837639;
    public static final int catalog_divider = 2130837640;
    public static final int catalog_title_underline = 2130837641;
    public static final int checkbox_pressed = 2130837642;
    public static final int checkbox_unpress = 2130837643;
    public static final int city_bottom_slide_top_shape = 2130837644;
    public static final int city_top_slide_bottom_shape = 2130837645;
    public static final int comment_icon = 2130837646;
    public static final int comment_tag_bg = 2130837647;
    public static final int comment_tag_normal = 2130837648;
    public static final int comment_tag_pressed = 2130837649;
    public static final int common_bg = 2130837650;
    public static final int common_checkbox_bg = 2130837651;
    public static final int common_edit_bg = 2130837652;
    public static final int content_bg = 2130837653;
    public static final int content_info_detail_bg = 2130837654;
    public static final int content_title_bg = 2130837655;
    public static final int cursor = 2130837656;
    public static final int default_music = 2130837657;
    public static final int dialog_bg = 2130837658;
    public static final int dialog_bg_blue = 2130837659;
    public static final int dialog_bg_gold = 2130837660;
    public static final int dialog_common_bg = 2130837661;
    public static final int dialog_loading_bg = 2130837662;
    public static final int dialog_no_padding_bg = 2130837663;
    public static final int dialog_recharge_bg = 2130837664;
    public static final int dialog_recharge_title__bg = 2130837665;
    public static final int dialog_weibo_bg = 2130837666;
    public static final int discount_bg = 2130837667;
    public static final int divider = 2130837668;
    public static final int divider_horizontal_line = 2130837669;
    public static final int divider_vertical_line = 2130837670;
    /**
     * download_pause (2130837671) and download_start (2130837675) are four apart, because the
     * three download_progress_ entries fall between them in name order. Toggling between the two
     * by adding or subtracting one would pick up a progress entry instead.
     */
    public static final int download_pause = 2130837671;
    public static final int download_progress_bg = 2130837672;
    public static final int download_progress_fg = 2130837673;
    public static final int download_progress_horizontal_full = 2130837674;
    public static final int download_start = 2130837675;
    public static final int e_mail = 2130837676;
    public static final int edit_text = 2130837677;
    public static final int fast_scroller = 2130837678;
    public static final int feedback = 2130837679;
    public static final int feedback_img_selector = 2130837680;
    public static final int feedback_left_bg_normal = 2130837681;
    public static final int feedback_pic_normal = 2130837682;
    public static final int feedback_pic_press = 2130837683;
    public static final int feedback_right_bg_normal = 2130837684;
    public static final int first_item_bg = 2130837685;
    public static final int font_size_add_bg = 2130837686;
    public static final int font_size_redu_bg = 2130837687;
    public static final int foot_bar_bg = 2130837688;
    /**
     * guide_dot_choosed is 2130837689 and guide_dot_unchoosed is 2130837690. The five guide_pic
     * entries follow at 2130837691 to 2130837695, so guide_pic of index i equals 2130837690 + i
     * for i from 1 to 5. An index of 0 under that formula yields guide_dot_unchoosed, and 6 yields
     * head_bar_bg. Any pager that computes IDs this way must keep i within 1 to 5.
     */
    public static final int guide_dot_choosed = 2130837689;
    public static final int guide_dot_unchoosed = 2130837690;
    public static final int guide_pic1 = 2130837691;
    public static final int guide_pic2 = 2130837692;
    public static final int guide_pic3 = 2130837693;
    public static final int guide_pic4 = 2130837694;
    public static final int guide_pic5 = 2130837695;
    public static final int head_bar_bg = 2130837696;
    public static final int head_bar_bottom_line = 2130837697;
    public static final int ic_arrow_right = 2130837698;
    public static final int ic_back_read = 2130837699;
    public static final int ic_back_to_super = 2130837700;
    public static final int ic_book_mark_pulldown_arrow = 2130837701;
    public static final int ic_content_title = 2130837702;
    public static final int ic_epub_file = 2130837703;
    public static final int ic_folder = 2130837704;
    public static final int ic_import = 2130837705;
    public static final int ic_launcher = 2130837706;
    public static final int ic_leyue_reader = 2130837707;
    public static final int ic_menu_reader_voice_close = 2130837708;
    public static final int ic_menu_reader_voice_line = 2130837709;
    public static final int ic_menu_reader_voice_pause = 2130837710;
    public static final int ic_menu_reader_voice_play = 2130837711;
    /**
     * Each font-size button name has five consecutive forms: plain, _cant, _disabled, _press and
     * _unpress. The _add group spans 2130837712 to 2130837716 and the _sut group spans 2130837717
     * to 2130837721, so each _sut form is five above its _add partner. For example, _add_press is
     * 2130837715 and _sut_press is 2130837720.
     */
    public static final int ic_menu_settings_font_size_add = 2130837712;
    public static final int ic_menu_settings_font_size_add_cant = 2130837713;
    public static final int ic_menu_settings_font_size_add_disabled = 2130837714;
    public static final int ic_menu_settings_font_size_add_press = 2130837715;
    public static final int ic_menu_settings_font_size_add_unpress = 2130837716;
    public static final int ic_menu_settings_font_size_sut = 2130837717;
    public static final int ic_menu_settings_font_size_sut_cant = 2130837718;
    public static final int ic_menu_settings_font_size_sut_disabled = 2130837719;
    public static final int ic_menu_settings_font_size_sut_press = 2130837720;
    public static final int ic_menu_settings_font_size_sut_unpress = 2130837721;
    public static final int ic_more_title = 2130837722;
    public static final int ic_next_page_tip = 2130837723;
    public static final int ic_pdf_file = 2130837724;
    public static final int ic_person = 2130837725;
    public static final int ic_point_checked = 2130837726;
    public static final int ic_point_normal = 2130837727;
    public static final int ic_pulldown_arrow = 2130837728;
    /**
     * The ic_read_style_ icons run from 2130837729 to 2130837738. The numbered _other_1 to
     * _other_4 sit at 2130837734 to 2130837737 and are immediately followed by _paper at
     * 2130837738. An index-based lookup over the _other_ names is only valid for 1 to 4. The day,
     * eye, gril, old and custom names have no numeric order at all.
     */
    public static final int ic_read_style_custom = 2130837729;
    public static final int ic_read_style_day = 2130837730;
    public static final int ic_read_style_eye = 2130837731;
    public static final int ic_read_style_gril = 2130837732;
    public static final int ic_read_style_old = 2130837733;
    public static final int ic_read_style_other_1 = 2130837734;
    public static final int ic_read_style_other_2 = 2130837735;
    public static final int ic_read_style_other_3 = 2130837736;
    public static final int ic_read_style_other_4 = 2130837737;
    public static final int ic_read_style_paper = 2130837738;
    public static final int ic_reader_catalog_bg = 2130837739;
    public static final int ic_reader_menu_dark = 2130837740;
    public static final int ic_reader_menu_light = 2130837741;
    public static final int ic_reader_voice_pause = 2130837742;
    public static final int ic_reader_voice_play = 2130837743;
    public static final int ic_reader_voice_prepareing = 2130837744;
    public static final int ic_sdcard = 2130837745;
    public static final int ic_search = 2130837746;
    public static final int ic_select_read_bg = 2130837747;
    public static final int ic_select_read_style = 2130837748;
    public static final int ic_txt_file = 2130837749;
    public static final int ic_voice_read = 2130837750;
    /**
     * The icon_*_tip names are interleaved with other icon_ entries and do not form one contiguous
     * block. For example, icon_check_net_tip is 2130837753 but icon_goto_bookcity_tip is
     * 2130837757, with the icon_classify_ triple between them. Each tip must be referenced by its
     * own name.
     */
    public static final int icon_book_city_opr_tip = 2130837751;
    public static final int icon_book_shelf_opr_tip = 2130837752;
    public static final int icon_check_net_tip = 2130837753;
    /**
     * The icon_classify_, icon_ranks_, icon_recommend_ and icon_special_sale_ names each have
     * three consecutive forms in the order _bg, _pressed, _unpressed. For example, icon_ranks_bg
     * is 2130837766, icon_ranks_pressed is 2130837767 and icon_ranks_unpressed is 2130837768. The
     * groups themselves are not evenly spaced, because tip entries fall between them.
     */
    public static final int icon_classify_bg = 2130837754;
    public static final int icon_classify_pressed = 2130837755;
    public static final int icon_classify_unpressed = 2130837756;
    public static final int icon_goto_bookcity_tip = 2130837757;
    public static final int icon_logo = 2130837758;
    public static final int icon_no_book_mark_tip = 2130837759;
    public static final int icon_no_book_tip = 2130837760;
    public static final int icon_no_info_tip = 2130837761;
    public static final int icon_no_monthly_service_tip = 2130837762;
    public static final int icon_no_target_book_tip = 2130837763;
    public static final int icon_non_purchased_book_tip = 2130837764;
    public static final int icon_personal_center_tip = 2130837765;
    public static final int icon_ranks_bg = 2130837766;
    public static final int icon_ranks_pressed = 2130837767;
    public static final int icon_ranks_unpressed = 2130837768;
    public static final int icon_recommend_bg = 2130837769;
    public static final int icon_recommend_pressed = 2130837770;
    public static final int icon_recommend_unpressed = 2130837771;
    public static final int icon_request_fail_tip = 2130837772;
    public static final int icon_search_tip = 2130837773;
    public static final int icon_special_sale_bg = 2130837774;
    public static final int icon_special_sale_pressed = 2130837775;
    public static final int icon_special_sale_unpressed = 2130837776;
    public static final int left_top_bg = 2130837777;
    public static final int limit_free_icon = 2130837778;
    public static final int limit_price_icon = 2130837779;
    public static final int line = 2130837780;
    public static final int line_v = 2130837781;
    public static final int list_item_deep_bg = 2130837782;
    public static final int list_item_selector = 2130837783;
    public static final int list_selector_background = 2130837784;
    public static final int list_selector_background_focus = 2130837785;
    public static final int list_selector_background_pressed = 2130837786;
    public static final int list_selector_background_transition = 2130837787;
    public static final int lock = 2130837788;
    public static final int login_logo = 2130837789;
    public static final int login_qq = 2130837790;
    public static final int login_sina = 2130837791;
    public static final int login_tianyi = 2130837792;
    public static final int magnifier = 2130837793;
    public static final int main_view_left_bottom_icon = 2130837794;
    public static final int main_view_left_top_icon = 2130837795;
    public static final int main_view_right_bottom_icon = 2130837796;
    public static final int main_view_right_top_icon = 2130837797;
    public static final int manh = 2130837798;
    public static final int menu_auto_btn_normal = 2130837799;
    public static final int menu_auto_btn_pressed = 2130837800;
    public static final int menu_auto_btn_selector = 2130837801;
    public static final int menu_auto_divider = 2130837802;
    public static final int menu_autoread_btn_bg = 2130837803;
    public static final int menu_bottom_shadow = 2130837804;
    public static final int menu_but_background = 2130837805;
    public static final int menu_but_background_press = 2130837806;
    public static final int menu_but_background_unpress = 2130837807;
    public static final int menu_child_background = 2130837808;
    public static final int menu_divider = 2130837809;
    public static final int menu_foot_background = 2130837810;
    public static final int menu_head_btn = 2130837811;
    public static final int menu_head_btn_left = 2130837812;
    public static final int menu_head_btn_right = 2130837813;
    public static final int menu_header_background = 2130837814;
    public static final int menu_icon_background = 2130837815;
    public static final int menu_icon_brightness = 2130837816;
    public static final int menu_icon_brightness_auto = 2130837817;
    public static final int menu_icon_brightness_no = 2130837818;
    public static final int menu_icon_brightness_off = 2130837819;
    public static final int menu_icon_but_background = 2130837820;
    public static final int menu_icon_fit_screen = 2130837821;
    public static final int menu_icon_fit_width = 2130837822;
    public static final int menu_icon_font = 2130837823;
    public static final int menu_icon_mark = 2130837824;
    public static final int menu_icon_more = 2130837825;
    /**
     * The next and previous set buttons each have four state names in the order _press, _selector,
     * _unenabled, _unpress. The _pre_set_ group begins five after the _next_set_ group because
     * menu_icon_pre (2130837831) lies between them. For example, _next_set_press is 2130837827 and
     * _pre_set_press is 2130837832.
     */
    public static final int menu_icon_next = 2130837826;
    public static final int menu_icon_next_set_press = 2130837827;
    public static final int menu_icon_next_set_selector = 2130837828;
    public static final int menu_icon_next_set_unenabled = 2130837829;
    public static final int menu_icon_next_set_unpress = 2130837830;
    public static final int menu_icon_pre = 2130837831;
    public static final int menu_icon_pre_set_press = 2130837832;
    public static final int menu_icon_pre_set_selector = 2130837833;
    public static final int menu_icon_pre_set_unenabled = 2130837834;
    public static final int menu_icon_pre_set_unpress = 2130837835;
    public static final int menu_icon_screen_orientatioon = 2130837836;
    public static final int menu_icon_settings = 2130837837;
    public static final int menu_item_background = 2130837838;
    public static final int menu_item_checked = 2130837839;
    public static final int menu_item_download = 2130837840;
    /**
     * The nine line-spacing IDs are grouped by state and then by level, not level first. The plain
     * forms 1 to 3 are 2130837841 to 2130837843, _press1 to _press3 are 2130837844 to 2130837846,
     * and _unpress1 to _unpress3 are 2130837847 to 2130837849. The ID for level k in state s (0 =
     * plain, 1 = press, 2 = unpress) is 2130837841 + 3s + (k - 1). Level 2 unpress, for example,
     * gives 2130837841 + 6 + 1 = 2130837848.
     */
    public static final int menu_line_spacing_background1 = 2130837841;
    public static final int menu_line_spacing_background2 = 2130837842;
    public static final int menu_line_spacing_background3 = 2130837843;
    public static final int menu_line_spacing_background_press1 = 2130837844;
    public static final int menu_line_spacing_background_press2 = 2130837845;
    public static final int menu_line_spacing_background_press3 = 2130837846;
    public static final int menu_line_spacing_background_unpress1 = 2130837847;
    public static final int menu_line_spacing_background_unpress2 = 2130837848;
    public static final int menu_line_spacing_background_unpress3 = 2130837849;
    public static final int menu_radio_bg_selector = 2130837850;
    public static final int menu_radio_color_selector = 2130837851;
    public static final int menu_seektext_bg = 2130837852;
    public static final int menu_settings_btn_normal = 2130837853;
    public static final int menu_settings_btn_pressed = 2130837854;
    public static final int menu_settings_btn_selector = 2130837855;
    public static final int menu_settings_font_size_add_selector = 2130837856;
    public static final int menu_settings_font_size_cut_selector = 2130837857;
    public static final int menu_toggle_btn_close = 2130837858;
    public static final int menu_toggle_btn_open = 2130837859;
    public static final int monthly_order_btn_bg = 2130837860;
    public static final int more_links_color_selector = 2130837861;
    public static final int music_control_btn = 2130837862;
    public static final int music_control_normal = 2130837863;
    public static final int music_control_pressed = 2130837864;
    public static final int music_score_header_bg = 2130837865;
    public static final int music_tone_text_bg = 2130837866;
    public static final int my_digest_del_nor = 2130837867;
    public static final int my_digest_del_sel = 2130837868;
    public static final int my_digest_item_bg = 2130837869;
    public static final int my_message = 2130837870;
    public static final int my_msg_checked = 2130837871;
    public static final int my_msg_unchecked = 2130837872;
    public static final int my_order = 2130837873;
    public static final int nav_btn_pressed = 2130837874;
    public static final int nav_btn_pressed_focused = 2130837875;
    public static final int nav_btn_pressed_normal = 2130837876;
    /**
     * new_anim_1 and new_anim_2 are consecutive, at 2130837877 and 2130837878. The next entry,
     * no_book_mark_sign_bg at 2130837879, is unrelated. So any frame loop that steps through these
     * by adding one must stop after two frames.
     */
    public static final int new_anim_1 = 2130837877;
    public static final int new_anim_2 = 2130837878;
    public static final int no_book_mark_sign_bg = 2130837879;
    public static final int no_digest_bg = 2130837880;
    public static final int no_order_bg = 2130837881;
    public static final int note = 2130837882;
    public static final int note_arrow_bottom = 2130837883;
    public static final int note_arrow_content = 2130837884;
    public static final int note_arrow_top = 2130837885;
    public static final int online_book_icon = 2130837886;
    public static final int over_read_point_top_bg = 2130837887;
    public static final int pass_word_no_visible = 2130837888;
    public static final int pass_word_visible = 2130837889;
    public static final int pc_img = 2130837890;
    public static final int pdf_loading_icon = 2130837891;
    public static final int pdf_loading_pb = 2130837892;
    public static final int pdf_reader_menu_cancel_icon = 2130837893;
    public static final int pdf_reader_menu_search_icon = 2130837894;
    public static final int pdf_reading_loading_bg = 2130837895;
    public static final int person_arrow = 2130837896;
    public static final int person_info = 2130837897;
    public static final int person_info_button_bg = 2130837898;
    public static final int person_info_button_normal_bg = 2130837899;
    public static final int person_info_button_pressed_bg = 2130837900;
    public static final int person_line = 2130837901;
    public static final int phone_bind_icon = 2130837902;
    public static final int phone_img = 2130837903;
    public static final int play_at_title_select = 2130837904;
    public static final int point_manager_alipay_icon = 2130837905;
    public static final int point_manager_prompt_icon = 2130837906;
    public static final int point_manager_score_icon = 2130837907;
    public static final int point_pic = 2130837908;
    public static final int pop_window_bg = 2130837909;
    public static final int progress_horizontal = 2130837910;
    public static final int progress_medium_blue = 2130837911;
    public static final int progress_medium_white = 2130837912;
    public static final int progress_welcome = 2130837913;
    /**
     * The read_point_ colour backgrounds are not one clean run. read_point_ic (2130837918) falls
     * between read_point_green_bg (2130837917) and read_point_red_bg (2130837919). An index-based
     * pick over brown, default, gold, green, red and unenable would land on the icon at the fifth
     * slot.
     */
    public static final int read_point_brown_bg = 2130837914;
    public static final int read_point_default_bg = 2130837915;
    public static final int read_point_gold_bg = 2130837916;
    public static final int read_point_green_bg = 2130837917;
    public static final int read_point_ic = 2130837918;
    public static final int read_point_red_bg = 2130837919;
    public static final int read_point_unenable_bg = 2130837920;
    public static final int read_style_night_bg = 2130837921;
    /**
     * read_style_other_bg_1 to _4 occupy 2130837922 to 2130837925. Each one is exactly 188 above
     * the matching ic_read_style_other_ icon. For example, ic_read_style_other_3 is 2130837736 and
     * read_style_other_bg_3 is 2130837924, and 2130837924 − 2130837736 = 188. That fixed gap holds
     * only for these four exact values.
     */
    public static final int read_style_other_bg_1 = 2130837922;
    public static final int read_style_other_bg_2 = 2130837923;
    public static final int read_style_other_bg_3 = 2130837924;
    public static final int read_style_other_bg_4 = 2130837925;
    public static final int reader_checkbox_selector = 2130837926;
    public static final int reader_pagenums_bg = 2130837927;
    public static final int reader_seek_progress = 2130837928;
    public static final int reader_seek_progress_bg = 2130837929;
    public static final int reader_seek_thumb = 2130837930;
    public static final int reader_seekbar_bg = 2130837931;
    public static final int reader_text_sliding_drawer_trans = 2130837932;
    public static final int readticket_expired = 2130837933;
    public static final int recharge_button_bg = 2130837934;
    public static final int recharge_button_pressed = 2130837935;
    public static final int recharge_button_unpress = 2130837936;
    public static final int red_point = 2130837937;
    public static final int remove_icon = 2130837938;
    public static final int reply_icon = 2130837939;
    public static final int room_rating_bar = 2130837940;
    public static final int room_small_rating_bar = 2130837941;
    public static final int samll_dark_star = 2130837942;
    public static final int scroll = 2130837943;
    public static final int search_box_bg = 2130837944;
    public static final int search_box_clean_bg = 2130837945;
    public static final int search_clean_box_pressed = 2130837946;
    public static final int search_clean_box_unpressed = 2130837947;
    public static final int search_clear_unpress = 2130837948;
    public static final int search_clear_unpress_nobg = 2130837949;
    public static final int search_list_box = 2130837950;
    public static final int search_normal_bg = 2130837951;
    public static final int seekbar_style = 2130837952;
    public static final int select_all_icon = 2130837953;
    public static final int selected_checked = 2130837954;
    public static final int setting_sefl_style_color_tip_bg = 2130837955;
    public static final int setting_sefl_style_color_tip_bottom_bg = 2130837956;
    public static final int share_icon = 2130837957;
    public static final int share_icon_black = 2130837958;
    public static final int share_icon_normal = 2130837959;
    public static final int share_icon_white = 2130837960;
    public static final int share_item_bg = 2130837961;
    public static final int share_small_icon_background = 2130837962;
    public static final int slide_bottom_drawable = 2130837963;
    public static final int small_bright_star = 2130837964;
    public static final int spinner_bg = 2130837965;
    public static final int spinner_bg_normal = 2130837966;
    public static final int spinner_bg_pressed = 2130837967;
    public static final int spinner_bg_unenabled = 2130837968;
    public static final int spinner_white_48 = 2130837969;
    public static final int split_line = 2130837970;
    public static final int support_icon = 2130837971;
    public static final int tab_item_bg = 2130837972;
    public static final int tab_item_bg_hover = 2130837973;
    public static final int tab_item_bg_normal = 2130837974;
    public static final int tab_item_bg_pressed = 2130837975;
    public static final int tab_top_shadow = 2130837976;
    public static final int test_subject_1 = 2130837977;
    public static final int text_btn_selector = 2130837978;
    public static final int text_selector_bottom = 2130837979;
    public static final int text_selector_top = 2130837980;
    public static final int textfield_default = 2130837981;
    public static final int thumb = 2130837982;
    public static final int tiny_pic = 2130837983;
    public static final int tip_icon = 2130837984;
    public static final int title_bar_but_press = 2130837985;
    public static final int title_bar_but_selector = 2130837986;
    public static final int toast_bg = 2130837987;
    public static final int toggle_btn_close = 2130837988;
    public static final int toggle_btn_open = 2130837989;
    public static final int tone_bg = 2130837990;
    public static final int tp_icon = 2130837991;
    public static final int transfer_computer = 2130837992;
    public static final int transfer_phone = 2130837993;
    /**
     * transfer_t1 to transfer_t5 are consecutive, from 2130837994 to 2130837998, so transfer_t(i)
     * equals 2130837993 + i for i from 1 to 5. Here i = 0 would give transfer_phone (2130837993),
     * and i = 6 would give transfer_wifi_icon (2130837999).
     */
    public static final int transfer_t1 = 2130837994;
    public static final int transfer_t2 = 2130837995;
    public static final int transfer_t3 = 2130837996;
    public static final int transfer_t4 = 2130837997;
    public static final int transfer_t5 = 2130837998;
    public static final int transfer_wifi_icon = 2130837999;
    public static final int transparent = 2130838000;
    public static final int tyyd_icon = 2130838001;
    /**
     * The umeng_common_gradient_ names cover three colours, green, orange and red, at 2130838002
     * to 2130838004. The umeng_fb_gradient_ names cover only green and orange, at 2130838012 and
     * 2130838013. Code that reuses a colour index across both prefixes has no red entry for the
     * second one.
     */
    public static final int umeng_common_gradient_green = 2130838002;
    public static final int umeng_common_gradient_orange = 2130838003;
    public static final int umeng_common_gradient_red = 2130838004;
    /**
     * The umeng_fb_ entries form one unbroken block of 31 IDs, from 2130838005 to 2130838035.
     * Within it, several names come as _normal, _pressed or _selected, then _selector triples. For
     * example, umeng_fb_write_normal is 2130838033, _pressed is 2130838034 and _selector is
     * 2130838035.
     */
    public static final int umeng_fb_arrow_right = 2130838005;
    public static final int umeng_fb_back_normal = 2130838006;
    public static final int umeng_fb_back_selected = 2130838007;
    public static final int umeng_fb_back_selector = 2130838008;
    public static final int umeng_fb_bar_bg = 2130838009;
    public static final int umeng_fb_btn_bg_selector = 2130838010;
    public static final int umeng_fb_conversation_bg = 2130838011;
    public static final int umeng_fb_gradient_green = 2130838012;
    public static final int umeng_fb_gradient_orange = 2130838013;
    public static final int umeng_fb_gray_frame = 2130838014;
    public static final int umeng_fb_list_item = 2130838015;
    public static final int umeng_fb_list_item_pressed = 2130838016;
    public static final int umeng_fb_list_item_selector = 2130838017;
    public static final int umeng_fb_logo = 2130838018;
    public static final int umeng_fb_point_new = 2130838019;
    public static final int umeng_fb_point_normal = 2130838020;
    public static final int umeng_fb_reply_left_bg = 2130838021;
    public static final int umeng_fb_reply_right_bg = 2130838022;
    public static final int umeng_fb_see_list_normal = 2130838023;
    public static final int umeng_fb_see_list_pressed = 2130838024;
    public static final int umeng_fb_see_list_selector = 2130838025;
    public static final int umeng_fb_statusbar_icon = 2130838026;
    public static final int umeng_fb_submit_selector = 2130838027;
    public static final int umeng_fb_tick_normal = 2130838028;
    public static final int umeng_fb_tick_selected = 2130838029;
    public static final int umeng_fb_tick_selector = 2130838030;
    public static final int umeng_fb_top_banner = 2130838031;
    public static final int umeng_fb_user_bubble = 2130838032;
    public static final int umeng_fb_write_normal = 2130838033;
    public static final int umeng_fb_write_pressed = 2130838034;
    public static final int umeng_fb_write_selector = 2130838035;
    public static final int umeng_notify_icon = 2130838036;
    public static final int umeng_notify_largeicon = 2130838037;
    /**
     * The umeng_socialize_ block is the largest single prefix run here. It holds 127 consecutive
     * IDs, from 2130838038 to 2130838164, followed directly by user_center_bg at 2130838165.
     */
    public static final int umeng_socialize_action_back = 2130838038;
    public static final int umeng_socialize_action_back_normal = 2130838039;
    public static final int umeng_socialize_action_back_selected = 2130838040;
    public static final int umeng_socialize_action_comment_normal = 2130838041;
    public static final int umeng_socialize_action_comment_selected = 2130838042;
    public static final int umeng_socialize_action_item_bg = 2130838043;
    public static final int umeng_socialize_action_like = 2130838044;
    public static final int umeng_socialize_action_personal_icon = 2130838045;
    public static final int umeng_socialize_action_personal_normal = 2130838046;
    public static final int umeng_socialize_action_personal_selected = 2130838047;
    public static final int umeng_socialize_action_share_icon = 2130838048;
    public static final int umeng_socialize_action_share_normal = 2130838049;
    public static final int umeng_socialize_action_share_selected = 2130838050;
    public static final int umeng_socialize_action_unlike = 2130838051;
    public static final int umeng_socialize_actionbar_bg = 2130838052;
    public static final int umeng_socialize_at_button = 2130838053;
    public static final int umeng_socialize_at_label_bg = 2130838054;
    public static final int umeng_socialize_at_normal = 2130838055;
    public static final int umeng_socialize_at_search_bg = 2130838056;
    public static final int umeng_socialize_at_selected = 2130838057;
    public static final int umeng_socialize_bind_bg = 2130838058;
    public static final int umeng_socialize_bind_bt = 2130838059;
    public static final int umeng_socialize_bind_select_bg = 2130838060;
    public static final int umeng_socialize_button_blue = 2130838061;
    public static final int umeng_socialize_button_grey = 2130838062;
    public static final int umeng_socialize_button_grey_blue = 2130838063;
    public static final int umeng_socialize_button_login = 2130838064;
    public static final int umeng_socialize_button_login_normal = 2130838065;
    public static final int umeng_socialize_button_login_pressed = 2130838066;
    public static final int umeng_socialize_button_red = 2130838067;
    public static final int umeng_socialize_button_red_blue = 2130838068;
    public static final int umeng_socialize_button_white = 2130838069;
    public static final int umeng_socialize_button_white_blue = 2130838070;
    public static final int umeng_socialize_checked = 2130838071;
    public static final int umeng_socialize_comment_bg = 2130838072;
    public static final int umeng_socialize_comment_icon = 2130838073;
    public static final int umeng_socialize_comment_item_bg_shape = 2130838074;
    public static final int umeng_socialize_comment_normal = 2130838075;
    public static final int umeng_socialize_comment_selected = 2130838076;
    public static final int umeng_socialize_commnet_header_bg = 2130838077;
    public static final int umeng_socialize_default_avatar = 2130838078;
    public static final int umeng_socialize_divider_line = 2130838079;
    /**
     * Every umeng_socialize_ on/off pair listed here has its _off form immediately before its _on
     * form, so _on is always _off + 1. This holds for douban (2130838080, 2130838081), follow,
     * location, oauth_check, qq, qzone, renren, sina and tx. For example, qq_off is 2130838108 and
     * qq_on is 2130838109.
     */
    public static final int umeng_socialize_douban_off = 2130838080;
    public static final int umeng_socialize_douban_on = 2130838081;
    public static final int umeng_socialize_facebook = 2130838082;
    public static final int umeng_socialize_fetch_image = 2130838083;
    public static final int umeng_socialize_fetch_image_disabled = 2130838084;
    public static final int umeng_socialize_fetch_location = 2130838085;
    public static final int umeng_socialize_fetch_location_disabled = 2130838086;
    public static final int umeng_socialize_follow_check = 2130838087;
    public static final int umeng_socialize_follow_off = 2130838088;
    public static final int umeng_socialize_follow_on = 2130838089;
    public static final int umeng_socialize_gmail = 2130838090;
    public static final int umeng_socialize_google = 2130838091;
    public static final int umeng_socialize_input_bar = 2130838092;
    public static final int umeng_socialize_light_bar_bg = 2130838093;
    public static final int umeng_socialize_light_bar_bg_pad = 2130838094;
    public static final int umeng_socialize_location_grey = 2130838095;
    public static final int umeng_socialize_location_ic = 2130838096;
    public static final int umeng_socialize_location_mark = 2130838097;
    public static final int umeng_socialize_location_off = 2130838098;
    public static final int umeng_socialize_location_on = 2130838099;
    public static final int umeng_socialize_nav_bar_bg = 2130838100;
    public static final int umeng_socialize_nav_bar_bg_pad = 2130838101;
    public static final int umeng_socialize_oauth_check = 2130838102;
    public static final int umeng_socialize_oauth_check_off = 2130838103;
    public static final int umeng_socialize_oauth_check_on = 2130838104;
    public static final int umeng_socialize_pulltorefresh_arrow = 2130838105;
    public static final int umeng_socialize_pv = 2130838106;
    public static final int umeng_socialize_qq_login = 2130838107;
    public static final int umeng_socialize_qq_off = 2130838108;
    public static final int umeng_socialize_qq_on = 2130838109;
    public static final int umeng_socialize_qzone_off = 2130838110;
    public static final int umeng_socialize_qzone_on = 2130838111;
    public static final int umeng_socialize_refersh = 2130838112;
    public static final int umeng_socialize_renren_off = 2130838113;
    public static final int umeng_socialize_renren_on = 2130838114;
    public static final int umeng_socialize_search_icon = 2130838115;
    public static final int umeng_socialize_shape_bt = 2130838116;
    public static final int umeng_socialize_shape_cyan = 2130838117;
    public static final int umeng_socialize_shape_hollow_grey = 2130838118;
    public static final int umeng_socialize_shape_red = 2130838119;
    public static final int umeng_socialize_shape_solid_black = 2130838120;
    public static final int umeng_socialize_shape_solid_grey = 2130838121;
    public static final int umeng_socialize_shape_yellow = 2130838122;
    public static final int umeng_socialize_share_music = 2130838123;
    public static final int umeng_socialize_share_pic = 2130838124;
    public static final int umeng_socialize_share_to_button = 2130838125;
    public static final int umeng_socialize_share_transparent_corner = 2130838126;
    public static final int umeng_socialize_share_video = 2130838127;
    public static final int umeng_socialize_shareboard_item_background = 2130838128;
    public static final int umeng_socialize_sidebar_normal = 2130838129;
    public static final int umeng_socialize_sidebar_selected = 2130838130;
    public static final int umeng_socialize_sidebar_selector = 2130838131;
    public static final int umeng_socialize_sina_off = 2130838132;
    public static final int umeng_socialize_sina_on = 2130838133;
    public static final int umeng_socialize_slate_bg = 2130838134;
    public static final int umeng_socialize_sms = 2130838135;
    public static final int umeng_socialize_switchbutton_bottom = 2130838136;
    public static final int umeng_socialize_switchbutton_btn_pressed = 2130838137;
    public static final int umeng_socialize_switchbutton_btn_unpressed = 2130838138;
    public static final int umeng_socialize_switchbutton_frame = 2130838139;
    public static final int umeng_socialize_switchbutton_mask = 2130838140;
    public static final int umeng_socialize_switchimage_choose = 2130838141;
    public static final int umeng_socialize_switchimage_unchoose = 2130838142;
    /**
     * The title back and right buttons each form a triple in the order plain, _normal, _selected.
     * umeng_socialize_title_back_bt spans 2130838143 to 2130838145, and
     * umeng_socialize_title_right_bt spans 2130838146 to 2130838148.
     */
    public static final int umeng_socialize_title_back_bt = 2130838143;
    public static final int umeng_socialize_title_back_bt_normal = 2130838144;
    public static final int umeng_socialize_title_back_bt_selected = 2130838145;
    public static final int umeng_socialize_title_right_bt = 2130838146;
    public static final int umeng_socialize_title_right_bt_normal = 2130838147;
    public static final int umeng_socialize_title_right_bt_selected = 2130838148;
    public static final int umeng_socialize_title_tab_button_left = 2130838149;
    public static final int umeng_socialize_title_tab_button_right = 2130838150;
    public static final int umeng_socialize_title_tab_left_normal = 2130838151;
    public static final int umeng_socialize_title_tab_left_pressed = 2130838152;
    public static final int umeng_socialize_title_tab_right_normal = 2130838153;
    public static final int umeng_socialize_title_tab_right_pressed = 2130838154;
    public static final int umeng_socialize_twitter = 2130838155;
    public static final int umeng_socialize_tx_off = 2130838156;
    public static final int umeng_socialize_tx_on = 2130838157;
    public static final int umeng_socialize_ucenter_hbg = 2130838158;
    public static final int umeng_socialize_wechat = 2130838159;
    public static final int umeng_socialize_window_shadow_pad = 2130838160;
    public static final int umeng_socialize_wxcircle = 2130838161;
    public static final int umeng_socialize_x_button = 2130838162;
    public static final int umeng_socialize_yixin = 2130838163;
    public static final int umeng_socialize_yxcircle = 2130838164;
    public static final int user_center_bg = 2130838165;
    public static final int user_center_book_mark = 2130838166;
    public static final int user_center_collect = 2130838167;
    public static final int user_info_edit_psd = 2130838168;
    public static final int user_info_edit_psd_bg = 2130838169;
    public static final int userinfo_helper = 2130838170;
    public static final int vertical_divider_line = 2130838171;
    public static final int voice_spinner_list_bg = 2130838172;
    public static final int waiting_view_shape_bg = 2130838173;
    public static final int web_error_404 = 2130838174;
    public static final int weibo_login_btn = 2130838175;
    public static final int weibo_login_title = 2130838176;
    public static final int weibo_qq = 2130838177;
    public static final int weibo_register_btn = 2130838178;
    public static final int weibo_renren = 2130838179;
    public static final int weibo_sina_icon = 2130838180;
    /**
     * window_background (2130838181) and window_bg (2130838182) are two distinct IDs. Code must
     * pick one by its exact name, because passing the other yields a different drawable reference.
     */
    public static final int window_background = 2130838181;
    public static final int window_bg = 2130838182;
    /**
     * transparent_background is declared last and takes the highest value, 2130838183, which is
     * 0x7F0202A7, or 679 above the base. It is a different ID from transparent (2130838000), 183
     * lower. This entry keeps the one-step sequence unbroken, so the table has no gap or duplicate
     * at its end.
     */
    public static final int transparent_background = 2130838183;
}
