package com.drateto.pad;

/**
 * Every field below is a static final int with a literal value, so javac copies the number into
 * each class that reads it. Changing a value here has no effect on callers that were already
 * compiled until they are rebuilt as well.
 */
public final class ResourceIds {

    /**
     * Because each field is a compile-time constant, any field can serve as a case label in a
     * switch. All values in this class are currently distinct. Two fields with the same value
     * would make any switch that names both fail to compile, and would make a reverse lookup from
     * value to name ambiguous.
     */
    public static final class Drawable2 {
        /**
         * From here through text_bg, the values rise by exactly one per line. That is 236 fields
         * covering 2130838588 to 2130838823 (2130838823 − 2130838588 + 1 = 236). A field added to
         * this run must take a value not used anywhere in the class, not just the next integer
         * after its neighbour.
         */
        public static final int shp_frame = 2130838588;
        public static final int shp_frame_black_body = 2130838589;
        public static final int shp_frame_body_gray = 2130838590;
        public static final int shp_frame_body_white_dark = 2130838591;
        public static final int shp_frame_gray = 2130838592;
        public static final int shp_frame_gray_body = 2130838593;
        public static final int shp_frame_gray_head = 2130838594;
        public static final int shp_frame_gray_light = 2130838595;
        public static final int shp_frame_gray_top = 2130838596;
        public static final int shp_frame_head_gray = 2130838597;
        public static final int shp_frame_head_gray_light = 2130838598;
        public static final int shp_frame_headv_gray_light = 2130838599;
        public static final int shp_frame_headv_white = 2130838600;
        public static final int shp_frame_panel_info = 2130838601;
        public static final int shp_frame_white = 2130838602;
        public static final int shp_frame_white_dark = 2130838603;
        public static final int shp_frame_white_dark_body = 2130838604;
        public static final int shp_frame_white_light = 2130838605;
        public static final int shp_group_list = 2130838606;
        public static final int shp_mailbox_title = 2130838607;
        public static final int shp_panel_body_black = 2130838608;
        public static final int shp_pop_bg = 2130838609;
        public static final int shp_prompt_rule_list = 2130838610;
        public static final int shp_row_full = 2130838611;
        public static final int shp_setup_button = 2130838612;
        public static final int shp_setup_panel = 2130838613;
        public static final int shp_setup_title = 2130838614;
        public static final int shp_stop_deal = 2130838615;
        public static final int shp_topbar_button = 2130838616;
        public static final int slider_bar_bg = 2130838617;
        public static final int slider_bg = 2130838618;
        public static final int slider_de = 2130838619;
        public static final int slider_de_n = 2130838620;
        public static final int slider_de_p = 2130838621;
        public static final int slider_g_d = 2130838622;
        public static final int slider_g_d2 = 2130838623;
        public static final int slider_in = 2130838624;
        public static final int slider_in_n = 2130838625;
        public static final int slider_in_p = 2130838626;
        public static final int slider_limitdown = 2130838627;
        public static final int slider_limitdown_n = 2130838628;
        public static final int slider_limitdown_p = 2130838629;
        public static final int slider_limitup = 2130838630;
        public static final int slider_limitup_n = 2130838631;
        public static final int slider_limitup_p = 2130838632;
        public static final int slider_main = 2130838633;
        public static final int slider_main2 = 2130838634;
        public static final int slider_n = 2130838635;
        public static final int slider_n_without_arrow = 2130838636;
        public static final int slider_name_n = 2130838637;
        public static final int slider_name_p = 2130838638;
        public static final int slider_p = 2130838639;
        public static final int slider_r_d = 2130838640;
        public static final int slider_r_d2 = 2130838641;
        public static final int slider_unchange = 2130838642;
        public static final int slider_unchange_n = 2130838643;
        public static final int slider_unchange_p = 2130838644;
        public static final int slider_w_d = 2130838645;
        public static final int slider_w_n = 2130838646;
        public static final int slt_bg_title = 2130838647;
        public static final int slt_btn_blue = 2130838648;
        public static final int slt_btn_close = 2130838649;
        public static final int slt_btn_content_close = 2130838650;
        public static final int slt_btn_func = 2130838651;
        public static final int slt_btn_notify = 2130838652;
        public static final int slt_btn_notify_close = 2130838653;
        public static final int slt_btn_red = 2130838654;
        public static final int slt_btn_standard = 2130838655;
        public static final int slt_btn_title = 2130838656;
        public static final int slt_btn_top_edit = 2130838657;
        public static final int slt_btn_types = 2130838658;
        public static final int slt_btn_types_black = 2130838659;
        public static final int slt_ico_alert = 2130838660;
        public static final int slt_ico_check = 2130838661;
        public static final int slt_ico_close = 2130838662;
        public static final int slt_ico_count = 2130838663;
        public static final int slt_ico_delete = 2130838664;
        public static final int slt_ico_extend = 2130838665;
        public static final int slt_ico_left = 2130838666;
        public static final int slt_ico_list = 2130838667;
        public static final int slt_ico_list_h = 2130838668;
        public static final int slt_ico_list_v = 2130838669;
        public static final int slt_ico_menu = 2130838670;
        public static final int slt_ico_mini = 2130838671;
        public static final int slt_ico_news = 2130838672;
        public static final int slt_ico_right = 2130838673;
        public static final int slt_ico_select = 2130838674;
        public static final int slt_ico_select_accept = 2130838675;
        public static final int slt_ico_select_blue = 2130838676;
        public static final int slt_ico_shrink = 2130838677;
        public static final int slt_ico_subscribe = 2130838678;
        public static final int slt_ico_voice = 2130838679;
        public static final int slt_row_prompt = 2130838680;
        public static final int slt_seg_blue_left = 2130838681;
        public static final int slt_seg_blue_right = 2130838682;
        public static final int slt_seg_btn_tapbar = 2130838683;
        public static final int slt_seg_chart_left = 2130838684;
        public static final int slt_seg_chart_middle = 2130838685;
        public static final int slt_seg_chart_right = 2130838686;
        public static final int slt_seg_move_left = 2130838687;
        public static final int slt_seg_move_left_combined = 2130838688;
        public static final int slt_seg_move_right = 2130838689;
        public static final int slt_seg_move_right_combined = 2130838690;
        public static final int slt_seg_size_left = 2130838691;
        public static final int slt_seg_size_right = 2130838692;
        public static final int slt_seg_standard_btn = 2130838693;
        public static final int slt_seg_standard_left = 2130838694;
        public static final int slt_seg_standard_middle = 2130838695;
        public static final int slt_seg_standard_right = 2130838696;
        public static final int slt_tab_gray = 2130838697;
        public static final int slt_tab_normal_h = 2130838698;
        public static final int slt_tab_normal_v = 2130838699;
        public static final int slt_tabv_white = 2130838700;
        public static final int slt_txt_mail_subject = 2130838701;
        public static final int speedorder_func_add_delete_bg = 2130838702;
        public static final int srh_stock_button = 2130838703;
        public static final int start = 2130838704;
        public static final int stkfunc_bg = 2130838705;
        public static final int stkfunc_bg_black = 2130838706;
        public static final int stkfunc_btn_bg_black = 2130838707;
        public static final int stkfunc_btn_bg_blue = 2130838708;
        public static final int stkfunc_btn_bg_dark = 2130838709;
        public static final int stkfunc_btn_pressed_bg_blue = 2130838710;
        public static final int stkfunc_button_bg = 2130838711;
        public static final int stkfunc_button_bg_black = 2130838712;
        public static final int stkfunc_menu_button = 2130838713;
        public static final int stkfuncbar_btn_add = 2130838714;
        public static final int stkfuncbar_btn_add_n = 2130838715;
        public static final int stkfuncbar_btn_add_p = 2130838716;
        public static final int stkfuncbar_btn_bg = 2130838717;
        public static final int stkfuncbar_btn_hide = 2130838718;
        public static final int stkfuncbar_btn_hide_n = 2130838719;
        public static final int stkfuncbar_btn_hide_p = 2130838720;
        public static final int stkfuncbar_btn_n = 2130838721;
        public static final int stkfuncbar_btn_order = 2130838722;
        public static final int stkfuncbar_btn_order_n = 2130838723;
        public static final int stkfuncbar_btn_order_p = 2130838724;
        public static final int stkfuncbar_btn_p = 2130838725;
        public static final int stkfuncbar_group_bg = 2130838726;
        public static final int stock_dog = 2130838727;
        public static final int stock_dog_n = 2130838728;
        public static final int stock_dog_p = 2130838729;
        public static final int stockdetail = 2130838730;
        public static final int subscription_head_icon = 2130838731;
        public static final int switch_ball = 2130838732;
        public static final int switch_bg = 2130838733;
        public static final int switch_line = 2130838734;
        public static final int switch_off = 2130838735;
        public static final int switch_on = 2130838736;
        public static final int switcher = 2130838737;
        public static final int switcher_empty = 2130838738;
        /**
         * The fields t_01 through t_56 are consecutive, from 2130838739 to 2130838794. As a
         * result, t_01 + (n − 1) equals t_n for n from 1 to 56; for example, n = 10 gives
         * 2130838748, which is t_10. This arithmetic holds only while the run stays unbroken and
         * in this order.
         */
        public static final int t_01 = 2130838739;
        public static final int t_02 = 2130838740;
        public static final int t_03 = 2130838741;
        public static final int t_04 = 2130838742;
        public static final int t_05 = 2130838743;
        public static final int t_06 = 2130838744;
        public static final int t_07 = 2130838745;
        public static final int t_08 = 2130838746;
        public static final int t_09 = 2130838747;
        public static final int t_10 = 2130838748;
        public static final int t_11 = 2130838749;
        public static final int t_12 = 2130838750;
        public static final int t_13 = 2130838751;
        public static final int t_14 = 2130838752;
        public static final int t_15 = 2130838753;
        public static final int t_16 = 2130838754;
        public static final int t_17 = 2130838755;
        public static final int t_18 = 2130838756;
        public static final int t_19 = 2130838757;
        public static final int t_20 = 2130838758;
        public static final int t_21 = 2130838759;
        public static final int t_22 = 2130838760;
        public static final int t_23 = 2130838761;
        public static final int t_24 = 2130838762;
        public static final int t_25 = 2130838763;
        public static final int t_26 = 2130838764;
        public static final int t_27 = 2130838765;
        public static final int t_28 = 2130838766;
        public static final int t_29 = 2130838767;
        public static final int t_30 = 2130838768;
        public static final int t_31 = 2130838769;
        public static final int t_32 = 2130838770;
        public static final int t_33 = 2130838771;
        public static final int t_34 = 2130838772;
        public static final int t_35 = 2130838773;
        public static final int t_36 = 2130838774;
        public static final int t_37 = 2130838775;
        public static final int t_38 = 2130838776;
        public static final int t_39 = 2130838777;
        public static final int t_40 = 2130838778;
        public static final int t_41 = 2130838779;
        public static final int t_42 = 2130838780;
        public static final int t_43 = 2130838781;
        public static final int t_44 = 2130838782;
        public static final int t_45 = 2130838783;
        public static final int t_46 = 2130838784;
        public static final int t_47 = 2130838785;
        public static final int t_48 = 2130838786;
        public static final int t_49 = 2130838787;
        public static final int t_50 = 2130838788;
        public static final int t_51 = 2130838789;
        public static final int t_52 = 2130838790;
        public static final int t_53 = 2130838791;
        public static final int t_54 = 2130838792;
        public static final int t_55 = 2130838793;
        public static final int t_56 = 2130838794;
        public static final int t_default = 2130838795;
        public static final int t_rg_horizon_bar = 2130838796;
        public static final int t_sep = 2130838797;
        /**
         * The fields t_tra_01 through t_tra_08 are consecutive, from 2130838798 to 2130838805.
         * That makes t_tra_01 + (n − 1) equal to t_tra_n for n from 1 to 8; for example, n = 5
         * gives 2130838802. They follow directly after t_sep, so n = 0 would give t_sep's value
         * and n = 9 would give tab_gray_normal's value.
         */
        public static final int t_tra_01 = 2130838798;
        public static final int t_tra_02 = 2130838799;
        public static final int t_tra_03 = 2130838800;
        public static final int t_tra_04 = 2130838801;
        public static final int t_tra_05 = 2130838802;
        public static final int t_tra_06 = 2130838803;
        public static final int t_tra_07 = 2130838804;
        public static final int t_tra_08 = 2130838805;
        public static final int tab_gray_normal = 2130838806;
        public static final int tab_gray_selected = 2130838807;
        public static final int tab_selector = 2130838808;
        public static final int tbar_cancel = 2130838809;
        public static final int tbar_cancel_n = 2130838810;
        public static final int tbar_cancel_p = 2130838811;
        public static final int tbar_search = 2130838812;
        public static final int tbar_search_n = 2130838813;
        public static final int tbar_search_p = 2130838814;
        public static final int tbar_smenu = 2130838815;
        public static final int tbar_smenu_n = 2130838816;
        public static final int tbar_smenu_p = 2130838817;
        public static final int tbfsl = 2130838818;
        public static final int tbinst = 2130838819;
        public static final int tbsinst = 2130838820;
        public static final int technical = 2130838821;
        public static final int tendy_info = 2130838822;
        public static final int text_bg = 2130838823;
        /**
         * The numbering resumes four higher than the previous line, so 2130838824 through
         * 2130838827 are not assigned in this class. From here to transparent, the values again
         * rise by exactly one per line: 95 fields from 2130838828 to 2130838922 (2130838922 −
         * 2130838828 + 1 = 95).
         */
        public static final int textview_border = 2130838828;
        public static final int timepicker_down_btn = 2130838829;
        public static final int timepicker_down_disabled = 2130838830;
        public static final int timepicker_down_disabled_focused = 2130838831;
        public static final int timepicker_down_normal = 2130838832;
        public static final int timepicker_down_pressed = 2130838833;
        public static final int timepicker_down_selected = 2130838834;
        public static final int timepicker_input = 2130838835;
        public static final int timepicker_input_disabled = 2130838836;
        public static final int timepicker_input_normal = 2130838837;
        public static final int timepicker_input_pressed = 2130838838;
        public static final int timepicker_input_selected = 2130838839;
        public static final int timepicker_up_btn = 2130838840;
        public static final int timepicker_up_disabled = 2130838841;
        public static final int timepicker_up_disabled_focused = 2130838842;
        public static final int timepicker_up_normal = 2130838843;
        public static final int timepicker_up_pressed = 2130838844;
        public static final int timepicker_up_selected = 2130838845;
        public static final int title_bar = 2130838846;
        public static final int title_bg_style = 2130838847;
        public static final int to_right_icon = 2130838848;
        public static final int to_right_tel = 2130838849;
        public static final int tooltip_arrow_left = 2130838850;
        public static final int topbar_background = 2130838851;
        public static final int topbar_bg = 2130838852;
        public static final int topbar_btn_bg = 2130838853;
        public static final int topbar_btn_default_bg = 2130838854;
        public static final int topbar_btn_disable_bg = 2130838855;
        public static final int topbar_btn_pressed_bg = 2130838856;
        public static final int trade_board_buy = 2130838857;
        public static final int trade_board_n = 2130838858;
        public static final int trade_board_r = 2130838859;
        public static final int trade_board_sell = 2130838860;
        public static final int under_line = 2130838861;
        public static final int under_line2 = 2130838862;
        public static final int underline = 2130838863;
        public static final int underline_transition = 2130838864;
        public static final int up = 2130838865;
        public static final int up_stop = 2130838866;
        public static final int view_progress_dialog_bg = 2130838867;
        public static final int view_progress_error_bg = 2130838868;
        public static final int view_progressbar_states = 2130838869;
        public static final int vol_n = 2130838870;
        public static final int vote_about = 2130838871;
        public static final int vote_about_n = 2130838872;
        public static final int vote_about_p = 2130838873;
        public static final int vote_book_n = 2130838874;
        public static final int vote_book_p = 2130838875;
        public static final int vote_btn_select = 2130838876;
        public static final int vote_btn_select_normal = 2130838877;
        public static final int vote_btn_select_press = 2130838878;
        public static final int vote_first_button_bg = 2130838879;
        public static final int vote_history = 2130838880;
        public static final int vote_history_n = 2130838881;
        public static final int vote_history_p = 2130838882;
        public static final int vote_icon_down = 2130838883;
        public static final int vote_icon_down_old = 2130838884;
        public static final int vote_join = 2130838885;
        public static final int vote_join_n = 2130838886;
        public static final int vote_join_p = 2130838887;
        public static final int vote_login_bg = 2130838888;
        public static final int vote_main = 2130838889;
        public static final int vote_main_n = 2130838890;
        public static final int vote_main_p = 2130838891;
        public static final int vote_points = 2130838892;
        public static final int vote_points_n = 2130838893;
        public static final int vote_points_p = 2130838894;
        public static final int vote_quest_n = 2130838895;
        public static final int vote_quest_p = 2130838896;
        public static final int vote_restrict = 2130838897;
        public static final int vote_restrict_n = 2130838898;
        public static final int vote_restrict_p = 2130838899;
        public static final int vote_stockholder = 2130838900;
        public static final int vote_stockholder_n = 2130838901;
        public static final int vote_stockholder_p = 2130838902;
        public static final int vote_title_image = 2130838903;
        public static final int w_board_andr = 2130838904;
        public static final int w_board_five1 = 2130838905;
        public static final int w_board_five2 = 2130838906;
        public static final int w_frame = 2130838907;
        public static final int waternark = 2130838908;
        public static final int wheel_bg = 2130838909;
        public static final int wheel_val = 2130838910;
        public static final int wod_stm = 2130838911;
        public static final int yellow_border = 2130838912;
        public static final int yellow_border_green_grid = 2130838913;
        public static final int yellow_border_red_grid = 2130838914;
        /**
         * These fields continue the numbering from yellow_border_red_grid with no gap, even though
         * their names break the alphabetical order of the run above. Alphabetical position says
         * nothing about a field's value anywhere in this class.
         */
        public static final int speedorder_preference_divider_color = 2130838915;
        public static final int speedorder_preference_edittext_bg = 2130838916;
        public static final int speedorder_preference_segement_normal_color = 2130838917;
        public static final int speedorder_preference_segement_selected_color = 2130838918;
        public static final int speedorder_price_add_delete_icon_normal = 2130838919;
        public static final int speedorder_price_add_delete_icon_pressed = 2130838920;
        public static final int topbar_background_color = 2130838921;
        public static final int transparent = 2130838922;
        /**
         * From here to the end, every value is below 2130838588 and the fields are not in numeric
         * order. For example, ic_addto (2130838026) comes before func_btn_pressed_bg (2130837894),
         * and img_topbar_bg (2130838296) comes before ic_notification (2130838039). Declaration
         * order carries no meaning here. A check that treats the span between two fields in this
         * block as a numeric range, such as first <= id && id <= last, will not match the fields
         * written between them.
         */
        public static final int acc_trade_board = 2130837583;
        public static final int acc_trade_cover_bg = 2130837585;
        public static final int alert_icon = 2130837618;
        public static final int big_frag_bg = 2130837683;
        public static final int btn_a_down = 2130837694;
        public static final int btn_a_up = 2130837697;
        public static final int btn_bg_dialog = 2130837725;
        public static final int btn_bg_normal = 2130837726;
        public static final int btn_down_dialog = 2130837743;
        public static final int btn_down_normal = 2130837745;
        public static final int btn_f_down = 2130837753;
        public static final int btn_f_up = 2130837756;
        public static final int btn_func = 2130837759;
        public static final int btn_minus_dialog = 2130837771;
        public static final int btn_minus_normal = 2130837773;
        public static final int btn_plus_dialog = 2130837785;
        public static final int btn_plus_normal = 2130837787;
        public static final int btn_up_dialog = 2130837803;
        public static final int btn_up_normal = 2130837805;
        public static final int combined_instantmsg_bg = 2130837854;
        public static final int ic_addto = 2130838026;
        public static final int ic_closewin = 2130838033;
        public static final int func_btn_pressed_bg = 2130837894;
        public static final int function_bg = 2130837900;
        public static final int function_button_bg = 2130837901;
        public static final int function_menu = 2130837902;
        public static final int function_menu_after = 2130837903;
        public static final int function_menu_alert = 2130837906;
        public static final int function_menu_cate = 2130837910;
        public static final int function_menu_certi = 2130837913;
        public static final int function_menu_coop = 2130837916;
        public static final int function_menu_favo = 2130837919;
        public static final int function_menu_fund = 2130837922;
        public static final int function_menu_futures = 2130837925;
        public static final int function_menu_goodies = 2130837928;
        public static final int function_menu_hk_list = 2130837932;
        public static final int function_menu_home = 2130837935;
        public static final int function_menu_index = 2130837938;
        public static final int function_menu_menu_url = 2130837941;
        public static final int function_menu_misc = 2130837944;
        public static final int function_menu_msg = 2130837947;
        public static final int function_menu_multi = 2130837950;
        public static final int function_menu_news = 2130837954;
        public static final int function_menu_option = 2130837957;
        public static final int function_menu_purchase = 2130837961;
        public static final int function_menu_secarea_mls = 2130837964;
        public static final int function_menu_secarea_ttb = 2130837967;
        public static final int function_menu_service_location = 2130837970;
        public static final int function_menu_setting = 2130837973;
        public static final int function_menu_smart = 2130837976;
        public static final int function_menu_stockdog = 2130837979;
        public static final int function_menu_tools = 2130837985;
        public static final int function_menu_trade = 2130837988;
        public static final int function_menu_url_facebook = 2130837991;
        public static final int function_menu_url_line = 2130837994;
        public static final int function_menu_video = 2130837998;
        public static final int function_menu_win = 2130838001;
        public static final int function_menu_wls_home = 2130838004;
        public static final int function_menu_world = 2130838007;
        public static final int img_topbar_bg = 2130838296;
        public static final int img_topbar_bg_transparent = 2130838297;
        public static final int ic_notification = 2130838039;
        public static final int logo = 2130838338;
        public static final int myview_border = 2130838376;
        /**
         * The fields null_item_index_1 through null_item_index_6 are consecutive, from 2130838381
         * to 2130838386. So null_item_index_1 + (k − 1) equals null_item_index_k for k from 1 to
         * 6; for example, k = 4 gives 2130838384. Outside 1 to 6, that sum lands on values that
         * belong to no field here or to a different field, such as k = 8, which gives 2130838388,
         * the value of openquote_bg.
         */
        public static final int null_item_index_1 = 2130838381;
        public static final int null_item_index_2 = 2130838382;
        public static final int null_item_index_3 = 2130838383;
        public static final int null_item_index_4 = 2130838384;
        public static final int null_item_index_5 = 2130838385;
        public static final int null_item_index_6 = 2130838386;
        public static final int openquote_bg = 2130838388;
        public static final int quotation_bg = 2130838439;
        public static final int rotate_screen_btn = 2130838459;
        public static final int screenrotate_bg = 2130838467;
        public static final int screenrotate_lock_bg = 2130838468;
    }

}
