/*
 * Holds integer identifiers in five static nested classes, one each for dimensions, drawables,
 * view ids, layouts and a single extra entry. There are no methods and no instance state, so
 * callers read a value as AppResources.Group.name, and the nested class is part of every lookup.
 * Most fields are constant expressions fixed at declaration, which the compiler copies into every
 * class that reads them. A smaller set in each group is left blank and assigned in that group's
 * static block, so readers fetch those fields at run time and the read first runs the block.
 */
package com.drateto.finance.core;

/**
 * Every field below is static final, so nothing here changes after class initialization. The five
 * groups use number ranges that do not overlap. The highest drawable value 2130838910 is below the
 * lowest layout value 2130903053. The highest layout value 2130903575 is below the one
 * miscellaneous value 2131034112, which is below the lowest dimension value 2131165312. The
 * highest dimension value 2131165514 is below the lowest id 2131558400. So a number taken from one
 * group never equals a number in another, even when the field names match.
 */
public final class AppResources {
	/**
	 * Dimension identifiers. Fields with an initializer are constant expressions. The eight
	 * myview_ fields are blank finals filled in by the static block at the end of this class. Code
	 * that needs a value in a switch case label or an annotation element can use only the first
	 * kind. Naming a blank final there is a compile error, because the compiler does not treat it
	 * as a constant.
	 */
	public final static class DimenResources {

		/**
		 * Blank final, declared first in the class but assigned last, in the static block. Reading
		 * it from another class starts initialization of DimenResources, and the JVM finishes that
		 * block before the read returns. So outside code never sees the default 0. Its final value
		 * 2131165473 is one above myview_text_size_small.
		 */
		public final static int myview_tick_text_size;
		/**
		 * Constant expression: the compiler writes 2131165433 directly into each class that reads
		 * this field instead of reading it here. If the number is changed, every class that uses
		 * the field must be recompiled, or it keeps the old value. Reading a constant like this
		 * also does not start initialization of DimenResources.
		 */
		public final static int accounts_filter_layout_height = 2131165433;
		public final static int accounts_filter_show_dialog_offset = 2131165434;
		public final static int accounts_filter_text_size = 2131165435;
		public final static int accounts_filter_title_height = 2131165436;
		public final static int accounts_filter_title_size = 2131165437;
		public final static int actionbar_button_height = 2131165438;
		public final static int actionbar_button_width = 2131165439;
		public final static int actionbar_height = 2131165440;
		public final static int best_five_font_size = 2131165441;
		/**
		 * First of seven blank finals declared together. Each is assigned in the static block
		 * below, in the same order: 2131165466 for this one, up to 2131165472 for
		 * myview_text_size_small. Java requires each to be definitely assigned exactly once in
		 * that block. Removing an assignment, or adding a second one, fails compilation.
		 */
		public final static int myview_icon_text_size;
		public final static int myview_list_text_height;
		public final static int myview_menu_text_size;
		public final static int myview_table_text_size;
		public final static int myview_text_height;
		public final static int myview_text_size;
		public final static int myview_text_size_small;
		/**
		 * Its value 2131165465 comes directly before the myview_ run, which starts at 2131165466.
		 * Placed next to title_font_size here, it shows that a number's position in the run does
		 * not follow the order of the declarations.
		 */
		public final static int drateto_dialog_radius = 2131165465;
		/**
		 * Its value 2131165312 is lower than every other number in this class; the rest start at
		 * 2131165433. Nothing in these classes sorts or scans the values, so lookups go by name
		 * and do not depend on numeric order.
		 */
		public final static int order_column_height = 2131165312;
		/**
		 * Four consecutive values, 2131165495 through 2131165498, cover the title_font_size names
		 * from this line through title_font_size_small_14.
		 */
		public final static int title_font_size = 2131165495;
		public final static int title_font_size_big = 2131165496;
		public final static int title_font_size_small = 2131165497;
		public final static int title_font_size_small_14 = 2131165498;
		public final static int viewpagertab_height = 2131165511;
		/**
		 * Declared before vote_edittext_height but holds the larger number, 2131165513 against
		 * 2131165512. Declaration order and numeric order differ in places, so code should not
		 * derive one field's value from a neighbour's.
		 */
		public final static int vote_margin_2 = 2131165513;
		public final static int vote_edittext_height = 2131165512;
		public final static int vote_title_height = 2131165514;

		static {
			myview_icon_text_size = 2131165466;
			myview_list_text_height = 2131165467;
			myview_menu_text_size = 2131165468;
			myview_table_text_size = 2131165469;
			myview_text_height = 2131165470;
			myview_text_size = 2131165471;
			myview_text_size_small = 2131165472;
			// The last assignment completes the consecutive run 2131165466 to 2131165473 held by
			// the eight myview_ fields. The field was declared at the top of the class but its
			// value lands at the top of this run.
			myview_tick_text_size = 2131165473;
		}

	}

