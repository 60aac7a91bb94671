/*
 * Holds int identifiers grouped by the kind each nested class names: styles, strings, styleable
 * attribute arrays with their index constants, layouts, view ids, drawables, dimensions and
 * colours. Other code refers to them by name. There are no methods; every field is static and is
 * read through its nested class, as in AccountResources.Id.btnUp. Most fields carry a literal. The
 * rest are blank finals or plain statics that a static block in the same nested class fills once,
 * when that class is first initialized, and part of Drawable2 copies same-named fields of
 * R.drawable. One simple name can appear in several nested classes with different values, so the
 * nested class is what selects the number.
 */
package com.drateto.finance.account;

/**
 * Final and holding nothing but static nested classes, so it only serves as a namespace. Each
 * nested class is initialized on its own, the first time code reads one of its fields that is not
 * a compile-time constant. Reading AccountResources.Layout.main, which has a literal initializer,
 * is folded in at compile time and initializes nothing. Reading AccountResources.Id.RB_BUY runs
 * the static block of Id. Literal values are copied into calling classes when those compile, so a
 * changed number here reaches a caller only after that caller is recompiled.
 */
public final class AccountResources {
    /**
     * Every field here has a literal initializer, so all of them are compile-time constants and
     * can serve as switch case labels. The numbers neither run consecutively nor follow the name
     * order. The lowest, 2131361800, belongs to WheelDialogTextStyle near the end.
     * CustomizeLoginDialog at 2131361839 is followed directly by DratetoAlertDialog at 2131361850.
     * Look a value up by its name rather than deriving it from a neighbour.
     */
    public static final class StyleRes {
        /**
         * AccCustomAlertDialog through AccCustomDialogListViewItem take the consecutive values
         * 2131361815 to 2131361819, one per line, in name order.
         */
        public static final int AccCustomAlertDialog = 2131361815;
        public static final int AccCustomAlertDialogButtonText = 2131361816;
        public static final int AccCustomAlertDialogText = 2131361817;
        public static final int AccCustomAlertDialogTitle = 2131361818;
        public static final int AccCustomDialogListViewItem = 2131361819;
        public static final int ActivePopMsg_Animation_RightIn_LeftOut = 2131361820;
        public static final int CustomizeLoginDialog = 2131361839;
        public static final int DratetoAlertDialog = 2131361850;
        /**
         * Declared before the DratetoAlertDialog_ButtonLayout, _MessageLayout and _TitleLayout
         * entries, yet numbered after them. Those three are 2131361851 to 2131361853, while this
         * one is 2131361854 and its _Title variant 2131361855. Adjacent lines therefore do not
         * imply adjacent values.
         */
        public static final int DratetoAlertDialogText = 2131361854;
        public static final int DratetoAlertDialogText_Title = 2131361855;
        public static final int DratetoAlertDialog_ButtonLayout = 2131361851;
        public static final int DratetoAlertDialog_MessageLayout = 2131361852;
        public static final int DratetoAlertDialog_TitleLayout = 2131361853;
        public static final int DratetoDialogStyle = 2131361856;
        /**
         * SearchPanelListItemCounterTextView at 2131361858 starts a run of twenty consecutive
         * values ending with StrategyDialogTitle at 2131361877. Inside that run each entry is
         * exactly one above the line before it; for example, SpeedOrderPreferenceConditionSwitch
         * is 2131361868, right after SpeedOrderPreferenceConditionLayout at 2131361867.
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
        public static final int TopBarButton = 2131361880;
        public static final int TopBarLeftItem = 2131361881;
        /**
         * WheelDialogTextStyle carries 2131361800, the smallest number in StyleRes and fifteen
         * below AccCustomAlertDialog, even though it is declared after the TopBar entries; sorting
         * these fields by value would move it to the top.
         */
        public static final int WheelDialogTextStyle = 2131361800;
        /**
         * From here the names start with a lowercase letter. accountWebEditText and
         * accountWebSpinnerDropdownItem are 2131361884 and 2131361885. The order_ group that
         * follows climbs from order_button at 2131361888 to order_v2_segment_toggle at 2131361926.
         */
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
        /**
         * order_v2_segmentButton is 2131361922 and order_v2_segment_blue is 2131361924, and no
         * StyleRes field takes 2131361923. An order_v2_ value computed as order_v2_segmentButton
         * plus an offset would therefore come out wrong from this point on.
         */
        public static final int order_v2_segmentButton = 2131361922;
        public static final int order_v2_segment_blue = 2131361924;
        public static final int order_v2_segment_bs = 2131361925;
        public static final int order_v2_segment_toggle = 2131361926;
        public static final int phone_Animation_Dialog_BottomIn300 = 2131361933;
        /**
         * style_bestfive_info_text closes StyleRes with 2131361942, the largest value here, nine
         * above phone_Animation_Dialog_BottomIn300 at 2131361933.
         */
        public static final int style_bestfive_info_text = 2131361942;
    }

    /**
     * All literals, so every entry is a compile-time constant. Two number runs are interleaved in
     * this name-sorted list. Entries such as account, cancel and the warrant_ group sit between
     * 2131099648 and 2131099717. app_name, ca_apply, date_time_set, the elec_vote_ group, hello,
     * so_name and the vote_ group start at 2131099721. A name's neighbours in the source may
     * therefore belong to the other run.
     */
    public static final class StringRes {
        /**
         * account, account_editor and add hold 2131099648, 2131099649 and 2131099650, the start of
         * the lower run. account_editor also names a Layout entry, 2130903054, and the nested
         * class written before the name decides which of the two numbers a reference gets.
         */
        public static final int account = 2131099648;
        public static final int account_editor = 2131099649;
        public static final int add = 2131099650;
        /**
         * app_name, app_pid and app_sn are 2131099721 to 2131099723, the first values of the upper
         * run. The next entry, ca, drops back to 2131099651 in the lower run.
         */
        public static final int app_name = 2131099721;
        public static final int app_pid = 2131099722;
        public static final int app_sn = 2131099723;
        public static final int ca = 2131099651;
        /**
         * ca_apply is the only ca_ entry in the upper run, at 2131099724; ca itself and the other
         * eleven ca_ names use 2131099651 to 2131099662.
         */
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
        /**
         * date_time_set is 2131099730 here, while AccountResources.Id.date_time_set is 2131559075.
         * Code that statically imports both and uses the bare name gets an ambiguity error, so
         * qualify it with its nested class.
         */
        public static final int date_time_set = 2131099730;
        /**
         * The five elec_vote_ entries run consecutively, from elec_vote_code_ver at 2131099731 to
         * elec_vote_ver at 2131099735.
         */
        public static final int elec_vote_code_ver = 2131099731;
        public static final int elec_vote_debug = 2131099732;
        public static final int elec_vote_os_type = 2131099733;
        public static final int elec_vote_rwd_ver = 2131099734;
        public static final int elec_vote_ver = 2131099735;
        public static final int get_ca = 2131099672;
        public static final int hello = 2131099740;
        /**
         * A string entry named id, distinct from the nested class Id because Java names are
         * case-sensitive. AccountResources.StringRes.id is 2131099674, while AccountResources.Id
         * is a whole class of view numbers.
         */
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
        /**
         * The seventy vote_ entries from vote_agree_no_text to vote_weightvotes_not_text are the
         * consecutive values 2131099825 through 2131099894, with no gaps. Within this group an
         * entry's value is 2131099825 plus its zero-based position. vote_main_title_item1 is at
         * position 41, so it is 2131099866.
         */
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
        /**
         * The same name is declared in Id as 2131559259; this string constant and that view
         * constant share the name and nothing else.
         */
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
        /**
         * The fifteen warrant_ entries are the consecutive values 2131099703 to 2131099717, so
         * warrant_header at 2131099705 is warrant_all plus two.
         */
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
        /**
         * web_auction_ver is 2131099895, one above vote_weightvotes_not_text, so it extends the
         * upper run rather than the warrant_ run declared just above it.
         */
        public static final int web_auction_ver = 2131099895;
    }

    /**
     * Pairs each int[] field with int index constants that share its prefix. The arrays are blank
     * finals filled by the static block at the end of this class, so reading one runs that block.
     * The index constants have literal initializers and are compile-time constants. For every
     * array here, an index named Array_x lies between 0 and the array's length minus one, so
     * Array[Array_x] stays in bounds. Keep that true when changing either side.
     */
    public static final class StyleableAttrs {
        public static final int[] AutofitTextView;
        /**
         * AutofitTextView_minTextSize, _precision and _sizeToFit are 0, 1 and 2, the three
         * positions of the AutofitTextView array, so AutofitTextView[AutofitTextView_precision] is
         * 2130771987.
         */
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
        public static final int[] BannerViewPager;
        /**
         * The BannerViewPager indices are declared in name order but numbered 1, 3, 2 and 0.
         * BannerViewPager_style picks the first element, 2130771989, and
         * BannerViewPager_outlineColor the last, 2130771992. Reordering the array means changing
         * these four numbers together.
         */
        public static final int BannerViewPager_fadeEnabled = 1;
        public static final int BannerViewPager_outlineColor = 3;
        public static final int BannerViewPager_outlineEnabled = 2;
        public static final int BannerViewPager_style = 0;
        public static final int[] ConfirmButton;
        /**
         * ConfirmButton_defBackground is 0 although it is declared after buyBackground, so it
         * selects 2130772019; sellBackground at 2 selects 2130772021.
         */
        public static final int ConfirmButton_buyBackground = 1;
        public static final int ConfirmButton_defBackground = 0;
        public static final int ConfirmButton_sellBackground = 2;
        public static final int[] Coverflow;
        /**
         * The seven Coverflow indices cover 0 to 6 once each, matching the seven elements of
         * Coverflow. Coverflow_reflectionGap is 2 and selects 2130772024; Coverflow_maxZoom is 6
         * and selects the last, 2130772028.
         */
        public static final int Coverflow_itemHeight = 0;
        public static final int Coverflow_itemWidth = 1;
        public static final int Coverflow_maxRotationAngle = 5;
        public static final int Coverflow_maxZoom = 6;
        public static final int Coverflow_reflectionGap = 2;
        public static final int Coverflow_reflectionRatio = 3;
        public static final int Coverflow_useReflection = 4;
        public static final int[] DatePicker;
        /**
         * DatePicker_startYear is 0 and DatePicker_endYear is 1, selecting 2130772029 and
         * 2130772030 from the two-element DatePicker array.
         */
        public static final int DatePicker_endYear = 1;
        public static final int DatePicker_startYear = 0;
        public static final int[] FuturesNumberView;
        /**
         * Only positions 0 to 5 of FuturesNumberView have a named index here, although the array
         * holds fifteen elements. FuturesNumberView_android_textSize at 0 selects 16842901,
         * _gravity at 4 selects 16842927 and _text at 5 selects 16843087. Positions 6 to 14, from
         * 2130771970 up, can only be reached with a bare number.
         */
        public static final int FuturesNumberView_android_gravity = 4;
        public static final int FuturesNumberView_android_text = 5;
        public static final int FuturesNumberView_android_textColor = 3;
        public static final int FuturesNumberView_android_textSize = 0;
        public static final int FuturesNumberView_android_textStyle = 2;
        public static final int FuturesNumberView_android_typeface = 1;
        public static final int[] PriceTextView;
        /**
         * PriceTextView_background, _upBackground and _downBackground are 0, 1 and 2, selecting
         * 2130772049, 2130772050 and 2130772051 in that order.
         */
        public static final int PriceTextView_background = 0;
        public static final int PriceTextView_downBackground = 2;
        public static final int PriceTextView_upBackground = 1;
        public static final int[] SegmentButton;
        /**
         * SegmentButton has one element, so 0 is its only valid index, and
         * SegmentButton[SegmentButton_checked] is 2130772052.
         */
        public static final int SegmentButton_checked = 0;
        public static final int[] SegmentedRadioGroup;
        /**
         * Six named indices, 0 to 5, go with a twelve-element SegmentedRadioGroup array.
         * SegmentedRadioGroup_oneButton at 3 selects 2130772056 and _toggleOn at 5 selects
         * 2130772058. The last six elements, 2130772059 to 2130772064, have no named index in this
         * class.
         */
        public static final int SegmentedRadioGroup_leftButton = 0;
        public static final int SegmentedRadioGroup_middleButton = 1;
        public static final int SegmentedRadioGroup_oneButton = 3;
        public static final int SegmentedRadioGroup_rightButton = 2;
        public static final int SegmentedRadioGroup_textColor = 4;
        public static final int SegmentedRadioGroup_toggleOn = 5;
        public static final int[] SwitchButton;
        /**
         * The twenty-one SwitchButton indices cover 0 to 20 once each. The array's elements are
         * consecutive from 2130772065, so index i selects 2130772065 plus i:
         * SwitchButton_thumb_width at 8 gives 2130772073 and SwitchButton_insetBottom at 20 gives
         * 2130772085. Because the declarations are sorted by name, the indices jump around, so
         * check for an index that is already taken before assigning a new one.
         */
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
            // Each array is a blank final, so Java requires this block to assign it exactly once;
            // an array field without a line here, or one assigned twice, does not compile. final
            // fixes only the array reference, and the language still lets code write into the
            // elements. No assignment reads another field, so reordering these lines changes no
            // value.
            AutofitTextView = new int[]{2130771986, 2130771987, 2130771988};
            BannerViewPager = new int[]{2130771989, 2130771990, 2130771991, 2130771992};
            ConfirmButton = new int[]{2130772019, 2130772020, 2130772021};
            Coverflow = new int[]{2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028};
            DatePicker = new int[]{2130772029, 2130772030};
            // The first six elements, 16842901 to 16843087, are the ones the
            // FuturesNumberView_android_ indices select; the nine after them start at 2130771970.
            // Every array in this block lists its elements in ascending order, and this one keeps
            // that order across both ranges.
            FuturesNumberView = new int[]{16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 2130771970, 2130771971, 2130771973, 2130771974, 2130771975, 2130771976, 2130772035, 2130772036, 2130772037};
            PriceTextView = new int[]{2130772049, 2130772050, 2130772051};
            SegmentButton = new int[]{2130772052};
            SegmentedRadioGroup = new int[]{2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064};
            // Twenty-one consecutive numbers, 2130772065 to 2130772085, which is what lets the
            // SwitchButton indices map by plain addition. Inserting an element anywhere but the
            // end shifts the element every later index selects.
            SwitchButton = new int[]{2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085};
        }
    }

/**
 * Literal-initialized constants only, with no static block, so reading any of them never
 * initializes Layout. The declarations form two separately sorted runs, one from
 * acc_spinner_textview to yts_birthday and one from acc_customalertdialog to ui_report_itemlist. A
 * name can sit in either run, so search both before adding an entry; declaring the same name twice
 * does not compile.
 */
