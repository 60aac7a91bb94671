package com.drateto.finance.account;

// Static resource id constants for drawables, dimensions and colours.
public final class AccountResources {

    /**
     * Drawable ids. Every field here is a blank final assigned in the static block below, so none
     * is a compile-time constant. Other classes read each value at run time when this class
     * initialises; they do not copy it into their own bytecode. For the same reason none of these
     * fields can be used as a switch case label or an annotation value.
     */
    public static final class Drawable2 {
        /**
         * Each blank final in this class must be assigned exactly once in the static block. Adding
         * a field without an assignment, or assigning one twice, fails to compile.
         */
        public static final int acc_manager_button_bg;

        public static final int acc_strad_icon_break;

        public static final int acc_strad_icon_bull;

        public static final int acc_strad_icon_conso;

        public static final int acc_strad_icon_short;

        public static final int acc_strad_m_b_1;

        public static final int acc_strad_m_b_2;

        public static final int acc_strad_m_b_3;

        public static final int acc_strad_m_c_1;

        public static final int acc_strad_m_c_2;

        public static final int acc_strad_m_c_3;

        public static final int acc_strad_m_c_4;

        public static final int acc_strad_m_custom;

        public static final int acc_strad_m_k_1;

        public static final int acc_strad_m_k_2;

        public static final int acc_strad_m_s_1;

        public static final int acc_strad_m_s_2;

        public static final int acc_strad_m_s_3;

        public static final int acc_strad_s_b_1;

        public static final int acc_strad_s_b_2;

        public static final int acc_strad_s_s_1;

        public static final int acc_strad_s_s_2;

        public static final int acc_sub_title_bg;

        public static final int acc_trade_board_title;

        public static final int alert_icon;

        public static final int background_button_radius_black;

        public static final int background_unit_radius;

        public static final int bk_zero_mapview_ic_pin;

        public static final int bk_zero_mapview_popup;

        public static final int category_title_bg;

        public static final int cht_btn_gray_white;

        public static final int cht_tab_indicator_background;

        public static final int glass_black_button;

        public static final int glass_red_button;

        public static final int img_ico_select_n;

        public static final int img_ico_select_s;

        public static final int link;

        public static final int list_divider;

        public static final int login_dialog_button;

        public static final int main;

        public static final int order_info_background_retangle;

        public static final int order_info_down_background_retangle;

        public static final int order_info_up_background_retangle;

        public static final int segment_button;

        public static final int segment_radio_left;

        public static final int segment_radio_middle;

        public static final int segment_radio_right;

        public static final int slider_n_without_arrow;

        public static final int t_02;

        public static final int t_03;

        public static final int t_04;

        public static final int t_05;

        public static final int t_06;

        public static final int t_07;

        public static final int t_08;

        public static final int t_09;

        public static final int t_10;

        public static final int t_11;

        public static final int t_12;

        public static final int t_13;

        public static final int t_14;

        public static final int t_15;

        public static final int t_16;

        public static final int t_17;

        public static final int t_18;

        public static final int t_19;

        public static final int t_20;

        public static final int t_21;

        public static final int t_22;

        public static final int t_23;

        public static final int t_24;

        public static final int t_25;

        public static final int t_26;

        public static final int t_27;

        public static final int t_28;

        public static final int t_29;

        public static final int t_30;

        public static final int t_31;

        public static final int t_32;

        public static final int t_33;

        public static final int t_34;

        public static final int t_35;

        public static final int t_36;

        public static final int t_37;

        public static final int t_38;

        public static final int t_39;

        public static final int t_40;

        public static final int t_41;

        public static final int t_42;

        public static final int t_43;

        public static final int t_44;

        public static final int t_45;

        public static final int t_46;

        public static final int t_47;

        public static final int t_48;

        public static final int t_49;

        public static final int t_50;

        public static final int t_51;

        public static final int t_53;

        public static final int t_54;

        public static final int t_55;

        public static final int t_56;

        public static final int t_default;

        public static final int t_sep;

        public static final int t_tra_01;

        public static final int t_tra_02;

        public static final int t_tra_03;

        public static final int t_tra_04;

        public static final int t_tra_05;

        public static final int t_tra_06;

        public static final int t_tra_07;

        public static final int t_tra_08;

        public static final int title_bg_style;

        public static final int to_right_icon;

        public static final int tooltip_arrow_left;