	/**
	 * Drawable identifiers, all in the range 2130837613 to 2130838910. Four fields, alert_icon,
	 * link, tendy_info and w_board_andr, are blank finals set in the static block at the end of
	 * this class. The rest are compile-time constants copied into callers.
	 */
	public final static class DrawableResources {
		public final static int active_pop_msg_buy_deal = 2130837613;
		public final static int active_pop_msg_buy_order = 2130837614;
		public final static int active_pop_msg_default = 2130837615;
		public final static int active_pop_msg_sell_deal = 2130837616;
		public final static int active_pop_msg_sell_order = 2130837617;
		/**
		 * Blank final; the static block sets it to 2130837618. That is one above
		 * active_pop_msg_sell_order (2130837617), so the five active_pop_msg_ drawables and this
		 * field form one consecutive run even though this field is assigned elsewhere.
		 */
		public final static int alert_icon;
		public final static int b_tbar_list_close_dark = 2130837647;
		public final static int b_tbar_list_open_dark = 2130837648;
		public final static int background_checkbox = 2130837653;
		public final static int background_checkbox_black = 2130837654;
		public final static int bg_cal = 2130837666;
		public final static int bg_calendarview_small = 2130837667;
		public final static int bg_edittext_cursor_black = 2130837669;
		public final static int bg_edittext_cursor_white = 2130837670;
		public final static int bg_sepa_hori = 2130837678;
		public final static int board = 2130837690;
		/**
		 * Names in this block come in sets of four, a base name plus _d, _n and _p, each set
		 * holding consecutive numbers. For example, btn_act_blue is 2130837700 and btn_act_blue_p
		 * is 2130837703. btn_act_dark, btn_act_gray and btn_act_red continue the pattern up to
		 * 2130837715.
		 */
		public final static int btn_act_blue = 2130837700;
		public final static int btn_act_blue_d = 2130837701;
		public final static int btn_act_blue_n = 2130837702;
		public final static int btn_act_blue_p = 2130837703;
		public final static int btn_act_dark = 2130837704;
		public final static int btn_act_dark_d = 2130837705;
		public final static int btn_act_dark_n = 2130837706;
		public final static int btn_act_dark_p = 2130837707;
		public final static int btn_act_gray = 2130837708;
		public final static int btn_act_gray_d = 2130837709;
		public final static int btn_act_gray_n = 2130837710;
		public final static int btn_act_gray_p = 2130837711;
		public final static int btn_act_red = 2130837712;
		public final static int btn_act_red_d = 2130837713;
		public final static int btn_act_red_n = 2130837714;
		public final static int btn_act_red_p = 2130837715;
		/**
		 * btn_back_2 and its two suffixed names take 2130837722 to 2130837724. btn_black_normal
		 * follows at 2130837727, so neighbouring declarations need not hold adjacent numbers.
		 */
		public final static int btn_back_2 = 2130837722;
		public final static int btn_back_2_normal = 2130837723;
		public final static int btn_back_2_pressed = 2130837724;
		public final static int btn_black_normal = 2130837727;
		public final static int btn_next = 2130837777;
		public final static int btn_next_n = 2130837778;
		public final static int btn_next_p = 2130837779;
		public final static int btn_page_center = 2130837782;
		public final static int btn_vote = 2130837807;
		public final static int btn_vote_icon = 2130837808;
		public final static int btn_vote_word = 2130837809;
		public final static int btn_white_glossy = 2130837810;

		/**
		 * Each name maps to one int. If two names were given the same value, nothing here would
		 * reject it, so uniqueness within a group depends on the values as written.
		 */
		public final static int camera_id_shot = 2130837814;
		public final static int chart_frame = 2130837821;
		public final static int cht_btn_gray_white = 2130837834;
		public final static int cht_tab_indicator_background = 2130837843;
		public final static int cht_tab_indicator_background_focused_shape = 2130837844;
		public final static int cht_tab_indicator_background_normal = 2130837845;
		public final static int cht_tab_indicator_background_selected_shape = 2130837846;
		public final static int cover_flow_oval_gray_a8a8a8 = 2130837859;
		public final static int cover_flow_oval_lightgray = 2130837860;
		public final static int edittext_bg_votes = 2130837874;
		public final static int edittext_bg_votes_disable = 2130837875;
		public final static int edittext_bg_votes_focused = 2130837876;
		public final static int edittext_bg_votes_normal = 2130837877;
		public final static int et_show_pw_white = 2130837882;

		public final static int fbs_waternark = 2130837884;
		public final static int filter_listview_divider = 2130837888;
		public final static int gray_search = 2130838020;

		/**
		 * The four ic_check_ values run consecutively from 2130838028 to 2130838031;
		 * ic_dialog_time then jumps to 2130838035.
		 */
		public final static int ic_check_black_n = 2130838028;
		public final static int ic_check_blue_n = 2130838029;
		public final static int ic_check_n = 2130838030;
		public final static int ic_check_p = 2130838031;
		public final static int ic_dialog_time = 2130838035;
		public final static int ic_launcher = 2130838037;
		public final static int ic_move = 2130838038;

		public final static int ic_show_pw_eye = 2130838049;
		public final static int icon_back = 2130838066;
		public final static int img_btn_standard_d = 2130838099;
		public final static int img_btn_standard_n = 2130838100;
		public final static int img_btn_standard_p = 2130838101;
		public final static int img_vote_first = 2130838300;
		public final static int ios_alert_bg = 2130838306;
		public final static int layout_bg = 2130838309;

		/**
		 * Blank final; the static block sets it to 2130838310, one above layout_bg at 2130838309.
		 * Like the other blank finals, it cannot be used as a case label in a switch.
		 */
		public final static int link;
		/**
		 * The same field name appears in LayoutResources with 2130903317 instead of 2130838339.
		 * Only the nested class name tells the two apart, so an unqualified main after a static
		 * import of both groups would be ambiguous and fail to compile.
		 */
		public final static int main = 2130838339;
		/**
		 * The drateto_button_ drawables repeat the four-name pattern seen with btn_act_: base,
		 * _disabled, _normal and _pressed. The blue set runs 2130838343 to 2130838346, dkgray
		 * 2130838347 to 2130838350, and ltgray 2130838351 to 2130838354.
		 */
		public final static int drateto_button_blue = 2130838343;
		public final static int drateto_button_blue_disabled = 2130838344;
		public final static int drateto_button_blue_normal = 2130838345;
		public final static int drateto_button_blue_pressed = 2130838346;
		public final static int drateto_button_dkgray = 2130838347;
		public final static int drateto_button_dkgray_disabled = 2130838348;
		public final static int drateto_button_dkgray_normal = 2130838349;
		public final static int drateto_button_dkgray_pressed = 2130838350;
		public final static int drateto_button_ltgray = 2130838351;
		public final static int drateto_button_ltgray_disabled = 2130838352;
		public final static int drateto_button_ltgray_normal = 2130838353;
		public final static int drateto_button_ltgray_pressed = 2130838354;
		public final static int drateto_dialog_bg = 2130838355;
		public final static int drateto_dialog_button_bg = 2130838356;
		public final static int drateto_dialog_button_color = 2130838357;
		public final static int drateto_dialog_button_rounded = 2130838358;
		public final static int drateto_dialog_listview_divider = 2130838359;
		public final static int drateto_dialog_title_bg = 2130838360;
		public final static int drateto_edit_text = 2130838361;
		public final static int drateto_edittext9 = 2130838362;
		public final static int drateto_edittext93 = 2130838363;
		public final static int drateto_edittext_disable9 = 2130838364;
		public final static int myview_border = 2130838376;
		public final static int page_indicator_focused = 2130838407;
		public final static int page_indicator_unfocused = 2130838408;
		public final static int pic_vote_first = 2130838426;
		public final static int pic_vote_first_small = 2130838427;
		public final static int sel_calendar = 2130838552;
		public final static int sel_calendar_n = 2130838553;
		public final static int sel_calendar_p = 2130838554;
		public final static int sepa_hori = 2130838559;
		public final static int sepa_verti = 2130838560;
		public final static int shadow3 = 2130838561;

