package com.drateto.pad;

// Resource identifier constants.
public final class ResourceIds {
    // Style resource identifiers.
    public static final class Style {
        /**
         * Each value is an Android resource id laid out as 0xPPTTEEEE: a package byte, a type byte
         * and a 16-bit entry index. Every constant in this class shares the upper half 0x7F0A, so
         * a constant's entry index is its value minus 2131361792 (0x7F0A0000). For example,
         * 2131361815 - 2131361792 = 23, which gives 0x7F0A0017. A value only resolves to the
         * intended style while it matches the resource table built with the app. If it drifts, a
         * lookup lands on a different style or on none. These are compile-time constants, so Java
         * copies each literal into every class that reads it. An edited value takes effect only
         * after those classes are recompiled as well.
         */
        public static final int AccCustomAlertDialog = 2131361815;
        public static final int AccCustomAlertDialogButtonText = 2131361816;
        public static final int AccCustomAlertDialogText = 2131361817;
        public static final int AccCustomAlertDialogTitle = 2131361818;
        public static final int AccCustomDialogListViewItem = 2131361819;
        public static final int ActivePopMsg_Animation_RightIn_LeftOut = 2131361820;
        public static final int Animations = 2131361821;
        public static final int Animations_PopDownMenu = 2131361822;
        public static final int Animations_PopDownMenu_Center = 2131361823;
        public static final int Animations_PopDownMenu_Left = 2131361824;
        public static final int Animations_PopDownMenu_Reflect = 2131361825;
        public static final int Animations_PopDownMenu_Right = 2131361826;
        public static final int Animations_PopUpMenu = 2131361827;
        public static final int Animations_PopUpMenu_Center = 2131361828;
        public static final int Animations_PopUpMenu_Left = 2131361829;
        public static final int Animations_PopUpMenu_Reflect = 2131361830;
        public static final int Animations_PopUpMenu_Right = 2131361831;
        public static final int ButtonText = 2131361832;
        public static final int CrossScrollViewStyle = 2131361833;
        public static final int CustomDialog = 2131361834;
        public static final int CustomDialogButtonText = 2131361835;
        public static final int CustomDialogListViewItem = 2131361836;
        public static final int CustomDialogText = 2131361837;
        public static final int CustomDialogTitle = 2131361838;
        public static final int CustomizeLoginDialog = 2131361839;
        public static final int Drateto = 2131361840;
        /**
         * The listing is in ASCII name order: capitals, then '_', then lowercase.
         * DratetoAlertDialog therefore comes before Drateto_Animation, yet its value 2131361850 is
         * higher than theirs (2131361841 to 2131361849). Find a value by its name, never by its
         * position in this list.
         */
        public static final int DratetoAlertDialog = 2131361850;
        public static final int DratetoAlertDialogText = 2131361854;
        public static final int DratetoAlertDialogText_Title = 2131361855;
        public static final int DratetoAlertDialog_ButtonLayout = 2131361851;
        public static final int DratetoAlertDialog_MessageLayout = 2131361852;
        public static final int DratetoAlertDialog_TitleLayout = 2131361853;
        public static final int DratetoDialogStyle = 2131361856;
        /**
         * Drateto_Animation and its eight variants take consecutive indexes 0x31 through 0x39,
         * directly after Drateto at 0x30.
         */
        public static final int Drateto_Animation = 2131361841;
        public static final int Drateto_Animation_PopDown = 2131361842;
        public static final int Drateto_Animation_PopDown_Center = 2131361843;
        public static final int Drateto_Animation_PopDown_Left = 2131361844;
        public static final int Drateto_Animation_PopDown_Right = 2131361845;
        public static final int Drateto_Animation_PopUp = 2131361846;
        public static final int Drateto_Animation_PopUp_Center = 2131361847;
        public static final int Drateto_Animation_PopUp_Left = 2131361848;
        public static final int Drateto_Animation_PopUp_Right = 2131361849;
        /**
         * No constant here uses index 0x41 (2131361857). The values jump from DratetoDialogStyle at
         * 2131361856 to 2131361858. A new constant should take its value from the resource build,
         * not from a free-looking gap.
         */
        public static final int SearchPanelListItemCounterTextView = 2131361858;
        public static final int SearchPanelListItemTextView = 2131361859;
        public static final int SpeedOrderBottomButtonStyle = 2131361860;
        public static final int SpeedOrderListItemBidAskCount = 2131361861;
        public static final int SpeedOrderListItemPrice = 2131361862;
        public static final int SpeedOrderListItemPriceHiLow = 2131361863;
        public static final int SpeedOrderListItemPriceVol = 2131361864;
        public static final int SpeedOrderPreferenceConditionCheckedImageView = 2131361865;
        public static final int SpeedOrderPreferenceConditionImageView = 2131361866;
        public static final int SpeedOrderPreferenceConditionLayout = 2131361867;
        public static final int SpeedOrderPreferenceConditionSwitch = 2131361868;
        public static final int SpeedOrderPreferenceConditionTextView = 2131361869;
        public static final int SpeedOrderPreferenceEditText = 2131361870;
        public static final int SpeedOrderPreferenceEditTextMedium = 2131361871;
        public static final int SpeedOrderPreferenceTitle = 2131361872;
        public static final int SpeedOrderPreferenceTitleTextView = 2131361873;
        public static final int StrategyDialogButton = 2131361874;
        public static final int StrategyDialogButton2 = 2131361875;
        public static final int StrategyDialogSubtitle = 2131361876;
        public static final int StrategyDialogTitle = 2131361877;
        public static final int StyleUnderLineTextView = 2131361878;
        public static final int TeleChoiceDialog = 2131361879;
        public static final int TopBarButton = 2131361880;
        public static final int TopBarLeftItem = 2131361881;
        public static final int TouchInterceptorStyle = 2131361882;
        public static final int WarrantTable_Title = 2131361883;
        /**
         * WheelDialogTextStyle has index 8 (2131361800). It belongs to the low block of indexes 0
         * to 22 (2131361792 to 2131361814), whose members are spread across the listing:
         * style_alert_stock_row_*, style_btn_4, style_custom_edit_*, style_tech_*, several
         * style_topbar_* entries and this one.
         */
        public static final int WheelDialogTextStyle = 2131361800;
        public static final int accountWebEditText = 2131361884;
        public static final int accountWebSpinnerDropdownItem = 2131361885;
        public static final int accounts_market_radiobutton = 2131361886;
        public static final int finance_list_edit_view_title = 2131361887;
        public static final int order_button = 2131361888;
        public static final int order_column = 2131361889;
        public static final int order_column2 = 2131361890;
        public static final int order_column_name = 2131361891;
        public static final int order_confirm_button = 2131361892;
        public static final int order_confirm_cancel_button = 2131361893;
        public static final int order_confirm_ok_button = 2131361894;
        public static final int order_info_text = 2131361895;
        public static final int order_left_layout = 2131361896;
        public static final int order_main_function_name = 2131361897;
        public static final int order_price_round = 2131361898;
        public static final int order_right_layout = 2131361899;
        public static final int order_segmentButton = 2131361900;
        public static final int order_segment_blue = 2131361901;
        public static final int order_segment_bs = 2131361902;
        public static final int order_segment_orange = 2131361903;
        public static final int order_segment_toggle = 2131361904;
        public static final int order_show_fivetext = 2131361905;
        public static final int order_show_price = 2131361906;
        public static final int order_show_spinner = 2131361907;
        public static final int order_show_text = 2131361908;
        public static final int order_show_title = 2131361909;
        public static final int order_strategy_bs = 2131361910;
        public static final int order_strategy_bs_button = 2131361911;
        public static final int order_strategy_option_bs = 2131361912;
        public static final int order_strategy_option_bs_button = 2131361913;
        public static final int order_text_view = 2131361914;
        public static final int order_title = 2131361915;
        public static final int order_unit_dec_button = 2131361916;
        public static final int order_unit_inc_button = 2131361917;
        public static final int order_unit_text_view = 2131361918;
        public static final int order_v2_column = 2131361919;
        public static final int order_v2_column_name = 2131361920;
        public static final int order_v2_info_text = 2131361921;
        public static final int order_v2_segmentButton = 2131361922;
        public static final int order_v2_segment_black = 2131361923;
        public static final int order_v2_segment_blue = 2131361924;
        public static final int order_v2_segment_bs = 2131361925;
        public static final int order_v2_segment_toggle = 2131361926;
        /**
         * No constant uses indexes 135 to 140 (2131361927 to 2131361932). This entry continues the
         * sequence at index 141 (0x8D).
         */
        public static final int phone_Animation_Dialog_BottomIn300 = 2131361933;
        public static final int port_prompt_diloag = 2131361934;
        public static final int stkfuncbar_btn_style = 2131361935;
        public static final int stkfuncbar_group_style = 2131361936;
        public static final int stkfuncbar_price_style = 2131361937;
        public static final int stkfuncbar_text_style = 2131361938;
        public static final int stkfuncbar_time_style = 2131361939;
        public static final int stkfuncbar_title_style = 2131361940;
        public static final int stkfuncbar_value_style = 2131361941;
        /**
         * This is the lowest value in the class: index 0, exactly 0x7F0A0000.
         */
        public static final int style_alert_stock_row_clear = 2131361792;
        public static final int style_alert_stock_row_count = 2131361793;
        public static final int style_alert_stock_row_news = 2131361794;
        public static final int style_bestfive_info_text = 2131361942;
        public static final int style_bestfive_row = 2131361943;
        public static final int style_btn_2 = 2131361944;
        public static final int style_btn_3 = 2131361945;
        /**
         * style_btn_4 sits in the low block at index 9, while style_btn_2, style_btn_3 and
         * style_btn_8 hold indexes 152, 153 and 154. Related names do not imply adjacent values.
         */
        public static final int style_btn_4 = 2131361801;
        public static final int style_btn_8 = 2131361946;
        public static final int style_btn_blue_2 = 2131361947;
        public static final int style_btn_blue_4 = 2131361948;
        public static final int style_btn_func = 2131361949;
        public static final int style_btn_red_2 = 2131361950;
        public static final int style_btn_red_4 = 2131361951;
        public static final int style_btn_standard_2 = 2131361952;
        public static final int style_btn_standard_4 = 2131361953;
        public static final int style_btn_types_2 = 2131361954;
        public static final int style_btn_types_3 = 2131361955;
        public static final int style_btn_types_4 = 2131361956;
        public static final int style_btn_types_8 = 2131361957;
        public static final int style_btn_types_black_2 = 2131361958;
        public static final int style_chart_kdj = 2131361959;
        public static final int style_chart_setup_text = 2131361960;
        public static final int style_chart_tab = 2131361961;
        public static final int style_chart_tab_small = 2131361962;
        public static final int style_chart_tab_v = 2131361963;
        public static final int style_chart_tab_v2 = 2131361964;
        public static final int style_chart_tab_v_small = 2131361965;
        public static final int style_chart_view = 2131361966;
        public static final int style_custom_edit_column = 2131361802;
        public static final int style_custom_edit_description1 = 2131361803;
        public static final int style_custom_edit_description2 = 2131361804;
        public static final int style_dialog_message_notify = 2131361967;
        public static final int style_five_time_txt = 2131361968;
        public static final int style_five_time_txt2 = 2131361969;
        public static final int style_five_value_txt = 2131361970;
        public static final int style_five_value_txt2 = 2131361971;
        public static final int style_five_volume_txt = 2131361972;
        public static final int style_group_list_count = 2131361973;
        public static final int style_group_list_description = 2131361974;
        public static final int style_group_list_text = 2131361975;
        public static final int style_group_list_title = 2131361976;
        public static final int style_mutisize_textview = 2131361977;
        public static final int style_pad_btn_2 = 2131361978;
        public static final int style_pad_btn_3 = 2131361979;
        public static final int style_pad_btn_4 = 2131361980;
        public static final int style_pad_btn_func = 2131361981;
        public static final int style_pad_btn_types_2 = 2131361982;
        public static final int style_pad_btn_types_3 = 2131361983;
        public static final int style_pad_btn_types_4 = 2131361984;
        public static final int style_pad_txt_data_bar = 2131361985;
        public static final int style_panel_title = 2131361986;
        public static final int style_panelinfo_txt = 2131361987;
        public static final int style_panelinfo_val = 2131361988;
        public static final int style_popmenuview = 2131361989;
        public static final int style_seg_btn_2 = 2131361990;
        public static final int style_seg_btn_4 = 2131361991;
        public static final int style_seg_button_2 = 2131361992;
        public static final int style_seg_button_3 = 2131361993;
        public static final int style_seg_button_4 = 2131361994;
        public static final int style_seg_button_chart_2 = 2131361995;
        public static final int style_seg_button_chart_4 = 2131361996;
        public static final int style_seg_button_chart_blue = 2131361997;
        public static final int style_seg_button_img = 2131361998;
        public static final int style_seg_button_tapbar = 2131361999;
        public static final int style_seg_group_chart = 2131362000;
        public static final int style_seg_group_chart_blue = 2131362001;
        public static final int style_seg_group_move = 2131362002;
        public static final int style_seg_group_move_combined = 2131362003;
        public static final int style_seg_group_size = 2131362004;
        public static final int style_seg_group_standard = 2131362005;
        public static final int style_segmentButton = 2131362006;
        public static final int style_segment_orange = 2131362007;
        public static final int style_setup_button = 2131362008;
        public static final int style_setup_description = 2131362009;
        public static final int style_setup_option = 2131362010;
        public static final int style_setup_panel_left = 2131362011;
        public static final int style_setup_panel_parent = 2131362012;
        public static final int style_setup_panel_right = 2131362013;
        public static final int style_setup_red_button = 2131362014;
        public static final int style_setup_text = 2131362015;
        public static final int style_setup_title = 2131362016;
        public static final int style_stock_info_text = 2131362017;
        public static final int style_stock_info_time = 2131362018;
        public static final int style_stock_info_value = 2131362019;
        public static final int style_stock_inoutbar_text = 2131362020;
        public static final int style_tech_button_big = 2131361805;
        public static final int style_tech_button_small = 2131361806;
        public static final int style_tech_text_big = 2131361807;
        public static final int style_tech_text_small = 2131361808;
        public static final int style_tech_toppanel_big = 2131361809;
        public static final int style_tech_toppanel_small = 2131361810;
        public static final int style_tick_cell_time_txt = 2131362021;
        public static final int style_tick_cell_time_txt2 = 2131362022;
        public static final int style_tick_cell_value_txt = 2131362023;
        public static final int style_tick_cell_value_txt2 = 2131362024;
        public static final int style_tick_table_time_txt = 2131362025;
        public static final int style_tick_table_time_txt2 = 2131362026;
        public static final int style_tick_table_title_txt = 2131362027;
        public static final int style_tick_table_title_txt2 = 2131362028;
        public static final int style_topbar_button_2 = 2131361795;
        public static final int style_topbar_button_4 = 2131361811;
        public static final int style_topbar_button_blue = 2131361796;
        public static final int style_topbar_button_blue_2 = 2131361812;
        public static final int style_topbar_button_blue_4 = 2131361813;
        public static final int style_topbar_button_edit_2 = 2131361797;
        public static final int style_topbar_button_edit_4 = 2131361798;
        public static final int style_topbar_button_layout = 2131362029;
        public static final int style_topbar_panel = 2131362030;
        public static final int style_topbar_panel_blue = 2131362031;
        public static final int style_topbar_seg_button_2 = 2131361799;
        public static final int style_topbar_seg_button_4 = 2131362032;
        /**
         * style_topbar_title closes the low block at index 22. AccCustomAlertDialog, at index 23,
         * is the first entry after that block.
         */
        public static final int style_topbar_title = 2131361814;
        public static final int style_txt_data_bar = 2131362033;
        public static final int theme_chart = 2131362034;
        /**
         * This is the highest value in the class: index 243 (0xF3). Indexes 0 to 243 give 244
         * slots. Minus the seven unused ones noted above, that leaves 237 constants, one per line
         * of this class.
         */
        public static final int theme_chart_small = 2131362035;
    }
}
