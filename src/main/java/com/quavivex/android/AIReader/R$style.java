/*
 * Maps style and theme resource names to integer IDs, all in the 0x7f0a block: application package
 * 0x7f and resource type 0x0a under the packed resource ID format. Unlike the layout table, the
 * listing order here does not follow the numbers. Fields are sorted by name in byte order, with
 * uppercase names such as "WeiboDialog" before lowercase ones such as "accountManageText". The
 * entry indices, from 0x00 up to 0x5d, run in a separate order. Code must use the named constant
 * rather than infer an ID from a field's position.
 */
package com.quavivex.android.AIReader;

/**
 * As with other constant int fields, these values are copied into reading classes at compile time,
 * so a changed ID only takes effect where those classes are rebuilt.
 */
public final class R$style {
    /**
     * Position and value disagree from the start: CustomChargeDialog is listed first yet holds
     * entry 0x1c, one above CustomDialog's 0x1b on the next line.
     */
    public static final int CustomChargeDialog=0x7f0a001c;
    public static final int CustomDialog=0x7f0a001b;
    public static final int CustomDialog_SpinnerItem=0x7f0a001e;
    /**
     * "blue" sorts before "gold", yet CustomDialog_blue gets 0x20 and CustomDialog_gold 0x1f,
     * another case where the index does not follow name order.
     */
    public static final int CustomDialog_blue=0x7f0a0020;
    public static final int CustomDialog_gold=0x7f0a001f;
    public static final int CustomNoPaddingDialog=0x7f0a001d;
    public static final int Custom_RadioButton_feedback=0x7f0a0038;
    public static final int DialogAnimation=0x7f0a004d;
    public static final int TextAppearance_Theme_PlainText=0x7f0a0013;
    public static final int Theme=0x7f0a000d;
    public static final int Theme_Black=0x7f0a000f;
    public static final int Theme_CustomDialog=0x7f0a0010;
    public static final int Theme_PlainText=0x7f0a000e;
    public static final int Theme_Translucent=0x7f0a0011;
    public static final int Theme_Transparent=0x7f0a0012;
    public static final int Theme_UMDefault=0x7f0a005a;
    public static final int Theme_UMDialog=0x7f0a0059;
    public static final int Theme_noTitleCustomDialogStyle=0x7f0a0045;
    public static final int TransparentDialog=0x7f0a0021;
    public static final int WeiboDialog=0x7f0a001a;
    public static final int accountManageText=0x7f0a0049;
    public static final int accountMaxText=0x7f0a0017;
    public static final int bigRatingBarStyle=0x7f0a0048;
    public static final int bodyTitleText=0x7f0a0014;
    public static final int bookAuthorText=0x7f0a0019;
    public static final int bookNameText=0x7f0a0018;
    public static final int btn_weibo_normal=0x7f0a002e;
    public static final int button_big=0x7f0a0023;
    public static final int button_big_white=0x7f0a0022;
    public static final int button_blue=0x7f0a0046;
    public static final int button_bookdigests=0x7f0a002c;
    public static final int button_bookdigests_two_btn=0x7f0a002d;
    public static final int button_feedback=0x7f0a0024;
    public static final int button_normal=0x7f0a0026;
    public static final int button_normal_light_color=0x7f0a0027;
    public static final int button_white=0x7f0a0047;
    public static final int catalog_RadioButton=0x7f0a0037;
    public static final int commonDialog=0x7f0a004a;
    public static final int commonPersonInfoText=0x7f0a0015;
    public static final int customNormalProgressStyle=0x7f0a0041;
    public static final int customRatingBarStyle=0x7f0a0043;
    public static final int customSmallProgressStyle=0x7f0a0042;
    public static final int customSmallRatingBarStyle=0x7f0a0044;
    public static final int custom_CheckBox=0x7f0a0032;
    public static final int custom_RadioButton=0x7f0a0033;
    public static final int custom_autocomplete_text=0x7f0a002f;
    public static final int custom_edit_text=0x7f0a0030;
    public static final int custom_gridView=0x7f0a0035;
    public static final int custom_listView=0x7f0a0034;
    public static final int custom_text=0x7f0a0031;
    public static final int custom_toggle=0x7f0a004e;
    public static final int dialog_save_share=0x7f0a0040;
    public static final int divider_line_common_style=0x7f0a004f;
    public static final int feedback_button_normal=0x7f0a0028;
    /**
     * leyueTheme holds entry 0x0000, the lowest in this block, although it appears far down the
     * name-sorted list.
     */
    public static final int leyueTheme=0x7f0a0000;
    public static final int loadingDialog=0x7f0a004b;
    public static final int loading_progress=0x7f0a0036;
    public static final int menu_button=0x7f0a0025;
    public static final int noTitleFullScreenDialogStyle=0x7f0a0050;
    public static final int notBackgroundDialog=0x7f0a004c;
    public static final int note_bookmark_button_normal=0x7f0a0029;
    public static final int personInfoManageText=0x7f0a0016;
    public static final int recharge_button_normal=0x7f0a002a;
    public static final int remark_Dialog=0x7f0a003f;
    public static final int search_button_normal=0x7f0a002b;
    public static final int sfreader_Spinner=0x7f0a0009;
    public static final int sfreader_SpinnerDropDownItem=0x7f0a000b;
    public static final int sfreader_SpinnerItem=0x7f0a000a;
    public static final int sfreader_Theme_Dialog=0x7f0a0007;
    public static final int sfreader_Theme_NoTitleBar_Fullscreen=0x7f0a0002;
    public static final int sfreader_Theme_Share_Dialog=0x7f0a0008;
    public static final int sfreader_Theme_Translucent=0x7f0a0004;
    public static final int sfreader_Theme_Translucent_NoTitleBar=0x7f0a0005;
    public static final int sfreader_Theme_Translucent_NoTitleBar_Fullscreen=0x7f0a0006;
    public static final int sfreader_read_Theme_NoTitleBar_Fullscreen=0x7f0a0003;
    public static final int spinner_TextAppearance=0x7f0a000c;
    public static final int style_reader_seek=0x7f0a003e;
    public static final int top_toolbar_popwin_anim=0x7f0a003a;
    public static final int transparent_activity=0x7f0a0001;
    /**
     * The umeng_socialize_ entries hold indices 0x51 through 0x58 and 0x5b through 0x5d.
     * Theme_UMDialog (0x59) and Theme_UMDefault (0x5a) fall between them numerically, although
     * they are listed much earlier.
     */
    public static final int umeng_socialize_action_bar_item_im=0x7f0a0052;
    public static final int umeng_socialize_action_bar_item_tv=0x7f0a0053;
    public static final int umeng_socialize_action_bar_itemlayout=0x7f0a0051;
    public static final int umeng_socialize_dialog_anim_fade=0x7f0a0057;
    public static final int umeng_socialize_dialog_animations=0x7f0a0056;
    public static final int umeng_socialize_divider=0x7f0a005b;
    public static final int umeng_socialize_edit_padding=0x7f0a005d;
    public static final int umeng_socialize_list_item=0x7f0a005c;
    public static final int umeng_socialize_popup_dialog=0x7f0a0055;
    public static final int umeng_socialize_popup_dialog_anim=0x7f0a0054;
    public static final int umeng_socialize_shareboard_animation=0x7f0a0058;
    public static final int user_center_catalog_title=0x7f0a0039;
    /**
     * The three vr_ entries are listed by byte order as "D", "te", "ti" yet carry 0x3d, 0x3c and
     * 0x3b. Their IDs run in exactly the reverse of their listing.
     */
    public static final int vr_DialogTheme=0x7f0a003d;
    public static final int vr_textStyle=0x7f0a003c;
    public static final int vr_titleStyle=0x7f0a003b;
}