		/**
		 * tbar_cancel, tbar_search and tbar_smenu each take three consecutive numbers for the
		 * base, _n and _p names: 2130838809 to 2130838811, 2130838812 to 2130838814, and
		 * 2130838815 to 2130838817.
		 */
		public final static int tbar_cancel = 2130838809;
		public final static int tbar_cancel_n = 2130838810;
		public final static int tbar_cancel_p = 2130838811;

		public final static int tbar_search = 2130838812;
		public final static int tbar_search_n = 2130838813;
		public final static int tbar_search_p = 2130838814;
		public final static int tbar_smenu = 2130838815;
		public final static int tbar_smenu_n = 2130838816;
		public final static int tbar_smenu_p = 2130838817;
		/**
		 * Blank final, assigned 2130838822 in the static block. It sits between tbar_smenu_p
		 * (2130838817) and timepicker_down_btn (2130838829), though nothing checks or relies on
		 * that position.
		 */
		public final static int tendy_info;
		/**
		 * Six timepicker_down_ names cover 2130838829 to 2130838834, then five timepicker_input_
		 * names cover 2130838835 to 2130838839. IdResources also declares timepicker_input, as
		 * 2131559071, so the group prefix decides which number a caller gets.
		 */
		public final static int timepicker_down_btn = 2130838829;
		public final static int timepicker_down_disabled = 2130838830;
		public final static int timepicker_down_disabled_focused = 2130838831;
		public final static int timepicker_down_normal = 2130838832;
		public final static int timepicker_down_pressed = 2130838833;
		public final static int timepicker_down_selected = 2130838834;
		public final static int timepicker_input = 2130838835;
		public final static int timepicker_input_disabled = 2130838836;
		public final static int timepicker_input_normal = 2130838837;
		public final static int timepicker_input_pressed = 2130838838;
		public final static int timepicker_input_selected = 2130838839;
		public final static int timepicker_up_btn = 2130838840;
		public final static int timepicker_up_disabled = 2130838841;
		public final static int timepicker_up_disabled_focused = 2130838842;
		public final static int timepicker_up_normal = 2130838843;
		public final static int timepicker_up_pressed = 2130838844;
		public final static int timepicker_up_selected = 2130838845;

		public final static int title_bg_style = 2130838847;

		public final static int view_progress_dialog_bg = 2130838867;
		public final static int view_progress_error_bg = 2130838868;
		public final static int view_progressbar_states = 2130838869;

		/**
		 * The vote_ drawables mostly come in sets of three (base, _n, _p) with consecutive values.
		 * vote_about, for example, is 2130838871 to 2130838873. A few names, such as vote_book_n
		 * and vote_quest_p, appear without a base name.
		 */
		public final static int vote_about = 2130838871;
		public final static int vote_about_n = 2130838872;
		public final static int vote_about_p = 2130838873;
		public final static int vote_book_n = 2130838874;
		public final static int vote_book_p = 2130838875;
		public final static int vote_btn_select = 2130838876;
		public final static int vote_btn_select_normal = 2130838877;
		public final static int vote_btn_select_press = 2130838878;
		public final static int vote_first_button_bg = 2130838879;
		public final static int vote_history = 2130838880;
		public final static int vote_history_n = 2130838881;
		public final static int vote_history_p = 2130838882;
		public final static int vote_icon_down = 2130838883;
		public final static int vote_icon_down_old = 2130838884;
		public final static int vote_join = 2130838885;
		public final static int vote_join_n = 2130838886;
		public final static int vote_join_p = 2130838887;
		public final static int vote_login_bg = 2130838888;
		public final static int vote_main = 2130838889;
		public final static int vote_main_n = 2130838890;
		public final static int vote_main_p = 2130838891;
		public final static int vote_points = 2130838892;
		public final static int vote_points_n = 2130838893;
		public final static int vote_points_p = 2130838894;
		public final static int vote_quest_n = 2130838895;
		public final static int vote_quest_p = 2130838896;
		public final static int vote_restrict = 2130838897;
		public final static int vote_restrict_n = 2130838898;
		public final static int vote_restrict_p = 2130838899;
		public final static int vote_stockholder = 2130838900;
		public final static int vote_stockholder_n = 2130838901;
		public final static int vote_stockholder_p = 2130838902;
		public final static int vote_title_image = 2130838903;
		/**
		 * Blank final, assigned 2130838904 in the static block. The next declared field, w_frame,
		 * is 2130838907.
		 */
		public final static int w_board_andr;
		public final static int w_frame = 2130838907;

		public final static int waternark = 2130838908;
		public final static int wheel_bg = 2130838909;
		public final static int wheel_val = 2130838910;

		static {
			alert_icon = 2130837618;
			link = 2130838310;
			tendy_info = 2130838822;
			w_board_andr = 2130838904;
		}

	}

