package com.drateto.pad;

/**
 * Holds int identifiers grouped by kind; only the nested Id group is declared here. Every field
 * that has an initializer is a compile-time constant, so javac copies its number into each class
 * that reads it. After changing a value, recompile every reader, or it keeps using the old number.
 */
public final class ResourceIds {

	/**
	 * Each name maps to one int, and no two initialized values here are equal, so a value read
	 * back identifies exactly one name. Names are the lookup keys. Do not rely on the order of
	 * declarations, because neighbouring names often carry unrelated numbers.
	 */
	public static final class Id {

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

		public static final int TableRow01;

		public static final int TableRow02;

		public static final int TableRow02_Sep;

		public static final int TableRow03;

		public static final int TableRow03_Sep;

		public static final int TableRow04;

		public static final int TableRow04_Sep;

		public static final int TableRow05;

		public static final int TableRow05_Sep;

		public static final int TableRow06;

		public static final int TableRow06_Sep;

		public static final int TableRow07;

		public static final int TableRow07_Sep;

		public static final int TableRow08;

		public static final int TableRow08_Sep;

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

		public static final int alertButton;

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

		public static final int btn_addto;

		public static final int btn_approve = 2131559239;

		public static final int btn_back = 2131558936;

		public static final int btn_basic;

		public static final int btn_browse_data = 2131559228;

		public static final int btn_cancel = 2131558942;

		public static final int btn_category = 2131558895;

		public static final int btn_change = 2131559586;

		public static final int btn_chart;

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

		public static final int btn_close;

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

		public static final int btn_finance;

		public static final int btn_five;

		public static final int btn_font_minus = 2131560538;

		public static final int btn_font_next = 2131558959;

		public static final int btn_font_plus = 2131560539;

		public static final int btn_font_prev = 2131558958;

		public static final int btn_forfeit = 2131559241;

		public static final int btn_frequency = 2131559833;

		public static final int btn_function = 2131558403;

		public static final int btn_hide;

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

		public static final int btn_news;

		public static final int btn_next = 2131559034;

		public static final int btn_ok = 2131560575;

		public static final int btn_opposition = 2131559240;

		public static final int btn_order;

		public static final int btn_page = 2131559033;

		public static final int btn_pageDown = 2131560975;

		public static final int btn_pageTo = 2131560973;

		public static final int btn_pageUp = 2131560974;

		public static final int btn_portfolio = 2131558894;

		public static final int btn_prev = 2131559032;

		public static final int btn_price;

		public static final int btn_price_down = 2131558609;

		public static final int btn_price_up = 2131558611;

		public static final int btn_pricevol;

		public static final int btn_privacy = 2131559706;

		public static final int btn_push_switch;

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

		public static final int btn_tech;

		public static final int btn_today = 2131559030;

		public static final int btn_trend;

		public static final int btn_up = 2131559418;

		public static final int btn_update = 2131559704;

		public static final int btn_upload = 2131560463;

		public static final int btn_video;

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

	}

}
