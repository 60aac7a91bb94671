package com.drateto.pad;

/**
 * Holds the integer identifiers that layout and drawable lookups use, grouped by kind in nested
 * classes. Every field is a compile-time constant, so Java copies its value into each class that
 * reads it. Changing a number here therefore only reaches callers that are recompiled, and each
 * value must keep matching the entry the packaged resources give that name.
 */
public final class ResourceIds {
    /**
     * View identifiers. Values here are not in name order and leave gaps, so code must look each
     * one up by name and never step from one field to another by adding to its value.
     */
    public static final class Id {
        /**
         * The row identifiers do not rise with the row number. TableRow06 to TableRow08 (559420 to
         * 559422 in the low digits) sit below TableRow01 (559424), so a loop that starts at
         * TableRow01 and adds the row index would land on the wrong views.
         */
        public static final int TableRow01 = 2131559424;
        public static final int TableRow02 = 2131559425;
        /**
         * The separators run one apart from TableRow02_Sep to TableRow08_Sep (559837 to 559843),
         * but TableRow01 has no separator field. Code that pairs every row with a separator has to
         * start at row 2 or allow for row 1 having none.
         */
        public static final int TableRow02_Sep = 2131559837;
        public static final int TableRow03 = 2131559426;
        public static final int TableRow03_Sep = 2131559838;
        public static final int TableRow04 = 2131559427;
        public static final int TableRow04_Sep = 2131559839;
        public static final int TableRow05 = 2131559428;
        public static final int TableRow05_Sep = 2131559840;
        /**
         * This value is lower than TableRow01's even though the row number is higher. Sorting rows
         * by identifier gives 06, 07, 08, 01, 02, ..., not display order.
         */
        public static final int TableRow06 = 2131559420;
        public static final int TableRow06_Sep = 2131559841;
        public static final int TableRow07 = 2131559421;
        public static final int TableRow07_Sep = 2131559842;
        public static final int TableRow08 = 2131559422;
        public static final int TableRow08_Sep = 2131559843;
        public static final int alertButton = 2131560813;
        public static final int btn_addto = 2131560739;
        public static final int btn_basic = 2131560730;
        public static final int btn_chart = 2131560725;
        public static final int btn_close = 2131558961;
        public static final int btn_finance = 2131560732;
        public static final int btn_five = 2131560726;
        public static final int btn_hide = 2131560740;
        public static final int btn_news = 2131558663;
        public static final int btn_order = 2131558404;
        public static final int btn_price = 2131560728;
        public static final int btn_pricevol = 2131560729;
        public static final int btn_push_switch = 2131558660;
        public static final int btn_tech = 2131560727;
        public static final int btn_trend = 2131560731;
        public static final int btn_video = 2131560733;
        public static final int description = 2131558884;
        public static final int icon = 2131558437;
        public static final int iconImage = 2131559844;
        public static final int message = 2131558441;
        public static final int msg_count = 2131558954;
        public static final int pw = 2131558883;
        public static final int pw_label = 2131558882;
        public static final int rotate_screen_left = 2131560608;
        public static final int rotate_screen_lock = 2131560607;
        public static final int rotate_screen_popup = 2131560610;
        public static final int rotate_screen_right = 2131560609;
        public static final int rotate_screen_unlock = 2131560606;
        public static final int stkfunc_bar = 2131560724;
        public static final int stkfunc_title = 2131560723;
        public static final int stkquote_bar = 2131560734;
        public static final int stkquote_price = 2131560736;
        public static final int stkquote_price_change = 2131560737;
        public static final int stkquote_time = 2131560735;
        public static final int stkquote_volume = 2131560738;
        public static final int text = 2131559503;
        public static final int title = 2131558438;
        public static final int uid = 2131558881;
        public static final int uid_label = 2131558880;
        /**
         * The number after val_ does not follow the value order. For example val_4 (560485) is
         * below val_2 (560490), and val_13 to val_15 go up by 6 each (504, 510, 516). Fetch each
         * field by name rather than computing it from the suffix.
         */
        public static final int val_13 = 2131560504;
        public static final int val_14 = 2131560510;
        public static final int val_15 = 2131560516;
        public static final int val_16 = 2131560505;
        public static final int val_17 = 2131560511;
        public static final int val_18 = 2131560517;
        public static final int val_19 = 2131560522;
        /**
         * Listed after val_19 because fields are sorted as text, so val_2 comes after the
         * two-digit names that start with 1. Adding a val_ field by hand should keep that sort so
         * it stays easy to find.
         */
        public static final int val_2 = 2131560490;
        public static final int val_20 = 2131560528;
        public static final int val_21 = 2131560534;
        public static final int val_22 = 2131560523;
        public static final int val_23 = 2131560529;
        public static final int val_24 = 2131560535;
        public static final int val_25 = 2131560524;
        public static final int val_26 = 2131560530;
        public static final int val_27 = 2131560536;
        public static final int val_3 = 2131560496;
        public static final int val_4 = 2131560485;
        public static final int val_5 = 2131560491;
        public static final int val_6 = 2131560497;
        public static final int val_7 = 2131560486;
        public static final int val_8 = 2131560492;
        public static final int val_9 = 2131560498;
        public static final int value_date_time = 2131560366;
        public static final int value_price_buy = 2131559094;
        public static final int value_price_deal = 2131560368;
        public static final int value_price_hi = 2131560754;
        public static final int value_price_low = 2131560758;
        public static final int value_price_range = 2131560369;
        public static final int value_price_range_percent = 2131560376;
        public static final int value_price_sell = 2131559098;
        public static final int value_price_startday = 2131560755;
        public static final int value_price_volum = 2131560759;
        public static final int value_stock_name = 2131560365;
        public static final int value_stock_name_id = 2131560745;
        public static final int value_stock_name_long_id = 2131560746;
        public static final int value_trade_time = 2131559088;
        public static final int value_volume = 2131560370;
        public static final int videovoice_description = 2131559717;
        public static final int videovoice_option = 2131559713;
        public static final int videovoice_title = 2131559712;
        public static final int view1 = 2131558648;
        public static final int viewFlipper = 2131560007;
        public static final int view_arrow = 2131560454;
        public static final int view_before_match = 2131560461;
        public static final int view_chart = 2131559099;
        public static final int view_diagram_info_1 = 2131559085;
        public static final int view_glow = 2131560455;
        public static final int view_inoutbar = 2131558764;
        public static final int view_kbar = 2131560460;
        public static final int view_no_progress_layout = 2131561029;
        public static final int view_not_supported_layout = 2131561027;
        public static final int view_not_supported_text = 2131561028;
        public static final int view_pager = 2131559086;
        public static final int view_progress_body = 2131561033;
        public static final int view_progress_border = 2131561036;
        public static final int view_progress_content = 2131561031;
        public static final int view_progress_dialog = 2131561037;
        public static final int view_progress_error = 2131561034;
        public static final int view_progress_error_message = 2131561035;
        public static final int view_progress_layout = 2131561030;
        public static final int view_progress_progressbar = 2131558886;
        public static final int view_progress_title = 2131561038;
        public static final int view_progress_top = 2131561032;
        public static final int view_stock_info_1 = 2131559084;
        public static final int view_stock_info_2 = 2131560742;
        public static final int view_up = 2131559083;
        public static final int viewpager = 2131559284;
        public static final int vote_account_data_view = 2131559296;
        public static final int vote_candidate_style = 2131559340;
        public static final int vote_context_describe_view = 2131559339;
        public static final int vote_main_content_layout = 2131559186;
        public static final int vote_main_title_item1 = 2131559259;
        public static final int vote_table_list = 2131559150;
        public static final int warningText_layout = 2131558857;
        public static final int warrant = 2131560778;
        /**
         * The submit button sits two past edit7 (561017 then 561019), with title7_image at 561018
         * in between, so it cannot be reached by counting along the edit fields.
         */
        public static final int warrant_calculator_button_submit = 2131561019;
        /**
         * Titles and edits alternate one apart up to edit5: title1 = 561002, edit1 = 561003,
         * title2 = 561004, and so on up to edit5 = 561011. The stride changes after that, so any
         * index arithmetic over these fields holds only for fields 1 to 5.
         */
        public static final int warrant_calculator_input_edit1 = 2131561003;
        public static final int warrant_calculator_input_edit2 = 2131561005;
        public static final int warrant_calculator_input_edit3 = 2131561007;
        public static final int warrant_calculator_input_edit4 = 2131561009;
        public static final int warrant_calculator_input_edit5 = 2131561011;
        /**
         * title5_subhint takes 561012, so title6 is 561013 and edit6 561014 rather than the
         * 561012/561013 that the earlier stride predicts. title6_subhint then pushes title7 to
         * 561016 and edit7 to 561017.
         */
        public static final int warrant_calculator_input_edit6 = 2131561014;
        public static final int warrant_calculator_input_edit7 = 2131561017;
        public static final int warrant_calculator_input_title1 = 2131561002;
        public static final int warrant_calculator_input_title2 = 2131561004;
        public static final int warrant_calculator_input_title3 = 2131561006;
        public static final int warrant_calculator_input_title4 = 2131561008;
        public static final int warrant_calculator_input_title5 = 2131561010;
        public static final int warrant_calculator_input_title5_subhint = 2131561012;
        public static final int warrant_calculator_input_title6 = 2131561013;
        public static final int warrant_calculator_input_title6_subhint = 2131561015;
        public static final int warrant_calculator_input_title7 = 2131561016;
        public static final int warrant_calculator_input_title7_image = 2131561018;
        public static final int warrant_calculator_search_button = 2131561001;
        public static final int warrant_calculator_search_title_edit = 2131560999;
        public static final int warrant_calculator_search_title_name = 2131561000;
        public static final int warrant_calculator_search_title_text = 2131560998;
        public static final int warrant_content_layout = 2131561042;
        /**
         * The warrant_title_ fields are not numbered in the order their names sort. For example
         * mDelar is 560779 and mbuy 560783, so any column order built from them has to be written
         * out explicitly.
         */
        public static final int warrant_title_warrant_mDelar = 2131560779;
        public static final int warrant_title_warrant_mEffect = 2131560792;
        public static final int warrant_title_warrant_mFinalDay = 2131560794;
        public static final int warrant_title_warrant_mIV = 2131560793;
        public static final int warrant_title_warrant_mInOutSide = 2131560791;
        public static final int warrant_title_warrant_mLeftDay = 2131560795;
        public static final int warrant_title_warrant_mLimit = 2131560796;
        public static final int warrant_title_warrant_mPriceforContract = 2131560789;
        public static final int warrant_title_warrant_mProductPriceNow = 2131560787;
        public static final int warrant_title_warrant_mProductUpDown = 2131560788;
        public static final int warrant_title_warrant_mUse = 2131560790;
        public static final int warrant_title_warrant_mbuy = 2131560783;
        public static final int warrant_title_warrant_mproductname = 2131560786;
        public static final int warrant_title_warrant_msell = 2131560784;
        public static final int warrant_title_warrant_mupdown = 2131560782;
        public static final int warrant_title_warrant_mwhole = 2131560785;
        public static final int warrant_title_warrant_pricenow = 2131560781;
        public static final int warrant_title_warrant_type = 2131560780;
        public static final int web_after_down_buttons = 2131561044;
        public static final int web_after_header = 2131561043;
        public static final int web_after_size_change_buttons_layout = 2131561046;
        public static final int web_after_webview_layout = 2131561045;
        public static final int web_maildoc = 2131558962;
        public static final int webview = 2131561048;
        public static final int webview_progressbar = 2131558532;
        /**
         * wheel1 and wheel2 are one apart (560604, 560605) and are separate from the
         * wheel_itemN_wheel fields further down. Code that handles wheels needs the right group.
         */
        public static final int wheel1 = 2131560604;
        public static final int wheel2 = 2131560605;
        /**
         * Each wheel item uses three consecutive values: the item, then its title, then its wheel
         * (item1 = 560173, title = 560174, wheel = 560175). Item 2 starts right after at 560176.
         * Keep that order if fields are added.
         */
        public static final int wheel_item1 = 2131560173;
        public static final int wheel_item1_title = 2131560174;
        public static final int wheel_item1_wheel = 2131560175;
        public static final int wheel_item2 = 2131560176;
        public static final int wheel_item2_title = 2131560177;
        public static final int wheel_item2_wheel = 2131560178;
        public static final int wheel_item3 = 2131560179;
        public static final int wheel_item3_title = 2131560180;
        public static final int wheel_item3_wheel = 2131560181;
        public static final int wheel_list = 2131560437;
        public static final int wheel_title = 2131560436;
        public static final int wv_issue_data = 2131558653;
        public static final int wv_vote = 2131559349;
        public static final int year = 2131559068;
        /**
         * zoom_in/zoom_out and zoomin/zoomout (below) are separate names with different values
         * (559787 and 558430 for the "in" pair). A view looked up with one spelling will not be
         * found under the other.
         */
        public static final int zoom_in = 2131559787;
        public static final int zoom_out = 2131559788;
        /**
         * See zoom_in: same idea, different identifier. Use the one that matches the layout being
         * inflated.
         */
        public static final int zoomin = 2131558430;
        public static final int zoomout = 2131558431;
    }

