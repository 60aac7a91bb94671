package com.drateto.pad;

/**
 * Every initialized field is a compile-time constant, so javac copies its value into each class
 * that reads it. Changing a value here has no effect on classes compiled against the old value
 * until they are recompiled as well. Each value lies between 2131558415 and 2131561052: all
 * positive, none zero, and all below Integer.MAX_VALUE (2147483647). Because they are constants,
 * they can also serve as switch case labels.
 */
public final class ResourceIds {

    // View resource ids.
    public static final class Id {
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
        public static final int stkfunc_bar;
        public static final int stkfunc_title;
        public static final int stkquote_bar;
        public static final int stkquote_price;
        public static final int stkquote_price_change;
        public static final int stkquote_time;
        public static final int stkquote_volume;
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
        public static final int text;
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
        public static final int title;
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
        public static final int uid;
        public static final int uidLayout = 2131560903;
        public static final int uidTV = 2131560904;
        public static final int uid_label;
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
    }
}
