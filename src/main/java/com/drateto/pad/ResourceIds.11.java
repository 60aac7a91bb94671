package com.drateto.pad;

/**
 * Holds only int constants and is declared final. Every constant given a literal initializer is a
 * compile-time constant. Classes that read one copy its number into their own code at compile
 * time, so a value changed here reaches them only after they are recompiled.
 */
public final class ResourceIds {
    /**
     * Each literal below has the same upper half, 0x7f02, and only the lower half differs. Every
     * value with an initializer is distinct, so a new entry must take a lower half not already
     * used here. The values rise with the names' sort order, not with their order in this file.
     */
    public static final class Drawable2 {
        /**
         * The increase/decrease group is declared in reverse. By name order, btn_amount_dec is
         * lowest at 0x7f0200d4 (2130837716 in decimal, the form a log prints), and
         * btn_amount_inc_press is highest at 0x7f0200d9, five entries later.
         */
        public static final int btn_amount_inc_press = 0x7f0200d9;
        public static final int btn_amount_inc_normal = 0x7f0200d8;
        public static final int btn_amount_inc = 0x7f0200d7;
        public static final int btn_amount_dec_press = 0x7f0200d6;
        public static final int btn_amount_dec_normal = 0x7f0200d5;
        public static final int btn_amount_dec = 0x7f0200d4;

        /**
         * The bare name sorts before its _normal and _pressed variants, so btn_back_2 takes
         * 0x7f0200da and the variants follow at 0x...db and 0x...dc.
         */
        public static final int btn_back_2_pressed = 0x7f0200dc;
        public static final int btn_back_2_normal = 0x7f0200db;
        public static final int btn_back_2 = 0x7f0200da;

        /**
         * A field with no initializer, like this one, is not a compile-time constant. It cannot be
         * a switch case label, and callers read it when the program runs instead of copying a
         * number in.
         */
        public static final int btn_bg_dialog;
        public static final int btn_bg_normal;
        public static final int btn_black_normal = 0x7f0200df;
        public static final int btn_blue_glossy = 0x7f0200e0;
        public static final int btn_confirm_cancel = 0x7f0200eb;
        public static final int btn_confirm_ok = 0x7f0200ec;

        public static final int btn_down_dialog;
        public static final int btn_down_disable = 0x7f0200f0;
        public static final int btn_down_normal;
        public static final int btn_down_press = 0x7f0200f2;
        /**
         * _black and _blue sort before _dialog and _disable, so these two hold lower values,
         * 0x...ed and 0x...ee, than btn_down_disable at 0x...f0, although they are declared after
         * it.
         */
        public static final int btn_down_blue = 0x7f0200ee;
        public static final int btn_down_black = 0x7f0200ed;
        public static final int btn_f_down;
        /**
         * The _n variant sorts before _p, so it always holds the lower value. Here btn_f_down_n is
         * 0x...fa and btn_f_down_p is 0x...fb, although _p is declared first.
         */
        public static final int btn_f_down_p = 0x7f0200fb;
        public static final int btn_f_down_n = 0x7f0200fa;
        public static final int btn_f_up;
        public static final int btn_f_up_p = 0x7f0200fe;
        public static final int btn_f_up_n = 0x7f0200fd;
        public static final int btn_func;
        public static final int btn_func_p = 0x7f020101;
        public static final int btn_func_n = 0x7f020100;

        /**
         * The bare name takes the first value in its group, 0x...102. The _blue, _blue_n and
         * _blue_p variants follow in that order, at 0x...103 to 0x...105.
         */
        public static final int btn_info = 0x7f020102;
        public static final int btn_info_blue = 0x7f020103;
        public static final int btn_info_blue_n = 0x7f020104;
        public static final int btn_info_blue_p = 0x7f020105;

        public static final int btn_left_normal = 0x7f020106;
        public static final int btn_menu_alert_setting_normal_v2 = 0x7f020107;
        public static final int btn_menu_alert_setting_pressed_v2 = 0x7f020108;
        public static final int btn_minus_dialog;
        public static final int btn_minus_disable = 0x7f02010c;
        public static final int btn_minus_normal;
        public static final int btn_minus_press = 0x7f02010e;
        public static final int btn_minus_blue = 0x7f02010a;
        public static final int btn_minus_black = 0x7f020109;