	/**
	 * View id identifiers, from 2131558400 to 2131561049. Eleven fields near the end,
	 * view_not_supported_text and the ten view_progress_ names, are blank finals set in the static
	 * block. Names mix upper and lower case freely, and Java treats names that differ only in case
	 * as separate fields.
	 */
	public final static class IdResources {
		public final static int BTN_DETAIL = 2131560310;
		public final static int BTN_explain = 2131559109;
		public final static int CB_TPWD = 2131558517;
		public final static int COST_PRICE = 2131558604;
		public final static int CancelBtn = 2131558540;
		public final static int ConfirmBtn = 2131558539;
		public final static int Dialog_Title = 2131559108;
		public final static int ET_Alter = 2131558512;
		public final static int ET_AlterPrice = 2131558518;
		public final static int ET_Birthday = 2131558855;
		public final static int ET_CAComfirmpw = 2131560945;
		public final static int ET_CApw = 2131558849;
		public final static int ET_CApw_text_title = 2131558848;
		public final static int ET_Comfirmpw = 2131558868;
		public final static int ET_EMAIL = 2131558874;
		public final static int ET_Newpw = 2131558866;
		public final static int ET_Oldpw = 2131558864;
		public final static int ET_PHONE = 2131558877;
		public final static int ET_TPWD = 2131558516;
		public final static int ET_checkid = 2131558871;
		/**
		 * EndDateViewId is 2131558400, the lowest id in this group. Its counterpart
		 * startDateViewId is 2131558417, so the two date view ids are not adjacent.
		 */
		public final static int EndDateViewId = 2131558400;
		public final static int Layout_ChangePW = 2131558859;
		public final static int Layout_CheckEMAIL = 2131558872;
		public final static int Layout_CheckID = 2131558869;
		public final static int Layout_CheckPHONE = 2131558875;
		public final static int Layout_Hint = 2131560442;
		public final static int Layout_SynPWD = 2131560443;
		public final static int Layout_Top_mpmsg = 2131560438;
		public final static int Layout_mpmsg = 2131558878;
		/**
		 * LinearLayout01 (2131558510) and linearLayout1 further down (2131558825) are distinct
		 * fields with unrelated values, so copying a name with the wrong case or digits gives a
		 * different number or fails to compile.
		 */
		public final static int LinearLayout01 = 2131558510;
		public final static int LinearLayout02 = 2131558514;
		public final static int LinearLayout03 = 2131558533;
		public final static int LinearLayout04 = 2131558536;
		public final static int LinearLayout05 = 2131558535;
		public final static int LinearLayout_WebButton = 2131558528;
		/**
		 * ListView1 is 2131559274, while listView1 further down is 2131558840. The names differ
		 * only in the case of the first letter, so a mistyped capital silently selects the other
		 * id rather than failing.
		 */
		public final static int ListView1 = 2131559274;
		public final static int ListView2 = 2131559275;
		public final static int ListView3 = 2131559276;
		/**
		 * RB_ROD (2131558521) is declared last of the three RB_ names but has the lowest value,
		 * followed by RB_FOK (2131558522) and RB_IOC (2131558523). The fields are listed
		 * alphabetically, not by number.
		 */
		public final static int RB_FOK = 2131558522;
		public final static int RB_IOC = 2131558523;
		public final static int RB_ROD = 2131558521;
		public final static int RG_Change = 2131558520;
		public final static int SP_MPrice = 2131558519;
		public final static int SynPWD = 2131560444;
		public final static int TV_AlterTitle = 2131558511;
		public final static int TV_DO_TIMEMSG = 2131558537;
		public final static int TV_Data = 2131558509;
		public final static int TV_Data2 = 2131558524;
		public final static int TV_Data3 = 2131558605;
		public final static int TV_Data4 = 2131558606;
		public final static int TV_TITLE_NAME = 2131560335;
		public final static int TV_TPWD = 2131558515;
		public final static int TV_Top_mpmsg = 2131560439;
		public final static int TV_Unit = 2131558513;
		public final static int TV_mainmsg = 2131558854;
		public final static int TV_mpmsg = 2131558879;
		public final static int TV_warningText = 2131558858;
		public final static int TX_CHANGEPW_ACCOUNT = 2131558860;
		public final static int TX_CHANGEPW_ID = 2131558870;
		public final static int TX_EMAIL = 2131558873;
		public final static int TX_NEW_PW = 2131558865;
		public final static int TX_NEW_PW2 = 2131558867;
		public final static int TX_PHONE = 2131558876;
		public final static int TX_SOURCE_PW = 2131558863;
		public final static int WV_Accounts = 2131558529;
		public final static int accordion = 2131558420;
		public final static int accounts_detail_header = 2131558527;
		public final static int actionbar_main_layout = 2131558639;
		public final static int actionbar_title = 2131559062;
		public final static int actionbar_title_left_icon = 2131559060;
		public final static int actionbar_title_left_icon_x = 2131559061;
		public final static int actionbar_title_right_icon = 2131559063;
		public final static int actionbar_title_right_tv = 2131559064;
		/**
		 * The active_pop_msg_ ids run from 2131558646 to 2131558652 but are declared
		 * alphabetically. For example, active_pop_msg1 is 2131558650 while active_pop_msg_item is
		 * 2131558646.
		 */
		public final static int active_pop_msg1 = 2131558650;
		public final static int active_pop_msg2 = 2131558651;
		public final static int active_pop_msg_flipper = 2131558652;
		public final static int active_pop_msg_item = 2131558646;
		public final static int active_pop_msg_layout = 2131558649;
		public final static int active_pop_msg_order_type = 2131558647;
		public final static int ampm = 2131560896;

		public final static int btnDown = 2131559283;
		public final static int btnPageLayout = 2131559278;
		public final static int btnUp = 2131559279;
		public final static int btn_Birthday = 2131558856;
		public final static int btn_approve = 2131559239;
		public final static int btn_browse_data = 2131559228;
		public final static int btn_choice = 2131559347;
		public final static int btn_choice_avg = 2131559348;
		public final static int btn_complete_continue = 2131559242;
		public final static int btn_date_select = 2131560949;
		public final static int btn_detail_item_vote = 2131559246;
		public final static int btn_edate = 2131558466;
		public final static int btn_forfeit = 2131559241;
		public final static int btn_opposition = 2131559240;
		public final static int btn_sdate = 2131558483;
		public final static int btn_vote_cancel = 2131558641;
		public final static int btn_vote_query = 2131559310;
		public final static int btnleft = 2131558640;
		public final static int btnnext = 2131558644;
		public final static int btnright = 2131558642;
		public final static int btnsearch = 2131558643;
		public final static int button_alldo = 2131558534;
		public final static int calendarView1 = 2131561041;
		public final static int cb_candidate = 2131559159;
		public final static int cb_vote = 2131559247;
		public final static int cgca_layout_birthday = 2131558853;
		public final static int cgca_layout_capw = 2131558847;
		public final static int close_img = 2131559363;
		public final static int content = 2131558440;
		public final static int coverflow = 2131558526;
		public final static int cubein = 2131558421;
		public final static int cubeout = 2131558422;

		/**
		 * datePicker (2131559069) and date_picker (2131559073) are two separate ids whose names
		 * differ only by an underscore and case. Callers must spell the exact one they want.
		 */
		public final static int datePicker = 2131559069;
		public final static int date_picker = 2131559073;
		public final static int date_time_cancel = 2131559076;
		public final static int date_time_set = 2131559075;
		public final static int day = 2131559067;
		public final static int decrement = 2131559072;
		/**
		 * The dialog_button_ ids are out of numeric order relative to their names: confirm is
		 * 2131559978, divider2 2131559979, center 2131559980, divider 2131559981 and cancel
		 * 2131559982.
		 */
		public final static int dialog_button_cancel = 2131559982;
		public final static int dialog_button_center = 2131559980;
		public final static int dialog_button_confirm = 2131559978;
		public final static int dialog_button_divider = 2131559981;
		public final static int dialog_button_divider2 = 2131559979;

		public final static int downTxt = 2131559282;
		public final static int et = 2131558542;
		public final static int et_candidate_account_no = 2131559163;
		public final static int et_candidate_agency_name = 2131559166;
		public final static int et_candidate_id = 2131559164;
		public final static int et_candidate_name = 2131559165;
		public final static int et_candidate_votes = 2131559167;

