package com.drateto.finance.account;

/**
 * Holder of int resource identifiers for the account module, grouped by kind in nested classes.
 * Every scalar here is a static final int literal, so it is a compile-time constant that javac
 * copies into each class that reads it. Changing a value here has no effect on already compiled
 * callers until they are rebuilt too.
 */
public final class AccountResources {

    /**
     * Style identifiers. Declaration order carries no meaning here: WheelDialogTextStyle is
     * 2131361800 yet sits near the end, and each constant stands alone. Nothing in this file
     * checks a number against a resource table, so a value with no matching style fails only when
     * the style is looked up at run time.
     */
    public static final class StyleRes {
        public static final int AccCustomAlertDialog = 2131361815;
        public static final int AccCustomAlertDialogButtonText = 2131361816;
        public static final int AccCustomAlertDialogText = 2131361817;
        public static final int AccCustomAlertDialogTitle = 2131361818;
        public static final int AccCustomDialogListViewItem = 2131361819;
        public static final int ActivePopMsg_Animation_RightIn_LeftOut = 2131361820;
        public static final int CustomizeLoginDialog = 2131361839;
        public static final int DratetoAlertDialog = 2131361850;
        public static final int DratetoAlertDialogText = 2131361854;
        public static final int DratetoAlertDialogText_Title = 2131361855;
        public static final int DratetoAlertDialog_ButtonLayout = 2131361851;
        public static final int DratetoAlertDialog_MessageLayout = 2131361852;
        public static final int DratetoAlertDialog_TitleLayout = 2131361853;
        public static final int DratetoDialogStyle = 2131361856;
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
        public static final int TopBarButton = 2131361880;
        public static final int TopBarLeftItem = 2131361881;
        public static final int WheelDialogTextStyle = 2131361800;
        public static final int accountWebEditText = 2131361884;
        public static final int accountWebSpinnerDropdownItem = 2131361885;
        public static final int accounts_market_radiobutton = 2131361886;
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
        public static final int order_v2_segment_blue = 2131361924;
        public static final int order_v2_segment_bs = 2131361925;
        public static final int order_v2_segment_toggle = 2131361926;
        public static final int phone_Animation_Dialog_BottomIn300 = 2131361933;
        public static final int style_bestfive_info_text = 2131361942;
    }

    /**
     * String identifiers. As with the styles, nothing here ties a constant to an existing string.
     * Passing an unknown id to Resources.getString throws Resources.NotFoundException rather than
     * returning null or an empty string. Values are not contiguous: add is 2131099650 but app_name
     * is 2131099721. They cannot be derived from a base plus an offset.
     */
    public static final class StringRes {
        public static final int account = 2131099648;
        public static final int account_editor = 2131099649;
        public static final int add = 2131099650;
        public static final int app_name = 2131099721;
        public static final int app_pid = 2131099722;
        public static final int app_sn = 2131099723;
        public static final int ca = 2131099651;
        public static final int ca_apply = 2131099724;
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
        public static final int company = 2131099666;
        public static final int data_loading = 2131099668;
        public static final int data_sorting = 2131099669;
        public static final int date_time_set = 2131099730;
        public static final int elec_vote_code_ver = 2131099731;
        public static final int elec_vote_debug = 2131099732;
        public static final int elec_vote_os_type = 2131099733;
        public static final int elec_vote_rwd_ver = 2131099734;
        public static final int elec_vote_ver = 2131099735;
        public static final int get_ca = 2131099672;
        public static final int hello = 2131099740;
        public static final int id = 2131099674;
        public static final int last_revocation_time_text = 2131099750;
        public static final int last_vote_time_text = 2131099751;
        public static final int login = 2131099675;
        public static final int map_apiKey = 2131099752;
        public static final int menu_header_accounts = 2131099677;
        public static final int no_find_product = 2131099682;
        public static final int page_down = 2131099684;
        public static final int page_up = 2131099685;
        public static final int password = 2131099686;
        public static final int pls_input_passwd = 2131099687;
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
        public static final int so_name = 2131099789;
        public static final int title_account = 2131099700;
        public static final int title_activity_browse_issue_data = 2131099823;
        public static final int title_delete = 2131099701;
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
        public static final int web_auction_ver = 2131099895;
    }

