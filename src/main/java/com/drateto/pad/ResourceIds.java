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

/**
 * Holder for integer resource ids, grouped by kind in nested classes. Every value is a fixed int,
 * so a changed value only reaches callers once they are rebuilt.
 */
	/**
	 * String ids. Together with the seven fields assigned in the static block below, this class
	 * covers every value from 2131099648 through 2131099895 (248 ids) with no gaps and no
	 * duplicates. A new id should take 2131099896 or later so no two names share a value.
	 */
	public static final class Strings {
		public static final int account = 2131099648;
		public static final int account_editor = 2131099649;
		public static final int add = 2131099650;
		public static final int ca = 2131099651;
		public static final int ca_data = 2131099652;
		public static final int ca_delete = 2131099653;
		public static final int ca_delete_message = 2131099654;
		public static final int ca_delete_ok = 2131099655;
		public static final int ca_end = 2131099656;
		public static final int ca_null = 2131099657;
		public static final int ca_ok = 2131099658;
		public static final int ca_overdue = 2131099659;
		public static final int ca_recorded = 2131099660;
		public static final int ca_short_life = 2131099661;
		public static final int ca_start = 2131099662;
		public static final int cancel = 2131099663;
		public static final int change_display_button_text = 2131099664;
		public static final int close_name = 2131099665;
		public static final int company = 2131099666;
		public static final int data_load = 2131099667;
		public static final int data_loading = 2131099668;
		public static final int data_sorting = 2131099669;
		public static final int deal_name = 2131099670;
		public static final int fundation_url = 2131099671;
		public static final int get_ca = 2131099672;
		public static final int hi_name = 2131099673;
		public static final int id = 2131099674;
		public static final int login = 2131099675;
		public static final int low_name = 2131099676;
		public static final int menu_header_accounts = 2131099677;
		public static final int menu_header_next = 2131099678;
		public static final int menu_header_pre = 2131099679;
		public static final int no_find_base_info_file = 2131099680;
		public static final int no_find_css_file = 2131099681;
		public static final int no_find_product = 2131099682;
		public static final int open_name = 2131099683;
		public static final int page_down = 2131099684;
		public static final int page_up = 2131099685;
		public static final int password = 2131099686;
		public static final int pls_input_passwd = 2131099687;
		public static final int reduce_button_text = 2131099688;
		public static final int reload = 2131099689;
		public static final int reply_gw_init_value = 2131099690;
		public static final int reply_normal_mode = 2131099691;
		public static final int reply_normal_mode_message = 2131099692;
		public static final int reply_sp_init_value = 2131099693;
		public static final int securities_setting_ip_connect = 2131099694;
		public static final int securities_setting_ip_exit = 2131099695;
		public static final int securities_setting_ip_title = 2131099696;
		public static final int sign_in = 2131099697;
		public static final int sign_out = 2131099698;
		public static final int tcc_auth_wifi_fail = 2131099699;
		public static final int title_account = 2131099700;
		public static final int title_delete = 2131099701;
		public static final int volum_name = 2131099702;
		public static final int warrant_all = 2131099703;
		public static final int warrant_buys = 2131099704;
		public static final int warrant_header = 2131099705;
		public static final int warrant_sales = 2131099706;
		public static final int warrant_title_warrant_excercise_price = 2131099707;
		public static final int warrant_title_warrant_exercise_ratio = 2131099708;
		public static final int warrant_title_warrant_last_trading_day = 2131099709;
		public static final int warrant_title_warrant_name = 2131099710;
		public static final int warrant_title_warrant_price_for_now = 2131099711;
		public static final int warrant_title_warrant_price_level = 2131099712;
		public static final int warrant_title_warrant_product_code = 2131099713;
		public static final int warrant_title_warrant_product_name = 2131099714;
		public static final int warrant_title_warrant_product_price = 2131099715;
		public static final int warrant_title_warrant_remaining_days = 2131099716;
		public static final int warrant_title_warrant_type = 2131099717;
		public static final int zoom_button_text = 2131099718;
		/**
		 * These two upper-case names break the alphabetical run above, but the ids stay
		 * consecutive with it: zoom_button_text is 2131099718 and these take 2131099719 and
		 * 2131099720.
		 */
		public static final int FORMULA_NAME_CLOSE_LINE = 2131099719;
		public static final int FORMULA_NAME_OHLC = 2131099720;
		/**
		 * The number right before this one, 2131099721, is held by app_name, which is assigned in
		 * the static block rather than here.
		 */
		public static final int app_pid = 2131099722;
		public static final int app_sn = 2131099723;
		public static final int ca_apply = 2131099724;
		/**
		 * The numbers skipped before this one, 2131099725 through 2131099728, are held by the four
		 * cht_wifi fields assigned in the static block.
		 */
		public static final int combined_not_support_messages = 2131099729;
		public static final int date_time_set = 2131099730;
		public static final int elec_vote_code_ver = 2131099731;
		public static final int elec_vote_debug = 2131099732;
		public static final int elec_vote_os_type = 2131099733;
		public static final int elec_vote_rwd_ver = 2131099734;
		public static final int elec_vote_ver = 2131099735;
		/**
		 * The number skipped before this one, 2131099736, is held by fo_rule_enable, which is
		 * assigned in the static block.
		 */
		public static final int fo_rule_msg_content = 2131099737;
		public static final int fo_rule_msg_title = 2131099738;
		public static final int fo_rule_secname = 2131099739;
		public static final int hello = 2131099740;
		public static final int interest_computer_func_cal = 2131099741;
		public static final int interest_computer_func_ref = 2131099742;
		public static final int interest_computer_title = 2131099743;
		public static final int invest_calculating_func_add = 2131099744;
		public static final int invest_calculating_func_cal = 2131099745;
		public static final int invest_calculating_func_ref = 2131099746;
		public static final int invest_calculating_title = 2131099747;
		/**
		 * The number skipped before this one, 2131099748, is held by isOnline, which is assigned
		 * in the static block.
		 */
		public static final int kernel_version = 2131099749;
		public static final int last_revocation_time_text = 2131099750;
		public static final int last_vote_time_text = 2131099751;
		public static final int map_apiKey = 2131099752;
		public static final int msg_back = 2131099753;
		public static final int msg_cn_hot_name = 2131099754;
		public static final int msg_cn_name = 2131099755;
		public static final int msg_edit = 2131099756;
		public static final int msg_field_buy = 2131099757;
		public static final int msg_field_buy_order = 2131099758;
		public static final int msg_field_cost = 2131099759;
		public static final int msg_field_cost_avg = 2131099760;
		public static final int msg_field_name = 2131099761;
		public static final int msg_field_offset_date = 2131099762;
		public static final int msg_field_ori_type = 2131099763;
		public static final int msg_field_price = 2131099764;
		public static final int msg_field_profit = 2131099765;
		public static final int msg_field_profit_rate = 2131099766;
		public static final int msg_field_sell = 2131099767;
		public static final int msg_field_sell_order = 2131099768;
		public static final int msg_field_total_profit = 2131099769;
		public static final int msg_field_total_profit_rate = 2131099770;
		public static final int msg_field_type = 2131099771;
		public static final int msg_field_vol = 2131099772;
		public static final int msg_func_menu = 2131099773;
		public static final int msg_future_name = 2131099774;
		public static final int msg_hk_name = 2131099775;
		public static final int msg_international_name = 2131099776;
		public static final int msg_option_name = 2131099777;
		public static final int msg_osf_name = 2131099778;
		public static final int msg_oso_name = 2131099779;
		public static final int msg_saved = 2131099780;
		public static final int msg_us_name = 2131099781;
		public static final int option_price_view_text_default = 2131099782;
		public static final int option_price_view_text_price = 2131099783;
		public static final int option_price_view_title1 = 2131099784;
		public static final int option_price_view_title2 = 2131099785;
		public static final int option_price_view_title3 = 2131099786;
		public static final int option_price_view_title4 = 2131099787;
		public static final int search_text_hint = 2131099788;
		public static final int so_name = 2131099789;
		public static final int stk_func_basic = 2131099790;
		public static final int stk_func_chart = 2131099791;
		public static final int stk_func_finance = 2131099792;
		public static final int stk_func_five = 2131099793;
		public static final int stk_func_news = 2131099794;
		public static final int stk_func_not_supported = 2131099795;
		public static final int stk_func_order = 2131099796;
		public static final int stk_func_price = 2131099797;
		public static final int stk_func_pricevol = 2131099798;
		public static final int stk_func_quote_price = 2131099799;
		public static final int stk_func_quote_time = 2131099800;
		public static final int stk_func_quote_vol = 2131099801;
		public static final int stk_func_tech = 2131099802;
		public static final int stk_func_trend = 2131099803;
		public static final int stk_func_video = 2131099804;
		public static final int test_ip_editor_button_clear_getserver_ip = 2131099805;
		public static final int test_ip_editor_button_clear_tp_redirect_ip = 2131099806;
		public static final int test_ip_editor_button_erease = 2131099807;
		public static final int test_ip_editor_button_start_telegramlog_path = 2131099808;
		public static final int test_ip_editor_hint_osf_push = 2131099809;
		public static final int test_ip_editor_hint_osf_query = 2131099810;
		public static final int test_ip_editor_hint_push = 2131099811;
		public static final int test_ip_editor_hint_query = 2131099812;
		public static final int test_ip_editor_hint_tp = 2131099813;
		public static final int test_ip_editor_title_getserver_ip = 2131099814;
		public static final int test_ip_editor_title_osfpush = 2131099815;
		public static final int test_ip_editor_title_osfquery = 2131099816;
		public static final int test_ip_editor_title_password = 2131099817;
		public static final int test_ip_editor_title_push = 2131099818;
		public static final int test_ip_editor_title_query = 2131099819;
		public static final int test_ip_editor_title_telegramlog_path = 2131099820;
		public static final int test_ip_editor_title_tp = 2131099821;
		public static final int test_ip_editor_title_tp_proxyip = 2131099822;
		public static final int title_activity_browse_issue_data = 2131099823;
		public static final int version_com_drateto_finance_chart = 2131099824;
		public static final int vote_agree_no_text = 2131099825;
		public static final int vote_agree_text = 2131099826;
		public static final int vote_all_approve = 2131099827;
		public static final int vote_all_cancel = 2131099828;
		public static final int vote_all_choice = 2131099829;
		public static final int vote_all_choice_avg = 2131099830;
		public static final int vote_all_complete_continue = 2131099831;
		public static final int vote_all_forfeit = 2131099832;
		public static final int vote_all_opposition = 2131099833;
		public static final int vote_button_delete_text = 2131099834;
		public static final int vote_candidate_account_name_text = 2131099835;
		public static final int vote_candidate_account_no_text = 2131099836;
		public static final int vote_candidate_agency_name_text = 2131099837;
		public static final int vote_candidate_id_no_text = 2131099838;
		public static final int vote_candidate_identity_type_text = 2131099839;
		public static final int vote_candidate_type_text = 2131099840;
		public static final int vote_candidate_votes_text = 2131099841;
		public static final int vote_candidate_votes_unit_text = 2131099842;
		public static final int vote_confirm_cancel_text = 2131099843;
		public static final int vote_confirm_fix_text = 2131099844;
		public static final int vote_confirm_msg1_text = 2131099845;
		public static final int vote_confirm_msg2_text = 2131099846;
		public static final int vote_confirm_ok_text = 2131099847;
		public static final int vote_cust_tel_text = 2131099848;
		public static final int vote_cust_time_text = 2131099849;
		public static final int vote_director_experience_cht_text = 2131099850;
		public static final int vote_director_experience_eng_text = 2131099851;
		public static final int vote_director_experience_text = 2131099852;
		public static final int vote_director_weights_text = 2131099853;
		public static final int vote_director_weights_unit_text = 2131099854;
		public static final int vote_first_confirm_text = 2131099855;
		public static final int vote_fn_desc_text = 2131099856;
		public static final int vote_load_info_text = 2131099857;
		public static final int vote_main_btn_del_text = 2131099858;
		public static final int vote_main_btn_fix_text = 2131099859;
		public static final int vote_main_btn_query_text = 2131099860;
		public static final int vote_main_btn_vote_text = 2131099861;
		public static final int vote_main_detail_account_id_text = 2131099862;
		public static final int vote_main_detail_account_name_text = 2131099863;
		public static final int vote_main_detail_amount_text = 2131099864;
		public static final int vote_main_timeout_text = 2131099865;
		public static final int vote_main_title_item1 = 2131099866;
		public static final int vote_main_title_item1_done = 2131099867;
		public static final int vote_main_title_item1_timeout = 2131099868;
		public static final int vote_main_title_item2 = 2131099869;
		public static final int vote_main_title_item2_1 = 2131099870;
		public static final int vote_main_title_item2_2 = 2131099871;
		public static final int vote_main_title_item3 = 2131099872;
		public static final int vote_main_title_item3_1 = 2131099873;
		public static final int vote_main_title_item4 = 2131099874;
		public static final int vote_main_v3_button_text = 2131099875;
		public static final int vote_main_v3_tips_text = 2131099876;
		public static final int vote_main_v3_title1_hint_text = 2131099877;
		public static final int vote_main_v3_title1_text = 2131099878;
		public static final int vote_main_v3_title2_state_text = 2131099879;
		public static final int vote_main_v3_title2_text = 2131099880;
		public static final int vote_option_text = 2131099881;
		public static final int vote_option_text2 = 2131099882;
		public static final int vote_query_end_time_text = 2131099883;
		public static final int vote_query_left_text = 2131099884;
		public static final int vote_query_right_text = 2131099885;
		public static final int vote_query_start_time_text = 2131099886;
		public static final int vote_query_text = 2131099887;
		public static final int vote_search_hint_text = 2131099888;
		public static final int vote_statu_lottery_text = 2131099889;
		public static final int vote_statu_option_context_text = 2131099890;
		public static final int vote_statu_option_text = 2131099891;
		public static final int vote_statu_state_text = 2131099892;
		public static final int vote_weightvotes_done_text = 2131099893;
		public static final int vote_weightvotes_not_text = 2131099894;
		public static final int web_auction_ver = 2131099895;

		/**
		 * These fields are blank finals set in the static initializer, so they are not
		 * compile-time constants. Callers read them at run time instead of copying the value in
		 * when they compile, and they cannot appear as case labels in a switch. Giving them
		 * initializers here would turn them into constants like the rest.
		 */
		public static final int app_name;
		public static final int cht_wifi_description;
		public static final int cht_wifi_login_dialog_title;
		public static final int cht_wifi_pw_empty;
		public static final int cht_wifi_uid_empty;
		public static final int fo_rule_enable;
		public static final int isOnline;

		static {
			// Each value fills a gap in the run above. Moving one of them to an id already used in
			// this class would give two names the same value.
			app_name = 2131099721;
			cht_wifi_description = 2131099725;
			cht_wifi_login_dialog_title = 2131099726;
			cht_wifi_pw_empty = 2131099727;
			cht_wifi_uid_empty = 2131099728;
			fo_rule_enable = 2131099736;
			isOnline = 2131099748;
		}
	}

	/**
	 * Error and message string ids, covering 2131034112 through 2131034178 (67 ids) with no gaps.
	 * notify takes the lowest value, and the w fields follow in declaration order from 2131034113
	 * to 2131034171. The seven upper-case names take the top 2131034172 through 2131034178. The
	 * next free value is 2131034179.
	 */
	public static final class ErrorStrings {
		/**
		 * These seven are declared first but numbered last. The id order here follows neither
		 * declaration order nor name.
		 */
		public static final int ERROR_BID = 2131034172;
		public static final int ERROR_I_UID = 2131034173;
		public static final int ERROR_PWD = 2131034174;
		public static final int ERROR_UID = 2131034175;
		public static final int LOGIN_FAIL = 2131034176;
		public static final int LOGIN_FREE = 2131034177;
		public static final int LOGIN_SUCCESS = 2131034178;
		/**
		 * notify is the lowest id in this class, one below w0.
		 */
		public static final int notify = 2131034112;
		/**
		 * Like the blank finals in Strings, these are set in the static block, so they are read at
		 * run time and cannot be used as switch case labels. Names are listed in text order, not
		 * by numeric suffix, and the ids follow that same order.
		 */
		public static final int w0;
		public static final int w10;
		public static final int w10001;
		public static final int w10002;
		public static final int w10003;
		public static final int w10004;
		public static final int w10005;
		public static final int w1027;
		public static final int w1260;
		public static final int w1261;
		public static final int w1262;
		public static final int w1263;
		public static final int w1264;
		public static final int w1265;
		public static final int w1266;
		public static final int w1267;
		public static final int w1268;
		public static final int w1269;
		public static final int w1270;
		public static final int w1271;
		public static final int w1272;
		public static final int w1273;
		public static final int w1274;
		public static final int w1275;
		public static final int w1276;
		public static final int w1277;
		public static final int w1278;
		public static final int w1279;
		/**
		 * Because of text ordering, w128 sits between w1279 and w1280, and its id 2131034141 falls
		 * between theirs (2131034140 and 2131034142).
		 */
		public static final int w128;
		public static final int w1280;
		public static final int w1281;
		public static final int w1282;
		public static final int w1283;
		public static final int w1284;
		public static final int w1285;
		public static final int w154;
		public static final int w16;
		public static final int w184;
		public static final int w19;
		public static final int w20;
		public static final int w22;
		public static final int w235;
		public static final int w3;
		public static final int w305;
		public static final int w338;
		public static final int w34;
		public static final int w394;
		public static final int w461;
		public static final int w462;
		public static final int w5;
		public static final int w53;
		public static final int w57;
		public static final int w664;
		public static final int w689;
		public static final int w7;
		public static final int w71;
		public static final int w82;
		public static final int w828;
		public static final int w908;

		static {
			// Every w field declared above is assigned exactly once here, in the same order, with
			// ids rising by one from 2131034113. Leaving a blank final unassigned is a compile
			// error. A field added above must also be added here with a value not already in use.
			w0 = 2131034113;
			w10 = 2131034114;
			w10001 = 2131034115;
			w10002 = 2131034116;
			w10003 = 2131034117;
			w10004 = 2131034118;
			w10005 = 2131034119;
			w1027 = 2131034120;
			w1260 = 2131034121;
			w1261 = 2131034122;
			w1262 = 2131034123;
			w1263 = 2131034124;
			w1264 = 2131034125;
			w1265 = 2131034126;
			w1266 = 2131034127;
			w1267 = 2131034128;
			w1268 = 2131034129;
			w1269 = 2131034130;
			w1270 = 2131034131;
			w1271 = 2131034132;
			w1272 = 2131034133;
			w1273 = 2131034134;
			w1274 = 2131034135;
			w1275 = 2131034136;
			w1276 = 2131034137;
			w1277 = 2131034138;
			w1278 = 2131034139;
			w1279 = 2131034140;
			w128 = 2131034141;
			w1280 = 2131034142;
			w1281 = 2131034143;
			w1282 = 2131034144;
			w1283 = 2131034145;
			w1284 = 2131034146;
			w1285 = 2131034147;
			w154 = 2131034148;
			w16 = 2131034149;
			w184 = 2131034150;
			w19 = 2131034151;
			w20 = 2131034152;
			w22 = 2131034153;
			w235 = 2131034154;
			w3 = 2131034155;
			w305 = 2131034156;
			w338 = 2131034157;
			w34 = 2131034158;
			w394 = 2131034159;
			w461 = 2131034160;
			w462 = 2131034161;
			w5 = 2131034162;
			w53 = 2131034163;
			w57 = 2131034164;
			w664 = 2131034165;
			w689 = 2131034166;
			w7 = 2131034167;
			w71 = 2131034168;
			w82 = 2131034169;
			w828 = 2131034170;
			w908 = 2131034171;
		}
	}

	/**
	 * Layout ids, covering 2130903040 through 2130903140 (101 ids), one per name in declaration
	 * order. All are compile-time constants, so a changed value reaches callers only after they
	 * are recompiled. A new entry should take 2130903141 or later.
	 */
	public static final class Layout {
		public static final int acc_customalertdialog = 2130903040;
		public static final int acc_customdialog_listview_item = 2130903041;
		public static final int acc_customdialog_listview_singlechoice = 2130903042;
		public static final int acc_spinner_drop_textview = 2130903043;
		public static final int acc_spinner_drop_textview_black = 2130903044;
		public static final int acc_spinner_textview = 2130903045;
		public static final int acc_switch_button = 2130903046;
		public static final int acc_toast_layout = 2130903047;
		public static final int account_action_button = 2130903048;
		public static final int account_action_dialog = 2130903049;
		public static final int account_detail = 2130903050;
		public static final int account_detail_row = 2130903051;
		public static final int account_detail_rowa = 2130903052;
		public static final int account_edate = 2130903053;
		public static final int account_editor = 2130903054;
		public static final int account_editor_row = 2130903055;
		public static final int account_manager = 2130903056;
		public static final int account_sdate = 2130903057;
		public static final int account_sequence_edit = 2130903058;
		public static final int account_sequence_list_edit_item = 2130903059;
		public static final int account_setdate = 2130903060;
		public static final int account_tab = 2130903061;
		public static final int account_table = 2130903062;
		public static final int account_tablerow = 2130903063;
		public static final int accounts_alter = 2130903064;
		public static final int accounts_change = 2130903065;
		public static final int accounts_check = 2130903066;
		public static final int accounts_coverflow = 2130903067;
		public static final int accounts_detail = 2130903068;
		public static final int accounts_detail_tendyinfo = 2130903069;
		public static final int accounts_ds = 2130903070;
		public static final int accounts_filter_dialog = 2130903071;
		public static final int accounts_filter_edittext = 2130903072;
		public static final int accounts_filter_spinner = 2130903073;
		public static final int accounts_filter_textview = 2130903074;
		public static final int accounts_function_button = 2130903075;
		public static final int accounts_list = 2130903076;
		public static final int accounts_market_group = 2130903077;
		public static final int accounts_personal = 2130903078;
		public static final int accounts_personal_goeo = 2130903079;
		public static final int accounts_personal_twca = 2130903080;
		public static final int accounts_tab_list = 2130903081;
		public static final int accounts_web_alter = 2130903082;
		public static final int accounts_web_change = 2130903083;
		public static final int accounts_web_check = 2130903084;
		public static final int accounts_web_ds = 2130903085;
		public static final int accounts_web_so_change = 2130903086;
		public static final int action_item_group = 2130903087;
		public static final int action_item_horizontal = 2130903088;
		public static final int action_item_vertical = 2130903089;
		public static final int action_menu_list = 2130903090;
		public static final int actionbar_default = 2130903091;
		public static final int actionbar_vote_main = 2130903092;
		public static final int active_pop_msg_content_view = 2130903093;
		public static final int active_pop_msg_view = 2130903094;
		public static final int activity_browse_issue_data = 2130903095;
		public static final int add_account_message = 2130903096;
		public static final int add_portfolio_dialog = 2130903097;
		public static final int add_portfolio_layout = 2130903098;
		public static final int alert_push_switch_button = 2130903099;
		public static final int alert_setup_stock_row = 2130903100;
		public static final int alert_setup_subscribe_list = 2130903101;
		public static final int alert_subscribe_news_button = 2130903102;
		public static final int androidcht_ui_custom_bottom_dialog = 2130903103;
		public static final int androidcht_ui_custom_edit_alertdialog = 2130903104;
		public static final int androidcht_ui_dialog_title_with_button = 2130903105;
		public static final int androidcht_ui_invest_calculatiing_adjust_stocks = 2130903106;
		public static final int androidcht_ui_listitem1 = 2130903107;
		public static final int androidcht_ui_listitem3 = 2130903108;
		public static final int androidcht_ui_listitem4 = 2130903109;
		public static final int androidcht_ui_smart_choose_stock = 2130903110;
		public static final int androidcht_ui_smart_choose_stock_item = 2130903111;
		public static final int androidcht_ui_test_server_ip_editor = 2130903112;
		/**
		 * The anm_ entries are listed under Layout and numbered in the same run as the layouts
		 * around them, from 2130903113 through 2130903120.
		 */
		public static final int anm_bottom_in = 2130903113;
		public static final int anm_bottom_out = 2130903114;
		public static final int anm_left_in = 2130903115;
		public static final int anm_left_out = 2130903116;
		public static final int anm_right_in = 2130903117;
		public static final int anm_right_out = 2130903118;
		public static final int anm_top_in = 2130903119;
		public static final int anm_top_out = 2130903120;
		public static final int best_five_0 = 2130903121;
		public static final int best_five_1 = 2130903122;
		public static final int best_five_2 = 2130903123;
		public static final int best_five_3 = 2130903124;
		public static final int best_five_image = 2130903125;
		public static final int best_ten = 2130903126;
		public static final int big_frag = 2130903127;
		public static final int bk_zero_mapview = 2130903128;
		public static final int bktcb_custom_progress_dialog = 2130903129;
		public static final int camera_view = 2130903130;
		public static final int category_edit_row = 2130903131;
		public static final int category_edit_title = 2130903132;
		public static final int category_layout1 = 2130903133;
		public static final int category_list_item1 = 2130903134;
		public static final int category_list_item2 = 2130903135;
		public static final int category_list_type1 = 2130903136;
		public static final int category_list_type2 = 2130903137;
		public static final int category_popup_window = 2130903138;
		public static final int category_two_column_item = 2130903139;
		public static final int cgca_order = 2130903140;

/**
 * Holds int identifiers grouped by resource kind in nested classes. The class only carries
 * constants, so nothing in it runs or keeps state.
 */
	/**
	 * Layout resource identifiers.
	 */
		/**
		 * The numbers follow the Android packed resource id form 0xPPTTEEEE: a package byte, a
		 * type byte, then a 16-bit entry index. For example, 2130903141 is 0x7F030065, which is
		 * package 0x7F, type 0x03 and entry 0x65 (101).
		 */
		public final static int change_pw = 2130903141;
		public final static int combined_add_stock_from_category = 2130903143;
		public final static int combined_add_stock_from_history = 2130903144;
		public final static int combined_add_stock_from_portfolio = 2130903145;
		public final static int combined_add_stock_from_search = 2130903146;
		public final static int combined_add_stock_window = 2130903147;
		public final static int combined_best_five = 2130903148;
		public final static int combined_five = 2130903149;
		public final static int combined_frame_mailbox = 2130903150;
		public final static int combined_frame_prompt_edit = 2130903151;
		public final static int combined_frame_rt_diagram = 2130903152;
		public final static int combined_not_support = 2130903154;
		public final static int combined_panel_mail_doc = 2130903155;
		public final static int combined_panel_mailbox_title_row = 2130903156;
		public final static int combined_stock_info = 2130903157;
		public final static int combined_stock_news_detail = 2130903158;
		public final static int combined_stock_news_row = 2130903159;
		public final static int combined_tick = 2130903160;
		public final static int common_search_panel_content = 2130903161;
		public final static int common_search_panel_content_lititem = 2130903162;
		public final static int common_search_panel_searchbar = 2130903163;
		public final static int common_search_product_panel_layout = 2130903164;
		public final static int coop_layout = 2130903165;
		public final static int coop_list = 2130903166;
		public final static int cover_flow_banner = 2130903167;
		public final static int custom_actionbar = 2130903168;
		public final static int custom_date_picker = 2130903169;
		public final static int custom_date_picker_dialog = 2130903170;
		public final static int custom_number_picker = 2130903171;
		public final static int custom_separator_header = 2130903172;
		public final static int customdialog = 2130903173;
		public final static int customdialog_listview_item = 2130903174;
		public final static int customdialog_listview_singlechoice = 2130903175;
		public final static int date_time_picker = 2130903176;
		public final static int date_time_wheel = 2130903177;
		public final static int date_wheel = 2130903178;
		public final static int decision_tab = 2130903179;
		public final static int declaration = 2130903180;
		public final static int declaration_no_duty = 2130903181;
		public final static int diagram_info = 2130903182;
		public final static int diagram_info_1 = 2130903183;
		public final static int diagram_info_1_home = 2130903184;
		public final static int diagram_info_row = 2130903185;
		public final static int diagram_info_row_chart = 2130903186;
		public final static int dialog_chcachk_pw = 2130903187;
		public final static int dialog_doex_topbar = 2130903188;
		public final static int dialog_listview_item = 2130903189;
		public final static int dialog_listview_item_black = 2130903190;
		public final static int dialog_listview_item_left = 2130903191;
		public final static int dialog_message_notify = 2130903192;
		public final static int dialog_prompt_edit_list = 2130903193;
		public final static int dialog_prompt_edit_time = 2130903194;
		public final static int download_progress = 2130903195;
		public final static int edit_customer = 2130903196;
		public final static int elec_vote_account_data_view = 2130903197;
		public final static int elec_vote_account_input = 2130903198;
		public final static int elec_vote_candidate_view = 2130903199;
		public final static int elec_vote_candidate_view_n = 2130903200;
		public final static int elec_vote_candidate_view_s = 2130903201;
		public final static int elec_vote_confirm_fix_view = 2130903202;
		public final static int elec_vote_confirm_view = 2130903203;
		public final static int elec_vote_first = 2130903204;
		public final static int elec_vote_first_web = 2130903205;
		public final static int elec_vote_main = 2130903206;
		public final static int elec_vote_main_agree_no = 2130903207;
		public final static int elec_vote_main_bk = 2130903208;
		public final static int elec_vote_main_detail = 2130903209;
		public final static int elec_vote_main_detail_item = 2130903210;
		public final static int elec_vote_main_listitem = 2130903211;
		public final static int elec_vote_main_listitem_done = 2130903212;
		public final static int elec_vote_main_listitem_timeout = 2130903213;
		public final static int elec_vote_main_select = 2130903214;
		public final static int elec_vote_main_tabs = 2130903215;
		public final static int elec_vote_main_v2 = 2130903216;
		public final static int elec_vote_main_v3 = 2130903217;
		public final static int elec_vote_menu_listitem = 2130903218;
		public final static int elec_vote_other_matters = 2130903219;
		public final static int elec_vote_personal = 2130903220;
		public final static int elec_vote_query = 2130903221;
		public final static int elec_vote_query_listitem = 2130903222;
		public final static int elec_vote_rule = 2130903223;
		public final static int elec_vote_search = 2130903224;
		public final static int elec_vote_statu_view = 2130903225;
		public final static int elec_vote_vote_context_describe_view = 2130903226;
		public final static int elec_vote_vote_matters = 2130903227;
		public final static int elec_vote_web = 2130903228;
		public final static int et_show_mp_eye = 2130903229;
		public final static int expendlist_group = 2130903230;
		public final static int expendlist_item = 2130903231;
		public final static int f_strategy_content = 2130903232;
		public final static int filter_pop_window = 2130903233;
		public final static int filter_pop_window_textview = 2130903234;
		public final static int finance_layout_radio_group = 2130903235;
		public final static int finance_list_divider = 2130903236;
		public final static int finance_list_edit_view2 = 2130903237;
		public final static int finance_list_edit_view_costume = 2130903238;
		public final static int finance_list_item2 = 2130903239;
		public final static int finance_list_item2_land = 2130903240;
		public final static int finance_list_item3 = 2130903241;
		public final static int finance_list_item3_land = 2130903242;
		public final static int finance_mode_radio_group = 2130903243;
		public final static int finance_panel_pages = 2130903244;
		public final static int five = 2130903245;
		public final static int five_no_support = 2130903246;
		public final static int five_osf = 2130903247;
		public final static int five_v2_1 = 2130903248;
		public final static int five_v2_2 = 2130903249;
		public final static int fragment_finance_list_col_item = 2130903250;
		public final static int frame_alert_setup = 2130903251;
		public final static int frame_mailbox = 2130903252;
		public final static int frame_prompt_edit = 2130903253;
		public final static int frame_rt_diagram2 = 2130903254;
		public final static int frame_setup = 2130903255;
		public final static int frame_setup_auto_logout = 2130903256;
		public final static int frame_setup_cloudlist = 2130903257;
		public final static int frame_setup_costume = 2130903258;
		public final static int frame_setup_flash_name = 2130903259;
		public final static int frame_setup_initiative = 2130903260;
		public final static int frame_setup_inoutbar = 2130903261;
		public final static int frame_setup_kbar = 2130903262;
		public final static int frame_setup_light = 2130903263;
		public final static int frame_setup_mobile_auth = 2130903264;
		public final static int frame_setup_notify = 2130903265;
		public final static int frame_setup_offlinepush = 2130903266;
		public final static int frame_setup_order_setting = 2130903267;
		public final static int frame_setup_order_setting_new = 2130903268;
		public final static int frame_setup_product_status = 2130903269;
		public final static int frame_setup_push_param = 2130903270;
		public final static int frame_setup_report = 2130903271;
		public final static int frame_setup_sys_info = 2130903272;
		public final static int frame_setup_sys_ver = 2130903273;
		public final static int frame_setup_telechoice = 2130903274;
		public final static int frame_setup_videovoice = 2130903275;
		public final static int frame_stock_list2 = 2130903276;
		public final static int frame_tech_diagram_big = 2130903277;
		public final static int frame_tech_diagram_big2 = 2130903278;
		public final static int frame_tech_diagram_small = 2130903279;
		public final static int frame_tech_diagram_small2 = 2130903280;
		public final static int future_afterhours_trading_group = 2130903284;
		public final static int future_afterhours_trading_group_v2 = 2130903285;
		public final static int good_ies_layout = 2130903286;
		public final static int good_ies_list = 2130903287;
		public final static int grid_item = 2130903288;
		public final static int home_coverflow_template = 2130903289;
		public final static int home_grid_layout = 2130903290;
		public final static int horiz_separator = 2130903291;
		public final static int hot_stock_rank_2 = 2130903292;
		public final static int interest_computer = 2130903293;
		public final static int interest_computer_button_item = 2130903294;
		public final static int interest_computer_ref_item = 2130903295;
		public final static int interest_computer_result_item = 2130903296;
		public final static int invest_calculatiing_add_product = 2130903297;
		public final static int invest_calculatiing_adjust_stocks = 2130903298;
		public final static int invest_calculatiing_fee_setting = 2130903299;
		public final static int invest_calculating = 2130903300;
		public final static int invest_calculating_tabcontent1 = 2130903301;
		public final static int invest_calculating_tabcontent2 = 2130903302;
		public final static int invest_calculating_tabcontent_list_layout = 2130903303;
		public final static int invest_menu = 2130903304;
		public final static int investment_adviser_layout = 2130903305;
		public final static int item_quotation = 2130903306;
		public final static int item_subscription_prefecture_detail = 2130903307;
		public final static int item_subscription_prefecture_detail_group_item = 2130903308;
		public final static int jb_tab = 2130903310;
		public final static int list_item_single_choice_view = 2130903311;
		public final static int list_vote_main_right_menu = 2130903312;
		public final static int listitem_with_image = 2130903313;
		public final static int listview_item_with_expandable = 2130903314;
		public final static int login_check_function = 2130903315;
		public final static int login_coverflow_template = 2130903316;
		public final static int main = 2130903317;
		public final static int market_pop_window = 2130903318;
		public final static int market_pop_window_textview = 2130903319;
		public final static int drateto_dialog = 2130903320;
		public final static int drateto_dialog_listview_item = 2130903321;
		public final static int drateto_dialog_v2 = 2130903322;
		public final static int mls_order_confirm = 2130903323;
		public final static int mobile_auth_description_window = 2130903324;
		public final static int mobile_authorize = 2130903325;
		public final static int mobile_precautions = 2130903326;
		public final static int mtk_change_name_alert_dialog = 2130903327;
		public final static int myframe = 2130903328;
		public final static int news_details = 2130903329;
		public final static int news_row = 2130903330;
		public final static int option_list = 2130903332;
		public final static int option_page = 2130903333;
		public final static int option_strategy_bs_group = 2130903334;
		public final static int option_strategy_content_layout = 2130903335;
		public final static int option_strategy_layout = 2130903336;
		public final static int option_strategy_tab = 2130903337;
		public final static int option_strategy_tab_button = 2130903338;
		public final static int option_strategy_tab_layout = 2130903339;
		public final static int order = 2130903340;
		public final static int order_best_five = 2130903341;
		public final static int order_best_five_osf = 2130903342;
		public final static int order_confirm = 2130903343;
		public final static int order_eo = 2130903344;
		public final static int order_eo_push = 2130903345;
		public final static int order_eo_setdate = 2130903346;
		public final static int order_f_cell2 = 2130903347;
		public final static int order_f_strategy = 2130903348;
		public final static int order_fo = 2130903349;
		public final static int order_fo_stop = 2130903350;
		public final static int order_fo_stop_fitem = 2130903351;
		public final static int order_fo_stop_oitem = 2130903352;
		public final static int order_fo_stop_setdate = 2130903353;
		public final static int order_fo_stop_setupprice = 2130903354;
		public final static int order_fo_stop_setupprice_2 = 2130903355;
		public final static int order_fo_stop_setupprice_m = 2130903356;
		public final static int order_go = 2130903357;
		public final static int order_go_setupcurr = 2130903358;
		public final static int order_o_cell2 = 2130903359;
		public final static int order_o_cell_stop = 2130903360;
		public final static int order_o_strategy = 2130903361;
		public final static int order_o_strategy_detail = 2130903362;
		public final static int order_o_strategy_title = 2130903363;
		public final static int order_price_go = 2130903364;
		public final static int order_price_option = 2130903365;
		public final static int order_stock_best_five = 2130903366;
		public final static int order_stock_coverflow = 2130903367;
		public final static int order_stock_info = 2130903368;
		public final static int order_stock_info2 = 2130903369;
		public final static int order_stock_info3 = 2130903370;
		public final static int order_stock_info_bestten = 2130903371;
		public final static int order_stock_info_button = 2130903372;
		public final static int order_tppwd = 2130903373;
		public final static int order_v2_eo = 2130903374;
		public final static int order_v2_fo = 2130903375;
		public final static int order_v2_fo_stop = 2130903376;
		public final static int order_v2_fo_stop_setupprice_m = 2130903377;
		public final static int order_v2_fo_stop_view = 2130903378;
		public final static int order_v2_future = 2130903379;
		public final static int order_v2_go = 2130903380;
		public final static int order_v2_option = 2130903381;
		public final static int order_v2_stock = 2130903382;
		public final static int order_wheel_unit = 2130903383;
		public final static int pad_accounts_web_check = 2130903384;
		public final static int pad_accounts_web_ds = 2130903385;
		public final static int pad_change_pw = 2130903386;
		public final static int panel_crossgrid = 2130903387;
		public final static int panel_crossgrid_cell_data = 2130903388;
		public final static int panel_crossgrid_cell_header = 2130903389;
		public final static int panel_crossgrid_row_data = 2130903390;
		public final static int panel_crossgrid_row_header = 2130903391;
		public final static int panel_finance_cell_data = 2130903392;
		public final static int panel_finance_cell_data2 = 2130903393;
		public final static int panel_finance_cell_data3 = 2130903394;
		public final static int panel_finance_cell_data_osf = 2130903395;
		public final static int panel_finance_cell_header = 2130903396;
		public final static int panel_finance_cell_header2 = 2130903397;
		public final static int panel_finance_cell_header3 = 2130903398;
		public final static int panel_finance_cell_header4 = 2130903399;
		public final static int panel_finance_cell_id = 2130903400;
		public final static int panel_finance_cell_message = 2130903401;
		public final static int panel_finance_cell_name = 2130903402;
		public final static int panel_finance_cell_status = 2130903403;
		public final static int panel_group_list2 = 2130903404;
		public final static int panel_group_row_custom = 2130903405;
		public final static int panel_group_row_inventory = 2130903406;
		public final static int panel_info = 2130903407;
		public final static int panel_info_1 = 2130903408;
		public final static int panel_info_2 = 2130903409;
		public final static int panel_info_3 = 2130903410;
		public final static int panel_info_osf_1 = 2130903411;
		public final static int panel_info_osf_2 = 2130903412;
		public final static int panel_mail_doc = 2130903413;
		public final static int panel_mailbox_title_row = 2130903414;
		public final static int panel_pop_menu = 2130903415;
		public final static int panel_pop_option = 2130903416;
		public final static int panel_setup_push_row = 2130903417;
		public final static int panel_stock_edit_row = 2130903418;
		public final static int panel_tech_value = 2130903419;
		public final static int panel_top_bar = 2130903420;
		public final static int panel_topbar_cross_exchange = 2130903421;
		public final static int panel_topbar_customer_list = 2130903422;
		public final static int panel_topbar_customer_list_edit = 2130903423;
		public final static int panel_topbar_stock_list = 2130903424;
		public final static int panel_topbar_stock_list2 = 2130903425;
		public final static int panel_topbar_tick = 2130903426;
		public final static int panel_topbar_v2_customer_list = 2130903427;
		public final static int panel_topbar_v2_stock_list = 2130903428;
		public final static int panel_vol_tick = 2130903429;
		public final static int panel_vol_tick_osf = 2130903430;
		public final static int popmenu = 2130903431;
		public final static int popmenu_item = 2130903432;
		public final static int popup_horizontal = 2130903433;
		public final static int popup_vertical = 2130903434;
		public final static int price_slider = 2130903435;
		public final static int price_slider2 = 2130903436;
		public final static int price_slider3 = 2130903437;
		public final static int price_slider4 = 2130903438;
		public final static int prompt_dialog_land = 2130903439;
		public final static int prompt_dialog_port = 2130903440;
		public final static int prompt_edit_add_rule = 2130903441;
		public final static int prompt_edit_option_frame = 2130903442;
		public final static int prompt_edit_option_row = 2130903443;
		public final static int prompt_edit_rule_list = 2130903444;
		public final static int prompt_edit_rule_row = 2130903445;
		public final static int prompt_edit_stock_info = 2130903446;
		public final static int prompt_edit_stock_row = 2130903447;
		public final static int prompt_edit_subscribe_list = 2130903448;
		public final static int prompt_edit_wheel_dialog = 2130903449;
		public final static int quick_add_stock = 2130903450;
		public final static int radio_button = 2130903451;
		public final static int search_button = 2130903453;
		public final static int search_history = 2130903454;
		public final static int search_history_textview = 2130903455;
		public final static int search_stock = 2130903456;
		public final static int search_with_history_list = 2130903457;
		public final static int securities_manage = 2130903458;
		public final static int securities_service_item = 2130903459;
		public final static int select_accounts_dialog = 2130903460;
		public final static int select_market_dialog = 2130903461;
		public final static int select_products_dialog = 2130903462;
		public final static int simple_listview = 2130903463;
		public final static int simple_spinner_dropdown_item = 2130903464;
		public final static int sliding_menu_vote_main = 2130903465;
		public final static int speedorder_common_use_popup_lititem = 2130903466;
		public final static int speedorder_func_title = 2130903467;
		public final static int speedorder_function = 2130903468;
		public final static int speedorder_list_item = 2130903469;
		public final static int speedorder_main = 2130903470;
		public final static int speedorder_preference = 2130903471;
		public final static int speedorder_preference_auto_logout = 2130903472;
		public final static int speedorder_preference_common_use_order_counts = 2130903473;
		public final static int speedorder_preference_listitem_with_edit = 2130903474;
		public final static int speedorder_preference_order_confirm_window = 2130903475;
		public final static int speedorder_preference_order_counts_dialog = 2130903476;
		public final static int speedorder_preference_order_counts_dialog_group_item = 2130903477;
		public final static int speedorder_preference_order_item_source = 2130903478;
		public final static int speedorder_preference_order_limit_alert = 2130903479;
		public final static int speedorder_preference_price_strategy = 2130903480;
		public final static int speedorder_preference_screen_setup = 2130903481;
		public final static int speedorder_preference_single_item_order_limit = 2130903482;
		public final static int spinner_drop_textview = 2130903483;
		public final static int spinner_drop_textview_pad = 2130903484;
		public final static int spinner_textview = 2130903485;
		public final static int spinner_textview_pad = 2130903486;
		public final static int spinner_textview_pad_login = 2130903487;
		public final static int spinner_textview_small = 2130903488;
		public final static int stock_action_item = 2130903489;
		public final static int stock_action_list = 2130903490;
		public final static int stock_category_item = 2130903491;
		public final static int stock_category_layout = 2130903492;
		public final static int stock_detail_tab = 2130903493;
		public final static int stock_group_item = 2130903496;
		public final static int stock_group_item2 = 2130903497;
		public final static int stock_info = 2130903498;
		public final static int stock_info_1 = 2130903499;
		public final static int stock_info_1_diagram = 2130903500;
		public final static int stock_info_1_home = 2130903501;
		public final static int stock_info_2 = 2130903502;
		public final static int stock_info_3 = 2130903503;
		public final static int stock_info_home = 2130903504;
		public final static int stock_info_home2 = 2130903505;
		public final static int stock_news_details = 2130903506;
		public final static int stock_news_row = 2130903507;
		public final static int stock_pick_item = 2130903508;
		public final static int stock_pick_item2 = 2130903509;
		public final static int stock_search = 2130903510;
		public final static int stock_search_black = 2130903511;
		public final static int stock_warrant_listview = 2130903512;
		public final static int stock_warrant_table = 2130903513;
		public final static int sub_scription_prefecture = 2130903514;
		public final static int sub_scription_prefecture_commodity_list = 2130903516;
		public final static int sub_scription_prefecture_detail = 2130903517;
		public final static int switch_button = 2130903519;
		public final static int tech_diagram_layer_param = 2130903520;
		public final static int tech_diagram_select_option = 2130903521;
		public final static int tech_diagram_setting_frame = 2130903522;
		public final static int tech_diagram_setting_row_float = 2130903523;
		public final static int tech_diagram_setting_row_integer = 2130903524;
		public final static int tech_diagram_setting_row_kdj = 2130903525;
		public final static int tech_diagram_setting_row_none = 2130903526;
		public final static int tech_diagram_setting_row_option = 2130903527;
		public final static int tech_diagram_setup = 2130903528;
		public final static int tech_diagram_setup_row_list = 2130903529;
		public final static int tech_diagram_setup_row_preferred = 2130903530;
		public final static int tech_diagram_stock_name = 2130903531;
		public final static int tick_cell = 2130903532;
		public final static int tick_cell_osf = 2130903533;
		public final static int tick_cell_v2_1 = 2130903534;
		public final static int tick_cell_v2_2 = 2130903535;
		public final static int tick_foot = 2130903536;
		public final static int tick_table = 2130903537;
		public final static int tick_table_v2_1 = 2130903538;
		public final static int tick_table_v2_2 = 2130903539;
		public final static int tick_wheel_dialog = 2130903540;
		public final static int time2_day = 2130903541;
		public final static int time2_layout = 2130903542;
		public final static int time_wheel = 2130903543;
		public final static int toast_layout = 2130903544;
		public final static int tplogin_dialog = 2130903545;
		public final static int twca_order = 2130903546;
		public final static int twca_order_check_date = 2130903547;
		public final static int twca_order_check_date_pw = 2130903548;
		public final static int twca_order_check_pw = 2130903549;
		public final static int ui_custom_ip = 2130903550;
		public final static int ui_home_function_button = 2130903551;
		public final static int ui_home_market_bottom = 2130903552;
		public final static int ui_home_market_coverflow = 2130903553;
		public final static int ui_home_market_index = 2130903554;
		public final static int ui_home_view_layout = 2130903555;
		public final static int ui_notification_alert = 2130903556;
		public final static int ui_report = 2130903557;
		public final static int ui_report_itemlist = 2130903558;
		/**
		 * This is the highest value in the list: 2130903559 is 0x7F030207, entry index 519.
		 */
		public final static int ui_risk_hedging = 2130903559;

/**
 * Holds only int constants grouped in nested classes, with no state and no methods. Each field is
 * a static final int set from a literal, so it is a compile-time constant. javac copies the value
 * into every class that reads it, and a changed value reaches those classes only when they are
 * recompiled. The same property lets these fields serve as switch case labels and annotation
 * values.
 */
    /**
     * Values here run from 2130903142 to 2130903575, below every value in Dimen2 and Id, so the
     * three groups never overlap. Fields are listed in name order. The last sixteen, from
     * ui_risk_hedging_table on, take the consecutive values 2130903560 to 2130903575, while the
     * earlier ones leave gaps.
     */
        public static final int cht_wifi_login = 2130903142;
        public static final int combined_instant_message_popup_1 = 2130903153;
        public static final int function_expanded = 2130903281;
        public static final int function_expanded_button = 2130903282;
        public static final int function_expanded_separate = 2130903283;
        public static final int item_tab_item = 2130903309;
        public static final int null_item_view = 2130903331;
        public static final int rotate_screen_expanded = 2130903452;
        public static final int stock_function_bar = 2130903494;
        public static final int stock_function_bar_exclude_video = 2130903495;
        public static final int sub_scription_prefecture_alert = 2130903515;
        public static final int sub_scription_prefecture_switch_button = 2130903518;
        public static final int ui_risk_hedging_table = 2130903560;
        public static final int ui_warrant_calculator = 2130903561;
        public static final int ui_warrant_feature_dialog = 2130903562;
        public static final int view_not_supported = 2130903563;
        public static final int view_with_no_progress = 2130903564;
        public static final int view_with_progress = 2130903565;
        public static final int view_with_progress_border = 2130903566;
        public static final int view_with_progress_text = 2130903567;
        public static final int vol_list2 = 2130903568;
        public static final int vote_query_calendarview = 2130903569;
        public static final int vote_query_calendarview2 = 2130903570;
        public static final int warrant_layout = 2130903571;
        public static final int web_after_layout = 2130903572;
        public static final int webview_dialog = 2130903573;
        public static final int wheel_text_item = 2130903574;
        public static final int yts_birthday = 2130903575;
	}

    /**
     * Values run from 2131296256 to 2131296309. In name order they climb by one from
     * Chart_Price_ScaleLines to technique_diagram_setup_width (2131296307). The two exceptions are
     * dmn_chart_jdk1_textsize (2131296308) and location (2131296309), which sit at the end of the
     * value run but not at the end of the name list.
     */
    public static final class Dimen2 {
        /**
         * Names here speak of weights, scale-line counts, page counts and length limits, but each
         * field holds only the number shown. Code that treated Chart_Price_ScaleLines itself as a
         * count would get 2131296256.
         */
        public static final int Chart_Price_ScaleLines = 2131296256;
        public static final int Chart_Volume_ScaleLines = 2131296257;
        public static final int DiagramInfoList_ChartView_Weight = 2131296258;
        public static final int DiagramInfoList_Chart_Sum_Weight = 2131296259;
        public static final int DiagramInfoList_Diagram1_Weight = 2131296260;
        public static final int DiagramInfoList_PageCount = 2131296261;
        public static final int DiagramInfoList_PriceChart_ScaleLine = 2131296262;
        public static final int DiagramInfoList_RowCount = 2131296263;
        public static final int DiagramInfoList_Single_Chart_ScaleLine = 2131296264;
        public static final int DiagramInfoList_Stock1_Weight = 2131296265;
        public static final int DiagramInfoList_Up_Sum_Weight = 2131296266;
        public static final int DiagramInfoList_VolumChart_ScaleLine = 2131296267;
        public static final int DiagramInfoList_VolumView_Weight = 2131296268;
        public static final int Home_DiagramInfoList_ChartView_Weight = 2131296269;
        public static final int Home_DiagramInfoList_Chart_ScaleLine = 2131296270;
        public static final int Home_DiagramInfoList_Chart_Sum_Weight = 2131296271;
        public static final int Home_DiagramInfoList_VolumView_Weight = 2131296272;
        public static final int Home_Stock1_Diagram_Kbar_Weight = 2131296273;
        public static final int Home_Stock1_Diagram_NameID_Weight = 2131296274;
        public static final int Home_Stock1_Diagram_Name_Length_Limit = 2131296275;
        public static final int Home_Stock1_Diagram_Price_Weight = 2131296276;
        public static final int Home_Stock1_Diagram_Range_Weight = 2131296277;
        public static final int Home_Stock1_Diagram_Total_Weight = 2131296278;
        public static final int Order_Chart_Price_ScaleLines = 2131296279;
        public static final int Order_Chart_Volume_ScaleLines = 2131296280;
        public static final int Stock1_All_Weight = 2131296281;
        public static final int Stock1_Diagram_All_Weight = 2131296282;
        public static final int Stock1_Diagram_NameID_Weight = 2131296283;
        public static final int Stock1_Diagram_Name_Length_Limit = 2131296284;
        public static final int Stock1_Diagram_Price_Weight = 2131296285;
        public static final int Stock1_Diagram_Range_Weight = 2131296286;
        public static final int Stock1_Diagram_Total_Weight = 2131296287;
        public static final int Stock1_NameID_Weight = 2131296288;
        public static final int Stock1_Name_Length_Limit = 2131296289;
        public static final int Stock1_Price_Weight = 2131296290;
        public static final int Stock1_Range_Weight = 2131296291;
        public static final int Stock1_Total_Weight = 2131296292;
        public static final int StockInfoList_Chart_ScaleLine = 2131296293;
        public static final int StockInfoList_Chart_Weight = 2131296294;
        public static final int StockInfoList_PageCount = 2131296295;
        public static final int StockInfoList_Panel3_Weight = 2131296296;
        public static final int StockInfoList_StockInfo1_Weight = 2131296297;
        public static final int StockInfoList_StockInfo2_Weight = 2131296298;
        public static final int StockInfoList_Total_WeightSum = 2131296299;
        public static final int dmn_chart_jdk1_textsize = 2131296308;
        public static final int home_grid_gridview_num_columns = 2131296300;
        public static final int location = 2131296309;
        public static final int order_left_layout_weight = 2131296301;
        public static final int order_right_layout_weight = 2131296302;
        public static final int syspage1_pad_order_width = 2131296303;
        public static final int syspage1_pad_popup_height = 2131296304;
        public static final int syspage1_pad_popup_width = 2131296305;
        public static final int technique_diagram_setup_height = 2131296306;
        public static final int technique_diagram_setup_width = 2131296307;
    }

    /**
     * Values run from 2131558400 (EndDateViewId) to 2131561039 (ListView01), above every value in
     * Layout and Dimen2. Fields are sorted by name in ASCII order, so capitals come before lower
     * case and letters before the underscore. That is why BSText_layout and BSVaule_layout precede
     * BS_layout, and BTN_SETUP precedes BTN_explain.
     */
    public static final class Id {
        public static final int BSText_layout = 2131560427;
        public static final int BSVaule_layout = 2131560428;
        public static final int BS_layout = 2131560385;
        public static final int BTN_ALLSEARCH = 2131560207;
        public static final int BTN_CANCEL = 2131560426;
        public static final int BTN_CURRSETUP = 2131560237;
        public static final int BTN_DETAIL = 2131560310;
        public static final int BTN_F_CANCEL = 2131560402;
        public static final int BTN_F_OK = 2131560150;
        public static final int BTN_O_SETUP = 2131560131;
        public static final int BTN_QUERYPRICE = 2131560101;
        public static final int BTN_SEARCH = 2131560206;
        public static final int BTN_SETUP = 2131560103;
        public static final int BTN_explain = 2131559109;
        /**
         * B_CURR1 to B_CURR3 interleave with ET_CURR1 to ET_CURR3. The values 2131560257 to
         * 2131560262 alternate ET_CURR then B_CURR, so each B_CURRn equals its ET_CURRn plus one,
         * for example 2131560257 and 2131560258.
         */
        public static final int B_CURR1 = 2131560258;
        public static final int B_CURR2 = 2131560260;
        public static final int B_CURR3 = 2131560262;
        public static final int B_FO_DOPW = 2131558571;
        public static final int BestFive = 2131558933;
        public static final int BestFiveForm = 2131560096;
        public static final int BestFiveTitle = 2131560095;
        public static final int BestTen = 2131560374;
        public static final int Btn_Account_deal = 2131560091;
        public static final int Btn_Account_entrust = 2131560090;
        public static final int Btn_Account_modify = 2131560092;
        public static final int But_Cancel = 2131560391;
        public static final int But_Change = 2131560046;
        public static final int But_Confirm = 2131560085;
        public static final int But_Finish = 2131560621;
        public static final int But_QuerySM = 2131560061;
        public static final int But_SelectInfo = 2131560408;
        public static final int But_SelectSEC = 2131560081;
        public static final int But_option1 = 2131560247;
        public static final int But_option2 = 2131560248;
        public static final int ButtomBar = 2131559031;
        public static final int CALL_BSGroup = 2131560031;
        public static final int CALL_HScroll = 2131560029;
        public static final int CALL_Month_Layout = 2131560030;
        public static final int CB_TPWD = 2131558517;
        public static final int CKB_FirstBuy = 2131560062;
        public static final int CKB_FirstSell = 2131560064;
        public static final int CKB_SellStockForRepayment = 2131560065;
        public static final int COST_PRICE = 2131558604;
        public static final int CURR_LinearLayout = 2131560214;
        public static final int CURR_Text = 2131560215;
        public static final int CancelBtn = 2131558540;
        public static final int ComfirmClose = 2131559658;
        public static final int ComfirmOpen = 2131559657;
        public static final int ComfirmOrderGroup = 2131559656;
        public static final int Condition_Text = 2131560985;
        public static final int ConfirmBtn = 2131558539;
        public static final int DecPrice = 2131560572;
        public static final int DefaultBSTitle = 2131559638;
        public static final int DefaultPriceTitle = 2131559643;
        public static final int Description = 2131560992;
        public static final int Description_EO = 2131558491;
        public static final int Description_FO = 2131558487;
        public static final int Description_GO = 2131558489;
        /**
         * The ListView and Description pairs for SO, FO, GO and EO alternate over 2131558484 to
         * 2131558491. ListView_SO is 2131558484 and Description_SO is 2131558485, and the FO, GO
         * and EO pairs follow in that order. Name order does not show this.
         */
        public static final int Description_SO = 2131558485;
        public static final int DetailDescription = 2131560038;
        public static final int DetailInfo = 2131560037;
        public static final int DetailName = 2131560036;
        public static final int Dialog_Title = 2131559108;
        public static final int DownPrice = 2131560568;
        public static final int EOVolLayout = 2131559677;
        public static final int ET_2PRICE1 = 2131560185;
        public static final int ET_2PRICE2 = 2131560187;
        public static final int ET_Alter = 2131558512;
        public static final int ET_AlterPrice = 2131558518;
        public static final int ET_BPRICE = 2131560194;
        public static final int ET_Birthday = 2131558855;
        public static final int ET_CAComfirmpw = 2131560945;
        public static final int ET_CApw = 2131558849;
        public static final int ET_CApw_text_title = 2131558848;
        public static final int ET_CURR1 = 2131560257;
        public static final int ET_CURR2 = 2131560259;
        public static final int ET_CURR3 = 2131560261;
        public static final int ET_ChangePrice = 2131558610;
        public static final int ET_Comfirmpw = 2131558868;
        public static final int ET_EMAIL = 2131558874;
        public static final int ET_EO_VOL = 2131559679;
        public static final int ET_FO_PRICE = 2131560145;
        public static final int ET_FO_PRICE2 = 2131560291;
        public static final int ET_FO_VOL = 2131560149;
        public static final int ET_FO_VOL2 = 2131560300;
        public static final int ET_FUTURE = 2131559618;
        public static final int ET_GO_VOL = 2131559676;
        public static final int ET_MPRICE = 2131560190;
        public static final int ET_Newpw = 2131558866;
        public static final int ET_OPTION = 2131559621;
        public static final int ET_Oldpw = 2131558864;
        public static final int ET_PHONE = 2131558877;
        public static final int ET_PRICE = 2131560106;
        public static final int ET_PRICE_GAP = 2131560389;
        public static final int ET_PRICE_M = 2131560107;
        public static final int ET_Price = 2131560066;
        public static final int ET_STOCK = 2131559615;
        public static final int ET_STOCK_ZERO_VOL = 2131559672;
        public static final int ET_SearchInput = 2131560611;
        public static final int ET_TPRICE = 2131560113;
        public static final int ET_TPRICE_GAP = 2131560390;
        public static final int ET_TPRICE_M = 2131560114;
        public static final int ET_TPWD = 2131558516;
        public static final int ET_UNIT = 2131560075;
        public static final int ET_checkid = 2131558871;
        /**
         * This is the lowest value in Id, 2131558400. It stands well apart from the next one,
         * ListView_SO at 2131558484.
         */
        public static final int EndDateViewId = 2131558400;
        public static final int FO_Info2 = 2131560403;
        public static final int FRadioButton = 2131560917;
        public static final int FStrategy_Content = 2131560156;
        public static final int F_Date = 2131559356;
        public static final int F_Price = 2131559357;
        public static final int Five_InRedGreen = 2131558763;
        public static final int FlatPlateBtn = 2131560435;
        public static final int GOVolLayout = 2131559674;
        public static final int GO_ItemName = 2131560205;
        public static final int GO_scroll = 2131560195;
        public static final int HV = 2131559018;
        public static final int IN_OUT_BAR = 2131560367;
        public static final int IP_DEC = 2131560410;
        public static final int IP_IN = 2131560411;
        public static final int IV_DEC = 2131560076;
        public static final int IV_DEC2 = 2131560301;
        public static final int IV_IN = 2131560077;
        public static final int IV_IN2 = 2131560302;
        public static final int IV_PRICE_DEC = 2131560109;
        public static final int IV_PRICE_IN = 2131560110;
        public static final int IV_TPRICE_DEC = 2131560116;
        public static final int IV_TPRICE_IN = 2131560117;
        /**
         * These ten fields take the consecutive values 2131558773 to 2131558782 in the order
         * listed, row number first and then the trailing 2 or 3. Any code that steps from
         * IV_URow1_2 by an offset depends on this run staying unbroken and in this order.
         */
        public static final int IV_URow1_2 = 2131558773;
        public static final int IV_URow1_3 = 2131558774;
        public static final int IV_URow2_2 = 2131558775;
        public static final int IV_URow2_3 = 2131558776;
        public static final int IV_URow3_2 = 2131558777;
        public static final int IV_URow3_3 = 2131558778;
        public static final int IV_URow4_2 = 2131558779;
        public static final int IV_URow4_3 = 2131558780;
        public static final int IV_URow5_2 = 2131558781;
        public static final int IV_URow5_3 = 2131558782;
        public static final int IV_UpDown = 2131559441;
        public static final int ImageView01 = 2131558897;
        public static final int ImageView02 = 2131558934;
        public static final int InGreen = 2131559430;
        public static final int InRed = 2131559429;
        public static final int IncPrice = 2131560571;
        public static final int ItemDate_Query = 2131560988;
        public static final int ItemDate_Selection = 2131560987;
        public static final int ItemDate_Text = 2131560986;
        public static final int ItemID_Input = 2131560977;
        public static final int ItemID_Text = 2131558828;
        public static final int ItemName_Text = 2131558829;
        public static final int ItemText = 2131560993;
        public static final int ItemTitle = 2131558834;
        public static final int ItemUnit_Decrease = 2131560983;
        public static final int ItemUnit_Increase = 2131560984;
        public static final int ItemUnit_Input = 2131560982;
        public static final int ItemUnit_Text = 2131560981;
        public static final int LAYOUT_BASICPRICE = 2131560191;
        public static final int LAYOUT_BASICPRICE2 = 2131560193;
        public static final int LAYOUT_BS2 = 2131560286;
        public static final int LAYOUT_CP = 2131560270;
        public static final int LAYOUT_MPRICE = 2131560189;
        public static final int LAYOUT_OITEM = 2131560167;
        public static final int LAYOUT_ORDER = 2131560274;
        public static final int LAYOUT_PRICE2 = 2131560289;
        public static final int LAYOUT_SETUP2PRICE = 2131560183;
        public static final int LAYOUT_SETUPMPRICE = 2131560188;
        public static final int LAYOUT_SETUPTPRICE = 2131560182;
        public static final int LAYOUT_STOP_T1 = 2131560272;
        public static final int LAYOUT_STOP_T2 = 2131560303;
        public static final int LAYOUT_STPRICE = 2131560268;
        public static final int LAYOUT_TRADE2 = 2131560293;
        public static final int LAYOUT_TRIGGERPRICE = 2131560273;
        public static final int LAYOUT_TRIGGERPRICE_SUB = 2131560304;
        public static final int LAYOUT_VOL2 = 2131560298;
        public static final int LL_BS = 2131560060;
        public static final int LL_FirstSell = 2131560063;
        public static final int Layout_CAOPEN = 2131558590;
        public static final int Layout_CAORDER = 2131558581;
        public static final int Layout_CAUPDATE = 2131558584;
        public static final int Layout_CA_DEL = 2131558587;
        public static final int Layout_ChangePW = 2131558859;
        public static final int Layout_CheckEMAIL = 2131558872;
        public static final int Layout_CheckID = 2131558869;
        public static final int Layout_CheckPHONE = 2131558875;
        public static final int Layout_FOKind = 2131560157;
        public static final int Layout_Hint = 2131560442;
        public static final int Layout_OSF = 2131558716;
        public static final int Layout_OTYPE = 2131560054;
        public static final int Layout_Personal_EO = 2131558575;
        public static final int Layout_Personal_FO = 2131558569;
        public static final int Layout_Personal_GO = 2131558572;
        public static final int Layout_Personal_SO = 2131558567;
        public static final int Layout_QuerySM = 2131560433;
        public static final int Layout_SEC = 2131560079;
        public static final int Layout_SynPWD = 2131560443;
        public static final int Layout_Top_mpmsg = 2131560438;
        public static final int Layout_mpmsg = 2131558878;
        public static final int LimitPriceBtn = 2131560412;
        public static final int LinearLayout01 = 2131558510;
        public static final int LinearLayout02 = 2131558514;
        public static final int LinearLayout03 = 2131558533;
        /**
         * LinearLayout04 holds 2131558536 and LinearLayout05 holds 2131558535. The digits in a
         * name say nothing about the order of the values.
         */
        public static final int LinearLayout04 = 2131558536;
        public static final int LinearLayout05 = 2131558535;
        public static final int LinearLayout1 = 2131560541;
        public static final int LinearLayoutList = 2131559910;
        public static final int LinearLayout_SortBar = 2131558547;
        public static final int LinearLayout_WebButton = 2131558528;
        public static final int ListView01 = 2131561039;
        public static final int ListView1 = 2131559274;
        public static final int ListView2 = 2131559275;
        public static final int ListView3 = 2131559276;
        public static final int ListView_Accounts = 2131558554;
        public static final int ListView_EO = 2131558490;
        public static final int ListView_FO = 2131558486;
        public static final int ListView_GO = 2131558488;
        public static final int ListView_SO = 2131558484;
        public static final int ListView_estock = 2131558597;
        public static final int ListView_fund = 2131558598;
        public static final int ListView_futures = 2131558594;
        public static final int ListView_hkstk = 2131558599;
        public static final int ListView_ostock = 2131558596;
        public static final int ListView_securities = 2131558595;
        public static final int MODE1 = 2131560249;
        public static final int MODE2 = 2131560254;
        public static final int MarketPrice = 2131560570;
        public static final int MidPrice = 2131560567;
        public static final int MidText = 2131559431;
        public static final int OptionPriceView = 2131560373;
        public static final int OrderComfirmStatus = 2131559655;
        public static final int OrderPasswordTextView = 2131559663;
        public static final int OrderPasswordTypeGroup = 2131559664;
        public static final int OrderSwitchStatus = 2131559659;
        public static final int Order_Go_ItemEdit = 2131560204;
        public static final int PRICE_Group = 2131560032;
        public static final int PUT_BSGroup = 2131560035;
        public static final int PUT_HScroll = 2131560033;
        public static final int PUT_Month_Layout = 2131560034;
        public static final int PWFuction_layout = 2131560930;
        public static final int PWLeft_layout = 2131560931;
        public static final int PWRight_layout = 2131560933;
        public static final int PriceSeekBar = 2131560569;
        public static final int PriceSlider = 2131560414;
        public static final int PriceText = 2131560995;
        /**
         * In value order the four PriceType fields run LimitPrice (2131560068), MaxLimit
         * (2131560069), Preclose (2131560070), MinLimit (2131560071). This differs from their
         * order by name.
         */
        public static final int PriceType_LimitPrice = 2131560068;
        public static final int PriceType_MaxLimit = 2131560069;
        public static final int PriceType_MinLimit = 2131560071;
        public static final int PriceType_Preclose = 2131560070;
        public static final int PriceValue = 2131560996;
        public static final int PriceView = 2131560425;
        public static final int PriceViewForm = 2131560336;
        public static final int RB_AON_all = 2131560222;
        public static final int RB_AON_less = 2131560223;
        public static final int RB_After = 2131560052;
        public static final int RB_BUY = 2131560026;
        public static final int RB_BUY1 = 2131559354;
        public static final int RB_BUY2 = 2131559360;
        public static final int RB_BUY_OPTION = 2131560387;
        public static final int RB_CAL = 2131559867;
        public static final int RB_CALL = 2131560170;
        public static final int RB_CurrType_MUT = 2131560203;
        public static final int RB_CurrType_NT = 2131560202;
        public static final int RB_DIFF = 2131560277;
        /**
         * RG_DefaultBS (2131559639) comes directly before its three choices, which hold NO, BUY
         * and SELL at 2131559640 to 2131559642. Their value order is not their name order.
         */
        public static final int RB_DefaultBS_BUY = 2131559641;
        public static final int RB_DefaultBS_NO = 2131559640;
        public static final int RB_DefaultBS_SELL = 2131559642;
        public static final int RB_DefaultPrice_BUY = 2131559646;
        public static final int RB_DefaultPrice_DEAL = 2131559645;
        public static final int RB_DefaultPrice_SELL = 2131559647;
        public static final int RB_Exchange_HK = 2131560198;
        public static final int RB_Exchange_US = 2131560199;
        public static final int RB_FOK = 2131558522;
        public static final int RB_Future = 2131560159;
        public static final int RB_FutureSpread = 2131560160;
        public static final int RB_IOC = 2131558523;
        public static final int RB_LimitPrice = 2131560397;
        public static final int RB_LimitPrice_Sub = 2131560400;
        public static final int RB_MARKET = 2131560395;
        public static final int RB_MUT = 2131560211;
        public static final int RB_MarketPrice = 2131560398;
        public static final int RB_MarketPrice_Sub = 2131560401;
        public static final int RB_NT = 2131560210;
        public static final int RB_Normal = 2131560051;
        public static final int RB_Option = 2131560161;
        public static final int RB_OptionSpread = 2131560162;
        public static final int RB_OrderPassword_all = 2131559666;
        public static final int RB_OrderPassword_no = 2131559665;
        public static final int RB_OrderPassword_one = 2131559667;
        public static final int RB_PUT = 2131560171;
        public static final int RB_PayAll = 2131560056;
        public static final int RB_PayLoan = 2131560057;
        public static final int RB_PayTicket = 2131560058;
        public static final int RB_REF = 2131559866;
        public static final int RB_ROD = 2131558521;
        public static final int RB_SAME = 2131560276;
        public static final int RB_SELF = 2131560394;
        public static final int RB_SELL = 2131560027;
        public static final int RB_SELL1 = 2131559355;
        public static final int RB_SELL2 = 2131559361;
        public static final int RB_SELL_OPTION = 2131560388;
        public static final int RB_Share = 2131560053;
        /**
         * RG_SwitchItemGroup (2131559660) is followed by Open at 2131559661 and Close at
         * 2131559662. Name order lists Close first.
         */
        public static final int RB_SwitchItemClose = 2131559662;
        public static final int RB_SwitchItemOpen = 2131559661;
        public static final int RB_TouchBS_DIFF = 2131559652;
        public static final int RB_TouchBS_NO = 2131559650;
        public static final int RB_TouchBS_SAME = 2131559651;
        public static final int RG_Change = 2131558520;
        public static final int RG_DefaultBS = 2131559639;
        public static final int RG_DefaultPrice = 2131559644;
        public static final int RG_SwitchItemGroup = 2131559660;
        public static final int RG_TouchBS = 2131559649;
        public static final int RadioGroup01 = 2131559865;
        public static final int RadioGroup03 = 2131560055;
        public static final int RadioGroup04 = 2131560050;
        public static final int RadioGroupAON = 2131560221;
        public static final int RadioGroupBP = 2131560393;
        public static final int RadioGroupBS = 2131560279;
        public static final int RadioGroupBS2 = 2131560288;
        public static final int RadioGroupCP = 2131560169;

/**
 * Holds int identifiers, grouped under the nested Id class and read as ResourceIds.Id.NAME. No two
 * constants in this file share a value, so a value read back maps to exactly one name here.
 */
		/**
		 * Every field is a static final int with a literal initializer, which makes it a
		 * compile-time constant. The Java compiler copies the value into each class that reads it,
		 * so changing a value here reaches another class only when that class is compiled again.
		 * These constants may also serve as switch case labels, where two equal values in one
		 * switch would stop compilation.
		 */
		public final static int SERVICE_LIST=2131560618;
		public final static int Stock_type_list=2131560767;	
		
		/**
		 * Declaration order does not follow value order here: TV_NAME_SEQ is one lower than
		 * TV_ID_SEQ. Refer to these by name, not by position.
		 */
		public final static int TV_ID_SEQ=2131558494;
		public final static int TV_NAME_SEQ=2131558493;
		
		public final static int TV_TITLE=2131558898;
		public final static int TV_IN=2131558899;
		public final static int TV_OUT=2131558900;
		public final static int TV_OUT_RED=2131559433;
		/**
		 * TV_IN_GREEN is one lower than TV_OUT_RED despite being declared after it. DRow1_1
		 * continues directly from TV_OUT_RED.
		 */
		public final static int TV_IN_GREEN=2131559432;
		
		public final static int TV_QC=2131560333;
		public final static int TV_TITLE_NAME=2131560335;
		
		/**
		 * Row 1 follows straight after TV_TITLE, TV_IN and TV_OUT (2131558898 to 2131558900), so
		 * those three and MRow rows 1 to 4 form one unbroken run of 35 values.
		 */
		public final static int TV_MRow1_1=2131558901;
		public final static int TV_MRow1_2=2131558902;
		public final static int TV_MRow1_3=2131558903;
		public final static int TV_MRow1_4=2131558904;
		public final static int TV_MRow1_5=2131558905;
		public final static int TV_MRow1_6=2131558906;
		public final static int TV_MRow1_7=2131558907;
		public final static int TV_MRow1_8=2131558908;

		public final static int TV_MRow2_1=2131558909;
		public final static int TV_MRow2_2=2131558910;
		public final static int TV_MRow2_3=2131558911;
		public final static int TV_MRow2_4=2131558912;
		public final static int TV_MRow2_5=2131558913;
		public final static int TV_MRow2_6=2131558914;
		public final static int TV_MRow2_7=2131558915;
		public final static int TV_MRow2_8=2131558916;
		
		public final static int TV_MRow3_1=2131558917;
		public final static int TV_MRow3_2=2131558918;
		public final static int TV_MRow3_3=2131558919;
		public final static int TV_MRow3_4=2131558920;
		public final static int TV_MRow3_5=2131558921;
		public final static int TV_MRow3_6=2131558922;
		public final static int TV_MRow3_7=2131558923;
		public final static int TV_MRow3_8=2131558924;
		
		public final static int TV_MRow4_1=2131558925;
		public final static int TV_MRow4_2=2131558926;
		public final static int TV_MRow4_3=2131558927;
		public final static int TV_MRow4_4=2131558928;
		public final static int TV_MRow4_5=2131558929;
		public final static int TV_MRow4_6=2131558930;
		public final static int TV_MRow4_7=2131558931;
		public final static int TV_MRow4_8=2131558932;
		                      
		/**
		 * MRow5 to MRow8 form a second run starting at 2131559471, apart from rows 1 to 4, which
		 * run from 2131558901 to 2131558932. Within either run, row r column c is the run's first
		 * id plus 8*(r-1) + (c-1). For example, MRow3_5 = 2131558901 + 16 + 4 = 2131558921 and
		 * MRow7_2 = 2131559471 + 16 + 1 = 2131559488.
		 */
		public final static int TV_MRow5_1=2131559471;
		public final static int TV_MRow5_2=2131559472;
		public final static int TV_MRow5_3=2131559473;
		public final static int TV_MRow5_4=2131559474;
		public final static int TV_MRow5_5=2131559475;
		public final static int TV_MRow5_6=2131559476;
		public final static int TV_MRow5_7=2131559477;
		public final static int TV_MRow5_8=2131559478;
		
		public final static int TV_MRow6_1=2131559479;
		public final static int TV_MRow6_2=2131559480;
		public final static int TV_MRow6_3=2131559481;
		public final static int TV_MRow6_4=2131559482;
		public final static int TV_MRow6_5=2131559483;
		public final static int TV_MRow6_6=2131559484;
		public final static int TV_MRow6_7=2131559485;
		public final static int TV_MRow6_8=2131559486;
		
		public final static int TV_MRow7_1=2131559487;
		public final static int TV_MRow7_2=2131559488;
		public final static int TV_MRow7_3=2131559489;
		public final static int TV_MRow7_4=2131559490;
		public final static int TV_MRow7_5=2131559491;
		public final static int TV_MRow7_6=2131559492;
		public final static int TV_MRow7_7=2131559493;
		public final static int TV_MRow7_8=2131559494;
		
		public final static int TV_MRow8_1=2131559495;
		public final static int TV_MRow8_2=2131559496;
		public final static int TV_MRow8_3=2131559497;
		public final static int TV_MRow8_4=2131559498;
		public final static int TV_MRow8_5=2131559499;
		public final static int TV_MRow8_6=2131559500;
		public final static int TV_MRow8_7=2131559501;
		public final static int TV_MRow8_8=2131559502;
		
		public final static int TV_DRow1_1=2131559434;
		public final static int TV_DRow1_2=2131559435;
		public final static int TV_DRow1_3=2131559436;
		public final static int TV_DRow1_4=2131559437;
	
		public final static int TV_DRow2_1=2131559438;
		public final static int TV_DRow2_2=2131559439;
		public final static int TV_DRow2_3=2131559440;
		/**
		 * The DRow values run one apart from DRow1_1 to DRow2_3 and again from DRow2_4 to DRow8_4,
		 * with one value skipped between DRow2_3 and DRow2_4. Computing a cell as DRow1_1 plus an
		 * offset holds only up to DRow2_3; for DRow2_4 that sum gives 2131559441, while the
		 * constant is 2131559442.
		 */
		public final static int TV_DRow2_4=2131559442;
		
		public final static int TV_DRow3_1=2131559443;
		public final static int TV_DRow3_2=2131559444;
		public final static int TV_DRow3_3=2131559445;
		public final static int TV_DRow3_4=2131559446;
	
		public final static int TV_DRow4_1=2131559447;
		public final static int TV_DRow4_2=2131559448;
		public final static int TV_DRow4_3=2131559449;
		public final static int TV_DRow4_4=2131559450;
		
		public final static int TV_DRow5_1=2131559451;
		public final static int TV_DRow5_2=2131559452;
		public final static int TV_DRow5_3=2131559453;
		public final static int TV_DRow5_4=2131559454;
		
		public final static int TV_DRow6_1=2131559455;
		public final static int TV_DRow6_2=2131559456;
		public final static int TV_DRow6_3=2131559457;
		public final static int TV_DRow6_4=2131559458;
		
		public final static int TV_DRow7_1=2131559459;
		public final static int TV_DRow7_2=2131559460;
		public final static int TV_DRow7_3=2131559461;
		public final static int TV_DRow7_4=2131559462;
		
		public final static int TV_DRow8_1=2131559463;
		public final static int TV_DRow8_2=2131559464;
		public final static int TV_DRow8_3=2131559465;
		public final static int TV_DRow8_4=2131559466;
		
		public final static int ScrollView1=2131559868;
	
		/**
		 * Each date constant sits one below its RadioGroup_BS partner: Strategy_Date1 and
		 * RadioGroup_BS1 are 2131559352 and 2131559353, and Strategy_Date2 and RadioGroup_BS2 are
		 * 2131559358 and 2131559359.
		 */
		public final static int Strategy_Date1=2131559352;
		public final static int Strategy_Date2=2131559358;
		
		public final static int Strategy_Text =2131560978;	
		public final static int Strategy_Button1 =2131560979;
		public final static int Strategy_Button2 =2131560980;	
		
		/**
		 * This group spans 2131559668 to 2131559678, with gaps and out of declaration order.
		 * TV_STOCK_VOL and TV_STOCK_HINT are the lowest, so position in the list says nothing
		 * about value.
		 */
		public final static int StockVolZeroLayout =2131559670;	
		public final static int TV_STOCK_ZERO =2131559671;	
		public final static int TV_STOCK_ZERO_HINT =2131559673;	
		public final static int TV_GO_VOL =2131559675;	
		public final static int TV_EO_VOL =2131559678;	
		public final static int TV_STOCK_VOL =2131559668;	
		public final static int TV_STOCK_HINT =2131559669;	
		
		public final static int TV_DayTradeWarning = 2131560083;	
		
		public final static int SP_BPrice = 2131560192;	
	
		public final static int SP_MPrice = 2131558519;	
		
		public final static int TV_WARNING = 2131559423;	
		
		/**
		 * TV_ORDER1 to TV_ORDER3 run one apart, and Spinner_Order in a later group takes the next
		 * value, 2131560121.
		 */
		public final static int TV_ORDER1=2131560118;		
		public final static int TV_ORDER2=2131560119;		
		public final static int TV_ORDER3=2131560120;		
		
		public final static int RadioGroup_KIND=2131560405;
		public final static int RadioGroup_KIND_Padding=2131560406;
		
		public final static int Spinner_Exchange=2131560099;
		public final static int Spinner_ItemList=2131560100;
		public final static int Spinner_Account=2131560042;
		public final static int SpecialAccountSpinner=2131560420;
		public final static int Spinner_SELECT=2131560147;
		
		/**
		 * The Query, Push and TP constants interleave by value: Spinner_Query, Spinner_Push,
		 * TEXT_TP, Spinner_TP, Spinner_OSFQuery and Spinner_OSFPush take 2131560952 to 2131560957
		 * in that order.
		 */
		public final static int TEXT_TP = 2131560954;	
		public final static int Spinner_Query = 2131560952;	
		public final static int Spinner_OSFQuery = 2131560956;	
			
		public final static int Spinner_Push = 2131560953;	
		public final static int Spinner_OSFPush = 2131560957;	
		public final static int Spinner_TP = 2131560955;	
		
		public final static int RadioGroup_CURR=2131560209;
		
		public final static int RadioGroup_FOKind=2131560158;
		
		public final static int RadioGroup_BS1=2131559353;
		public final static int RadioGroup_BS2=2131559359;
		public final static int RadioGroupORDER=2131560275;
		public final static int RadioGroup_SELECT = 2131560407;
		
		public final static int ScrollView_FO=2131560163;
		public final static int Spinner_FAccount=2131560138;
		
		/**
		 * The detail constants fill 2131558562 to 2131558566 with no gaps in the order O, FO, CA,
		 * GO, EO, which differs from their declared order.
		 */
		public final static int TV_FO_DETAIL=2131558563;
		public final static int TV_GO_DETAIL=2131558565;
		public final static int TV_EO_DETAIL=2131558566;
		public final static int TV_O_DETAIL=2131558562;

		public final static int TV_CA_DETAIL=2131558564;  
		
		/**
		 * TV_ROW1 to TV_ROW9 run one apart, so TV_ROW1 + (n - 1) gives row n for n from 1 to 9,
		 * and n = 10 gives 2131560892, which no constant here holds.
		 */
		public final static int TV_ROW1=2131560883;
		public final static int TV_ROW2=2131560884;
		public final static int TV_ROW3=2131560885;
		public final static int TV_ROW4=2131560886;
		public final static int TV_ROW5=2131560887;
		public final static int TV_ROW6=2131560888;
		public final static int TV_ROW7=2131560889;
		public final static int TV_ROW8=2131560890;
		public final static int TV_ROW9=2131560891;
		
		public final static int TV_TPWD=2131558515;
		
		public final static int TV_CURRENCY=2131560073;
		public final static int TV_EXCHANGE=2131560074;
		
		public final static int TV_O_BS=2131560127;
		public final static int TV_O_DATE=2131560128;
		public final static int TV_O_PRICE=2131560129;
		public final static int TV_O_CALLPUT=2131560130;
		
		/**
		 * TV_SRow_1 and TV_SRow_2 run one apart. TV_VTilte is two above TV_SRow_2, not one.
		 */
		public final static int TV_SRow_1=2131558765;
		public final static int TV_SRow_2=2131558766;
		
		public final static int TV_URow1_0=2131558733;
		public final static int TV_URow1_1=2131558734;
		public final static int TV_URow1_2=2131558735;
		public final static int TV_URow1_3=2131558736;
		public final static int TV_URow1_4=2131558737;
		public final static int TV_URow1_5=2131558738;
		
		public final static int TV_URow2_0=2131558739;
		public final static int TV_URow2_1=2131558740;
		public final static int TV_URow2_2=2131558741;
		public final static int TV_URow2_3=2131558742;
		public final static int TV_URow2_4=2131558743;
		public final static int TV_URow2_5=2131558744;
		
		public final static int TV_URow3_0=2131558745;
		public final static int TV_URow3_1=2131558746;
		public final static int TV_URow3_2=2131558747;
		public final static int TV_URow3_3=2131558748;
		public final static int TV_URow3_4=2131558749;
		public final static int TV_URow3_5=2131558750;
		
		public final static int TV_URow4_0=2131558751;
		public final static int TV_URow4_1=2131558752;
		public final static int TV_URow4_2=2131558753;
		public final static int TV_URow4_3=2131558754;
		public final static int TV_URow4_4=2131558755;
		public final static int TV_URow4_5=2131558756;
		
		public final static int TV_URow5_0=2131558757;
		public final static int TV_URow5_1=2131558758;
		public final static int TV_URow5_2=2131558759;
		public final static int TV_URow5_3=2131558760;
		public final static int TV_URow5_4=2131558761;
		public final static int TV_URow5_5=2131558762;
		
		/**
		 * URow6 to URow10 start a second run at 2131558790, apart from rows 1 to 5, which end at
		 * 2131558762. Within each run, a row takes six values with columns 0 to 5, so URow3_4 =
		 * 2131558733 + 12 + 4 = 2131558749.
		 */
		public final static int TV_URow6_0=2131558790;
		public final static int TV_URow6_1=2131558791;
		public final static int TV_URow6_2=2131558792;
		public final static int TV_URow6_3=2131558793;
		public final static int TV_URow6_4=2131558794;
		public final static int TV_URow6_5=2131558795;
		
		public final static int TV_URow7_0=2131558796;
		public final static int TV_URow7_1=2131558797;
		public final static int TV_URow7_2=2131558798;
		public final static int TV_URow7_3=2131558799;
		public final static int TV_URow7_4=2131558800;
		public final static int TV_URow7_5=2131558801;
		
		public final static int TV_URow8_0=2131558802;
		public final static int TV_URow8_1=2131558803;
		public final static int TV_URow8_2=2131558804;
		public final static int TV_URow8_3=2131558805;
		public final static int TV_URow8_4=2131558806;
		public final static int TV_URow8_5=2131558807;
		
		public final static int TV_URow9_0=2131558808;
		public final static int TV_URow9_1=2131558809;
		public final static int TV_URow9_2=2131558810;
		public final static int TV_URow9_3=2131558811;
		public final static int TV_URow9_4=2131558812;
		public final static int TV_URow9_5=2131558813;
		
		public final static int TV_URow10_0=2131558814;
		public final static int TV_URow10_1=2131558815;
		public final static int TV_URow10_2=2131558816;
		public final static int TV_URow10_3=2131558817;
		public final static int TV_URow10_4=2131558818;
		public final static int TV_URow10_5=2131558819;
		
		public final static int TV_VTilte=2131558768;
		
		/**
		 * Only row 1 exists, four values one apart directly after TV_VTilte (2131558768). A fifth
		 * column or a second row would need values this file does not hold.
		 */
		public final static int TV_VRow1_1=2131558769;
		public final static int TV_VRow1_2=2131558770;
		public final static int TV_VRow1_3=2131558771;
		public final static int TV_VRow1_4=2131558772;
		
		/**
		 * Row 0 uses named fields instead of column numbers, and their values are not in
		 * declaration order: ARROW is lower than RING. The values 2131558971 to 2131558973 belong
		 * to none of the constants here, so row 0 cannot be walked by adding offsets.
		 */
		public final static int TV_STKRow0_BUY=2131558970;
		public final static int TV_STKRow0_RING=2131558975;
		public final static int TV_STKRow0_ARROW=2131558974;
		public final static int TV_STKRow0_RANGEVOL=2131558976;
		public final static int TV_STKRow0_RANGEPER=2131558977;
		
		/**
		 * STKRow1_0 to STKRow5_5 are one unbroken run of 30 values, so row r column c is STKRow1_0
		 * + 6*(r-1) + c. For example, STKRow4_2 = 2131558978 + 18 + 2 = 2131558998.
		 */
		public final static int TV_STKRow1_0=2131558978;
		public final static int TV_STKRow1_1=2131558979;
		public final static int TV_STKRow1_2=2131558980;
		public final static int TV_STKRow1_3=2131558981;
		public final static int TV_STKRow1_4=2131558982;
		public final static int TV_STKRow1_5=2131558983;
		
		public final static int TV_STKRow2_0=2131558984;
		public final static int TV_STKRow2_1=2131558985;
		public final static int TV_STKRow2_2=2131558986;
		public final static int TV_STKRow2_3=2131558987;
		public final static int TV_STKRow2_4=2131558988;
		public final static int TV_STKRow2_5=2131558989;
		
		public final static int TV_STKRow3_0=2131558990;
		public final static int TV_STKRow3_1=2131558991;
		public final static int TV_STKRow3_2=2131558992;
		public final static int TV_STKRow3_3=2131558993;
		public final static int TV_STKRow3_4=2131558994;
		public final static int TV_STKRow3_5=2131558995;
		
		public final static int TV_STKRow4_0=2131558996;
		public final static int TV_STKRow4_1=2131558997;
		public final static int TV_STKRow4_2=2131558998;
		public final static int TV_STKRow4_3=2131558999;
		public final static int TV_STKRow4_4=2131559000;
		public final static int TV_STKRow4_5=2131559001;
		
		public final static int TV_STKRow5_0=2131559002;
		public final static int TV_STKRow5_1=2131559003;
		public final static int TV_STKRow5_2=2131559004;
		public final static int TV_STKRow5_3=2131559005;
		public final static int TV_STKRow5_4=2131559006;
		public final static int TV_STKRow5_5=2131559007;
		
		public final static int TV_Comment=2131560078;

		public final static int TV_Sec=2131560080;
		public final static int TV_Loan=2131560082;
		public final static int TV_DATTRADE=2131560084;
		public final static int TV_PriceBuy=2131560086;
		public final static int TV_PriceSell=2131560087;
		public final static int TV_PriceDeal=2131560088;

		public final static int TV_Estimate=2131560093;
		public final static int TV_Estimate_Cost=2131560094;

		public final static int TV_BS=2131560059;
		public final static int TV_DATE=2131560102;
		public final static int TV_BS1=2131560141;
		public final static int TV_BS2=2131560142;
			
		public final static int TV_CP1=2131560266;
		public final static int TV_CP2=2131560267;
		public final static int TV_Payment=2131560413;
		
		public final static int TV_DEAL=2131560309;
		public final static int TV_SELL=2131560307;
		public final static int TV_BUY=2131560305;
		
		public final static int TV_BS1_TITLE=2131560278;
		public final static int TV_BS2_TITLE=2131560287;
		
		public final static int TV_ITEM_TITLE1=2131560338;
		public final static int TV_ITEM_TITLE2=2131560339;
		public final static int TV_ITEM_TITLE3=2131560340;
		public final static int TV_ITEM_TITLE4=2131560341;
		public final static int SRadioButton=2131560916;
		public final static int TX_CHANGEPW_ACCOUNT = 2131558860;	
		public final static int Spinner_KIND=2131560148;
		public final static int Spinner_TRADE=2131560139;
		public final static int Spinner_STPRICE=2131560168;
		public final static int Spinner_STRATEGY=2131560263;
		public final static int Spinner_PRICE2=2131560292;
		public final static int Spinner_PRICE=2131560146;
		public final static int SP_CURR=2131560256;
		public final static int Spinner_DATE=2131560166;
		public final static int Spinner_FOTYPE=2131560164;
		public final static int Spinner_ITEM=2131560165;
		public final static int StockInfo=2131560364;

		public final static int Stock_Layout1=2131560371;
		public final static int Stock_Layout2=2131560372;
		public final static int SubView_FO=2131560392;

		public final static int TV_FB_PRICE = 2131560151;	
		public final static int TV_FS_PRICE = 2131560152;	
		public final static int TV_FN_PRICE = 2131560153;	

		public final static int TV_CADEL = 2131558588;	
		public final static int TV_CAOPEN = 2131558591;	
		public final static int TV_CAORDER = 2131558582;	
		public final static int TV_CAUPDATE = 2131558585;	
		
		public final static int TV_CP = 2131560271;	
		public final static int TV_CURR1 = 2131560232;	
		public final static int TV_CURR2 = 2131560234;	
		public final static int TV_CURR3 = 2131560236;	
		public final static int TV_DO_TIMEMSG = 2131558537;	
		public final static int TV_Data = 2131558509;	
		public final static int TV_ChangePrice = 2131558608;	
		public final static int TV_Data2 = 2131558524;	
		public final static int TV_Data3 = 2131558605;	
		public final static int TV_Data4 = 2131558606;	
		public final static int TV_Jpos = 2131560213;	
		public final static int TV_Notice = 2131558607;	

		public final static int TV_ORCN = 2131560281;	
		public final static int TV_OTRADE = 2131560283;	
		public final static int TV_VOL = 2131560285;	
		public final static int TV_PRICE_TITLE = 2131560280;	
		
		public final static int TV_ORCN2 = 2131560294;	
		public final static int TV_OTRADE2 = 2131560296;	
		public final static int TV_VOL2 = 2131560299;	
		public final static int TV_PRICE_TITLE2 = 2131560290;	
		public final static int TV_M1 = 2131560108;	
		public final static int TV_M2 = 2131560115;	
		public final static int TV_Name2 = 2131560404;	
		public final static int TV_STPRICE = 2131560269;	
		public final static int TV_Tradeunit = 2131560217;	
		public final static int TV_MONEY1 = 2131560264;	
		public final static int TV_MONEY2 = 2131560265;	
		public final static int TV_change_msg1 = 2131558612;	
		public final static int TV_change_msg2 = 2131558613;	
		public final static int TV_change_value = 2131558614;	
		public final static int TV_TWCA_STATE = 2131558580;	
		public final static int TOGBTN_FO_PRICE_Sub = 2131560399;	
		public final static int TOGBTN_FO_PRICE = 2131560396;	
		public final static int TV_amt_estimated2 = 2131560242;	
		
		public final static int TV_amt_estimated = 2131560241;	
		public final static int TV_mainmsg = 2131558854;	
		public final static int TV_mpmsg = 2131558879;	
		public final static int TV_warningText = 2131558858;	
		public final static int TV_Top_mpmsg = 2131560439;	
		public final static int TV_Name = 2131560380;	
		
		public final static int TV_DETAIL=2131560334;
		
		public final static int RadioGroup_GetPrice = 2131560067; 
		
		public final static int RadioGroup_Exchange=2131560197;
		public final static int RadioGroup_CurrType=2131560201;

		public final static int RadioGroup_BS=2131560381; 
		public final static int RadioGroup_BS_OPTION = 2131560386;
		public final static int TV_LoanTime=2131560432;
		public final static int SynPWD=2131560444;
		
		public final static int StrikeText = 2131560383; 
		
		/**
		 * The twelve SaveTradePW values fill 2131559624 to 2131559635 with no gaps, but not in
		 * declared order. Sorted by value they run FL, FTX, FET, SL, STX, SCB, TL, TTXL, TCBL,
		 * TTX, TTXHint, TCB. Any code stepping through them by value sees that order.
		 */
		public final static int SaveTradePWSTX = 2131559628;
		public final static int SaveTradePWTTX = 2131559633;
		public final static int SaveTradePWSCB = 2131559629;
		public final static int SaveTradePWTCB = 2131559635;
		public final static int SaveTradePWFTX = 2131559625;
		public final static int SaveTradePWSL = 2131559627;
		public final static int SaveTradePWTL = 2131559630;
		public final static int SaveTradePWFL = 2131559624;
		public final static int SaveTradePWTTXL = 2131559631;
		public final static int SaveTradePWFET = 2131559626;
		public final static int SaveTradePWTTXHint = 2131559634;
		public final static int SaveTradePWTCBL = 2131559632;

		public final static int Spinner_DAYTRADE=2131560125;
		public final static int Spinner_EO_KIND=2131560105;
		public final static int Spinner_Kind=2131560132;
		public final static int Spinner_ORCN=2131560282;
		public final static int Spinner_ORCN2=2131560295;
		public final static int Spinner_OTRADE=2131560284;
		public final static int Spinner_OTRADE2=2131560297;
		public final static int Spinner_O_PriceType=2131560133;
		public final static int Spinner_Order=2131560121;
		public final static int Spinner_PriceType=2131560104;
		public final static int StockDayTradeMsg=2131560043;

		public final static int TV_2PRICE_TITLE1=2131560184;
		public final static int TV_2PRICE_TITLE2=2131560186;
		public final static int TV_AlterTitle=2131558511;
		public final static int TV_DATE1=2131560143;
		public final static int TV_DATE2=2131560144;
		public final static int TV_NOWPRICE=2131560253;
		public final static int TV_NOWPRICE_TEXT=2131560252;
		public final static int TV_Stock=2131560044;
		public final static int TV_StockName=2131560429;
		public final static int TV_TPRICE=2131560112;
		public final static int TV_Time=2131560255;
		public final static int TV_Unit=2131558513;
		public final static int TV_YCLOSE=2131560251;
		public final static int TV_YCLOSE_TEXT=2131560250;
		public final static int TV_change_msg3=2131558616;
		public final static int TV_change_msg4=2131558617;

/**
 * Holds int identifiers grouped by kind; only the nested Id group is declared here. Every field
 * that has an initializer is a compile-time constant, so javac copies its number into each class
 * that reads it. After changing a value, recompile every reader, or it keeps using the old number.
 */
	/**
	 * Each name maps to one int, and no two initialized values here are equal, so a value read
	 * back identifies exactly one name. Names are the lookup keys. Do not rely on the order of
	 * declarations, because neighbouring names often carry unrelated numbers.
	 */
		/**
		 * The TX_ entries are not in alphabetical order, since TX_EMAIL follows TX_NEW_PW2. Their
		 * values are also not in declaration order, with TX_SOURCE_PW (2131558863) the lowest of
		 * the group. Search for an entry by name, not by its position in the list.
		 */
		public static final int TX_CHANGEPW_ID = 2131558870;

		public static final int TX_NEW_PW = 2131558865;

		public static final int TX_NEW_PW2 = 2131558867;

		public static final int TX_EMAIL = 2131558873;

		public static final int TX_PHONE = 2131558876;

		public static final int TX_SOURCE_PW = 2131558863;

		public static final int TableRow = 2131560347;

		/**
		 * TableRow09 (2131559469) and TableRow10 (2131559470) differ by 1, but TableRow is
		 * 2131560347 and sits nowhere near them. Look each row up by its own name rather than
		 * offsetting from another row.
		 */
		public static final int TableRow09 = 2131559469;

		public static final int TableRow10 = 2131559470;

		public static final int TableRowMath = 2131560356;

		public static final int TableRowTitle = 2131560337;

		public static final int TableRowValue = 2131560342;

		public static final int TextView01 = 2131560231;

		public static final int TextView02 = 2131560233;

		public static final int TextView03 = 2131560235;

		/**
		 * TextView_Title01 through TextView_Title09 run contiguously from 2131559019 to
		 * 2131559027. This run happens to be unbroken, but other numbered series in this class are
		 * not, so a loop that adds an index to the first value only works for this block.
		 */
		public static final int TextView_Title01 = 2131559019;

		public static final int TextView_Title02 = 2131559020;

		public static final int TextView_Title03 = 2131559021;

		public static final int TextView_Title04 = 2131559022;

		public static final int TextView_Title05 = 2131559023;

		public static final int TextView_Title06 = 2131559024;

		public static final int TextView_Title07 = 2131559025;

		public static final int TextView_Title08 = 2131559026;

		public static final int TextView_Title09 = 2131559027;

		/**
		 * Title_Buy, Title_Buy_Image, Title_Buy_Layout and VTitle_Buy are four separate values
		 * (2131558731, 2131560097, 2131558783, 2131559467). The same split applies to the Sell
		 * names. A suffix does not produce a related number.
		 */
		public static final int Title_Buy = 2131558731;

		public static final int Title_Buy_Image = 2131560097;

		public static final int Title_Buy_Layout = 2131558783;

		public static final int Title_Sell = 2131558732;

		public static final int Title_Sell_Image = 2131560098;

		public static final int Title_Sell_Layout = 2131558784;

		public static final int TouchBSText1 = 2131559653;

		public static final int TouchBSText2 = 2131559654;

		public static final int TouchBSTitle = 2131559648;

		public static final int TouchLayout = 2131560111;

		public static final int TradeCommLayout = 2131560382;

		public static final int TradeCommName = 2131560028;

		public static final int TradePWSettingLayout = 2131559622;

		public static final int TradePWSettingLayoutTX = 2131559623;

		public static final int TradeUnit_Query = 2131560991;

		public static final int TradeUnit_Selection = 2131560990;

		public static final int TradeUnit_Text = 2131560989;

		public static final int TypeText = 2131560994;

		public static final int UpPrice = 2131560566;

		public static final int VTitle_Buy = 2131559467;

		public static final int VTitle_Sell = 2131559468;

		public static final int Virtual_Layout = 2131558767;

		public static final int WV_Accounts = 2131558529;

		public static final int accordion = 2131558420;

		public static final int accountET = 2131560921;

		public static final int accountLayout = 2131560918;

		public static final int accountTV = 2131560920;

		public static final int account_ca_state = 2131558504;

		public static final int account_detail_bottom_layout = 2131558460;

		public static final int account_detail_content_layout = 2131558461;

		public static final int account_detail_header_layout = 2131558459;

		public static final int account_editor_content_layout = 2131558467;

		public static final int account_editor_footer_layout = 2131558469;

		public static final int account_editor_header_layout = 2131558468;

		public static final int account_editor_list = 2131558472;

		public static final int account_editor_row_cheack_box = 2131558474;

		public static final int account_editor_row_cheack_box_layout = 2131558473;

		public static final int account_editor_row_name = 2131558476;

		public static final int account_editor_row_number = 2131558475;

		public static final int account_get_ca_button = 2131558506;

		public static final int account_get_ca_button_layout = 2131558505;

		public static final int account_name = 2131558503;

		public static final int account_number = 2131558502;

		public static final int account_sign_in_button = 2131558508;

		public static final int account_sign_in_button_layout = 2131558507;

		public static final int account_table = 2131558477;

		public static final int accounts_detail_header = 2131558527;

		public static final int accounts_list_root = 2131558525;

		public static final int action_layout = 2131560719;

		public static final int action_list = 2131560720;

		public static final int action_menu_listview1 = 2131558623;

		public static final int actionbar_button01 = 2131558625;

		public static final int actionbar_button02 = 2131558634;

		public static final int actionbar_button03 = 2131558637;

		public static final int actionbar_center = 2131558627;

		public static final int actionbar_extend_right_item = 2131558633;

		public static final int actionbar_image01 = 2131558626;

		public static final int actionbar_image02 = 2131558635;

		public static final int actionbar_image03 = 2131558638;

		public static final int actionbar_left = 2131558624;

		public static final int actionbar_link = 2131558628;

		public static final int actionbar_main_layout = 2131558639;

		public static final int actionbar_right_item = 2131558636;

		public static final int actionbar_right_layout = 2131558632;

		public static final int actionbar_sub_title_text = 2131558631;

		public static final int actionbar_title = 2131559062;

		public static final int actionbar_title_left_icon = 2131559060;

		public static final int actionbar_title_left_icon_x = 2131559061;

		public static final int actionbar_title_right_icon = 2131559063;

		public static final int actionbar_title_right_tv = 2131559064;

		public static final int actionbar_title_text = 2131558630;

		public static final int actionbar_title_text_layout = 2131558629;

		public static final int active_pop_msg1 = 2131558650;

		public static final int active_pop_msg2 = 2131558651;

		public static final int active_pop_msg_flipper = 2131558652;

		public static final int active_pop_msg_item = 2131558646;

		public static final int active_pop_msg_layout = 2131558649;

		public static final int active_pop_msg_order_type = 2131558647;

		public static final int actual_content = 2131560384;

		public static final int afterhours_trading_selector = 2131560140;

		public static final int agree = 2131559079;

		public static final int alert = 2131559948;

		public static final int allCancel = 2131559130;

		public static final int allSelected = 2131559129;

		public static final int ampm = 2131560896;

		public static final int androidcht_ui_custom_bottom_dialog = 2131558455;

		public static final int androidcht_ui_custom_bottom_dialog_button_view = 2131558672;

		public static final int androidcht_ui_custom_bottom_dialog_button_view_control1 = 2131558673;

		public static final int androidcht_ui_custom_bottom_dialog_button_view_control2 = 2131558674;

		public static final int androidcht_ui_custom_bottom_dialog_button_view_control3 = 2131558675;

		public static final int androidcht_ui_custom_bottom_dialog_button_view_control4 = 2131558676;

		public static final int androidcht_ui_custom_bottom_dialog_listview = 2131558677;

		public static final int androidcht_ui_custom_bottom_dialog_titleTextView = 2131558671;

		public static final int androidcht_ui_invest_calculating_add_product_cancel_button = 2131559890;

		public static final int androidcht_ui_invest_calculating_add_product_confirm_button = 2131559889;

		public static final int androidcht_ui_invest_calculating_add_product_content_layout = 2131559880;

		public static final int androidcht_ui_invest_calculating_add_product_price = 2131559887;

		public static final int androidcht_ui_invest_calculating_add_product_prodinput = 2131559881;

		public static final int androidcht_ui_invest_calculating_add_product_prodname = 2131559882;

		public static final int androidcht_ui_invest_calculating_add_product_prodsearch = 2131559883;

		public static final int androidcht_ui_invest_calculating_add_product_stock_amount = 2131559888;

		public static final int androidcht_ui_invest_calculating_add_product_toolbar = 2131559884;

		public static final int androidcht_ui_invest_calculating_add_product_toolbar_b1 = 2131559885;

		public static final int androidcht_ui_invest_calculating_add_product_toolbar_b2 = 2131559886;

		public static final int androidcht_ui_invest_calculating_adjust_stocks_amount = 2131558685;

		public static final int androidcht_ui_invest_calculating_adjust_stocks_btn_cancel = 2131558688;

		public static final int androidcht_ui_invest_calculating_adjust_stocks_btn_confirm = 2131558687;

		public static final int androidcht_ui_invest_calculating_adjust_stocks_net_price = 2131558686;

		public static final int androidcht_ui_invest_calculating_adjust_stocks_productname = 2131558683;

		public static final int androidcht_ui_invest_calculating_adjust_stocks_title = 2131558682;

		public static final int androidcht_ui_invest_calculating_adjust_stocks_type = 2131558684;

		public static final int androidcht_ui_invest_calculating_close_position = 2131559878;

		public static final int androidcht_ui_invest_calculating_fee_setting_btn_cancel = 2131559898;

		public static final int androidcht_ui_invest_calculating_fee_setting_btn_confirm = 2131559897;

		public static final int androidcht_ui_invest_calculating_fee_setting_btn_resetdefault = 2131559892;

		public static final int androidcht_ui_invest_calculating_fee_setting_edit_discount = 2131559894;

		public static final int androidcht_ui_invest_calculating_fee_setting_edit_fee = 2131559893;

		public static final int androidcht_ui_invest_calculating_fee_setting_edit_tax = 2131559895;

		public static final int androidcht_ui_invest_calculating_fee_setting_edit_tax_loan = 2131559896;

		public static final int androidcht_ui_invest_calculating_fee_setting_title = 2131559891;

		public static final int androidcht_ui_invest_calculating_tabcontent1 = 2131559914;

		public static final int androidcht_ui_invest_calculating_tabcontent1_viewfliper = 2131559915;

		public static final int androidcht_ui_invest_calculating_tabcontent1_viewfliper_view = 2131559918;

		public static final int androidcht_ui_invest_calculating_tabcontent2 = 2131559916;

		public static final int androidcht_ui_invest_calculating_tabcontent2_viewfliper = 2131559917;

		public static final int androidcht_ui_invest_calculating_tabcontent_listheader = 2131559901;

		public static final int androidcht_ui_invest_calculating_tabcontent_listview = 2131559919;

		public static final int androidcht_ui_invest_calculating_tabcontent_title1 = 2131559902;

		public static final int androidcht_ui_invest_calculating_tabcontent_title2 = 2131559903;

		public static final int androidcht_ui_invest_calculating_tabcontent_title3 = 2131559904;

		public static final int androidcht_ui_invest_calculating_tabcontent_title4 = 2131559905;

		public static final int androidcht_ui_invest_calculating_tabcontent_title5 = 2131559906;

		public static final int androidcht_ui_invest_calculating_tabcontent_title6 = 2131559907;

		public static final int androidcht_ui_invest_calculating_tabcontent_title7 = 2131559908;

		public static final int androidcht_ui_invest_calculating_tabcontent_title8 = 2131559909;

		public static final int androidcht_ui_invest_calculating_totalprofitloss = 2131559912;

		public static final int androidcht_ui_invest_calculating_totalprofitlossrate = 2131559913;

		public static final int androidcht_ui_listitem1_image = 2131558690;

		public static final int androidcht_ui_listitem1_text = 2131558689;

		public static final int androidcht_ui_listitem3_text1 = 2131558691;

		public static final int androidcht_ui_listitem3_text2 = 2131558692;

		public static final int androidcht_ui_listitem3_text3 = 2131558693;

		public static final int androidcht_ui_listitem3_text4 = 2131558694;

		public static final int androidcht_ui_listitem3_text5 = 2131558695;

		public static final int androidcht_ui_listitem3_text6 = 2131558696;

		public static final int androidcht_ui_listitem3_text7 = 2131558697;

		public static final int androidcht_ui_listitem3_text8 = 2131558698;

		public static final int androidcht_ui_popular_stock_warrant_rank_content_list = 2131559864;

		public static final int androidcht_ui_smart_choose_sotock_content_list = 2131558707;

		public static final int androidcht_ui_smart_choose_stock_item_listview = 2131558709;

		public static final int androidcht_ui_smart_choose_stock_item_title = 2131558708;

		public static final int arrow_down = 2131558844;

		public static final int arrow_left = 2131560718;

		public static final int arrow_right = 2131560721;

		public static final int arrow_up = 2131558843;

		public static final int back = 2131559078;

		/**
		 * The back_ series is not contiguous. back_0 to back_3 are 2131559391 to 2131559394, but
		 * back_4 jumps to 2131559409. Computing back_4 as back_0 + 4 would give 2131559395, which
		 * matches no name in this class.
		 */
		public static final int back_0 = 2131559391;

		public static final int back_1 = 2131559392;

		public static final int back_2 = 2131559393;

		public static final int back_3 = 2131559394;

		public static final int back_4 = 2131559409;

		public static final int back_5 = 2131559410;

		public static final int back_to_former_layer_button = 2131559036;

		public static final int backround_down = 2131559081;

		public static final int backround_none = 2131559082;

		public static final int backround_up = 2131559080;

		public static final int before_match = 2131560462;

		public static final int bg_value_price_buy_green = 2131559093;

		public static final int bg_value_price_buy_red = 2131559092;

		public static final int bg_value_price_deal_green = 2131560748;

		public static final int bg_value_price_deal_red = 2131560747;

		public static final int bg_value_price_hi_green = 2131560753;

		public static final int bg_value_price_hi_red = 2131560752;

		public static final int bg_value_price_low_green = 2131560757;

		public static final int bg_value_price_low_red = 2131560756;

		public static final int bg_value_price_sell_green = 2131559097;

		public static final int bg_value_price_sell_red = 2131559096;

		public static final int binst = 2131560048;

		public static final int bk_view_mapview = 2131558820;

		public static final int bkfubon_custom_progress_dialog = 2131558821;

		public static final int bktcb_custom_progress_dialog_body = 2131558822;

		public static final int bktcb_custom_progress_dialog_progress = 2131558824;

		public static final int bottom = 2131558434;

		public static final int bottom_buttons = 2131560416;

		public static final int bottom_framelayout = 2131559055;

		public static final int branchLayout = 2131560910;

		public static final int branchSP = 2131560912;

		public static final int branchTV = 2131560911;

		public static final int bsinst = 2131560049;

		/**
		 * btnBack (2131558830) and btn_back (2131558936) are separate ids even though the names
		 * differ only in spelling style. The same holds for btnOK and btn_ok, btnDown and
		 * btn_down, and btnUp and btn_up. Swapping one of these for its look-alike targets a
		 * different entry.
		 */
		public static final int btnBack = 2131558830;

		public static final int btnDown = 2131559283;

		public static final int btnOK = 2131558831;

		public static final int btnPageLayout = 2131559278;

		public static final int btnUp = 2131559279;

		public static final int btn_Birthday = 2131558856;

		public static final int btn_add = 2131560555;

		public static final int btn_add_news = 2131560596;

		public static final int btn_add_stock = 2131558667;

		public static final int btn_approve = 2131559239;

		public static final int btn_back = 2131558936;

		public static final int btn_browse_data = 2131559228;

		public static final int btn_cancel = 2131558942;

		public static final int btn_category = 2131558895;

		public static final int btn_change = 2131559586;

		public static final int btn_chart_full = 2131560844;

		public static final int btn_chart_full_close = 2131559829;

		public static final int btn_chart_main = 2131559763;

		public static final int btn_chart_main_point = 2131559790;

		public static final int btn_chart_sub1 = 2131559812;

		public static final int btn_chart_sub1_zoom = 2131559816;

		public static final int btn_chart_sub2 = 2131559819;

		public static final int btn_chart_sub2_zoom = 2131559823;

		/**
		 * btn_chart_sub3 (2131558401) is numbered far below btn_chart_sub1 (2131559812) and
		 * btn_chart_sub2 (2131559819). The sub1, sub2 and sub3 chart ids cannot be reached from
		 * one another by arithmetic. The same is true of chart_sub3 compared with chart_sub1 and
		 * chart_sub2.
		 */
		public static final int btn_chart_sub3 = 2131558401;

		public static final int btn_chart_sub3_zoom = 2131558402;

		public static final int btn_choice = 2131559347;

		public static final int btn_choice_avg = 2131559348;

		public static final int btn_clear = 2131558665;

		public static final int btn_clear_all = 2131558669;

		public static final int btn_close_mail = 2131559111;

		public static final int btn_complete_continue = 2131559242;

		public static final int btn_confirm = 2131559749;

		public static final int btn_cross_exchange = 2131560554;

		public static final int btn_custom = 2131559415;

		public static final int btn_data_bar_close = 2131559783;

		public static final int btn_date_select = 2131560949;

		public static final int btn_default = 2131559513;

		public static final int btn_default_all = 2131560845;

		public static final int btn_del_rule = 2131560594;

		public static final int btn_delete = 2131558941;

		/**
		 * btn_deleteAll (2131560976) and btn_delete_all (2131558943) are distinct values. Code
		 * matching on one will not see the other.
		 */
		public static final int btn_deleteAll = 2131560976;

		public static final int btn_delete_all = 2131558943;

		public static final int btn_detail = 2131559117;

		public static final int btn_detail_item_vote = 2131559246;

		public static final int btn_done = 2131559121;

		public static final int btn_down = 2131559419;

		public static final int btn_download = 2131560464;

		public static final int btn_duration = 2131559726;

		public static final int btn_edate = 2131558466;

		public static final int btn_edit = 2131558938;

		public static final int btn_exit = 2131560465;

		public static final int btn_extend = 2131560815;

		public static final int btn_font_minus = 2131560538;

		public static final int btn_font_next = 2131558959;

		public static final int btn_font_plus = 2131560539;

		public static final int btn_font_prev = 2131558958;

		public static final int btn_forfeit = 2131559241;

		public static final int btn_frequency = 2131559833;

		public static final int btn_function = 2131558403;

		public static final int btn_history = 2131558896;

		public static final int btn_hot = 2131559417;

		public static final int btn_ignore = 2131559116;

		public static final int btn_info = 2131559584;

		public static final int btn_international = 2131559416;

		public static final int btn_layout = 2131560550;

		public static final int btn_layout1 = 2131559364;

		public static final int btn_layout2 = 2131559365;

		public static final int btn_layout3 = 2131559366;

		public static final int btn_layout4 = 2131559367;

		public static final int btn_list = 2131559506;

		public static final int btn_login = 2131560614;

		public static final int btn_logout = 2131560615;

		public static final int btn_move_down = 2131559115;

		public static final int btn_move_next = 2131559759;

		public static final int btn_move_prev = 2131559752;

		public static final int btn_move_up = 2131559114;

		public static final int btn_next = 2131559034;

		public static final int btn_ok = 2131560575;

		public static final int btn_opposition = 2131559240;

		public static final int btn_page = 2131559033;

		public static final int btn_pageDown = 2131560975;

		public static final int btn_pageTo = 2131560973;

		public static final int btn_pageUp = 2131560974;

		public static final int btn_portfolio = 2131558894;

		public static final int btn_prev = 2131559032;

		public static final int btn_price_down = 2131558609;

		public static final int btn_price_up = 2131558611;

		public static final int btn_privacy = 2131559706;

		public static final int btn_quick = 2131559371;

		public static final int btn_re_default = 2131559385;

		public static final int btn_report_general = 2131559686;

		public static final int btn_report_login = 2131559687;

		public static final int btn_report_urgent = 2131559685;

		public static final int btn_revert = 2131560817;

		public static final int btn_rt = 2131559029;

		public static final int btn_rule_category = 2131560579;

		public static final int btn_rule_time = 2131560588;

		public static final int btn_rule_times = 2131560592;

		public static final int btn_save = 2131559512;

		public static final int btn_sdate = 2131558483;

		public static final int btn_search = 2131558893;

		public static final int btn_setting = 2131559545;

		public static final int btn_setup = 2131559730;

		public static final int btn_shrink = 2131560816;

		public static final int btn_split = 2131559810;

		public static final int btn_spreadsheet = 2131560244;

		public static final int btn_start = 2131559585;

		public static final int btn_stock_list = 2131559758;

		public static final int btn_today = 2131559030;

		public static final int btn_up = 2131559418;

		public static final int btn_update = 2131559704;

		public static final int btn_upload = 2131560463;

		public static final int btn_voice = 2131560547;

		public static final int btn_vote_cancel = 2131558641;

		public static final int btn_vote_query = 2131559310;

		public static final int btnleft = 2131558640;

		public static final int btnnext = 2131558644;

		public static final int btnright = 2131558642;

		public static final int btnsearch = 2131558643;

		public static final int button = 2131558545;

		/**
		 * button01 (2131560962) and button1 (2131558680) are unrelated ids despite the shared
		 * digit. button01 and button02 are adjacent, and button03 to button05 form a second
		 * adjacent run starting at 2131561024.
		 */
		public static final int button01 = 2131560962;

		public static final int button02 = 2131560963;

		public static final int button03 = 2131561024;

		public static final int button04 = 2131561025;

		public static final int button05 = 2131561026;

		public static final int button1 = 2131558680;

		public static final int buttonQ = 2131560905;

		public static final int button_PWCHANGE_TWCA = 2131558579;

		public static final int button_add = 2131559900;

		public static final int button_add_back = 2131559877;

		public static final int button_alldo = 2131558534;

		public static final int button_back2 = 2131559899;

		public static final int button_fee_setting = 2131559879;

		public static final int button_send = 2131559870;

		public static final int button_sequence = 2131558479;

		public static final int button_view = 2131558457;

		public static final int calanda = 2131560807;

		public static final int calendarView1 = 2131561041;

		public static final int canBuy = 2131560809;

		public static final int cancel_button = 2131558458;

		public static final int category_func_btn = 2131559051;

		public static final int category_list = 2131560722;

		public static final int cb_candidate = 2131559159;

		public static final int cb_gtc = 2131560227;

		public static final int cb_pw_show = 2131560934;

		public static final int cb_vote = 2131559247;

		public static final int cgca_layout_birthday = 2131558853;

		public static final int cgca_layout_capw = 2131558847;

		public static final int chart_full = 2131559827;

		public static final int chart_main = 2131559784;

		public static final int chart_sub1 = 2131559817;

		public static final int chart_sub2 = 2131559824;

		public static final int chart_sub3 = 2131558405;

		public static final int check_box = 2131558492;

		public static final int chk_deal_vibrate = 2131559573;

		public static final int chk_deal_voice = 2131559572;

		public static final int chk_order_vibrate = 2131559562;

		public static final int chk_order_voice = 2131559561;

		public static final int chooseLayout = 2131560913;

		public static final int chooseRadioGroup = 2131560915;

		public static final int chooseTV = 2131560914;

		public static final int circle_pie = 2131560811;

		public static final int close_btn = 2131559047;

		public static final int close_img = 2131559363;

		public static final int combined_not_support_tv = 2131558955;

		public static final int commodity_list = 2131560803;

		public static final int confirmCode = 2131559999;

		public static final int content = 2131558440;

		public static final int contentLayout = 2131558885;

		public static final int content_column_bar = 2131559351;

		public static final int content_layout = 2131559947;

		public static final int coop_list_view = 2131559056;

		public static final int costume_setting = 2131559384;

		public static final int costume_title = 2131559544;

		public static final int costume_title_bar = 2131559386;

		public static final int coverflow = 2131558526;

		public static final int coverflow_layout = 2131559861;

		public static final int cubein = 2131558421;

/**
 * Holds the numeric ids for the @+id names given in each field's Javadoc. Every field here that is
 * set from a literal is a public static final int, which makes it a compile-time constant. The
 * Java compiler copies that number into each class that reads the field. A changed value therefore
 * has no effect in those classes until they are compiled again as well.
 */
	/**
	 * Fields are sorted by name, not by value, so fields that sit next to each other in the source
	 * are often far apart in number. Some named series do form exact runs. data_textview0 to
	 * data_textview16 cover 2131559925 to 2131559941 with no gaps, so data_textviewN is 2131559925
	 * + N; for example, data_textview10 is 2131559935. customButton1 to customButton4 cover
	 * 2131558703 to 2131558706, so customButtonN is 2131558702 + N. lbl_value1 to lbl_value15
	 * cover 2131559688 to 2131559702, and lbl_value17 comes right after at 2131559703. There is no
	 * lbl_value16, so adding 15 to lbl_value1 gives lbl_value17, and lbl_valueN is 2131559687 + N
	 * only for N up to 15. img_value1 to img_value6 go up in steps of 2, from 2131559794 to
	 * 2131559804, so img_valueN is 2131559794 + 2 * (N - 1); for example, img_value4 is
	 * 2131559800. Any code that finds one of these ids by adding an offset to a base field depends
	 * on these runs, steps and gaps staying exactly as listed.
	 */
		/** <p><code>@+id/cubeout</code></p>*/
		public static final int cubeout=2131558422;
		/** <p><code>@+id/custLayout</code></p>*/
		public static final int custLayout=2131560937;
		/** <p><code>@+id/customButton1</code></p>*/
		public static final int customButton1=2131558703;
		/** <p><code>@+id/customButton2</code></p>*/
		public static final int customButton2=2131558704;
		/** <p><code>@+id/customButton3</code></p>*/
		public static final int customButton3=2131558705;
		/** <p><code>@+id/customButton4</code></p>*/
		public static final int customButton4=2131558706;
		/** <p><code>@+id/custom_alertdialog_view_edit</code></p>*/
		public static final int custom_alertdialog_view_edit=2131558678;
		/** <p><code>@+id/custom_ip_button_cancel</code></p>*/
		public static final int custom_ip_button_cancel=2131560960;
		/** <p><code>@+id/custom_ip_button_layout</code></p>*/
		public static final int custom_ip_button_layout=2131560958;
		/** <p><code>@+id/custom_ip_button_offical_site</code></p>*/
		public static final int custom_ip_button_offical_site=2131560961;
		/** <p><code>@+id/custom_ip_button_test_site</code></p>*/
		public static final int custom_ip_button_test_site=2131560959;
		/** <p><code>@+id/custom_list_func_btn</code></p>*/
		public static final int custom_list_func_btn=2131559050;
		/** <p><code>@+id/customdialog_bottom</code></p>*/
		public static final int customdialog_bottom=2131558443;
		/** <p><code>@+id/customdialog_full</code></p>*/
		public static final int customdialog_full=2131558435;
		/** <p><code>@+id/customdialog_separator</code></p>*/
		public static final int customdialog_separator=2131558439;
		/** <p><code>@+id/customdialog_top</code></p>*/
		public static final int customdialog_top=2131558436;
		/** <p><code>@+id/dataList</code></p>*/
		public static final int dataList=2131560997;
		/** <p><code>@+id/data_textview0</code></p>*/
		public static final int data_textview0=2131559925;
		/** <p><code>@+id/data_textview1</code></p>*/
		public static final int data_textview1=2131559926;
		/** <p><code>@+id/data_textview10</code></p>*/
		public static final int data_textview10=2131559935;
		/** <p><code>@+id/data_textview11</code></p>*/
		public static final int data_textview11=2131559936;
		/** <p><code>@+id/data_textview12</code></p>*/
		public static final int data_textview12=2131559937;
		/** <p><code>@+id/data_textview13</code></p>*/
		public static final int data_textview13=2131559938;
		/** <p><code>@+id/data_textview14</code></p>*/
		public static final int data_textview14=2131559939;
		/** <p><code>@+id/data_textview15</code></p>*/
		public static final int data_textview15=2131559940;
		/** <p><code>@+id/data_textview16</code></p>*/
		public static final int data_textview16=2131559941;
		/** <p><code>@+id/data_textview2</code></p>*/
		public static final int data_textview2=2131559927;
		/** <p><code>@+id/data_textview3</code></p>*/
		public static final int data_textview3=2131559928;
		/** <p><code>@+id/data_textview4</code></p>*/
		public static final int data_textview4=2131559929;
		/** <p><code>@+id/data_textview5</code></p>*/
		public static final int data_textview5=2131559930;
		/** <p><code>@+id/data_textview6</code></p>*/
		public static final int data_textview6=2131559931;
		/** <p><code>@+id/data_textview7</code></p>*/
		public static final int data_textview7=2131559932;
		/** <p><code>@+id/data_textview8</code></p>*/
		public static final int data_textview8=2131559933;
		/** <p><code>@+id/data_textview9</code></p>*/
		public static final int data_textview9=2131559934;
		/** <p><code>@+id/data_type</code></p>*/
		public static final int data_type=2131559853;
		/** <p><code>@+id/date</code></p>*/
		public static final int date=2131559855;
		/** <p><code>@+id/datePicker</code></p>*/
		public static final int datePicker=2131559069;
		/** <p><code>@+id/date_picker</code></p>*/
		public static final int date_picker=2131559073;
		/** <p><code>@+id/date_time_cancel</code></p>*/
		public static final int date_time_cancel=2131559076;
		/** <p><code>@+id/date_time_set</code></p>*/
		public static final int date_time_set=2131559075;
		/** <p><code>@+id/day</code></p>*/
		public static final int day=2131559067;
		/** <p><code>@+id/decrement</code></p>*/
		public static final int decrement=2131559072;
		/** <p><code>@+id/delegate_type</code></p>*/
		public static final int delegate_type=2131560220;
		/** <p><code>@+id/delegate_type_title</code></p>*/
		public static final int delegate_type_title=2131560219;
		/** <p><code>@+id/delete</code></p>*/
		public static final int delete=2131559945;
		/** <p><code>@+id/detail</code></p>*/
		public static final int detail=2131559856;
		/** <p><code>@+id/detail_list</code></p>*/
		public static final int detail_list=2131560812;
		/** <p><code>@+id/dialogNegativeButton</code></p>*/
		public static final int dialogNegativeButton=2131560942;
		/** <p><code>@+id/dialogNeutralButton</code></p>*/
		public static final int dialogNeutralButton=2131560941;
		/** <p><code>@+id/dialogPositiveButton</code></p>*/
		public static final int dialogPositiveButton=2131560940;
		/** <p><code>@+id/dialogTitle</code></p>*/
		public static final int dialogTitle=2131560898;
		/** <p><code>@+id/dialog_button_cancel</code></p>*/
		public static final int dialog_button_cancel=2131559982;
		/** <p><code>@+id/dialog_button_center</code></p>*/
		public static final int dialog_button_center=2131559980;
		/** <p><code>@+id/dialog_button_confirm</code></p>*/
		public static final int dialog_button_confirm=2131559978;
		/** <p><code>@+id/dialog_button_divider</code></p>*/
		public static final int dialog_button_divider=2131559981;
		/** <p><code>@+id/dialog_button_divider2</code></p>*/
		public static final int dialog_button_divider2=2131559979;
		/** <p><code>@+id/downTxt</code></p>*/
		public static final int downTxt=2131559282;
		/** <p><code>@+id/down_layout</code></p>*/
		public static final int down_layout=2131560574;
		/** <p><code>@+id/dp_date</code></p>*/
		public static final int dp_date=2131558496;
		/** <p><code>@+id/edit_value</code></p>*/
		public static final int edit_value=2131559872;
		/** <p><code>@+id/edt_param_value</code></p>*/
		public static final int edt_param_value=2131560831;
		/** <p><code>@+id/edt_rule_value</code></p>*/
		public static final int edt_rule_value=2131560582;
		/** <p><code>@+id/edt_rule_value_numerator</code></p>*/
		public static final int edt_rule_value_numerator=2131560583;
		/** <p><code>@+id/eo_account_detail</code></p>*/
		public static final int eo_account_detail=2131558577;
		/** <p><code>@+id/eo_bs</code></p>*/
		public static final int eo_bs=2131560135;
		/** <p><code>@+id/eo_strdate</code></p>*/
		public static final int eo_strdate=2131560137;
		/** <p><code>@+id/eo_wheel1</code></p>*/
		public static final int eo_wheel1=2131560134;
		/** <p><code>@+id/eo_wheel2</code></p>*/
		public static final int eo_wheel2=2131560136;
		/** <p><code>@+id/error_message</code></p>*/
		public static final int error_message=2131560172;
		/** <p><code>@+id/et</code></p>*/
		public static final int et=2131558542;
		/** <p><code>@+id/et_candidate_account_no</code></p>*/
		public static final int et_candidate_account_no=2131559163;
		/** <p><code>@+id/et_candidate_agency_name</code></p>*/
		public static final int et_candidate_agency_name=2131559166;
		/** <p><code>@+id/et_candidate_id</code></p>*/
		public static final int et_candidate_id=2131559164;
		/** <p><code>@+id/et_candidate_name</code></p>*/
		public static final int et_candidate_name=2131559165;
		/** <p><code>@+id/et_candidate_votes</code></p>*/
		public static final int et_candidate_votes=2131559167;
		/** <p><code>@+id/et_show_mp</code></p>*/
		public static final int et_show_mp=2131558601;
		/** <p><code>@+id/et_show_mp_eye</code></p>*/
		public static final int et_show_mp_eye=2131558600;
		/** <p><code>@+id/et_show_password</code></p>*/
		public static final int et_show_password=2131558619;
		/** <p><code>@+id/et_show_password_eye</code></p>*/
		public static final int et_show_password_eye=2131558618;
		/** <p><code>@+id/et_twca_order_birthday</code></p>*/
		public static final int et_twca_order_birthday=2131560948;
		/** <p><code>@+id/et_vote_account_input</code></p>*/
		public static final int et_vote_account_input=2131559144;
		/** <p><code>@+id/et_vote_main_query</code></p>*/
		public static final int et_vote_main_query=2131559286;
		/** <p><code>@+id/et_vote_search</code></p>*/
		public static final int et_vote_search=2131559325;
		/** <p><code>@+id/expanablelistview</code></p>*/
		public static final int expanablelistview=2131560775;
		/** <p><code>@+id/expandableListView</code></p>*/
		public static final int expandableListView=2131559956;
		/** <p><code>@+id/expandable_listview</code></p>*/
		public static final int expandable_listview=2131560802;
		/** <p><code>@+id/extraLayout</code></p>*/
		public static final int extraLayout=2131560944;
		/** <p><code>@+id/fL_accounts</code></p>*/
		public static final int fL_accounts=2131558530;
		/** <p><code>@+id/fastscroller</code></p>*/
		public static final int fastscroller=2131560681;
		/** <p><code>@+id/features_name</code></p>*/
		public static final int features_name=2131559058;
		/** <p><code>@+id/filter_content</code></p>*/
		public static final int filter_content=2131558538;
		/** <p><code>@+id/finance_list_item_row_layout</code></p>*/
		public static final int finance_list_item_row_layout=2131559921;
		/** <p><code>@+id/finance_list_manager_header</code></p>*/
		public static final int finance_list_manager_header=2131560769;
		/** <p><code>@+id/finance_list_manager_main_body</code></p>*/
		public static final int finance_list_manager_main_body=2131560768;
		/** <p><code>@+id/finance_list_manager_main_title</code></p>*/
		public static final int finance_list_manager_main_title=2131560770;
		/** <p><code>@+id/fliphorizontal</code></p>*/
		public static final int fliphorizontal=2131558423;
		/** <p><code>@+id/flipvertical</code></p>*/
		public static final int flipvertical=2131558424;
		/** <p><code>@+id/fnv_description</code></p>*/
		public static final int fnv_description=2131560599;
		/** <p><code>@+id/fo_account_detail</code></p>*/
		public static final int fo_account_detail=2131558570;
		/** <p><code>@+id/fo_bs</code></p>*/
		public static final int fo_bs=2131560314;
		/** <p><code>@+id/fo_bs2</code></p>*/
		public static final int fo_bs2=2131560326;
		/** <p><code>@+id/fo_cp</code></p>*/
		public static final int fo_cp=2131560323;
		/** <p><code>@+id/fo_cp2</code></p>*/
		public static final int fo_cp2=2131560332;
		/** <p><code>@+id/fo_item_title_text_center_3</code></p>*/
		public static final int fo_item_title_text_center_3=2131559984;
		/** <p><code>@+id/fo_item_title_text_left_3</code></p>*/
		public static final int fo_item_title_text_left_3=2131559983;
		/** <p><code>@+id/fo_item_title_text_right_3</code></p>*/
		public static final int fo_item_title_text_right_3=2131559985;
		/** <p><code>@+id/fo_spread1</code></p>*/
		public static final int fo_spread1=2131560311;
		/** <p><code>@+id/fo_spread1_wheel1</code></p>*/
		public static final int fo_spread1_wheel1=2131560312;
		/** <p><code>@+id/fo_spread1_wheel2</code></p>*/
		public static final int fo_spread1_wheel2=2131560315;
		/** <p><code>@+id/fo_spread1_wheel3</code></p>*/
		public static final int fo_spread1_wheel3=2131560318;
		/** <p><code>@+id/fo_spread1_wheel4</code></p>*/
		public static final int fo_spread1_wheel4=2131560321;
		/** <p><code>@+id/fo_spread2</code></p>*/
		public static final int fo_spread2=2131560324;
		/** <p><code>@+id/fo_spread2_wheel1</code></p>*/
		public static final int fo_spread2_wheel1=2131560325;
		/** <p><code>@+id/fo_spread2_wheel2</code></p>*/
		public static final int fo_spread2_wheel2=2131560327;
		/** <p><code>@+id/fo_spread2_wheel3</code></p>*/
		public static final int fo_spread2_wheel3=2131560329;
		/** <p><code>@+id/fo_spread2_wheel4</code></p>*/
		public static final int fo_spread2_wheel4=2131560331;
		/** <p><code>@+id/fo_strdate</code></p>*/
		public static final int fo_strdate=2131560317;
		/** <p><code>@+id/fo_strdate2</code></p>*/
		public static final int fo_strdate2=2131560328;
		/** <p><code>@+id/fo_strprice</code></p>*/
		public static final int fo_strprice=2131560320;
		/** <p><code>@+id/fo_strprice2</code></p>*/
		public static final int fo_strprice2=2131560330;
		/** <p><code>@+id/fo_trading_time_afterhours</code></p>*/
		public static final int fo_trading_time_afterhours=2131559848;
		/** <p><code>@+id/fo_trading_time_normal</code></p>*/
		public static final int fo_trading_time_normal=2131559847;
		/** <p><code>@+id/fo_trading_time_radiogroup</code></p>*/
		public static final int fo_trading_time_radiogroup=2131559846;
		/** <p><code>@+id/fo_trading_time_title</code></p>*/
		public static final int fo_trading_time_title=2131559845;
		/** <p><code>@+id/fo_tv_bs</code></p>*/
		public static final int fo_tv_bs=2131560313;
		/** <p><code>@+id/fo_tv_cp</code></p>*/
		public static final int fo_tv_cp=2131560322;
		/** <p><code>@+id/fo_tv_strdate</code></p>*/
		public static final int fo_tv_strdate=2131560316;
		/** <p><code>@+id/fo_tv_strprice</code></p>*/
		public static final int fo_tv_strprice=2131560319;
		/** <p><code>@+id/frameLayout1</code></p>*/
		public static final int frameLayout1=2131560023;
		/** <p><code>@+id/frame_backlog</code></p>*/
		public static final int frame_backlog=2131560477;
		/** <p><code>@+id/frame_frequency</code></p>*/
		public static final int frame_frequency=2131560872;
		/** <p><code>@+id/frame_layer</code></p>*/
		public static final int frame_layer=2131560846;
		/** <p><code>@+id/frame_layout</code></p>*/
		public static final int frame_layout=2131560840;
		/** <p><code>@+id/frame_local</code></p>*/
		public static final int frame_local=2131560466;
		/** <p><code>@+id/frame_osf</code></p>*/
		public static final int frame_osf=2131560474;
		/** <p><code>@+id/frame_osf_list_title</code></p>*/
		public static final int frame_osf_list_title=2131560475;
		/** <p><code>@+id/frame_param</code></p>*/
		public static final int frame_param=2131560859;
		/** <p><code>@+id/frame_service</code></p>*/
		public static final int frame_service=2131560470;
		/** <p><code>@+id/frame_title</code></p>*/
		public static final int frame_title=2131560552;
		/** <p><code>@+id/framelayout_inoutbar</code></p>*/
		public static final int framelayout_inoutbar=2131559017;
		/** <p><code>@+id/funcBTNLayout</code></p>*/
		public static final int funcBTNLayout=2131560089;
		/** <p><code>@+id/func_bar</code></p>*/
		public static final int func_bar=2131559048;
		/** <p><code>@+id/go_account_detail</code></p>*/
		public static final int go_account_detail=2131558574;
		/** <p><code>@+id/go_account_title</code></p>*/
		public static final int go_account_title=2131558573;
		/** <p><code>@+id/go_currency_description_title</code></p>*/
		public static final int go_currency_description_title=2131560423;
		/** <p><code>@+id/go_item_title</code></p>*/
		public static final int go_item_title=2131560421;
		/** <p><code>@+id/go_layout_curr</code></p>*/
		public static final int go_layout_curr=2131560238;
		/** <p><code>@+id/go_layout_estimated</code></p>*/
		public static final int go_layout_estimated=2131560240;
		/** <p><code>@+id/go_layout_price_view</code></p>*/
		public static final int go_layout_price_view=2131560424;
		/** <p><code>@+id/go_market_and_currency_currency_heading</code></p>*/
		public static final int go_market_and_currency_currency_heading=2131560419;
		/** <p><code>@+id/go_market_and_currency_market_title</code></p>*/
		public static final int go_market_and_currency_market_title=2131560417;
		/** <p><code>@+id/go_sp_curr</code></p>*/
		public static final int go_sp_curr=2131560239;
		/** <p><code>@+id/go_title_currency</code></p>*/
		public static final int go_title_currency=2131560422;
		/** <p><code>@+id/good_ies_list_view</code></p>*/
		public static final int good_ies_list_view=2131559850;
		/** <p><code>@+id/good_ies_web_view</code></p>*/
		public static final int good_ies_web_view=2131559851;
		/** <p><code>@+id/green_red</code></p>*/
		public static final int green_red=2131560761;
		/** <p><code>@+id/grid</code></p>*/
		public static final int grid=2131559863;
		/** <p><code>@+id/grid_image</code></p>*/
		public static final int grid_image=2131559858;
		/** <p><code>@+id/grid_item</code></p>*/
		public static final int grid_item=2131559857;
		/** <p><code>@+id/grid_text</code></p>*/
		public static final int grid_text=2131559859;
		/** <p><code>@+id/group</code></p>*/
		public static final int group=2131558621;
		/** <p><code>@+id/groupText</code></p>*/
		public static final int groupText=2131559127;
		/** <p><code>@+id/group_count</code></p>*/
		public static final int group_count=2131558658;
		/** <p><code>@+id/group_layout</code></p>*/
		public static final int group_layout=2131558887;
		/** <p><code>@+id/group_line</code></p>*/
		public static final int group_line=2131558659;
		/** <p><code>@+id/group_list</code></p>*/
		public static final int group_list=2131558888;
		/** <p><code>@+id/group_name</code></p>*/
		public static final int group_name=2131558657;
		/** <p><code>@+id/hScl_chart_main_value</code></p>*/
		public static final int hScl_chart_main_value=2131559791;
		/** <p><code>@+id/hScl_chart_sub1_value</code></p>*/
		public static final int hScl_chart_sub1_value=2131559813;
		/** <p><code>@+id/hScl_chart_sub2_value</code></p>*/
		public static final int hScl_chart_sub2_value=2131559820;
		/** <p><code>@+id/hScl_chart_sub3_value</code></p>*/
		public static final int hScl_chart_sub3_value=2131559825;
		/** <p><code>@+id/hScroll</code></p>*/
		public static final int hScroll=2131560777;
		/** <p><code>@+id/head</code></p>*/
		public static final int head=2131559943;
		/** <p><code>@+id/head_buy_price</code></p>*/
		public static final int head_buy_price=2131559854;
		/** <p><code>@+id/head_code</code></p>*/
		public static final int head_code=2131560798;
		/** <p><code>@+id/head_img</code></p>*/
		public static final int head_img=2131560797;
		/** <p><code>@+id/head_name</code></p>*/
		public static final int head_name=2131560799;
		/** <p><code>@+id/head_title</code></p>*/
		public static final int head_title=2131560804;
		/** <p><code>@+id/header</code></p>*/
		public static final int header=2131559126;
		/** <p><code>@+id/header_layout</code></p>*/
		public static final int header_layout=2131561047;
		/** <p><code>@+id/header_textview</code></p>*/
		public static final int header_textview=2131559046;
		/** <p><code>@+id/history_func_btn</code></p>*/
		public static final int history_func_btn=2131559052;
		/** <p><code>@+id/hour</code></p>*/
		public static final int hour=2131560894;
		/** <p><code>@+id/image</code></p>*/
		public static final int image=2131559951;
		/** <p><code>@+id/imageButton_info_acc</code></p>*/
		public static final int imageButton_info_acc=2131558531;
		/** <p><code>@+id/imageView</code></p>*/
		public static final int imageView=2131558827;
		/** <p><code>@+id/imageView1</code></p>*/
		public static final int imageView1=2131558679;
		/** <p><code>@+id/imageView2</code></p>*/
		public static final int imageView2=2131559184;
		/** <p><code>@+id/imageView3</code></p>*/
		public static final int imageView3=2131559185;
		/** <p><code>@+id/imageView4</code></p>*/
		public static final int imageView4=2131559305;
		/** <p><code>@+id/imageView5</code></p>*/
		public static final int imageView5=2131559308;
		/** <p><code>@+id/imageView6</code></p>*/
		public static final int imageView6=2131559162;
		/** <p><code>@+id/imageView7</code></p>*/
		public static final int imageView7=2131559291;
		/** <p><code>@+id/imageView8</code></p>*/
		public static final int imageView8=2131559289;
		/** <p><code>@+id/image_border_yellow</code></p>*/
		public static final int image_border_yellow=2131558787;
		/** <p><code>@+id/image_border_yellow_green</code></p>*/
		public static final int image_border_yellow_green=2131558789;
		/** <p><code>@+id/image_border_yellow_red</code></p>*/
		public static final int image_border_yellow_red=2131558788;
		/** <p><code>@+id/image_green</code></p>*/
		public static final int image_green=2131558786;
		/** <p><code>@+id/image_range</code></p>*/
		public static final int image_range=2131560375;
		/** <p><code>@+id/image_range_down</code></p>*/
		public static final int image_range_down=2131560751;
		/** <p><code>@+id/image_range_up</code></p>*/
		public static final int image_range_up=2131560750;
		/** <p><code>@+id/image_red</code></p>*/
		public static final int image_red=2131558785;
		/** <p><code>@+id/img</code></p>*/
		public static final int img=2131559920;
		/** <p><code>@+id/img_accept</code></p>*/
		public static final int img_accept=2131560598;
		/** <p><code>@+id/img_change</code></p>*/
		public static final int img_change=2131558406;
		/** <p><code>@+id/img_close</code></p>*/
		public static final int img_close=2131560456;
		/** <p><code>@+id/img_delete</code></p>*/
		public static final int img_delete=2131560544;
		/** <p><code>@+id/img_frequency_select</code></p>*/
		public static final int img_frequency_select=2131560875;
		/** <p><code>@+id/img_layer_select</code></p>*/
		public static final int img_layer_select=2131560843;
		/** <p><code>@+id/img_line</code></p>*/
		public static final int img_line=2131560830;
		/** <p><code>@+id/img_maildoc</code></p>*/
		public static final int img_maildoc=2131560458;
		/** <p><code>@+id/img_move</code></p>*/
		public static final int img_move=2131559504;
		/** <p><code>@+id/img_move_left</code></p>*/
		public static final int img_move_left=2131559786;
		/** <p><code>@+id/img_move_right</code></p>*/
		public static final int img_move_right=2131559789;
		/** <p><code>@+id/img_news</code></p>*/
		public static final int img_news=2131560546;
		/** <p><code>@+id/img_param_select</code></p>*/
		public static final int img_param_select=2131560828;
		/** <p><code>@+id/img_remove</code></p>*/
		public static final int img_remove=2131560879;
		/** <p><code>@+id/img_search</code></p>*/
		public static final int img_search=2131559324;
		/** <p><code>@+id/img_select</code></p>*/
		public static final int img_select=2131560479;
		/** <p><code>@+id/img_tick</code></p>*/
		public static final int img_tick=2131560877;
		/** <p><code>@+id/img_value1</code></p>*/
		public static final int img_value1=2131559794;
		/** <p><code>@+id/img_value2</code></p>*/
		public static final int img_value2=2131559796;
		/** <p><code>@+id/img_value3</code></p>*/
		public static final int img_value3=2131559798;
		/** <p><code>@+id/img_value4</code></p>*/
		public static final int img_value4=2131559800;
		/** <p><code>@+id/img_value5</code></p>*/
		public static final int img_value5=2131559802;
		/** <p><code>@+id/img_value6</code></p>*/
		public static final int img_value6=2131559804;
		/** <p><code>@+id/img_voice</code></p>*/
		public static final int img_voice=2131560545;
		/** <p><code>@+id/img_vote_first</code></p>*/
		public static final int img_vote_first=2131559174;
		/** <p><code>@+id/img_vote_menu</code></p>*/
		public static final int img_vote_menu=2131559294;
		/** <p><code>@+id/imv_show_mp</code></p>*/
		public static final int imv_show_mp=2131558602;
		/** <p><code>@+id/imv_show_password</code></p>*/
		public static final int imv_show_password=2131558620;
		/** <p><code>@+id/increment</code></p>*/
		public static final int increment=2131559070;
		/** <p><code>@+id/indicatorLayout</code></p>*/
		public static final int indicatorLayout=2131560024;
		/** <p><code>@+id/indicators</code></p>*/
		public static final int indicators=2131559369;
		/** <p><code>@+id/info</code></p>*/
		public static final int info=2131559996;
		/** <p><code>@+id/inlayout</code></p>*/
		public static final int inlayout=2131560196;
		/** <p><code>@+id/inoutbar</code></p>*/
		public static final int inoutbar=2131559090;
		/** <p><code>@+id/inoutbar_line</code></p>*/
		public static final int inoutbar_line=2131559089;
		/** <p><code>@+id/inputConfirmCode</code></p>*/
		public static final int inputConfirmCode=2131559998;
		/** <p><code>@+id/input_tele</code></p>*/
		public static final int input_tele=2131559992;
		/** <p><code>@+id/is_new</code></p>*/
		public static final int is_new=2131559852;
		/** <p><code>@+id/item_imageview</code></p>*/
		public static final int item_imageview=2131559860;
		/** <p><code>@+id/item_name</code></p>*/
		public static final int item_name=2131559923;
		/** <p><code>@+id/iv_icon</code></p>*/
		public static final int iv_icon=2131558622;
		/** <p><code>@+id/iv_stm</code></p>*/
		public static final int iv_stm=2131560045;
		/** <p><code>@+id/layout</code></p>*/
		public static final int layout=2131559132;
		/** <p><code>@+id/layoutRadioGroup</code></p>*/
		public static final int layoutRadioGroup=2131560556;
		/** <p><code>@+id/layoutTop</code></p>*/
		public static final int layoutTop=2131560968;
		/** <p><code>@+id/layout_account_web_check</code></p>*/
		public static final int layout_account_web_check=2131558603;
		/** <p><code>@+id/layout_add_account_message</code></p>*/
		public static final int layout_add_account_message=2131558654;
		/** <p><code>@+id/layout_bottom</code></p>*/
		public static final int layout_bottom=2131560969;
		/** <p><code>@+id/layout_button</code></p>*/
		public static final int layout_button=2131560972;
		/** <p><code>@+id/layout_chairman_desc</code></p>*/
		public static final int layout_chairman_desc=2131559332;
		/** <p><code>@+id/layout_change_msg</code></p>*/
		public static final int layout_change_msg=2131558615;
		/** <p><code>@+id/layout_curr_radio</code></p>*/
		public static final int layout_curr_radio=2131560208;
		/** <p><code>@+id/layout_curracc</code></p>*/
		public static final int layout_curracc=2131560200;
		/** <p><code>@+id/layout_currency</code></p>*/
		public static final int layout_currency=2131560072;
		/** <p><code>@+id/layout_describe</code></p>*/
		public static final int layout_describe=2131559141;
		/** <p><code>@+id/layout_detail_account_name</code></p>*/
		public static final int layout_detail_account_name=2131559197;
		/** <p><code>@+id/layout_detail_account_no</code></p>*/
		public static final int layout_detail_account_no=2131559138;
		/** <p><code>@+id/layout_detail_admit_matters_context</code></p>*/
		public static final int layout_detail_admit_matters_context=2131559208;
		/** <p><code>@+id/layout_detail_admit_matters_title</code></p>*/
		public static final int layout_detail_admit_matters_title=2131559206;
		/** <p><code>@+id/layout_detail_amount</code></p>*/
		public static final int layout_detail_amount=2131559201;
		/** <p><code>@+id/layout_detail_discuss_matters_context</code></p>*/
		public static final int layout_detail_discuss_matters_context=2131559211;
		/** <p><code>@+id/layout_detail_discuss_matters_title</code></p>*/
		public static final int layout_detail_discuss_matters_title=2131559209;
		/** <p><code>@+id/layout_detail_item_vote</code></p>*/
		public static final int layout_detail_item_vote=2131559245;
		/** <p><code>@+id/layout_detail_option_text</code></p>*/
		public static final int layout_detail_option_text=2131559233;
		/** <p><code>@+id/layout_detail_other_matters_context</code></p>*/
		public static final int layout_detail_other_matters_context=2131559217;
		/** <p><code>@+id/layout_detail_other_matters_title</code></p>*/
		public static final int layout_detail_other_matters_title=2131559215;
		/** <p><code>@+id/layout_detail_report_matters_context</code></p>*/
		public static final int layout_detail_report_matters_context=2131559205;
		/** <p><code>@+id/layout_detail_report_matters_title</code></p>*/
		public static final int layout_detail_report_matters_title=2131559203;
		/** <p><code>@+id/layout_detail_special_matters_context</code></p>*/
		public static final int layout_detail_special_matters_context=2131559232;
		/** <p><code>@+id/layout_detail_special_matters_title</code></p>*/
		public static final int layout_detail_special_matters_title=2131559230;
		/** <p><code>@+id/layout_detail_state</code></p>*/
		public static final int layout_detail_state=2131559134;
		/** <p><code>@+id/layout_detail_title</code></p>*/
		public static final int layout_detail_title=2131559193;
		/** <p><code>@+id/layout_detail_title_vote</code></p>*/
		public static final int layout_detail_title_vote=2131559226;
		/** <p><code>@+id/layout_detail_vote_matters_context</code></p>*/
		public static final int layout_detail_vote_matters_context=2131559214;
		/** <p><code>@+id/layout_detail_vote_matters_title</code></p>*/
		public static final int layout_detail_vote_matters_title=2131559212;
		/** <p><code>@+id/layout_dialog_title_one</code></p>*/
		public static final int layout_dialog_title_one=2131559963;
		/** <p><code>@+id/layout_dialog_title_three</code></p>*/
		public static final int layout_dialog_title_three=2131559968;
		/** <p><code>@+id/layout_dialog_title_two</code></p>*/
		public static final int layout_dialog_title_two=2131559965;
		/** <p><code>@+id/layout_edate</code></p>*/
		public static final int layout_edate=2131558463;
		/** <p><code>@+id/layout_eo_daytrade</code></p>*/
		public static final int layout_eo_daytrade=2131560124;
		/** <p><code>@+id/layout_et_tpwd_eye</code></p>*/
		public static final int layout_et_tpwd_eye=2131560379;
		/** <p><code>@+id/layout_experience</code></p>*/
		public static final int layout_experience=2131559336;
		/** <p><code>@+id/layout_fn_desc</code></p>*/
		public static final int layout_fn_desc=2131559331;
		/** <p><code>@+id/layout_fn_name</code></p>*/
		public static final int layout_fn_name=2131559147;
		/** <p><code>@+id/layout_go_gtc</code></p>*/
		public static final int layout_go_gtc=2131560224;
		/** <p><code>@+id/layout_go_gtc_title1</code></p>*/
		public static final int layout_go_gtc_title1=2131560225;
		/** <p><code>@+id/layout_go_gtc_title2</code></p>*/
		public static final int layout_go_gtc_title2=2131560226;
		/** <p><code>@+id/layout_go_setupdeal</code></p>*/
		public static final int layout_go_setupdeal=2131560218;
		/** <p><code>@+id/layout_identity_type</code></p>*/
		public static final int layout_identity_type=2131559160;
		/** <p><code>@+id/layout_image1</code></p>*/
		public static final int layout_image1=2131559173;
		/** <p><code>@+id/layout_last_revocation_time</code></p>*/
		public static final int layout_last_revocation_time=2131559222;
		/** <p><code>@+id/layout_last_vote_time</code></p>*/
		public static final int layout_last_vote_time=2131559219;
		/** <p><code>@+id/layout_load_info</code></p>*/
		public static final int layout_load_info=2131559187;
		/** <p><code>@+id/layout_lottery</code></p>*/
		public static final int layout_lottery=2131559328;
		/** <p><code>@+id/layout_new_pw</code></p>*/
		public static final int layout_new_pw=2131560440;
		/** <p><code>@+id/layout_new_pw2</code></p>*/
		public static final int layout_new_pw2=2131560441;
		/** <p><code>@+id/layout_option</code></p>*/
		public static final int layout_option=2131560246;
		/** <p><code>@+id/layout_option_text</code></p>*/
		public static final int layout_option_text=2131559346;
		/** <p><code>@+id/layout_orginalpw</code></p>*/
		public static final int layout_orginalpw=2131558862;
		/** <p><code>@+id/layout_rule_option</code></p>*/
		public static final int layout_rule_option=2131559320;
		/** <p><code>@+id/layout_sdate</code></p>*/
		public static final int layout_sdate=2131558480;
		/** <p><code>@+id/layout_showPWCB</code></p>*/
		public static final int layout_showPWCB=2131558850;
		/** <p><code>@+id/layout_show_eo_price</code></p>*/
		public static final int layout_show_eo_price=2131560123;
		/** <p><code>@+id/layout_spreadsheet</code></p>*/
		public static final int layout_spreadsheet=2131560243;
		/** <p><code>@+id/layout_tcurr</code></p>*/
		public static final int layout_tcurr=2131560230;
		/** <p><code>@+id/layout_telegramlog</code></p>*/
		public static final int layout_telegramlog=2131558727;
		/** <p><code>@+id/layout_time_end</code></p>*/
		public static final int layout_time_end=2131559307;
		/** <p><code>@+id/layout_time_start</code></p>*/
		public static final int layout_time_start=2131559304;
		/** <p><code>@+id/layout_title_text</code></p>*/
		public static final int layout_title_text=2131559258;
		/** <p><code>@+id/layout_twca_order_birthday</code></p>*/
		public static final int layout_twca_order_birthday=2131560947;
		/** <p><code>@+id/layout_twca_order_pw1</code></p>*/
		public static final int layout_twca_order_pw1=2131560950;
		/** <p><code>@+id/layout_twca_order_pw2</code></p>*/
		public static final int layout_twca_order_pw2=2131560951;
		/** <p><code>@+id/layout_vote_account_name</code></p>*/
		public static final int layout_vote_account_name=2131559133;
		/** <p><code>@+id/layout_vote_account_no</code></p>*/
		public static final int layout_vote_account_no=2131559137;
		/** <p><code>@+id/layout_vote_account_weight_votes</code></p>*/
		public static final int layout_vote_account_weight_votes=2131559140;
		/** <p><code>@+id/layout_vote_confirm_cancel</code></p>*/
		public static final int layout_vote_confirm_cancel=2131559169;
		/** <p><code>@+id/layout_vote_confirm_fix</code></p>*/
		public static final int layout_vote_confirm_fix=2131559168;
		/** <p><code>@+id/layout_vote_confirm_fix_view</code></p>*/
		public static final int layout_vote_confirm_fix_view=2131559237;
		/** <p><code>@+id/layout_vote_confirm_ok</code></p>*/
		public static final int layout_vote_confirm_ok=2131559172;
		/** <p><code>@+id/layout_vote_confirm_view</code></p>*/
		public static final int layout_vote_confirm_view=2131559236;
		/** <p><code>@+id/layout_vote_delete</code></p>*/
		public static final int layout_vote_delete=2131559238;
		/** <p><code>@+id/layout_vote_done_context</code></p>*/
		public static final int layout_vote_done_context=2131559256;
		/** <p><code>@+id/layout_vote_done_function</code></p>*/
		public static final int layout_vote_done_function=2131559189;
		/** <p><code>@+id/layout_vote_first_confirm</code></p>*/
		public static final int layout_vote_first_confirm=2131559175;
		/** <p><code>@+id/layout_vote_limit_function</code></p>*/
		public static final int layout_vote_limit_function=2131559270;
		/** <p><code>@+id/layout_vote_main_context</code></p>*/
		public static final int layout_vote_main_context=2131559248;
		/** <p><code>@+id/layout_vote_main_option</code></p>*/
		public static final int layout_vote_main_option=2131559263;
		/** <p><code>@+id/layout_vote_matter_describe</code></p>*/
		public static final int layout_vote_matter_describe=2131559145;
		/** <p><code>@+id/layout_vote_no_function</code></p>*/
		public static final int layout_vote_no_function=2131559264;
		/** <p><code>@+id/layout_vote_query_load_info</code></p>*/
		public static final int layout_vote_query_load_info=2131559313;
		/** <p><code>@+id/layout_vote_query_title_name</code></p>*/
		public static final int layout_vote_query_title_name=2131559311;
		/** <p><code>@+id/layout_vote_rule_agree</code></p>*/
		public static final int layout_vote_rule_agree=2131559196;
		/** <p><code>@+id/layout_vote_rule_agree_no</code></p>*/
		public static final int layout_vote_rule_agree_no=2131559323;
		/** <p><code>@+id/layout_vote_search</code></p>*/
		public static final int layout_vote_search=2131559290;
		/** <p><code>@+id/layout_vote_select</code></p>*/
		public static final int layout_vote_select=2131559218;
		/** <p><code>@+id/layout_vote_time_limit</code></p>*/
		public static final int layout_vote_time_limit=2131559257;
		/** <p><code>@+id/layout_vote_version</code></p>*/
		public static final int layout_vote_version=2131560624;
		/** <p><code>@+id/layout_weight_votes_infomation</code></p>*/
		public static final int layout_weight_votes_infomation=2131559341;
		/** <p><code>@+id/layout_weights_vote</code></p>*/
		public static final int layout_weights_vote=2131559334;
		/** <p><code>@+id/lbl_action</code></p>*/
		public static final int lbl_action=2131559560;
		/** <p><code>@+id/lbl_clean_order</code></p>*/
		public static final int lbl_clean_order=2131559593;
		/** <p><code>@+id/lbl_close</code></p>*/
		public static final int lbl_close=2131559735;
		/** <p><code>@+id/lbl_description</code></p>*/
		public static final int lbl_description=2131559534;
		/** <p><code>@+id/lbl_extend</code></p>*/
		public static final int lbl_extend=2131559555;
		/** <p><code>@+id/lbl_future_vol</code></p>*/
		public static final int lbl_future_vol=2131559617;
		/** <p><code>@+id/lbl_hi</code></p>*/
		public static final int lbl_hi=2131559737;
		/** <p><code>@+id/lbl_interval</code></p>*/
		public static final int lbl_interval=2131559729;
		/** <p><code>@+id/lbl_low</code></p>*/
		public static final int lbl_low=2131559739;
		/** <p><code>@+id/lbl_margin_style</code></p>*/
		public static final int lbl_margin_style=2131559607;
		/** <p><code>@+id/lbl_name</code></p>*/
		public static final int lbl_name=2131559727;
		/** <p><code>@+id/lbl_open</code></p>*/
		public static final int lbl_open=2131559733;
		/** <p><code>@+id/lbl_option</code></p>*/
		public static final int lbl_option=2131559538;
		/** <p><code>@+id/lbl_option_vol</code></p>*/
		public static final int lbl_option_vol=2131559620;
		/** <p><code>@+id/lbl_order_future</code></p>*/
		public static final int lbl_order_future=2131559602;
		/** <p><code>@+id/lbl_order_setting</code></p>*/
		public static final int lbl_order_setting=2131559612;
		/** <p><code>@+id/lbl_order_stock</code></p>*/
		public static final int lbl_order_stock=2131559597;
		/** <p><code>@+id/lbl_rule_category</code></p>*/
		public static final int lbl_rule_category=2131560577;
		/** <p><code>@+id/lbl_rule_item</code></p>*/
		public static final int lbl_rule_item=2131558668;
		/** <p><code>@+id/lbl_rule_time</code></p>*/
		public static final int lbl_rule_time=2131560587;
		/** <p><code>@+id/lbl_rule_times</code></p>*/
		public static final int lbl_rule_times=2131560590;
		/** <p><code>@+id/lbl_rule_unit</code></p>*/
		public static final int lbl_rule_unit=2131560585;
		/** <p><code>@+id/lbl_rule_value</code></p>*/
		public static final int lbl_rule_value=2131560581;
		/** <p><code>@+id/lbl_rule_value_denominator</code></p>*/
		public static final int lbl_rule_value_denominator=2131560584;
		/** <p><code>@+id/lbl_stock_vol</code></p>*/
		public static final int lbl_stock_vol=2131559614;
		/** <p><code>@+id/lbl_time</code></p>*/
		public static final int lbl_time=2131559776;
		/** <p><code>@+id/lbl_title</code></p>*/
		public static final int lbl_title=2131559533;
		/** <p><code>@+id/lbl_type</code></p>*/
		public static final int lbl_type=2131559728;
		/** <p><code>@+id/lbl_value1</code></p>*/
		public static final int lbl_value1=2131559688;
		/** <p><code>@+id/lbl_value10</code></p>*/
		public static final int lbl_value10=2131559697;
		/** <p><code>@+id/lbl_value11</code></p>*/
		public static final int lbl_value11=2131559698;
		/** <p><code>@+id/lbl_value12</code></p>*/
		public static final int lbl_value12=2131559699;
		/** <p><code>@+id/lbl_value13</code></p>*/
		public static final int lbl_value13=2131559700;
		/** <p><code>@+id/lbl_value14</code></p>*/
		public static final int lbl_value14=2131559701;
		/** <p><code>@+id/lbl_value15</code></p>*/
		public static final int lbl_value15=2131559702;
		/** <p><code>@+id/lbl_value17</code></p>*/
		public static final int lbl_value17=2131559703;
		/** <p><code>@+id/lbl_value2</code></p>*/
		public static final int lbl_value2=2131559689;
		/** <p><code>@+id/lbl_value3</code></p>*/
		public static final int lbl_value3=2131559690;
		/** <p><code>@+id/lbl_value4</code></p>*/
		public static final int lbl_value4=2131559691;
		/** <p><code>@+id/lbl_value5</code></p>*/
		public static final int lbl_value5=2131559692;
		/** <p><code>@+id/lbl_value6</code></p>*/
		public static final int lbl_value6=2131559693;
		/** <p><code>@+id/lbl_value7</code></p>*/
		public static final int lbl_value7=2131559694;
		/** <p><code>@+id/lbl_value8</code></p>*/
		public static final int lbl_value8=2131559695;
		/** <p><code>@+id/lbl_value9</code></p>*/
		public static final int lbl_value9=2131559696;
		/** <p><code>@+id/lbl_vol</code></p>*/
		public static final int lbl_vol=2131559741;
		/** <p><code>@+id/left</code></p>*/
		public static final int left=2131558432;
		/** <p><code>@+id/leftText</code></p>*/
		public static final int leftText=2131558845;
		/** <p><code>@+id/leftView</code></p>*/
		public static final int leftView=2131558832;
		/** <p><code>@+id/left_image</code></p>*/
		public static final int left_image=2131559057;
		/** <p><code>@+id/lilayout</code></p>*/
		public static final int lilayout=2131559911;
		/** <p><code>@+id/lineTxt</code></p>*/
		public static final int lineTxt=2131559281;
		/** <p><code>@+id/line_data</code></p>*/
		public static final int line_data=2131560450;
		/** <p><code>@+id/line_fix</code></p>*/
		public static final int line_fix=2131560445;
		/** <p><code>@+id/linearLayout1</code></p>*/
		public static final int linearLayout1=2131558825;
		/** <p><code>@+id/linearLayout2</code></p>*/
		public static final int linearLayout2=2131559235;
		/** <p><code>@+id/linearLayout_cust_time</code></p>*/
		public static final int linearLayout_cust_time=2131559179;
		/** <p><code>@+id/linearLayout_version</code></p>*/
		public static final int linearLayout_version=2131559177;
		/** <p><code>@+id/linear_layout</code></p>*/
		public static final int linear_layout=2131558945;
		/** <p><code>@+id/list</code></p>*/
		public static final int list=2131558442;
		/** <p><code>@+id/listLayout</code></p>*/
		public static final int listLayout=2131558839;
		/** <p><code>@+id/listView</code></p>*/
		public static final int listView=2131560563;
		/** <p><code>@+id/listView1</code></p>*/
		public static final int listView1=2131558840;
		/** <p><code>@+id/listView2</code></p>*/
		public static final int listView2=2131558841;
		/** <p><code>@+id/list_custom</code></p>*/
		public static final int list_custom=2131559390;
		/** <p><code>@+id/list_interest</code></p>*/
		public static final int list_interest=2131559869;
		/** <p><code>@+id/listitem4_image</code></p>*/
		public static final int listitem4_image=2131558701;
		/** <p><code>@+id/listitem4_textv01</code></p>*/
		public static final int listitem4_textv01=2131558699;
		/** <p><code>@+id/listitem4_textv02</code></p>*/
		public static final int listitem4_textv02=2131558700;
		/** <p><code>@+id/listitem_with_image_icon</code></p>*/
		public static final int listitem_with_image_icon=2131559953;
		/** <p><code>@+id/listitem_with_image_nexticon</code></p>*/
		public static final int listitem_with_image_nexticon=2131559955;
		/** <p><code>@+id/listitem_with_image_text</code></p>*/
		public static final int listitem_with_image_text=2131559954;
		/** <p><code>@+id/listview01</code></p>*/
		public static final int listview01=2131560622;
		/** <p><code>@+id/ll_auto_logout</code></p>*/
		public static final int ll_auto_logout=2131559540;
		/** <p><code>@+id/ll_overseas_futures</code></p>*/
		public static final int ll_overseas_futures=2131560122;
		/** <p><code>@+id/ll_overseas_options</code></p>*/
		public static final int ll_overseas_options=2131560126;
		/** <p><code>@+id/loginButtonLayout</code></p>*/
		public static final int loginButtonLayout=2131560939;
		/** <p><code>@+id/login_check_overseas_account</code></p>*/
		public static final int login_check_overseas_account=2131559960;
		/** <p><code>@+id/login_custom_function</code></p>*/
		public static final int login_custom_function=2131559961;
		/** <p><code>@+id/login_keep_id</code></p>*/
		public static final int login_keep_id=2131559957;
		/** <p><code>@+id/login_keep_password</code></p>*/
		public static final int login_keep_password=2131559959;
		/** <p><code>@+id/login_show_password</code></p>*/
		public static final int login_show_password=2131559958;
		/** <p><code>@+id/lst_backlog</code></p>*/
		public static final int lst_backlog=2131560478;
		/** <p><code>@+id/lst_layer_list</code></p>*/
		public static final int lst_layer_list=2131560824;
		/** <p><code>@+id/lst_layer_preferred</code></p>*/
		public static final int lst_layer_preferred=2131560858;
		/** <p><code>@+id/lst_local</code></p>*/
		public static final int lst_local=2131560469;
		/** <p><code>@+id/lst_mail</code></p>*/
		public static final int lst_mail=2131558939;
		/** <p><code>@+id/lst_option</code></p>*/
		public static final int lst_option=2131560540;
		/** <p><code>@+id/lst_osf</code></p>*/
		public static final int lst_osf=2131560476;
		/** <p><code>@+id/lst_rule</code></p>*/
		public static final int lst_rule=2131560597;
		/** <p><code>@+id/lst_service</code></p>*/
		public static final int lst_service=2131560473;
		/** <p><code>@+id/lst_stock</code></p>*/
		public static final int lst_stock=2131558670;
		/** <p><code>@+id/lst_stock_h</code></p>*/
		public static final int lst_stock_h=2131559760;
		/** <p><code>@+id/lst_stock_v</code></p>*/
		public static final int lst_stock_v=2131559832;
		/** <p><code>@+id/lv_vote_query</code></p>*/
		public static final int lv_vote_query=2131559312;
		/** <p><code>@+id/lv_vote_select</code></p>*/
		public static final int lv_vote_select=2131559262;
		/** <p><code>@+id/mAccountSavingCheck</code></p>*/
		public static final int mAccountSavingCheck=2131560932;
		/** <p><code>@+id/mEACCheck</code></p>*/
		public static final int mEACCheck=2131560935;
		/** <p><code>@+id/mPasswordSavingCheck</code></p>*/
		public static final int mPasswordSavingCheck=2131560936;
		/** <p><code>@+id/mail_category</code></p>*/
		public static final int mail_category=2131560965;
		/** <p><code>@+id/mail_delete_action</code></p>*/
		public static final int mail_delete_action=2131560964;
		/** <p><code>@+id/mail_subject</code></p>*/
		public static final int mail_subject=2131560967;
		/** <p><code>@+id/mail_time</code></p>*/
		public static final int mail_time=2131560966;
		/** <p><code>@+id/mailbox_title</code></p>*/
		public static final int mailbox_title=2131558935;
		/** <p><code>@+id/main</code></p>*/
		public static final int main=2131559942;
		/** <p><code>@+id/main_check_block</code></p>*/
		public static final int main_check_block=2131559104;
		/** <p><code>@+id/main_check_box</code></p>*/
		public static final int main_check_box=2131559105;
		/** <p><code>@+id/main_sliding_layout</code></p>*/
		public static final int main_sliding_layout=2131560623;
		/** <p><code>@+id/marketSpinner</code></p>*/
		public static final int marketSpinner=2131560418;
		/** <p><code>@+id/messageLayout</code></p>*/
		public static final int messageLayout=2131560938;
		/** <p><code>@+id/minimum_unit_title</code></p>*/
		public static final int minimum_unit_title=2131560216;
		/** <p><code>@+id/mins</code></p>*/
		public static final int mins=2131560895;
		/** <p><code>@+id/drateto_dialog_context</code></p>*/
		public static final int drateto_dialog_context=2131559974;
		/** <p><code>@+id/drateto_dialog_context_divider</code></p>*/
		public static final int drateto_dialog_context_divider=2131559976;
		/** <p><code>@+id/drateto_dialog_context_message</code></p>*/
		public static final int drateto_dialog_context_message=2131559975;
		/** <p><code>@+id/drateto_dialog_layout_button</code></p>*/
		public static final int drateto_dialog_layout_button=2131559977;
		/** <p><code>@+id/drateto_dialog_layout_title</code></p>*/
		public static final int drateto_dialog_layout_title=2131559962;
		/** <p><code>@+id/drateto_dialog_title</code></p>*/
		public static final int drateto_dialog_title=2131559964;

/**
 * Holds only compile-time constant ints, so javac copies each value into every class that reads
 * it. Changing a value here means recompiling all of those classes, or they keep using the old
 * number.
 */
    /**
     * Constants are read by name as ResourceIds.Id.<field>. The values are fixed literals, not
     * computed, so reordering or adding declarations never changes an existing value.
     */
        /**
         * Declaration order follows the names, not the values. For example, title3_left
         * (2131559969) sits after title3_center in value but before it here. Code must never
         * assume a higher field line means a higher value.
         */
        public static final int drateto_dialog_title2_left = 2131559966;
        public static final int drateto_dialog_title2_right = 2131559967;
        public static final int drateto_dialog_title3_center = 2131559970;
        public static final int drateto_dialog_title3_left = 2131559969;
        public static final int drateto_dialog_title3_right = 2131559971;
        public static final int mobile = 2131559993;
        public static final int mobile_skip_title = 2131559990;
        public static final int mode_radio_group = 2131558892;
        public static final int month = 2131559066;
        public static final int move = 2131558495;
        public static final int msg_icon = 2131558953;
        public static final int name = 2131559950;
        public static final int name_error = 2131560003;
        public static final int name_layout = 2131559922;
        public static final int nc_chart_price = 2131559508;
        /**
         * negativeButton (2131558446), neutralButton (2131558445) and positiveButton (2131558444)
         * run downward by one in this order. Compare them by identity, never by their relative
         * size.
         */
        public static final int negativeButton = 2131558446;
        public static final int neutralButton = 2131558445;
        public static final int new_notice = 2131559705;
        public static final int news_content = 2131559016;
        public static final int news_date = 2131559015;
        public static final int news_detail_html = 2131559014;
        public static final int news_details = 2131559008;
        public static final int news_details_content = 2131559013;
        public static final int news_details_current_index = 2131559010;
        public static final int news_details_date = 2131559009;
        public static final int news_details_line = 2131560006;
        public static final int news_details_scroll = 2131559012;
        public static final int news_details_title = 2131559011;
        public static final int nobuynosell = 2131560047;
        public static final int notStar = 2131560808;
        public static final int nowPrice = 2131560806;
        /**
         * The off_* and on_* values interleave rather than form two blocks. on_bg is 2131558447,
         * off_bg is 2131558448, and on_layout is 2131558449. Look each one up by name instead of
         * adding an offset to a base.
         */
        public static final int off_ball = 2131558453;
        public static final int off_bg = 2131558448;
        public static final int off_layout = 2131558452;
        public static final int off_text = 2131558454;
        public static final int often_layout = 2131560612;
        public static final int on_ball = 2131558451;
        public static final int on_bg = 2131558447;
        public static final int on_layout = 2131558449;
        public static final int on_text = 2131558450;
        public static final int one = 2131561050;
        public static final int optTable1 = 2131560008;
        public static final int order_afterhours_notify_message = 2131559988;
        public static final int order_future_vol_layout = 2131559616;
        public static final int order_layout = 2131560041;
        public static final int order_main_layout = 2131560415;
        public static final int order_option_vol_layout = 2131559619;
        public static final int order_setting_sep = 2131559636;
        public static final int order_stock_vol_layout = 2131559613;
        public static final int order_time_period = 2131559987;
        public static final int order_tppwd = 2131560377;
        public static final int order_validate_date = 2131559986;
        public static final int order_vol_layout = 2131559637;
        public static final int overseas_futures_account = 2131558576;
        /**
         * page1, page2 and page3 are 19 apart (2131560480, 2131560499, 2131560518). This step is
         * not a rule the code keeps, so a page must not be reached by adding 19 to the previous
         * one.
         */
        public static final int page1 = 2131560480;
        public static final int page2 = 2131560499;
        public static final int page3 = 2131560518;
        public static final int pageLayout = 2131560019;
        public static final int page_indicators = 2131559862;
        public static final int panel = 2131560766;
        public static final int panel_3 = 2131560743;
        public static final int panel_auto_logout = 2131559525;
        public static final int panel_chart = 2131560744;
        public static final int panel_chart_price = 2131558950;
        public static final int panel_chart_price2 = 2131559100;
        public static final int panel_chart_volum = 2131558951;
        public static final int panel_cloudlist = 2131559518;
        public static final int panel_data = 2131559723;
        public static final int panel_data_bar = 2131559731;
        public static final int panel_data_bar_osf = 2131559743;
        public static final int panel_data_line = 2131559732;
        public static final int panel_deal = 2131559563;
        public static final int panel_deal_action = 2131559571;
        public static final int panel_deal_extend = 2131559567;
        public static final int panel_declaration_desc = 2131559536;
        public static final int panel_diagram = 2131558949;
        public static final int panel_fix_data = 2131560448;
        public static final int panel_fix_header = 2131560446;
        public static final int panel_flash_name = 2131559521;
        public static final int panel_flashname = 2131559546;
        public static final int panel_grid1 = 2131559719;
        public static final int panel_grid2 = 2131559721;
        public static final int panel_header = 2131560451;
        public static final int panel_info = 2131558952;
        public static final int panel_initiative = 2131559529;
        public static final int panel_inoutbar = 2131559520;
        public static final int panel_kbar = 2131559519;
        public static final int panel_light = 2131559515;
        public static final int panel_mobile_auth = 2131559514;
        public static final int panel_notify = 2131559527;
        public static final int panel_offlinepush = 2131559524;
        public static final int panel_offlinepush_desc = 2131559535;
        public static final int panel_order = 2131559550;
        public static final int panel_order_action = 2131559559;
        public static final int panel_order_extend = 2131559554;
        public static final int panel_order_setting = 2131559530;
        public static final int panel_order_setting_new = 2131559531;
        public static final int panel_patent = 2131559532;
        public static final int panel_pop_menu = 2131559750;
        public static final int panel_product_status = 2131559522;
        public static final int panel_push_param = 2131559526;
        public static final int panel_push_param1 = 2131559683;
        public static final int panel_push_param2 = 2131559684;
        public static final int panel_report = 2131559537;
        public static final int panel_select = 2131559516;
        public static final int panel_setting = 2131559744;
        public static final int panel_setup_bar = 2131559725;
        public static final int panel_sys_info = 2131559528;
        public static final int panel_sys_ver = 2131559509;
        public static final int panel_tech_diagram = 2131559722;
        public static final int panel_telechoice = 2131559523;
        public static final int panel_top = 2131559724;
        public static final int panel_values = 2131559745;
        public static final int panel_videovoice = 2131559517;
        public static final int param_data = 2131558407;
        public static final int param_index = 2131558408;
        public static final int parent = 2131559065;
        public static final int phone_number = 2131559583;
        public static final int pnl_add_rule = 2131558948;
        public static final int pnl_alert = 2131559381;
        public static final int pnl_category = 2131559372;
        public static final int pnl_chart = 2131559761;
        public static final int pnl_chart_ctrl = 2131559785;
        public static final int pnl_chart_dn = 2131559806;
        public static final int pnl_chart_full = 2131559826;
        public static final int pnl_chart_full_ctrl = 2131559828;
        public static final int pnl_chart_main_value = 2131559792;
        /**
         * The sub1 and sub2 groups step by 7 (2131559811 to 2131559818), but the sub3 group below
         * drops to 2131558409. Any loop that derives subN from sub1 plus a stride gets a wrong
         * value for sub3.
         */
        public static final int pnl_chart_sub1 = 2131559811;
        public static final int pnl_chart_sub1_ctrl = 2131559815;
        public static final int pnl_chart_sub1_value = 2131559814;
        public static final int pnl_chart_sub2 = 2131559818;
        public static final int pnl_chart_sub2_ctrl = 2131559822;
        public static final int pnl_chart_sub2_value = 2131559821;
        /**
         * The three sub3 values are consecutive (2131558409, 2131558410, 2131558411), unlike sub1
         * and sub2, whose chart, value and ctrl fields are spread across 2131559811 to 2131559815.
         */
        public static final int pnl_chart_sub3 = 2131558409;
        public static final int pnl_chart_sub3_ctrl = 2131558410;
        public static final int pnl_chart_sub3_value = 2131558411;
        public static final int pnl_chart_up = 2131559762;
        public static final int pnl_check_box = 2131558967;
        public static final int pnl_data_bar_close = 2131559782;
        public static final int pnl_data_bar_hide = 2131559781;
        public static final int pnl_delete = 2131560878;
        public static final int pnl_edit = 2131558940;
        public static final int pnl_error = 2131559830;
        public static final int pnl_grid1 = 2131559718;
        public static final int pnl_grid2 = 2131559720;
        public static final int pnl_header = 2131559373;
        public static final int pnl_header_button = 2131559753;
        public static final int pnl_info = 2131558963;
        public static final int pnl_inquiry = 2131559774;
        public static final int pnl_inside = 2131558956;
        public static final int pnl_layer = 2131560876;
        public static final int pnl_layer_list = 2131560852;
        public static final int pnl_layer_preferred = 2131560857;
        public static final int pnl_layout = 2131560841;
        public static final int pnl_left = 2131560542;
        public static final int pnl_list = 2131560548;
        public static final int pnl_maildoc = 2131558944;
        public static final int pnl_main = 2131559118;
        public static final int pnl_mid = 2131560551;
        public static final int pnl_msg = 2131558968;
        public static final int pnl_name2 = 2131559755;
        public static final int pnl_news = 2131559379;
        public static final int pnl_options = 2131559119;
        public static final int pnl_page_count = 2131559507;
        public static final int pnl_pages = 2131560549;
        public static final int pnl_param = 2131560818;
        public static final int pnl_param_head = 2131560825;
        public static final int pnl_param_value = 2131560827;
        public static final int pnl_params = 2131560871;
        public static final int pnl_popup_content = 2131559836;
        public static final int pnl_popup_content_full = 2131559835;
        public static final int pnl_popup_window = 2131559834;
        public static final int pnl_push = 2131560553;
        public static final int pnl_quick = 2131558666;
        public static final int pnl_refresh = 2131560873;
        public static final int pnl_revert = 2131558412;
        public static final int pnl_revert_img = 2131559773;
        public static final int pnl_revert_text = 2131559772;
        public static final int pnl_rotate = 2131558413;
        public static final int pnl_rule_category = 2131560576;
        public static final int pnl_rule_time = 2131560586;
        public static final int pnl_rule_times = 2131560589;
        public static final int pnl_rule_value = 2131560580;
        public static final int pnl_rules = 2131558947;
        public static final int pnl_setup = 2131559775;
        public static final int pnl_space = 2131559805;
        public static final int pnl_stock = 2131560880;
        public static final int pnl_stock_info = 2131558946;
        public static final int pnl_subscribe = 2131559505;
        public static final int pnl_time = 2131559807;
        public static final int pnl_time_scale = 2131559808;
        public static final int pnl_time_scale_ctrl = 2131559809;
        public static final int pnl_top = 2131560814;
        public static final int pnl_topbar = 2131559751;
        public static final int pnl_trans = 2131559388;
        public static final int pnl_voice = 2131559376;
        public static final int pop_menu = 2131561040;
        public static final int popup_view_cont = 2131560562;
        public static final int positiveButton = 2131558444;
        public static final int prgPercent = 2131560559;
        public static final int progress = 2131559123;
        public static final int progressBar1 = 2131560892;
        public static final int progressTitle = 2131558823;
        public static final int progress_download_file = 2131559122;
        /**
         * progress_number (2131559125) is one above progress_percent (2131559124), even though it
         * is declared first.
         */
        public static final int progress_number = 2131559125;
        public static final int progress_percent = 2131559124;
        public static final int progressbar = 2131559054;
        public static final int prompt1 = 2131560004;
        public static final int prompt2 = 2131560005;
        public static final int prompt_image = 2131560573;
        public static final int pwCenterButton = 2131560943;
        public static final int pwLayout = 2131560922;
        public static final int pwTV = 2131560923;
        public static final int pwdEditor = 2131560924;
        public static final int pwtype = 2131560926;
        public static final int pwtypeLayout = 2131560925;
        public static final int radio_param_select_kdj1 = 2131560833;
        public static final int radio_param_select_kdj2 = 2131560834;
        public static final int range = 2131560805;
        public static final int rb_market_estk = 2131558561;
        public static final int rb_market_fut = 2131558557;
        public static final int rb_market_fut_line = 2131558558;
        /**
         * Each market value and its *_line partner are adjacent, e.g. rb_market_ostk 2131558559
         * and rb_market_ostk_line 2131558560. This holds for every pair shown, but stk, fut, ostk
         * and estk are not declared in value order.
         */
        public static final int rb_market_ostk = 2131558559;
        public static final int rb_market_ostk_line = 2131558560;
        public static final int rb_market_stk = 2131558555;
        public static final int rb_market_stk_line = 2131558556;
        public static final int rb_voice = 2131560928;
        public static final int rb_web = 2131560929;
        public static final int rdo_after_change = 2131559611;
        public static final int rdo_after_click = 2131559609;
        public static final int rdo_after_switch = 2131559610;
        public static final int rdo_clean_off = 2131559596;
        public static final int rdo_clean_on = 2131559595;
        public static final int rdo_cloudlist_off = 2131559543;
        public static final int rdo_cloudlist_on = 2131559542;
        public static final int rdo_deal_extend_off = 2131559570;
        public static final int rdo_deal_extend_on = 2131559569;
        public static final int rdo_deal_option_off = 2131559566;
        public static final int rdo_deal_option_on = 2131559565;
        public static final int rdo_flashname_off = 2131559549;
        public static final int rdo_flashname_on = 2131559548;
        public static final int rdo_fok = 2131559606;
        public static final int rdo_inoutbar_off = 2131559576;
        public static final int rdo_inoutbar_on = 2131559575;
        public static final int rdo_ioc = 2131559605;
        public static final int rdo_kbar_off = 2131559579;
        public static final int rdo_kbar_on = 2131559578;
        public static final int rdo_light_off = 2131559582;
        public static final int rdo_light_on = 2131559581;
        public static final int rdo_notify_off = 2131559589;
        public static final int rdo_notify_on = 2131559588;
        public static final int rdo_offlinepush_off = 2131559592;
        public static final int rdo_offlinepush_on = 2131559591;
        public static final int rdo_order_extend_off = 2131559558;
        public static final int rdo_order_extend_on = 2131559557;
        public static final int rdo_order_option_off = 2131559553;
        public static final int rdo_order_option_on = 2131559552;
        public static final int rdo_payall = 2131559599;
        public static final int rdo_payloan = 2131559600;
        public static final int rdo_payticket = 2131559601;
        public static final int rdo_productstatus_off = 2131559682;
        public static final int rdo_productstatus_on = 2131559681;
        public static final int rdo_rod = 2131559604;
        public static final int rdo_tele_cht = 2131559709;
        public static final int rdo_tele_fet = 2131559710;
        public static final int rdo_tele_internet = 2131559708;
        public static final int rdo_tele_vibo = 2131559711;
        public static final int rdo_videovoice_off = 2131559716;
        public static final int rdo_videovoice_on = 2131559715;
        public static final int ref_alrm = 2131559873;
        public static final int ref_name = 2131559871;
        public static final int reflected = 2131558546;
        public static final int relativeLayout1 = 2131558835;
        public static final int resetButton = 2131560039;
        public static final int resetMobile = 2131560000;
        public static final int result_name = 2131559874;
        public static final int result_nul = 2131559876;
        public static final int result_value = 2131559875;
        /**
         * Each rgp_* group value here is unique and distinct from its rdo_* members. In the
         * cloudlist set, rgp_cloudlist is 2131559541, and rdo_cloudlist_on and rdo_cloudlist_off
         * follow at 2131559542 and 2131559543.
         */
        public static final int rg_auto_logout = 2131559539;
        public static final int rg_pwtype = 2131560927;
        /**
         * rgp_clean_order (2131559594) is followed by rdo_clean_on (2131559595) and rdo_clean_off
         * (2131559596). The group value sits just below its options, but the names differ in form,
         * so match them by name, not by pattern.
         */
        public static final int rgp_clean_order = 2131559594;
        public static final int rgp_cloudlist = 2131559541;
        public static final int rgp_deal_extend = 2131559568;
        public static final int rgp_deal_option = 2131559564;
        public static final int rgp_flashname = 2131559547;
        public static final int rgp_inoutbar = 2131559574;
        public static final int rgp_kbar = 2131559577;
        public static final int rgp_light = 2131559580;
        public static final int rgp_margin_style = 2131559608;
        public static final int rgp_notify = 2131559587;
        public static final int rgp_offlinepush = 2131559590;
        public static final int rgp_order_extend = 2131559556;
        public static final int rgp_order_future = 2131559603;
        public static final int rgp_order_option = 2131559551;
        public static final int rgp_order_stock = 2131559598;
        public static final int rgp_param_value = 2131560835;
        public static final int rgp_param_value_kdj = 2131560832;
        public static final int rgp_productstatus = 2131559680;
        public static final int rgp_telechoice = 2131559707;
        public static final int rgp_videovoice = 2131559714;
        public static final int right = 2131558433;
        public static final int rightText = 2131558846;
        public static final int rightView = 2131558833;
        public static final int right_data = 2131559924;
        public static final int right_image = 2131559059;
        public static final int root = 2131560741;
        /**
         * rotatedown (2131558425) is one below rotateup (2131558426), although the names would
         * suggest the reverse if read as a direction order.
         */
        public static final int rotatedown = 2131558425;
        public static final int rotateup = 2131558426;
        public static final int row_green_red = 2131560760;
        public static final int row_layout = 2131560842;
        public static final int row_refresh = 2131560874;
        public static final int sample = 2131559995;
        public static final int sample_tel = 2131559997;
        public static final int scEditId = 2131558414;
        public static final int scroll = 2131558498;
        public static final int scrollContent = 2131559989;
        public static final int scrollView = 2131559192;
        public static final int scrollView1 = 2131560025;
        public static final int scrollView2 = 2131559176;
        public static final int scrollView3 = 2131559319;
        public static final int scroller = 2131560565;
        public static final int search = 2131559077;
        public static final int search_btn = 2131559044;
        public static final int search_edittext = 2131559043;
        public static final int search_func_btn = 2131559049;
        public static final int search_function_header = 2131559037;
        public static final int search_result_listview = 2131559038;
        /**
         * The search_* fields from here through search_text break alphabetical order. Their
         * position in the file has no effect, since each is read by name.
         */
        public static final int search_icon = 2131560762;
        public static final int search_close = 2131560764;
        public static final int search_voice = 2131560765;
        public static final int search_text = 2131560763;
        public static final int search_panel_listitem_count = 2131559041;
        public static final int search_panel_listitem_count_text = 2131559042;
        public static final int search_panel_listitem_text01 = 2131559039;
        public static final int search_panel_listitem_text02 = 2131559040;
        public static final int search_result_linearlayout = 2131559053;
        public static final int sec_name = 2131560619;
        public static final int sec_switch = 2131560620;
        public static final int send = 2131559994;
        public static final int sendConfirmCode = 2131560001;
        public static final int shadow_layout = 2131558645;
        public static final int shape = 2131561049;
        public static final int showButton = 2131560971;
        public static final int showData = 2131560970;
        public static final int showIDAndAccountLayout = 2131560906;
        public static final int showIDAndAccountLayout_loginSwitchLayout = 2131560907;
        public static final int showIDAndAccountLayout_loginSwitchSP = 2131560909;
        public static final int showIDAndAccountLayout_login_tv = 2131560908;
        public static final int showIDSearchAccountLayout = 2131560899;
        public static final int showIDSearchAccountLayout_loginSwitchLayout = 2131560900;
        public static final int showIDSearchAccountLayout_loginSwitchSP = 2131560902;
        public static final int showIDSearchAccountLayout_login_tv = 2131560901;
        public static final int showPWCB = 2131558851;
        public static final int showPWTX = 2131558852;
        public static final int skip_button = 2131560002;
        public static final int so_layout_firstsell = 2131560434;
        public static final int so_layout_loan = 2131560430;
        public static final int so_layout_loantime = 2131560431;
        public static final int sp = 2131558543;
        public static final int sp_changepw = 2131558861;
        public static final int speedorder_func_title_imageview = 2131560637;
        public static final int speedorder_func_title_info1 = 2131560628;
        public static final int speedorder_func_title_info1_title = 2131560629;
        public static final int speedorder_func_title_info1_value = 2131560630;
        public static final int speedorder_func_title_info2 = 2131560631;
        public static final int speedorder_func_title_info2_title = 2131560632;
        public static final int speedorder_func_title_info2_value = 2131560633;
        public static final int speedorder_func_title_info3 = 2131560634;
        public static final int speedorder_func_title_info3_title = 2131560635;
        public static final int speedorder_func_title_info3_value = 2131560636;
        public static final int speedorder_func_title_menu_button = 2131560627;
        public static final int speedorder_function_decrease = 2131560648;
        public static final int speedorder_function_futures = 2131560639;
        public static final int speedorder_function_futures_options_condition = 2131560640;
        public static final int speedorder_function_futures_options_type = 2131560641;
        public static final int speedorder_function_increase = 2131560650;
        public static final int speedorder_function_left = 2131560638;
        public static final int speedorder_function_order_counts = 2131560649;
        public static final int speedorder_function_order_counts_unit = 2131560651;
        public static final int speedorder_function_right = 2131560647;
        public static final int speedorder_function_stock = 2131560642;
        public static final int speedorder_function_stock_bearish = 2131560645;
        public static final int speedorder_function_stock_daytrade = 2131560646;
        public static final int speedorder_function_stock_finance = 2131560644;
        public static final int speedorder_function_stock_spot_share = 2131560643;
        public static final int speedorder_list_item_price_area = 2131560660;
        public static final int speedorder_listitem_ask_view = 2131560666;
        public static final int speedorder_listitem_bestfive_buy_volume = 2131560659;
        public static final int speedorder_listitem_bestfive_sell_volume = 2131560665;
        public static final int speedorder_listitem_bid_view = 2131560653;
        public static final int speedorder_listitem_bottom_line = 2131560672;
        public static final int speedorder_listitem_buy_delegate_and_deal_count = 2131560657;
        /**
         * The "signle" spelling is part of the field name and must be kept as is. Every reference
         * compiles against this exact identifier, and renaming it breaks every caller.
         */
        public static final int speedorder_listitem_buy_signle_add = 2131560658;
        public static final int speedorder_listitem_buy_signle_minus = 2131560656;
        /**
         * The add and minus background values are one apart with minus lower: 2131560654 for
         * minus, 2131560655 for add. The matching sell fields use 2131560667 and 2131560668 with
         * add lower, so the pattern flips between buy and sell.
         */
        public static final int speedorder_listitem_buy_single_add_background = 2131560655;
        public static final int speedorder_listitem_buy_single_minus_background = 2131560654;
        public static final int speedorder_listitem_deal_price = 2131560663;
        public static final int speedorder_listitem_deal_price_hight_label = 2131560661;
        public static final int speedorder_listitem_deal_price_low_label = 2131560662;
        public static final int speedorder_listitem_deal_price_single_volume = 2131560664;
        public static final int speedorder_listitem_edittext = 2131560700;
        public static final int speedorder_listitem_sell_delegate_and_deal_count = 2131560670;
        public static final int speedorder_listitem_sell_func_add = 2131560669;
        public static final int speedorder_listitem_sell_func_minus = 2131560671;
        public static final int speedorder_listitem_sell_single_add_background = 2131560667;
        public static final int speedorder_listitem_sell_single_minus_background = 2131560668;
        public static final int speedorder_listitem_textview01 = 2131560699;
        public static final int speedorder_listitem_textview02 = 2131560701;
        public static final int speedorder_listitem_top_line = 2131560652;
        public static final int speedorder_main_buy_limit_down = 2131560684;
        public static final int speedorder_main_buy_limit_up = 2131560683;
        public static final int speedorder_main_buy_total_counts = 2131560674;
        public static final int speedorder_main_delete_all_ask_contracts = 2131560685;
        public static final int speedorder_main_delete_all_bid_contracts = 2131560682;
        public static final int speedorder_main_list_title_price = 2131560673;
        public static final int speedorder_main_listview = 2131560680;
        public static final int speedorder_main_listview_parent = 2131560679;
        public static final int speedorder_main_position_center = 2131560676;
        public static final int speedorder_main_position_hi = 2131560677;
        public static final int speedorder_main_position_low = 2131560675;
        public static final int speedorder_main_sell_total_counts = 2131560678;
        public static final int speedorder_preference_auto_logout = 2131560689;
        public static final int speedorder_preference_common_use_order_counts = 2131560687;
        public static final int speedorder_preference_common_use_order_counts_futures_segment = 2131560695;
        public static final int speedorder_preference_common_use_order_counts_segment_control = 2131560693;
        public static final int speedorder_preference_common_use_order_counts_stock_segment = 2131560694;
        public static final int speedorder_preference_common_use_order_counts_title_layout = 2131560692;
        public static final int speedorder_preference_common_use_order_counts_title_textview = 2131560696;
        /**
         * All values lie between about 2.1315 and 2.1316 billion. That is roughly 15.9 million
         * below Integer.MAX_VALUE (2147483647 - 2131561050 = 15922597), so adding a larger offset
         * to any of them wraps to a negative int.
         */
        public static final int speedorder_preference_condition01 = 2131560710;

/**
 * Every initialized field is a compile-time constant, so javac copies its value into each class
 * that reads it. Changing a value here has no effect on classes compiled against the old value
 * until they are recompiled as well. Each value lies between 2131558415 and 2131561052: all
 * positive, none zero, and all below Integer.MAX_VALUE (2147483647). Because they are constants,
 * they can also serve as switch case labels.
 */
    // View resource ids.
        /**
         * Fields are listed alphabetically, not by value. In this group content_view (2131560686)
         * is the lowest and single_item_order_limit_alert_unit (2131560717) the highest.
         * condition02 (2131560711) is 14 above condition1 (2131560697).
         */
        public static final int speedorder_preference_condition02 = 2131560711;
        public static final int speedorder_preference_condition1 = 2131560697;
        public static final int speedorder_preference_condition_checkitem = 2131560698;
        public static final int speedorder_preference_condition_editor = 2131560691;
        public static final int speedorder_preference_condition_text = 2131560690;
        public static final int speedorder_preference_content_view = 2131560686;
        public static final int speedorder_preference_delegate_limit_alert_unit = 2131560713;
        public static final int speedorder_preference_order_confirm_window = 2131560702;
        /**
         * order_count1 to order_count5 take the consecutive values 2131560703 to 2131560707. For n
         * from 1 to 5, order_countN equals order_count1 plus n minus 1.
         */
        public static final int speedorder_preference_order_count1 = 2131560703;
        public static final int speedorder_preference_order_count2 = 2131560704;
        public static final int speedorder_preference_order_count3 = 2131560705;
        public static final int speedorder_preference_order_count4 = 2131560706;
        public static final int speedorder_preference_order_count5 = 2131560707;
        public static final int speedorder_preference_order_counts_dialog_unit = 2131560708;
        public static final int speedorder_preference_order_item_source = 2131560709;
        public static final int speedorder_preference_order_limit_alert = 2131560712;
        public static final int speedorder_preference_price_strategy = 2131560714;
        public static final int speedorder_preference_price_strategy_area = 2131560688;
        public static final int speedorder_preference_screen_settup = 2131560715;
        public static final int speedorder_preference_single_item_order_limit = 2131560716;
        public static final int speedorder_preference_single_item_order_limit_alert_unit = 2131560717;
        public static final int spinnerDateId = 2131558415;
        public static final int srg_frequency = 2131558416;
        /**
         * The eight frequency buttons run consecutively from 2131559764 (01) to 2131559771 (08).
         * The group id srg_frequency is 2131558416, far below them, so it is not a fixed offset
         * from any button.
         */
        public static final int srg_frequency_button_01 = 2131559764;
        public static final int srg_frequency_button_02 = 2131559765;
        public static final int srg_frequency_button_03 = 2131559766;
        public static final int srg_frequency_button_04 = 2131559767;
        public static final int srg_frequency_button_05 = 2131559768;
        public static final int srg_frequency_button_06 = 2131559769;
        public static final int srg_frequency_button_07 = 2131559770;
        public static final int srg_frequency_button_08 = 2131559771;
        /**
         * In these groups the group id sits one below its first button. srg_layer_chart is
         * 2131560847 and its buttons are 2131560848 and 2131560849. srg_layer_group is 2131560819
         * and its buttons run 2131560820 to 2131560823.
         */
        public static final int srg_layer_chart = 2131560847;
        public static final int srg_layer_chart_button_01 = 2131560848;
        public static final int srg_layer_chart_button_02 = 2131560849;
        public static final int srg_layer_group = 2131560819;
        public static final int srg_layer_group_button_01 = 2131560820;
        public static final int srg_layer_group_button_02 = 2131560821;
        public static final int srg_layer_group_button_03 = 2131560822;
        public static final int srg_layer_group_button_04 = 2131560823;
        /**
         * srg_layer_type (2131560853) is followed by its three buttons at 2131560854 to
         * 2131560856.
         */
        public static final int srg_layer_type = 2131560853;
        public static final int srg_layer_type_button_01 = 2131560854;
        public static final int srg_layer_type_button_02 = 2131560855;
        public static final int srg_layer_type_button_03 = 2131560856;
        public static final int srg_move = 2131559113;
        /**
         * srg_param_chart (2131560860) is followed by its two buttons at 2131560861 and
         * 2131560862.
         */
        public static final int srg_param_chart = 2131560860;
        public static final int srg_param_chart_button_01 = 2131560861;
        public static final int srg_param_chart_button_02 = 2131560862;
        public static final int srh_stock = 2131558891;
        public static final int stack = 2131558427;
        public static final int standard = 2131558428;
        public static final int startDateViewId = 2131558417;
        public static final int stock_account_detail = 2131558568;
        public static final int stock_layout = 2131558889;
        public static final int stock_list = 2131558890;
        public static final int stoporder = 2131558550;
        public static final int sub_check_block = 2131559106;
        public static final int sub_check_box = 2131559107;
        public static final int sub_check_id = 2131559101;
        public static final int sub_checkid_box = 2131559103;
        public static final int sub_checkid_title = 2131559102;
        public static final int sub_title = 2131559949;
        public static final int subtitle1 = 2131560154;
        public static final int subtitle2 = 2131560155;
        public static final int surfaceView1 = 2131558826;
        public static final int sv = 2131559131;
        public static final int switch_btn = 2131560801;
        public static final int sync_button = 2131559973;
        public static final int sync_button_layout = 2131559972;
        /**
         * tab_layout (2131560836) sits directly below tab_layer, tab_param and tab_frequency at
         * 2131560837, 2131560838 and 2131560839.
         */
        public static final int tab_frequency = 2131560839;
        public static final int tab_layer = 2131560837;
        public static final int tab_layer_list = 2131560850;
        public static final int tab_layer_preferred = 2131560851;
        public static final int tab_layout = 2131560836;
        public static final int tab_param = 2131560838;
        /**
         * These tabs are declared alphabetically, but their values rise with period length: minute
         * 2131560863, five 864, fifteen 865, thirty 866, sixty 867, day 868, week 869, month 870.
         */
        public static final int tab_param_day = 2131560868;
        public static final int tab_param_fifteen_minute = 2131560865;
        public static final int tab_param_five_minute = 2131560864;
        public static final int tab_param_minute = 2131560863;
        public static final int tab_param_month = 2131560870;
        public static final int tab_param_sixty_minute = 2131560867;
        public static final int tab_param_thirty_minute = 2131560866;
        public static final int tab_param_week = 2131560869;
        public static final int taborder = 2131558549;
        public static final int taborder_title = 2131558548;
        public static final int tabaccount = 2131558553;
        public static final int tabcontent_01 = 2131558497;
        public static final int tabcontent_02 = 2131558499;
        public static final int tabcontent_03 = 2131559952;
        public static final int tabcontent_04 = 2131560040;
        public static final int tabhost = 2131558593;
        public static final int tableRow1 = 2131560009;
        public static final int tablet = 2131558429;
        public static final int tabs = 2131559277;
        public static final int tbl_data = 2131560453;
        public static final int tbl_fix_data = 2131560449;
        public static final int tbl_fix_header = 2131560447;
        public static final int tbl_header = 2131560452;
        /**
         * tech_value01 to tech_value03 are consecutive, at 2131559746 to 2131559748.
         */
        public static final int tech_value01 = 2131559746;
        public static final int tech_value02 = 2131559747;
        public static final int tech_value03 = 2131559748;
        public static final int tele_phone_number = 2131559991;
        public static final int test_ip_editor_clear_getserver_btn = 2131558725;
        public static final int test_ip_editor_clear_tp_redirect_btn = 2131558723;
        public static final int test_ip_editor_erease_button = 2131558721;
        public static final int test_ip_editor_start_telegramlog_btn = 2131558729;
        public static final int test_ip_enable_log = 2131558730;
        public static final int test_ip_getserver = 2131558724;
        public static final int test_ip_osfpush = 2131558719;
        public static final int test_ip_osfpush_port = 2131558720;
        public static final int test_ip_osfquery = 2131558717;
        public static final int test_ip_osfquery_port = 2131558718;
        /**
         * Each address field is followed by its port at the next value: query 2131558710 and
         * 2131558711, push 712 and 713, tp 714 and 715. osfquery (717, 718) and osfpush (719, 720)
         * follow the same rule. The value 716 is not used by any field in this group.
         */
        public static final int test_ip_push = 2131558712;
        public static final int test_ip_push_port = 2131558713;
        public static final int test_ip_query = 2131558710;
        public static final int test_ip_query_port = 2131558711;
        public static final int test_ip_tp = 2131558714;
        public static final int test_ip_tp_port = 2131558715;
        public static final int test_ip_tp_proxy = 2131558722;
        public static final int test_path_telegramlog = 2131558728;
        public static final int textView = 2131560564;
        /**
         * The textView suffixes are not ordered by value. textView11 is 2131559302 while
         * textView12 is 2131559301, and textView58 (2131560358) is one above textView59
         * (2131560357).
         */
        public static final int textView1 = 2131558578;
        public static final int textView10 = 2131559299;
        public static final int textView11 = 2131559302;
        public static final int textView12 = 2131559301;
        public static final int textView13 = 2131559303;
        public static final int textView14 = 2131559345;
        public static final int textView15 = 2131559343;
        public static final int textView16 = 2131559135;
        public static final int textView17 = 2131559182;
        public static final int textView18 = 2131559285;
        public static final int textView19 = 2131559287;
        public static final int textView2 = 2131560306;
        public static final int textView20 = 2131559170;
        public static final int textView21 = 2131559171;
        public static final int textView22 = 2131559266;
        public static final int textView23 = 2131559292;
        public static final int textView24 = 2131559293;
        public static final int textView25 = 2131559271;
        public static final int textView26 = 2131559260;
        public static final int textView27 = 2131559273;
        public static final int textView28 = 2131559261;
        public static final int textView29 = 2131559254;
        public static final int textView3 = 2131560308;
        public static final int textView30 = 2131559220;
        public static final int textView31 = 2131559223;
        public static final int textView32 = 2131559181;
        public static final int textView33 = 2131559180;
        public static final int textView4 = 2131560625;
        public static final int textView5 = 2131559297;
        public static final int textView58 = 2131560358;
        public static final int textView59 = 2131560357;
        public static final int textView6 = 2131559298;
        public static final int textView60 = 2131560362;
        public static final int textView7 = 2131559198;
        public static final int textView8 = 2131559300;
        public static final int text_error = 2131560749;
        public static final int text_price_buy = 2131559091;
        public static final int text_price_sell = 2131559095;
        public static final int text_subject = 2131560457;
        /**
         * text_view_0 starts a run of adjacent values. text_view_0 is 2131559399, its tts
         * indicator 400, text_view_0_0 401, its icon 402 and text_view_0_1 403. text_view_1 to
         * text_view_3 follow at 404 to 406, and the sub views at 407 and 408. text_view_4 and
         * text_view_5 jump to 413 and 414, and text_view_1_icon lies apart at 2131560459.
         */
        public static final int text_view_0 = 2131559399;
        public static final int text_view_0_0 = 2131559401;
        public static final int text_view_0_1 = 2131559403;
        public static final int text_view_0_icon = 2131559402;
        public static final int text_view_0_tts_indicator = 2131559400;
        public static final int text_view_1 = 2131559404;
        public static final int text_view_1_icon = 2131560459;
        public static final int text_view_2 = 2131559405;
        public static final int text_view_3 = 2131559406;
        public static final int text_view_4 = 2131559413;
        public static final int text_view_5 = 2131559414;
        public static final int text_view_sub_0 = 2131559407;
        public static final int text_view_sub_1 = 2131559408;
        public static final int text_warrant_name = 2131561023;
        public static final int textview = 2131559362;
        public static final int textview_item = 2131559110;
        public static final int three = 2131561052;
        public static final int tick_point_title = 2131560212;
        public static final int ticket_list_view = 2131559028;
        public static final int time2_monthday = 2131560893;
        public static final int timePicker = 2131559120;
        public static final int time_picker = 2131559074;
        public static final int timepicker_input = 2131559071;
        /**
         * title1 to title9 take the consecutive values 2131560010 to 2131560018, directly after
         * tableRow1 at 2131560009.
         */
        public static final int title1 = 2131560010;
        public static final int title2 = 2131560011;
        public static final int title3 = 2131560012;
        public static final int title4 = 2131560013;
        public static final int title5 = 2131560014;
        public static final int title6 = 2131560015;
        public static final int title7 = 2131560016;
        public static final int title8 = 2131560017;
        public static final int title9 = 2131560018;
        public static final int titleLayout = 2131558462;
        public static final int titleLayout1 = 2131558836;
        public static final int titleLayout2 = 2131558837;
        public static final int titleLayoutPadding = 2131558838;
        public static final int titleTextView = 2131558456;
        public static final int title_account = 2131558471;
        public static final int title_button_buy = 2131561021;
        public static final int title_button_sell = 2131561022;
        public static final int title_ca = 2131558500;
        public static final int title_call = 2131560020;
        public static final int title_column_data = 2131560774;
        public static final int title_column_name = 2131560772;
        public static final int title_column_name_arrow = 2131560773;
        public static final int title_column_name_layout = 2131560771;
        public static final int title_delete = 2131558470;
        public static final int title_image = 2131559849;
        public static final int title_layout = 2131560800;
        public static final int title_login = 2131558501;
        public static final int title_maildoc = 2131560537;
        public static final int title_one = 2131559944;
        public static final int title_panel_mail_doc = 2131558957;
        public static final int title_premarket = 2131560021;
        public static final int title_put = 2131560022;
        public static final int title_telegramlog = 2131558726;
        public static final int title_text = 2131561020;
        public static final int tlist_ListView = 2131558552;
        public static final int tlist_button = 2131558551;
        public static final int toggleButtonGroup1 = 2131558702;
        public static final int top_header_ll = 2131559045;
        public static final int topbar = 2131558842;
        public static final int total = 2131560810;
        public static final int totalGroup = 2131559128;
        public static final int tplogin_dialog = 2131560897;
        public static final int tppwd_layout = 2131560378;
        public static final int tracks = 2131558681;
        public static final int tts_indicator = 2131559087;
        public static final int tv = 2131558541;
        public static final int tv_add_account_message = 2131558655;
        public static final int tv_add_account_message2 = 2131558656;
        public static final int tv_buy = 2131560344;
        public static final int tv_cadel_tx = 2131558589;
        public static final int tv_candidate_account_no = 2131559153;
        public static final int tv_candidate_agency_name = 2131559156;
        public static final int tv_candidate_id = 2131559154;
        public static final int tv_candidate_name = 2131559155;
        public static final int tv_candidate_state = 2131559158;
        public static final int tv_candidate_type = 2131559152;
        public static final int tv_candidate_type_desc = 2131559151;
        public static final int tv_candidate_weight_votes = 2131559157;
        public static final int tv_caopen_tx = 2131558592;
        public static final int tv_caorder_tx = 2131558583;
        public static final int tv_caupdate_tx = 2131558586;
        public static final int tv_chairman_desc = 2131559333;
        public static final int tv_curr = 2131560409;
        public static final int tv_date_end = 2131559255;
        public static final int tv_date_open = 2131559251;
        public static final int tv_date_start = 2131559253;
        public static final int tv_deal = 2131560346;
        public static final int tv_detail_item_text = 2131559244;
        public static final int tv_detail_state = 2131559195;
        public static final int tv_director_describe = 2131559330;
        public static final int tv_duplicate = 2131559225;
        public static final int tv_edate_data = 2131558465;
        public static final int tv_edate_title = 2131558464;
        public static final int tv_experience_cht = 2131559337;
        public static final int tv_experience_eng = 2131559338;
        public static final int tv_fn_desc = 2131559149;
        public static final int tv_fn_name = 2131559148;
        public static final int tv_gtcdate = 2131560229;
        public static final int tv_gtcdate_title = 2131560228;
        public static final int tv_identity_type = 2131559161;
        public static final int tv_itemid = 2131559249;
        public static final int tv_itemname = 2131559250;
        public static final int tv_last_revocation_time = 2131559224;
        public static final int tv_last_vote_time = 2131559221;
        public static final int tv_load_info = 2131559188;
        public static final int tv_load_info_query = 2131559314;
        /**
         * The option ids repeat in blocks of four. item1, buy1, sell1 and deal1 take 2131560348 to
         * 2131560351, and item2, buy2, sell2 and deal2 take 2131560352 to 2131560355. Each "2" id
         * is therefore its "1" counterpart plus 4.
         */
        public static final int tv_option_buy1 = 2131560349;
        public static final int tv_option_buy2 = 2131560353;
        public static final int tv_option_deal1 = 2131560351;
        public static final int tv_option_deal2 = 2131560355;
        public static final int tv_option_item1 = 2131560348;
        public static final int tv_option_item2 = 2131560352;
        public static final int tv_option_mark = 2131560360;
        /**
         * tv_option_price1 (2131560359), tv_option_mark (2131560360) and tv_option_price2
         * (2131560361) are adjacent. tv_option_price_total is at 2131560363, with textView60 at
         * 2131560362 between them.
         */
        public static final int tv_option_price1 = 2131560359;
        public static final int tv_option_price2 = 2131560361;
        public static final int tv_option_price_total = 2131560363;
        public static final int tv_option_sell1 = 2131560350;
        public static final int tv_option_sell2 = 2131560354;
        public static final int tv_option_text = 2131559234;
        public static final int tv_query_itemid = 2131559317;
        public static final int tv_query_itemname = 2131559318;
        public static final int tv_query_state = 2131559316;
        public static final int tv_query_time = 2131559315;
        public static final int tv_sdate_data = 2131558482;
        public static final int tv_sdate_title = 2131558481;
        public static final int tv_sell = 2131560345;
        public static final int tv_spreadsheet = 2131560245;
        public static final int tv_state = 2131559252;
        public static final int tv_stop_deal = 2131558973;
        public static final int tv_stop_deal_hide = 2131558971;
        public static final int tv_stop_deal_ll = 2131558972;
        public static final int tv_time = 2131560343;
        public static final int tv_time_end = 2131559309;
        public static final int tv_time_start = 2131559306;
        public static final int tv_title = 2131558544;
        public static final int tv_twca_order = 2131560946;
        public static final int tv_vote_account_input_text = 2131559143;
        public static final int tv_vote_account_name = 2131559136;
        public static final int tv_vote_account_no = 2131559139;
        public static final int tv_vote_account_weight_votes = 2131559142;
        public static final int tv_vote_confirm_text = 2131559243;
        public static final int tv_vote_detail_account_id = 2131559200;
        public static final int tv_vote_detail_account_name = 2131559199;
        public static final int tv_vote_detail_admit_matters = 2131559207;
        public static final int tv_vote_detail_discuss_matters = 2131559210;
        public static final int tv_vote_detail_other_matters = 2131559216;
        public static final int tv_vote_detail_report_matters = 2131559204;
        public static final int tv_vote_detail_special_matters = 2131559231;
        public static final int tv_vote_detail_title = 2131559194;
        public static final int tv_vote_detail_vote_matters = 2131559213;
        public static final int tv_vote_detail_voteweight = 2131559202;
        public static final int tv_vote_done_del = 2131559191;
        public static final int tv_vote_done_fix = 2131559190;
        public static final int tv_vote_done_query = 2131559269;
        public static final int tv_vote_done_tmp = 2131559268;
        public static final int tv_vote_first = 2131559178;
        public static final int tv_vote_first_version = 2131559183;
        public static final int tv_vote_limit_query = 2131559272;
        public static final int tv_vote_lottery_msg = 2131559329;
        public static final int tv_vote_matter_describe = 2131559146;
        public static final int tv_vote_menu = 2131559295;
        public static final int tv_vote_no = 2131559265;
        public static final int tv_vote_no_query = 2131559267;
        public static final int tv_vote_rule_context = 2131559321;
        public static final int tv_vote_rule_version = 2131559322;
        public static final int tv_vote_state = 2131559288;
        public static final int tv_vote_statu_context = 2131559326;
        public static final int tv_vote_statu_msg = 2131559327;
        public static final int tv_vote_title_meeting_date_text = 2131559229;
        public static final int tv_vote_title_text = 2131559227;
        public static final int tv_vote_version = 2131560626;
        public static final int tv_weight_votes_done = 2131559342;
        public static final int tv_weight_votes_not = 2131559344;
        public static final int tv_weights_vote = 2131559335;
        public static final int two = 2131561051;
        public static final int txt = 2131559350;
        public static final int txtOrder = 2131560560;
        public static final int txtPrice = 2131560557;
        public static final int txtStatus = 2131560558;
        public static final int txtVol = 2131560561;
        /**
         * The numeric suffix does not follow value order here. The consecutive values 2131560481,
         * 2131560482 and 2131560483 belong to txt_1, txt_4 and txt_7. The run from 2131560487
         * holds txt_2, txt_5 and txt_8, and the run from 2131560493 holds txt_3, txt_6 and txt_9.
         * So adding 1 to txt_1 gives txt_4, not txt_2. The same pattern repeats for txt_10 to
         * txt_27, with each run of three starting 6 or 7 above the last.
         */
        public static final int txt_1 = 2131560481;
        public static final int txt_10 = 2131560500;
        public static final int txt_11 = 2131560506;
        public static final int txt_12 = 2131560512;
        public static final int txt_13 = 2131560501;
        public static final int txt_14 = 2131560507;
        public static final int txt_15 = 2131560513;
        public static final int txt_16 = 2131560502;
        public static final int txt_17 = 2131560508;
        public static final int txt_18 = 2131560514;
        public static final int txt_19 = 2131560519;
        public static final int txt_2 = 2131560487;
        public static final int txt_20 = 2131560525;
        public static final int txt_21 = 2131560531;
        public static final int txt_22 = 2131560520;
        public static final int txt_23 = 2131560526;
        public static final int txt_24 = 2131560532;
        public static final int txt_25 = 2131560521;
        public static final int txt_26 = 2131560527;
        public static final int txt_27 = 2131560533;
        public static final int txt_3 = 2131560493;
        public static final int txt_4 = 2131560482;
        public static final int txt_5 = 2131560488;
        public static final int txt_6 = 2131560494;
        public static final int txt_7 = 2131560483;
        public static final int txt_8 = 2131560489;
        public static final int txt_9 = 2131560495;
        public static final int txt_alert = 2131559382;
        public static final int txt_category = 2131558964;
        public static final int txt_change = 2131558418;
        public static final int txt_change_fraction = 2131560882;
        public static final int txt_close = 2131559736;
        public static final int txt_close_fraction = 2131559780;
        public static final int txt_colume_name = 2131559387;
        public static final int txt_count = 2131558664;
        public static final int txt_deal = 2131560601;
        public static final int txt_delete = 2131559375;
        public static final int txt_description = 2131559368;
        public static final int txt_description_unit = 2131560600;
        public static final int txt_error = 2131559831;
        public static final int txt_header = 2131559754;
        /**
         * The fraction ids do not follow the same order as the main ones. txt_open, txt_close,
         * txt_hi and txt_low are 2131559734, 736, 738 and 740. Their fraction ids are open 777, hi
         * 778, low 779 and close 780.
         */
        public static final int txt_hi = 2131559738;
        public static final int txt_hi_fraction = 2131559778;
        public static final int txt_hint = 2131560593;
        public static final int txt_local1 = 2131560467;
        public static final int txt_local2 = 2131560468;
        public static final int txt_low = 2131559740;
        public static final int txt_low_fraction = 2131559779;
        public static final int txt_move = 2131559383;
        public static final int txt_msg = 2131558969;
        public static final int txt_name = 2131558662;
        public static final int txt_name2_1 = 2131559756;
        public static final int txt_name2_2 = 2131559757;
        public static final int txt_news = 2131559380;
        public static final int txt_num = 2131558661;
        public static final int txt_often_none = 2131560616;
        public static final int txt_often_security = 2131560613;
        public static final int txt_open = 2131559734;
        public static final int txt_open_fraction = 2131559777;
        public static final int txt_order = 2131560543;
        public static final int txt_param_name = 2131560829;
        public static final int txt_phone1 = 2131559510;
        public static final int txt_phone2 = 2131559511;
        public static final int txt_preferred = 2131560826;
        public static final int txt_price = 2131558419;
        public static final int txt_price_fraction = 2131560881;
        public static final int txt_quick = 2131559370;
        public static final int txt_range = 2131560603;
        public static final int txt_rule_category = 2131560578;
        public static final int txt_rule_times = 2131560591;
        public static final int txt_select_count = 2131559374;
        public static final int txt_service = 2131560617;
        public static final int txt_service1 = 2131560471;
        public static final int txt_service2 = 2131560472;
        public static final int txt_stock_name = 2131560595;
        public static final int txt_subject = 2131558966;
        public static final int txt_time = 2131558965;
        public static final int txt_title = 2131559112;
        public static final int txt_title_mail = 2131558937;
        public static final int txt_title_maildoc = 2131558960;
        public static final int txt_trans = 2131559389;
        public static final int txt_updn = 2131560602;
        /**
         * txt_value1 to txt_value6 step by 2, from 2131559793 to 2131559803. txt_valueN equals
         * txt_value1 plus 2 times (N minus 1); for example, txt_value4 is 2131559799.
         */
        public static final int txt_value1 = 2131559793;
        public static final int txt_value2 = 2131559795;
        public static final int txt_value3 = 2131559797;
        public static final int txt_value4 = 2131559799;
        public static final int txt_value5 = 2131559801;
        public static final int txt_value6 = 2131559803;
        public static final int txt_voice = 2131559377;
        public static final int txt_voice_count = 2131559378;
        public static final int txt_vol = 2131559742;
        public static final int uidLayout = 2131560903;
        public static final int uidTV = 2131560904;
        /**
         * under_0 to under_3 take 2131559395 to 2131559398, just below text_view_0. under_4 and
         * under_5 take 2131559411 and 2131559412, just below text_view_4. So the suffix is not a
         * fixed offset from under_0.
         */
        public static final int under_0 = 2131559395;
        public static final int under_1 = 2131559396;
        public static final int under_2 = 2131559397;
        public static final int under_3 = 2131559398;
        public static final int under_4 = 2131559411;
        public static final int under_5 = 2131559412;
        public static final int underline = 2131559946;
        public static final int upTxt = 2131559280;
        public static final int upper_relativelayout = 2131559035;
        public static final int useDescription = 2131558478;
        public static final int vLayout = 2131560919;
        public static final int vScroll = 2131560776;
        /**
         * The val_ ids interleave with the txt_ ids. val_1 is 2131560484, one above txt_7, and
         * val_10 is 2131560503, one above txt_16, so both name groups draw from one run of values.
         */
        public static final int val_1 = 2131560484;
        public static final int val_10 = 2131560503;
        public static final int val_11 = 2131560509;
        public static final int val_12 = 2131560515;

/**
 * Holds the integer identifiers that layout and drawable lookups use, grouped by kind in nested
 * classes. Every field is a compile-time constant, so Java copies its value into each class that
 * reads it. Changing a number here therefore only reaches callers that are recompiled, and each
 * value must keep matching the entry the packaged resources give that name.
 */
    /**
     * View identifiers. Values here are not in name order and leave gaps, so code must look each
     * one up by name and never step from one field to another by adding to its value.
     */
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
		/** <p><code>@+id/description</code></p>*/
        public static final int description = 2131558884;
		/** <p><code>@+id/icon</code></p>*/
        public static final int icon = 2131558437;
		/** <p><code>@+id/iconImage</code></p>*/
        public static final int iconImage = 2131559844;
		/** <p><code>@+id/message</code></p>*/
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
        /**
         * From here to the end, every value is below 2130838588 and the fields are not in numeric
         * order. For example, ic_addto (2130838026) comes before func_btn_pressed_bg (2130837894),
         * and img_topbar_bg (2130838296) comes before ic_notification (2130838039). Declaration
         * order carries no meaning here. A check that treats the span between two fields in this
         * block as a numeric range, such as first <= id && id <= last, will not match the fields
         * written between them.
         */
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

/**
 * Holds only int constants and is declared final. Every constant given a literal initializer is a
 * compile-time constant. Classes that read one copy its number into their own code at compile
 * time, so a value changed here reaches them only after they are recompiled.
 */
    /**
     * Each literal below has the same upper half, 0x7f02, and only the lower half differs. Every
     * value with an initializer is distinct, so a new entry must take a lower half not already
     * used here. The values rise with the names' sort order, not with their order in this file.
     */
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

        public static final int btn_black_normal = 0x7f0200df;
        public static final int btn_blue_glossy = 0x7f0200e0;
        public static final int btn_confirm_cancel = 0x7f0200eb;
        public static final int btn_confirm_ok = 0x7f0200ec;

        public static final int btn_down_disable = 0x7f0200f0;
        public static final int btn_down_press = 0x7f0200f2;
        /**
         * _black and _blue sort before _dialog and _disable, so these two hold lower values,
         * 0x...ed and 0x...ee, than btn_down_disable at 0x...f0, although they are declared after
         * it.
         */
        public static final int btn_down_blue = 0x7f0200ee;
        public static final int btn_down_black = 0x7f0200ed;
        /**
         * The _n variant sorts before _p, so it always holds the lower value. Here btn_f_down_n is
         * 0x...fa and btn_f_down_p is 0x...fb, although _p is declared first.
         */
        public static final int btn_f_down_p = 0x7f0200fb;
        public static final int btn_f_down_n = 0x7f0200fa;
        public static final int btn_f_up_p = 0x7f0200fe;
        public static final int btn_f_up_n = 0x7f0200fd;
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
        public static final int btn_minus_disable = 0x7f02010c;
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

        public static final int btn_plus_disable = 0x7f02011a;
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
        public static final int btn_up_disable = 0x7f02012c;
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

        public static final int func_del = 0x7f020187;
        public static final int func_del_b = 0x7f020188;
        public static final int func_del_n = 0x7f020189;
        public static final int func_nxt_p = 0x7f02018a;
        public static final int func_rarr_n = 0x7f02018b;

        public static final int function_menu_after_n = 0x7f020190;
        public static final int function_menu_after_p = 0x7f020191;
        public static final int function_menu_bg = 0x7f020195;

        /**
         * For the same reason, "h_sep" sorts before "hk_list". That puts function_menu_h_sep at
         * 0x...1ab, just after the goodies pair ending at 0x...1aa and before hk_list_n at
         * 0x...1ad.
         */
        public static final int function_menu_h_sep = 0x7f0201ab;
        public static final int function_menu_home_n = 0x7f0201b0;
        public static final int function_menu_home_p = 0x7f0201b1;

        public static final int function_menu_alert_n = 0x7f020193;
        public static final int function_menu_alert_p = 0x7f020194;

        public static final int function_menu_cate_n = 0x7f020197;
        public static final int function_menu_cate_p = 0x7f020198;

        public static final int function_menu_certi_n = 0x7f02019a;
        public static final int function_menu_certi_p = 0x7f02019b;

        public static final int function_menu_coop_n = 0x7f02019d;
        public static final int function_menu_coop_p = 0x7f02019e;

        public static final int function_menu_favo_n = 0x7f0201a0;
        public static final int function_menu_favo_p = 0x7f0201a1;

        public static final int function_menu_fund_n = 0x7f0201a3;
        public static final int function_menu_fund_p = 0x7f0201a4;

        public static final int function_menu_futures_n = 0x7f0201a6;
        public static final int function_menu_futures_p = 0x7f0201a7;

        public static final int function_menu_goodies_n = 0x7f0201a9;
        public static final int function_menu_goodies_p = 0x7f0201aa;

        public static final int function_menu_hk_list_n = 0x7f0201ad;
        public static final int function_menu_hk_list_p = 0x7f0201ae;

        public static final int function_menu_index_n = 0x7f0201b3;
        public static final int function_menu_index_p = 0x7f0201b4;

        public static final int function_menu_menu_url_n = 0x7f0201b6;
        public static final int function_menu_menu_url_p = 0x7f0201b7;

        public static final int function_menu_misc_n = 0x7f0201b9;
        public static final int function_menu_misc_p = 0x7f0201ba;

        public static final int function_menu_msg_n = 0x7f0201bc;
        public static final int function_menu_msg_p = 0x7f0201bd;

        public static final int function_menu_multi_n = 0x7f0201bf;
        public static final int function_menu_multi_p = 0x7f0201c0;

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

        public static final int function_menu_option_n = 0x7f0201c6;
        public static final int function_menu_option_p = 0x7f0201c7;

        public static final int function_menu_purchase_n = 0x7f0201ca;
        public static final int function_menu_purchase_p = 0x7f0201cb;

        public static final int function_menu_secarea_mls_n = 0x7f0201cd;
        public static final int function_menu_secarea_mls_p = 0x7f0201ce;

        public static final int function_menu_secarea_ttb_n = 0x7f0201d0;
        public static final int function_menu_secarea_ttb_p = 0x7f0201d1;

        public static final int function_menu_service_location_n = 0x7f0201d3;
        public static final int function_menu_service_location_p = 0x7f0201d4;

        public static final int function_menu_setting_n = 0x7f0201d6;
        public static final int function_menu_setting_p = 0x7f0201d7;

        public static final int function_menu_smart_n = 0x7f0201d9;
        public static final int function_menu_smart_p = 0x7f0201da;

        public static final int function_menu_stockdog_n = 0x7f0201dc;
        public static final int function_menu_stockdog_p = 0x7f0201dd;

        /**
         * Each _n/_p pair in this block takes the two values after its own bare name. Here
         * function_menu_sun_area is 0x...1de, _n is 0x...1df and _p is 0x...1e0.
         */
        public static final int function_menu_sun_area = 0x7f0201de;
        public static final int function_menu_sun_area_n = 0x7f0201df;
        public static final int function_menu_sun_area_p = 0x7f0201e0;

        public static final int function_menu_tools_n = 0x7f0201e2;
        public static final int function_menu_tools_p = 0x7f0201e3;

        public static final int function_menu_trade_n = 0x7f0201e5;
        public static final int function_menu_trade_p = 0x7f0201e6;

        public static final int function_menu_url_facebook_n = 0x7f0201e8;
        public static final int function_menu_url_facebook_p = 0x7f0201e9;

        public static final int function_menu_url_line_n = 0x7f0201eb;
        public static final int function_menu_url_line_p = 0x7f0201ec;

        public static final int function_menu_v_sep = 0x7f0201ed;

        public static final int function_menu_video_n = 0x7f0201ef;
        public static final int function_menu_video_p = 0x7f0201f0;

        public static final int function_menu_win_n = 0x7f0201f2;
        public static final int function_menu_win_p = 0x7f0201f3;

        public static final int function_menu_wls_home_n = 0x7f0201f5;
        public static final int function_menu_wls_home_p = 0x7f0201f6;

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

        public static final int ic_delay_close_yellow = 0x7f020212;
        public static final int ic_dialog_time = 0x7f020213;

        public static final int ic_down = 0x7f020214;
        public static final int ic_launcher = 0x7f020215;

        public static final int ic_move = 0x7f020216;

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

/**
 * Has no fields or methods of its own; it only groups the nested constant class, read as
 * ResourceIds.Drawable2.name.
 */
  /**
   * Every member is a compile-time constant, so the compiler copies its value into each class that
   * reads it. A changed value reaches a caller only after that caller is recompiled; a caller
   * built earlier keeps the old number.
   */
    /**
     * Names are in character order, with underscore sorting before letters, and values rise by one
     * in the same order. From 2130838176 here to 2130838587 at the end the span covers 412 values.
     * Less the two skipped values this gives the 410 constants listed.
     */
    public static final int img_ico_select_red = 2130838176;
    public static final int img_ico_select_s = 2130838177;
    public static final int img_ico_setup = 2130838178;
    public static final int img_ico_setup_black = 2130838179;
    public static final int img_ico_setup_white = 2130838180;
    public static final int img_ico_shrink_n = 2130838181;
    public static final int img_ico_shrink_p = 2130838182;
    public static final int img_ico_subscribe_n = 2130838183;
    public static final int img_ico_subscribe_p = 2130838184;
    public static final int img_ico_tick_black = 2130838185;
    public static final int img_ico_tick_white = 2130838186;
    public static final int img_ico_up = 2130838187;
    public static final int img_ico_value_dn1 = 2130838188;
    public static final int img_ico_value_dn2 = 2130838189;
    public static final int img_ico_value_dn3 = 2130838190;
    public static final int img_ico_value_dn4 = 2130838191;
    public static final int img_ico_value_dn5 = 2130838192;
    public static final int img_ico_value_dn6 = 2130838193;
    public static final int img_ico_value_up1 = 2130838194;
    public static final int img_ico_value_up2 = 2130838195;
    public static final int img_ico_value_up3 = 2130838196;
    public static final int img_ico_value_up4 = 2130838197;
    public static final int img_ico_value_up5 = 2130838198;
    public static final int img_ico_value_up6 = 2130838199;
    public static final int img_ico_voice_n = 2130838200;
    public static final int img_ico_voice_s = 2130838201;
    public static final int img_ico_zoom_in_n = 2130838202;
    public static final int img_ico_zoom_out_n = 2130838203;
    public static final int img_layout_1 = 2130838204;
    public static final int img_layout_1_n = 2130838205;
    public static final int img_layout_1_p = 2130838206;
    public static final int img_layout_2 = 2130838207;
    public static final int img_layout_2_n = 2130838208;
    public static final int img_layout_2_p = 2130838209;
    public static final int img_layout_3 = 2130838210;
    public static final int img_layout_3_n = 2130838211;
    public static final int img_layout_3_p = 2130838212;
    public static final int img_layout_4 = 2130838213;
    public static final int img_layout_4_n = 2130838214;
    public static final int img_layout_4_p = 2130838215;
    public static final int img_layout_layer_1_n = 2130838216;
    public static final int img_layout_layer_1_p = 2130838217;
    public static final int img_layout_layer_2_n = 2130838218;
    public static final int img_layout_layer_2_p = 2130838219;
    public static final int img_layout_layer_3_n = 2130838220;
    public static final int img_layout_layer_3_p = 2130838221;
    public static final int img_layout_layer_4_n = 2130838222;
    public static final int img_layout_layer_4_p = 2130838223;
    public static final int img_list_item_bg_white = 2130838224;
    public static final int img_listview_round_bg = 2130838225;
    public static final int img_listview_sepa_line = 2130838226;
    public static final int img_panel_header = 2130838227;
    public static final int img_plus = 2130838228;
    public static final int img_radio_button = 2130838229;
    public static final int img_red_button = 2130838230;
    public static final int img_seg_blue_left_n = 2130838231;
    public static final int img_seg_blue_left_p = 2130838232;
    public static final int img_seg_blue_right_n = 2130838233;
    public static final int img_seg_blue_right_p = 2130838234;
    public static final int img_seg_chart_left_n = 2130838235;
    public static final int img_seg_chart_left_p = 2130838236;
    public static final int img_seg_chart_left_s = 2130838237;
    public static final int img_seg_chart_middle_n = 2130838238;
    public static final int img_seg_chart_middle_p = 2130838239;
    public static final int img_seg_chart_middle_s = 2130838240;
    public static final int img_seg_chart_right_n = 2130838241;
    public static final int img_seg_chart_right_p = 2130838242;
    public static final int img_seg_chart_right_s = 2130838243;
    public static final int img_seg_move_left_d = 2130838244;
    public static final int img_seg_move_left_n = 2130838245;
    public static final int img_seg_move_left_p = 2130838246;
    public static final int img_seg_move_right_d = 2130838247;
    public static final int img_seg_move_right_n = 2130838248;
    public static final int img_seg_move_right_p = 2130838249;
    public static final int img_seg_size_left_d = 2130838250;
    public static final int img_seg_size_left_n = 2130838251;
    public static final int img_seg_size_left_p = 2130838252;
    public static final int img_seg_size_right_d = 2130838253;
    public static final int img_seg_size_right_n = 2130838254;
    public static final int img_seg_size_right_p = 2130838255;
    public static final int img_seg_standard_btn_d = 2130838256;
    public static final int img_seg_standard_btn_n = 2130838257;
    public static final int img_seg_standard_btn_p = 2130838258;
    public static final int img_seg_standard_btn_s = 2130838259;
    public static final int img_seg_standard_left_n = 2130838260;
    public static final int img_seg_standard_left_p = 2130838261;
    public static final int img_seg_standard_left_s = 2130838262;
    public static final int img_seg_standard_middle_n = 2130838263;
    public static final int img_seg_standard_middle_p = 2130838264;
    public static final int img_seg_standard_middle_s = 2130838265;
    public static final int img_seg_standard_right_n = 2130838266;
    public static final int img_seg_standard_right_p = 2130838267;
    public static final int img_seg_standard_right_s = 2130838268;
    public static final int img_single = 2130838269;
    public static final int img_speakeroff = 2130838270;
    public static final int img_speakeron = 2130838271;
    public static final int img_speedorder_bs_deleted = 2130838272;
    public static final int img_speedorder_buy_bg = 2130838273;
    public static final int img_speedorder_conditions = 2130838274;
    public static final int img_speedorder_drop_sell = 2130838275;
    public static final int img_speedorder_fin_tabbar_chk = 2130838276;
    public static final int img_speedorder_func_tabbar = 2130838277;
    public static final int img_speedorder_hight_low = 2130838278;
    public static final int img_speedorder_menu = 2130838279;
    public static final int img_speedorder_rise_buy = 2130838280;
    public static final int img_speedorder_sec_middle_n = 2130838281;
    public static final int img_speedorder_sec_middle_p = 2130838282;
    public static final int img_speedorder_sell_bg = 2130838283;
    public static final int img_speedorder_sub_number = 2130838284;
    public static final int img_speedorder_title = 2130838285;
    public static final int img_spksmall = 2130838286;
    public static final int img_srg_frequency_bg = 2130838287;
    public static final int img_srg_frequency_s = 2130838288;
    public static final int img_tab_normal_h_n = 2130838289;
    public static final int img_tab_normal_h_s = 2130838290;
    public static final int img_tab_normal_v_n = 2130838291;
    public static final int img_tab_normal_v_s = 2130838292;
    public static final int img_tech_top_bar = 2130838293;
    public static final int img_topbar_arrow_d = 2130838294;
    public static final int img_topbar_b_back_btn = 2130838295;
    public static final int img_topbar_bg = 2130838296;
    public static final int img_topbar_bg_transparent = 2130838297;
    public static final int img_topbar_button_n = 2130838298;
    public static final int img_topbar_button_p = 2130838299;
    public static final int img_vote_first = 2130838300;
    public static final int increase = 2130838301;
    public static final int indicator1 = 2130838302;
    public static final int indicator2 = 2130838303;
    public static final int info_n = 2130838304;
    public static final int info_p = 2130838305;
    public static final int ios_alert_bg = 2130838306;
    public static final int k_green = 2130838307;
    public static final int k_red = 2130838308;
    public static final int layout_bg = 2130838309;
    public static final int link = 2130838310;
    public static final int list_button_blue = 2130838311;
    public static final int list_button_blue_disable = 2130838312;
    public static final int list_button_blue_normal = 2130838313;
    public static final int list_button_blue_press = 2130838314;
    public static final int list_divider = 2130838315;
    public static final int list_item_bg = 2130838316;
    public static final int list_rectangle_bg_white = 2130838317;
    public static final int list_round_bg = 2130838318;
    public static final int list_round_bg_white = 2130838319;
    public static final int list_selector_background = 2130838320;
    public static final int list_text_blue = 2130838321;
    public static final int list_text_blue_disable = 2130838322;
    public static final int list_text_blue_normal = 2130838323;
    public static final int listview_border_shape_blue_bg_white = 2130838324;
    public static final int listview_row_bg_black = 2130838325;
    public static final int listview_row_bg_black_default = 2130838326;
    public static final int listview_row_bg_black_pressed = 2130838327;
    public static final int listview_row_bg_purple_default = 2130838328;
    public static final int login_addition_button1 = 2130838329;
    public static final int login_addition_button2 = 2130838330;
    public static final int login_addition_button3 = 2130838331;
    public static final int login_btn_bg_black = 2130838332;
    public static final int login_btn_bg_blue = 2130838333;
    public static final int login_btn_pressed_bg_blue = 2130838334;
    public static final int login_dialog_background = 2130838335;
    public static final int login_dialog_button = 2130838336;
    public static final int login_editbox = 2130838337;
    public static final int logo = 2130838338;
    public static final int main = 2130838339;
    public static final int menu_go = 2130838340;
    public static final int menu_stop = 2130838341;
    public static final int minus_button = 2130838342;
    public static final int drateto_button_blue = 2130838343;
    public static final int drateto_button_blue_disabled = 2130838344;
    public static final int drateto_button_blue_normal = 2130838345;
    public static final int drateto_button_blue_pressed = 2130838346;
    public static final int drateto_button_dkgray = 2130838347;
    public static final int drateto_button_dkgray_disabled = 2130838348;
    public static final int drateto_button_dkgray_normal = 2130838349;
    public static final int drateto_button_dkgray_pressed = 2130838350;
    public static final int drateto_button_ltgray = 2130838351;
    public static final int drateto_button_ltgray_disabled = 2130838352;
    public static final int drateto_button_ltgray_normal = 2130838353;
    public static final int drateto_button_ltgray_pressed = 2130838354;
    public static final int drateto_dialog_bg = 2130838355;
    public static final int drateto_dialog_button_bg = 2130838356;
    public static final int drateto_dialog_button_color = 2130838357;
    public static final int drateto_dialog_button_rounded = 2130838358;
    public static final int drateto_dialog_listview_divider = 2130838359;
    public static final int drateto_dialog_title_bg = 2130838360;
    public static final int drateto_edit_text = 2130838361;
    public static final int drateto_edittext9 = 2130838362;
    public static final int drateto_edittext93 = 2130838363;
    public static final int drateto_edittext_disable9 = 2130838364;
    public static final int drateto_mobile_authorize_blue_disabled = 2130838365;
    public static final int mobile_dialog = 2130838366;
    public static final int more_n = 2130838367;
    public static final int more_p = 2130838368;
    public static final int msg_msg_board_down = 2130838369;
    public static final int msg_msg_board_n = 2130838370;
    public static final int msg_msg_board_up = 2130838371;
    public static final int mt_n = 2130838372;
    public static final int mt_p = 2130838373;
    public static final int mtk_mobile_authorize_button = 2130838374;
    public static final int mtk_mobile_authorize_reset_button = 2130838375;
    public static final int myview_border = 2130838376;
    public static final int nobuynosell = 2130838377;
    public static final int nobuynosell_square = 2130838378;
    public static final int not_started = 2130838379;
    public static final int null_item_bg = 2130838380;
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
    public static final int null_list_selector = 2130838387;
    public static final int openquote_bg = 2130838388;
    public static final int option_bg = 2130838389;
    public static final int option_top_bg = 2130838390;
    public static final int order_info_background_retangle = 2130838391;
    public static final int order_info_down_background_retangle = 2130838392;
    public static final int order_info_up_background_retangle = 2130838393;
    public static final int order_list_n = 2130838394;
    public static final int order_list_p = 2130838395;
    public static final int order_search_n = 2130838396;
    public static final int order_search_p = 2130838397;
    public static final int order_stock_coverflow_down = 2130838398;
    public static final int order_stock_coverflow_n = 2130838399;
    public static final int order_stock_coverflow_up = 2130838400;
    public static final int order_text_bg = 2130838401;
    public static final int overlap_green = 2130838402;
    public static final int overlap_red = 2130838403;
    public static final int overlap_yellow = 2130838404;
    /**
     * The values jump here from 2130838404 to 2130838407, so 2130838405 and 2130838406 belong to
     * no constant in this class. Every other pair of neighbours differs by exactly one.
     */
    public static final int page_indicator_focused = 2130838407;
    public static final int page_indicator_unfocused = 2130838408;
    public static final int phn_btn_default_pressed = 2130838409;
    public static final int phn_btn_default_pressed_3 = 2130838410;
    public static final int phn_btn_default_selected = 2130838411;
    public static final int phn_btn_default_selected_3 = 2130838412;
    public static final int phn_btn_default_transparent_normal = 2130838413;
    public static final int phn_btn_default_transparent_normal_3 = 2130838414;
    public static final int phn_btn_default_transparent_normal_light = 2130838415;
    public static final int phn_btn_selector_transparent = 2130838416;
    public static final int phn_btn_selector_transparent_3 = 2130838417;
    public static final int phn_btn_selector_transparent_light = 2130838418;
    public static final int phone_alarm_n = 2130838419;
    public static final int phone_glass_button_black_focus = 2130838420;
    public static final int phone_glass_button_black_normal = 2130838421;
    public static final int phone_glass_button_black_pressed = 2130838422;
    public static final int phone_glass_button_black_selector = 2130838423;
    public static final int phone_header_bg_black = 2130838424;
    public static final int phone_header_bg_blue = 2130838425;
    public static final int pic_vote_first = 2130838426;
    public static final int pic_vote_first_small = 2130838427;
    public static final int plus_button = 2130838428;
    public static final int pop_rg_bar = 2130838429;
    public static final int popup = 2130838430;
    public static final int popup_bg = 2130838431;
    public static final int popup_icon = 2130838432;
    public static final int progress_horizontal = 2130838433;
    public static final int prompt_land = 2130838434;
    public static final int prompt_port = 2130838435;
    public static final int puchase = 2130838436;
    public static final int qma_icon = 2130838437;
    public static final int quotation = 2130838438;
    public static final int quotation_bg = 2130838439;
    public static final int radio_shape = 2130838440;
    public static final int radius_edittext2 = 2130838441;
    public static final int rotate_scr_btn_n = 2130838442;
    public static final int rotate_scr_btn_p = 2130838443;
    public static final int rotate_scr_left_d = 2130838444;
    public static final int rotate_scr_left_n = 2130838445;
    public static final int rotate_scr_left_p = 2130838446;
    public static final int rotate_scr_lock_d = 2130838447;
    public static final int rotate_scr_lock_n = 2130838448;
    public static final int rotate_scr_lock_p = 2130838449;
    public static final int rotate_scr_popup_d = 2130838450;
    public static final int rotate_scr_popup_n = 2130838451;
    public static final int rotate_scr_popup_p = 2130838452;
    public static final int rotate_scr_right_d = 2130838453;
    public static final int rotate_scr_right_n = 2130838454;
    public static final int rotate_scr_right_p = 2130838455;
    public static final int rotate_scr_unlock_d = 2130838456;
    public static final int rotate_scr_unlock_n = 2130838457;
    public static final int rotate_scr_unlock_p = 2130838458;
    public static final int rotate_screen_btn = 2130838459;
    public static final int rotate_screen_left = 2130838460;
    public static final int rotate_screen_lock = 2130838461;
    public static final int rotate_screen_popup = 2130838462;
    public static final int rotate_screen_right = 2130838463;
    public static final int rotate_screen_unlock = 2130838464;
    public static final int round_bg_black = 2130838465;
    public static final int round_bg_white = 2130838466;
    public static final int screenrotate_bg = 2130838467;
    public static final int screenrotate_lock_bg = 2130838468;
    public static final int search_icon = 2130838469;
    public static final int search_text_bg = 2130838470;
    public static final int seg_radio_orange_left = 2130838471;
    public static final int seg_radio_orange_left_disable = 2130838472;
    public static final int seg_radio_orange_left_normal = 2130838473;
    public static final int seg_radio_orange_left_press = 2130838474;
    public static final int seg_radio_orange_middle = 2130838475;
    public static final int seg_radio_orange_middle_disable = 2130838476;
    public static final int seg_radio_orange_middle_normal = 2130838477;
    public static final int seg_radio_orange_middle_press = 2130838478;
    public static final int seg_radio_orange_right = 2130838479;
    public static final int seg_radio_orange_right_disable = 2130838480;
    public static final int seg_radio_orange_right_normal = 2130838481;
    public static final int seg_radio_orange_right_press = 2130838482;
    public static final int segment_bid_buy_n = 2130838483;
    public static final int segment_bid_sell_n = 2130838484;
    public static final int segment_button = 2130838485;
    public static final int segment_grey = 2130838486;
    public static final int segment_grey_focus = 2130838487;
    public static final int segment_grey_press = 2130838488;
    public static final int segment_radio_bid_buy = 2130838489;
    public static final int segment_radio_bid_sell = 2130838490;
    public static final int segment_radio_blue_left = 2130838491;
    public static final int segment_radio_blue_left_disable = 2130838492;
    public static final int segment_radio_blue_left_normal = 2130838493;
    public static final int segment_radio_blue_left_press = 2130838494;
    public static final int segment_radio_blue_middle = 2130838495;
    public static final int segment_radio_blue_middle_disable = 2130838496;
    public static final int segment_radio_blue_middle_normal = 2130838497;
    public static final int segment_radio_blue_middle_press = 2130838498;
    public static final int segment_radio_blue_right = 2130838499;
    public static final int segment_radio_blue_right_disable = 2130838500;
    public static final int segment_radio_blue_right_normal = 2130838501;
    public static final int segment_radio_blue_right_press = 2130838502;
    public static final int segment_radio_bs_left = 2130838503;
    public static final int segment_radio_bs_left_disable = 2130838504;
    public static final int segment_radio_bs_left_normal = 2130838505;
    public static final int segment_radio_bs_left_press = 2130838506;
    public static final int segment_radio_bs_right = 2130838507;
    public static final int segment_radio_bs_right_disable = 2130838508;
    public static final int segment_radio_bs_right_normal = 2130838509;
    public static final int segment_radio_bs_right_press = 2130838510;
    public static final int segment_radio_grey_left = 2130838511;
    public static final int segment_radio_grey_left_focus = 2130838512;
    public static final int segment_radio_grey_left_press = 2130838513;
    public static final int segment_radio_grey_middle = 2130838514;
    public static final int segment_radio_grey_middle_focus = 2130838515;
    public static final int segment_radio_grey_middle_press = 2130838516;
    public static final int segment_radio_grey_right = 2130838517;
    public static final int segment_radio_grey_right_focus = 2130838518;
    public static final int segment_radio_grey_right_press = 2130838519;
    public static final int segment_radio_left = 2130838520;
    public static final int segment_radio_middle = 2130838521;
    public static final int segment_radio_ora = 2130838522;
    public static final int segment_radio_orange_left = 2130838523;
    public static final int segment_radio_orange_left_disable = 2130838524;
    public static final int segment_radio_orange_left_normal = 2130838525;
    public static final int segment_radio_orange_left_press = 2130838526;
    public static final int segment_radio_orange_middle = 2130838527;
    public static final int segment_radio_orange_middle_disable = 2130838528;
    public static final int segment_radio_orange_middle_normal = 2130838529;
    public static final int segment_radio_orange_middle_press = 2130838530;
    public static final int segment_radio_orange_right = 2130838531;
    public static final int segment_radio_orange_right_disable = 2130838532;
    public static final int segment_radio_orange_right_normal = 2130838533;
    public static final int segment_radio_orange_right_press = 2130838534;
    public static final int segment_radio_right = 2130838535;
    public static final int segment_radio_slide = 2130838536;
    public static final int segment_radio_slide2 = 2130838537;
    public static final int segment_radio_white_left = 2130838538;
    public static final int segment_radio_white_left_focus = 2130838539;
    public static final int segment_radio_white_middle = 2130838540;
    public static final int segment_radio_white_middle_focus = 2130838541;
    public static final int segment_radio_white_right = 2130838542;
    public static final int segment_radio_white_right_focus = 2130838543;
    public static final int segment_slide_bg = 2130838544;
    public static final int segment_slide_checked_n = 2130838545;
    public static final int segment_slide_checked_p = 2130838546;
    public static final int segment_slide_normal = 2130838547;
    public static final int segment_slide_ora_n = 2130838548;
    public static final int segment_slide_ora_p = 2130838549;
    public static final int segment_white = 2130838550;
    public static final int segment_white_focus = 2130838551;
    public static final int sel_calendar = 2130838552;
    public static final int sel_calendar_n = 2130838553;
    public static final int sel_calendar_p = 2130838554;
    public static final int selector_blue_type01 = 2130838555;
    public static final int selector_btn_blue_add = 2130838556;
    public static final int selector_btn_ios_black = 2130838557;
    public static final int selector_more_button = 2130838558;
    public static final int sepa_hori = 2130838559;
    public static final int sepa_verti = 2130838560;
    public static final int shadow3 = 2130838561;
    public static final int shape_blue_type01_normal = 2130838562;
    public static final int shape_blue_type01_pressed = 2130838563;
    public static final int shape_btn_blue = 2130838564;
    public static final int shape_btn_blue_pressed = 2130838565;
    public static final int shape_btn_ios_black = 2130838566;
    public static final int shape_btn_ios_black_pressed = 2130838567;
    public static final int shape_gray = 2130838568;
    public static final int shape_mobile_info = 2130838569;
    public static final int shape_oval_gray_a8a8a8 = 2130838570;
    public static final int shape_oval_lightgray = 2130838571;
    public static final int shape_popup_background_02 = 2130838572;
    public static final int shape_serachbar_background_white = 2130838573;
    public static final int shp_bg_databar = 2130838574;
    public static final int shp_bg_stock_down = 2130838575;
    public static final int shp_bg_stock_flat = 2130838576;
    public static final int shp_bg_stock_select = 2130838577;
    public static final int shp_bg_stock_up = 2130838578;
    public static final int shp_chart_container = 2130838579;
    public static final int shp_chart_container_h = 2130838580;
    public static final int shp_chart_container_v = 2130838581;
    public static final int shp_chart_list_body = 2130838582;
    public static final int shp_chart_list_head = 2130838583;
    public static final int shp_combined_topbar_right = 2130838584;
    public static final int shp_custom_edit_row = 2130838585;
    public static final int shp_divider_line = 2130838586;
    /**
     * This is the largest value in the class. It is 16,645,060 below Integer.MAX_VALUE
     * (2,147,483,647), so every value is positive and fits in an int.
     */
    public static final int shp_finance_header = 2130838587;

/**
 * Every field below is a static final int with a literal value, so javac copies the number into
 * each class that reads it. Changing a value here has no effect on callers that were already
 * compiled until they are rebuilt as well.
 */
    /**
     * Because each field is a compile-time constant, any field can serve as a case label in a
     * switch. All values in this class are currently distinct. Two fields with the same value
     * would make any switch that names both fail to compile, and would make a reverse lookup from
     * value to name ambiguous.
     */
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
         * A field with no initializer, like this one, is not a compile-time constant. It cannot be
         * a switch case label, and callers read it when the program runs instead of copying a
         * number in.
         */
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
        public static final int ic_notification = 2130838039;
    }