		/**
		 * IdResources.et_show_mp_eye is 2131558600 and LayoutResources.et_show_mp_eye is
		 * 2130903229. The shared name gives no link between the two values.
		 */
		public final static int et_show_mp = 2131558601;
		public final static int et_show_mp_eye = 2131558600;
		public final static int et_twca_order_birthday = 2131560948;
		public final static int et_vote_account_input = 2131559144;
		public final static int et_vote_main_query = 2131559286;
		public final static int et_vote_search = 2131559325;
		public final static int expandableListView = 2131559956;

		public final static int fL_accounts = 2131558530;
		public final static int filter_content = 2131558538;
		public final static int fliphorizontal = 2131558423;
		public final static int flipvertical = 2131558424;
		public final static int fo_item_title_text_center_3 = 2131559984;
		public final static int fo_item_title_text_left_3 = 2131559983;
		public final static int fo_item_title_text_right_3 = 2131559985;
		public final static int header = 2131559126;

		public final static int hour = 2131560894;
		public final static int icon = 2131558437;
		public final static int imageButton_info_acc = 2131558531;
		public final static int imageView = 2131558827;
		public final static int imageView1 = 2131558679;
		public final static int imageView2 = 2131559184;
		public final static int imageView3 = 2131559185;
		public final static int imageView4 = 2131559305;
		public final static int imageView5 = 2131559308;
		public final static int imageView6 = 2131559162;
		public final static int imageView7 = 2131559291;
		public final static int imageView8 = 2131559289;
		public final static int img_search = 2131559324;
		public final static int img_vote_first = 2131559174;
		public final static int img_vote_menu = 2131559294;

		public final static int imv_show_mp = 2131558602;
		public final static int increment = 2131559070;
		public final static int item_imageview = 2131559860;
		public final static int layout_account_web_check = 2131558603;
		public final static int layout_add_account_message = 2131558654;
		public final static int layout_chairman_desc = 2131559332;
		public final static int layout_describe = 2131559141;
		public final static int layout_detail_account_name = 2131559197;
		public final static int layout_detail_account_no = 2131559138;
		/**
		 * The layout_detail_ ids for each matter type come in title and context pairs two apart,
		 * with a third id between them. For example, report is title 2131559203 and context
		 * 2131559205; admit is title 2131559206 and context 2131559208.
		 */
		public final static int layout_detail_admit_matters_context = 2131559208;
		public final static int layout_detail_admit_matters_title = 2131559206;
		public final static int layout_detail_amount = 2131559201;
		public final static int layout_detail_discuss_matters_context = 2131559211;
		public final static int layout_detail_discuss_matters_title = 2131559209;
		public final static int layout_detail_item_vote = 2131559245;
		public final static int layout_detail_option_text = 2131559233;
		public final static int layout_detail_other_matters_context = 2131559217;
		public final static int layout_detail_other_matters_title = 2131559215;
		public final static int layout_detail_report_matters_context = 2131559205;
		public final static int layout_detail_report_matters_title = 2131559203;
		public final static int layout_detail_special_matters_context = 2131559232;
		public final static int layout_detail_special_matters_title = 2131559230;
		public final static int layout_detail_state = 2131559134;
		public final static int layout_detail_title = 2131559193;
		public final static int layout_detail_title_vote = 2131559226;
		public final static int layout_detail_vote_matters_context = 2131559214;
		public final static int layout_detail_vote_matters_title = 2131559212;
		public final static int layout_dialog_title_one = 2131559963;
		public final static int layout_dialog_title_three = 2131559968;
		public final static int layout_dialog_title_two = 2131559965;
		public final static int layout_edate = 2131558463;
		public final static int layout_et_tpwd_eye = 2131560379;
		public final static int layout_experience = 2131559336;
		public final static int layout_fn_desc = 2131559331;
		public final static int layout_fn_name = 2131559147;
		public final static int layout_identity_type = 2131559160;
		public final static int layout_image1 = 2131559173;
		public final static int layout_last_revocation_time = 2131559222;
		public final static int layout_last_vote_time = 2131559219;
		public final static int layout_load_info = 2131559187;
		public final static int layout_lottery = 2131559328;
		public final static int layout_new_pw = 2131560440;
		public final static int layout_new_pw2 = 2131560441;
		public final static int layout_option_text = 2131559346;
		public final static int layout_orginalpw = 2131558862;
		public final static int layout_rule_option = 2131559320;
		public final static int layout_sdate = 2131558480;
		public final static int layout_showPWCB = 2131558850;
		public final static int layout_time_end = 2131559307;
		public final static int layout_time_start = 2131559304;
		public final static int layout_title_text = 2131559258;
		public final static int layout_twca_order_birthday = 2131560947;
		public final static int layout_twca_order_pw1 = 2131560950;
		public final static int layout_twca_order_pw2 = 2131560951;
		public final static int layout_vote_account_name = 2131559133;
		public final static int layout_vote_account_no = 2131559137;
		public final static int layout_vote_account_weight_votes = 2131559140;
		public final static int layout_vote_confirm_cancel = 2131559169;
		public final static int layout_vote_confirm_fix = 2131559168;
		public final static int layout_vote_confirm_fix_view = 2131559237;
		public final static int layout_vote_confirm_ok = 2131559172;
		public final static int layout_vote_confirm_view = 2131559236;
		public final static int layout_vote_delete = 2131559238;
		public final static int layout_vote_done_context = 2131559256;
		public final static int layout_vote_done_function = 2131559189;
		public final static int layout_vote_first_confirm = 2131559175;
		public final static int layout_vote_limit_function = 2131559270;
		public final static int layout_vote_main_context = 2131559248;
		public final static int layout_vote_main_option = 2131559263;
		public final static int layout_vote_matter_describe = 2131559145;
		public final static int layout_vote_no_function = 2131559264;
		public final static int layout_vote_query_load_info = 2131559313;
		public final static int layout_vote_query_title_name = 2131559311;
		public final static int layout_vote_rule_agree = 2131559196;
		public final static int layout_vote_rule_agree_no = 2131559323;
		public final static int layout_vote_search = 2131559290;
		public final static int layout_vote_select = 2131559218;
		public final static int layout_vote_time_limit = 2131559257;
		public final static int layout_vote_version = 2131560624;
		public final static int layout_weight_votes_infomation = 2131559341;
		public final static int layout_weights_vote = 2131559334;
		public final static int lineTxt = 2131559281;
		public final static int linearLayout1 = 2131558825;
		public final static int linearLayout2 = 2131559235;
		public final static int linearLayout_cust_time = 2131559179;
		public final static int linearLayout_version = 2131559177;
		public final static int listView1 = 2131558840;
		public final static int login_check_overseas_account = 2131559960;
		public final static int login_custom_function = 2131559961;
		public final static int login_keep_id = 2131559957;
		public final static int login_keep_password = 2131559959;
		public final static int login_show_password = 2131559958;
		public final static int lv_vote_query = 2131559312;
		public final static int lv_vote_select = 2131559262;