public static final class Layout {
/**
 * acc_spinner_textview is 2130903045 and sits in the first run. Its near namesakes
 * acc_spinner_drop_textview (2130903043) and acc_spinner_drop_textview_black (2130903044) are in
 * the second run further down; only the values show that the three are neighbours.
 */
public static final int acc_spinner_textview = 2130903045;
/**
 * account_setdate, account_tab and account_table are 2130903060 to 2130903062. account_table is
 * also declared in Id, with 2131558477.
 */
public static final int account_setdate = 2130903060;
public static final int account_tab = 2130903061;
public static final int account_table = 2130903062;
public static final int accounts_change = 2130903065;
public static final int accounts_check = 2130903066;
public static final int accounts_detail = 2130903068;
public static final int accounts_detail_tendyinfo = 2130903069;
public static final int accounts_ds = 2130903070;
public static final int accounts_filter_dialog = 2130903071;
public static final int accounts_filter_edittext = 2130903072;
public static final int accounts_filter_spinner = 2130903073;
public static final int accounts_filter_textview = 2130903074;
public static final int accounts_personal_goeo = 2130903079;
public static final int accounts_web_alter = 2130903082;
public static final int accounts_web_change = 2130903083;
public static final int accounts_web_check = 2130903084;
public static final int accounts_web_ds = 2130903085;
public static final int actionbar_default = 2130903091;
public static final int actionbar_vote_main = 2130903092;
public static final int active_pop_msg_content_view = 2130903093;
public static final int active_pop_msg_view = 2130903094;
public static final int activity_browse_issue_data = 2130903095;
/**
 * add_account_message is 2130903096, while in Id the similarly worded layout_add_account_message
 * and tv_add_account_message are 2131558654 and 2131558655.
 */
public static final int add_account_message = 2130903096;
public static final int bktcb_custom_progress_dialog = 2130903129;
public static final int camera_view = 2130903130;
public static final int cgca_order = 2130903140;
public static final int common_search_panel_content = 2130903161;
public static final int common_search_panel_content_lititem = 2130903162;
public static final int common_search_panel_searchbar = 2130903163;
public static final int common_search_product_panel_layout = 2130903164;
public static final int cover_flow_banner = 2130903167;
public static final int custom_actionbar = 2130903168;
public static final int custom_date_picker = 2130903169;
public static final int custom_date_picker_dialog = 2130903170;
public static final int custom_number_picker = 2130903171;
public static final int date_time_picker = 2130903176;
public static final int date_time_wheel = 2130903177;
public static final int date_wheel = 2130903178;
public static final int dialog_chcachk_pw = 2130903187;
public static final int dialog_doex_topbar = 2130903188;
public static final int dialog_listview_item_black = 2130903190;
public static final int download_progress = 2130903195;
/**
 * The elec_vote_ layouts form one consecutive run: thirty-two entries from
 * elec_vote_account_data_view at 2130903197 to elec_vote_web at 2130903228, with no gaps.
 */
public static final int elec_vote_account_data_view = 2130903197;
public static final int elec_vote_account_input = 2130903198;
public static final int elec_vote_candidate_view = 2130903199;
public static final int elec_vote_candidate_view_n = 2130903200;
public static final int elec_vote_candidate_view_s = 2130903201;
public static final int elec_vote_confirm_fix_view = 2130903202;
public static final int elec_vote_confirm_view = 2130903203;
public static final int elec_vote_first = 2130903204;
public static final int elec_vote_first_web = 2130903205;
public static final int elec_vote_main = 2130903206;
public static final int elec_vote_main_agree_no = 2130903207;
public static final int elec_vote_main_bk = 2130903208;
public static final int elec_vote_main_detail = 2130903209;
public static final int elec_vote_main_detail_item = 2130903210;
public static final int elec_vote_main_listitem = 2130903211;
public static final int elec_vote_main_listitem_done = 2130903212;
public static final int elec_vote_main_listitem_timeout = 2130903213;
public static final int elec_vote_main_select = 2130903214;
public static final int elec_vote_main_tabs = 2130903215;
public static final int elec_vote_main_v2 = 2130903216;
public static final int elec_vote_main_v3 = 2130903217;
public static final int elec_vote_menu_listitem = 2130903218;
public static final int elec_vote_other_matters = 2130903219;
public static final int elec_vote_personal = 2130903220;
public static final int elec_vote_query = 2130903221;
public static final int elec_vote_query_listitem = 2130903222;
public static final int elec_vote_rule = 2130903223;
public static final int elec_vote_search = 2130903224;
public static final int elec_vote_statu_view = 2130903225;
public static final int elec_vote_vote_context_describe_view = 2130903226;
public static final int elec_vote_vote_matters = 2130903227;
public static final int elec_vote_web = 2130903228;
public static final int et_show_mp_eye = 2130903229;
public static final int expendlist_group = 2130903230;
public static final int expendlist_item = 2130903231;
public static final int filter_pop_window = 2130903233;
public static final int filter_pop_window_textview = 2130903234;
/**
 * future_afterhours_trading_group and its _v2 variant are 2130903284 and 2130903285, fifty above
 * filter_pop_window_textview at 2130903234 just before them, so these ids cannot be computed from
 * their neighbours in the source.
 */
public static final int future_afterhours_trading_group = 2130903284;
public static final int future_afterhours_trading_group_v2 = 2130903285;
public static final int list_item_single_choice_view = 2130903311;
public static final int list_vote_main_right_menu = 2130903312;
public static final int listview_item_with_expandable = 2130903314;
public static final int login_check_function = 2130903315;
public static final int login_coverflow_template = 2130903316;
/**
 * main is 2130903317 here. Drawable2 also declares main, as a non-final field set to 2130838339 in
 * its static block, so AccountResources.Layout.main and AccountResources.Drawable2.main are
 * unrelated numbers.
 */
public static final int main = 2130903317;
public static final int market_pop_window = 2130903318;
/**
 * drateto_dialog, drateto_dialog_listview_item and drateto_dialog_v2 (2130903320 to 2130903322)
 * are declared after market_pop_window rather than in name order. Their values still fall between
 * market_pop_window at 2130903318 and option_strategy_content_layout at 2130903335, with
 * market_pop_window_textview from the second run taking 2130903319.
 */
public static final int drateto_dialog = 2130903320;
public static final int drateto_dialog_listview_item = 2130903321;
public static final int drateto_dialog_v2 = 2130903322;
public static final int option_strategy_content_layout = 2130903335;
public static final int option_strategy_tab_layout = 2130903339;
/**
 * order_tppwd is 2130903373 in Layout and 2131560377 in Id; a call site that wants this one must
 * write Layout.order_tppwd.
 */
public static final int order_tppwd = 2130903373;
public static final int order_wheel_unit = 2130903383;
public static final int pad_accounts_web_check = 2130903384;
public static final int pad_accounts_web_ds = 2130903385;
public static final int pad_change_pw = 2130903386;
public static final int price_slider2 = 2130903436;
public static final int price_slider3 = 2130903437;
public static final int simple_listview = 2130903463;
public static final int simple_spinner_dropdown_item = 2130903464;
public static final int sliding_menu_vote_main = 2130903465;
public static final int speedorder_common_use_popup_lititem = 2130903466;
public static final int speedorder_func_title = 2130903467;
public static final int speedorder_function = 2130903468;
public static final int speedorder_list_item = 2130903469;
public static final int speedorder_main = 2130903470;
/**
 * The twelve speedorder_preference_ entries run from 2130903471 to 2130903482 without gaps. They
 * continue the speedorder_ run that starts at speedorder_common_use_popup_lititem, 2130903466.
 */
public static final int speedorder_preference = 2130903471;
public static final int speedorder_preference_auto_logout = 2130903472;
public static final int speedorder_preference_common_use_order_counts = 2130903473;
public static final int speedorder_preference_listitem_with_edit = 2130903474;
public static final int speedorder_preference_order_confirm_window = 2130903475;
public static final int speedorder_preference_order_counts_dialog = 2130903476;
public static final int speedorder_preference_order_counts_dialog_group_item = 2130903477;
public static final int speedorder_preference_order_item_source = 2130903478;
public static final int speedorder_preference_order_limit_alert = 2130903479;
public static final int speedorder_preference_price_strategy = 2130903480;
public static final int speedorder_preference_screen_setup = 2130903481;
public static final int speedorder_preference_single_item_order_limit = 2130903482;
public static final int spinner_drop_textview = 2130903483;
public static final int spinner_drop_textview_pad = 2130903484;
public static final int spinner_textview = 2130903485;
public static final int spinner_textview_pad = 2130903486;
public static final int spinner_textview_pad_login = 2130903487;
public static final int spinner_textview_small = 2130903488;
/**
 * time2_day, time2_layout and time_wheel are 2130903541 to 2130903543. tplogin_dialog from the
 * second run takes 2130903545, and twca_order 2130903546.
 */
public static final int time2_day = 2130903541;
public static final int time2_layout = 2130903542;
public static final int time_wheel = 2130903543;
/**
 * The four twca_order layouts take 2130903546 to 2130903549 consecutively, in name order.
 */
public static final int twca_order = 2130903546;
public static final int twca_order_check_date = 2130903547;
public static final int twca_order_check_date_pw = 2130903548;
public static final int twca_order_check_pw = 2130903549;
public static final int view_not_supported = 2130903563;
public static final int view_with_no_progress = 2130903564;
public static final int view_with_progress = 2130903565;
public static final int view_with_progress_border = 2130903566;
public static final int view_with_progress_text = 2130903567;
public static final int vote_query_calendarview = 2130903569;
public static final int vote_query_calendarview2 = 2130903570;
public static final int webview_dialog = 2130903573;
public static final int wheel_text_item = 2130903574;
public static final int yts_birthday = 2130903575;
/**
 * Start of the second sorted run. acc_customalertdialog holds 2130903040, the smallest number in
 * Layout. The run's first entries, 2130903040 to 2130903048, interleave with acc_spinner_textview
 * (2130903045) from the first run.
 */
public static final int acc_customalertdialog = 2130903040;
public static final int acc_customdialog_listview_item = 2130903041;
public static final int acc_customdialog_listview_singlechoice = 2130903042;
public static final int acc_spinner_drop_textview = 2130903043;
public static final int acc_spinner_drop_textview_black = 2130903044;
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
public static final int account_tablerow = 2130903063;
public static final int accounts_alter = 2130903064;
public static final int accounts_coverflow = 2130903067;
public static final int accounts_function_button = 2130903075;
public static final int accounts_list = 2130903076;
public static final int accounts_market_group = 2130903077;
public static final int accounts_personal = 2130903078;
public static final int accounts_personal_twca = 2130903080;
public static final int accounts_tab_list = 2130903081;
public static final int accounts_web_so_change = 2130903086;
public static final int bk_zero_mapview = 2130903128;
public static final int change_pw = 2130903141;
public static final int dialog_listview_item = 2130903189;
public static final int dialog_listview_item_left = 2130903191;
public static final int f_strategy_content = 2130903232;
public static final int investment_adviser_layout = 2130903305;
public static final int market_pop_window_textview = 2130903319;
public static final int mls_order_confirm = 2130903323;
public static final int option_strategy_bs_group = 2130903334;
public static final int option_strategy_layout = 2130903336;
public static final int option_strategy_tab = 2130903337;
public static final int option_strategy_tab_button = 2130903338;
/**
 * order through order_price_go take 2130903340 to 2130903364: twenty-five consecutive values with
 * no gaps. The order_v2_ layouts resume at 2130903374, right after order_tppwd from the first run
 * at 2130903373.
 */
public static final int order = 2130903340;
public static final int order_best_five = 2130903341;
public static final int order_best_five_osf = 2130903342;
public static final int order_confirm = 2130903343;
public static final int order_eo = 2130903344;
public static final int order_eo_push = 2130903345;
public static final int order_eo_setdate = 2130903346;
public static final int order_f_cell2 = 2130903347;
public static final int order_f_strategy = 2130903348;
public static final int order_fo = 2130903349;
public static final int order_fo_stop = 2130903350;
public static final int order_fo_stop_fitem = 2130903351;
public static final int order_fo_stop_oitem = 2130903352;
public static final int order_fo_stop_setdate = 2130903353;
public static final int order_fo_stop_setupprice = 2130903354;
public static final int order_fo_stop_setupprice_2 = 2130903355;
public static final int order_fo_stop_setupprice_m = 2130903356;
public static final int order_go = 2130903357;
public static final int order_go_setupcurr = 2130903358;
public static final int order_o_cell2 = 2130903359;
public static final int order_o_cell_stop = 2130903360;
public static final int order_o_strategy = 2130903361;
public static final int order_o_strategy_detail = 2130903362;
public static final int order_o_strategy_title = 2130903363;
public static final int order_price_go = 2130903364;
public static final int order_v2_eo = 2130903374;
public static final int order_v2_fo = 2130903375;
public static final int order_v2_fo_stop = 2130903376;
public static final int order_v2_fo_stop_setupprice_m = 2130903377;
public static final int order_v2_fo_stop_view = 2130903378;
public static final int order_v2_future = 2130903379;
public static final int order_v2_go = 2130903380;
public static final int order_v2_option = 2130903381;
public static final int order_v2_stock = 2130903382;
/**
 * popmenu and popmenu_item are 2130903431 and 2130903432. price_slider at 2130903435 and
 * price_slider4 at 2130903438 bracket price_slider2 and price_slider3 from the first run,
 * 2130903436 and 2130903437.
 */
public static final int popmenu = 2130903431;
public static final int popmenu_item = 2130903432;
public static final int price_slider = 2130903435;
public static final int price_slider4 = 2130903438;
public static final int search_stock = 2130903456;
public static final int securities_manage = 2130903458;
public static final int securities_service_item = 2130903459;
public static final int select_accounts_dialog = 2130903460;
public static final int select_market_dialog = 2130903461;
public static final int select_products_dialog = 2130903462;
/**
 * tplogin_dialog is 2130903545 here and 2131560897 in Id.
 */
public static final int tplogin_dialog = 2130903545;
public static final int ui_report = 2130903557;
/**
 * ui_report_itemlist, 2130903558, ends the second run, while the largest Layout value is
 * yts_birthday in the first run, at 2130903575.
 */
public static final int ui_report_itemlist = 2130903558;
}

/**
 * Holds two kinds of field: ones with a literal initializer, which are compile-time constants, and
 * blank finals given a value in the static block at the end of this class. Only the first kind can
 * be a switch case label: case AccountResources.Id.btnUp compiles, but case
 * AccountResources.Id.RB_BUY does not. Each blank final must be assigned exactly once in that
 * block, so adding or removing one means editing both places. The declarations form two separately
 * sorted runs, so search both before adding a name.
 */
public static final class Id {
public static final int BTN_explain = 2131559109;
public static final int COST_PRICE = 2131558604;
/**
 * CancelBtn is 2131558540 and ConfirmBtn 2131558539, so the confirm id is the lower of the two
 * even though it is declared second. filter_content at 2131558538 comes just before both, and tv
 * at 2131558541 just after.
 */
public static final int CancelBtn = 2131558540;
public static final int ConfirmBtn = 2131558539;
public static final int Dialog_Title = 2131559108;
/**
 * ET_AlterPrice is 2131558518. The ET_ ids with CA in their names are far away: ET_CApw_text_title
 * and ET_CApw are 2131558848 and 2131558849. ET_CAComfirmpw is 2131560945, next to the twca ids
 * such as et_twca_order_birthday at 2131560948.
 */
public static final int ET_AlterPrice = 2131558518;
public static final int ET_Birthday = 2131558855;
public static final int ET_CAComfirmpw = 2131560945;
public static final int ET_CApw = 2131558849;
public static final int ET_CApw_text_title = 2131558848;
/**
 * EndDateViewId, 2131558400, is the smallest number in Id. startDateViewId is 2131558417 and sits
 * far down the list, because uppercase-initial names are sorted ahead of lowercase ones.
 */
public static final int EndDateViewId = 2131558400;
public static final int FlatPlateBtn = 2131560435;

