package com.drateto.finance.account;

/**
 * Holder for integer drawable resource identifiers, kept in the nested Drawable2 class. This class
 * is final and has no members of its own beyond that nested holder.
 */
public final class AccountResources {

	/**
	 * There are two kinds of member here. Final fields with a literal value are compile-time
	 * constants, so the Java compiler copies their values into every class that reads them.
	 * Changing a value here does not reach already compiled callers until they are rebuilt.
	 * Non-final fields with no initializer are read at run time and hold 0 until some code assigns
	 * them. Because they are not constant expressions, they cannot be used as switch case labels.
	 */
	public static final class Drawable2 {
		/**
		 * Every literal value starts with 0x7f02, and the low 16 bits rise in the order the names
		 * are listed: 0x7f020000, 0x7f020001, and so on. A new or edited constant can therefore be
		 * checked against its neighbours.
		 */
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
		/**
		 * This stays 0 until it is assigned. Android resource lookups with id 0 throw
		 * Resources.NotFoundException, so it must be set before it is passed to one. It sits
		 * between 0x7f02000a and 0x7f02000c, and the one value between them, 0x7f02000b, is used
		 * by no final field here.
		 */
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
		/**
		 * These 17 non-final fields sit between acc_strad_gene_btn_p (0x7f02001b) and
		 * acc_strad_option_buy (0x7f02002d). That leaves exactly 17 unused values, 0x7f02001c
		 * through 0x7f02002c. Each field stays 0 until assigned.
		 */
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
		/**
		 * These four non-final fields sit between 0x7f020035 and 0x7f02003a. That leaves four
		 * unused values, 0x7f020036 through 0x7f020039.
		 */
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
		/**
		 * This is non-final, between 0x7f020040 and 0x7f020042, so the single skipped value is
		 * 0x7f020041.
		 */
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
		/**
		 * The values jump from 0x7f020067 to 0x7f02006d, so 0x7f020068 through 0x7f02006c have no
		 * field here. The sequence has gaps, so one id cannot be derived from another by adding an
		 * offset.
		 */
		public static final int active_pop_msg_buy_deal = 0x7f02006d;
		public static final int active_pop_msg_buy_order = 0x7f02006e;
		public static final int active_pop_msg_default = 0x7f02006f;
		public static final int active_pop_msg_sell_deal = 0x7f020070;
		public static final int active_pop_msg_sell_order = 0x7f020071;
		/**
		 * This is non-final, between 0x7f020071 and 0x7f020073, next to the one skipped value
		 * 0x7f020072.
		 */
		public static int alert_icon;
		public static final int amount_de_n = 0x7f020073;
		public static final int amount_de_p = 0x7f020074;
		public static final int amount_dec = 0x7f020075;
		public static final int amount_in_n = 0x7f020076;
		public static final int amount_in_p = 0x7f020077;
		public static final int amount_inc = 0x7f020078;
		public static final int amount_unit = 0x7f020079;
		/**
		 * This follows amount_unit (0x7f020079) and skips 0x7f02007a, which no field here holds.
		 */
		public static final int arrow = 0x7f02007b;
		public static final int b_tbar_list_close_dark = 0x7f02008f;
		public static final int b_tbar_list_open_dark = 0x7f020090;
		public static final int background_black_radius = 0x7f020091;
		public static final int background_blue_radius = 0x7f020092;
		public static final int background_button_radius = 0x7f020093;
		/**
		 * This is non-final and between 0x7f020093 and 0x7f020095, so its neighbours leave only
		 * 0x7f020094 unused. Like every non-final field here, it reads 0 until assigned.
		 */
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
		/**
		 * These two non-final fields sit in a wide gap after 0x7f0200b5 and before 0x7f0200b8.
		 * Their position alone does not fix which value each would take.
		 */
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
		/**
		 * These two are non-final. chart_frame (0x7f02013d) and the next constant (0x7f020154) are
		 * far apart, so the neighbours do not pin a single value for either.
		 */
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
		/**
		 * This is non-final, while its variants below keep literal values 0x7f0201fc to
		 * 0x7f0201fe. Code that reads this field gets 0 until it is assigned, even though the
		 * variants are usable at once.
		 */
		public static int glass_black_button;
		public static final int glass_black_button_default = 0x7f0201fc;
		public static final int glass_black_button_disable = 0x7f0201fd;
		public static final int glass_black_button_press = 0x7f0201fe;
		public static final int glass_gold_button = 0x7f0201ff;
		public static final int glass_gold_button_default = 0x7f020200;
		/**
		 * This is non-final. It sits after glass_gold_button_default (0x7f020200) and before
		 * 0x7f020202, leaving only 0x7f020201 unused.
		 */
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
		/**
		 * These two non-final fields sit in a wide gap before 0x7f0202d2, so no single value is
		 * implied for either.
		 */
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
		/**
		 * This is non-final, between 0x7f020325 and 0x7f020327. The skipped value is 0x7f020326.
		 */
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
		/**
		 * This is non-final, between 0x7f02033f and 0x7f020341. The one unused value is
		 * 0x7f020340.
		 */
		public static int login_dialog_button;
		public static final int login_editbox = 0x7f020341;
		/**
		 * This is non-final. After 0x7f020341 the next literal is 0x7f020346, so four values,
		 * 0x7f020342 to 0x7f020345, have no final field. This one field does not account for all
		 * of them.
		 */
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
		/**
		 * These three non-final fields sit between 0x7f020376 and 0x7f02037a. That leaves exactly
		 * three unused values, 0x7f020377 through 0x7f020379. Each reads 0 until assigned.
		 */
		public static int order_info_background_retangle;
		public static int order_info_down_background_retangle;
		public static int order_info_up_background_retangle;
		public static final int order_list_n = 0x7f02037a;
		public static final int order_list_p = 0x7f02037b;
		public static final int order_search_n = 0x7f02037c;
		public static final int order_search_p = 0x7f02037d;
		/**
		 * This jumps from 0x7f02037d to 0x7f020381, leaving 0x7f02037e to 0x7f020380 without a
		 * field here.
		 */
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
	}
}