		/**
		 * The drateto_dialog_ ids occupy 2131559962 to 2131559977 with gaps filled by
		 * layout_dialog_title_ and sync_button ids. The alphabetical declaration order here does
		 * not track those numbers.
		 */
		public final static int main_check_block = 2131559104;
		public final static int main_check_box = 2131559105;
		public final static int main_sliding_layout = 2131560623;
		public final static int mins = 2131560895;
		public final static int drateto_dialog_context = 2131559974;
		public final static int drateto_dialog_context_divider = 2131559976;
		public final static int drateto_dialog_context_message = 2131559975;
		public final static int drateto_dialog_layout_button = 2131559977;
		public final static int drateto_dialog_layout_title = 2131559962;
		public final static int drateto_dialog_title = 2131559964;
		public final static int drateto_dialog_title2_left = 2131559966;
		public final static int drateto_dialog_title2_right = 2131559967;
		public final static int drateto_dialog_title3_center = 2131559970;
		public final static int drateto_dialog_title3_left = 2131559969;
		public final static int drateto_dialog_title3_right = 2131559971;
		public final static int month = 2131559066;

		/**
		 * Same name as LayoutResources.order_tppwd (2130903373); here it is 2131560377.
		 * tppwd_layout (2131560378) and layout_et_tpwd_eye (2131560379) follow it numerically
		 * although they are declared far apart.
		 */
		public final static int order_tppwd = 2131560377;
		public final static int parent = 2131559065;
		public final static int progress = 2131559123;
		public final static int progress_download_file = 2131559122;
		public final static int progress_number = 2131559125;
		public final static int progress_percent = 2131559124;

		public final static int rotatedown = 2131558425;
		public final static int rotateup = 2131558426;
		public final static int scEditId = 2131558414;
		public final static int scrollView = 2131559192;
		public final static int scrollView2 = 2131559176;
		public final static int scrollView3 = 2131559319;
		public final static int shadow_layout = 2131558645;
		public final static int shape = 2131561049;
		public final static int showPWCB = 2131558851;
		public final static int showPWTX = 2131558852;
		public final static int sp = 2131558543;

		public final static int sp_changepw = 2131558861;
		public final static int spinnerDateId = 2131558415;
		public final static int stack = 2131558427;
		public final static int standard = 2131558428;
		public final static int startDateViewId = 2131558417;
		public final static int sub_check_block = 2131559106;
		public final static int sub_check_box = 2131559107;
		public final static int sub_check_id = 2131559101;
		public final static int sub_checkid_box = 2131559103;
		public final static int sub_checkid_title = 2131559102;
		public final static int surfaceView1 = 2131558826;
		public final static int sync_button = 2131559973;
		public final static int sync_button_layout = 2131559972;
		public final static int tablet = 2131558429;
		public final static int tabs = 2131559277;

		/**
		 * The textView ids are declared in string order, so textView10 through textView33 come
		 * before textView4 through textView8. Values follow neither order: textView11 is
		 * 2131559302 while textView12 is 2131559301.
		 */
		public final static int text = 2131559503;
		public final static int textView10 = 2131559299;
		public final static int textView11 = 2131559302;
		public final static int textView12 = 2131559301;
		public final static int textView13 = 2131559303;
		public final static int textView14 = 2131559345;
		public final static int textView15 = 2131559343;
		public final static int textView16 = 2131559135;
		public final static int textView17 = 2131559182;
		public final static int textView18 = 2131559285;
		public final static int textView19 = 2131559287;
		public final static int textView20 = 2131559170;
		public final static int textView21 = 2131559171;
		public final static int textView22 = 2131559266;
		public final static int textView23 = 2131559292;
		public final static int textView24 = 2131559293;
		public final static int textView25 = 2131559271;
		public final static int textView26 = 2131559260;
		public final static int textView27 = 2131559273;
		public final static int textView28 = 2131559261;
		public final static int textView29 = 2131559254;
		public final static int textView30 = 2131559220;
		public final static int textView31 = 2131559223;
		public final static int textView32 = 2131559181;
		public final static int textView33 = 2131559180;
		public final static int textView4 = 2131560625;
		public final static int textView5 = 2131559297;
		public final static int textView6 = 2131559298;
		public final static int textView7 = 2131559198;
		public final static int textView8 = 2131559300;
		public final static int textview = 2131559362;
		public final static int textview_item = 2131559110;
		public final static int time2_monthday = 2131560893;
		public final static int time_picker = 2131559074;
		/**
		 * Shares its name with DrawableResources.timepicker_input (2130838835) but holds
		 * 2131559071. Code that compares an id from one group against a constant from another will
		 * never match, because the ranges do not overlap.
		 */
		public final static int timepicker_input = 2131559071;
		public final static int tppwd_layout = 2131560378;
		public final static int tv = 2131558541;
		public final static int tv_add_account_message = 2131558655;
		public final static int tv_add_account_message2 = 2131558656;
		public final static int tv_candidate_account_no = 2131559153;
		public final static int tv_candidate_agency_name = 2131559156;
		public final static int tv_candidate_id = 2131559154;
		public final static int tv_candidate_name = 2131559155;
		public final static int tv_candidate_state = 2131559158;
		public final static int tv_candidate_type = 2131559152;
		public final static int tv_candidate_type_desc = 2131559151;
		public final static int tv_candidate_weight_votes = 2131559157;
		public final static int tv_chairman_desc = 2131559333;
		public final static int tv_date_end = 2131559255;
		public final static int tv_date_open = 2131559251;
		public final static int tv_date_start = 2131559253;
		public final static int tv_detail_item_text = 2131559244;
		public final static int tv_detail_state = 2131559195;
		public final static int tv_director_describe = 2131559330;
		public final static int tv_duplicate = 2131559225;
		public final static int tv_edate_data = 2131558465;
		public final static int tv_edate_title = 2131558464;
		public final static int tv_experience_cht = 2131559337;
		public final static int tv_experience_eng = 2131559338;
		public final static int tv_fn_desc = 2131559149;
		public final static int tv_fn_name = 2131559148;
		public final static int tv_identity_type = 2131559161;
		public final static int tv_itemid = 2131559249;
		public final static int tv_itemname = 2131559250;
		public final static int tv_last_revocation_time = 2131559224;
		public final static int tv_last_vote_time = 2131559221;
		public final static int tv_load_info = 2131559188;
		public final static int tv_load_info_query = 2131559314;
		public final static int tv_option_text = 2131559234;
		public final static int tv_query_itemid = 2131559317;
		public final static int tv_query_itemname = 2131559318;
		public final static int tv_query_state = 2131559316;
		public final static int tv_query_time = 2131559315;
		public final static int tv_sdate_data = 2131558482;
		public final static int tv_sdate_title = 2131558481;
		public final static int tv_state = 2131559252;
		public final static int tv_time_end = 2131559309;
		public final static int tv_time_start = 2131559306;
		public final static int tv_title = 2131558544;
		public final static int tv_twca_order = 2131560946;
		public final static int tv_vote_account_input_text = 2131559143;
		public final static int tv_vote_account_name = 2131559136;
		public final static int tv_vote_account_no = 2131559139;
		public final static int tv_vote_account_weight_votes = 2131559142;
		public final static int tv_vote_confirm_text = 2131559243;
		public final static int tv_vote_detail_account_id = 2131559200;
		public final static int tv_vote_detail_account_name = 2131559199;
		public final static int tv_vote_detail_admit_matters = 2131559207;
		public final static int tv_vote_detail_discuss_matters = 2131559210;
		public final static int tv_vote_detail_other_matters = 2131559216;
		public final static int tv_vote_detail_report_matters = 2131559204;
		public final static int tv_vote_detail_special_matters = 2131559231;
		public final static int tv_vote_detail_title = 2131559194;
		public final static int tv_vote_detail_vote_matters = 2131559213;
		public final static int tv_vote_detail_voteweight = 2131559202;
		public final static int tv_vote_done_del = 2131559191;
		public final static int tv_vote_done_fix = 2131559190;
		public final static int tv_vote_done_query = 2131559269;
		public final static int tv_vote_done_tmp = 2131559268;
		public final static int tv_vote_first = 2131559178;
		public final static int tv_vote_first_version = 2131559183;
		public final static int tv_vote_limit_query = 2131559272;
		public final static int tv_vote_lottery_msg = 2131559329;
		public final static int tv_vote_matter_describe = 2131559146;
		public final static int tv_vote_menu = 2131559295;
		public final static int tv_vote_no = 2131559265;
		public final static int tv_vote_no_query = 2131559267;
		public final static int tv_vote_rule_context = 2131559321;
		public final static int tv_vote_rule_version = 2131559322;
		public final static int tv_vote_state = 2131559288;
		public final static int tv_vote_statu_context = 2131559326;
		public final static int tv_vote_statu_msg = 2131559327;
		public final static int tv_vote_title_meeting_date_text = 2131559229;
		public final static int tv_vote_title_text = 2131559227;
		public final static int tv_vote_version = 2131560626;
		public final static int tv_weight_votes_done = 2131559342;
		public final static int tv_weight_votes_not = 2131559344;
		public final static int tv_weights_vote = 2131559335;
		public final static int txt = 2131559350;