// Resource identifiers for colors, booleans and animations.
	/**
	 * Each field mirrors the animation resource id of the same name in the generated R class.
	 * These are ids, not Animation objects: load them with AnimationUtils.loadAnimation, or pass
	 * them to a call that takes an animation resource id. The build assigns resource ids and can
	 * change them between builds. None of these values should be persisted or compared against a
	 * number saved by another build.
	 */
	public static final class AnimRes {

		public final static int rail = com.drateto.pad.R.anim.rail;

		public final static int disappear = com.drateto.pad.R.anim.disappear;

		public final static int glow_blink = com.drateto.pad.R.anim.glow_blink;

		public final static int grow_from_top = com.drateto.pad.R.anim.grow_from_top;
		public final static int grow_from_bottom = com.drateto.pad.R.anim.grow_from_bottom;
		public final static int grow_from_topleft_to_bottomright = com.drateto.pad.R.anim.grow_from_topleft_to_bottomright;
		public final static int grow_from_topright_to_bottomleft = com.drateto.pad.R.anim.grow_from_topright_to_bottomleft;
		public final static int grow_from_bottomright_to_topleft = com.drateto.pad.R.anim.grow_from_bottomright_to_topleft;
		public final static int grow_from_bottomleft_to_topright = com.drateto.pad.R.anim.grow_from_bottomleft_to_topright;

		public final static int shrink_from_top = com.drateto.pad.R.anim.shrink_from_top;
		public final static int shrink_from_bottom = com.drateto.pad.R.anim.shrink_from_bottom;
		public final static int shrink_from_topleft_to_bottomright = com.drateto.pad.R.anim.shrink_from_topleft_to_bottomright;
		public final static int shrink_from_topright_to_bottomleft = com.drateto.pad.R.anim.shrink_from_topright_to_bottomleft;
		public final static int shrink_from_bottomright_to_topleft = com.drateto.pad.R.anim.shrink_from_bottomright_to_topleft;
		public final static int shrink_from_bottomleft_to_topright = com.drateto.pad.R.anim.shrink_from_bottomleft_to_topright;

		public final static int slide_in_right = com.drateto.pad.R.anim.slide_in_right;
		public final static int slide_out_left = com.drateto.pad.R.anim.slide_out_left;

		public final static int drateto_grow_from_top = com.drateto.pad.R.anim.drateto_grow_from_top;

		public final static int drateto_grow_from_bottom = com.drateto.pad.R.anim.drateto_grow_from_bottom;
		public final static int drateto_grow_from_topleft_to_bottomright = com.drateto.pad.R.anim.drateto_grow_from_topleft_to_bottomright;
		public final static int drateto_grow_from_topright_to_bottomleft = com.drateto.pad.R.anim.drateto_grow_from_topright_to_bottomleft;
		public final static int drateto_grow_from_bottomright_to_topleft = com.drateto.pad.R.anim.drateto_grow_from_bottomright_to_topleft;
		public final static int drateto_grow_from_bottomleft_to_topright = com.drateto.pad.R.anim.drateto_grow_from_bottomleft_to_topright;

		public final static int drateto_shrink_from_top = com.drateto.pad.R.anim.drateto_shrink_from_top;
		public final static int drateto_shrink_from_bottom = com.drateto.pad.R.anim.drateto_shrink_from_bottom;
		public final static int drateto_shrink_from_topleft_to_bottomright = com.drateto.pad.R.anim.drateto_shrink_from_topleft_to_bottomright;
		public final static int drateto_shrink_from_topright_to_bottomleft = com.drateto.pad.R.anim.drateto_shrink_from_topright_to_bottomleft;
		public final static int drateto_shrink_from_bottomright_to_topleft = com.drateto.pad.R.anim.drateto_shrink_from_bottomright_to_topleft;
		public final static int drateto_shrink_from_bottomleft_to_topright = com.drateto.pad.R.anim.drateto_shrink_from_bottomleft_to_topright;

		public final static int push_left_in = com.drateto.pad.R.anim.push_left_in;
		public final static int push_left_out = com.drateto.pad.R.anim.push_left_out;
		public final static int push_right_in = com.drateto.pad.R.anim.push_right_in;
		public final static int push_right_out = com.drateto.pad.R.anim.push_right_out;
		public final static int push_fade_in_out = com.drateto.pad.R.anim.push_fade_in_out;

		public final static int pump_top = com.drateto.pad.R.anim.pump_top;
		public final static int pump_bottom = com.drateto.pad.R.anim.pump_bottom;

		public final static int drateto_rack = com.drateto.pad.R.anim.drateto_rack;

		public final static int quote_bar_show = com.drateto.pad.R.anim.quote_bar_show;
		public final static int quote_bar_hide = com.drateto.pad.R.anim.quote_bar_hide;

		public final static int func_bar_show = com.drateto.pad.R.anim.func_bar_show;
		public final static int func_bar_hide = com.drateto.pad.R.anim.func_bar_hide;

		public final static int func_win_alpha_0 = com.drateto.pad.R.anim.func_win_alpha_0;
		public final static int func_win_alpha_1 = com.drateto.pad.R.anim.func_win_alpha_1;

		public final static int phone_dialog_exit = com.drateto.pad.R.anim.phone_dialog_exit;
		public final static int phone_dialog_enter_normal = com.drateto.pad.R.anim.phone_dialog_enter_normal;

		public final static int phone_anim_bottom_in_300 = com.drateto.pad.R.anim.phone_anim_bottom_in_300;
		public final static int phone_anim_bottom_out_300 = com.drateto.pad.R.anim.phone_anim_bottom_out_300;

		public final static int phone_i_anim_bottom_in_300 = com.drateto.pad.R.anim.phone_i_anim_bottom_in_300;
		public final static int phone_i_anim_bottom_out_300 = com.drateto.pad.R.anim.phone_i_anim_bottom_out_300;
	}

	/**
	 * Each field holds the id of a bool resource, never the flag itself. Read the flag with
	 * Resources.getBoolean(id). A bool resource can have different values under different
	 * configuration qualifiers, so the flag read at runtime can change with the device
	 * configuration while the id stays the same.
	 */
	public static final class BoolRes
	{
		public static final int IsMTKWidget = com.drateto.pad.R.bool.IsMTKWidget;
		
		public final static int CustomNews = com.drateto.pad.R.bool.CustomNews;
		
		public final static int encrypt = com.drateto.pad.R.bool.encrypt;
	}

	/**
	 * Each field is the id of a color resource, not an ARGB value. Passing one straight to a
	 * method that takes a color int paints with the id's bits. Resolve it first with
	 * Resources.getColor or ContextCompat.getColor. Every name must exist in the generated R
	 * class: renaming or removing a color in the resource files breaks compilation here until the
	 * matching line changes too.
	 */
	public static final class ColorRes {
		public final static int black = com.drateto.pad.R.color.black;

		public final static int black_light = com.drateto.pad.R.color.black_light;

		public final static int black_dark = com.drateto.pad.R.color.black_dark;

		public final static int pressed = com.drateto.pad.R.color.pressed;

		public final static int yellow = com.drateto.pad.R.color.yellow;

		public final static int yellow_dark = com.drateto.pad.R.color.yellow_dark;

		public final static int yellow_light = com.drateto.pad.R.color.yellow_light;

		public final static int magenta = com.drateto.pad.R.color.magenta;

		public final static int title_row_background = com.drateto.pad.R.color.title_row_background;

		public final static int title_row_text_color = com.drateto.pad.R.color.title_row_text_color;

		public final static int speedorder_preference_title_bg = com.drateto.pad.R.color.speedorder_preference_title_bg;

		public final static int speedorder_preference_title_text_color = com.drateto.pad.R.color.speedorder_preference_title_text_color;

		public final static int speedorder_preference_condition_bg = com.drateto.pad.R.color.speedorder_preference_condition_bg;

		public final static int speedorder_preference_condition_text_color = com.drateto.pad.R.color.speedorder_preference_condition_text_color;

		public final static int speedorder_preference_edittext_hint_color = com.drateto.pad.R.color.speedorder_preference_edittext_hint_color;

		public final static int speedorder_reference_line_color = com.drateto.pad.R.color.speedorder_reference_line_color;

		public final static int speedorder_hi_line_color = com.drateto.pad.R.color.speedorder_hi_line_color;

		public final static int speedorder_low_line_color = com.drateto.pad.R.color.speedorder_low_line_color;

		public final static int speedorder_price_normal = com.drateto.pad.R.color.speedorder_price_normal;

		public final static int speedorder_price_pressed = com.drateto.pad.R.color.speedorder_price_pressed;

		public final static int speedorder_text_display_method_normal = com.drateto.pad.R.color.speedorder_text_display_method_normal;

		public final static int speedorder_text_display_method_selected = com.drateto.pad.R.color.speedorder_text_display_method_selected;

		public final static int speedorder_listview_divider_color = com.drateto.pad.R.color.speedorder_listview_divider_color;

		public final static int bg_chart_frame2 = com.drateto.pad.R.color.bg_chart_frame2;
		public final static int bg_chart_value_scale = com.drateto.pad.R.color.bg_chart_value_scale;
		public final static int limit_up_bg = com.drateto.pad.R.color.limit_up_bg;
		public final static int limit_down_bg = com.drateto.pad.R.color.limit_down_bg;
		public final static int warrant_query_time_label = com.drateto.pad.R.color.warrant_query_time_label;
		public final static int speedorder_downprice_color = com.drateto.pad.R.color.speedorder_downprice_color;
		public final static int speedorder_upprice_color = com.drateto.pad.R.color.speedorder_upprice_color;
		public final static int alertdialog_background = com.drateto.pad.R.color.alertdialog_background;
		public final static int popup_listview_background = com.drateto.pad.R.color.popup_listview_background;
		public final static int popup_listview_border = com.drateto.pad.R.color.popup_listview_border;
		public final static int popup_listview_divider = com.drateto.pad.R.color.popup_listview_divider;

		/**
		 * These three are blank finals, assigned in the static block below instead of at their
		 * declaration. A blank final is never a constant expression. So, unlike the other fields,
		 * these can never be used as switch case labels or annotation values. Other classes always
		 * read them at runtime rather than copying the number in at compile time.
		 */
		public final static int syspage1_pad_topbar_button_text;
		public final static int syspage1_pad_stkfunc_title;
		public final static int stkfunc_button_text;
		public final static int home_grid_gridview_text_color = com.drateto.pad.R.color.home_grid_gridview_text_color;
		public final static int category_selected = com.drateto.pad.R.color.category_selected;
		public final static int gray_line = com.drateto.pad.R.color.gray_line;
		public final static int white_line = com.drateto.pad.R.color.white_line;
		public final static int white_dark = com.drateto.pad.R.color.white_dark;
		public final static int white_light = com.drateto.pad.R.color.white_light;
		public final static int white = com.drateto.pad.R.color.white;
		public final static int background_tab_pressed = com.drateto.pad.R.color.background_tab_pressed;
		public final static int news_date_color = com.drateto.pad.R.color.news_date_color;
		public final static int news_content_color = com.drateto.pad.R.color.news_content_color;
		public final static int news_details_title_color = com.drateto.pad.R.color.news_details_title_color;
		public final static int news_details_content_color = com.drateto.pad.R.color.news_details_content_color;
		public final static int news_details_line_color = com.drateto.pad.R.color.news_details_line_color;
		public final static int radio_button_text_color = com.drateto.pad.R.color.radio_button_text_color;

		public final static int list_text_black = com.drateto.pad.R.color.list_text_black;
		public final static int panel_bg = com.drateto.pad.R.color.panel_bg;
		public final static int panel_bg2 = com.drateto.pad.R.color.panel_bg2;
		public final static int title_blue = com.drateto.pad.R.color.title_blue;
		public final static int five_background = com.drateto.pad.R.color.five_background;
		public final static int translucent = com.drateto.pad.R.color.translucent;

		public final static int red = com.drateto.pad.R.color.red;
		public final static int red_light = com.drateto.pad.R.color.red_light;
		public final static int red_dark = com.drateto.pad.R.color.red_dark;
		public final static int blue = com.drateto.pad.R.color.blue;
		public final static int blue_light = com.drateto.pad.R.color.blue_light;
		public final static int blue_dark = com.drateto.pad.R.color.blue_dark;
		public final static int green = com.drateto.pad.R.color.green;
		public final static int green_light = com.drateto.pad.R.color.green_light;
		public final static int green_dark = com.drateto.pad.R.color.green_dark;
		public final static int gray_dark = com.drateto.pad.R.color.gray_dark;
		public final static int gray_light = com.drateto.pad.R.color.gray_light;
		public final static int transparent = com.drateto.pad.R.color.transparent;

		public final static int order_title = com.drateto.pad.R.color.order_title;
		public final static int order_pls_background = com.drateto.pad.R.color.order_pls_background;
		public final static int order_columns = com.drateto.pad.R.color.order_columns;
		public final static int order_values = com.drateto.pad.R.color.order_values;
		public final static int order_buy = com.drateto.pad.R.color.order_buy;
		public final static int order_none = com.drateto.pad.R.color.order_none;
		public final static int order_sell = com.drateto.pad.R.color.order_sell;
		public final static int order_buy_background = com.drateto.pad.R.color.order_buy_background;
		public final static int order_sell_background = com.drateto.pad.R.color.order_sell_background;
		public final static int vol_tick_bar = com.drateto.pad.R.color.vol_tick_bar;
		public final static int votes_Z06 = com.drateto.pad.R.color.votes_Z06;
		public final static int votes_Z07 = com.drateto.pad.R.color.votes_Z07;
		public final static int votes_Z21 = com.drateto.pad.R.color.votes_Z21;
		public final static int weight_votes_color = com.drateto.pad.R.color.weight_votes_color;
		public final static int vote_divider_color = com.drateto.pad.R.color.vote_divider_color;

		public final static int order_v2_values = com.drateto.pad.R.color.order_v2_values;
		public final static int order_v2_fo_title = com.drateto.pad.R.color.order_v2_fo_title;
		public final static int divider_line = com.drateto.pad.R.color.divider_line;

		public final static int order_fo_title = com.drateto.pad.R.color.order_fo_title;

		public final static int switcher_button_text_color = com.drateto.pad.R.color.switcher_button_text_color;
		public final static int seg_radio_text2 = com.drateto.pad.R.color.seg_radio_text2;
		public final static int switch_button_text_color = com.drateto.pad.R.color.switch_button_text_color;
		public final static int accounts_title = com.drateto.pad.R.color.accounts_title;
		public final static int btn_act_text_black = com.drateto.pad.R.color.btn_act_text_black;
		public final static int btn_act_text_white = com.drateto.pad.R.color.btn_act_text_white;
		public final static int custom_button_text_color = com.drateto.pad.R.color.custom_button_text_color;
		public final static int speedorder_sort_center_text_color = com.drateto.pad.R.color.speedorder_sort_center_text_color;
		public final static int standard_button_text_color = com.drateto.pad.R.color.standard_button_text_color;
		public final static int list_button_blue_text = com.drateto.pad.R.color.list_button_blue_text;

		public final static int strategy_button = com.drateto.pad.R.color.strategy_button;
		public final static int strategy_buy_text = com.drateto.pad.R.color.strategy_buy_text;
		public final static int strategy_sell_text = com.drateto.pad.R.color.strategy_sell_text;
		public final static int add_account_dialog_text = com.drateto.pad.R.color.add_account_dialog_text;
		public final static int speedorder_bottom_btn_text_color = com.drateto.pad.R.color.speedorder_bottom_btn_text_color;

		public final static int royal_blue = com.drateto.pad.R.color.royal_blue;

		public final static int segment_radio_text_darkgrey = com.drateto.pad.R.color.segment_radio_text_darkgrey;
		public final static int segment_radio_text1 = com.drateto.pad.R.color.segment_radio_text1;
		public final static int DIALOG_DIVIDER_COLOR = com.drateto.pad.R.color.DIALOG_DIVIDER_COLOR;
		public final static int warrant_table_panel_background = com.drateto.pad.R.color.warrant_table_panel_background;
		public final static int warrant_table_background = com.drateto.pad.R.color.warrant_table_background;
		public final static int warrant_title_background = com.drateto.pad.R.color.warrant_title_background;
		public final static int warrant_title_text = com.drateto.pad.R.color.warrant_title_text;
		public final static int home_function_button_text_color = com.drateto.pad.R.color.home_function_button_text_color;
		public final static int segment_radio_text = com.drateto.pad.R.color.segment_radio_text;
		public final static int segment_radio_text2 = com.drateto.pad.R.color.segment_radio_text2;
		public final static int segment_radio_text3 = com.drateto.pad.R.color.segment_radio_text3;
		public final static int segment_radio_text4 = com.drateto.pad.R.color.segment_radio_text4;
		public final static int cht_tab_intent_indicator_text = com.drateto.pad.R.color.cht_tab_intent_indicator_text;

		public final static int stock_news_date_color = com.drateto.pad.R.color.stock_news_date_color;
		public final static int stock_news_content_color = com.drateto.pad.R.color.stock_news_content_color;
		public final static int stock_news_details_title_color = com.drateto.pad.R.color.stock_news_details_title_color;
		public final static int stock_news_details_content_color = com.drateto.pad.R.color.stock_news_details_content_color;

		public final static int login_title = com.drateto.pad.R.color.login_title;
		public final static int login_label = com.drateto.pad.R.color.login_label;
		public final static int login_checkbox_text = com.drateto.pad.R.color.login_checkbox_text;
		public final static int login_background = com.drateto.pad.R.color.login_background;

		static {
			// Each blank final above must be assigned exactly once in this block. Dropping or
			// repeating one of these lines is a compile error. Static initializers run in textual
			// order, so all the field initializers above run first. Any of them that read one of
			// these three would see 0.
			syspage1_pad_topbar_button_text = com.drateto.pad.R.color.syspage1_pad_topbar_button_text;
			syspage1_pad_stkfunc_title = com.drateto.pad.R.color.syspage1_pad_stkfunc_title;
			stkfunc_button_text = com.drateto.pad.R.color.stkfunc_button_text;
		}
	}
}