        public static final int btn_more_right = 0x7f02010f;
        public static final int btn_mt = 0x7f020110;
        public static final int btn_next = 0x7f020111;
        /**
         * As with the other _n/_p pairs, btn_next_n holds 0x...112 and btn_next_p holds 0x...113,
         * the reverse of the order they are declared in.
         */
        public static final int btn_next_p = 0x7f020113;
        public static final int btn_next_n = 0x7f020112;
        public static final int btn_order_list = 0x7f020114;
        public static final int btn_order_search = 0x7f020115;
        public static final int btn_page_center = 0x7f020116;

        public static final int btn_plus_dialog;
        public static final int btn_plus_disable = 0x7f02011a;
        public static final int btn_plus_normal;
        public static final int btn_plus_press = 0x7f02011c;
        public static final int btn_plus_blue = 0x7f020118;
        public static final int btn_plus_black = 0x7f020117;

        public static final int btn_right_normal = 0x7f02011d;
        public static final int btn_speedorder_bs_deleted = 0x7f02011e;
        public static final int btn_speedorder_chk = 0x7f02011f;
        public static final int btn_speedorder_drop_sell = 0x7f020120;
        public static final int btn_speedorder_rise_buy = 0x7f020121;
        public static final int btn_speedorder_sec_middle = 0x7f020122;
        public static final int btn_speedorder_segment_button = 0x7f020123;
        public static final int btn_speedorder_segment_button_left = 0x7f020124;
        public static final int btn_speedorder_segment_button_right = 0x7f020125;
        public static final int btn_speedorder_switch = 0x7f020126;
        public static final int btn_standard = 0x7f020127;

        public static final int btn_topbar_default = 0x7f020128;

        public static final int btn_up_black = 0x7f020129;
        public static final int btn_up_blue = 0x7f02012a;
        public static final int btn_up_dialog;
        public static final int btn_up_disable = 0x7f02012c;
        public static final int btn_up_normal;
        public static final int btn_up_press = 0x7f02012e;

        public static final int btn_vote = 0x7f02012f;
        public static final int btn_vote_icon = 0x7f020130;
        public static final int btn_vote_word = 0x7f020131;
        public static final int btn_white_glossy = 0x7f020132;

        public static final int bubble = 0x7f020133;

        public static final int c_rg_horizon_bar = 0x7f020134;
        public static final int c_rg_vertical_bar = 0x7f020135;

        public static final int camera_id_shot = 0x7f020136;
        public static final int can_buy = 0x7f020137;
        public static final int category_bg = 0x7f020138;
        public static final int category_list_item_bg = 0x7f020139;
        public static final int category_right_arrow = 0x7f02013a;
        public static final int category_title_bg = 0x7f02013b;
        public static final int chart = 0x7f02013c;
        public static final int chart_frame = 0x7f02013d;
        public static final int chart_frame_new = 0x7f02013e;
        public static final int chart_horizon_bg = 0x7f02013f;
        public static final int chips = 0x7f020140;

        public static final int cht_background_black = 0x7f020141;
        public static final int cht_blue_button_focus = 0x7f020142;

        public static final int cht_blue_button_normal = 0x7f020143;
        public static final int cht_blue_button_pressed = 0x7f020144;
        public static final int cht_blue_button_selector = 0x7f020145;

        public static final int cht_btn_black = 0x7f020146;
        public static final int cht_btn_blue = 0x7f020147;
        public static final int cht_btn_gray_left = 0x7f020148;
        public static final int cht_btn_gray_right = 0x7f020149;
        public static final int cht_btn_gray_white = 0x7f02014a;
        public static final int cht_btn_green = 0x7f02014b;
        public static final int cht_btn_green_right = 0x7f02014c;
        public static final int cht_btn_purple = 0x7f02014d;
        public static final int cht_btn_red = 0x7f02014e;
        public static final int cht_btn_red_left = 0x7f02014f;
        public static final int cht_btn_white = 0x7f020150;
        public static final int cht_btn_yellow = 0x7f020151;

        public static final int cht_icon = 0x7f020152;
        public static final int cht_tab_indicator_background = 0x7f020153;

        public static final int cht_tab_indicator_background_focused_shape = 0x7f020154;
        public static final int cht_tab_indicator_background_normal = 0x7f020155;
        public static final int cht_tab_indicator_background_selected_shape = 0x7f020156;