		public final static int upTxt = 2131559280;
		public final static int view1 = 2131558648;
		public final static int view_no_progress_layout = 2131561029;
		public final static int view_not_supported_layout = 2131561027;
		/**
		 * First of ten consecutive blank finals, through view_progress_top. The static block
		 * assigns this one 2131561028. These fields are read at run time, cannot appear as switch
		 * case labels, and are the only ids whose reading from another class triggers
		 * initialization of IdResources.
		 */
		public final static int view_not_supported_text;
		public final static int view_progress_body;
		public final static int view_progress_border;
		public final static int view_progress_content;
		public final static int view_progress_dialog;
		public final static int view_progress_error;
		public final static int view_progress_error_message;
		/**
		 * view_progress_layout keeps an initializer (2131561030) while the names around it are
		 * blank finals, so it alone in this block is usable as a compile-time constant.
		 */
		public final static int view_progress_layout = 2131561030;
		public final static int view_progress_progressbar;
		public final static int view_progress_title;
		public final static int view_progress_top;
		public final static int viewpager = 2131559284;

		public final static int vote_account_data_view = 2131559296;
		public final static int vote_candidate_style = 2131559340;
		public final static int vote_context_describe_view = 2131559339;
		public final static int vote_main_content_layout = 2131559186;
		public final static int vote_main_title_item1 = 2131559259;
		public final static int vote_table_list = 2131559150;
		public final static int warningText_layout = 2131558857;

		public final static int webview_progressbar = 2131558532;

		public final static int wv_issue_data = 2131558653;
		public final static int wv_vote = 2131559349;

		public final static int year = 2131559068;
		public final static int zoomin = 2131558430;
		public final static int zoomout = 2131558431;

		static {
			view_not_supported_text = 2131561028;
			view_progress_body = 2131561033;
			view_progress_border = 2131561036;
			view_progress_content = 2131561031;
			view_progress_dialog = 2131561037;
			view_progress_error = 2131561034;
			view_progress_error_message = 2131561035;
			// 2131558886 sits among the low-numbered ids, between imageView (2131558827) and
			// ET_CApw (2131558849) in range. Unlike the rest of the view_progress_ set, it is not
			// near 2131561028 to 2131561038.
			view_progress_progressbar = 2131558886;
			view_progress_title = 2131561038;
			view_progress_top = 2131561032;
		}

	}

	/**
	 * Layout identifiers, from 2130903053 to 2130903575. Five view_ names near the end are blank
	 * finals set in the static block; all others are compile-time constants.
	 */
	public final static class LayoutResources {

		/**
		 * account_edate (2130903053) is the lowest layout value, and account_sdate follows at
		 * 2130903057. Adjacent names need not hold adjacent numbers.
		 */
		public final static int account_edate = 2130903053;
		public final static int account_sdate = 2130903057;
		public final static int accounts_detail_tendyinfo = 2130903069;
		public final static int accounts_filter_dialog = 2130903071;
		public final static int accounts_filter_edittext = 2130903072;
		public final static int accounts_filter_spinner = 2130903073;
		public final static int accounts_filter_textview = 2130903074;
		public final static int accounts_web_alter = 2130903082;
		public final static int accounts_web_change = 2130903083;
		public final static int accounts_web_check = 2130903084;
		public final static int accounts_web_ds = 2130903085;
		public final static int actionbar_vote_main = 2130903092;
		public final static int active_pop_msg_content_view = 2130903093;
		public final static int active_pop_msg_view = 2130903094;
		public final static int activity_browse_issue_data = 2130903095;
		public final static int add_account_message = 2130903096;
		public final static int camera_view = 2130903130;
		public final static int cgca_order = 2130903140;
		public final static int change_pw = 2130903141;
		public final static int cover_flow_banner = 2130903167;

