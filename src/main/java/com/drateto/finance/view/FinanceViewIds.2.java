package com.drateto.finance.view;

/**
 * Resource identifiers for the finance views: layout resources and string resources.
 */
public final class FinanceViewIds {

	/**
	 * Layout resource ids, one per layout name. Fields with an initializer are compile-time
	 * constants, so javac copies their numbers into every class that reads them. Changing one of
	 * those values takes effect in a caller only after that caller is recompiled. Each value has
	 * to match the id of the same name in the resource table packaged with the app. A mismatch
	 * silently selects another resource, or makes the lookup throw Resources.NotFoundException.
	 */
	public static final class Layout {
		/**
		 * Ids use the packed Android form: package byte, type byte, then a 16-bit entry index. For
		 * example 2130903053 = 0x7F03000D, which is package 0x7F, type 0x03 and entry 13. Every
		 * layout id here shares the 0x7F03 prefix, so all values stay between 2130903040 and
		 * 2130968575.
		 */
		public static final int account_edate = 2130903053;
		public static final int account_sdate = 2130903057;
		public static final int accounts_detail_tendyinfo = 2130903069;
		public static final int accounts_filter_dialog = 2130903071;
		public static final int accounts_filter_edittext = 2130903072;
		public static final int accounts_filter_spinner = 2130903073;
		public static final int accounts_filter_textview = 2130903074;
		public static final int accounts_web_alter = 2130903082;
		public static final int accounts_web_change = 2130903083;
		public static final int accounts_web_check = 2130903084;
		public static final int accounts_web_ds = 2130903085;
		/**
		 * This field and the others here without an initializer are blank finals, so they are not
		 * constant expressions. They cannot be used as switch case labels or annotation values.
		 * Callers read them at run time instead of copying a number.
		 */
		public static final int action_item_group;
		public static final int action_item_horizontal;
		public static final int action_item_vertical;
		public static final int action_menu_list = 2130903090;
		public static final int actionbar_vote_main = 2130903092;
		public static final int active_pop_msg_content_view = 2130903093;
		public static final int active_pop_msg_view = 2130903094;
		public static final int activity_browse_issue_data = 2130903095;
		public static final int add_account_message = 2130903096;
		public static final int add_portfolio_dialog;
		public static final int add_portfolio_layout;
		public static final int alert_push_switch_button;
		public static final int alert_setup_stock_row;
		public static final int alert_setup_subscribe_list = 2130903101;
		public static final int alert_subscribe_news_button = 2130903102;
		public static final int androidcht_ui_custom_bottom_dialog;
		public static final int androidcht_ui_custom_edit_alertdialog = 2130903104;
		public static final int androidcht_ui_dialog_title_with_button = 2130903105;
		public static final int androidcht_ui_invest_calculatiing_adjust_stocks;
		public static final int androidcht_ui_listitem1;
		public static final int androidcht_ui_listitem3;
		public static final int androidcht_ui_listitem4;
		public static final int androidcht_ui_smart_choose_stock;
		public static final int androidcht_ui_smart_choose_stock_item;
		public static final int androidcht_ui_test_server_ip_editor;
		public static final int anm_bottom_in;
		public static final int anm_bottom_out;
		public static final int anm_left_in;
		public static final int anm_left_out;
		public static final int anm_right_in;
		public static final int anm_right_out;
		public static final int anm_top_in;
		public static final int anm_top_out;
		public static final int best_five_0;
		public static final int best_five_1;
		public static final int best_five_2;
		public static final int best_five_3;
		public static final int best_five_image = 2130903125;
		public static final int best_ten;
		public static final int camera_view = 2130903130;
		public static final int category_edit_row;
		public static final int category_edit_title;
		public static final int category_layout1;
		public static final int category_list_item1;
		public static final int category_list_item2;
		public static final int category_list_type1 = 2130903136;
		public static final int category_list_type2 = 2130903137;
		public static final int category_popup_window;
		public static final int category_two_column_item;
		public static final int cgca_order = 2130903140;
		public static final int change_pw = 2130903141;
		public static final int combined_add_stock_from_category;
		public static final int combined_add_stock_from_history;
		public static final int combined_add_stock_from_portfolio;
		public static final int combined_add_stock_from_search;
		public static final int combined_add_stock_window;
		public static final int combined_best_five;
		public static final int combined_five;
		public static final int combined_frame_mailbox;
		public static final int combined_frame_prompt_edit;
		public static final int combined_frame_rt_diagram;
		public static final int combined_not_support;
		public static final int combined_panel_mail_doc;
		public static final int combined_panel_mailbox_title_row;
		public static final int combined_stock_info;
		public static final int combined_stock_news_detail;
		public static final int combined_stock_news_row;
		public static final int combined_tick;
		public static final int coop_layout;
		public static final int coop_list;
		public static final int cover_flow_banner = 2130903167;
		public static final int custom_actionbar = 2130903168;
		public static final int custom_date_picker = 2130903169;
		public static final int custom_date_picker_dialog = 2130903170;
		public static final int custom_number_picker = 2130903171;
		public static final int custom_separator_header = 2130903172;
		public static final int customdialog;
		public static final int customdialog_listview_item;
		public static final int customdialog_listview_singlechoice;
		public static final int date_time_picker = 2130903176;
		public static final int date_time_wheel = 2130903177;
		public static final int date_wheel = 2130903178;
		public static final int decision_tab = 2130903179;
		public static final int declaration;
		public static final int declaration_no_duty;
		public static final int diagram_info = 2130903182;
		public static final int diagram_info_1;
		public static final int diagram_info_1_home;
		public static final int diagram_info_row;
		public static final int diagram_info_row_chart;
		public static final int dialog_chcachk_pw = 2130903187;
		public static final int dialog_doex_topbar = 2130903188;
		public static final int dialog_message_notify;
		public static final int dialog_prompt_edit_list;
		public static final int dialog_prompt_edit_time;
		public static final int download_progress = 2130903195;
		public static final int edit_customer = 2130903196;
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
		/**
		 * Entry 2130903232 is skipped between expendlist_item and this field, and the ids are not
		 * contiguous elsewhere either. Look each id up by name, never by adding an offset to a
		 * neighbouring field.
		 */
		public static final int filter_pop_window = 2130903233;
		public static final int filter_pop_window_textview = 2130903234;
		public static final int finance_layout_radio_group = 2130903235;
		public static final int finance_list_divider = 2130903236;
		public static final int finance_list_edit_view2;
		public static final int finance_list_edit_view_costume;
		public static final int finance_list_item2 = 2130903239;
		public static final int finance_list_item2_land = 2130903240;
		public static final int finance_list_item3 = 2130903241;
		public static final int finance_list_item3_land = 2130903242;
		public static final int finance_mode_radio_group = 2130903243;
		public static final int finance_panel_pages = 2130903244;
		public static final int five;
		public static final int five_no_support;
		public static final int five_osf;
		public static final int five_v2_1;
		public static final int five_v2_2;
		public static final int fragment_finance_list_col_item;
		public static final int frame_alert_setup;
		public static final int frame_mailbox;
		public static final int frame_prompt_edit;
		public static final int frame_rt_diagram2;
		public static final int frame_setup;
		public static final int frame_setup_auto_logout = 2130903256;
		public static final int frame_setup_cloudlist = 2130903257;
		public static final int frame_setup_costume = 2130903258;
		public static final int frame_setup_flash_name = 2130903259;
		public static final int frame_setup_initiative = 2130903260;
		public static final int frame_setup_inoutbar = 2130903261;
		public static final int frame_setup_kbar = 2130903262;
		public static final int frame_setup_light = 2130903263;
		public static final int frame_setup_mobile_auth = 2130903264;
		public static final int frame_setup_notify = 2130903265;
		public static final int frame_setup_offlinepush = 2130903266;
		public static final int frame_setup_order_setting = 2130903267;
		public static final int frame_setup_order_setting_new = 2130903268;
		public static final int frame_setup_product_status = 2130903269;
		public static final int frame_setup_push_param = 2130903270;
		public static final int frame_setup_report = 2130903271;
		public static final int frame_setup_sys_info = 2130903272;
		public static final int frame_setup_sys_ver = 2130903273;
		public static final int frame_setup_telechoice = 2130903274;
		public static final int frame_setup_videovoice = 2130903275;
		public static final int frame_stock_list2;
		public static final int frame_tech_diagram_big;
		public static final int frame_tech_diagram_big2;
		public static final int frame_tech_diagram_small;
		public static final int frame_tech_diagram_small2;
		public static final int good_ies_layout;
		public static final int good_ies_list;
		public static final int grid_item;
		public static final int home_coverflow_template;
		public static final int home_grid_layout;
		public static final int horiz_separator;
		public static final int hot_stock_rank_2;
		public static final int interest_computer;
		public static final int interest_computer_button_item;
		public static final int interest_computer_ref_item;
		public static final int interest_computer_result_item;
		public static final int invest_calculatiing_add_product;
		public static final int invest_calculatiing_adjust_stocks = 2130903298;
		public static final int invest_calculatiing_fee_setting;
		public static final int invest_calculating;
		public static final int invest_calculating_tabcontent1 = 2130903301;
		public static final int invest_calculating_tabcontent2 = 2130903302;
	}