    /** View and layout resource ids. */
        public static final int LAYOUT_BASICPRICE = 2131560191;
        /**
         * LAYOUT_BASICPRICE and LAYOUT_BASICPRICE2 are 2131560191 and 2131560193, with SP_BPrice
         * from the static block at 2131560192 between them. LAYOUT_SETUPMPRICE, LAYOUT_MPRICE and
         * ET_MPRICE take 2131560188 to 2131560190 just before, and ET_BPRICE follows at
         * 2131560194.
         */
        public static final int LAYOUT_BASICPRICE2 = 2131560193;
        public static final int LAYOUT_MPRICE = 2131560189;
        public static final int LAYOUT_OITEM = 2131560167;
        public static final int LAYOUT_SETUP2PRICE = 2131560183;
        public static final int LAYOUT_SETUPMPRICE = 2131560188;
        public static final int LAYOUT_SETUPTPRICE = 2131560182;
        /**
         * LL_BS is 2131560060, one above TV_BS (2131560059, set in the static block) and one below
         * But_QuerySM. LL_FirstSell at 2131560063 sits between CKB_FirstBuy and CKB_FirstSell.
         */
        public static final int LL_BS = 2131560060;
        public static final int LL_FirstSell = 2131560063;
        public static final int Layout_Hint = 2131560442;
        public static final int Layout_SynPWD = 2131560443;
        public static final int Layout_Top_mpmsg = 2131560438;
        public static final int LinearLayout01 = 2131558510;
        public static final int LinearLayout03 = 2131558533;
        public static final int LinearLayout04 = 2131558536;
        public static final int LinearLayout05 = 2131558535;
        public static final int LinearLayout_SortBar = 2131558547;
        public static final int LinearLayout_WebButton = 2131558528;
        public static final int ListView1 = 2131559274;
        public static final int ListView2 = 2131559275;
        public static final int ListView3 = 2131559276;
        /**
         * First of a long stretch of blank finals; ListView_FO gets 2131558486 in the static
         * block. ListView_EO, declared in the second run, is the literal 2131558490. So of the
         * four SO, FO, GO and EO list ids, one is a literal and three are static-block
         * assignments.
         */
        public static final int ListView_FO;
        public static final int ListView_GO;
        public static final int ListView_SO;
        public static final int ListView_estock;
        public static final int ListView_fund;
        public static final int ListView_futures;
        public static final int ListView_hkstk;
        public static final int ListView_ostock;
        public static final int ListView_securities;
        /**
         * MODE1 and MODE2 receive 2131560249 and 2131560254 in the static block. The four numbers
         * between them go to TV_YCLOSE_TEXT, TV_YCLOSE, TV_NOWPRICE_TEXT and TV_NOWPRICE.
         */
        public static final int MODE1;
        public static final int MODE2;
        /**
         * MarketPrice, MidPrice and UpPrice are set in the static block to 2131560570, 2131560567
         * and 2131560566. DownPrice, IncPrice and DecPrice in the second run are the literals
         * 2131560568, 2131560571 and 2131560572, and PriceSeekBar takes 2131560569. Together they
         * fill 2131560566 to 2131560572 without a gap, split across both ways of assigning.
         */
        public static final int MarketPrice;
        public static final int MidPrice;
        public static final int Order_Go_ItemEdit;
        public static final int PRICE_Group;
        public static final int PUT_BSGroup;
        public static final int PUT_HScroll;
        public static final int PUT_Month_Layout;
        public static final int PWFuction_layout;
        public static final int PWLeft_layout;
        public static final int PWRight_layout;
        public static final int PriceSeekBar;
        public static final int PriceSlider;
        /**
         * The four PriceType_ ids are 2131560068, 2131560069, 2131560071 and 2131560070 for
         * LimitPrice, MaxLimit, MinLimit and Preclose. Preclose is therefore numbered below
         * MinLimit although declared after it. RadioGroup_GetPrice at 2131560067 is one below all
         * four.
         */
        public static final int PriceType_LimitPrice;
        public static final int PriceType_MaxLimit;
        public static final int PriceType_MinLimit;
        public static final int PriceType_Preclose;
        public static final int PriceView;
        /**
         * PriceViewForm is the literal 2131560336, whereas PriceView is set in the static block to
         * 2131560425; the shared prefix does not mean a shared range.
         */
        public static final int PriceViewForm = 2131560336;
        public static final int RB_AON_all;
        public static final int RB_AON_less;
        public static final int RB_After;
        public static final int RB_BUY;
        /**
         * RB_BUY1 and RB_SELL1 are the literals 2131559354 and 2131559355. RB_BUY and RB_SELL get
         * 2131560026 and 2131560027, and RB_BUY2 and RB_SELL2 get 2131559360 and 2131559361. The
         * three pairs are far apart, and the only pattern they share is buy one below sell.
         */
        public static final int RB_BUY1 = 2131559354;
        public static final int RB_BUY2;
        /**
         * RB_BUY_OPTION and RB_SELL_OPTION are 2131560387 and 2131560388, one and two above
         * RadioGroup_BS_OPTION at 2131560386.
         */
        public static final int RB_BUY_OPTION = 2131560387;
        /**
         * RB_CALL and RB_PUT are 2131560170 and 2131560171, right after RadioGroupCP, which the
         * static block sets to 2131560169.
         */
        public static final int RB_CALL = 2131560170;
        public static final int RB_CurrType_MUT = 2131560203;
        public static final int RB_CurrType_NT = 2131560202;
        public static final int RB_DIFF;
        /**
         * RB_Exchange_HK and RB_Exchange_US (2131560198, 2131560199) follow RadioGroup_Exchange at
         * 2131560197. RB_CurrType_NT and RB_CurrType_MUT (2131560202, 2131560203) follow
         * RadioGroup_CurrType at 2131560201, with NT the lower value although MUT is declared
         * first. The separate RB_NT and RB_MUT are 2131560210 and 2131560211.
         */
        public static final int RB_Exchange_HK = 2131560198;
        public static final int RB_Exchange_US = 2131560199;
        /**
         * RB_FOK is set to 2131558522, between RB_ROD at 2131558521 and RB_IOC at 2131558523. The
         * literal RG_Change is 2131558520, just below all three.
         */
        public static final int RB_FOK;
        public static final int RB_Future;
        public static final int RB_FutureSpread;
        public static final int RB_IOC;
        public static final int RB_LimitPrice;
        /**
         * RB_LimitPrice_Sub is the literal 2131560400, and RB_MarketPrice_Sub gets 2131560401 in
         * the static block. RB_LimitPrice and RB_MarketPrice are 2131560397 and 2131560398.
         * TOGBTN_FO_PRICE at 2131560396 and TOGBTN_FO_PRICE_Sub at 2131560399 sit just before each
         * pair.
         */
        public static final int RB_LimitPrice_Sub = 2131560400;
        /**
         * RB_MARKET is the literal 2131560395 and RB_SELF gets 2131560394, both just above
         * RadioGroupBP at 2131560393.
         */
        public static final int RB_MARKET = 2131560395;
        public static final int RB_MUT;
        public static final int RB_MarketPrice;
        public static final int RB_MarketPrice_Sub;
        public static final int RB_NT;
        public static final int RB_Normal;
        public static final int RB_Option;
        public static final int RB_OptionSpread;
        public static final int RB_PUT = 2131560171;
        /**
         * RB_PayAll, RB_PayLoan and RB_PayTicket get 2131560056 to 2131560058 in the static block,
         * right after RadioGroup03 at 2131560055.
         */
        public static final int RB_PayAll;
        public static final int RB_PayLoan;
        public static final int RB_PayTicket;
        public static final int RB_ROD;
        public static final int RB_SAME;
        public static final int RB_SELF;
        public static final int RB_SELL;
        public static final int RB_SELL1 = 2131559355;
        public static final int RB_SELL2;
        public static final int RB_SELL_OPTION = 2131560388;
        public static final int RB_Share;
        public static final int RG_Change = 2131558520;
        /**
         * RadioGroup01, RadioGroup03 and RadioGroup04 get 2131559865, 2131560055 and 2131560050.
         * The number in the name does not order the values: 04 is lower than 03.
         */
        public static final int RadioGroup01;
        public static final int RadioGroup03;
        public static final int RadioGroup04;
        public static final int RadioGroupAON;
        public static final int RadioGroupBP;
        public static final int RadioGroupBS;
        public static final int RadioGroupBS2;
        public static final int RadioGroupCP;
        public static final int RadioGroupORDER;
        public static final int RadioGroup_BS;
        public static final int RadioGroup_BS1;
        public static final int RadioGroup_BS2;
        public static final int RadioGroup_BS_OPTION = 2131560386;
        public static final int RadioGroup_CURR;
        public static final int RadioGroup_CurrType;
        public static final int RadioGroup_Exchange;
        public static final int RadioGroup_FOKind;
        public static final int RadioGroup_GetPrice;
        public static final int RadioGroup_KIND;
        public static final int RadioGroup_KIND_Padding;
        public static final int RadioGroup_SELECT;
        public static final int SERVICE_LIST;
        public static final int SP_BPrice;
        public static final int SP_CURR;
        public static final int SP_MPrice = 2131558519;
        public static final int SRadioButton;
        public static final int ScrollView_FO;
        public static final int SpecialAccountSpinner;
        public static final int Spinner_Account;
        public static final int Spinner_DATE;
        public static final int Spinner_DAYTRADE;
        public static final int Spinner_EO_KIND;
        public static final int Spinner_Exchange;
        public static final int Spinner_FAccount;
        public static final int Spinner_FOTYPE;
        public static final int Spinner_ITEM;
        public static final int Spinner_ItemList;
        /**
         * Spinner_KIND and Spinner_Kind are separate fields that differ only in case, set to
         * 2131560148 and 2131560132. Java treats them as distinct names, so getting the case wrong
         * picks the other number without any error.
         */
        public static final int Spinner_KIND;
        public static final int Spinner_Kind;
        /**
         * Spinner_ORCN and Spinner_OTRADE are 2131560282 and 2131560284, with TV_OTRADE at
         * 2131560283 between them. Their 2 variants, Spinner_ORCN2, TV_OTRADE2 and
         * Spinner_OTRADE2, are 2131560295 to 2131560297. Each second member sits exactly thirteen
         * above the first, as TV_ORCN at 2131560281 and TV_ORCN2 at 2131560294 do too.
         */
        public static final int Spinner_ORCN;
        public static final int Spinner_ORCN2;
        public static final int Spinner_OTRADE;
        public static final int Spinner_OTRADE2;
        public static final int Spinner_O_PriceType;
        public static final int Spinner_Order;
        public static final int Spinner_PRICE;
        public static final int Spinner_PRICE2;
        public static final int Spinner_PriceType;
        public static final int Spinner_SELECT;
        public static final int Spinner_STPRICE;
        public static final int Spinner_STRATEGY;
        public static final int Spinner_TRADE;
        public static final int StockDayTradeMsg;
        public static final int Strategy_Date1;
        /**
         * Strategy_Date2 is the literal 2131559358, while Strategy_Date1 gets 2131559352 in the
         * static block. F_Date and F_Price, 2131559356 and 2131559357, fall between them.
         */
        public static final int Strategy_Date2 = 2131559358;
        public static final int StrikeText;
        public static final int SubView_FO;
        public static final int SynPWD = 2131560444;
        public static final int TOGBTN_FO_PRICE;
        public static final int TOGBTN_FO_PRICE_Sub;
        /**
         * TV_2PRICE_TITLE1 and TV_2PRICE_TITLE2 are set to 2131560184 and 2131560186. The
         * second-run literals ET_2PRICE1 and ET_2PRICE2 are 2131560185 and 2131560187, so each
         * title is one below its field. LAYOUT_SETUP2PRICE at 2131560183 precedes all four.
         */
        public static final int TV_2PRICE_TITLE1;
        public static final int TV_2PRICE_TITLE2;
        public static final int TV_AlterTitle;
        public static final int TV_BS;
        public static final int TV_BS1;
        public static final int TV_BS1_TITLE;
        public static final int TV_BS2;
        /**
         * TV_BS2_TITLE is a literal, 2131560287, while TV_BS1_TITLE gets 2131560278 in the static
         * block. LAYOUT_BS2 at 2131560286 sits just below TV_BS2_TITLE and RadioGroupBS2 at
         * 2131560288 just above.
         */
        public static final int TV_BS2_TITLE = 2131560287;
        public static final int TV_BUY;
        public static final int TV_CADEL;
        public static final int TV_CAOPEN;
        public static final int TV_CAORDER;
        public static final int TV_CAUPDATE;
        public static final int TV_CA_DETAIL;
        public static final int TV_CP;
        public static final int TV_CP1;
        public static final int TV_CP2;
        public static final int TV_CURR1;
        public static final int TV_CURR2;
        public static final int TV_CURR3;
        public static final int TV_CURRENCY;
        public static final int TV_ChangePrice;
        public static final int TV_Comment;
        public static final int TV_DATE;
        public static final int TV_DATE1;
        public static final int TV_DATE2;
        public static final int TV_DATTRADE;
        public static final int TV_DEAL;
        public static final int TV_DETAIL;
        /**
         * TV_DO_TIMEMSG is the literal 2131558537. It sits in the run 2131558533 to 2131558538
         * formed by LinearLayout03, button_alldo, LinearLayout05, LinearLayout04, this id and
         * filter_content, where LinearLayout05 is numbered below LinearLayout04.
         */
        public static final int TV_DO_TIMEMSG = 2131558537;
        public static final int TV_Data;
        public static final int TV_Data2;
        public static final int TV_Data3;
        public static final int TV_Data4;
        public static final int TV_DayTradeWarning;
        public static final int TV_EO_DETAIL;
        public static final int TV_EXCHANGE;
        public static final int TV_Estimate;
        public static final int TV_Estimate_Cost;
        public static final int TV_FB_PRICE;
        public static final int TV_FN_PRICE;
        public static final int TV_FO_DETAIL;
        public static final int TV_FS_PRICE;
        public static final int TV_GO_DETAIL;
        public static final int TV_ID_SEQ;
        /**
         * TV_ITEM_TITLE1 to TV_ITEM_TITLE4 are the consecutive literals 2131560338 to 2131560341,
         * bracketed by TableRowTitle at 2131560337 and TableRowValue at 2131560342.
         */
        public static final int TV_ITEM_TITLE1 = 2131560338;
        public static final int TV_ITEM_TITLE2 = 2131560339;
        public static final int TV_ITEM_TITLE3 = 2131560340;
        public static final int TV_ITEM_TITLE4 = 2131560341;
        public static final int TV_Jpos;
        public static final int TV_Loan;
        public static final int TV_LoanTime;
        public static final int TV_M1;
        public static final int TV_M2;
        public static final int TV_MONEY1;
        public static final int TV_MONEY2;
        public static final int TV_NAME_SEQ;
        public static final int TV_NOWPRICE;
        public static final int TV_NOWPRICE_TEXT;
        public static final int TV_Name;
        public static final int TV_Name2;
        public static final int TV_Notice;
        public static final int TV_ORCN;
        public static final int TV_ORCN2 = 2131560294;
        /**
         * TV_ORDER1 to TV_ORDER3 are 2131560118 to 2131560120, directly after IV_TPRICE_IN at
         * 2131560117 and before Spinner_Order at 2131560121.
         */
        public static final int TV_ORDER1 = 2131560118;
        public static final int TV_ORDER2 = 2131560119;
        public static final int TV_ORDER3 = 2131560120;
        public static final int TV_OTRADE;
        public static final int TV_OTRADE2 = 2131560296;
        public static final int TV_O_BS;
        public static final int TV_O_CALLPUT;
        public static final int TV_O_DATE;
        public static final int TV_O_DETAIL;
        public static final int TV_O_PRICE;
        public static final int TV_PRICE_TITLE;
        public static final int TV_PRICE_TITLE2 = 2131560290;
        public static final int TV_Payment;
        public static final int TV_PriceBuy;
        public static final int TV_PriceDeal;
        public static final int TV_PriceSell;
        public static final int TV_QC;
        public static final int TV_SELL;
        public static final int TV_STPRICE;
        public static final int TV_Sec;
        public static final int TV_Stock;
        public static final int TV_StockName;
        public static final int TV_TITLE_NAME;
        public static final int TV_TPRICE;
        public static final int TV_TPWD;
        public static final int TV_TWCA_STATE;
        public static final int TV_Time;
        public static final int TV_Top_mpmsg = 2131560439;
        public static final int TV_Tradeunit;
        /**
         * The sixty TV_URow ids form two blocks. For rows 1 to 5 the static block sets TV_URowr_c
         * to 2131558733 + 6(r-1) + c. For rows 6 to 10 it is 2131558790 + 6(r-6) + c. A single
         * formula over all ten rows gives wrong numbers from row 6 on: TV_URow5_5 is 2131558762
         * and TV_URow6_0 jumps to 2131558790. The declarations list TV_URow10 before TV_URow1
         * because they are sorted by name.
         */
        public static final int TV_URow10_0;
        public static final int TV_URow10_1;
        public static final int TV_URow10_2;
        public static final int TV_URow10_3;
        public static final int TV_URow10_4;
        public static final int TV_URow10_5;
        public static final int TV_URow1_0;
        public static final int TV_URow1_1;
        public static final int TV_URow1_2;
        public static final int TV_URow1_3;
        public static final int TV_URow1_4;
        public static final int TV_URow1_5;
        public static final int TV_URow2_0;
        public static final int TV_URow2_1;
        public static final int TV_URow2_2;
        public static final int TV_URow2_3;
        public static final int TV_URow2_4;
        public static final int TV_URow2_5;
        public static final int TV_URow3_0;
        public static final int TV_URow3_1;
        public static final int TV_URow3_2;
        public static final int TV_URow3_3;
        public static final int TV_URow3_4;
        public static final int TV_URow3_5;
        public static final int TV_URow4_0;
        public static final int TV_URow4_1;
        public static final int TV_URow4_2;
        public static final int TV_URow4_3;
        public static final int TV_URow4_4;
        public static final int TV_URow4_5;
        public static final int TV_URow5_0;
        public static final int TV_URow5_1;
        public static final int TV_URow5_2;
        public static final int TV_URow5_3;
        public static final int TV_URow5_4;
        public static final int TV_URow5_5;
        public static final int TV_URow6_0;
        public static final int TV_URow6_1;
        public static final int TV_URow6_2;
        public static final int TV_URow6_3;
        public static final int TV_URow6_4;
        public static final int TV_URow6_5;
        public static final int TV_URow7_0;
        public static final int TV_URow7_1;
        public static final int TV_URow7_2;
        public static final int TV_URow7_3;
        public static final int TV_URow7_4;
        public static final int TV_URow7_5;
        public static final int TV_URow8_0;
        public static final int TV_URow8_1;
        public static final int TV_URow8_2;
        public static final int TV_URow8_3;
        public static final int TV_URow8_4;
        public static final int TV_URow8_5;
        public static final int TV_URow9_0;
        public static final int TV_URow9_1;
        public static final int TV_URow9_2;
        public static final int TV_URow9_3;
        public static final int TV_URow9_4;
        public static final int TV_URow9_5;
        public static final int TV_Unit;
        public static final int TV_VOL;
        public static final int TV_VOL2 = 2131560299;
        public static final int TV_YCLOSE;
        public static final int TV_YCLOSE_TEXT;
        public static final int TV_amt_estimated;
        public static final int TV_amt_estimated2;
        public static final int TV_change_msg1;
        public static final int TV_change_msg2;
        /**
         * TV_change_msg3 is the only literal among the four TV_change_msg ids, at 2131558616.
         * msg1, msg2 and msg4 get 2131558612, 2131558613 and 2131558617. TV_change_value
         * (2131558614) and layout_change_msg (2131558615) sit between msg2 and msg3.
         */
        public static final int TV_change_msg3 = 2131558616;
        public static final int TV_change_msg4;
        public static final int TV_change_value;
        public static final int TV_mainmsg = 2131558854;
        public static final int TV_mpmsg;
        public static final int TV_warningText = 2131558858;
        /**
         * The TX_ ids here are set in the static block, each one just below a second-run ET_
         * literal. TX_SOURCE_PW 2131558863 precedes ET_Oldpw 2131558864, TX_NEW_PW 2131558865
         * precedes ET_Newpw 2131558866, TX_NEW_PW2 2131558867 precedes ET_Comfirmpw 2131558868,
         * and TX_CHANGEPW_ID 2131558870 precedes ET_checkid 2131558871.
         */
        public static final int TX_CHANGEPW_ACCOUNT;
        public static final int TX_CHANGEPW_ID;
        public static final int TX_EMAIL = 2131558873;
        public static final int TX_NEW_PW;
        public static final int TX_NEW_PW2;
        public static final int TX_PHONE = 2131558876;
        public static final int TX_SOURCE_PW;
        /**
         * TableRow01 to TableRow05 are 2131559424 to 2131559428. TableRow06 to TableRow08 are
         * lower, at 2131559420 to 2131559422, and TableRow09 and TableRow10 are 2131559469 and
         * 2131559470. The number in the name gives neither the order nor the spacing of the
         * values.
         */
        public static final int TableRow01 = 2131559424;
        public static final int TableRow02 = 2131559425;
        public static final int TableRow03 = 2131559426;
        public static final int TableRow04 = 2131559427;
        public static final int TableRow05 = 2131559428;
        public static final int TableRow06 = 2131559420;
        public static final int TableRow07 = 2131559421;
        public static final int TableRow08 = 2131559422;
        public static final int TableRow09 = 2131559469;
        public static final int TableRow10 = 2131559470;
        public static final int TableRowTitle = 2131560337;
        public static final int TableRowValue = 2131560342;
        /**
         * TextView01 to TextView03 are 2131560231, 2131560233 and 2131560235. The static block
         * fills the gaps with TV_CURR1 to TV_CURR3 at 2131560232, 2131560234 and 2131560236, and
         * BTN_CURRSETUP follows at 2131560237.
         */
        public static final int TextView01 = 2131560231;
        public static final int TextView02 = 2131560233;
        public static final int TextView03 = 2131560235;
        /**
         * Title_Buy and Title_Sell are 2131558731 and 2131558732, their _Layout ids are 2131558783
         * and 2131558784, and the _Image ids are set in the static block to 2131560097 and
         * 2131560098. The three pairs lie in three ranges, but buy stays one below sell in each.
         */
        public static final int Title_Buy = 2131558731;
        public static final int Title_Buy_Image;
        public static final int Title_Buy_Layout = 2131558783;
        public static final int Title_Sell = 2131558732;
        public static final int Title_Sell_Image;
        public static final int Title_Sell_Layout = 2131558784;
        public static final int TouchLayout = 2131560111;
        public static final int TradeCommLayout;
        public static final int TradeCommName;
        public static final int UpPrice;
        public static final int WV_Accounts = 2131558529;
        /**
         * Twelve ids declared far apart fill 2131558420 to 2131558431 in name order: accordion,
         * cubein, cubeout, fliphorizontal, flipvertical, rotatedown, rotateup, stack, standard,
         * tablet, zoomin and zoomout.
         */
        public static final int accordion = 2131558420;
        public static final int accountET;
        public static final int accountLayout;
        public static final int accountTV;
        public static final int account_ca_state;
        /**
         * account_detail_header_layout, account_detail_content_layout and
         * account_detail_bottom_layout are 2131558459, 2131558461 and 2131558460. The content id,
         * set in the static block, is the highest of the three, and titleLayout follows at
         * 2131558462.
         */
        public static final int account_detail_bottom_layout = 2131558460;
        public static final int account_detail_content_layout;
        public static final int account_detail_header_layout = 2131558459;
        public static final int account_editor_content_layout;
        /**
         * The account_editor_ ids run in this order: content_layout 2131558467 from the static
         * block, the literals header_layout 2131558468 and footer_layout 2131558469, then
         * title_delete and title_account at 2131558470 and 2131558471, and account_editor_list at
         * 2131558472.
         */
        public static final int account_editor_footer_layout = 2131558469;
        public static final int account_editor_header_layout = 2131558468;
        public static final int account_editor_list;
        public static final int account_editor_row_cheack_box;
        /**
         * account_editor_row_cheack_box_layout is the literal 2131558473, and the check box it
         * names is one above at 2131558474. The row's number and name ids follow at 2131558475 and
         * 2131558476, number first.
         */
        public static final int account_editor_row_cheack_box_layout = 2131558473;
        public static final int account_editor_row_name;
        public static final int account_editor_row_number;
        /**
         * account_number, account_name, account_ca_state, account_get_ca_button_layout,
         * account_get_ca_button, account_sign_in_button_layout and account_sign_in_button take
         * 2131558502 to 2131558508 in that order, split between the static block and literals.
         * Each _layout id is one below the button it names.
         */
        public static final int account_get_ca_button;
        public static final int account_get_ca_button_layout;
        public static final int account_name;
        public static final int account_number;
        public static final int account_sign_in_button;
        public static final int account_sign_in_button_layout = 2131558507;
        public static final int account_table;
        public static final int accounts_detail_header;
        public static final int accounts_list_root;
        /**
         * The actionbar_ literals cluster in 2131558624 to 2131558639, from actionbar_left to
         * actionbar_main_layout, and btnleft to btnnext follow at 2131558640 to 2131558644. The
         * exception is actionbar_title with its icons, at 2131559060 to 2131559064.
         */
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
        /**
         * active_pop_msg1, active_pop_msg2 and active_pop_msg_flipper are 2131558650 to
         * 2131558652. active_pop_msg_item at 2131558646, _order_type at 2131558647 and _layout at
         * 2131558649 come before them, with view1 at 2131558648 in between.
         */
        public static final int active_pop_msg1 = 2131558650;
        public static final int active_pop_msg2 = 2131558651;
        public static final int active_pop_msg_flipper = 2131558652;