        public static final int cht_toggle_black_button_focus = 0x7f020157;
        public static final int cht_toggle_black_button_normal = 0x7f020158;
        public static final int cht_toggle_black_button_selector = 0x7f020159;
        public static final int cht_toggle_black_button_toggled = 0x7f02015a;

        public static final int cht_toggle_blue_button_toggled = 0x7f02015b;
        public static final int cht_ui_listview_corne = 0x7f02015c;
        public static final int cht_zero_ui_divider = 0x7f02015d;

        public static final int combined_instantmsg_bg;

        public static final int confirm_cancel_n = 0x7f02015f;
        public static final int confirm_cancel_p = 0x7f020160;

        /**
         * The _n variant sorts first, so confirm_ok_n holds 0x...161 and confirm_ok_p holds
         * 0x...162, though _p is declared above it.
         */
        public static final int confirm_ok_p = 0x7f020162;
        public static final int confirm_ok_n = 0x7f020161;

        public static final int cover_flow_oval_gray_a8a8a8 = 0x7f020163;
        public static final int cover_flow_oval_lightgray = 0x7f020164;

        public static final int crossgrid_row_data_bg = 0x7f020165;

        public static final int custom_separator_header_background = 0x7f020166;
        public static final int customdialog_button_background = 0x7f020167;
        public static final int customdialog_button_default = 0x7f020168;
        public static final int customdialog_button_pressed = 0x7f020169;

        public static final int customdialog_shape_bottom = 0x7f02016a;
        public static final int customdialog_shape_full = 0x7f02016b;
        public static final int customdialog_shape_middle = 0x7f02016c;
        public static final int customdialog_shape_separator = 0x7f02016d;
        public static final int customdialog_shape_top = 0x7f02016e;

        public static final int decrease = 0x7f02016f;
        public static final int down = 0x7f020170;

        public static final int down_stop = 0x7f020171;
        public static final int edittext_bg_votes = 0x7f020172;
        public static final int edittext_bg_votes_disable = 0x7f020173;
        public static final int edittext_bg_votes_focused = 0x7f020174;
        public static final int edittext_bg_votes_normal = 0x7f020175;
        public static final int end = 0x7f020176;

        /**
         * By name order, deal comes between buy and sell. So eo_deal takes 0x...178, the middle
         * value, even though it is declared last.
         */
        public static final int eo_buy = 0x7f020177;
        public static final int eo_sell = 0x7f020179;
        public static final int eo_deal = 0x7f020178;

        public static final int et_show_pw_white = 0x7f02017a;
        public static final int exit = 0x7f02017b;
        /**
         * The underscore sorts before any lowercase letter, so fbs_waternark (0x...17c) comes
         * before fbstop (0x...17d).
         */
        public static final int fbstop = 0x7f02017d;
        public static final int fbs_waternark = 0x7f02017c;

        public static final int fet_icon = 0x7f02017e;

        public static final int filter = 0x7f02017f;
        public static final int filter_listview_divider = 0x7f020180;
        public static final int finance_widget_button = 0x7f020181;
        public static final int finance_widget_default_button = 0x7f020182;

        public static final int finance_widget_default_button_left = 0x7f020183;
        public static final int finance_widget_default_button_right = 0x7f020184;

        public static final int func_btn_bg_black = 0x7f020185;
        public static final int func_btn_pressed_bg;

        public static final int func_del = 0x7f020187;
        public static final int func_del_b = 0x7f020188;
        public static final int func_del_n = 0x7f020189;
        public static final int func_nxt_p = 0x7f02018a;
        public static final int func_rarr_n = 0x7f02018b;

        public static final int function_bg;
        public static final int function_button_bg;
        public static final int function_menu;
        public static final int function_menu_after;
        public static final int function_menu_after_n = 0x7f020190;
        public static final int function_menu_after_p = 0x7f020191;
        public static final int function_menu_bg = 0x7f020195;

        /**
         * For the same reason, "h_sep" sorts before "hk_list". That puts function_menu_h_sep at
         * 0x...1ab, just after the goodies pair ending at 0x...1aa and before hk_list_n at
         * 0x...1ad.
         */
        public static final int function_menu_h_sep = 0x7f0201ab;
        public static final int function_menu_home;
        public static final int function_menu_home_n = 0x7f0201b0;
        public static final int function_menu_home_p = 0x7f0201b1;