        public static final int trade_board_buy;

        public static final int trade_board_n;

        public static final int trade_board_sell;

        public static final int wheel_bg;

        public static final int wheel_val;

        public static final int yellow_border;

        static {
            // These numbers have to equal the ids the build assigns to the matching drawables in
            // the packaged resource table. The build tool regenerates those ids when resources are
            // added, removed or renamed, but it does not update these literals. After such a
            // change, each value must be checked again, or a lookup may fetch a different drawable
            // or fail because no resource has that id. Within this block the values rise in the
            // same order as the names, and that order helps when finding a stale entry.
            acc_manager_button_bg = 2130837515;
            acc_strad_icon_break = 2130837532;
            acc_strad_icon_bull = 2130837533;
            acc_strad_icon_conso = 2130837534;
            acc_strad_icon_short = 2130837535;
            acc_strad_m_b_1 = 2130837536;
            acc_strad_m_b_2 = 2130837537;
            acc_strad_m_b_3 = 2130837538;
            acc_strad_m_c_1 = 2130837539;
            acc_strad_m_c_2 = 2130837540;
            acc_strad_m_c_3 = 2130837541;
            acc_strad_m_c_4 = 2130837542;
            acc_strad_m_custom = 2130837543;
            acc_strad_m_k_1 = 2130837544;
            acc_strad_m_k_2 = 2130837545;
            acc_strad_m_s_1 = 2130837546;
            acc_strad_m_s_2 = 2130837547;
            acc_strad_m_s_3 = 2130837548;
            acc_strad_s_b_1 = 2130837558;
            acc_strad_s_b_2 = 2130837559;
            acc_strad_s_s_1 = 2130837560;
            acc_strad_s_s_2 = 2130837561;
            acc_sub_title_bg = 2130837569;
            acc_trade_board_title = 2130837584;
            alert_icon = 2130837618;
            background_button_radius_black = 2130837652;
            background_unit_radius = 2130837656;
            bk_zero_mapview_ic_pin = 2130837686;
            bk_zero_mapview_popup = 2130837687;
            category_title_bg = 2130837819;
            cht_btn_gray_white = 2130837834;
            cht_tab_indicator_background = 2130837843;
            glass_black_button = 2130838011;
            glass_red_button = 2130838017;
            img_ico_select_n = 2130838175;
            img_ico_select_s = 2130838177;
            link = 2130838310;
            list_divider = 2130838315;
            login_dialog_button = 2130838336;
            main = 2130838339;
            order_info_background_retangle = 2130838391;
            order_info_down_background_retangle = 2130838392;
            order_info_up_background_retangle = 2130838393;
            segment_button = 2130838485;
            segment_radio_left = 2130838520;
            segment_radio_middle = 2130838521;
            segment_radio_right = 2130838535;
            slider_n_without_arrow = 2130838636;
            t_02 = 2130838740;
            t_03 = 2130838741;
            t_04 = 2130838742;
            t_05 = 2130838743;
            t_06 = 2130838744;
            t_07 = 2130838745;
            t_08 = 2130838746;
            t_09 = 2130838747;
            t_10 = 2130838748;
            t_11 = 2130838749;
            t_12 = 2130838750;
            t_13 = 2130838751;
            t_14 = 2130838752;
            t_15 = 2130838753;
            t_16 = 2130838754;
            t_17 = 2130838755;
            t_18 = 2130838756;
            t_19 = 2130838757;
            t_20 = 2130838758;
            t_21 = 2130838759;
            t_22 = 2130838760;
            t_23 = 2130838761;
            t_24 = 2130838762;
            t_25 = 2130838763;
            t_26 = 2130838764;
            t_27 = 2130838765;
            t_28 = 2130838766;
            t_29 = 2130838767;
            t_30 = 2130838768;
            t_31 = 2130838769;
            t_32 = 2130838770;
            t_33 = 2130838771;
            t_34 = 2130838772;
            t_35 = 2130838773;
            t_36 = 2130838774;
            t_37 = 2130838775;
            t_38 = 2130838776;
            t_39 = 2130838777;
            t_40 = 2130838778;
            t_41 = 2130838779;
            t_42 = 2130838780;
            t_43 = 2130838781;
            t_44 = 2130838782;
            t_45 = 2130838783;
            t_46 = 2130838784;
            t_47 = 2130838785;
            t_48 = 2130838786;
            t_49 = 2130838787;
            t_50 = 2130838788;
            t_51 = 2130838789;
            t_53 = 2130838791;
            t_54 = 2130838792;
            t_55 = 2130838793;
            t_56 = 2130838794;
            t_default = 2130838795;
            t_sep = 2130838797;
            t_tra_01 = 2130838798;
            t_tra_02 = 2130838799;
            t_tra_03 = 2130838800;
            t_tra_04 = 2130838801;
            t_tra_05 = 2130838802;
            t_tra_06 = 2130838803;
            t_tra_07 = 2130838804;
            t_tra_08 = 2130838805;
            title_bg_style = 2130838847;
            to_right_icon = 2130838848;
            tooltip_arrow_left = 2130838850;
            trade_board_buy = 2130838857;
            trade_board_n = 2130838858;
            trade_board_sell = 2130838860;
            wheel_bg = 2130838909;
            wheel_val = 2130838910;
            yellow_border = 2130838912;
        }
    }