    /**
     * Attribute arrays and the indexes into them. Each Name_attr int is a position in the Name
     * array, not an attribute id. SwitchButton_onDrawable = 0 selects SwitchButton[0], which is
     * 2130772065, and SwitchButton_insetBottom = 20 selects the last of its 21 entries. The arrays
     * are filled in the static block below, so index constants and array contents must be edited
     * together. Inserting an id shifts every index after it.
     */
    public static final class StyleableAttrs {
        /**
         * Three entries, matching indexes 0 to 2 below.
         */
        public static final int[] AutofitTextView;
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
        /**
         * Indexes follow array position, not the alphabetical listing of the constants.
         * BannerViewPager_style is 0 while BannerViewPager_fadeEnabled is 1, and outlineEnabled
         * (2) comes before outlineColor (3).
         */
        public static final int[] BannerViewPager;
        public static final int BannerViewPager_fadeEnabled = 1;
        public static final int BannerViewPager_outlineColor = 3;
        public static final int BannerViewPager_outlineEnabled = 2;
        public static final int BannerViewPager_style = 0;
        public static final int[] ConfirmButton;
        public static final int ConfirmButton_buyBackground = 1;
        public static final int ConfirmButton_defBackground = 0;
        public static final int ConfirmButton_sellBackground = 2;
        /**
         * Seven entries, and each index 0 to 6 has exactly one constant.
         */
        public static final int[] Coverflow;
        public static final int Coverflow_itemHeight = 0;
        public static final int Coverflow_itemWidth = 1;
        public static final int Coverflow_maxRotationAngle = 5;
        public static final int Coverflow_maxZoom = 6;
        public static final int Coverflow_reflectionGap = 2;
        public static final int Coverflow_reflectionRatio = 3;
        public static final int Coverflow_useReflection = 4;
        public static final int[] DatePicker;
        public static final int DatePicker_endYear = 1;
        public static final int DatePicker_startYear = 0;
        public static final int[] FuturesNumberView;
        public static final int FuturesNumberView_android_gravity = 4;
        public static final int FuturesNumberView_android_text = 5;
        public static final int FuturesNumberView_android_textColor = 3;
        public static final int FuturesNumberView_android_textSize = 0;
        public static final int FuturesNumberView_android_textStyle = 2;
        public static final int FuturesNumberView_android_typeface = 1;
        public static final int[] PriceTextView;
        public static final int PriceTextView_background = 0;
        public static final int PriceTextView_downBackground = 2;
        public static final int PriceTextView_upBackground = 1;
        /**
         * Single-entry array, so checked is the only valid index.
         */
        public static final int[] SegmentButton;
        public static final int SegmentButton_checked = 0;
        public static final int[] SegmentedRadioGroup;
        public static final int SegmentedRadioGroup_leftButton = 0;
        public static final int SegmentedRadioGroup_middleButton = 1;
        public static final int SegmentedRadioGroup_oneButton = 3;
        public static final int SegmentedRadioGroup_rightButton = 2;
        public static final int SegmentedRadioGroup_textColor = 4;
        public static final int SegmentedRadioGroup_toggleOn = 5;
        /**
         * Twenty-one entries, and each index 0 to 20 has exactly one constant, so no position is
         * unused. The thumb_margin group sits at 3 to 7 while thumb_width and thumb_height are 8
         * and 9.
         */
        public static final int[] SwitchButton;
        public static final int SwitchButton_animationVelocity = 14;
        public static final int SwitchButton_btnradius = 15;
        public static final int SwitchButton_insetBottom = 20;
        public static final int SwitchButton_insetLeft = 17;
        public static final int SwitchButton_insetRight = 18;
        public static final int SwitchButton_insetTop = 19;
        public static final int SwitchButton_measureFactor = 16;
        public static final int SwitchButton_offColor = 11;
        public static final int SwitchButton_offDrawable = 1;
        public static final int SwitchButton_onColor = 10;
        public static final int SwitchButton_onDrawable = 0;
        public static final int SwitchButton_thumbColor = 12;
        public static final int SwitchButton_thumbDrawable = 2;
        public static final int SwitchButton_thumbPressedColor = 13;
        public static final int SwitchButton_thumb_height = 9;
        public static final int SwitchButton_thumb_margin = 3;
        public static final int SwitchButton_thumb_marginBottom = 5;
        public static final int SwitchButton_thumb_marginLeft = 6;
        public static final int SwitchButton_thumb_marginRight = 7;
        public static final int SwitchButton_thumb_marginTop = 4;
        public static final int SwitchButton_thumb_width = 8;

        static {
            // Every array is listed in ascending numeric order. Android's obtainStyledAttributes
            // expects the attrs array sorted this way. Keep new ids in order and renumber the
            // matching index constants. The arrays are plain mutable int[] shared by every reader,
            // and writing to an element changes what all later lookups see.
            AutofitTextView = new int[]{2130771986, 2130771987, 2130771988};
            BannerViewPager = new int[]{2130771989, 2130771990, 2130771991, 2130771992};
            ConfirmButton = new int[]{2130772019, 2130772020, 2130772021};
            Coverflow = new int[]{2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028};
            DatePicker = new int[]{2130772029, 2130772030};
            // Only indexes 0 to 5, the android_* attributes, have named constants. Entries 6 to 14
            // are present in the array, but no constant here reads them. Index order follows the
            // numbers, not the attribute names: android_textSize is 0 and android_text is 5.
            FuturesNumberView = new int[]{16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 2130771970, 2130771971, 2130771973, 2130771974, 2130771975, 2130771976, 2130772035, 2130772036, 2130772037};
            PriceTextView = new int[]{2130772049, 2130772050, 2130772051};
            SegmentButton = new int[]{2130772052};
            // Twelve entries, but named indexes stop at 5 (toggleOn). Positions 6 to 11 have no
            // constant here, and oneButton (3) sits after rightButton (2) in index order.
            SegmentedRadioGroup = new int[]{2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064};
            SwitchButton = new int[]{2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085};
        }
    }
}