        public static final int active_pop_msg_item = 2131558646;
        public static final int active_pop_msg_layout = 2131558649;
        public static final int active_pop_msg_order_type = 2131558647;
        public static final int actual_content = 2131560384;
        public static final int afterhours_trading_selector;
        /**
         * ampm is 2131560896, after time2_monthday (2131560893), hour (2131560894) and mins
         * (2131560895).
         */
        public static final int ampm = 2131560896;
        public static final int androidcht_ui_custom_bottom_dialog = 2131558455;
        public static final int back_to_former_layer_button = 2131559036;
        public static final int binst;
        public static final int bk_view_mapview;
        public static final int bkfubon_custom_progress_dialog = 2131558821;
        public static final int bktcb_custom_progress_dialog_body = 2131558822;
        public static final int bktcb_custom_progress_dialog_progress = 2131558824;
        public static final int bottom_buttons = 2131560416;
        public static final int bottom_framelayout = 2131559055;
        public static final int branchLayout;
        public static final int branchSP;
        public static final int branchTV;
        public static final int bsinst;
        /**
         * btnUp, upTxt, lineTxt, downTxt and btnDown take 2131559279 to 2131559283 in that order,
         * after btnPageLayout at 2131559278 and before viewpager at 2131559284.
         */
        public static final int btnDown = 2131559283;
        public static final int btnPageLayout = 2131559278;
        public static final int btnUp = 2131559279;
        public static final int btn_Birthday = 2131558856;
        /**
         * btn_approve, btn_opposition, btn_forfeit and btn_complete_continue are the consecutive
         * values 2131559239 to 2131559242, in that order rather than name order. btn_choice and
         * btn_choice_avg are 2131559347 and 2131559348.
         */
        public static final int btn_approve = 2131559239;
        public static final int btn_browse_data = 2131559228;
        public static final int btn_choice = 2131559347;
        public static final int btn_choice_avg = 2131559348;
        public static final int btn_complete_continue = 2131559242;
        public static final int btn_date_select = 2131560949;
        /**
         * The static block sets btn_pageTo, btn_pageUp, btn_pageDown and btn_deleteAll to
         * 2131560973 to 2131560976 in that order, directly after layout_button at 2131560972.
         */
        public static final int btn_deleteAll;
        public static final int btn_detail_item_vote = 2131559246;
        public static final int btn_edate;
        public static final int btn_edit;
        public static final int btn_forfeit = 2131559241;
        public static final int btn_login;
        public static final int btn_logout;
        public static final int btn_opposition = 2131559240;
        public static final int btn_pageDown;
        public static final int btn_pageTo;
        public static final int btn_pageUp;
        public static final int btn_price_down;
        public static final int btn_price_up;
        public static final int btn_sdate;
        public static final int btn_spreadsheet;
        /**
         * btnleft, btn_vote_cancel, btnright, btnsearch and btnnext take 2131558640 to 2131558644,
         * with btn_vote_cancel numbered between left and right. shadow_layout follows at
         * 2131558645.
         */
        public static final int btn_vote_cancel = 2131558641;
        public static final int btn_vote_query = 2131559310;
        public static final int btnleft = 2131558640;
        public static final int btnnext = 2131558644;
        public static final int btnright = 2131558642;
        public static final int btnsearch = 2131558643;
        public static final int button;
        public static final int buttonQ;
        public static final int button_PWCHANGE_TWCA;
        public static final int button_alldo = 2131558534;
        public static final int button_sequence;
        public static final int button_view;
        public static final int calendarView1 = 2131561041;
        public static final int cancel_button;
        public static final int category_func_btn = 2131559051;
        public static final int cb_candidate = 2131559159;
        public static final int cb_gtc;
        public static final int cb_pw_show;
        public static final int cb_vote = 2131559247;
        public static final int cgca_layout_birthday = 2131558853;
        public static final int cgca_layout_capw = 2131558847;
        public static final int check_box;
        public static final int chooseLayout;
        public static final int chooseRadioGroup;
        public static final int chooseTV;
        public static final int close_btn = 2131559047;
        public static final int close_img = 2131559363;
        public static final int content;
        public static final int content_column_bar;
        public static final int coverflow;
        public static final int cubein = 2131558421;
        public static final int cubeout = 2131558422;
        public static final int custLayout;
        public static final int custom_list_func_btn = 2131559050;
        /**
         * customdialog_full is 2131558435, customdialog_top 2131558436 and customdialog_bottom
         * 2131558443. The static block's icon, title, customdialog_separator, content, message and
         * list take 2131558437 to 2131558442. positiveButton, neutralButton and negativeButton
         * continue at 2131558444 to 2131558446.
         */
        public static final int customdialog_bottom = 2131558443;
        public static final int customdialog_full = 2131558435;
        public static final int customdialog_separator;
        public static final int customdialog_top;
        public static final int datePicker = 2131559069;
        public static final int date_picker = 2131559073;
        public static final int date_time_cancel = 2131559076;
        public static final int date_time_set = 2131559075;
        public static final int day = 2131559067;
        public static final int decrement = 2131559072;
        public static final int delegate_type;
        public static final int delegate_type_title;
        /**
         * dialogPositiveButton, dialogNeutralButton and dialogNegativeButton get 2131560940,
         * 2131560941 and 2131560942, the reverse of their name order. They are separate from
         * positiveButton, neutralButton and negativeButton at 2131558444 to 2131558446.
         */
        public static final int dialogNegativeButton;
        public static final int dialogNeutralButton;
        public static final int dialogPositiveButton;
        public static final int dialogTitle;
        /**
         * dialog_button_confirm, dialog_button_divider2, dialog_button_center,
         * dialog_button_divider and dialog_button_cancel are 2131559978 to 2131559982 in that
         * order, so divider2 is numbered before divider.
         */
        public static final int dialog_button_cancel = 2131559982;
        public static final int dialog_button_center = 2131559980;
        public static final int dialog_button_confirm = 2131559978;
        public static final int dialog_button_divider = 2131559981;
        public static final int dialog_button_divider2 = 2131559979;
        public static final int downTxt = 2131559282;
        public static final int dp_date = 2131558496;
        public static final int eo_account_detail;
        public static final int eo_bs;
        public static final int eo_strdate;
        public static final int eo_wheel1;
        public static final int eo_wheel2;
        /**
         * error_message is 2131560172, between RB_PUT at 2131560171 and wheel_item1 at 2131560173.
         * view_progress_error_message, at 2131561035, is a separate id.
         */
        public static final int error_message = 2131560172;
        /**
         * tv, et, sp and tv_title are 2131558541 to 2131558544 in that order, and the static block
         * continues the run with button at 2131558545 and reflected at 2131558546.
         */
        public static final int et = 2131558542;
        /**
         * et_candidate_account_no, _id, _name, _agency_name and _votes are 2131559163 to
         * 2131559167 in that order. The tv_candidate_ ids for account_no, id, name, agency_name
         * and weight_votes are exactly ten lower, 2131559153 to 2131559157.
         */
        public static final int et_candidate_account_no = 2131559163;
        public static final int et_candidate_agency_name = 2131559166;
        public static final int et_candidate_id = 2131559164;
        public static final int et_candidate_name = 2131559165;
        public static final int et_candidate_votes = 2131559167;
        /**
         * et_show_mp_eye (2131558600) is one below et_show_mp, and imv_show_mp is 2131558602. The
         * password trio repeats the eye, field, image order at 2131558618 to 2131558620. Layout
         * also has an et_show_mp_eye, 2130903229.
         */
        public static final int et_show_mp = 2131558601;
        public static final int et_show_mp_eye = 2131558600;
        public static final int et_show_password = 2131558619;
        public static final int et_show_password_eye = 2131558618;
        public static final int et_twca_order_birthday = 2131560948;
        public static final int et_vote_account_input = 2131559144;
        public static final int et_vote_main_query = 2131559286;
        public static final int et_vote_search = 2131559325;
        public static final int expandableListView = 2131559956;
        public static final int extraLayout;
        public static final int fL_accounts = 2131558530;
        public static final int fastscroller = 2131560681;
        public static final int filter_content = 2131558538;
        public static final int fliphorizontal = 2131558423;
        public static final int flipvertical = 2131558424;
        public static final int fo_account_detail;
        public static final int fo_bs;
        public static final int fo_bs2;
        public static final int fo_cp;
        public static final int fo_cp2;
        /**
         * fo_item_title_text_left_3, center_3 and right_3 are 2131559983, 2131559984 and
         * 2131559985: numbered left, center, right, although declared center, left, right.
         */
        public static final int fo_item_title_text_center_3 = 2131559984;
        public static final int fo_item_title_text_left_3 = 2131559983;
        public static final int fo_item_title_text_right_3 = 2131559985;
        /**
         * fo_spread1 is the literal 2131560311, and everything after it in that group comes from
         * the static block. fo_spread1_wheel1 is 2131560312, fo_tv_bs 2131560313, fo_bs
         * 2131560314, then fo_spread1_wheel2 2131560315, and so on. Each spread1 wheel is three
         * above the previous one, up to fo_spread1_wheel4 at 2131560321.
         */
        public static final int fo_spread1 = 2131560311;
        public static final int fo_spread1_wheel1;
        public static final int fo_spread1_wheel2;
        public static final int fo_spread1_wheel3;
        public static final int fo_spread1_wheel4;
        /**
         * fo_spread2 is set to 2131560324 and its wheels to 2131560325, 2131560327, 2131560329 and
         * 2131560331: steps of two, unlike the steps of three in spread1. fo_bs2, fo_strdate2,
         * fo_strprice2 and fo_cp2 fill 2131560326, 2131560328, 2131560330 and 2131560332.
         */
        public static final int fo_spread2;
        public static final int fo_spread2_wheel1;
        public static final int fo_spread2_wheel2;
        public static final int fo_spread2_wheel3;
        public static final int fo_spread2_wheel4;
        public static final int fo_strdate;
        public static final int fo_strdate2;
        public static final int fo_strprice;
        public static final int fo_strprice2;
        /**
         * fo_trading_time_title, _radiogroup, _normal and _afterhours get 2131559845 to 2131559848
         * in that order. All four are blank finals, so none of them can be a switch case label.
         */
        public static final int fo_trading_time_afterhours;
        public static final int fo_trading_time_normal;
        public static final int fo_trading_time_radiogroup;
        public static final int fo_trading_time_title;
        public static final int fo_tv_bs;
        public static final int fo_tv_cp;
        public static final int fo_tv_strdate;
        public static final int fo_tv_strprice;
        public static final int funcBTNLayout;
        public static final int func_bar = 2131559048;
        public static final int go_account_detail;
        public static final int go_account_title;
        /**
         * One unbroken run from 2131560417 to 2131560425 mixes literals and static-block
         * assignments: go_market_and_currency_market_title, marketSpinner,
         * go_market_and_currency_currency_heading, SpecialAccountSpinner, go_item_title,
         * go_title_currency, go_currency_description_title, go_layout_price_view and PriceView.
         */
        public static final int go_currency_description_title = 2131560423;
        public static final int go_item_title = 2131560421;
        public static final int go_layout_curr;
        public static final int go_layout_estimated;
        public static final int go_layout_price_view = 2131560424;
        public static final int go_market_and_currency_currency_heading = 2131560419;
        public static final int go_market_and_currency_market_title = 2131560417;
        public static final int go_sp_curr;
        public static final int go_title_currency = 2131560422;
        public static final int header = 2131559126;
        public static final int header_layout = 2131561047;
        public static final int header_textview = 2131559046;
        public static final int history_func_btn = 2131559052;
        public static final int hour = 2131560894;
        public static final int icon;
        public static final int imageButton_info_acc = 2131558531;
        public static final int imageView = 2131558827;
        /**
         * imageView and imageView1 to imageView8 carry unrelated values. imageView is 2131558827
         * and imageView1 is 2131558679, and imageView8 at 2131559289 is below imageView7 at
         * 2131559291.
         */
        public static final int imageView1 = 2131558679;
        public static final int imageView2 = 2131559184;
        public static final int imageView3 = 2131559185;
        public static final int imageView4 = 2131559305;
        public static final int imageView5 = 2131559308;
        public static final int imageView6 = 2131559162;
        public static final int imageView7 = 2131559291;
        public static final int imageView8 = 2131559289;
        public static final int img;
        public static final int img_search = 2131559324;
        public static final int img_vote_first = 2131559174;
        public static final int img_vote_menu = 2131559294;
        public static final int imv_show_mp = 2131558602;
        public static final int imv_show_password = 2131558620;
        public static final int increment = 2131559070;
        public static final int inlayout;
        public static final int item_imageview = 2131559860;
        public static final int iv_stm;
        /**
         * layoutTop, layout_bottom, showData, showButton and layout_button take 2131560968 to
         * 2131560972 in that order; showData is assigned in the static block and the rest are
         * literals.
         */
        public static final int layoutTop = 2131560968;
        public static final int layout_account_web_check = 2131558603;
        public static final int layout_add_account_message = 2131558654;
        public static final int layout_bottom = 2131560969;
        public static final int layout_button = 2131560972;
        public static final int layout_chairman_desc = 2131559332;
        public static final int layout_change_msg = 2131558615;
        public static final int layout_curr_radio;
        public static final int layout_curracc;
        public static final int layout_currency;
        public static final int layout_describe = 2131559141;
        public static final int layout_detail_account_name = 2131559197;
        public static final int layout_detail_account_no = 2131559138;
        /**
         * The layout_detail_ ids for matters come in title, tv_vote_detail_, context triples.
         * Report is 2131559203 to 2131559205, admit 2131559206 to 2131559208, discuss, vote and
         * other continue in steps of three up to 2131559217, and special is separate at 2131559230
         * to 2131559232.
         */
        public static final int layout_detail_admit_matters_context = 2131559208;
        public static final int layout_detail_admit_matters_title = 2131559206;
        public static final int layout_detail_amount = 2131559201;
        public static final int layout_detail_discuss_matters_context = 2131559211;
        public static final int layout_detail_discuss_matters_title = 2131559209;
        public static final int layout_detail_item_vote = 2131559245;
        public static final int layout_detail_option_text = 2131559233;
        public static final int layout_detail_other_matters_context = 2131559217;
        public static final int layout_detail_other_matters_title = 2131559215;
        public static final int layout_detail_report_matters_context = 2131559205;
        public static final int layout_detail_report_matters_title = 2131559203;
        public static final int layout_detail_special_matters_context = 2131559232;
        public static final int layout_detail_special_matters_title = 2131559230;
        public static final int layout_detail_state = 2131559134;
        public static final int layout_detail_title = 2131559193;
        public static final int layout_detail_title_vote = 2131559226;
        public static final int layout_detail_vote_matters_context = 2131559214;
        public static final int layout_detail_vote_matters_title = 2131559212;
        public static final int layout_dialog_title_one = 2131559963;
        public static final int layout_dialog_title_three = 2131559968;
        public static final int layout_dialog_title_two = 2131559965;
        public static final int layout_edate = 2131558463;
        public static final int layout_eo_daytrade;
        public static final int layout_et_tpwd_eye = 2131560379;
        public static final int layout_experience = 2131559336;
        public static final int layout_fn_desc = 2131559331;
        public static final int layout_fn_name = 2131559147;
        public static final int layout_go_gtc;
        public static final int layout_go_gtc_title1 = 2131560225;
        public static final int layout_go_gtc_title2 = 2131560226;
        public static final int layout_go_setupdeal;
        public static final int layout_identity_type = 2131559160;
        public static final int layout_image1 = 2131559173;
        /**
         * layout_last_vote_time, textView30 and tv_last_vote_time are 2131559219 to 2131559221.
         * layout_last_revocation_time, textView31 and tv_last_revocation_time are 2131559222 to
         * 2131559224, the same layout, label, value triple three higher.
         */
        public static final int layout_last_revocation_time = 2131559222;
        public static final int layout_last_vote_time = 2131559219;
        public static final int layout_load_info = 2131559187;
        public static final int layout_lottery = 2131559328;
        public static final int layout_new_pw = 2131560440;
        public static final int layout_new_pw2 = 2131560441;
        public static final int layout_option;
        public static final int layout_option_text = 2131559346;
        public static final int layout_orginalpw;
        public static final int layout_rule_option = 2131559320;
        public static final int layout_sdate = 2131558480;
        public static final int layout_showPWCB = 2131558850;
        public static final int layout_show_eo_price = 2131560123;
        public static final int layout_spreadsheet;
        public static final int layout_tcurr;
        public static final int layout_time_end = 2131559307;
        public static final int layout_time_start = 2131559304;
        public static final int layout_title_text = 2131559258;
        /**
         * ET_CAComfirmpw at 2131560945 starts a run through tv_twca_order,
         * layout_twca_order_birthday, et_twca_order_birthday and btn_date_select to
         * layout_twca_order_pw1 and pw2 at 2131560950 and 2131560951.
         */
        public static final int layout_twca_order_birthday = 2131560947;
        public static final int layout_twca_order_pw1 = 2131560950;
        public static final int layout_twca_order_pw2 = 2131560951;
        public static final int layout_vote_account_name = 2131559133;
        public static final int layout_vote_account_no = 2131559137;
        public static final int layout_vote_account_weight_votes = 2131559140;
        public static final int layout_vote_confirm_cancel = 2131559169;
        public static final int layout_vote_confirm_fix = 2131559168;
        /**
         * layout_vote_confirm_fix, _cancel and _ok are 2131559168, 2131559169 and 2131559172, with
         * textView20 and textView21 at 2131559170 and 2131559171 between cancel and ok.
         */
        public static final int layout_vote_confirm_fix_view = 2131559237;
        public static final int layout_vote_confirm_ok = 2131559172;
        public static final int layout_vote_confirm_view = 2131559236;
        public static final int layout_vote_delete = 2131559238;
        public static final int layout_vote_done_context = 2131559256;
        public static final int layout_vote_done_function = 2131559189;
        public static final int layout_vote_first_confirm = 2131559175;
        public static final int layout_vote_limit_function = 2131559270;
        public static final int layout_vote_main_context = 2131559248;
        public static final int layout_vote_main_option = 2131559263;
        public static final int layout_vote_matter_describe = 2131559145;
        public static final int layout_vote_no_function = 2131559264;
        public static final int layout_vote_query_load_info = 2131559313;
        public static final int layout_vote_query_title_name = 2131559311;
        public static final int layout_vote_rule_agree = 2131559196;
        public static final int layout_vote_rule_agree_no = 2131559323;
        public static final int layout_vote_search = 2131559290;
        public static final int layout_vote_select = 2131559218;
        public static final int layout_vote_time_limit = 2131559257;
        public static final int layout_vote_version = 2131560624;
        public static final int layout_weight_votes_infomation = 2131559341;
        public static final int layout_weights_vote = 2131559334;
        public static final int lineTxt = 2131559281;
        public static final int linearLayout1 = 2131558825;
        public static final int linearLayout2 = 2131559235;
        public static final int linearLayout_cust_time = 2131559179;
        public static final int linearLayout_version = 2131559177;
        /**
         * list, listView and listView1 are blank finals set to 2131558442, 2131560563 and
         * 2131558840, and listview01 is the literal 2131560622. The four names differ only in case
         * or suffix, and each is a separate field.
         */
        public static final int list;
        public static final int listView;
        public static final int listView1;
        public static final int listview01 = 2131560622;
        public static final int ll_overseas_futures;
        public static final int ll_overseas_options;
        public static final int loginButtonLayout;
        /**
         * login_keep_id, login_show_password, login_keep_password, login_check_overseas_account
         * and login_custom_function are 2131559957 to 2131559961 in that order, after
         * expandableListView at 2131559956 and before drateto_dialog_layout_title at 2131559962.
         */
        public static final int login_check_overseas_account = 2131559960;
        public static final int login_custom_function = 2131559961;
        public static final int login_keep_id = 2131559957;
        public static final int login_keep_password = 2131559959;
        public static final int login_show_password = 2131559958;
        public static final int lv_vote_query = 2131559312;
        public static final int lv_vote_select = 2131559262;
        public static final int mAccountSavingCheck;
        public static final int mEACCheck;
        public static final int mPasswordSavingCheck;
        public static final int main_check_block = 2131559104;
        public static final int main_check_box = 2131559105;
        public static final int main_sliding_layout = 2131560623;
        public static final int marketSpinner;
        public static final int message;
        public static final int messageLayout;
        public static final int minimum_unit_title = 2131560216;
        public static final int mins = 2131560895;
        /**
         * drateto_dialog_context gets 2131559974 in the static block. The literals
         * drateto_dialog_context_message and _divider are 2131559975 and 2131559976, message
         * before divider, and drateto_dialog_layout_button follows at 2131559977.
         * sync_button_layout and sync_button precede the group at 2131559972 and 2131559973.
         */
        public static final int drateto_dialog_context;
        public static final int drateto_dialog_context_divider = 2131559976;
        public static final int drateto_dialog_context_message = 2131559975;
        public static final int drateto_dialog_layout_button = 2131559977;
        public static final int drateto_dialog_layout_title = 2131559962;
        /**
         * drateto_dialog_title gets 2131559964 in the static block, between
         * layout_dialog_title_one at 2131559963 and layout_dialog_title_two at 2131559965;
         * layout_dialog_title_three is 2131559968.
         */
        public static final int drateto_dialog_title;
        /**
         * drateto_dialog_title2_left and drateto_dialog_title2_right are 2131559966 and 2131559967.
         * The three title3 entries (left, center, right) are 2131559969, 2131559970 and
         * 2131559971. The "center" entry takes the middle number even though it sorts first by
         * name.
         */
        public static final int drateto_dialog_title2_left = 2131559966;
        public static final int drateto_dialog_title2_right = 2131559967;
        public static final int drateto_dialog_title3_center = 2131559970;
        public static final int drateto_dialog_title3_left = 2131559969;
        public static final int drateto_dialog_title3_right = 2131559971;
        /**
         * parent, month, day, year and datePicker take 2131559065 to 2131559069. increment,
         * timepicker_input, decrement, date_picker, time_picker, date_time_set and
         * date_time_cancel continue the unbroken run to 2131559076.
         */
        public static final int month = 2131559066;
        public static final int move;
        public static final int negativeButton;
        public static final int neutralButton;
        public static final int nobuynosell;
        /**
         * The on_ and off_ ids are all set in the static block: on_bg 2131558447, off_bg
         * 2131558448, then on_layout, on_text and on_ball at 2131558449 to 2131558451, and
         * off_layout, off_ball and off_text at 2131558452 to 2131558454. The off side numbers ball
         * before text, the on side after.
         */
        public static final int off_ball;
        public static final int off_bg;
        public static final int off_layout;
        public static final int off_text;
        public static final int often_layout;
        public static final int on_ball;
        public static final int on_bg;
        public static final int on_layout;
        public static final int on_text;
        /**
         * one, two and three are 2131561050 to 2131561052, after header_layout, webview and shape
         * at 2131561047 to 2131561049.
         */
        public static final int one = 2131561050;
        public static final int order_afterhours_notify_message;
        public static final int order_layout;
        public static final int order_main_layout = 2131560415;
        public static final int order_time_period;
        /**
         * order_tppwd at 2131560377 begins a run through 2131560388. It includes tppwd_layout,
         * layout_et_tpwd_eye, TV_Name, RadioGroup_BS, TradeCommLayout, StrikeText, actual_content,
         * BS_layout, RadioGroup_BS_OPTION, RB_BUY_OPTION and RB_SELL_OPTION.
         */
        public static final int order_tppwd = 2131560377;
        public static final int order_validate_date;
        public static final int overseas_futures_account;
        public static final int parent = 2131559065;
        public static final int popup_view_cont = 2131560562;
        public static final int positiveButton;
        /**
         * progress_download_file, progress, progress_percent and progress_number are 2131559122 to
         * 2131559125, percent before number, and header follows at 2131559126.
         */
        public static final int progress = 2131559123;
        public static final int progressTitle = 2131558823;
        public static final int progress_download_file = 2131559122;
        public static final int progress_number = 2131559125;
        public static final int progress_percent = 2131559124;
        public static final int progressbar = 2131559054;
        public static final int pwCenterButton;
        public static final int pwLayout;
        public static final int pwTV;
        public static final int pwdEditor;
        /**
         * pwtypeLayout, pwtype, rg_pwtype, rb_voice and rb_web are 2131560925 to 2131560929. The
         * run continues through PWFuction_layout, PWLeft_layout, mAccountSavingCheck and
         * PWRight_layout at 2131560930 to 2131560933, so mAccountSavingCheck sits between the left
         * and right layouts.
         */
        public static final int pwtype = 2131560926;
        public static final int pwtypeLayout = 2131560925;
        /**
         * rb_market_stk, rb_market_stk_line, rb_market_fut, rb_market_fut_line, rb_market_ostk,
         * rb_market_ostk_line and rb_market_estk are 2131558555 to 2131558561 in that order; estk
         * has no _line partner in this class.
         */
        public static final int rb_market_estk;
        public static final int rb_market_fut;
        public static final int rb_market_fut_line;
        public static final int rb_market_ostk;
        public static final int rb_market_ostk_line;
        public static final int rb_market_stk;
        public static final int rb_market_stk_line;
        public static final int rb_voice = 2131560928;
        public static final int rb_web = 2131560929;
        public static final int reflected;
        public static final int resetButton;
        public static final int rg_pwtype = 2131560927;
        public static final int rotatedown = 2131558425;
        public static final int rotateup = 2131558426;
        /**
         * scEditId, spinnerDateId and startDateViewId are 2131558414, 2131558415 and 2131558417,
         * while EndDateViewId, declared among the uppercase names, is 2131558400.
         */
        public static final int scEditId = 2131558414;
        public static final int scroll = 2131558498;
        public static final int scrollView = 2131559192;
        public static final int scrollView2 = 2131559176;
        public static final int scrollView3 = 2131559319;
        /**
         * The search panel ids form one run from upper_relativelayout at 2131559035 to
         * bottom_framelayout at 2131559055. It passes through search_function_header,
         * search_result_listview, the four search_panel_listitem_ ids at 2131559039 to 2131559042,
         * search_edittext, search_btn and progressbar at 2131559054.
         */
        public static final int search_btn = 2131559044;
        public static final int search_edittext = 2131559043;
        public static final int search_func_btn = 2131559049;
        public static final int search_function_header = 2131559037;
        public static final int search_panel_listitem_count = 2131559041;
        public static final int search_panel_listitem_count_text = 2131559042;
        public static final int search_panel_listitem_text01 = 2131559039;
        public static final int search_panel_listitem_text02 = 2131559040;
        public static final int search_result_linearlayout = 2131559053;
        public static final int search_result_listview = 2131559038;
        public static final int sec_name;
        public static final int sec_switch;
        public static final int shadow_layout = 2131558645;
        public static final int shape = 2131561049;
        public static final int showButton = 2131560971;
        public static final int showData;
        public static final int showIDAndAccountLayout;
        /**
         * showIDSearchAccountLayout, its _loginSwitchLayout, _login_tv and _loginSwitchSP are
         * 2131560899 to 2131560902. The showIDAndAccountLayout group repeats that pattern exactly
         * seven higher, at 2131560906 to 2131560909, with uidLayout, uidTV and buttonQ at
         * 2131560903 to 2131560905 between the groups.
         */
        public static final int showIDAndAccountLayout_loginSwitchLayout = 2131560907;
        public static final int showIDAndAccountLayout_loginSwitchSP;
        public static final int showIDAndAccountLayout_login_tv;
        public static final int showIDSearchAccountLayout;
        public static final int showIDSearchAccountLayout_loginSwitchLayout = 2131560900;
        public static final int showIDSearchAccountLayout_loginSwitchSP;
        public static final int showIDSearchAccountLayout_login_tv;
        public static final int showPWCB = 2131558851;
        public static final int showPWTX = 2131558852;