        public static final int function_menu_alert;
        public static final int function_menu_alert_n = 0x7f020193;
        public static final int function_menu_alert_p = 0x7f020194;

        public static final int function_menu_cate;
        public static final int function_menu_cate_n = 0x7f020197;
        public static final int function_menu_cate_p = 0x7f020198;

        public static final int function_menu_certi;
        public static final int function_menu_certi_n = 0x7f02019a;
        public static final int function_menu_certi_p = 0x7f02019b;

        public static final int function_menu_coop;
        public static final int function_menu_coop_n = 0x7f02019d;
        public static final int function_menu_coop_p = 0x7f02019e;

        public static final int function_menu_favo;
        public static final int function_menu_favo_n = 0x7f0201a0;
        public static final int function_menu_favo_p = 0x7f0201a1;

        public static final int function_menu_fund;
        public static final int function_menu_fund_n = 0x7f0201a3;
        public static final int function_menu_fund_p = 0x7f0201a4;

        public static final int function_menu_futures;
        public static final int function_menu_futures_n = 0x7f0201a6;
        public static final int function_menu_futures_p = 0x7f0201a7;

        public static final int function_menu_goodies;
        public static final int function_menu_goodies_n = 0x7f0201a9;
        public static final int function_menu_goodies_p = 0x7f0201aa;

        public static final int function_menu_hk_list;
        public static final int function_menu_hk_list_n = 0x7f0201ad;
        public static final int function_menu_hk_list_p = 0x7f0201ae;

        public static final int function_menu_index;
        public static final int function_menu_index_n = 0x7f0201b3;
        public static final int function_menu_index_p = 0x7f0201b4;

        public static final int function_menu_menu_url;
        public static final int function_menu_menu_url_n = 0x7f0201b6;
        public static final int function_menu_menu_url_p = 0x7f0201b7;

        public static final int function_menu_misc;
        public static final int function_menu_misc_n = 0x7f0201b9;
        public static final int function_menu_misc_p = 0x7f0201ba;

        public static final int function_menu_msg;
        public static final int function_menu_msg_n = 0x7f0201bc;
        public static final int function_menu_msg_p = 0x7f0201bd;

        public static final int function_menu_multi;
        public static final int function_menu_multi_n = 0x7f0201bf;
        public static final int function_menu_multi_p = 0x7f0201c0;

        public static final int function_menu_news;
        public static final int function_menu_news_n = 0x7f0201c3;
        public static final int function_menu_news_p = 0x7f0201c4;

        /**
         * A name that is a prefix of another sorts before it. So function_menu_n (0x...1c1) falls
         * right after function_menu_multi_p (0x...1c0) and ahead of the news pair at 0x...1c3.
         * Likewise function_menu_p (0x...1c8) follows function_menu_option_p (0x...1c7) and comes
         * before the purchase pair at 0x...1ca.
         */
        public static final int function_menu_n = 0x7f0201c1;
        public static final int function_menu_p = 0x7f0201c8;

        public static final int function_menu_option;
        public static final int function_menu_option_n = 0x7f0201c6;
        public static final int function_menu_option_p = 0x7f0201c7;

        public static final int function_menu_purchase;
        public static final int function_menu_purchase_n = 0x7f0201ca;
        public static final int function_menu_purchase_p = 0x7f0201cb;

        public static final int function_menu_secarea_mls;
        public static final int function_menu_secarea_mls_n = 0x7f0201cd;
        public static final int function_menu_secarea_mls_p = 0x7f0201ce;

        public static final int function_menu_secarea_ttb;
        public static final int function_menu_secarea_ttb_n = 0x7f0201d0;
        public static final int function_menu_secarea_ttb_p = 0x7f0201d1;

        public static final int function_menu_service_location;
        public static final int function_menu_service_location_n = 0x7f0201d3;
        public static final int function_menu_service_location_p = 0x7f0201d4;

        public static final int function_menu_setting;
        public static final int function_menu_setting_n = 0x7f0201d6;
        public static final int function_menu_setting_p = 0x7f0201d7;

        public static final int function_menu_smart;
        public static final int function_menu_smart_n = 0x7f0201d9;
        public static final int function_menu_smart_p = 0x7f0201da;