	/**
	 * String resource ids in the same packed form, with type byte 0x06 instead of the layout's
	 * 0x03. For example 2131099648 = 0x7F060000, which is entry 0. The table spans two value runs,
	 * 2131099648 to 2131099718 and 2131099719 upward, and field order does not follow either run.
	 */
	public static final class StringRes {
		/**
		 * Fields are sorted by case-sensitive name, so uppercase names come before lowercase ones.
		 * That is why these two FORMULA_ entries lead the list while their values, 0x7F060047 and
		 * 0x7F060048, fall right after zoom_button_text at 0x7F060046. Declaration order says
		 * nothing about value order.
		 */
		public static final int FORMULA_NAME_CLOSE_LINE = 2131099719;
		public static final int FORMULA_NAME_OHLC = 2131099720;
		/**
		 * 2131099648 is the lowest string id here, entry 0 of type 0x06. The first run continues
		 * one entry at a time through zoom_button_text, except where an entry belongs to a field
		 * assigned in the static block below.
		 */
		public static final int account = 2131099648;
		public static final int account_editor = 2131099649;
		public static final int add = 2131099650;
		/**
		 * A blank final that gets its value only in the static block below. A new field declared
		 * without an initializer needs exactly one assignment there. A missing assignment and a
		 * second assignment are both compile errors.
		 */
		public static final int app_name;
		public static final int app_pid = 2131099722;
		public static final int app_sn = 2131099723;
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
		/**
		 * Not a compile-time constant, so it cannot be a switch case label, unlike its initialized
		 * neighbours such as company and close_name.
		 */
		public static final int combined_not_support_messages;
		public static final int company = 2131099666;
		public static final int data_load = 2131099667;
		public static final int data_loading = 2131099668;
		public static final int data_sorting = 2131099669;
		public static final int deal_name = 2131099670;
		public static final int elec_vote_code_ver = 2131099731;
		public static final int elec_vote_debug = 2131099732;
		public static final int elec_vote_os_type = 2131099733;
		public static final int elec_vote_rwd_ver = 2131099734;
		public static final int elec_vote_ver = 2131099735;
		public static final int fo_rule_enable = 2131099736;
		/**
		 * The three fo_rule_ fields without initializers are assigned consecutive ids in the
		 * static block, 2131099737 to 2131099739. fo_rule_enable, at 2131099736, just before them,
		 * is initialized inline.
		 */
		public static final int fo_rule_msg_content;
		public static final int fo_rule_msg_title;
		public static final int fo_rule_secname;
		public static final int fundation_url;
		public static final int get_ca = 2131099672;
		public static final int hello = 2131099740;
		public static final int hi_name = 2131099673;
		public static final int id = 2131099674;
		public static final int interest_computer_func_cal = 2131099741;
		public static final int interest_computer_func_ref = 2131099742;
		public static final int interest_computer_title = 2131099743;
		public static final int invest_calculating_func_add = 2131099744;
		public static final int invest_calculating_func_cal = 2131099745;
		public static final int invest_calculating_func_ref = 2131099746;
		public static final int invest_calculating_title = 2131099747;
		public static final int kernel_version = 2131099749;
		public static final int last_revocation_time_text = 2131099750;
		public static final int last_vote_time_text = 2131099751;
		public static final int login = 2131099675;
		public static final int low_name = 2131099676;
		public static final int menu_header_accounts = 2131099677;
		public static final int menu_header_next = 2131099678;
		public static final int menu_header_pre = 2131099679;
		public static final int msg_back = 2131099753;
		public static final int msg_cn_hot_name;
		public static final int msg_cn_name;
		public static final int msg_edit = 2131099756;
		public static final int msg_field_buy;
		public static final int msg_field_buy_order;
		public static final int msg_field_cost;
		public static final int msg_field_cost_avg;
		public static final int msg_field_name;
		public static final int msg_field_offset_date;
		public static final int msg_field_ori_type;
		public static final int msg_field_price;
		public static final int msg_field_profit;
		public static final int msg_field_profit_rate;
		public static final int msg_field_sell;
		public static final int msg_field_sell_order;
		public static final int msg_field_total_profit = 2131099769;
		public static final int msg_field_total_profit_rate = 2131099770;
		public static final int msg_field_type;
		public static final int msg_field_vol;
		public static final int msg_func_menu = 2131099773;
		public static final int msg_future_name;
		public static final int msg_hk_name;
		public static final int msg_international_name;
		public static final int msg_option_name;
		public static final int msg_osf_name;
		public static final int msg_oso_name = 2131099779;
		public static final int msg_saved;
		public static final int msg_us_name;
		public static final int no_find_base_info_file;
		public static final int no_find_css_file;
		public static final int no_find_product = 2131099682;
		public static final int open_name = 2131099683;
		public static final int option_price_view_text_default = 2131099782;
		public static final int option_price_view_text_price = 2131099783;
		public static final int option_price_view_title1 = 2131099784;
		public static final int option_price_view_title2 = 2131099785;
		public static final int option_price_view_title3 = 2131099786;
		public static final int option_price_view_title4 = 2131099787;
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
		public static final int search_text_hint;
		public static final int securities_setting_ip_connect = 2131099694;
		public static final int securities_setting_ip_exit = 2131099695;
		public static final int securities_setting_ip_title = 2131099696;
		public static final int sign_in = 2131099697;
		public static final int sign_out = 2131099698;
		public static final int so_name = 2131099789;
		public static final int tcc_auth_wifi_fail = 2131099699;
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
		public static final int title_account = 2131099700;
		public static final int title_activity_browse_issue_data = 2131099823;
		public static final int title_delete = 2131099701;
		public static final int version_com_drateto_finance_chart = 2131099824;
		public static final int volum_name = 2131099702;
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
		public static final int zoom_button_text = 2131099718;

