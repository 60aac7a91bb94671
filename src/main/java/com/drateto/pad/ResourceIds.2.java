package com.drateto.pad;

/**
 * Holder for integer resource ids, grouped by kind in nested classes. Every value is a fixed int,
 * so a changed value only reaches callers once they are rebuilt.
 */
public final class ResourceIds {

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
	}
}