        public static final int function_menu_stockdog;
        public static final int function_menu_stockdog_n = 0x7f0201dc;
        public static final int function_menu_stockdog_p = 0x7f0201dd;

        /**
         * Each _n/_p pair in this block takes the two values after its own bare name. Here
         * function_menu_sun_area is 0x...1de, _n is 0x...1df and _p is 0x...1e0.
         */
        public static final int function_menu_sun_area = 0x7f0201de;
        public static final int function_menu_sun_area_n = 0x7f0201df;
        public static final int function_menu_sun_area_p = 0x7f0201e0;

        public static final int function_menu_tools;
        public static final int function_menu_tools_n = 0x7f0201e2;
        public static final int function_menu_tools_p = 0x7f0201e3;

        public static final int function_menu_trade;
        public static final int function_menu_trade_n = 0x7f0201e5;
        public static final int function_menu_trade_p = 0x7f0201e6;

        public static final int function_menu_url_facebook;
        public static final int function_menu_url_facebook_n = 0x7f0201e8;
        public static final int function_menu_url_facebook_p = 0x7f0201e9;

        public static final int function_menu_url_line;
        public static final int function_menu_url_line_n = 0x7f0201eb;
        public static final int function_menu_url_line_p = 0x7f0201ec;

        public static final int function_menu_v_sep = 0x7f0201ed;

        public static final int function_menu_video;
        public static final int function_menu_video_n = 0x7f0201ef;
        public static final int function_menu_video_p = 0x7f0201f0;

        public static final int function_menu_win;
        public static final int function_menu_win_n = 0x7f0201f2;
        public static final int function_menu_win_p = 0x7f0201f3;

        public static final int function_menu_wls_home;
        public static final int function_menu_wls_home_n = 0x7f0201f5;
        public static final int function_menu_wls_home_p = 0x7f0201f6;

        public static final int function_menu_world;
        public static final int function_menu_world_n = 0x7f0201f8;
        public static final int function_menu_world_p = 0x7f0201f9;

        public static final int fundamental = 0x7f0201fa;

        /**
         * glass_black_button is declared second but holds the lowest value of its group, 0x...1fb.
         * Its suffixed forms follow in name order: _default, _disable, then _press.
         */
        public static final int glass_black_button_default = 0x7f0201fc;
        public static final int glass_black_button = 0x7f0201fb;
        public static final int glass_black_button_disable = 0x7f0201fd;
        public static final int glass_black_button_press = 0x7f0201fe;

        public static final int glass_gold_button = 0x7f0201ff;
        public static final int glass_gold_button_default = 0x7f020200;

        public static final int glass_red_button = 0x7f020201;
        public static final int glass_red_button_default = 0x7f020202;

        public static final int good_ies_right = 0x7f020203;
        public static final int gray_search = 0x7f020204;
        public static final int had_end = 0x7f020205;
        public static final int home_function_button_bg = 0x7f020206;
        public static final int home_function_selected_bg = 0x7f020207;
        public static final int home_market_index_bg = 0x7f020208;
        public static final int home_market_index_bottom_bg = 0x7f020209;

        public static final int ic_addto;
        public static final int ic_btn_background = 0x7f02020b;
        /**
         * "black" sorts before "blue", so ic_check_black_n (0x...20c) holds the lower value even
         * though ic_check_blue_n is declared above it.
         */
        public static final int ic_check_blue_n = 0x7f02020d;
        public static final int ic_check_black_n = 0x7f02020c;
        public static final int ic_check_n = 0x7f02020e;
        public static final int ic_check_p = 0x7f02020f;

        public static final int ic_close_search = 0x7f020210;
        public static final int ic_closewin;

        public static final int ic_delay_close_yellow = 0x7f020212;
        public static final int ic_dialog_time = 0x7f020213;

        public static final int ic_down = 0x7f020214;
        public static final int ic_launcher = 0x7f020215;

        public static final int ic_move = 0x7f020216;
        public static final int ic_notification;

        public static final int ic_openquote = 0x7f020218;
        public static final int ic_openquote_pressed = 0x7f020219;
        public static final int ic_pause_yellow = 0x7f02021a;
        public static final int ic_premarket01 = 0x7f02021b;