		static {
			// Runs once, when StringRes is first initialized and before any outside code reads
			// these fields. Values assigned here are not copied into callers. Changing one affects
			// every reader without recompiling it, which is not true of the initialized fields
			// above.
			app_name = 2131099721;
			combined_not_support_messages = 2131099729;
			fo_rule_msg_content = 2131099737;
			fo_rule_msg_title = 2131099738;
			fo_rule_secname = 2131099739;
			// 2131099671 lies in the lower run, between deal_name (2131099670) and get_ca
			// (2131099672). Assignments in this block follow field-name order, not value order.
			fundation_url = 2131099671;
			msg_cn_hot_name = 2131099754;
			msg_cn_name = 2131099755;
			msg_field_buy = 2131099757;
			msg_field_buy_order = 2131099758;
			msg_field_cost = 2131099759;
			msg_field_cost_avg = 2131099760;
			msg_field_name = 2131099761;
			msg_field_offset_date = 2131099762;
			msg_field_ori_type = 2131099763;
			msg_field_price = 2131099764;
			msg_field_profit = 2131099765;
			msg_field_profit_rate = 2131099766;
			msg_field_sell = 2131099767;
			msg_field_sell_order = 2131099768;
			msg_field_type = 2131099771;
			msg_field_vol = 2131099772;
			msg_future_name = 2131099774;
			msg_hk_name = 2131099775;
			msg_international_name = 2131099776;
			msg_option_name = 2131099777;
			msg_osf_name = 2131099778;
			msg_saved = 2131099780;
			msg_us_name = 2131099781;
			// The two no_find_ fields get 2131099680 and 2131099681, filling the gap between
			// low_name-related menu entries ending at 2131099679 and no_find_product at
			// 2131099682. Both numbers are needed to keep the lower run without holes.
			no_find_base_info_file = 2131099680;
			no_find_css_file = 2131099681;
			// The last assignment in the block. Every blank final in StringRes must be assigned
			// once before this block ends, because the class cannot finish initializing otherwise.
			search_text_hint = 2131099788;
		}
	}
}
