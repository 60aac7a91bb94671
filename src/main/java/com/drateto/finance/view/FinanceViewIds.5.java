package com.drateto.finance.view;

/**
 * Holder for integer view identifiers, grouped under the nested class Id. The fields are listed in
 * ASCII name order, where uppercase sorts before underscore and underscore before lowercase, so
 * btnBack precedes btn_Birthday and btn_Birthday precedes btn_add. Keep that order when adding
 * entries so a name can be found by scanning.
 */
public final class FinanceViewIds {
	/**
	 * Every member is a public static final int, so a caller reads an identifier by name without
	 * creating an instance. Nothing here computes or checks a value.
	 */
	public static final class Id {
		/**
		 * A static final int with a constant initializer is a compile-time constant. Java copies
		 * its value into every class that uses it, so changing the number here has no effect on a
		 * caller until that caller is recompiled.
		 */
		public static final int active_pop_msg_item = 2131558646;
		public static final int active_pop_msg_layout = 2131558649;
		public static final int active_pop_msg_order_type = 2131558647;
		/**
		 * A final field with no initializer is not a constant expression. Callers read it from the
		 * field at run time instead of inlining it, and it cannot be used as a switch case label,
		 * unlike the initialized entries.
		 */
		public static final int agree;
		public static final int alert;
		public static final int allCancel = 2131559130;
		public static final int allSelected = 2131559129;
		public static final int ampm = 2131560896;
		public static final int androidcht_ui_custom_bottom_dialog = 2131558455;
		public static final int androidcht_ui_custom_bottom_dialog_button_view = 2131558672;
		public static final int androidcht_ui_custom_bottom_dialog_button_view_control1;
		public static final int androidcht_ui_custom_bottom_dialog_button_view_control2;
		public static final int androidcht_ui_custom_bottom_dialog_button_view_control3;
		public static final int androidcht_ui_custom_bottom_dialog_button_view_control4;
		public static final int androidcht_ui_custom_bottom_dialog_listview = 2131558677;
		public static final int androidcht_ui_custom_bottom_dialog_titleTextView;
		public static final int androidcht_ui_invest_calculating_add_product_cancel_button;
		public static final int androidcht_ui_invest_calculating_add_product_confirm_button;
		public static final int androidcht_ui_invest_calculating_add_product_content_layout;
		public static final int androidcht_ui_invest_calculating_add_product_price;
		public static final int androidcht_ui_invest_calculating_add_product_prodinput;
		public static final int androidcht_ui_invest_calculating_add_product_prodname;
		public static final int androidcht_ui_invest_calculating_add_product_prodsearch;
		public static final int androidcht_ui_invest_calculating_add_product_stock_amount;
		public static final int androidcht_ui_invest_calculating_add_product_toolbar = 2131559884;
		public static final int androidcht_ui_invest_calculating_add_product_toolbar_b1;
		public static final int androidcht_ui_invest_calculating_add_product_toolbar_b2;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_amount;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_btn_cancel;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_btn_confirm;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_net_price;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_productname;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_title;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_type;
		public static final int androidcht_ui_invest_calculating_close_position;
		public static final int androidcht_ui_invest_calculating_fee_setting_btn_cancel;
		public static final int androidcht_ui_invest_calculating_fee_setting_btn_confirm;
		public static final int androidcht_ui_invest_calculating_fee_setting_btn_resetdefault;
		public static final int androidcht_ui_invest_calculating_fee_setting_edit_discount;
		public static final int androidcht_ui_invest_calculating_fee_setting_edit_fee;
		public static final int androidcht_ui_invest_calculating_fee_setting_edit_tax;
		public static final int androidcht_ui_invest_calculating_fee_setting_edit_tax_loan;
		public static final int androidcht_ui_invest_calculating_fee_setting_title;
		/**
		 * The two tab contents and their flippers take consecutive values in this order:
		 * tabcontent1 2131559914, tabcontent1_viewfliper 2131559915, tabcontent2 2131559916,
		 * tabcontent2_viewfliper 2131559917. The nested tabcontent1_viewfliper_view comes after
		 * them at 2131559918, so name order and value order differ here.
		 */
		public static final int androidcht_ui_invest_calculating_tabcontent1 = 2131559914;
		public static final int androidcht_ui_invest_calculating_tabcontent1_viewfliper = 2131559915;
		public static final int androidcht_ui_invest_calculating_tabcontent1_viewfliper_view = 2131559918;
		public static final int androidcht_ui_invest_calculating_tabcontent2 = 2131559916;
		public static final int androidcht_ui_invest_calculating_tabcontent2_viewfliper = 2131559917;
		public static final int androidcht_ui_invest_calculating_tabcontent_listheader = 2131559901;
		public static final int androidcht_ui_invest_calculating_tabcontent_listview = 2131559919;
		public static final int androidcht_ui_invest_calculating_tabcontent_title1;
		public static final int androidcht_ui_invest_calculating_tabcontent_title2;
		public static final int androidcht_ui_invest_calculating_tabcontent_title3;
		public static final int androidcht_ui_invest_calculating_tabcontent_title4;
		public static final int androidcht_ui_invest_calculating_tabcontent_title5;
		public static final int androidcht_ui_invest_calculating_tabcontent_title6;
		public static final int androidcht_ui_invest_calculating_tabcontent_title7;
		public static final int androidcht_ui_invest_calculating_tabcontent_title8;
		public static final int androidcht_ui_invest_calculating_totalprofitloss;
		public static final int androidcht_ui_invest_calculating_totalprofitlossrate;
		public static final int androidcht_ui_listitem1_image;
		public static final int androidcht_ui_listitem1_text;
		public static final int androidcht_ui_listitem3_text1;
		public static final int androidcht_ui_listitem3_text2;
		public static final int androidcht_ui_listitem3_text3;
		public static final int androidcht_ui_listitem3_text4;
		public static final int androidcht_ui_listitem3_text5;
		public static final int androidcht_ui_listitem3_text6;
		public static final int androidcht_ui_listitem3_text7;
		public static final int androidcht_ui_listitem3_text8;
		public static final int androidcht_ui_popular_stock_warrant_rank_content_list;
		public static final int androidcht_ui_smart_choose_sotock_content_list;
		public static final int androidcht_ui_smart_choose_stock_item_listview;
		public static final int androidcht_ui_smart_choose_stock_item_title;
		public static final int arrow_down;
		public static final int arrow_left;
		public static final int arrow_right;
		public static final int arrow_up;
		public static final int back;
		/**
		 * back_0 through back_3 are consecutive, 2131559391 to 2131559394, so back_N equals back_0
		 * + N for N from 0 to 3.
		 */
		public static final int back_0 = 2131559391;
		public static final int back_1 = 2131559392;
		public static final int back_2 = 2131559393;
		public static final int back_3 = 2131559394;
		/**
		 * The sequence breaks here. back_4 is 2131559409, 15 past back_3, and back_5 is
		 * 2131559410. An index computed as back_0 + N gives a wrong value for N of 4 or more.
		 */
		public static final int back_4 = 2131559409;
		public static final int back_5 = 2131559410;
		public static final int backround_down;
		public static final int backround_none;
		public static final int backround_up;
		public static final int before_match;
		public static final int bg_value_price_buy_green;
		public static final int bg_value_price_buy_red;
		public static final int bg_value_price_deal_green;
		public static final int bg_value_price_deal_red;
		public static final int bg_value_price_hi_green;
		public static final int bg_value_price_hi_red;
		public static final int bg_value_price_low_green;
		public static final int bg_value_price_low_red;
		public static final int bg_value_price_sell_green;
		public static final int bg_value_price_sell_red;
		public static final int bottom = 2131558434;
		public static final int btnBack;
		public static final int btnDown = 2131559283;
		public static final int btnOK;
		public static final int btnPageLayout = 2131559278;
		public static final int btnUp = 2131559279;
		public static final int btn_Birthday = 2131558856;
		public static final int btn_add;
		public static final int btn_add_news;
		public static final int btn_add_stock;
		public static final int btn_approve = 2131559239;
		public static final int btn_back;
		public static final int btn_browse_data = 2131559228;
		public static final int btn_cancel;
		public static final int btn_category;
		public static final int btn_change;
		public static final int btn_chart_full;
		public static final int btn_chart_full_close = 2131559829;
		public static final int btn_chart_main;
		public static final int btn_chart_main_point;
		public static final int btn_chart_sub1;
		public static final int btn_chart_sub1_zoom;
		public static final int btn_chart_sub2;
		public static final int btn_chart_sub2_zoom;
		public static final int btn_chart_sub3;
		public static final int btn_chart_sub3_zoom;
		public static final int btn_choice = 2131559347;
		public static final int btn_choice_avg = 2131559348;
		public static final int btn_clear;
		public static final int btn_clear_all;
		public static final int btn_close;
		public static final int btn_close_mail;
		public static final int btn_complete_continue = 2131559242;
		public static final int btn_confirm;
		public static final int btn_cross_exchange;
		public static final int btn_custom;
		public static final int btn_data_bar_close = 2131559783;
		public static final int btn_date_select = 2131560949;
		public static final int btn_default;
		public static final int btn_default_all;
		public static final int btn_del_rule;
		public static final int btn_delete;
		public static final int btn_delete_all;
		public static final int btn_detail;
		public static final int btn_detail_item_vote = 2131559246;
		public static final int btn_done;
		public static final int btn_down;
		public static final int btn_download;
		public static final int btn_duration;
		public static final int btn_edate = 2131558466;
		public static final int btn_edit;
		public static final int btn_exit;
		public static final int btn_extend;
		public static final int btn_font_minus;
		public static final int btn_font_next;
		public static final int btn_font_plus;
		public static final int btn_font_prev;
		public static final int btn_forfeit = 2131559241;
		public static final int btn_frequency;
		public static final int btn_function;
		public static final int btn_history;
		public static final int btn_hot;
		public static final int btn_ignore;
		public static final int btn_info;
		public static final int btn_international;
		public static final int btn_layout;
		public static final int btn_layout1;
		public static final int btn_layout2;
		public static final int btn_layout3;
		public static final int btn_layout4;
		public static final int btn_list;
		public static final int btn_move_down;
		public static final int btn_move_next;
		public static final int btn_move_prev;
		public static final int btn_move_up;
		public static final int btn_news;
		public static final int btn_next;
		public static final int btn_ok;
		public static final int btn_opposition = 2131559240;
		public static final int btn_order;
		public static final int btn_page;
		public static final int btn_portfolio;
		public static final int btn_prev;
		public static final int btn_privacy;
		public static final int btn_push_switch;
		public static final int btn_quick = 2131559371;
		public static final int btn_re_default;
		public static final int btn_report_general;
		public static final int btn_report_login;
		public static final int btn_report_urgent;
		public static final int btn_revert;
		public static final int btn_rt;
		public static final int btn_rule_category;
		public static final int btn_rule_time;
		public static final int btn_rule_times;
		public static final int btn_save;
		public static final int btn_sdate = 2131558483;
		public static final int btn_search;
		public static final int btn_setting;
		public static final int btn_setup;
		public static final int btn_shrink;
		public static final int btn_split;
		public static final int btn_start;
		public static final int btn_stock_list;
		public static final int btn_today;
		public static final int btn_up;
		public static final int btn_update;
		public static final int btn_upload;
		public static final int btn_voice;
		public static final int btn_vote_cancel = 2131558641;
		public static final int btn_vote_query = 2131559310;
		public static final int btnleft = 2131558640;
		public static final int btnnext = 2131558644;
		public static final int btnright = 2131558642;
		public static final int btnsearch = 2131558643;
		public static final int button01;
		public static final int button02;
		/**
		 * button03, button04 and button05 are consecutive, 2131561024 to 2131561026. button1 below
		 * is a separate entry with an unrelated value and does not continue this run.
		 */
		public static final int button03 = 2131561024;
		public static final int button04 = 2131561025;
		public static final int button05 = 2131561026;
		public static final int button1 = 2131558680;
		public static final int button_add;
		public static final int button_add_back;
		public static final int button_alldo = 2131558534;
		public static final int button_back2;
		public static final int button_fee_setting;
		public static final int button_send;
		public static final int calanda;
		public static final int calendarView1 = 2131561041;
		public static final int canBuy;
		public static final int category_list;
		public static final int cb_candidate = 2131559159;
		public static final int cb_vote = 2131559247;
		public static final int cgca_layout_birthday = 2131558853;
		public static final int cgca_layout_capw = 2131558847;
		public static final int chart_full;
		public static final int chart_main;
		public static final int chart_sub1;
		public static final int chart_sub2;
		public static final int chart_sub3;
		public static final int check_box;
		public static final int chk_deal_vibrate;
		public static final int chk_deal_voice;
		public static final int chk_order_vibrate;
		public static final int chk_order_voice;
		public static final int circle_pie;
		public static final int close_img = 2131559363;
		public static final int combined_not_support_tv;
		public static final int commodity_list;
		public static final int confirmCode;
		public static final int content;
		public static final int contentLayout;
		public static final int content_layout;
		public static final int coop_list_view;
		public static final int costume_setting = 2131559384;
		public static final int costume_title = 2131559544;
		public static final int costume_title_bar = 2131559386;
		public static final int coverflow;
		public static final int coverflow_layout;
		/**
		 * cubein, cubeout, fliphorizontal and flipvertical take the consecutive values 2131558421
		 * to 2131558424, in that order.
		 */
		public static final int cubein = 2131558421;
		public static final int cubeout = 2131558422;
		/**
		 * customButton1 through customButton4 are consecutive, 2131558703 to 2131558706, so
		 * customButtonN equals customButton1 + N - 1.
		 */
		public static final int customButton1 = 2131558703;
		public static final int customButton2 = 2131558704;
		public static final int customButton3 = 2131558705;
		public static final int customButton4 = 2131558706;
		public static final int custom_alertdialog_view_edit;
		public static final int custom_ip_button_cancel;
		public static final int custom_ip_button_layout = 2131560958;
		public static final int custom_ip_button_offical_site;
		public static final int custom_ip_button_test_site;
		public static final int customdialog_bottom = 2131558443;
		public static final int customdialog_full = 2131558435;
		public static final int customdialog_separator;
		public static final int customdialog_top;
		public static final int dataList;
		/**
		 * data_textview0 through data_textview16 form one unbroken run, 2131559925 to 2131559941,
		 * so data_textviewN equals data_textview0 + N. For example, data_textview10 is 2131559925
		 * + 10 = 2131559935.
		 */
		public static final int data_textview0 = 2131559925;
		public static final int data_textview1 = 2131559926;
		/**
		 * The numbered text views appear in name order, so 10 to 16 sit between 1 and 2. Their
		 * values still follow the numeric suffix, not their position in this list.
		 */
		public static final int data_textview10 = 2131559935;
		public static final int data_textview11 = 2131559936;
		public static final int data_textview12 = 2131559937;
		public static final int data_textview13 = 2131559938;
		public static final int data_textview14 = 2131559939;
		public static final int data_textview15 = 2131559940;
		public static final int data_textview16 = 2131559941;
		public static final int data_textview2 = 2131559927;
		public static final int data_textview3 = 2131559928;
		public static final int data_textview4 = 2131559929;
		public static final int data_textview5 = 2131559930;
		public static final int data_textview6 = 2131559931;
		public static final int data_textview7 = 2131559932;
		public static final int data_textview8 = 2131559933;
		public static final int data_textview9 = 2131559934;
		public static final int data_type;
		public static final int date;
		public static final int datePicker = 2131559069;
		public static final int date_picker = 2131559073;
		public static final int date_time_cancel = 2131559076;
		public static final int date_time_set = 2131559075;
		public static final int day = 2131559067;
		public static final int decrement = 2131559072;
		public static final int delete;
		public static final int detail;
		public static final int detail_list;
		/**
		 * The five dialog button entries span 2131559978 to 2131559982. In value order they are
		 * confirm, divider2, center, divider, cancel. This differs from the alphabetical order in
		 * which they are listed.
		 */
		public static final int dialog_button_cancel = 2131559982;
		public static final int dialog_button_center = 2131559980;
		public static final int dialog_button_confirm = 2131559978;
		public static final int dialog_button_divider = 2131559981;
		public static final int dialog_button_divider2 = 2131559979;
		public static final int downTxt = 2131559282;
		public static final int down_layout = 2131560574;
		public static final int edit_value;
		public static final int edt_param_value;
		public static final int edt_rule_value;
		public static final int edt_rule_value_numerator;
		public static final int et = 2131558542;
		public static final int et_candidate_account_no = 2131559163;
		public static final int et_candidate_agency_name = 2131559166;
		public static final int et_candidate_id = 2131559164;
		public static final int et_candidate_name = 2131559165;
		public static final int et_candidate_votes = 2131559167;
		public static final int et_show_mp = 2131558601;
		public static final int et_show_mp_eye = 2131558600;
		public static final int et_twca_order_birthday = 2131560948;
		public static final int et_vote_account_input = 2131559144;
		public static final int et_vote_main_query = 2131559286;
		public static final int et_vote_search = 2131559325;
		public static final int expanablelistview;
		public static final int expandableListView = 2131559956;
		public static final int expandable_listview;
		public static final int fL_accounts = 2131558530;
		public static final int features_name;
		public static final int filter_content = 2131558538;
		public static final int finance_list_item_row_layout;
		public static final int finance_list_manager_header = 2131560769;
		public static final int finance_list_manager_main_body = 2131560768;
		public static final int finance_list_manager_main_title;
		public static final int fliphorizontal = 2131558423;
		public static final int flipvertical = 2131558424;
		public static final int fnv_description;
		/**
		 * The three title text entries run left 2131559983, center 2131559984, right 2131559985.
		 * That value order is left to right, not the alphabetical order shown.
		 */
		public static final int fo_item_title_text_center_3 = 2131559984;
		public static final int fo_item_title_text_left_3 = 2131559983;
		public static final int fo_item_title_text_right_3 = 2131559985;
		public static final int frameLayout1 = 2131560023;
		public static final int frame_backlog;
		public static final int frame_frequency;
		public static final int frame_layer;
		public static final int frame_layout;
		public static final int frame_local;
		public static final int frame_osf;
		public static final int frame_osf_list_title;
		public static final int frame_param;
		public static final int frame_service;
		public static final int frame_title = 2131560552;
		public static final int framelayout_inoutbar;
		public static final int good_ies_list_view;
		public static final int good_ies_web_view = 2131559851;
		public static final int green_red = 2131560761;
		public static final int grid;
		public static final int grid_image;
		public static final int grid_item = 2131559857;
		public static final int grid_text;
		public static final int group;
		public static final int groupText = 2131559127;
		public static final int group_count;
		public static final int group_layout;
		public static final int group_line;
		public static final int group_list;
		public static final int group_name;
		/**
		 * The four horizontal chart scrollers are not evenly spaced: main 2131559791, sub1
		 * 2131559813, sub2 2131559820, sub3 2131559825. No offset between them can be computed
		 * from a chart index.
		 */
		public static final int hScl_chart_main_value = 2131559791;
		public static final int hScl_chart_sub1_value = 2131559813;
		public static final int hScl_chart_sub2_value = 2131559820;
		public static final int hScl_chart_sub3_value = 2131559825;
		public static final int hScroll = 2131560777;
		public static final int head;
		public static final int head_buy_price;
		public static final int head_code;
		public static final int head_img;
		public static final int head_name;
		public static final int head_title = 2131560804;
		public static final int header = 2131559126;
		public static final int hour = 2131560894;
		public static final int icon;
		public static final int image = 2131559951;
		public static final int imageButton_info_acc = 2131558531;
		public static final int imageView = 2131558827;
		public static final int imageView1 = 2131558679;
		public static final int imageView2 = 2131559184;
		public static final int imageView3 = 2131559185;
		public static final int imageView4 = 2131559305;
		public static final int imageView5 = 2131559308;
		public static final int imageView6 = 2131559162;
		public static final int imageView7 = 2131559291;
		public static final int imageView8 = 2131559289;
		public static final int image_border_yellow;
		public static final int image_border_yellow_green;
		public static final int image_border_yellow_red;
		public static final int image_green;
		public static final int image_range;
		public static final int image_range_down;
		public static final int image_range_up;
		public static final int image_red;
		public static final int img_accept;
		public static final int img_change;
		public static final int img_close;
		public static final int img_delete;
		public static final int img_frequency_select;
		public static final int img_layer_select;
		public static final int img_line;
		public static final int img_maildoc = 2131560458;
		public static final int img_move;
		public static final int img_move_left;
		public static final int img_move_right;
		public static final int img_news;
		public static final int img_param_select;
		public static final int img_remove;
		public static final int img_search = 2131559324;
		public static final int img_select;
		public static final int img_tick;
		/**
		 * img_value1 through img_value6 step by 2, from 2131559794 to 2131559804. img_valueN
		 * therefore equals img_value1 + 2 × (N - 1). For example, img_value4 = 2131559794 + 6 =
		 * 2131559800.
		 */
		public static final int img_value1 = 2131559794;
		public static final int img_value2 = 2131559796;
		public static final int img_value3 = 2131559798;
		public static final int img_value4 = 2131559800;
		public static final int img_value5 = 2131559802;
		public static final int img_value6 = 2131559804;
		public static final int img_voice;
		public static final int img_vote_first = 2131559174;
		public static final int img_vote_menu = 2131559294;
		public static final int imv_show_mp = 2131558602;
		public static final int increment = 2131559070;
		public static final int indicatorLayout;
		public static final int indicators;
		public static final int info;
		public static final int inoutbar;
		public static final int inoutbar_line;
		public static final int inputConfirmCode;
		public static final int input_tele = 2131559992;
		public static final int is_new;
		public static final int item_imageview;
		public static final int item_name;
		public static final int iv_icon;
		public static final int layout;
		public static final int layoutRadioGroup;
		public static final int layout_account_web_check = 2131558603;
		public static final int layout_add_account_message = 2131558654;
		public static final int layout_chairman_desc = 2131559332;
		public static final int layout_describe = 2131559141;
		public static final int layout_detail_account_name = 2131559197;
		public static final int layout_detail_account_no = 2131559138;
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
		public static final int layout_et_tpwd_eye = 2131560379;
		public static final int layout_experience = 2131559336;
		public static final int layout_fn_desc = 2131559331;
		public static final int layout_fn_name = 2131559147;
		public static final int layout_identity_type = 2131559160;
		public static final int layout_image1 = 2131559173;
		public static final int layout_last_revocation_time = 2131559222;
		public static final int layout_last_vote_time = 2131559219;
		public static final int layout_load_info = 2131559187;
		public static final int layout_lottery = 2131559328;
		public static final int layout_new_pw = 2131560440;
		public static final int layout_new_pw2 = 2131560441;
		public static final int layout_option_text = 2131559346;
		public static final int layout_orginalpw = 2131558862;
		public static final int layout_rule_option = 2131559320;
		public static final int layout_sdate = 2131558480;
		public static final int layout_showPWCB = 2131558850;
		public static final int layout_telegramlog;
		public static final int layout_time_end = 2131559307;
		public static final int layout_time_start = 2131559304;
		public static final int layout_title_text = 2131559258;
		public static final int layout_twca_order_birthday = 2131560947;
		public static final int layout_twca_order_pw1 = 2131560950;
		public static final int layout_twca_order_pw2 = 2131560951;
		public static final int layout_vote_account_name = 2131559133;
		public static final int layout_vote_account_no = 2131559137;
		public static final int layout_vote_account_weight_votes = 2131559140;
		public static final int layout_vote_confirm_cancel = 2131559169;
		public static final int layout_vote_confirm_fix = 2131559168;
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
	}
}