    /**
     * so_layout_loan is set to 2131560430 and so_layout_firstsell to 2131560434, while
     * so_layout_loantime is the literal 2131560431. TV_LoanTime (2131560432) and Layout_QuerySM
     * (2131560433) fill the gap, so the three so_layout_ ids are not consecutive.
     */
    public static final int so_layout_firstsell;
    public static final int so_layout_loan;
    public static final int so_layout_loantime = 2131560431;
    public static final int sp = 2131558543;
    public static final int sp_changepw;
    /**
     * speedorder_func_title_menu_button is 2131560627. After it each info block takes three
     * consecutive ids in container, title, value order, so speedorder_func_title_infoN is
     * 2131560625 + 3N. info3 is therefore 2131560634, and speedorder_func_title_imageview follows
     * at 2131560637.
     */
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
    /**
     * speedorder_function_left is 2131560638 and speedorder_function_right 2131560647, with the
     * futures and stock ids between them. decrease, order_counts, increase and order_counts_unit
     * follow at 2131560648 to 2131560651, so the count sits between decrease and increase.
     */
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
    /**
     * speedorder_listitem_top_line at 2131560652 and _bottom_line at 2131560672 bound the list
     * item ids. The bid side uses 2131560653 to 2131560659, the price area and deal price ids
     * 2131560660 to 2131560664, and the ask side 2131560665 to 2131560671.
     */
    public static final int speedorder_listitem_ask_view = 2131560666;
    public static final int speedorder_listitem_bestfive_buy_volume = 2131560659;
    public static final int speedorder_listitem_bestfive_sell_volume = 2131560665;
    public static final int speedorder_listitem_bid_view = 2131560653;
    public static final int speedorder_listitem_bottom_line = 2131560672;
    public static final int speedorder_listitem_buy_delegate_and_deal_count = 2131560657;
    public static final int speedorder_listitem_buy_signle_add = 2131560658;
    public static final int speedorder_listitem_buy_signle_minus = 2131560656;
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
    public static final int speedorder_preference_condition01 = 2131560710;
    public static final int speedorder_preference_condition02 = 2131560711;
    public static final int speedorder_preference_condition1 = 2131560697;
    public static final int speedorder_preference_condition_checkitem = 2131560698;
    public static final int speedorder_preference_condition_editor = 2131560691;
    public static final int speedorder_preference_condition_text = 2131560690;
    public static final int speedorder_preference_content_view = 2131560686;
    public static final int speedorder_preference_delegate_limit_alert_unit = 2131560713;
    public static final int speedorder_preference_order_confirm_window = 2131560702;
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
    public static final int stack = 2131558427;
    public static final int standard = 2131558428;
    public static final int startDateViewId = 2131558417;
    public static final int stock_account_detail;
    public static final int stoporder;
    public static final int sub_check_block = 2131559106;
    public static final int sub_check_box = 2131559107;
    public static final int sub_check_id = 2131559101;
    public static final int sub_checkid_box = 2131559103;
    public static final int sub_checkid_title = 2131559102;
    public static final int subtitle1;
    public static final int subtitle2;
    public static final int surfaceView1 = 2131558826;
    public static final int sync_button = 2131559973;
    public static final int sync_button_layout = 2131559972;
    public static final int tabaccount;
    public static final int tabcontent_01;
    public static final int tabcontent_02;
    public static final int tabcontent_03;
    public static final int tabcontent_04;
    public static final int tabhost;
    public static final int tablet = 2131558429;
    public static final int taborder;
    public static final int taborder_title;
    public static final int tabs = 2131559277;
    public static final int text;
    public static final int textView;
    public static final int textView1;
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
    public static final int textView6 = 2131559298;
    public static final int textView7 = 2131559198;
    public static final int textView8 = 2131559300;
    public static final int textview;
    public static final int textview_item = 2131559110;
    public static final int three = 2131561052;
    public static final int tick_point_title = 2131560212;
    public static final int time2_monthday = 2131560893;
    public static final int time_picker = 2131559074;
    public static final int timepicker_input = 2131559071;
    public static final int title;
    public static final int titleLayout = 2131558462;
    public static final int titleTextView;
    public static final int title_account;
    public static final int title_ca = 2131558500;
    public static final int title_delete;
    public static final int title_login = 2131558501;
    public static final int tlist_ListView;
    public static final int tlist_button;
    public static final int top_header_ll = 2131559045;
    public static final int tplogin_dialog;
    public static final int tppwd_layout = 2131560378;
    public static final int tv = 2131558541;
    public static final int tv_add_account_message = 2131558655;
    public static final int tv_add_account_message2 = 2131558656;
    public static final int tv_buy;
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
    public static final int tv_curr;
    public static final int tv_date_end = 2131559255;
    public static final int tv_date_open = 2131559251;
    public static final int tv_date_start = 2131559253;
    public static final int tv_deal;
    public static final int tv_detail_item_text = 2131559244;
    public static final int tv_detail_state = 2131559195;
    public static final int tv_director_describe = 2131559330;
    public static final int tv_duplicate = 2131559225;
    public static final int tv_edate_data;
    public static final int tv_edate_title = 2131558464;
    public static final int tv_experience_cht = 2131559337;
    public static final int tv_experience_eng = 2131559338;
    public static final int tv_fn_desc = 2131559149;
    public static final int tv_fn_name = 2131559148;
    public static final int tv_gtcdate;
    public static final int tv_gtcdate_title = 2131560228;
    public static final int tv_identity_type = 2131559161;
    public static final int tv_itemid = 2131559249;
    public static final int tv_itemname = 2131559250;
    public static final int tv_last_revocation_time = 2131559224;
    public static final int tv_last_vote_time = 2131559221;
    public static final int tv_load_info = 2131559188;
    public static final int tv_load_info_query = 2131559314;
    public static final int tv_option_text = 2131559234;
    public static final int tv_query_itemid = 2131559317;
    public static final int tv_query_itemname = 2131559318;
    public static final int tv_query_state = 2131559316;
    public static final int tv_query_time = 2131559315;
    public static final int tv_sdate_data;
    public static final int tv_sdate_title;
    public static final int tv_sell;
    public static final int tv_spreadsheet;
    public static final int tv_state = 2131559252;
    public static final int tv_time;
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
    public static final int txt_often_none;
    public static final int txt_often_security;
    public static final int txt_service;
    public static final int uid;
    public static final int uidLayout;
    public static final int uidTV;
    public static final int upTxt = 2131559280;
    public static final int upper_relativelayout = 2131559035;
    public static final int useDescription;
    public static final int vLayout;
    public static final int view1 = 2131558648;
    public static final int view_no_progress_layout = 2131561029;
    public static final int view_not_supported_layout = 2131561027;
    public static final int view_not_supported_text = 2131561028;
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
    public static final int viewpager = 2131559284;
    public static final int vote_account_data_view = 2131559296;
    public static final int vote_candidate_style = 2131559340;
    public static final int vote_context_describe_view = 2131559339;
    public static final int vote_main_content_layout = 2131559186;
    public static final int vote_main_title_item1 = 2131559259;
    public static final int vote_table_list = 2131559150;
    public static final int warningText_layout = 2131558857;
    public static final int webview = 2131561048;
    public static final int webview_progressbar = 2131558532;
    public static final int wheel_item1 = 2131560173;
    public static final int wheel_item1_title;
    public static final int wheel_item1_wheel;
    public static final int wheel_item2;
    public static final int wheel_item2_title;
    public static final int wheel_item2_wheel;
    public static final int wheel_item3;
    public static final int wheel_item3_title;
    public static final int wheel_item3_wheel;
    public static final int wheel_list = 2131560437;
    public static final int wheel_title = 2131560436;
    public static final int wv_issue_data = 2131558653;
    public static final int wv_vote = 2131559349;
    public static final int year = 2131559068;
    public static final int zoomin = 2131558430;
    public static final int zoomout = 2131558431;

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
        public static final int B_CURR1 = 2131560258;
        public static final int B_CURR2 = 2131560260;
        public static final int B_CURR3 = 2131560262;
        public static final int B_FO_DOPW = 2131558571;
        public static final int BestFive = 2131558933;
        public static final int BestFiveForm = 2131560096;
        public static final int BestFiveTitle = 2131560095;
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
        public static final int CALL_BSGroup = 2131560031;
        public static final int CALL_HScroll = 2131560029;
        public static final int CALL_Month_Layout = 2131560030;
        public static final int CB_TPWD = 2131558517;
        public static final int CKB_FirstBuy = 2131560062;
        public static final int CKB_FirstSell = 2131560064;
        public static final int CKB_SellStockForRepayment = 2131560065;
        public static final int CURR_LinearLayout = 2131560214;
        public static final int CURR_Text = 2131560215;
        public static final int DecPrice = 2131560572;
        public static final int Description_EO = 2131558491;
        public static final int Description_FO = 2131558487;
        public static final int Description_GO = 2131558489;
        public static final int Description_SO = 2131558485;
        public static final int DetailDescription = 2131560038;
        public static final int DetailInfo = 2131560037;
        public static final int DetailName = 2131560036;
        public static final int DownPrice = 2131560568;
        public static final int ET_2PRICE1 = 2131560185;
        public static final int ET_2PRICE2 = 2131560187;
        public static final int ET_Alter = 2131558512;
        public static final int ET_BPRICE = 2131560194;
        public static final int ET_CURR1 = 2131560257;
        public static final int ET_CURR2 = 2131560259;
        public static final int ET_CURR3 = 2131560261;
        public static final int ET_ChangePrice = 2131558610;
        public static final int ET_Comfirmpw = 2131558868;
        public static final int ET_EMAIL = 2131558874;
        public static final int ET_FO_PRICE = 2131560145;
        public static final int ET_FO_PRICE2 = 2131560291;
        public static final int ET_FO_VOL = 2131560149;
        public static final int ET_FO_VOL2 = 2131560300;
        public static final int ET_MPRICE = 2131560190;
        public static final int ET_Newpw = 2131558866;
        public static final int ET_Oldpw = 2131558864;
        public static final int ET_PHONE = 2131558877;
        public static final int ET_PRICE = 2131560106;
        public static final int ET_PRICE_GAP = 2131560389;
        public static final int ET_PRICE_M = 2131560107;
        public static final int ET_Price = 2131560066;
        public static final int ET_SearchInput = 2131560611;
        public static final int ET_TPRICE = 2131560113;
        public static final int ET_TPRICE_GAP = 2131560390;
        public static final int ET_TPRICE_M = 2131560114;
        public static final int ET_TPWD = 2131558516;
        public static final int ET_UNIT = 2131560075;
        public static final int ET_checkid = 2131558871;
        public static final int FO_Info2 = 2131560403;
        public static final int FRadioButton = 2131560917;
        public static final int FStrategy_Content = 2131560156;
        public static final int F_Date = 2131559356;
        public static final int F_Price = 2131559357;
        public static final int GO_ItemName = 2131560205;
        public static final int GO_scroll = 2131560195;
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
        public static final int InGreen = 2131559430;
        public static final int InRed = 2131559429;
        public static final int IncPrice = 2131560571;
        public static final int LAYOUT_BS2 = 2131560286;
        public static final int LAYOUT_CP = 2131560270;
        public static final int LAYOUT_ORDER = 2131560274;
        public static final int LAYOUT_PRICE2 = 2131560289;
        public static final int LAYOUT_STOP_T1 = 2131560272;
        public static final int LAYOUT_STOP_T2 = 2131560303;
        public static final int LAYOUT_STPRICE = 2131560268;
        public static final int LAYOUT_TRADE2 = 2131560293;
        public static final int LAYOUT_TRIGGERPRICE = 2131560273;
        public static final int LAYOUT_TRIGGERPRICE_SUB = 2131560304;
        public static final int LAYOUT_VOL2 = 2131560298;
        public static final int Layout_CAOPEN = 2131558590;
        public static final int Layout_CAORDER = 2131558581;
        public static final int Layout_CAUPDATE = 2131558584;
        public static final int Layout_CA_DEL = 2131558587;
        public static final int Layout_ChangePW = 2131558859;
        public static final int Layout_CheckEMAIL = 2131558872;
        public static final int Layout_CheckID = 2131558869;
        public static final int Layout_CheckPHONE = 2131558875;
        public static final int Layout_FOKind = 2131560157;
        public static final int Layout_OTYPE = 2131560054;
        public static final int Layout_Personal_EO = 2131558575;
        public static final int Layout_Personal_FO = 2131558569;
        public static final int Layout_Personal_GO = 2131558572;
        public static final int Layout_Personal_SO = 2131558567;
        public static final int Layout_QuerySM = 2131560433;
        public static final int Layout_SEC = 2131560079;
        public static final int Layout_mpmsg = 2131558878;
        public static final int LimitPriceBtn = 2131560412;
        public static final int LinearLayout02 = 2131558514;
        public static final int ListView_Accounts = 2131558554;
        public static final int ListView_EO = 2131558490;