        public static final int ic_screenrotate = 0x7f02021c;
        public static final int ic_screenrotate_lock = 0x7f02021d;
        public static final int ic_screenrotate_lock_pressed = 0x7f02021e;
        public static final int ic_screenrotate_pressed = 0x7f02021f;
        public static final int ic_search = 0x7f020220;
        public static final int ic_show_pw_eye = 0x7f020221;

        public static final int ic_speedorder_chk = 0x7f020222;
        public static final int ic_speedorder_func_add = 0x7f020223;
        public static final int ic_speedorder_func_minus = 0x7f020224;
        public static final int ic_speedorder_func_title_finance = 0x7f020225;
        public static final int ic_speedorder_single_add = 0x7f020226;
        public static final int ic_speedorder_single_minus = 0x7f020227;
        public static final int ic_speedorder_switch_off = 0x7f020228;
        public static final int ic_speedorder_switch_on = 0x7f020229;

        public static final int ic_up = 0x7f02022a;
        public static final int ic_voice_off = 0x7f02022b;
        public static final int ic_voice_on = 0x7f02022c;

        public static final int ic_voice_search = 0x7f02022d;
        public static final int ic_wod = 0x7f02022e;
        public static final int ic_wod_one = 0x7f02022f;
        public static final int ico_blue_next = 0x7f020230;
        public static final int icon = 0x7f020231;
        public static final int icon_back = 0x7f020232;

        public static final int icon_function_next = 0x7f020233;
        public static final int img_accept_blue = 0x7f020234;
        public static final int img_accept_red = 0x7f020235;
        public static final int img_alert_off = 0x7f020236;
        public static final int img_alert_on = 0x7f020237;
        public static final int img_arrowdown = 0x7f020238;
        public static final int img_arrowup = 0x7f020239;

        /**
         * From here the img_ entries are declared in name order, so each value is one more than
         * the line before. For example, img_btn_blue_d is 0x...23e, _n is 0x...23f and _p is
         * 0x...240.
         */
        public static final int img_bg_chartfull = 0x7f02023a;
        public static final int img_bg_notify = 0x7f02023b;
        public static final int img_bg_title = 0x7f02023c;
        public static final int img_bg_white = 0x7f02023d;
        public static final int img_btn_blue_d = 0x7f02023e;
        public static final int img_btn_blue_n = 0x7f02023f;
        public static final int img_btn_blue_p = 0x7f020240;
        public static final int img_btn_chart_n = 0x7f020241;
        public static final int img_btn_close_d = 0x7f020242;
        public static final int img_btn_close_n = 0x7f020243;
        public static final int img_btn_close_p = 0x7f020244;
        public static final int img_btn_content_close_d = 0x7f020245;
        public static final int img_btn_content_close_n = 0x7f020246;
        public static final int img_btn_content_close_p = 0x7f020247;
        public static final int img_btn_func_n = 0x7f020248;
        public static final int img_btn_func_p = 0x7f020249;
        public static final int img_btn_notify_close_d = 0x7f02024a;
        public static final int img_btn_notify_close_n = 0x7f02024b;
        public static final int img_btn_notify_close_p = 0x7f02024c;
        public static final int img_btn_notify_n = 0x7f02024d;
        public static final int img_btn_notify_p = 0x7f02024e;
        public static final int img_btn_red_d = 0x7f02024f;
        public static final int img_btn_red_n = 0x7f020250;
        public static final int img_btn_red_p = 0x7f020251;
        public static final int img_btn_report = 0x7f020252;
        public static final int img_btn_standard_d = 0x7f020253;
        public static final int img_btn_standard_n = 0x7f020254;
        public static final int img_btn_standard_p = 0x7f020255;
        public static final int img_btn_tapbar_n = 0x7f020256;
        public static final int img_btn_tapbar_p = 0x7f020257;
        public static final int img_btn_title_n = 0x7f020258;
        public static final int img_btn_title_s = 0x7f020259;
        public static final int img_btn_types_black_n = 0x7f02025a;
        public static final int img_btn_types_d = 0x7f02025b;
        public static final int img_btn_types_n = 0x7f02025c;
        public static final int img_btn_types_p = 0x7f02025d;

        public static final int img_button_black = 0x7f02025e;
        public static final int img_button_blue = 0x7f02025f;
        public static final int img_button_blue2 = 0x7f020260;
        public static final int img_button_edit = 0x7f020261;
        public static final int img_button_press = 0x7f020262;