    /**
     * Dimension ids, mixing two kinds of field. Fields with an inline literal are compile-time
     * constants, so javac copies their values into every class that uses them. Changing such a
     * literal does nothing for an already compiled caller until that caller is rebuilt as well.
     * The blank finals assigned in the static block are read at run time, so a change there takes
     * effect without rebuilding callers. Those blank finals cannot appear in switch case labels,
     * though.
     */
    public static final class Dimen {
        /**
         * Blank final, set in the static block below rather than here, so callers read it at run
         * time and it does not behave as a compile-time constant.
         */
        public static final int FIVE_TEXT_SIZE;

        /**
         * Inline literal, so this is a compile-time constant that callers embed when they compile.
         * Moving it into the static block, or the reverse, changes whether callers must be
         * recompiled to see a new value.
         */
        public static final int TICK_TEXT_SIZE = 2131165373;

        public static final int acc_customdialog_bottom_minHeight = 2131165278;

        public static final int acc_customdialog_full_minWidth = 2131165279;

        public static final int acc_customdialog_middle_minHeight = 2131165280;

        public static final int acc_customdialog_negativeButton_minWidth = 2131165281;

        public static final int acc_customdialog_neutralButton_minWidth = 2131165282;

        public static final int acc_customdialog_positiveButton_minWidth = 2131165283;

        public static final int acc_customdialog_top_minHeight = 2131165284;

        public static final int acc_edit_textsize = 2131165429;

        public static final int acc_flow_button_height = 2131165285;

        public static final int acc_flow_button_padding = 2131165286;

        public static final int acc_flow_button_reflected_height = 2131165287;

        public static final int acc_flow_button_selected_height = 2131165288;

        public static final int acc_flow_button_title_size = 2131165289;

        public static final int acc_flow_button_title_size_small = 2131165290;

        public static final int acc_flow_button_width = 2131165291;

        /**
         * Blank final assigned in the static block. The other blank finals in this class follow
         * the same rule: exactly one assignment there, and no use as a case label.
         */
        public static final int acc_message_textsize;

        public static final int acc_spinner_textsize = 2131165431;

        public static final int acc_strad_margin_height = 2131165292;

        public static final int acc_strad_month_column_width;

        public static final int acc_strad_month_text_size;

        public static final int acc_strad_price_text_size;

        public static final int acc_strad_row_height;

        public static final int acc_strad_strike_price_width = 2131165297;

        public static final int acc_topbar_margin = 2131165432;

        public static final int accounts_filter_layout_height = 2131165433;

        public static final int accounts_filter_show_dialog_offset = 2131165434;

        public static final int accounts_filter_text_size = 2131165435;

        public static final int accounts_filter_title_height = 2131165436;

        public static final int accounts_filter_title_size = 2131165437;

        public static final int actionbar_button_height = 2131165438;

        public static final int actionbar_button_width = 2131165439;

        public static final int actionbar_height = 2131165440;

        public static final int best_five_font_size = 2131165441;

        public static final int drateto_dialog_radius = 2131165465;

        public static final int myview_icon_text_size = 2131165466;

        public static final int myview_list_text_height = 2131165467;

        public static final int myview_menu_text_size = 2131165468;

        public static final int myview_table_text_size = 2131165469;

        public static final int myview_text_height = 2131165470;

        public static final int myview_text_size = 2131165471;

