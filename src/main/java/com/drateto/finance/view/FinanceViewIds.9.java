package com.drateto.finance.view;

// Resource identifiers; this nested class holds drawable ids.
public final class FinanceViewIds {

	/**
	 * Each field carries the id of the drawable named in its doc comment. Resource lookups that
	 * receive one of these numbers return whatever entry holds that number, so a field whose value
	 * drifts from its resource shows the wrong image rather than failing. The fields that have a
	 * literal initializer are constant variables in Java. The compiler copies their value into
	 * every class that reads them, so a changed number reaches callers only after those callers
	 * are recompiled as well. For the same reason only those fields can be used as switch case
	 * labels. The assigned values are distinct and rise in the same order as the names, but they
	 * are not contiguous. For example, action_item_btn is 2130837611 and action_item_selected is
	 * 2130837612, yet arrow_left_press is 2130837634 while the next field, arrow_r, is 2130837636.
	 * Never work out a field's id from its neighbour's value.
	 */
	public static final class Drawable2 {
		/** R.drawable.accept_none */
		public static final int accept_none;
		/** R.drawable.accept_none_gray */
		public static final int accept_none_gray;
		/** R.drawable.action_bar_alert_v2 */
		public static final int action_bar_alert_v2;
		/** R.drawable.action_item_btn */
		public static final int action_item_btn                                   = 2130837611;
		/** R.drawable.action_item_selected */
		public static final int action_item_selected                              = 2130837612;
		/** R.drawable.active_pop_msg_buy_deal */
		public static final int active_pop_msg_buy_deal                           = 2130837613;
		/** R.drawable.active_pop_msg_buy_order */
		public static final int active_pop_msg_buy_order                          = 2130837614;
		/** R.drawable.active_pop_msg_default */
		public static final int active_pop_msg_default                            = 2130837615;
		/** R.drawable.active_pop_msg_sell_deal */
		public static final int active_pop_msg_sell_deal                          = 2130837616;
		/** R.drawable.active_pop_msg_sell_order */
		public static final int active_pop_msg_sell_order                         = 2130837617;
		/** R.drawable.alert_icon */
		public static final int alert_icon;
		/** R.drawable.androidcht_icon_arrow_right */
		public static final int androidcht_icon_arrow_right                       = 2130837626;
		/** R.drawable.arrow */
		public static final int arrow                                             = 2130837627;
		/** R.drawable.arrow_coll */
		public static final int arrow_coll;
		/** R.drawable.arrow_down */
		public static final int arrow_down                                        = 2130837629;
		/** R.drawable.arrow_exten */
		public static final int arrow_exten                                       = 2130837630;
		/** R.drawable.arrow_g_down */
		public static final int arrow_g_down;
		/** R.drawable.arrow_l */
		public static final int arrow_l                                           = 2130837632;
		/** R.drawable.arrow_left */
		public static final int arrow_left                                        = 2130837633;
		/** R.drawable.arrow_left_press */
		public static final int arrow_left_press                                  = 2130837634;
		/** R.drawable.arrow_r */
		public static final int arrow_r                                           = 2130837636;
		/** R.drawable.arrow_r_up */
		public static final int arrow_r_up;
		/** R.drawable.arrow_right */
		public static final int arrow_right                                       = 2130837638;
		/** R.drawable.arrow_right_press */
		public static final int arrow_right_press                                 = 2130837639;
		/** R.drawable.arrow_up */
		public static final int arrow_up                                          = 2130837640;
		/** R.drawable.b_banner_gift */
		public static final int b_banner_gift;
		/** R.drawable.b_icon_book_large */
		public static final int b_icon_book_large                                 = 2130837642;
		/** R.drawable.b_icon_entertainment_large */
		public static final int b_icon_entertainment_large                        = 2130837643;
		/** R.drawable.b_icon_new_triangle */
		public static final int b_icon_new_triangle                               = 2130837644;
		/** R.drawable.b_icon_present_large */
		public static final int b_icon_present_large                              = 2130837645;
		/** R.drawable.b_icon_travel_large */
		public static final int b_icon_travel_large                               = 2130837646;
		/** R.drawable.b_tbar_list_close_dark */
		public static final int b_tbar_list_close_dark                            = 2130837647;
		/** R.drawable.b_tbar_list_open_dark */
		public static final int b_tbar_list_open_dark                             = 2130837648;
		/** R.drawable.background_checkbox */
		public static final int background_checkbox                               = 2130837653;
		/** R.drawable.background_checkbox_black */
		public static final int background_checkbox_black                         = 2130837654;
		/** R.drawable.background_tab */
		public static final int background_tab;
		/** R.drawable.bar_btn_n */
		public static final int bar_btn_n                                         = 2130837657;
		/** R.drawable.bar_btn_p */
		public static final int bar_btn_p                                         = 2130837658;
		/** R.drawable.baseinfo */
		public static final int baseinfo;
		/** R.drawable.best5_menu_bg */
		public static final int best5_menu_bg                                     = 2130837660;
		/** R.drawable.bg_bestfive3_title */
		public static final int bg_bestfive3_title                                = 2130837661;
		/** R.drawable.bg_btn_d */
		public static final int bg_btn_d                                          = 2130837662;
		/** R.drawable.bg_btn_n */
		public static final int bg_btn_n                                          = 2130837663;
		/** R.drawable.bg_btn_p */
		public static final int bg_btn_p                                          = 2130837664;
		/** R.drawable.bg_btn_radio */
		public static final int bg_btn_radio;
		/** R.drawable.bg_cal */
		public static final int bg_cal                                            = 2130837666;
		/** R.drawable.bg_calendarview_small */
		public static final int bg_calendarview_small                             = 2130837667;
		/** R.drawable.bg_dialog */
		public static final int bg_dialog                                         = 2130837668;
		/** R.drawable.bg_edittext_cursor_black */
		public static final int bg_edittext_cursor_black                          = 2130837669;
		/** R.drawable.bg_edittext_cursor_white */
		public static final int bg_edittext_cursor_white                          = 2130837670;
		/** R.drawable.bg_green */
		public static final int bg_green                                          = 2130837671;
		/** R.drawable.bg_option_price */
		public static final int bg_option_price;
		/** R.drawable.bg_option_total_price1 */
		public static final int bg_option_total_price1;
		/** R.drawable.bg_option_total_price2 */
		public static final int bg_option_total_price2;
		/** R.drawable.bg_red */
		public static final int bg_red                                            = 2130837677;
		/** R.drawable.bg_sepa_hori */
		public static final int bg_sepa_hori                                      = 2130837678;
		/** R.drawable.bg_spinner */
		public static final int bg_spinner                                        = 2130837679;
		/** R.drawable.bg_tab_d */
		public static final int bg_tab_d                                          = 2130837680;
		/** R.drawable.bg_tab_n */
		public static final int bg_tab_n                                          = 2130837681;
		/** R.drawable.bg_tab_p */
		public static final int bg_tab_p                                          = 2130837682;
		/** R.drawable.black */
		public static final int black                                             = 2130837689;
		/** R.drawable.board */
		public static final int board                                             = 2130837690;
		/** R.drawable.btn_a_down */
		public static final int btn_a_down                                        = 2130837694;
		/** R.drawable.btn_a_down_n */
		public static final int btn_a_down_n                                      = 2130837695;
		/** R.drawable.btn_a_down_p */
		public static final int btn_a_down_p                                      = 2130837696;
		/** R.drawable.btn_a_up */
		public static final int btn_a_up                                          = 2130837697;
		/** R.drawable.btn_a_up_n */
		public static final int btn_a_up_n                                        = 2130837698;
		/** R.drawable.btn_a_up_p */
		public static final int btn_a_up_p                                        = 2130837699;
		/** R.drawable.btn_act_blue */
		public static final int btn_act_blue                                      = 2130837700;
		/** R.drawable.btn_act_blue_d */
		public static final int btn_act_blue_d                                    = 2130837701;
		/** R.drawable.btn_act_blue_n */
		public static final int btn_act_blue_n                                    = 2130837702;
		/** R.drawable.btn_act_blue_p */
		public static final int btn_act_blue_p                                    = 2130837703;
		/** R.drawable.btn_act_dark */
		public static final int btn_act_dark                                      = 2130837704;
		/** R.drawable.btn_act_dark_d */
		public static final int btn_act_dark_d                                    = 2130837705;
		/** R.drawable.btn_act_dark_n */
		public static final int btn_act_dark_n                                    = 2130837706;
		/** R.drawable.btn_act_dark_p */
		public static final int btn_act_dark_p                                    = 2130837707;
		/** R.drawable.btn_act_gray */
		public static final int btn_act_gray                                      = 2130837708;
		/** R.drawable.btn_act_gray_d */
		public static final int btn_act_gray_d                                    = 2130837709;
		/** R.drawable.btn_act_gray_n */
		public static final int btn_act_gray_n                                    = 2130837710;
		/** R.drawable.btn_act_gray_p */
		public static final int btn_act_gray_p                                    = 2130837711;
		/** R.drawable.btn_act_red */
		public static final int btn_act_red                                       = 2130837712;
		/** R.drawable.btn_act_red_d */
		public static final int btn_act_red_d                                     = 2130837713;
		/** R.drawable.btn_act_red_n */
		public static final int btn_act_red_n                                     = 2130837714;
		/** R.drawable.btn_act_red_p */
		public static final int btn_act_red_p                                     = 2130837715;
		/** R.drawable.btn_back_2 */
		public static final int btn_back_2                                        = 2130837722;
		/** R.drawable.btn_back_2_normal */
		public static final int btn_back_2_normal                                 = 2130837723;
		/** R.drawable.btn_back_2_pressed */
		public static final int btn_back_2_pressed                                = 2130837724;
		/** R.drawable.btn_bg_dialog */
		public static final int btn_bg_dialog                                     = 2130837725;
		/** R.drawable.btn_bg_normal */
		public static final int btn_bg_normal                                     = 2130837726;
		/** R.drawable.btn_black_normal */
		public static final int btn_black_normal                                  = 2130837727;
		/** R.drawable.btn_down_black */
		public static final int btn_down_black                                    = 2130837741;
		/** R.drawable.btn_down_blue */
		public static final int btn_down_blue                                     = 2130837742;
		/** R.drawable.btn_down_dialog */
		public static final int btn_down_dialog                                   = 2130837743;
		/** R.drawable.btn_down_disable */
		public static final int btn_down_disable                                  = 2130837744;
		/** R.drawable.btn_down_normal */
		public static final int btn_down_normal                                   = 2130837745;
		/** R.drawable.btn_down_press */
		public static final int btn_down_press                                    = 2130837746;
		/** R.drawable.btn_f_down */
		public static final int btn_f_down                                        = 2130837753;
		/** R.drawable.btn_f_down_n */
		public static final int btn_f_down_n                                      = 2130837754;
		/** R.drawable.btn_f_down_p */
		public static final int btn_f_down_p                                      = 2130837755;
		/** R.drawable.btn_f_up */
		public static final int btn_f_up                                          = 2130837756;
		/** R.drawable.btn_f_up_n */
		public static final int btn_f_up_n                                        = 2130837757;
		/** R.drawable.btn_f_up_p */
		public static final int btn_f_up_p                                        = 2130837758;
		/** R.drawable.btn_func */
		public static final int btn_func                                          = 2130837759;
		/** R.drawable.btn_func_n */
		public static final int btn_func_n                                        = 2130837760;
		/** R.drawable.btn_func_p */
		public static final int btn_func_p                                        = 2130837761;
		/** R.drawable.btn_info_blue */
		public static final int btn_info_blue                                     = 2130837763;
		/** R.drawable.btn_info_blue_n */
		public static final int btn_info_blue_n                                   = 2130837764;
		/** R.drawable.btn_info_blue_p */
		public static final int btn_info_blue_p                                   = 2130837765;
		/** R.drawable.btn_left_normal */
		public static final int btn_left_normal                                   = 2130837766;
		/** R.drawable.btn_menu_alert_setting_normal_v2 */
		public static final int btn_menu_alert_setting_normal_v2                  = 2130837767;
		/** R.drawable.btn_menu_alert_setting_pressed_v2 */
		public static final int btn_menu_alert_setting_pressed_v2;
		/** R.drawable.btn_minus_black */
		public static final int btn_minus_black                                   = 2130837769;
		/** R.drawable.btn_minus_blue */
		public static final int btn_minus_blue                                    = 2130837770;
		/** R.drawable.btn_minus_dialog */
		public static final int btn_minus_dialog                                  = 2130837771;
		/** R.drawable.btn_minus_disable */
		public static final int btn_minus_disable                                 = 2130837772;
		/** R.drawable.btn_minus_normal */
		public static final int btn_minus_normal                                  = 2130837773;
		/** R.drawable.btn_minus_press */
		public static final int btn_minus_press                                   = 2130837774;
		/** R.drawable.btn_more_right */
		public static final int btn_more_right                                    = 2130837775;
		/** R.drawable.btn_next */
		public static final int btn_next                                          = 2130837777;
		/** R.drawable.btn_next_n */
		public static final int btn_next_n                                        = 2130837778;
		/** R.drawable.btn_next_p */
		public static final int btn_next_p                                        = 2130837779;
		/** R.drawable.btn_page_center */
		public static final int btn_page_center                                   = 2130837782;
		/** R.drawable.btn_plus_black */
		public static final int btn_plus_black                                    = 2130837783;
		/** R.drawable.btn_plus_blue */
		public static final int btn_plus_blue                                     = 2130837784;
		/** R.drawable.btn_plus_dialog */
		public static final int btn_plus_dialog                                   = 2130837785;
		/** R.drawable.btn_plus_disable */
		public static final int btn_plus_disable                                  = 2130837786;
		/** R.drawable.btn_plus_normal */
		public static final int btn_plus_normal                                   = 2130837787;
		/** R.drawable.btn_plus_press */
		public static final int btn_plus_press                                    = 2130837788;
		/** R.drawable.btn_right_normal */
		public static final int btn_right_normal                                  = 2130837789;
		/** R.drawable.btn_up_black */
		public static final int btn_up_black                                      = 2130837801;
		/** R.drawable.btn_up_blue */
		public static final int btn_up_blue                                       = 2130837802;
		/** R.drawable.btn_up_dialog */
		public static final int btn_up_dialog                                     = 2130837803;
		/** R.drawable.btn_up_disable */
		public static final int btn_up_disable                                    = 2130837804;
		/** R.drawable.btn_up_normal */
		public static final int btn_up_normal                                     = 2130837805;
		/** R.drawable.btn_up_press */
		public static final int btn_up_press                                      = 2130837806;
		/** R.drawable.btn_vote */
		public static final int btn_vote                                          = 2130837807;
		/** R.drawable.btn_vote_icon */
		public static final int btn_vote_icon                                     = 2130837808;
		/** R.drawable.btn_vote_word */
		public static final int btn_vote_word                                     = 2130837809;
		/** R.drawable.btn_white_glossy */
		public static final int btn_white_glossy                                  = 2130837810;
		/** R.drawable.bubble */
		public static final int bubble                                            = 2130837811;
		/** R.drawable.c_rg_horizon_bar */
		public static final int c_rg_horizon_bar                                  = 2130837812;
		/** R.drawable.c_rg_vertical_bar */
		public static final int c_rg_vertical_bar                                 = 2130837813;
		/** R.drawable.camera_id_shot */
		public static final int camera_id_shot                                    = 2130837814;
		/** R.drawable.can_buy */
		public static final int can_buy;
		/** R.drawable.category_bg */
		public static final int category_bg                                       = 2130837816;
		/** R.drawable.category_list_item_bg */
		public static final int category_list_item_bg                             = 2130837817;
		/** R.drawable.category_right_arrow */
		public static final int category_right_arrow                              = 2130837818;
		/** R.drawable.category_title_bg */
		public static final int category_title_bg                                 = 2130837819;
		/** R.drawable.chart */
		public static final int chart;
		/** R.drawable.chart_frame */
		public static final int chart_frame                                       = 2130837821;
		/** R.drawable.chart_frame_new */
		public static final int chart_frame_new                                   = 2130837822;
		/** R.drawable.chart_horizon_bg */
		public static final int chart_horizon_bg                                  = 2130837823;
		/** R.drawable.chips */
		public static final int chips;
		/** R.drawable.cht_background_black */
		public static final int cht_background_black                              = 2130837825;
		/** R.drawable.cht_blue_button_focus */
		public static final int cht_blue_button_focus                             = 2130837826;
		/** R.drawable.cht_blue_button_normal */
		public static final int cht_blue_button_normal                            = 2130837827;
		/** R.drawable.cht_blue_button_pressed */
		public static final int cht_blue_button_pressed                           = 2130837828;
		/** R.drawable.cht_blue_button_selector */
		public static final int cht_blue_button_selector                          = 2130837829;
		/** R.drawable.cht_btn_black */
		public static final int cht_btn_black                                     = 2130837830;
		/** R.drawable.cht_btn_blue */
		public static final int cht_btn_blue;
		/** R.drawable.cht_btn_gray_left */
		public static final int cht_btn_gray_left;
		/** R.drawable.cht_btn_gray_right */
		public static final int cht_btn_gray_right;
		/** R.drawable.cht_btn_gray_white */
		public static final int cht_btn_gray_white                                = 2130837834;
		/** R.drawable.cht_btn_green */
		public static final int cht_btn_green                                     = 2130837835;
		/** R.drawable.cht_btn_green_right */
		public static final int cht_btn_green_right;
		/** R.drawable.cht_btn_purple */
		public static final int cht_btn_purple                                    = 2130837837;
		/** R.drawable.cht_btn_red */
		public static final int cht_btn_red;
		/** R.drawable.cht_btn_red_left */
		public static final int cht_btn_red_left;
		/** R.drawable.cht_btn_white */
		public static final int cht_btn_white                                     = 2130837840;
		/** R.drawable.cht_btn_yellow */
		public static final int cht_btn_yellow                                    = 2130837841;
		/** R.drawable.cht_icon */
		public static final int cht_icon                                          = 2130837842;
		/** R.drawable.cht_tab_indicator_background */
		public static final int cht_tab_indicator_background;
		/** R.drawable.cht_tab_indicator_background_focused_shape */
		public static final int cht_tab_indicator_background_focused_shape        = 2130837844;
		/** R.drawable.cht_tab_indicator_background_normal */
		public static final int cht_tab_indicator_background_normal               = 2130837845;
		/** R.drawable.cht_tab_indicator_background_selected_shape */
		public static final int cht_tab_indicator_background_selected_shape       = 2130837846;
		/** R.drawable.cht_toggle_black_button_focus */
		public static final int cht_toggle_black_button_focus                     = 2130837847;
		/** R.drawable.cht_toggle_black_button_normal */
		public static final int cht_toggle_black_button_normal                    = 2130837848;
		/** R.drawable.cht_toggle_black_button_selector */
		public static final int cht_toggle_black_button_selector;
		/** R.drawable.cht_toggle_black_button_toggled */
		public static final int cht_toggle_black_button_toggled                   = 2130837850;
		/** R.drawable.cht_toggle_blue_button_toggled */
		public static final int cht_toggle_blue_button_toggled;
		/** R.drawable.cht_ui_listview_corne */
		public static final int cht_ui_listview_corne                             = 2130837852;
		/** R.drawable.cht_zero_ui_divider */
		public static final int cht_zero_ui_divider                               = 2130837853;
		/** R.drawable.cover_flow_oval_gray_a8a8a8 */
		public static final int cover_flow_oval_gray_a8a8a8                       = 2130837859;
		/** R.drawable.cover_flow_oval_lightgray */
		public static final int cover_flow_oval_lightgray                         = 2130837860;
		/** R.drawable.crossgrid_row_data_bg */
		public static final int crossgrid_row_data_bg                             = 2130837861;
		/** R.drawable.custom_separator_header_background */
		public static final int custom_separator_header_background                = 2130837862;
		/** R.drawable.customdialog_button_background */
		public static final int customdialog_button_background                   = 2130837863;
		/** R.drawable.customdialog_button_default */
		public static final int customdialog_button_default                       = 2130837864;
		/** R.drawable.customdialog_button_pressed */
		public static final int customdialog_button_pressed                       = 2130837865;
		/** R.drawable.customdialog_shape_bottom */
		public static final int customdialog_shape_bottom                         = 2130837866;
		/** R.drawable.customdialog_shape_full */
		public static final int customdialog_shape_full                           = 2130837867;
		/** R.drawable.customdialog_shape_middle */
		public static final int customdialog_shape_middle                         = 2130837868;
		/** R.drawable.customdialog_shape_separator */
		public static final int customdialog_shape_separator                      = 2130837869;
		/** R.drawable.customdialog_shape_top */
		public static final int customdialog_shape_top                            = 2130837870;
		/** R.drawable.decrease */
		public static final int decrease                                          = 2130837871;
		/** R.drawable.down */
		public static final int down;
		/** R.drawable.down_stop */
		public static final int down_stop;
		/** R.drawable.edittext_bg_votes */
		public static final int edittext_bg_votes                                 = 2130837874;
		/** R.drawable.edittext_bg_votes_disable */
		public static final int edittext_bg_votes_disable                         = 2130837875;
		/** R.drawable.edittext_bg_votes_focused */
		public static final int edittext_bg_votes_focused                         = 2130837876;
		/** R.drawable.edittext_bg_votes_normal */
		public static final int edittext_bg_votes_normal                          = 2130837877;
		/** R.drawable.end */
		public static final int end;
		/** R.drawable.et_show_pw_white */
		public static final int et_show_pw_white                                  = 2130837882;
		/** R.drawable.exit */
		public static final int exit                                              = 2130837883;
		/** R.drawable.fbs_waternark */
		public static final int fbs_waternark                                     = 2130837884;
		/** R.drawable.fbstop */
		public static final int fbstop                                            = 2130837885;
		/** R.drawable.fet_icon */
		public static final int fet_icon                                          = 2130837886;
		/** R.drawable.filter */
		public static final int filter;
		/** R.drawable.filter_listview_divider */
		public static final int filter_listview_divider                           = 2130837888;
		/** R.drawable.finance_widget_button */
		public static final int finance_widget_button                             = 2130837889;
		/** R.drawable.finance_widget_default_button */
		public static final int finance_widget_default_button                     = 2130837890;
		/** R.drawable.finance_widget_default_button_left */
		public static final int finance_widget_default_button_left                = 2130837891;
		/** R.drawable.finance_widget_default_button_right */
		public static final int finance_widget_default_button_right               = 2130837892;
		/** R.drawable.func_del */
		public static final int func_del;
		/** R.drawable.func_del_b */
		public static final int func_del_b                                        = 2130837896;
		/** R.drawable.func_del_n */
		public static final int func_del_n                                        = 2130837897;
		/** R.drawable.func_nxt_p */
		public static final int func_nxt_p                                        = 2130837898;
		/** R.drawable.func_rarr_n */
		public static final int func_rarr_n                                       = 2130837899;
		/** R.drawable.fundamental */
		public static final int fundamental;
		/** R.drawable.good_ies_right */
		public static final int good_ies_right                                    = 2130838019;
		/** R.drawable.gray_search */
		public static final int gray_search                                       = 2130838020;
		/** R.drawable.had_end */
		public static final int had_end;
		/** R.drawable.home_function_button_bg */
		public static final int home_function_button_bg                           = 2130838022;
		/** R.drawable.home_function_selected_bg */
		public static final int home_function_selected_bg                         = 2130838023;
		/** R.drawable.home_market_index_bg */
		public static final int home_market_index_bg;
		/** R.drawable.home_market_index_bottom_bg */
		public static final int home_market_index_bottom_bg                       = 2130838025;
		/** R.drawable.ic_addto */
		public static final int ic_addto                                          = 2130838026;
		/** R.drawable.ic_btn_background */
		public static final int ic_btn_background                                 = 2130838027;
		/** R.drawable.ic_check_black_n */
		public static final int ic_check_black_n                                  = 2130838028;
		/** R.drawable.ic_check_blue_n */
		public static final int ic_check_blue_n                                   = 2130838029;
		/** R.drawable.ic_check_n */
		public static final int ic_check_n                                        = 2130838030;
		/** R.drawable.ic_check_p */
		public static final int ic_check_p                                        = 2130838031;
		/** R.drawable.ic_close_search */
		public static final int ic_close_search                                   = 2130838032;
		/** R.drawable.ic_delay_close_yellow */
		public static final int ic_delay_close_yellow                             = 2130838034;
		/** R.drawable.ic_dialog_time */
		public static final int ic_dialog_time                                    = 2130838035;
		/** R.drawable.ic_down */
		public static final int ic_down;
		/** R.drawable.ic_launcher */
		public static final int ic_launcher                                       = 2130838037;
		/** R.drawable.ic_move */
		public static final int ic_move                                           = 2130838038;
		/** R.drawable.ic_notification */
		public static final int ic_notification;
		/** R.drawable.ic_pause_yellow */
		public static final int ic_pause_yellow                                   = 2130838042;
		/** R.drawable.ic_premarket01 */
		public static final int ic_premarket01                                    = 2130838043;
		/** R.drawable.ic_search */
		public static final int ic_search                                         = 2130838048;
		/** R.drawable.ic_show_pw_eye */
		public static final int ic_show_pw_eye                                    = 2130838049;
		/** R.drawable.ic_up */
		public static final int ic_up;
		/** R.drawable.ic_voice_off */
		public static final int ic_voice_off;
		/** R.drawable.ic_voice_on */
		public static final int ic_voice_on;
		/** R.drawable.ic_voice_search */
		public static final int ic_voice_search                                   = 2130838061;
		/** R.drawable.ic_wod */
		public static final int ic_wod;
		/** R.drawable.ic_wod_one */
		public static final int ic_wod_one;
		/** R.drawable.ico_blue_next */
		public static final int ico_blue_next                                     = 2130838064;
		/** R.drawable.icon_back */
		public static final int icon_back                                         = 2130838066;
		/** R.drawable.icon_function_next */
		public static final int icon_function_next                                = 2130838067;
		/** R.drawable.img_accept_blue */
		public static final int img_accept_blue                                   = 2130838068;
		/** R.drawable.img_accept_red */
		public static final int img_accept_red;
		/** R.drawable.img_alert_off */
		public static final int img_alert_off                                     = 2130838070;
		/** R.drawable.img_alert_on */
		public static final int img_alert_on                                      = 2130838071;
		/** R.drawable.img_arrowdown */
		public static final int img_arrowdown                                     = 2130838072;
		/** R.drawable.img_arrowup */
		public static final int img_arrowup                                       = 2130838073;
		/** R.drawable.img_bg_chartfull */
		public static final int img_bg_chartfull                                  = 2130838074;
		/** R.drawable.img_bg_notify */
		public static final int img_bg_notify                                     = 2130838075;
		/** R.drawable.img_bg_title */
		public static final int img_bg_title                                      = 2130838076;
		/** R.drawable.img_bg_white */
		public static final int img_bg_white                                      = 2130838077;
		/** R.drawable.img_btn_blue_d */
		public static final int img_btn_blue_d                                    = 2130838078;
		/** R.drawable.img_btn_blue_n */
		public static final int img_btn_blue_n                                    = 2130838079;
		/** R.drawable.img_btn_blue_p */
		public static final int img_btn_blue_p                                    = 2130838080;
		/** R.drawable.img_btn_chart_n */
		public static final int img_btn_chart_n                                   = 2130838081;
		/** R.drawable.img_btn_close_d */
		public static final int img_btn_close_d                                   = 2130838082;
		/** R.drawable.img_btn_close_n */
		public static final int img_btn_close_n;
		/** R.drawable.img_btn_close_p */
		public static final int img_btn_close_p                                   = 2130838084;
		/** R.drawable.img_btn_content_close_d */
		public static final int img_btn_content_close_d                           = 2130838085;
		/** R.drawable.img_btn_content_close_n */
		public static final int img_btn_content_close_n                           = 2130838086;
		/** R.drawable.img_btn_content_close_p */
		public static final int img_btn_content_close_p                           = 2130838087;
		/** R.drawable.img_btn_func_n */
		public static final int img_btn_func_n                                    = 2130838088;
		/** R.drawable.img_btn_func_p */
		public static final int img_btn_func_p                                    = 2130838089;
		/** R.drawable.img_btn_notify_close_d */
		public static final int img_btn_notify_close_d                            = 2130838090;
		/** R.drawable.img_btn_notify_close_n */
		public static final int img_btn_notify_close_n                            = 2130838091;
		/** R.drawable.img_btn_notify_close_p */
		public static final int img_btn_notify_close_p                            = 2130838092;
		/** R.drawable.img_btn_notify_n */
		public static final int img_btn_notify_n                                  = 2130838093;
		/** R.drawable.img_btn_notify_p */
		public static final int img_btn_notify_p                                  = 2130838094;
		/** R.drawable.img_btn_red_d */
		public static final int img_btn_red_d                                     = 2130838095;
		/** R.drawable.img_btn_red_n */
		public static final int img_btn_red_n                                     = 2130838096;
		/** R.drawable.img_btn_red_p */
		public static final int img_btn_red_p                                     = 2130838097;
		/** R.drawable.img_btn_report */
		public static final int img_btn_report                                    = 2130838098;
		/** R.drawable.img_btn_standard_d */
		public static final int img_btn_standard_d                                = 2130838099;
		/** R.drawable.img_btn_standard_n */
		public static final int img_btn_standard_n                                = 2130838100;
		/** R.drawable.img_btn_standard_p */
		public static final int img_btn_standard_p                                = 2130838101;
		/** R.drawable.img_btn_tapbar_n */
		public static final int img_btn_tapbar_n                                  = 2130838102;
		/** R.drawable.img_btn_tapbar_p */
		public static final int img_btn_tapbar_p                                  = 2130838103;
		/** R.drawable.img_btn_title_n */
		public static final int img_btn_title_n                                   = 2130838104;
		/** R.drawable.img_btn_title_s */
		public static final int img_btn_title_s                                   = 2130838105;
		/** R.drawable.img_btn_types_black_n */
		public static final int img_btn_types_black_n                             = 2130838106;
		/** R.drawable.img_btn_types_d */
		public static final int img_btn_types_d                                   = 2130838107;
		/** R.drawable.img_btn_types_n */
		public static final int img_btn_types_n                                   = 2130838108;
		/** R.drawable.img_btn_types_p */
		public static final int img_btn_types_p                                   = 2130838109;
		/** R.drawable.img_button_black */
		public static final int img_button_black                                  = 2130838110;
		/** R.drawable.img_button_blue */
		public static final int img_button_blue                                   = 2130838111;
		/** R.drawable.img_button_blue2 */
		public static final int img_button_blue2                                  = 2130838112;
		/** R.drawable.img_button_edit */
		public static final int img_button_edit                                   = 2130838113;
		/** R.drawable.img_button_press */
		public static final int img_button_press                                  = 2130838114;
		/** R.drawable.img_crossgrid_row_data_bg */
		public static final int img_crossgrid_row_data_bg                         = 2130838115;
		/** R.drawable.img_crossgrid_row_header_bg */
		public static final int img_crossgrid_row_header_bg                       = 2130838116;
		/** R.drawable.img_double */
		public static final int img_double;
		/** R.drawable.img_glow */
		public static final int img_glow                                          = 2130838118;
		/** R.drawable.img_grid_header_bg */
		public static final int img_grid_header_bg;
		/** R.drawable.img_grid_header_mid */
		public static final int img_grid_header_mid                               = 2130838120;
		/** R.drawable.img_grid_line */
		public static final int img_grid_line                                     = 2130838121;
		/** R.drawable.img_ico_alert_d */
		public static final int img_ico_alert_d                                   = 2130838122;
		/** R.drawable.img_ico_alert_n */
		public static final int img_ico_alert_n                                   = 2130838123;
		/** R.drawable.img_ico_alert_notification */
		public static final int img_ico_alert_notification;
		/** R.drawable.img_ico_alert_s */
		public static final int img_ico_alert_s                                   = 2130838125;
		/** R.drawable.img_ico_check_n */
		public static final int img_ico_check_n                                   = 2130838126;
		/** R.drawable.img_ico_check_s */
		public static final int img_ico_check_s                                   = 2130838127;
		/** R.drawable.img_ico_close_n */
		public static final int img_ico_close_n                                   = 2130838128;
		/** R.drawable.img_ico_close_p */
		public static final int img_ico_close_p                                   = 2130838129;
		/** R.drawable.img_ico_count_d */
		public static final int img_ico_count_d                                   = 2130838130;
		/** R.drawable.img_ico_count_n */
		public static final int img_ico_count_n                                   = 2130838131;
		/** R.drawable.img_ico_del */
		public static final int img_ico_del                                       = 2130838132;
		/** R.drawable.img_ico_delete_d */
		public static final int img_ico_delete_d                                  = 2130838133;
		/** R.drawable.img_ico_delete_n */
		public static final int img_ico_delete_n                                  = 2130838134;
		/** R.drawable.img_ico_delete_p */
		public static final int img_ico_delete_p                                  = 2130838135;
		/** R.drawable.img_ico_down */
		public static final int img_ico_down;
		/** R.drawable.img_ico_extend_n */
		public static final int img_ico_extend_n                                  = 2130838137;
		/** R.drawable.img_ico_extend_p */
		public static final int img_ico_extend_p                                  = 2130838138;
		/** R.drawable.img_ico_flat */
		public static final int img_ico_flat;
		/** R.drawable.img_ico_hide_n */
		public static final int img_ico_hide_n                                    = 2130838140;
		/** R.drawable.img_ico_hide_p */
		public static final int img_ico_hide_p                                    = 2130838141;
		/** R.drawable.img_ico_inquiry */
		public static final int img_ico_inquiry                                   = 2130838142;
		/** R.drawable.img_ico_layout1 */
		public static final int img_ico_layout1                                   = 2130838143;
		/** R.drawable.img_ico_layout2 */
		public static final int img_ico_layout2                                   = 2130838144;
		/** R.drawable.img_ico_layout3 */
		public static final int img_ico_layout3                                   = 2130838145;
		/** R.drawable.img_ico_left_n */
		public static final int img_ico_left_n                                    = 2130838146;
		/** R.drawable.img_ico_line1 */
		public static final int img_ico_line1                                     = 2130838147;
		/** R.drawable.img_ico_line2 */
		public static final int img_ico_line2                                     = 2130838148;
		/** R.drawable.img_ico_line3 */
		public static final int img_ico_line3                                     = 2130838149;
		/** R.drawable.img_ico_line4 */
		public static final int img_ico_line4                                     = 2130838150;
		/** R.drawable.img_ico_line5 */
		public static final int img_ico_line5                                     = 2130838151;
		/** R.drawable.img_ico_line6 */
		public static final int img_ico_line6                                     = 2130838152;
		/** R.drawable.img_ico_list_h_n */
		public static final int img_ico_list_h_n                                  = 2130838153;
		/** R.drawable.img_ico_list_h_s */
		public static final int img_ico_list_h_s                                  = 2130838154;
		/** R.drawable.img_ico_list_n */
		public static final int img_ico_list_n                                    = 2130838155;
		/** R.drawable.img_ico_list_s */
		public static final int img_ico_list_s                                    = 2130838156;
		/** R.drawable.img_ico_list_v_n */
		public static final int img_ico_list_v_n                                  = 2130838157;
		/** R.drawable.img_ico_list_v_s */
		public static final int img_ico_list_v_s                                  = 2130838158;
		/** R.drawable.img_ico_menu_big_n */
		public static final int img_ico_menu_big_n                                = 2130838159;
		/** R.drawable.img_ico_menu_n */
		public static final int img_ico_menu_n                                    = 2130838160;
		/** R.drawable.img_ico_menu_p */
		public static final int img_ico_menu_p                                    = 2130838161;
		/** R.drawable.img_ico_mini_n */
		public static final int img_ico_mini_n                                    = 2130838162;
		/** R.drawable.img_ico_mini_p */
		public static final int img_ico_mini_p                                    = 2130838163;
		/** R.drawable.img_ico_navi */
		public static final int img_ico_navi;
		/** R.drawable.img_ico_navi_down */
		public static final int img_ico_navi_down;
		/** R.drawable.img_ico_navi_top */
		public static final int img_ico_navi_top;
		/** R.drawable.img_ico_news_d */
		public static final int img_ico_news_d                                    = 2130838167;
		/** R.drawable.img_ico_news_n */
		public static final int img_ico_news_n                                    = 2130838168;
		/** R.drawable.img_ico_news_p */
		public static final int img_ico_news_p                                    = 2130838169;
		/** R.drawable.img_ico_next_n */
		public static final int img_ico_next_n                                    = 2130838170;
		/** R.drawable.img_ico_plus */
		public static final int img_ico_plus                                      = 2130838171;
		/** R.drawable.img_ico_pre_n */
		public static final int img_ico_pre_n                                     = 2130838172;
		/** R.drawable.img_ico_right_n */
		public static final int img_ico_right_n                                   = 2130838173;
		/** R.drawable.img_ico_select_blue */
		public static final int img_ico_select_blue                               = 2130838174;
		/** R.drawable.img_ico_select_n */
		public static final int img_ico_select_n                                  = 2130838175;
		/** R.drawable.img_ico_select_red */
		public static final int img_ico_select_red                                = 2130838176;
		/** R.drawable.img_ico_select_s */
		public static final int img_ico_select_s                                  = 2130838177;
		/** R.drawable.img_ico_setup */
		public static final int img_ico_setup                                     = 2130838178;
		/** R.drawable.img_ico_setup_black */
		public static final int img_ico_setup_black                               = 2130838179;
		/** R.drawable.img_ico_setup_white */
		public static final int img_ico_setup_white                               = 2130838180;
		/** R.drawable.img_ico_shrink_n */
		public static final int img_ico_shrink_n                                  = 2130838181;
		/** R.drawable.img_ico_shrink_p */
		public static final int img_ico_shrink_p                                  = 2130838182;
		/** R.drawable.img_ico_subscribe_n */
		public static final int img_ico_subscribe_n                               = 2130838183;
		/** R.drawable.img_ico_subscribe_p */
		public static final int img_ico_subscribe_p                               = 2130838184;
		/** R.drawable.img_ico_tick_black */
		public static final int img_ico_tick_black;
		/** R.drawable.img_ico_tick_white */
		public static final int img_ico_tick_white;
		/** R.drawable.img_ico_up */
		public static final int img_ico_up;
		/** R.drawable.img_ico_value_dn1 */
		public static final int img_ico_value_dn1;
		/** R.drawable.img_ico_value_dn2 */
		public static final int img_ico_value_dn2;
		/** R.drawable.img_ico_value_dn3 */
		public static final int img_ico_value_dn3;
		/** R.drawable.img_ico_value_dn4 */
		public static final int img_ico_value_dn4;
		/** R.drawable.img_ico_value_dn5 */
		public static final int img_ico_value_dn5;
		/** R.drawable.img_ico_value_dn6 */
		public static final int img_ico_value_dn6;
		/** R.drawable.img_ico_value_up1 */
		public static final int img_ico_value_up1;
		/** R.drawable.img_ico_value_up2 */
		public static final int img_ico_value_up2;
		/** R.drawable.img_ico_value_up3 */
		public static final int img_ico_value_up3;
		/** R.drawable.img_ico_value_up4 */
		public static final int img_ico_value_up4;
		/** R.drawable.img_ico_value_up5 */
		public static final int img_ico_value_up5;
		/** R.drawable.img_ico_value_up6 */
		public static final int img_ico_value_up6;
		/** R.drawable.img_ico_voice_n */
		public static final int img_ico_voice_n                                   = 2130838200;
		/** R.drawable.img_ico_voice_s */
		public static final int img_ico_voice_s                                   = 2130838201;
		/** R.drawable.img_ico_zoom_in_n */
		public static final int img_ico_zoom_in_n                                 = 2130838202;
		/** R.drawable.img_ico_zoom_out_n */
		public static final int img_ico_zoom_out_n                                = 2130838203;
		/** R.drawable.img_layout_1 */
		public static final int img_layout_1                                      = 2130838204;
		/** R.drawable.img_layout_1_n */
		public static final int img_layout_1_n                                    = 2130838205;
		/** R.drawable.img_layout_1_p */
		public static final int img_layout_1_p                                    = 2130838206;
		/** R.drawable.img_layout_2 */
		public static final int img_layout_2                                      = 2130838207;
		/** R.drawable.img_layout_2_n */
		public static final int img_layout_2_n                                    = 2130838208;
		/** R.drawable.img_layout_2_p */
		public static final int img_layout_2_p                                    = 2130838209;
		/** R.drawable.img_layout_3 */
		public static final int img_layout_3                                      = 2130838210;
		/** R.drawable.img_layout_3_n */
		public static final int img_layout_3_n                                    = 2130838211;
		/** R.drawable.img_layout_3_p */
		public static final int img_layout_3_p                                    = 2130838212;
		/** R.drawable.img_layout_4 */
		public static final int img_layout_4                                      = 2130838213;
		/** R.drawable.img_layout_4_n */
		public static final int img_layout_4_n                                    = 2130838214;
		/** R.drawable.img_layout_4_p */
		public static final int img_layout_4_p                                    = 2130838215;
		/** R.drawable.img_layout_layer_1_n */
		public static final int img_layout_layer_1_n                              = 2130838216;
		/** R.drawable.img_layout_layer_1_p */
		public static final int img_layout_layer_1_p                              = 2130838217;
		/** R.drawable.img_layout_layer_2_n */
		public static final int img_layout_layer_2_n                              = 2130838218;
		/** R.drawable.img_layout_layer_2_p */
		public static final int img_layout_layer_2_p                              = 2130838219;
		/** R.drawable.img_layout_layer_3_n */
		public static final int img_layout_layer_3_n                              = 2130838220;
		/** R.drawable.img_layout_layer_3_p */
		public static final int img_layout_layer_3_p                              = 2130838221;
		/** R.drawable.img_layout_layer_4_n */
		public static final int img_layout_layer_4_n                              = 2130838222;
		/** R.drawable.img_layout_layer_4_p */
		public static final int img_layout_layer_4_p                              = 2130838223;
		/** R.drawable.img_list_item_bg_white */
		public static final int img_list_item_bg_white;
		/** R.drawable.img_listview_round_bg */
		public static final int img_listview_round_bg;
		/** R.drawable.img_listview_sepa_line */
		public static final int img_listview_sepa_line;
		/** R.drawable.img_panel_header */
		public static final int img_panel_header                                 = 2130838227;
		/** R.drawable.img_plus */
		public static final int img_plus                                          = 2130838228;