    /**
     * Drawable identifiers. Unlike Id, these run without gaps, one apart, in the order the names
     * sort, starting at 2130837504 for acc_button_blue. Inserting or renaming a drawable shifts
     * every value after it, which is one more reason callers must be recompiled rather than keep
     * old numbers.
     */
    public static final class Drawable2 {
        /**
         * First entry of the run. acc_button_press is this value plus 1, and btn_act_red_p at the
         * end is this value plus 211 (2130837715).
         */
        public static final int acc_button_blue = 2130837504;
        public static final int acc_button_press = 2130837505;
        public static final int acc_customdialog_button_background = 2130837506;
        public static final int acc_customdialog_button_default = 2130837507;
        public static final int acc_customdialog_button_pressed = 2130837508;
        public static final int acc_customdialog_shape_bottom = 2130837509;
        public static final int acc_customdialog_shape_full = 2130837510;
        public static final int acc_customdialog_shape_full_black = 2130837511;
        public static final int acc_customdialog_shape_middle = 2130837512;
        public static final int acc_customdialog_shape_separator = 2130837513;
        public static final int acc_customdialog_shape_top = 2130837514;
        public static final int acc_manager_button_bg = 2130837515;
        public static final int acc_strad_button = 2130837516;
        public static final int acc_strad_button_n = 2130837517;
        public static final int acc_strad_button_p = 2130837518;
        public static final int acc_strad_date_bg = 2130837519;
        public static final int acc_strad_date_buy = 2130837520;
        /**
         * Suffixed variants such as _d, _n and _p are separate drawables, each with its own value
         * right after the base name (acc_strad_date_buy 520, then _d 521, _n 522, _p 523). Picking
         * a variant means picking its field, not adding an offset to the base.
         */
        public static final int acc_strad_date_buy_d = 2130837521;
        public static final int acc_strad_date_buy_n = 2130837522;
        public static final int acc_strad_date_buy_p = 2130837523;
        public static final int acc_strad_date_sell = 2130837524;
        public static final int acc_strad_date_sell_d = 2130837525;
        public static final int acc_strad_date_sell_n = 2130837526;
        public static final int acc_strad_date_sell_p = 2130837527;
        public static final int acc_strad_frame_bg = 2130837528;
        public static final int acc_strad_gene_btn = 2130837529;
        public static final int acc_strad_gene_btn_n = 2130837530;
        public static final int acc_strad_gene_btn_p = 2130837531;
        public static final int acc_strad_icon_break = 2130837532;
        public static final int acc_strad_icon_bull = 2130837533;
        public static final int acc_strad_icon_conso = 2130837534;
        public static final int acc_strad_icon_short = 2130837535;
        public static final int acc_strad_m_b_1 = 2130837536;
        public static final int acc_strad_m_b_2 = 2130837537;
        public static final int acc_strad_m_b_3 = 2130837538;
        public static final int acc_strad_m_c_1 = 2130837539;
        public static final int acc_strad_m_c_2 = 2130837540;
        public static final int acc_strad_m_c_3 = 2130837541;
        public static final int acc_strad_m_c_4 = 2130837542;
        public static final int acc_strad_m_custom = 2130837543;
        public static final int acc_strad_m_k_1 = 2130837544;
        public static final int acc_strad_m_k_2 = 2130837545;
        public static final int acc_strad_m_s_1 = 2130837546;
        public static final int acc_strad_m_s_2 = 2130837547;
        public static final int acc_strad_m_s_3 = 2130837548;
        public static final int acc_strad_option_buy = 2130837549;
        public static final int acc_strad_option_buy_d = 2130837550;
        public static final int acc_strad_option_buy_n = 2130837551;
        public static final int acc_strad_option_buy_p = 2130837552;
        public static final int acc_strad_option_sell = 2130837553;
        public static final int acc_strad_option_sell_d = 2130837554;
        public static final int acc_strad_option_sell_n = 2130837555;
        public static final int acc_strad_option_sell_p = 2130837556;
        public static final int acc_strad_price_bg = 2130837557;
        public static final int acc_strad_s_b_1 = 2130837558;
        public static final int acc_strad_s_b_2 = 2130837559;
        public static final int acc_strad_s_s_1 = 2130837560;
        public static final int acc_strad_s_s_2 = 2130837561;
        public static final int acc_strad_tab = 2130837562;
        public static final int acc_strad_tab_button = 2130837563;
        public static final int acc_strad_tab_button_n = 2130837564;
        public static final int acc_strad_tab_button_p = 2130837565;
        public static final int acc_strad_tab_cover_bg = 2130837566;
        public static final int acc_strad_tab_n = 2130837567;
        public static final int acc_strad_tab_p = 2130837568;
        public static final int acc_sub_title_bg = 2130837569;
        public static final int acc_switch_ball = 2130837570;
        public static final int acc_switch_bg = 2130837571;
        public static final int acc_switch_line = 2130837572;
        public static final int acc_switch_off = 2130837573;
        /**
         * Not every base has the full set of variants: acc_switch_on has _d and _n but no _p. Code
         * that builds a variant from a base plus a fixed offset would read the next unrelated
         * drawable instead.
         */
        public static final int acc_switch_on = 2130837574;
        public static final int acc_switch_on_d = 2130837575;
        public static final int acc_switch_on_n = 2130837576;
        public static final int acc_switcher = 2130837577;
        public static final int acc_switcher_button = 2130837578;
        public static final int acc_switcher_empty = 2130837579;
        public static final int acc_trade_bid = 2130837580;
        public static final int acc_trade_bid_n = 2130837581;
        public static final int acc_trade_bid_p = 2130837582;
        public static final int acc_trade_board = 2130837583;
        public static final int acc_trade_board_title = 2130837584;
        public static final int acc_trade_cover_bg = 2130837585;
        public static final int acc_trade_cover_btn = 2130837586;
        public static final int acc_trade_creb = 2130837587;
        public static final int acc_trade_creb_n = 2130837588;
        public static final int acc_trade_creb_p = 2130837589;
        public static final int acc_trade_entrus = 2130837590;
        public static final int acc_trade_entrus_n = 2130837591;
        public static final int acc_trade_entrus_p = 2130837592;
        public static final int acc_trade_main = 2130837593;
        public static final int acc_trade_main_n = 2130837594;
        public static final int acc_trade_main_p = 2130837595;
        public static final int acc_trade_plist = 2130837596;
        public static final int acc_trade_plist_n = 2130837597;
        public static final int acc_trade_plist_p = 2130837598;
        public static final int acc_trade_stob = 2130837599;
        public static final int acc_trade_stob_n = 2130837600;
        public static final int acc_trade_stob_p = 2130837601;
        public static final int acc_trade_stock = 2130837602;
        public static final int acc_trade_stock_n = 2130837603;
        public static final int acc_trade_stock_p = 2130837604;
        public static final int acc_trade_succ = 2130837605;
        public static final int acc_trade_succ_n = 2130837606;
        public static final int acc_trade_succ_p = 2130837607;
        /**
         * The run has no break at a change of prefix. accept_none directly follows
         * acc_trade_succ_p (2130837607 then 2130837608), so values say nothing about which group a
         * drawable belongs to.
         */
        public static final int accept_none = 2130837608;
        public static final int accept_none_gray = 2130837609;
        public static final int action_bar_alert_v2 = 2130837610;
        public static final int action_item_btn = 2130837611;
        public static final int action_item_selected = 2130837612;
        public static final int active_pop_msg_buy_deal = 2130837613;
        public static final int active_pop_msg_buy_order = 2130837614;
        public static final int active_pop_msg_default = 2130837615;
        public static final int active_pop_msg_sell_deal = 2130837616;
        public static final int active_pop_msg_sell_order = 2130837617;
        public static final int alert_icon = 2130837618;
        public static final int amount_de_n = 2130837619;
        public static final int amount_de_p = 2130837620;
        public static final int amount_dec = 2130837621;
        public static final int amount_in_n = 2130837622;
        public static final int amount_in_p = 2130837623;
        public static final int amount_inc = 2130837624;
        public static final int amount_unit = 2130837625;
        public static final int androidcht_icon_arrow_right = 2130837626;
        public static final int arrow = 2130837627;
        public static final int arrow_coll = 2130837628;
        public static final int arrow_down = 2130837629;
        public static final int arrow_exten = 2130837630;
        public static final int arrow_g_down = 2130837631;
        public static final int arrow_l = 2130837632;
        public static final int arrow_left = 2130837633;
        public static final int arrow_left_press = 2130837634;
        public static final int arrow_more = 2130837635;
        public static final int arrow_r = 2130837636;
        public static final int arrow_r_up = 2130837637;
        public static final int arrow_right = 2130837638;
        public static final int arrow_right_press = 2130837639;
        public static final int arrow_up = 2130837640;
        public static final int b_banner_gift = 2130837641;
        public static final int b_icon_book_large = 2130837642;
        public static final int b_icon_entertainment_large = 2130837643;
        public static final int b_icon_new_triangle = 2130837644;
        public static final int b_icon_present_large = 2130837645;
        public static final int b_icon_travel_large = 2130837646;
        public static final int b_tbar_list_close_dark = 2130837647;
        public static final int b_tbar_list_open_dark = 2130837648;
        public static final int background_black_radius = 2130837649;
        public static final int background_blue_radius = 2130837650;
        public static final int background_button_radius = 2130837651;
        public static final int background_button_radius_black = 2130837652;
        public static final int background_checkbox = 2130837653;
        public static final int background_checkbox_black = 2130837654;
        public static final int background_tab = 2130837655;
        public static final int background_unit_radius = 2130837656;
        public static final int bar_btn_n = 2130837657;
        public static final int bar_btn_p = 2130837658;
        public static final int baseinfo = 2130837659;
        public static final int best5_menu_bg = 2130837660;
        public static final int bg_bestfive3_title = 2130837661;
        public static final int bg_btn_d = 2130837662;
        public static final int bg_btn_n = 2130837663;
        public static final int bg_btn_p = 2130837664;
        public static final int bg_btn_radio = 2130837665;
        public static final int bg_cal = 2130837666;
        public static final int bg_calendarview_small = 2130837667;
        public static final int bg_dialog = 2130837668;
        public static final int bg_edittext_cursor_black = 2130837669;
        public static final int bg_edittext_cursor_white = 2130837670;
        public static final int bg_green = 2130837671;
        public static final int bg_option_price = 2130837672;
        public static final int bg_option_total_price1 = 2130837673;
        public static final int bg_option_total_price2 = 2130837674;
        public static final int bg_pop_item = 2130837675;
        public static final int bg_pop_pressed = 2130837676;
        public static final int bg_red = 2130837677;
        public static final int bg_sepa_hori = 2130837678;
        public static final int bg_spinner = 2130837679;
        public static final int bg_tab_d = 2130837680;
        public static final int bg_tab_n = 2130837681;
        public static final int bg_tab_p = 2130837682;
        public static final int big_frag_bg = 2130837683;
        public static final int binst = 2130837684;
        public static final int binst_square = 2130837685;
        public static final int bk_zero_mapview_ic_pin = 2130837686;
        public static final int bk_zero_mapview_popup = 2130837687;
        public static final int bktcb_custom_progressbar_states = 2130837688;
        public static final int black = 2130837689;
        public static final int board = 2130837690;
        public static final int bottom_line = 2130837691;
        public static final int bsinst = 2130837692;
        public static final int bsinst_square = 2130837693;
        public static final int btn_a_down = 2130837694;
        public static final int btn_a_down_n = 2130837695;
        public static final int btn_a_down_p = 2130837696;
        public static final int btn_a_up = 2130837697;
        public static final int btn_a_up_n = 2130837698;
        public static final int btn_a_up_p = 2130837699;
        /**
         * Each btn_act_ colour takes four consecutive values: base, _d, _n, _p. blue starts at
         * 700, dark at 704, gray at 708 and red at 712. Adding a colour between them would
         * renumber every entry after it.
         */
        public static final int btn_act_blue = 2130837700;
        public static final int btn_act_blue_d = 2130837701;
        public static final int btn_act_blue_n = 2130837702;
        public static final int btn_act_blue_p = 2130837703;
        public static final int btn_act_dark = 2130837704;
        public static final int btn_act_dark_d = 2130837705;
        public static final int btn_act_dark_n = 2130837706;
        public static final int btn_act_dark_p = 2130837707;
        public static final int btn_act_gray = 2130837708;
        public static final int btn_act_gray_d = 2130837709;
        public static final int btn_act_gray_n = 2130837710;
        public static final int btn_act_gray_p = 2130837711;
        public static final int btn_act_red = 2130837712;
        public static final int btn_act_red_d = 2130837713;
        public static final int btn_act_red_n = 2130837714;
        public static final int btn_act_red_p = 2130837715;
    }

}