        public static final int myview_text_size_small = 2131165472;

        public static final int myview_tick_text_size = 2131165473;

        public static final int order_button_textSize = 2131165311;

        public static final int order_column_bigpaddingV = 2131165426;

        public static final int order_column_height = 2131165312;

        public static final int order_column_name_textSize = 2131165313;

        public static final int order_column_padding;

        public static final int order_column_paddingH;

        public static final int order_column_paddingH2;

        public static final int order_column_paddingV = 2131165317;

        public static final int order_confirm_button_height = 2131165318;

        public static final int order_confirm_button_textSize = 2131165319;

        public static final int order_info_textSize = 2131165320;

        public static final int order_price_round_minWidth = 2131165321;

        public static final int order_price_round_textSize = 2131165322;

        public static final int order_price_slider_margin = 2131165323;

        public static final int order_price_slider_margin2 = 2131165324;

        public static final int order_stkname_small_textSize;

        public static final int order_stm_margin = 2131165326;

        public static final int order_v2_column_name_textSize;

        public static final int order_v2_column_name_textSize2;

        public static final int order_v2_info_textSize = 2131165329;

        public static final int search_panel_content_height = 2131165330;

        public static final int speedorder_preference_bottom_padding = 2131165331;

        public static final int speedorder_preference_condition_left_padding = 2131165332;

        public static final int speedorder_preference_condition_min_height = 2131165333;

        public static final int speedorder_preference_divider_height = 2131165334;

        public static final int speedorder_preference_editor_width = 2131165335;

        public static final int speedorder_preference_editor_width_medium = 2131165336;

        public static final int speedorder_preference_left_padding = 2131165337;

        public static final int speedorder_preference_right_padding = 2131165338;

        public static final int speedorder_preference_title_left_padding = 2131165339;

        public static final int speedorder_preference_title_min_height = 2131165340;

        public static final int speedorder_preference_title_text_top_padding = 2131165341;

        public static final int speedorder_preference_top_padding = 2131165342;

        public static final int title_font_size = 2131165495;

        public static final int title_font_size_big = 2131165496;

        public static final int title_font_size_small = 2131165497;

        public static final int title_font_size_small_14 = 2131165498;

        public static final int topbar_height = 2131165356;

        public static final int topbar_left_button_text_size = 2131165357;

        public static final int tplogin_dialog_buttons_height = 2131165502;

        public static final int tplogin_dialog_buttons_margin = 2131165503;

        public static final int tplogin_dialog_margin;

        public static final int tplogin_dialog_margin_between;

        public static final int tplogin_dialog_margin_top = 2131165506;

        public static final int tplogin_dialog_minwidth = 2131165507;

        public static final int tplogin_dialog_title_textsize;

        public static final int viewpagertab_height = 2131165511;

        public static final int vote_edittext_height = 2131165512;

        public static final int vote_margin_2 = 2131165513;

        public static final int vote_title_height = 2131165514;

        static {
            // Assigns only the blank finals declared above. A field that already has an inline
            // initialiser cannot be assigned here as well, because a final may be set only once.
            // Like the inline literals, every value must match the id the build gives the named
            // dimension.
            FIVE_TEXT_SIZE = 2131165360;
            acc_message_textsize = 2131165430;
            acc_strad_month_column_width = 2131165293;
            acc_strad_month_text_size = 2131165294;
            acc_strad_price_text_size = 2131165295;
            acc_strad_row_height = 2131165296;
            order_column_padding = 2131165314;
            order_column_paddingH = 2131165315;
            order_column_paddingH2 = 2131165316;
            order_stkname_small_textSize = 2131165325;
            order_v2_column_name_textSize = 2131165327;
            order_v2_column_name_textSize2 = 2131165328;
            tplogin_dialog_margin = 2131165504;
            tplogin_dialog_margin_between = 2131165505;
            tplogin_dialog_title_textsize = 2131165508;
        }
    }

    /**
     * Colour ids, with the same split as the dimension class. Inline literals are compile-time
     * constants embedded in callers. The blank finals set in the static block are read at run time
     * and cannot serve as case labels. Every number must match the id of the named colour in the
     * built resource table.
     */
    public static final class Color2 {
        /**
         * Inline literal, so callers compiled against this class keep their own copy of the
         * number. A new value here reaches them only after they are recompiled.
         */
        public static final int DIALOG_DIVIDER_COLOR = 2131492864;