		public final static int custom_actionbar = 2130903168;
		public final static int custom_date_picker = 2130903169;
		public final static int custom_date_picker_dialog = 2130903170;
		public final static int custom_number_picker = 2130903171;
		public final static int date_time_picker = 2130903176;
		public final static int date_time_wheel = 2130903177;
		public final static int date_wheel = 2130903178;

		public final static int dialog_chcachk_pw = 2130903187;
		public final static int dialog_doex_topbar = 2130903188;
		public final static int download_progress = 2130903195;
		public final static int elec_vote_account_data_view = 2130903197;
		public final static int elec_vote_account_input = 2130903198;
		public final static int elec_vote_candidate_view = 2130903199;
		public final static int elec_vote_candidate_view_n = 2130903200;
		public final static int elec_vote_candidate_view_s = 2130903201;
		public final static int elec_vote_confirm_fix_view = 2130903202;
		public final static int elec_vote_confirm_view = 2130903203;
		public final static int elec_vote_first = 2130903204;
		public final static int elec_vote_first_web = 2130903205;
		public final static int elec_vote_main = 2130903206;
		public final static int elec_vote_main_agree_no = 2130903207;
		public final static int elec_vote_main_bk = 2130903208;
		public final static int elec_vote_main_detail = 2130903209;
		public final static int elec_vote_main_detail_item = 2130903210;
		public final static int elec_vote_main_listitem = 2130903211;
		public final static int elec_vote_main_listitem_done = 2130903212;
		public final static int elec_vote_main_listitem_timeout = 2130903213;
		public final static int elec_vote_main_select = 2130903214;
		public final static int elec_vote_main_tabs = 2130903215;
		public final static int elec_vote_main_v2 = 2130903216;
		public final static int elec_vote_main_v3 = 2130903217;
		public final static int elec_vote_menu_listitem = 2130903218;
		public final static int elec_vote_other_matters = 2130903219;
		public final static int elec_vote_personal = 2130903220;
		public final static int elec_vote_query = 2130903221;
		public final static int elec_vote_query_listitem = 2130903222;
		public final static int elec_vote_rule = 2130903223;
		public final static int elec_vote_search = 2130903224;
		public final static int elec_vote_statu_view = 2130903225;
		public final static int elec_vote_vote_context_describe_view = 2130903226;
		public final static int elec_vote_vote_matters = 2130903227;
		public final static int elec_vote_web = 2130903228;
		public final static int et_show_mp_eye = 2130903229;

		public final static int expendlist_group = 2130903230;
		public final static int expendlist_item = 2130903231;
		public final static int filter_pop_window = 2130903233;
		public final static int filter_pop_window_textview = 2130903234;
		public final static int list_item_single_choice_view = 2130903311;
		public final static int list_vote_main_right_menu = 2130903312;
		public final static int listview_item_with_expandable = 2130903314;
		public final static int login_check_function = 2130903315;
		public final static int login_coverflow_template = 2130903316;
		/**
		 * LayoutResources.main is 2130903317, while DrawableResources.main is 2130838339. Both are
		 * public static final ints with the same simple name, so the enclosing class must be
		 * written or imported explicitly.
		 */
		public final static int main = 2130903317;

		public final static int drateto_dialog = 2130903320;
		public final static int drateto_dialog_listview_item = 2130903321;
		public final static int drateto_dialog_v2 = 2130903322;

		public final static int order_o_strategy_title = 2130903363;
		/**
		 * LayoutResources.order_tppwd is 2130903373, while IdResources.order_tppwd is 2131560377.
		 * The two are unrelated numbers that happen to share a field name.
		 */
		public final static int order_tppwd = 2130903373;
		public final static int pad_accounts_web_check = 2130903384;

		public final static int pad_accounts_web_ds = 2130903385;
		public final static int pad_change_pw = 2130903386;
		public final static int simple_spinner_dropdown_item = 2130903464;
		public final static int sliding_menu_vote_main = 2130903465;
		public final static int spinner_drop_textview = 2130903483;
		public final static int spinner_drop_textview_pad = 2130903484;
		public final static int spinner_textview = 2130903485;
		/**
		 * spinner_textview_small is declared before the two _pad names but holds the largest
		 * value, 2130903488, against 2130903486 and 2130903487 for spinner_textview_pad and
		 * spinner_textview_pad_login.
		 */
		public final static int spinner_textview_small = 2130903488;
		public final static int spinner_textview_pad = 2130903486;
		public final static int spinner_textview_pad_login = 2130903487;
		public final static int time2_day = 2130903541;
		public final static int time2_layout = 2130903542;
		public final static int time_wheel = 2130903543;
		public final static int twca_order = 2130903546;
		public final static int twca_order_check_date = 2130903547;
		public final static int twca_order_check_date_pw = 2130903548;
		public final static int twca_order_check_pw = 2130903549;

		/**
		 * First of five blank finals, through view_with_progress_text. The static block sets them
		 * to the consecutive run 2130903563 to 2130903567. Reading any of them from another class
		 * starts LayoutResources initialization; reading a constant field here does not.
		 */
		public final static int view_not_supported;
		public final static int view_with_no_progress;
		public final static int view_with_progress;
		public final static int view_with_progress_border;

		public final static int view_with_progress_text;
		public final static int vote_query_calendarview = 2130903569;
		public final static int vote_query_calendarview2 = 2130903570;
		public final static int wheel_text_item = 2130903574;
		public final static int yts_birthday = 2130903575;

		static {
			view_not_supported = 2130903563;
			view_with_no_progress = 2130903564;
			view_with_progress = 2130903565;
			view_with_progress_border = 2130903566;
			view_with_progress_text = 2130903567;
		}

	}

	/**
	 * A single-field group whose number, 2131034112, lies between the layout and dimension ranges
	 * and matches no value in the other groups.
	 */
	public final static class MiscResources {
		/**
		 * Blank final, assigned 2131034112 in the static block. Since it is not a constant
		 * expression, it cannot be used as a switch case label or annotation value, and reading it
		 * initializes MiscResources.
		 */
		public final static int notify;

		static {
			// The only statement in this static block. It runs once, before any read of notify
			// from outside the class completes.
			notify = 2131034112;
		}
	}
}
