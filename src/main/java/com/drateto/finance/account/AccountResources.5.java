package com.drateto.finance.account;

/**
 * Holds the int constants used to look up views by id; the values live in the nested Id class.
 */
public final class AccountResources {

  /**
   * An entry with a literal initializer is a compile-time constant. Any class that refers to it
   * gets the number copied into its own class file. So if a value here changes, every class that
   * uses it must be recompiled, or it keeps the old number. Entries without an initializer are not
   * constants in this sense.
   */
  public static final class Id {
    /**
     * With no initializer, this field is not a constant expression. It cannot be a switch case
     * label, and callers read it at runtime instead of copying in a value. The same holds for
     * every other entry declared this way.
     */
    public static final int so_layout_firstsell;
    public static final int so_layout_loan;
    public static final int so_layout_loantime = 2131560431;
    public static final int sp = 2131558543;
    public static final int sp_changepw;
    public static final int speedorder_func_title_imageview = 2131560637;
    /**
     * The three info groups use consecutive values. Info1 is 2131560628, with its title at
     * 2131560629 and its value at 2131560630. Info2 runs 2131560631 to 2131560633, and info3 runs
     * 2131560634 to 2131560636. Renumbering any one of the nine breaks that run.
     */
    public static final int speedorder_func_title_info1 = 2131560628;
    public static final int speedorder_func_title_info1_title = 2131560629;
    public static final int speedorder_func_title_info1_value = 2131560630;
    public static final int speedorder_func_title_info2 = 2131560631;
    public static final int speedorder_func_title_info2_title = 2131560632;
    public static final int speedorder_func_title_info2_value = 2131560633;
    public static final int speedorder_func_title_info3 = 2131560634;
    public static final int speedorder_func_title_info3_title = 2131560635;
    public static final int speedorder_func_title_info3_value = 2131560636;
    /**
     * The menu button is 2131560627, one below info1, so it falls outside the 2131560628 to
     * 2131560636 block of the info groups.
     */
    public static final int speedorder_func_title_menu_button = 2131560627;
    /**
     * Decrease is 2131560648, the order count is 2131560649, increase is 2131560650 and the unit
     * is 2131560651. The count sits numerically between its two step controls.
     */
    public static final int speedorder_function_decrease = 2131560648;
    /**
     * The futures option ids run 2131560639 to 2131560641. The stock ids follow, from 2131560642
     * for stock through 2131560646 for daytrade.
     */
    public static final int speedorder_function_futures = 2131560639;
    public static final int speedorder_function_futures_options_condition = 2131560640;
    public static final int speedorder_function_futures_options_type = 2131560641;
    public static final int speedorder_function_increase = 2131560650;
    /**
     * Left is 2131560638 and right is 2131560647. They bracket the futures and stock ids but do
     * not sit next to each other.
     */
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
     * These two use the spelling "signle", while the background entries two lines below use
     * "single". A reference must match each name exactly as written.
     */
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
    /**
     * Limit down has the higher value, 2131560684, and limit up has 2131560683. Value order here
     * does not follow the up/down reading of the names.
     */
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
    /**
     * Condition1 (2131560697) and condition01/condition02 (2131560710, 2131560711) are separate
     * entries with unrelated values. They are not two spellings of one id.
     */
    public static final int speedorder_preference_condition1 = 2131560697;
    public static final int speedorder_preference_condition_checkitem = 2131560698;
    public static final int speedorder_preference_condition_editor = 2131560691;
    public static final int speedorder_preference_condition_text = 2131560690;
    public static final int speedorder_preference_content_view = 2131560686;
    public static final int speedorder_preference_delegate_limit_alert_unit = 2131560713;
    public static final int speedorder_preference_order_confirm_window = 2131560702;
    /**
     * The five order count ids are consecutive, from 2131560703 for count1 to 2131560707 for
     * count5. Each value is 2131560702 plus its suffix.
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
    /**
     * The numeric suffixes of the textView entries do not track their values. textView11 is
     * 2131559302 while textView12 is 2131559301, and textView2 is 2131560306. One entry cannot be
     * derived from another by adding the difference in suffixes.
     */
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
    /**
     * textView2, textView3 and textView4 lie far above the 21315592xx to 21315593xx range of most
     * other textView entries.
     */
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
    /**
     * Three is 2131561052, one above two (2131561051 further down). The pair stays adjacent even
     * though the alphabetical order of the fields separates them.
     */
    public static final int three = 2131561052;
    public static final int tick_point_title = 2131560212;
    public static final int time2_monthday = 2131560893;
    public static final int time_picker = 2131559074;
    public static final int timepicker_input = 2131559071;
    public static final int title;
    /**
     * titleLayout has a value while title and titleTextView do not. Only this one of the three is
     * a compile-time constant.
     */
    public static final int titleLayout = 2131558462;
    public static final int titleTextView;
    public static final int title_account;
    /**
     * title_ca is 2131558500 and title_login is 2131558501. title_account and title_delete have no
     * initializer.
     */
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
    /**
     * The candidate fields run from 2131559151 for the type description to 2131559158 for the
     * state. Their order by value differs from the alphabetical order shown.
     */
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
    /**
     * The progress view ids lie between 2131561030 and 2131561038. view_progress_progressbar is
     * the exception at 2131558886, far outside that range.
     */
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
    /**
     * Only wheel_item1 has a value (2131560173) among the wheel item entries. Its title and wheel
     * entries, and all of the item2 and item3 entries, are declared without one.
     */
    public static final int wheel_item1 = 2131560173;
    public static final int wheel_item1_title;
    public static final int wheel_item1_wheel;
    public static final int wheel_item2;
    public static final int wheel_item2_title;
    public static final int wheel_item2_wheel;
    public static final int wheel_item3;
    public static final int wheel_item3_title;
    public static final int wheel_item3_wheel;
    /**
     * The wheel title is 2131560436 and the list is 2131560437, one apart.
     */
    public static final int wheel_list = 2131560437;
    public static final int wheel_title = 2131560436;
    public static final int wv_issue_data = 2131558653;
    public static final int wv_vote = 2131559349;
    public static final int year = 2131559068;
    /**
     * Zoomin is 2131558430 and zoomout is 2131558431. They are adjacent and just above tablet, at
     * 2131558429.
     */
    public static final int zoomin = 2131558430;
    public static final int zoomout = 2131558431;
  }
}