		/** R.drawable.img_radio_button */
		public static final int img_radio_button                                  = 2130838229;
		/** R.drawable.img_red_button */
		public static final int img_red_button                                    = 2130838230;
		/** R.drawable.img_seg_blue_left_n */
		public static final int img_seg_blue_left_n                               = 2130838231;
		/** R.drawable.img_seg_blue_left_p */
		public static final int img_seg_blue_left_p                               = 2130838232;
		/** R.drawable.img_seg_blue_right_n */
		public static final int img_seg_blue_right_n                              = 2130838233;
		/** R.drawable.img_seg_blue_right_p */
		public static final int img_seg_blue_right_p                              = 2130838234;
		/** R.drawable.img_seg_chart_left_n */
		public static final int img_seg_chart_left_n                              = 2130838235;
		/** R.drawable.img_seg_chart_left_p */
		public static final int img_seg_chart_left_p                              = 2130838236;
		/** R.drawable.img_seg_chart_left_s */
		public static final int img_seg_chart_left_s                              = 2130838237;
		/** R.drawable.img_seg_chart_middle_n */
		public static final int img_seg_chart_middle_n                            = 2130838238;
		/** R.drawable.img_seg_chart_middle_p */
		public static final int img_seg_chart_middle_p                            = 2130838239;
		/** R.drawable.img_seg_chart_middle_s */
		public static final int img_seg_chart_middle_s                            = 2130838240;
		/** R.drawable.img_seg_chart_right_n */
		public static final int img_seg_chart_right_n                             = 2130838241;
		/** R.drawable.img_seg_chart_right_p */
		public static final int img_seg_chart_right_p                             = 2130838242;
		/** R.drawable.img_seg_chart_right_s */
		public static final int img_seg_chart_right_s                             = 2130838243;
		/** R.drawable.img_seg_move_left_d */
		public static final int img_seg_move_left_d                               = 2130838244;
		/** R.drawable.img_seg_move_left_n */
		public static final int img_seg_move_left_n                               = 2130838245;
		/** R.drawable.img_seg_move_left_p */
		public static final int img_seg_move_left_p                               = 2130838246;
		/** R.drawable.img_seg_move_right_d */
		public static final int img_seg_move_right_d                              = 2130838247;
		/** R.drawable.img_seg_move_right_n */
		public static final int img_seg_move_right_n                              = 2130838248;
		/** R.drawable.img_seg_move_right_p */
		public static final int img_seg_move_right_p                              = 2130838249;
		/** R.drawable.img_seg_size_left_d */
		public static final int img_seg_size_left_d                               = 2130838250;
		/** R.drawable.img_seg_size_left_n */
		public static final int img_seg_size_left_n                               = 2130838251;
		/** R.drawable.img_seg_size_left_p */
		public static final int img_seg_size_left_p                               = 2130838252;
		/** R.drawable.img_seg_size_right_d */
		public static final int img_seg_size_right_d                              = 2130838253;
		/** R.drawable.img_seg_size_right_n */
		public static final int img_seg_size_right_n                              = 2130838254;
		/** R.drawable.img_seg_size_right_p */
		public static final int img_seg_size_right_p                              = 2130838255;
		/** R.drawable.img_seg_standard_btn_d */
		public static final int img_seg_standard_btn_d                            = 2130838256;
		/** R.drawable.img_seg_standard_btn_n */
		public static final int img_seg_standard_btn_n                            = 2130838257;
		/** R.drawable.img_seg_standard_btn_p */
		public static final int img_seg_standard_btn_p                            = 2130838258;
		/** R.drawable.img_seg_standard_btn_s */
		public static final int img_seg_standard_btn_s                            = 2130838259;
		/** R.drawable.img_seg_standard_left_n */
		public static final int img_seg_standard_left_n                           = 2130838260;
		/** R.drawable.img_seg_standard_left_p */
		public static final int img_seg_standard_left_p                           = 2130838261;
		/** R.drawable.img_seg_standard_left_s */
		public static final int img_seg_standard_left_s                           = 2130838262;
		/** R.drawable.img_seg_standard_middle_n */
		public static final int img_seg_standard_middle_n                         = 2130838263;
		/** R.drawable.img_seg_standard_middle_p */
		public static final int img_seg_standard_middle_p                         = 2130838264;
		/** R.drawable.img_seg_standard_middle_s */
		public static final int img_seg_standard_middle_s                         = 2130838265;
		/** R.drawable.img_seg_standard_right_n */
		public static final int img_seg_standard_right_n                          = 2130838266;
		/** R.drawable.img_seg_standard_right_p */
		public static final int img_seg_standard_right_p                          = 2130838267;
		/** R.drawable.img_seg_standard_right_s */
		public static final int img_seg_standard_right_s                          = 2130838268;
		/** R.drawable.img_single */
		public static final int img_single;
		/** R.drawable.img_speakeroff */
		public static final int img_speakeroff;
	}
	}