        public static final int img_crossgrid_row_data_bg = 0x7f020263;
        public static final int img_crossgrid_row_header_bg = 0x7f020264;
        public static final int img_double = 0x7f020265;
        public static final int img_glow = 0x7f020266;
        public static final int img_grid_header_bg = 0x7f020267;
        public static final int img_grid_header_mid = 0x7f020268;
        public static final int img_grid_line = 0x7f020269;
        public static final int img_ico_alert_d = 0x7f02026a;
        public static final int img_ico_alert_n = 0x7f02026b;
        public static final int img_ico_alert_notification = 0x7f02026c;
        public static final int img_ico_alert_s = 0x7f02026d;
        public static final int img_ico_check_n = 0x7f02026e;
        public static final int img_ico_check_s = 0x7f02026f;
        public static final int img_ico_close_n = 0x7f020270;
        public static final int img_ico_close_p = 0x7f020271;
        public static final int img_ico_count_d = 0x7f020272;
        public static final int img_ico_count_n = 0x7f020273;
        public static final int img_ico_del = 0x7f020274;
        public static final int img_ico_delete_d = 0x7f020275;
        public static final int img_ico_delete_n = 0x7f020276;
        public static final int img_ico_delete_p = 0x7f020277;
        public static final int img_ico_down = 0x7f020278;
        public static final int img_ico_extend_n = 0x7f020279;
        public static final int img_ico_extend_p = 0x7f02027a;
        public static final int img_ico_flat = 0x7f02027b;
        public static final int img_ico_hide_n = 0x7f02027c;
        public static final int img_ico_hide_p = 0x7f02027d;
        public static final int img_ico_inquiry = 0x7f02027e;
        /**
         * Digits sort before letters, so the numbered layout icons img_ico_layout1 to
         * img_ico_layout3 run 0x...27f to 0x...281, ahead of img_ico_left_n at 0x...282.
         */
        public static final int img_ico_layout1 = 0x7f02027f;
        public static final int img_ico_layout2 = 0x7f020280;
        public static final int img_ico_layout3 = 0x7f020281;
        public static final int img_ico_left_n = 0x7f020282;
        /**
         * The six line icons are consecutive, 0x...283 to 0x...288. A new img_ico_line entry would
         * need a value outside the ones already used in this class.
         */
        public static final int img_ico_line1 = 0x7f020283;
        public static final int img_ico_line2 = 0x7f020284;
        public static final int img_ico_line3 = 0x7f020285;
        public static final int img_ico_line4 = 0x7f020286;
        public static final int img_ico_line5 = 0x7f020287;
        public static final int img_ico_line6 = 0x7f020288;
        public static final int img_ico_list_h_n = 0x7f020289;
        public static final int img_ico_list_h_s = 0x7f02028a;
        public static final int img_ico_list_n = 0x7f02028b;
        public static final int img_ico_list_s = 0x7f02028c;
        public static final int img_ico_list_v_n = 0x7f02028d;
        public static final int img_ico_list_v_s = 0x7f02028e;
        public static final int img_ico_menu_big_n = 0x7f02028f;
        public static final int img_ico_menu_n = 0x7f020290;
        public static final int img_ico_menu_p = 0x7f020291;
        public static final int img_ico_mini_n = 0x7f020292;
        public static final int img_ico_mini_p = 0x7f020293;
        public static final int img_ico_navi = 0x7f020294;
        public static final int img_ico_navi_down = 0x7f020295;
        public static final int img_ico_navi_top = 0x7f020296;
        public static final int img_ico_news_d = 0x7f020297;
        public static final int img_ico_news_n = 0x7f020298;
        public static final int img_ico_news_p = 0x7f020299;
        public static final int img_ico_next_n = 0x7f02029a;
        public static final int img_ico_plus = 0x7f02029b;
        public static final int img_ico_pre_n = 0x7f02029c;
        public static final int img_ico_right_n = 0x7f02029d;
        public static final int img_ico_select_blue = 0x7f02029e;
        /**
         * The highest value in this class is 0x7f02029f (2130838175 in decimal). A later drawable
         * given a literal here must not reuse any value listed above.
         */
        public static final int img_ico_select_n = 0x7f02029f;
    }
}