        static {
            ListView_FO = 2131558486;
            ListView_GO = 2131558488;
            ListView_SO = 2131558484;
            ListView_estock = 2131558597;
            ListView_fund = 2131558598;
            ListView_futures = 2131558594;
            ListView_hkstk = 2131558599;
            ListView_ostock = 2131558596;
            ListView_securities = 2131558595;
            MODE1 = 2131560249;
            MODE2 = 2131560254;
            MarketPrice = 2131560570;
            MidPrice = 2131560567;
            Order_Go_ItemEdit = 2131560204;
            PRICE_Group = 2131560032;
            PUT_BSGroup = 2131560035;
            PUT_HScroll = 2131560033;
            PUT_Month_Layout = 2131560034;
            PWFuction_layout = 2131560930;
            PWLeft_layout = 2131560931;
            PWRight_layout = 2131560933;
            PriceSeekBar = 2131560569;
            PriceSlider = 2131560414;
            PriceType_LimitPrice = 2131560068;
            PriceType_MaxLimit = 2131560069;
            PriceType_MinLimit = 2131560071;
            PriceType_Preclose = 2131560070;
            PriceView = 2131560425;
            RB_AON_all = 2131560222;
            RB_AON_less = 2131560223;
            RB_After = 2131560052;
            RB_BUY = 2131560026;
            RB_BUY2 = 2131559360;
            RB_DIFF = 2131560277;
            RB_FOK = 2131558522;
            RB_Future = 2131560159;
            RB_FutureSpread = 2131560160;
            RB_IOC = 2131558523;
            RB_LimitPrice = 2131560397;
            RB_MUT = 2131560211;
            RB_MarketPrice = 2131560398;
            RB_MarketPrice_Sub = 2131560401;
            RB_NT = 2131560210;
            RB_Normal = 2131560051;
            RB_Option = 2131560161;
            RB_OptionSpread = 2131560162;
            RB_PayAll = 2131560056;
            RB_PayLoan = 2131560057;
            RB_PayTicket = 2131560058;
            RB_ROD = 2131558521;
            RB_SAME = 2131560276;
            RB_SELF = 2131560394;
            RB_SELL = 2131560027;
            RB_SELL2 = 2131559361;
            RB_Share = 2131560053;
            RadioGroup01 = 2131559865;
            RadioGroup03 = 2131560055;
            RadioGroup04 = 2131560050;
            RadioGroupAON = 2131560221;
            RadioGroupBP = 2131560393;
            RadioGroupBS = 2131560279;
            RadioGroupBS2 = 2131560288;
            RadioGroupCP = 2131560169;
            RadioGroupORDER = 2131560275;
            RadioGroup_BS = 2131560381;
            RadioGroup_BS1 = 2131559353;
            RadioGroup_BS2 = 2131559359;
            RadioGroup_CURR = 2131560209;
            RadioGroup_CurrType = 2131560201;
            RadioGroup_Exchange = 2131560197;
            RadioGroup_FOKind = 2131560158;
            RadioGroup_GetPrice = 2131560067;
            RadioGroup_KIND = 2131560405;
            RadioGroup_KIND_Padding = 2131560406;
            RadioGroup_SELECT = 2131560407;
            SERVICE_LIST = 2131560618;
            SP_BPrice = 2131560192;
            SP_CURR = 2131560256;
            SRadioButton = 2131560916;
            ScrollView_FO = 2131560163;
            SpecialAccountSpinner = 2131560420;
            Spinner_Account = 2131560042;
            Spinner_DATE = 2131560166;
            Spinner_DAYTRADE = 2131560125;
            Spinner_EO_KIND = 2131560105;
            Spinner_Exchange = 2131560099;
            Spinner_FAccount = 2131560138;
            Spinner_FOTYPE = 2131560164;
            Spinner_ITEM = 2131560165;
            Spinner_ItemList = 2131560100;
            Spinner_KIND = 2131560148;
            Spinner_Kind = 2131560132;
            Spinner_ORCN = 2131560282;
            Spinner_ORCN2 = 2131560295;
            Spinner_OTRADE = 2131560284;
            Spinner_OTRADE2 = 2131560297;
            Spinner_O_PriceType = 2131560133;
            Spinner_Order = 2131560121;
            Spinner_PRICE = 2131560146;
            Spinner_PRICE2 = 2131560292;
            Spinner_PriceType = 2131560104;
            Spinner_SELECT = 2131560147;
            Spinner_STPRICE = 2131560168;
            Spinner_STRATEGY = 2131560263;
            Spinner_TRADE = 2131560139;
            StockDayTradeMsg = 2131560043;
            Strategy_Date1 = 2131559352;
            StrikeText = 2131560383;
            SubView_FO = 2131560392;
            TOGBTN_FO_PRICE = 2131560396;
            TOGBTN_FO_PRICE_Sub = 2131560399;
            TV_2PRICE_TITLE1 = 2131560184;
            TV_2PRICE_TITLE2 = 2131560186;
            TV_AlterTitle = 2131558511;
            TV_BS = 2131560059;
            TV_BS1 = 2131560141;
            TV_BS1_TITLE = 2131560278;
            TV_BS2 = 2131560142;
            TV_BUY = 2131560305;
            TV_CADEL = 2131558588;
            TV_CAOPEN = 2131558591;
            TV_CAORDER = 2131558582;
            TV_CAUPDATE = 2131558585;
            TV_CA_DETAIL = 2131558564;
            TV_CP = 2131560271;
            TV_CP1 = 2131560266;
            TV_CP2 = 2131560267;
            TV_CURR1 = 2131560232;
            TV_CURR2 = 2131560234;
            TV_CURR3 = 2131560236;
            TV_CURRENCY = 2131560073;
            TV_ChangePrice = 2131558608;
            TV_Comment = 2131560078;
            TV_DATE = 2131560102;
            TV_DATE1 = 2131560143;
            TV_DATE2 = 2131560144;
            TV_DATTRADE = 2131560084;
            TV_DEAL = 2131560309;
            TV_DETAIL = 2131560334;
            TV_Data = 2131558509;
            TV_Data2 = 2131558524;
            TV_Data3 = 2131558605;
            TV_Data4 = 2131558606;
            TV_DayTradeWarning = 2131560083;
            TV_EO_DETAIL = 2131558566;
            TV_EXCHANGE = 2131560074;
            TV_Estimate = 2131560093;
            TV_Estimate_Cost = 2131560094;
            TV_FB_PRICE = 2131560151;
            TV_FN_PRICE = 2131560153;
            TV_FO_DETAIL = 2131558563;
            TV_FS_PRICE = 2131560152;
            TV_GO_DETAIL = 2131558565;
            TV_ID_SEQ = 2131558494;
            TV_Jpos = 2131560213;
            TV_Loan = 2131560082;
            TV_LoanTime = 2131560432;
            TV_M1 = 2131560108;
            TV_M2 = 2131560115;
            TV_MONEY1 = 2131560264;
            TV_MONEY2 = 2131560265;
            TV_NAME_SEQ = 2131558493;
            TV_NOWPRICE = 2131560253;
            TV_NOWPRICE_TEXT = 2131560252;
            TV_Name = 2131560380;
            TV_Name2 = 2131560404;
            TV_Notice = 2131558607;
            TV_ORCN = 2131560281;
            TV_OTRADE = 2131560283;
            TV_O_BS = 2131560127;
            TV_O_CALLPUT = 2131560130;
            TV_O_DATE = 2131560128;
            TV_O_DETAIL = 2131558562;
            TV_O_PRICE = 2131560129;
            TV_PRICE_TITLE = 2131560280;
            TV_Payment = 2131560413;
            TV_PriceBuy = 2131560086;
            TV_PriceDeal = 2131560088;
            TV_PriceSell = 2131560087;
            TV_QC = 2131560333;
            TV_SELL = 2131560307;
            TV_STPRICE = 2131560269;
            TV_Sec = 2131560080;
            TV_Stock = 2131560044;
            TV_StockName = 2131560429;
            TV_TITLE_NAME = 2131560335;
            TV_TPRICE = 2131560112;
            TV_TPWD = 2131558515;
            TV_TWCA_STATE = 2131558580;
            TV_Time = 2131560255;
            TV_Tradeunit = 2131560217;
            TV_URow10_0 = 2131558814;
            TV_URow10_1 = 2131558815;
            TV_URow10_2 = 2131558816;
            TV_URow10_3 = 2131558817;
            TV_URow10_4 = 2131558818;
            TV_URow10_5 = 2131558819;
            TV_URow1_0 = 2131558733;
            TV_URow1_1 = 2131558734;
            TV_URow1_2 = 2131558735;
            TV_URow1_3 = 2131558736;
            TV_URow1_4 = 2131558737;
            TV_URow1_5 = 2131558738;
            TV_URow2_0 = 2131558739;
            TV_URow2_1 = 2131558740;
            TV_URow2_2 = 2131558741;
            TV_URow2_3 = 2131558742;
            TV_URow2_4 = 2131558743;
            TV_URow2_5 = 2131558744;
            TV_URow3_0 = 2131558745;
            TV_URow3_1 = 2131558746;
            TV_URow3_2 = 2131558747;
            TV_URow3_3 = 2131558748;
            TV_URow3_4 = 2131558749;
            TV_URow3_5 = 2131558750;
            TV_URow4_0 = 2131558751;
            TV_URow4_1 = 2131558752;
            TV_URow4_2 = 2131558753;
            TV_URow4_3 = 2131558754;
            TV_URow4_4 = 2131558755;
            TV_URow4_5 = 2131558756;
            TV_URow5_0 = 2131558757;
            TV_URow5_1 = 2131558758;
            TV_URow5_2 = 2131558759;
            TV_URow5_3 = 2131558760;
            TV_URow5_4 = 2131558761;
            TV_URow5_5 = 2131558762;
            TV_URow6_0 = 2131558790;
            TV_URow6_1 = 2131558791;
            TV_URow6_2 = 2131558792;
            TV_URow6_3 = 2131558793;
            TV_URow6_4 = 2131558794;
            TV_URow6_5 = 2131558795;
            TV_URow7_0 = 2131558796;
            TV_URow7_1 = 2131558797;
            TV_URow7_2 = 2131558798;
            TV_URow7_3 = 2131558799;
            TV_URow7_4 = 2131558800;
            TV_URow7_5 = 2131558801;
            TV_URow8_0 = 2131558802;
            TV_URow8_1 = 2131558803;
            TV_URow8_2 = 2131558804;
            TV_URow8_3 = 2131558805;
            TV_URow8_4 = 2131558806;
            TV_URow8_5 = 2131558807;
            TV_URow9_0 = 2131558808;
            TV_URow9_1 = 2131558809;
            TV_URow9_2 = 2131558810;
            TV_URow9_3 = 2131558811;
            TV_URow9_4 = 2131558812;
            TV_URow9_5 = 2131558813;
            TV_Unit = 2131558513;
            TV_VOL = 2131560285;
            TV_YCLOSE = 2131560251;
            TV_YCLOSE_TEXT = 2131560250;
            TV_amt_estimated = 2131560241;
            TV_amt_estimated2 = 2131560242;
            TV_change_msg1 = 2131558612;
            TV_change_msg2 = 2131558613;
            TV_change_msg4 = 2131558617;
            TV_change_value = 2131558614;
            TV_mpmsg = 2131558879;
            TX_CHANGEPW_ACCOUNT = 2131558860;
            TX_CHANGEPW_ID = 2131558870;
            TX_NEW_PW = 2131558865;
            TX_NEW_PW2 = 2131558867;
            TX_SOURCE_PW = 2131558863;
            Title_Buy_Image = 2131560097;
            Title_Sell_Image = 2131560098;
            TradeCommLayout = 2131560382;
            TradeCommName = 2131560028;
            UpPrice = 2131560566;
            accountET = 2131560921;
            accountLayout = 2131560918;
            accountTV = 2131560920;
            account_ca_state = 2131558504;
            account_detail_content_layout = 2131558461;
            account_editor_content_layout = 2131558467;
            account_editor_list = 2131558472;
            account_editor_row_cheack_box = 2131558474;
            account_editor_row_name = 2131558476;
            account_editor_row_number = 2131558475;
            account_get_ca_button = 2131558506;
            account_get_ca_button_layout = 2131558505;
            account_name = 2131558503;
            account_number = 2131558502;
            account_sign_in_button = 2131558508;
            account_table = 2131558477;
            accounts_detail_header = 2131558527;
            accounts_list_root = 2131558525;
            afterhours_trading_selector = 2131560140;
            binst = 2131560048;
            bk_view_mapview = 2131558820;
            branchLayout = 2131560910;
            branchSP = 2131560912;
            branchTV = 2131560911;
            bsinst = 2131560049;
            btn_deleteAll = 2131560976;
            btn_edate = 2131558466;
            btn_edit = 2131558938;
            btn_login = 2131560614;
            btn_logout = 2131560615;
            btn_pageDown = 2131560975;
            btn_pageTo = 2131560973;
            btn_pageUp = 2131560974;
            btn_price_down = 2131558609;
            btn_price_up = 2131558611;
            btn_sdate = 2131558483;
            btn_spreadsheet = 2131560244;
            button = 2131558545;
            buttonQ = 2131560905;
            button_PWCHANGE_TWCA = 2131558579;
            button_sequence = 2131558479;
            button_view = 2131558457;
            cancel_button = 2131558458;
            cb_gtc = 2131560227;
            cb_pw_show = 2131560934;
            check_box = 2131558492;
            chooseLayout = 2131560913;
            chooseRadioGroup = 2131560915;
            chooseTV = 2131560914;
            content = 2131558440;
            content_column_bar = 2131559351;
            coverflow = 2131558526;
            custLayout = 2131560937;
            customdialog_separator = 2131558439;
            customdialog_top = 2131558436;
            delegate_type = 2131560220;
            delegate_type_title = 2131560219;
            dialogNegativeButton = 2131560942;
            dialogNeutralButton = 2131560941;
            dialogPositiveButton = 2131560940;
            dialogTitle = 2131560898;
            eo_account_detail = 2131558577;
            eo_bs = 2131560135;
            eo_strdate = 2131560137;
            eo_wheel1 = 2131560134;
            eo_wheel2 = 2131560136;
            extraLayout = 2131560944;
            fo_account_detail = 2131558570;
            fo_bs = 2131560314;
            fo_bs2 = 2131560326;
            fo_cp = 2131560323;
            fo_cp2 = 2131560332;
            fo_spread1_wheel1 = 2131560312;
            fo_spread1_wheel2 = 2131560315;
            fo_spread1_wheel3 = 2131560318;
            fo_spread1_wheel4 = 2131560321;
            fo_spread2 = 2131560324;
            fo_spread2_wheel1 = 2131560325;
            fo_spread2_wheel2 = 2131560327;
            fo_spread2_wheel3 = 2131560329;
            fo_spread2_wheel4 = 2131560331;
            fo_strdate = 2131560317;
            fo_strdate2 = 2131560328;
            fo_strprice = 2131560320;
            fo_strprice2 = 2131560330;
            fo_trading_time_afterhours = 2131559848;
            fo_trading_time_normal = 2131559847;
            fo_trading_time_radiogroup = 2131559846;
            fo_trading_time_title = 2131559845;
            fo_tv_bs = 2131560313;
            fo_tv_cp = 2131560322;
            fo_tv_strdate = 2131560316;
            fo_tv_strprice = 2131560319;
            funcBTNLayout = 2131560089;
            go_account_detail = 2131558574;
            go_account_title = 2131558573;
            go_layout_curr = 2131560238;
            go_layout_estimated = 2131560240;
            go_sp_curr = 2131560239;
            icon = 2131558437;
            img = 2131559920;
            inlayout = 2131560196;
            iv_stm = 2131560045;
            layout_curr_radio = 2131560208;
            layout_curracc = 2131560200;
            layout_currency = 2131560072;
            layout_eo_daytrade = 2131560124;
            layout_go_gtc = 2131560224;
            layout_go_setupdeal = 2131560218;
            layout_option = 2131560246;
            layout_orginalpw = 2131558862;
            layout_spreadsheet = 2131560243;
            layout_tcurr = 2131560230;
            list = 2131558442;
            listView = 2131560563;
            listView1 = 2131558840;
            ll_overseas_futures = 2131560122;
            ll_overseas_options = 2131560126;
            loginButtonLayout = 2131560939;
            mAccountSavingCheck = 2131560932;
            mEACCheck = 2131560935;
            mPasswordSavingCheck = 2131560936;
            marketSpinner = 2131560418;
            message = 2131558441;
            messageLayout = 2131560938;
            drateto_dialog_context = 2131559974;
            drateto_dialog_title = 2131559964;
            move = 2131558495;
            negativeButton = 2131558446;
            neutralButton = 2131558445;
            nobuynosell = 2131560047;
            off_ball = 2131558453;
            off_bg = 2131558448;
            off_layout = 2131558452;
            off_text = 2131558454;
            often_layout = 2131560612;
            on_ball = 2131558451;
            on_bg = 2131558447;
            on_layout = 2131558449;
            on_text = 2131558450;
            order_afterhours_notify_message = 2131559988;
            order_layout = 2131560041;
            order_time_period = 2131559987;
            order_validate_date = 2131559986;
            overseas_futures_account = 2131558576;
            positiveButton = 2131558444;
            pwCenterButton = 2131560943;
            pwLayout = 2131560922;
            pwTV = 2131560923;
            pwdEditor = 2131560924;
            rb_market_estk = 2131558561;
            rb_market_fut = 2131558557;
            rb_market_fut_line = 2131558558;
            rb_market_ostk = 2131558559;
            rb_market_ostk_line = 2131558560;
            rb_market_stk = 2131558555;
            rb_market_stk_line = 2131558556;
            reflected = 2131558546;
            resetButton = 2131560039;
            sec_name = 2131560619;
            sec_switch = 2131560620;
            showData = 2131560970;
            showIDAndAccountLayout = 2131560906;
            showIDAndAccountLayout_loginSwitchSP = 2131560909;
            showIDAndAccountLayout_login_tv = 2131560908;
            showIDSearchAccountLayout = 2131560899;
            showIDSearchAccountLayout_loginSwitchSP = 2131560902;
            showIDSearchAccountLayout_login_tv = 2131560901;
            so_layout_firstsell = 2131560434;
            so_layout_loan = 2131560430;
            sp_changepw = 2131558861;
            stock_account_detail = 2131558568;
            stoporder = 2131558550;
            subtitle1 = 2131560154;
            subtitle2 = 2131560155;
            tabaccount = 2131558553;
            tabcontent_01 = 2131558497;
            tabcontent_02 = 2131558499;
            tabcontent_03 = 2131559952;
            tabcontent_04 = 2131560040;
            tabhost = 2131558593;
            taborder = 2131558549;
            taborder_title = 2131558548;
            text = 2131559503;
            textView = 2131560564;
            textView1 = 2131558578;
            textview = 2131559362;
            title = 2131558438;
            titleTextView = 2131558456;
            title_account = 2131558471;
            title_delete = 2131558470;
            tlist_ListView = 2131558552;
            tlist_button = 2131558551;
            tplogin_dialog = 2131560897;
            tv_buy = 2131560344;
            tv_curr = 2131560409;
            tv_deal = 2131560346;
            tv_edate_data = 2131558465;
            tv_gtcdate = 2131560229;
            tv_sdate_data = 2131558482;
            tv_sdate_title = 2131558481;
            tv_sell = 2131560345;
            tv_spreadsheet = 2131560245;
            tv_time = 2131560343;
            txt_often_none = 2131560616;
            txt_often_security = 2131560613;
            txt_service = 2131560617;
            uid = 2131558881;
            uidLayout = 2131560903;
            uidTV = 2131560904;
            useDescription = 2131558478;
            vLayout = 2131560919;
            wheel_item1_title = 2131560174;
            wheel_item1_wheel = 2131560175;
            wheel_item2 = 2131560176;
            wheel_item2_title = 2131560177;
            wheel_item2_wheel = 2131560178;
            wheel_item3 = 2131560179;
            wheel_item3_title = 2131560180;
            wheel_item3_wheel = 2131560181;
        }
}

	public static final class Drawable2 {
		public static final int acc_button_blue = 0x7f020000;
		public static final int acc_button_press = 0x7f020001;
		public static final int acc_customdialog_button_background = 0x7f020002;
		public static final int acc_customdialog_button_default = 0x7f020003;
		public static final int acc_customdialog_button_pressed = 0x7f020004;
		public static final int acc_customdialog_shape_bottom = 0x7f020005;
		public static final int acc_customdialog_shape_full = 0x7f020006;
		public static final int acc_customdialog_shape_full_black = 0x7f020007;
		public static final int acc_customdialog_shape_middle = 0x7f020008;
		public static final int acc_customdialog_shape_separator = 0x7f020009;
		public static final int acc_customdialog_shape_top = 0x7f02000a;
		public static int acc_manager_button_bg;
		public static final int acc_strad_button = 0x7f02000c;
		public static final int acc_strad_button_n = 0x7f02000d;
		public static final int acc_strad_button_p = 0x7f02000e;
		public static final int acc_strad_date_bg = 0x7f02000f;
		public static final int acc_strad_date_buy = 0x7f020010;
		public static final int acc_strad_date_buy_d = 0x7f020011;
		public static final int acc_strad_date_buy_n = 0x7f020012;
		public static final int acc_strad_date_buy_p = 0x7f020013;
		public static final int acc_strad_date_sell = 0x7f020014;
		public static final int acc_strad_date_sell_d = 0x7f020015;
		public static final int acc_strad_date_sell_n = 0x7f020016;
		public static final int acc_strad_date_sell_p = 0x7f020017;
		public static final int acc_strad_frame_bg = 0x7f020018;
		public static final int acc_strad_gene_btn = 0x7f020019;
		public static final int acc_strad_gene_btn_n = 0x7f02001a;
		public static final int acc_strad_gene_btn_p = 0x7f02001b;
		public static int acc_strad_icon_break;
		public static int acc_strad_icon_bull;
		public static int acc_strad_icon_conso;
		public static int acc_strad_icon_short;
		public static int acc_strad_m_b_1;
		public static int acc_strad_m_b_2;
		public static int acc_strad_m_b_3;
		public static int acc_strad_m_c_1;
		public static int acc_strad_m_c_2;
		public static int acc_strad_m_c_3;
		public static int acc_strad_m_c_4;
		public static int acc_strad_m_custom;
		public static int acc_strad_m_k_1;
		public static int acc_strad_m_k_2;
		public static int acc_strad_m_s_1;
		public static int acc_strad_m_s_2;
		public static int acc_strad_m_s_3;
		public static final int acc_strad_option_buy = 0x7f02002d;
		public static final int acc_strad_option_buy_d = 0x7f02002e;
		public static final int acc_strad_option_buy_n = 0x7f02002f;
		public static final int acc_strad_option_buy_p = 0x7f020030;
		public static final int acc_strad_option_sell = 0x7f020031;
		public static final int acc_strad_option_sell_d = 0x7f020032;
		public static final int acc_strad_option_sell_n = 0x7f020033;
		public static final int acc_strad_option_sell_p = 0x7f020034;
		public static final int acc_strad_price_bg = 0x7f020035;
		public static int acc_strad_s_b_1;
		public static int acc_strad_s_b_2;
		public static int acc_strad_s_s_1;
		public static int acc_strad_s_s_2;
		public static final int acc_strad_tab = 0x7f02003a;
		public static final int acc_strad_tab_button = 0x7f02003b;
		public static final int acc_strad_tab_button_n = 0x7f02003c;
		public static final int acc_strad_tab_button_p = 0x7f02003d;
		public static final int acc_strad_tab_cover_bg = 0x7f02003e;
		public static final int acc_strad_tab_n = 0x7f02003f;
		public static final int acc_strad_tab_p = 0x7f020040;
		public static int acc_sub_title_bg;
		public static final int acc_switch_ball = 0x7f020042;
		public static final int acc_switch_bg = 0x7f020043;
		public static final int acc_switch_line = 0x7f020044;
		public static final int acc_switch_off = 0x7f020045;
		public static final int acc_switch_on = 0x7f020046;
		public static final int acc_switch_on_d = 0x7f020047;
		public static final int acc_switch_on_n = 0x7f020048;
		public static final int acc_switcher = 0x7f020049;
		public static final int acc_switcher_button = 0x7f02004a;
		public static final int acc_switcher_empty = 0x7f02004b;
		public static final int acc_trade_bid = 0x7f02004c;
		public static final int acc_trade_bid_n = 0x7f02004d;
		public static final int acc_trade_bid_p = 0x7f02004e;
		public static final int acc_trade_board = 0x7f02004f;
		public static int acc_trade_board_title;
		public static final int acc_trade_cover_bg = 0x7f020051;
		public static final int acc_trade_cover_btn = 0x7f020052;
		public static final int acc_trade_creb = 0x7f020053;
		public static final int acc_trade_creb_n = 0x7f020054;
		public static final int acc_trade_creb_p = 0x7f020055;
		public static final int acc_trade_entrus = 0x7f020056;
		public static final int acc_trade_entrus_n = 0x7f020057;
		public static final int acc_trade_entrus_p = 0x7f020058;
		public static final int acc_trade_main = 0x7f020059;
		public static final int acc_trade_main_n = 0x7f02005a;
		public static final int acc_trade_main_p = 0x7f02005b;
		public static final int acc_trade_plist = 0x7f02005c;
		public static final int acc_trade_plist_n = 0x7f02005d;
		public static final int acc_trade_plist_p = 0x7f02005e;
		public static final int acc_trade_stob = 0x7f02005f;
		public static final int acc_trade_stob_n = 0x7f020060;
		public static final int acc_trade_stob_p = 0x7f020061;
		public static final int acc_trade_stock = 0x7f020062;
		public static final int acc_trade_stock_n = 0x7f020063;
		public static final int acc_trade_stock_p = 0x7f020064;
		public static final int acc_trade_succ = 0x7f020065;
		public static final int acc_trade_succ_n = 0x7f020066;
		public static final int acc_trade_succ_p = 0x7f020067;
		public static final int active_pop_msg_buy_deal = 0x7f02006d;
		public static final int active_pop_msg_buy_order = 0x7f02006e;
		public static final int active_pop_msg_default = 0x7f02006f;
		public static final int active_pop_msg_sell_deal = 0x7f020070;
		public static final int active_pop_msg_sell_order = 0x7f020071;
		public static int alert_icon;
		public static final int amount_de_n = 0x7f020073;
		public static final int amount_de_p = 0x7f020074;
		public static final int amount_dec = 0x7f020075;
		public static final int amount_in_n = 0x7f020076;
		public static final int amount_in_p = 0x7f020077;
		public static final int amount_inc = 0x7f020078;
		public static final int amount_unit = 0x7f020079;
		public static final int arrow = 0x7f02007b;
		public static final int b_tbar_list_close_dark = 0x7f02008f;
		public static final int b_tbar_list_open_dark = 0x7f020090;
		public static final int background_black_radius = 0x7f020091;
		public static final int background_blue_radius = 0x7f020092;
		public static final int background_button_radius = 0x7f020093;
		public static int background_button_radius_black;
		public static final int background_checkbox = 0x7f020095;
		public static final int background_checkbox_black = 0x7f020096;
		public static int background_unit_radius;
		public static final int bg_cal = 0x7f0200a2;
		public static final int bg_calendarview_small = 0x7f0200a3;
		public static final int bg_edittext_cursor_black = 0x7f0200a5;
		public static final int bg_edittext_cursor_white = 0x7f0200a6;
		public static final int bg_pop_item = 0x7f0200ab;
		public static final int bg_pop_pressed = 0x7f0200ac;
		public static final int bg_sepa_hori = 0x7f0200ae;
		public static final int binst = 0x7f0200b4;
		public static final int binst_square = 0x7f0200b5;
		public static int bk_zero_mapview_ic_pin;
		public static int bk_zero_mapview_popup;
		public static final int bktcb_custom_progressbar_states = 0x7f0200b8;
		public static final int board = 0x7f0200ba;
		public static final int bottom_line = 0x7f0200bb;
		public static final int bsinst = 0x7f0200bc;
		public static final int bsinst_square = 0x7f0200bd;
		public static final int btn_act_blue = 0x7f0200c4;
		public static final int btn_act_blue_d = 0x7f0200c5;
		public static final int btn_act_blue_n = 0x7f0200c6;
		public static final int btn_act_blue_p = 0x7f0200c7;
		public static final int btn_act_dark = 0x7f0200c8;
		public static final int btn_act_dark_d = 0x7f0200c9;
		public static final int btn_act_dark_n = 0x7f0200ca;
		public static final int btn_act_dark_p = 0x7f0200cb;
		public static final int btn_act_gray = 0x7f0200cc;
		public static final int btn_act_gray_d = 0x7f0200cd;
		public static final int btn_act_gray_n = 0x7f0200ce;
		public static final int btn_act_gray_p = 0x7f0200cf;
		public static final int btn_act_red = 0x7f0200d0;
		public static final int btn_act_red_d = 0x7f0200d1;
		public static final int btn_act_red_n = 0x7f0200d2;
		public static final int btn_act_red_p = 0x7f0200d3;
		public static final int btn_amount_dec = 0x7f0200d4;
		public static final int btn_amount_dec_normal = 0x7f0200d5;
		public static final int btn_amount_dec_press = 0x7f0200d6;
		public static final int btn_amount_inc = 0x7f0200d7;
		public static final int btn_amount_inc_normal = 0x7f0200d8;
		public static final int btn_amount_inc_press = 0x7f0200d9;
		public static final int btn_back_2 = 0x7f0200da;
		public static final int btn_back_2_normal = 0x7f0200db;
		public static final int btn_back_2_pressed = 0x7f0200dc;
		public static final int btn_black_normal = 0x7f0200df;
		public static final int btn_blue_glossy = 0x7f0200e0;
		public static final int btn_confirm_cancel = 0x7f0200eb;
		public static final int btn_confirm_ok = 0x7f0200ec;
		public static final int btn_info = 0x7f020102;
		public static final int btn_mt = 0x7f020110;
		public static final int btn_next = 0x7f020111;
		public static final int btn_next_n = 0x7f020112;
		public static final int btn_next_p = 0x7f020113;
		public static final int btn_order_list = 0x7f020114;
		public static final int btn_order_search = 0x7f020115;
		public static final int btn_page_center = 0x7f020116;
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
		public static final int btn_vote = 0x7f02012f;
		public static final int btn_vote_icon = 0x7f020130;
		public static final int btn_vote_word = 0x7f020131;
		public static final int btn_white_glossy = 0x7f020132;
		public static final int camera_id_shot = 0x7f020136;
		public static int category_title_bg;
		public static final int chart_frame = 0x7f02013d;
		public static int cht_btn_gray_white;
		public static int cht_tab_indicator_background;
		public static final int cht_tab_indicator_background_focused_shape = 0x7f020154;
		public static final int cht_tab_indicator_background_normal = 0x7f020155;
		public static final int cht_tab_indicator_background_selected_shape = 0x7f020156;
		public static final int cht_ui_listview_corne = 0x7f02015c;
		public static final int confirm_cancel_n = 0x7f02015f;
		public static final int confirm_cancel_p = 0x7f020160;
		public static final int confirm_ok_n = 0x7f020161;
		public static final int confirm_ok_p = 0x7f020162;
		public static final int cover_flow_oval_gray_a8a8a8 = 0x7f020163;
		public static final int cover_flow_oval_lightgray = 0x7f020164;
		public static final int decrease = 0x7f02016f;
		public static final int edittext_bg_votes = 0x7f020172;
		public static final int edittext_bg_votes_disable = 0x7f020173;
		public static final int edittext_bg_votes_focused = 0x7f020174;
		public static final int edittext_bg_votes_normal = 0x7f020175;
		public static final int eo_buy = 0x7f020177;
		public static final int eo_deal = 0x7f020178;
		public static final int eo_sell = 0x7f020179;
		public static final int et_show_pw_white = 0x7f02017a;
		public static final int fbs_waternark = 0x7f02017c;
		public static final int filter_listview_divider = 0x7f020180;
		public static int glass_black_button;
		public static final int glass_black_button_default = 0x7f0201fc;
		public static final int glass_black_button_disable = 0x7f0201fd;
		public static final int glass_black_button_press = 0x7f0201fe;
		public static final int glass_gold_button = 0x7f0201ff;
		public static final int glass_gold_button_default = 0x7f020200;
		public static int glass_red_button;
		public static final int glass_red_button_default = 0x7f020202;
		public static final int gray_search = 0x7f020204;
		public static final int ic_check_black_n = 0x7f02020c;
		public static final int ic_check_blue_n = 0x7f02020d;
		public static final int ic_check_n = 0x7f02020e;
		public static final int ic_check_p = 0x7f02020f;
		public static final int ic_dialog_time = 0x7f020213;
		public static final int ic_launcher = 0x7f020215;
		public static final int ic_move = 0x7f020216;
		public static final int ic_show_pw_eye = 0x7f020221;
		public static final int ic_speedorder_chk = 0x7f020222;
		public static final int ic_speedorder_func_add = 0x7f020223;
		public static final int ic_speedorder_func_minus = 0x7f020224;
		public static final int ic_speedorder_func_title_finance = 0x7f020225;
		public static final int ic_speedorder_single_add = 0x7f020226;
		public static final int ic_speedorder_single_minus = 0x7f020227;
		public static final int ic_speedorder_switch_off = 0x7f020228;
		public static final int ic_speedorder_switch_on = 0x7f020229;
		public static final int icon_back = 0x7f020232;
		public static final int img_btn_standard_d = 0x7f020253;
		public static final int img_btn_standard_n = 0x7f020254;
		public static final int img_btn_standard_p = 0x7f020255;
		public static int img_ico_select_n;
		public static int img_ico_select_s;
		public static final int img_listview_sepa_line = 0x7f0202d2;
		public static final int img_speedorder_bs_deleted = 0x7f020300;
		public static final int img_speedorder_buy_bg = 0x7f020301;
		public static final int img_speedorder_conditions = 0x7f020302;
		public static final int img_speedorder_drop_sell = 0x7f020303;
		public static final int img_speedorder_fin_tabbar_chk = 0x7f020304;
		public static final int img_speedorder_func_tabbar = 0x7f020305;
		public static final int img_speedorder_hight_low = 0x7f020306;
		public static final int img_speedorder_menu = 0x7f020307;
		public static final int img_speedorder_rise_buy = 0x7f020308;
		public static final int img_speedorder_sec_middle_n = 0x7f020309;
		public static final int img_speedorder_sec_middle_p = 0x7f02030a;
		public static final int img_speedorder_sell_bg = 0x7f02030b;
		public static final int img_speedorder_sub_number = 0x7f02030c;
		public static final int img_speedorder_title = 0x7f02030d;
		public static final int img_topbar_arrow_d = 0x7f020316;
		public static final int img_topbar_b_back_btn = 0x7f020317;
		public static final int img_topbar_button_n = 0x7f02031a;
		public static final int img_topbar_button_p = 0x7f02031b;
		public static final int img_vote_first = 0x7f02031c;
		public static final int increase = 0x7f02031d;
		public static final int info_n = 0x7f020320;
		public static final int info_p = 0x7f020321;
		public static final int ios_alert_bg = 0x7f020322;
		public static final int layout_bg = 0x7f020325;
		public static int link;
		public static final int list_button_blue = 0x7f020327;
		public static final int list_button_blue_disable = 0x7f020328;
		public static final int list_button_blue_normal = 0x7f020329;
		public static final int list_button_blue_press = 0x7f02032a;
		public static int list_divider;
		public static final int login_addition_button1 = 0x7f020339;
		public static final int login_addition_button2 = 0x7f02033a;
		public static final int login_addition_button3 = 0x7f02033b;
		public static final int login_btn_bg_black = 0x7f02033c;
		public static final int login_btn_bg_blue = 0x7f02033d;
		public static final int login_btn_pressed_bg_blue = 0x7f02033e;
		public static final int login_dialog_background = 0x7f02033f;
		public static int login_dialog_button;
		public static final int login_editbox = 0x7f020341;
		public static int main;
		public static final int minus_button = 0x7f020346;
		public static final int drateto_button_blue = 0x7f020347;
		public static final int drateto_button_blue_disabled = 0x7f020348;
		public static final int drateto_button_blue_normal = 0x7f020349;
		public static final int drateto_button_blue_pressed = 0x7f02034a;
		public static final int drateto_button_dkgray = 0x7f02034b;
		public static final int drateto_button_dkgray_disabled = 0x7f02034c;
		public static final int drateto_button_dkgray_normal = 0x7f02034d;
		public static final int drateto_button_dkgray_pressed = 0x7f02034e;
		public static final int drateto_button_ltgray = 0x7f02034f;
		public static final int drateto_button_ltgray_disabled = 0x7f020350;
		public static final int drateto_button_ltgray_normal = 0x7f020351;
		public static final int drateto_button_ltgray_pressed = 0x7f020352;
		public static final int drateto_dialog_bg = 0x7f020353;
		public static final int drateto_dialog_button_bg = 0x7f020354;
		public static final int drateto_dialog_button_color = 0x7f020355;
		public static final int drateto_dialog_button_rounded = 0x7f020356;
		public static final int drateto_dialog_listview_divider = 0x7f020357;
		public static final int drateto_dialog_title_bg = 0x7f020358;
		public static final int drateto_edit_text = 0x7f020359;
		public static final int drateto_edittext9 = 0x7f02035a;
		public static final int drateto_edittext93 = 0x7f02035b;
		public static final int drateto_edittext_disable9 = 0x7f02035c;
		public static final int more_n = 0x7f02035f;
		public static final int more_p = 0x7f020360;
		public static final int mt_n = 0x7f020364;
		public static final int mt_p = 0x7f020365;
		public static final int myview_border = 0x7f020368;
		public static final int nobuynosell = 0x7f020369;
		public static final int nobuynosell_square = 0x7f02036a;
		public static final int option_bg = 0x7f020375;
		public static final int option_top_bg = 0x7f020376;
		public static int order_info_background_retangle;
		public static int order_info_down_background_retangle;
		public static int order_info_up_background_retangle;
		public static final int order_list_n = 0x7f02037a;
		public static final int order_list_p = 0x7f02037b;
		public static final int order_search_n = 0x7f02037c;
		public static final int order_search_p = 0x7f02037d;
		public static final int order_text_bg = 0x7f020381;
		public static final int page_indicator_focused = 0x7f020387;
		public static final int page_indicator_unfocused = 0x7f020388;
		public static final int phn_btn_default_pressed = 0x7f020389;
		public static final int phn_btn_default_pressed_3 = 0x7f02038a;
		public static final int phn_btn_default_selected = 0x7f02038b;
		public static final int phn_btn_default_selected_3 = 0x7f02038c;
		public static final int phn_btn_default_transparent_normal = 0x7f02038d;
		public static final int phn_btn_default_transparent_normal_3 = 0x7f02038e;
		public static final int phn_btn_default_transparent_normal_light = 0x7f02038f;
		public static final int phn_btn_selector_transparent = 0x7f020390;
		public static final int phn_btn_selector_transparent_3 = 0x7f020391;
		public static final int phn_btn_selector_transparent_light = 0x7f020392;
		public static final int phone_alarm_n = 0x7f020393;
		public static final int pic_vote_first = 0x7f02039a;
		public static final int pic_vote_first_small = 0x7f02039b;
		public static final int plus_button = 0x7f02039c;

        public static final int to_right_tel = R.drawable.to_right_tel;
        public static final int sepa_verti = R.drawable.sepa_verti;
        public static final int sepa_hori = R.drawable.sepa_hori;
        public static final int shadow3 = R.drawable.shadow3;
        
        public static final int t_52 = R.drawable.t_52;

        public static final int topbar_background = R.drawable.topbar_background;
        public static final int topbar_background_color = R.drawable.topbar_background_color;
        public static final int view_progressbar_states = R.drawable.view_progressbar_states;
        public static final int slider_unchange_p = R.drawable.slider_unchange_p;
        public static final int slider_unchange_n = R.drawable.slider_unchange_n;
        public static final int segment_grey = R.drawable.segment_grey;
        public static final int slider_in_p = R.drawable.slider_in_p;
        public static final int slider_in_n = R.drawable.slider_in_n;
        public static final int vote_about = R.drawable.vote_about;
        public static final int vote_history = R.drawable.vote_history;
        
        public static final int vote_join = R.drawable.vote_join;
        public static final int vote_join_n = R.drawable.vote_join_n;
        public static final int vote_join_p = R.drawable.vote_join_p;
        public static final int vote_login_bg = R.drawable.vote_login_bg;
        public static final int vote_quest_n = R.drawable.vote_quest_n;
        public static final int vote_quest_p = R.drawable.vote_quest_p;
        public static final int vote_points = R.drawable.vote_points;
        public static final int vote_points_n = R.drawable.vote_points_n;
        public static final int vote_points_p = R.drawable.vote_points_p;
        public static final int vote_stockholder = R.drawable.vote_stockholder;
        public static final int vote_stockholder_p = R.drawable.vote_stockholder_p;
        public static final int vote_stockholder_n = R.drawable.vote_stockholder_n;
        public static final int vote_restrict = R.drawable.vote_restrict;
        public static final int vote_restrict_n = R.drawable.vote_restrict_n;
        public static final int vote_restrict_p = R.drawable.vote_restrict_p;
        public static final int w_board_andr = R.drawable.w_board_andr;
        public static final int w_frame = R.drawable.w_frame;
        public static final int wod_stm = R.drawable.wod_stm;
        
        public static final int vote_about_n = R.drawable.vote_about_n;
        public static final int vote_about_p = R.drawable.vote_about_p;
        public static final int vote_history_n = R.drawable.vote_history_n;
        public static final int vote_history_p = R.drawable.vote_history_p;
        public static final int vote_book_n = R.drawable.vote_book_n;
        public static final int vote_book_p = R.drawable.vote_book_p;
        
        public static final int vote_main = R.drawable.vote_main;
        public static final int vote_main_n = R.drawable.vote_main_n;
        public static final int vote_main_p = R.drawable.vote_main_p;
        
        public static final int shape_popup_background_02 = R.drawable.shape_popup_background_02;

        public static final int slider_limitdown_n = R.drawable.slider_limitdown_n;
        public static final int slider_limitdown_p = R.drawable.slider_limitdown_p;
        public static final int slider_limitdown = R.drawable.slider_limitdown;
        public static final int slider_limitup_n = R.drawable.slider_limitup_n;
        public static final int slider_limitup_p = R.drawable.slider_limitup_p;
        public static final int slider_limitup = R.drawable.slider_limitup;
        public static final int slider_unchange = R.drawable.slider_unchange;
        public static final int slider_in = R.drawable.slider_in;
        public static final int slider_de = R.drawable.slider_de;
        public static final int slider_de_n = R.drawable.slider_de_n;
        public static final int slider_de_p = R.drawable.slider_de_p;
        public static final int slider_main = R.drawable.slider_main;
        
        public static final int slider_n = R.drawable.slider_n;
        public static final int slider_p = R.drawable.slider_p;
        public static final int slider_bg = R.drawable.slider_bg;
        public static final int slider_bar_bg = R.drawable.slider_bar_bg;
                                       
        public static final int slider_name_n = R.drawable.slider_name_n;
        public static final int slider_name_p = R.drawable.slider_name_p;
        
        public static final int segment_bid_buy_n = R.drawable.segment_bid_buy_n;
        public static final int segment_bid_sell_n = R.drawable.segment_bid_sell_n;
        public static final int segment_radio_bid_buy = R.drawable.segment_radio_bid_buy;
        public static final int segment_radio_bid_sell = R.drawable.segment_radio_bid_sell;
        
        //slider bar
        public static final int slider_g_d = R.drawable.slider_g_d;
        public static final int slider_r_d = R.drawable.slider_r_d;
        public static final int slider_w_d = R.drawable.slider_w_d;
        public static final int slider_w_n = R.drawable.slider_w_n;
        public static final int slider_main2 = R.drawable.slider_main2;
        public static final int slider_g_d2 = R.drawable.slider_g_d2;
        public static final int slider_r_d2 = R.drawable.slider_r_d2;
        public static final int segment_white = R.drawable.segment_white;
        public static final int segment_white_focus = R.drawable.segment_white_focus;
        public static final int segment_grey_focus = R.drawable.segment_grey_focus;
        public static final int segment_grey_press = R.drawable.segment_grey_press;

        //timepicker
        public static final int timepicker_input = R.drawable.timepicker_input;
        public static final int timepicker_input_normal = R.drawable.timepicker_input_normal;
        public static final int timepicker_input_pressed = R.drawable.timepicker_input_pressed;
        public static final int timepicker_input_selected = R.drawable.timepicker_input_selected;
        public static final int timepicker_input_disabled = R.drawable.timepicker_input_disabled;
        //timepicker end
        
        public static final int shape_btn_blue = R.drawable.shape_btn_blue;
        public static final int shape_btn_blue_pressed = R.drawable.shape_btn_blue_pressed;
       
        public static final int selector_blue_type01 = R.drawable.selector_blue_type01;
        public static final int shape_blue_type01_normal = R.drawable.shape_blue_type01_normal;
        public static final int shape_blue_type01_pressed = R.drawable.shape_blue_type01_pressed;

        /**
         * 副按鈕(白底藍字 白線藍字體)
         */
        public static final int  selector_btn_blue_add = R.drawable.selector_btn_blue_add;
        public static final int selector_more_button = R.drawable.selector_more_button;
       
        /**
         * 半透明黑色按鈕
         */
        public static final int shape_btn_ios_black = R.drawable.shape_btn_ios_black;
        public static final int shape_btn_ios_black_pressed = R.drawable.shape_btn_ios_black_pressed;
        public static final int selector_btn_ios_black = R.drawable.selector_btn_ios_black;

        //timepicker
        public static final int timepicker_up_btn = R.drawable.timepicker_up_btn;
        public static final int timepicker_up_normal = R.drawable.timepicker_up_normal;
        public static final int timepicker_up_pressed = R.drawable.timepicker_up_pressed;
        public static final int timepicker_up_selected = R.drawable.timepicker_up_selected;
        public static final int timepicker_up_disabled = R.drawable.timepicker_up_disabled;
        public static final int timepicker_up_disabled_focused = R.drawable.timepicker_up_disabled_focused;
        public static final int timepicker_down_btn = R.drawable.timepicker_down_btn;
        public static final int timepicker_down_normal = R.drawable.timepicker_down_normal;
        public static final int timepicker_down_pressed = R.drawable.timepicker_down_pressed;
        public static final int timepicker_down_selected = R.drawable.timepicker_down_selected;
        public static final int timepicker_down_disabled = R.drawable.timepicker_down_disabled;
        public static final int timepicker_down_disabled_focused = R.drawable.timepicker_down_disabled_focused;

        public static final int shape_serachbar_background_white = R.drawable.shape_serachbar_background_white;
        public static final int t_01 = R.drawable.t_01;
        public static final int tendy_info = R.drawable.tendy_info;

        public static final int tbar_cancel = R.drawable.tbar_cancel;
        public static final int tbar_cancel_n = R.drawable.tbar_cancel_n;
        public static final int tbar_cancel_p = R.drawable.tbar_cancel_p;
        public static final int tbar_search = R.drawable.tbar_search;
        public static final int tbar_search_n = R.drawable.tbar_search_n;
        public static final int tbar_search_p = R.drawable.tbar_search_p;
        public static final int tbar_smenu = R.drawable.tbar_smenu;
        public static final int tbar_smenu_n = R.drawable.tbar_smenu_n;
        public static final int tbar_smenu_p = R.drawable.tbar_smenu_p;
        public static final int tbfsl = R.drawable.tbfsl;
        public static final int tbinst = R.drawable.tbinst;
        public static final int tbsinst = R.drawable.tbsinst;

        public static final int segment_radio_bs_left = R.drawable.segment_radio_bs_left;
        public static final int segment_radio_bs_left_disable = R.drawable.segment_radio_bs_left_disable;
        public static final int segment_radio_bs_left_normal = R.drawable.segment_radio_bs_left_normal;
        public static final int segment_radio_bs_left_press = R.drawable.segment_radio_bs_left_press;
        public static final int segment_radio_bs_right = R.drawable.segment_radio_bs_right;
        public static final int segment_radio_bs_right_disable = R.drawable.segment_radio_bs_right_disable;
        public static final int segment_radio_bs_right_normal = R.drawable.segment_radio_bs_right_normal;
        public static final int segment_radio_bs_right_press = R.drawable.segment_radio_bs_right_press;
        public static final int segment_radio_blue_left = R.drawable.segment_radio_blue_left;
        public static final int segment_radio_blue_left_disable = R.drawable.segment_radio_blue_left_disable;
        public static final int segment_radio_blue_left_normal = R.drawable.segment_radio_blue_left_normal;
        public static final int segment_radio_blue_left_press = R.drawable.segment_radio_blue_left_press;
        public static final int segment_radio_blue_middle = R.drawable.segment_radio_blue_middle;
        public static final int segment_radio_blue_middle_disable = R.drawable.segment_radio_blue_middle_disable;
        public static final int segment_radio_blue_middle_normal = R.drawable.segment_radio_blue_middle_normal;
        public static final int segment_radio_blue_middle_press = R.drawable.segment_radio_blue_middle_press;
        public static final int segment_radio_blue_right = R.drawable.segment_radio_blue_right;
        public static final int segment_radio_blue_right_disable = R.drawable.segment_radio_blue_right_disable;
        public static final int segment_radio_blue_right_normal = R.drawable.segment_radio_blue_right_normal;
        public static final int segment_radio_blue_right_press = R.drawable.segment_radio_blue_right_press;
        public static final int segment_radio_grey_left = R.drawable.segment_radio_grey_left;
        public static final int segment_radio_grey_left_focus = R.drawable.segment_radio_grey_left_focus;
        public static final int segment_radio_grey_left_press = R.drawable.segment_radio_grey_left_press;
        public static final int segment_radio_grey_middle = R.drawable.segment_radio_grey_middle;
        public static final int segment_radio_grey_middle_focus = R.drawable.segment_radio_grey_middle_focus;
        public static final int segment_radio_grey_middle_press = R.drawable.segment_radio_grey_middle_press;
        public static final int segment_radio_grey_right = R.drawable.segment_radio_grey_right;
        public static final int segment_radio_grey_right_focus = R.drawable.segment_radio_grey_right_focus;
        public static final int segment_radio_grey_right_press = R.drawable.segment_radio_grey_right_press;
        public static final int segment_radio_ora = R.drawable.segment_radio_ora;
        public static final int segment_radio_orange_left = R.drawable.segment_radio_orange_left;
        public static final int segment_radio_orange_left_disable = R.drawable.segment_radio_orange_left_disable;
        public static final int segment_radio_orange_left_normal = R.drawable.segment_radio_orange_left_normal;
        public static final int segment_radio_orange_middle = R.drawable.segment_radio_orange_middle;
        public static final int segment_radio_orange_middle_disable = R.drawable.segment_radio_orange_middle_disable;
        public static final int segment_radio_orange_middle_normal = R.drawable.segment_radio_orange_middle_normal;
        public static final int segment_radio_orange_middle_press = R.drawable.segment_radio_orange_middle_press;
        public static final int segment_radio_orange_right = R.drawable.segment_radio_orange_right;
        public static final int segment_radio_orange_right_disable = R.drawable.segment_radio_orange_right_disable;
        public static final int segment_radio_orange_right_normal = R.drawable.segment_radio_orange_right_normal;
        public static final int segment_radio_orange_right_press = R.drawable.segment_radio_orange_right_press;
        public static final int segment_radio_slide = R.drawable.segment_radio_slide;
        public static final int segment_radio_white_left = R.drawable.segment_radio_white_left;
        public static final int segment_radio_white_left_focus = R.drawable.segment_radio_white_left_focus;
        public static final int segment_radio_white_middle = R.drawable.segment_radio_white_middle;
        public static final int segment_radio_white_middle_focus = R.drawable.segment_radio_white_middle_focus;
        public static final int segment_radio_white_right = R.drawable.segment_radio_white_right;
        public static final int segment_radio_white_right_focus = R.drawable.segment_radio_white_right_focus;
        public static final int vote_icon_down = R.drawable.vote_icon_down;
        public static final int vote_icon_down_old = R.drawable.vote_icon_down_old;

        public static final int popup = R.drawable.popup;
        public static final int segment_slide_bg = R.drawable.segment_slide_bg;
        public static final int segment_slide_checked_n = R.drawable.segment_slide_checked_n;
        public static final int segment_slide_checked_p = R.drawable.segment_slide_checked_p;
        public static final int segment_slide_normal = R.drawable.segment_slide_normal;
        public static final int segment_slide_ora_n = R.drawable.segment_slide_ora_n;
        public static final int waternark = R.drawable.waternark;

        public static final int segment_slide_ora_p = R.drawable.segment_slide_ora_p;
        public static final int segment_radio_orange_left_press = R.drawable.segment_radio_orange_left_press;

        public static final int view_progress_dialog_bg = R.drawable.view_progress_dialog_bg;
        public static final int view_progress_error_bg = R.drawable.view_progress_error_bg;
        public static final int text_bg = R.drawable.text_bg;
        public static final int vote_btn_select_normal = R.drawable.vote_btn_select_normal;
        public static final int vote_btn_select_press = R.drawable.vote_btn_select_press;
        public static final int vote_first_button_bg = R.drawable.vote_first_button_bg;
        public static final int vote_btn_select = R.drawable.vote_btn_select;
        public static final int vote_title_image = R.drawable.vote_title_image;

        public static final int speedorder_preference_edittext_bg = R.drawable.speedorder_preference_edittext_bg;
        public static final int speedorder_preference_segement_selected_color = R.drawable.speedorder_preference_segement_selected_color;
        public static final int speedorder_preference_segement_normal_color = R.drawable.speedorder_preference_segement_normal_color;
        public static final int speedorder_price_add_delete_icon_normal = R.drawable.speedorder_price_add_delete_icon_normal;
        public static final int speedorder_price_add_delete_icon_pressed = R.drawable.speedorder_price_add_delete_icon_pressed;
        public static final int speedorder_func_add_delete_bg = R.drawable.speedorder_func_add_delete_bg;
        public static final int speedorder_preference_divider_color = R.drawable.speedorder_preference_divider_color;

        // 根據日曆日期點選後的背景
        public static final int sel_calendar_n = R.drawable.sel_calendar_n;
        public static final int sel_calendar_p = R.drawable.sel_calendar_p;
        public static final int sel_calendar = R.drawable.sel_calendar;

        public static final int trade_board_r = R.drawable.trade_board_r;

// Static resource id constants for drawables, dimensions and colours.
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

    public static final class Dimen {
        public static final int FIVE_TEXT_SIZE;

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

    public static final class Color2 {
        public static final int DIALOG_DIVIDER_COLOR = 2131492864;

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

        public static final int white;

        public static final int yellow = 2131492962;

        static {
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