        /**
         * Blank final, assigned in the static block at the end of this class.
         */
        public static final int accounts_title;

        public static final int add_account_dialog_text = 2131492866;

        public static final int alertdialog_background = 2131492867;

        public static final int black;

        public static final int blue = 2131492874;

        public static final int btn_act_text_black = 2131492965;

        public static final int btn_act_text_white = 2131492966;

        public static final int custom_button_text_color = 2131492968;

        public static final int green = 2131492883;

        public static final int limit_down_bg = 2131492887;

        public static final int limit_up_bg = 2131492888;

        public static final int list_button_blue_text = 2131492970;

        public static final int login_background = 2131492889;

        public static final int login_checkbox_text;

        public static final int login_label;

        public static final int login_title = 2131492892;

        public static final int magenta = 2131492893;

        public static final int order_buy;

        public static final int order_buy_background;

        public static final int order_columns = 2131492901;

        public static final int order_fo_title = 2131492902;

        public static final int order_none;

        public static final int order_pls_background;

        public static final int order_sell;

        public static final int order_sell_background;

        public static final int order_title = 2131492907;

        public static final int order_v2_fo_title = 2131492908;

        public static final int order_v2_values = 2131492909;

        public static final int order_values = 2131492910;

        public static final int red = 2131492917;

        public static final int segment_radio_text = 2131492974;

        public static final int segment_radio_text2 = 2131492976;

        public static final int segment_radio_text3 = 2131492977;

        public static final int segment_radio_text_darkgrey = 2131492979;

        public static final int speedorder_bottom_btn_text_color = 2131492980;

        public static final int speedorder_downprice_color = 2131492921;

        public static final int speedorder_hi_line_color = 2131492922;

        public static final int speedorder_listview_divider_color = 2131492923;

        public static final int speedorder_low_line_color = 2131492924;

        public static final int speedorder_preference_condition_bg = 2131492925;

        public static final int speedorder_preference_condition_text_color = 2131492926;

        public static final int speedorder_preference_edittext_hint_color = 2131492927;

        public static final int speedorder_preference_title_bg = 2131492928;

        public static final int speedorder_preference_title_text_color = 2131492929;

        public static final int speedorder_price_normal = 2131492930;

        public static final int speedorder_price_pressed = 2131492931;

        public static final int speedorder_reference_line_color = 2131492932;

        public static final int speedorder_sort_center_text_color = 2131492981;

        public static final int speedorder_text_display_method_normal = 2131492933;

        public static final int speedorder_text_display_method_selected = 2131492934;

        public static final int speedorder_upprice_color = 2131492935;

        public static final int standard_button_text_color = 2131492982;

        public static final int strategy_button = 2131492984;

        public static final int strategy_buy_text = 2131492985;

        public static final int strategy_sell_text = 2131492986;

        public static final int switch_button_text_color = 2131492987;

        public static final int switcher_button_text_color = 2131492988;

        public static final int title_row_background = 2131492943;

        public static final int title_row_text_color = 2131492944;

        public static final int transparent = 2131492946;

        public static final int vote_divider_color = 2131492948;

        public static final int votes_Z06 = 2131492949;

        public static final int votes_Z07 = 2131492950;

        public static final int votes_Z21 = 2131492951;

        public static final int warrant_query_time_label = 2131492952;

        public static final int warrant_table_background = 2131492953;

        public static final int warrant_table_panel_background = 2131492954;

        public static final int warrant_title_background = 2131492955;

        public static final int warrant_title_text = 2131492956;

        public static final int weight_votes_color = 2131492957;

        /**
         * Blank final, unlike the inline literals around it, so callers fetch this value from the
         * class at run time.
         */
        public static final int white;

        public static final int yellow = 2131492962;

        static {
            // Sets each of the eleven blank finals in this class exactly once. Leaving out any of
            // them makes the class fail to compile. Removing a field's declaration while keeping
            // its assignment here fails as well.
            accounts_title = 2131492865;
            black = 2131492871;
            login_checkbox_text = 2131492890;
            login_label = 2131492891;
            order_buy = 2131492899;
            order_buy_background = 2131492900;
            order_none = 2131492903;
            order_pls_background = 2131492904;
            order_sell = 2131492905;
            order_sell_background = 2131492906;
            white = 2131492958;
        }
    }
}
