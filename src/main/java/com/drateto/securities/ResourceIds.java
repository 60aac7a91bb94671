/*
 * Declares fixed integer identifiers in five nested groups: text entries, drawables, view ids,
 * layouts, and attribute arrays with index constants into them. Callers read a value by qualified
 * name, such as ResourceIds.StringRes.app_name. Every int field is a constant expression, so the
 * compiler copies its number into any class that refers to it; changing a value here reaches those
 * classes only when they are recompiled. The int[] fields are not copied this way and are read at
 * run time. Nothing here holds changing state or needs a call order; the only link between members
 * is inside Styleable, where each index constant names a position in the array declared above it.
 */
package com.drateto.securities;

// Resource identifiers used by the securities module.
public final class ResourceIds {

    /**
     * Values rise in step with the names down this class, from app_name at 2131099721 to
     * web_auction_ver at 2131099895. Names are in character order, so vote_agree_no_text comes
     * before vote_agree_text: they first differ at 'n' against 't'.
     */
    public static final class StringRes {
        /**
         * app_name is 2131099721 and app_sn is 2131099723, two apart rather than one. Neighbouring
         * names need not hold neighbouring values, so no id here should be reached by adding an
         * offset to another; refer to each by its own name.
         */
        public static final int app_name = 2131099721;
        public static final int app_sn = 2131099723;
        /**
         * The five elec_vote_* entries run without a gap from 2131099731 to 2131099735, in name
         * order. The run ends there: hello follows at 2131099740, five above elec_vote_ver.
         */
        public static final int elec_vote_code_ver = 2131099731;
        public static final int elec_vote_debug = 2131099732;
        public static final int elec_vote_os_type = 2131099733;
        public static final int elec_vote_rwd_ver = 2131099734;
        public static final int elec_vote_ver = 2131099735;
        /**
         * hello is 2131099740 and the next entry, last_revocation_time_text, is 2131099750, a gap
         * of ten. Gaps like this show that an entry's position in the list says nothing reliable
         * about its value.
         */
        public static final int hello = 2131099740;
        /**
         * last_revocation_time_text (2131099750) comes before last_vote_time_text (2131099751)
         * because the names first differ at 'r' against 'v'.
         */
        public static final int last_revocation_time_text = 2131099750;
        public static final int last_vote_time_text = 2131099751;
        /**
         * so_name sits 38 above last_vote_time_text (2131099751 to 2131099789), and
         * title_activity_browse_issue_data sits 34 above so_name, at 2131099823.
         */
        public static final int so_name = 2131099789;
        public static final int title_activity_browse_issue_data = 2131099823;
        /**
         * From vote_agree_no_text at 2131099825 through web_auction_ver at 2131099895, each of
         * these 71 entries is exactly one above the entry before it: 2131099895 - 2131099825 + 1 =
         * 71. Inserting a name in this run by hand would need a value no other entry holds.
         */
        public static final int vote_agree_no_text = 2131099825;
        public static final int vote_agree_text = 2131099826;
        /**
         * The seven vote_all_* entries take 2131099827 to 2131099833. vote_all_choice (2131099829)
         * precedes vote_all_choice_avg (2131099830) because a name that is a prefix of another
         * sorts first.
         */
        public static final int vote_all_approve = 2131099827;
        public static final int vote_all_cancel = 2131099828;
        public static final int vote_all_choice = 2131099829;
        public static final int vote_all_choice_avg = 2131099830;
        public static final int vote_all_complete_continue = 2131099831;
        public static final int vote_all_forfeit = 2131099832;
        public static final int vote_all_opposition = 2131099833;
        public static final int vote_button_delete_text = 2131099834;
        /**
         * The eight vote_candidate_* entries run from account_name_text at 2131099835 to
         * votes_unit_text at 2131099842. votes_text precedes votes_unit_text because "votes_t"
         * sorts before "votes_u".
         */
        public static final int vote_candidate_account_name_text = 2131099835;
        public static final int vote_candidate_account_no_text = 2131099836;
        public static final int vote_candidate_agency_name_text = 2131099837;
        public static final int vote_candidate_id_no_text = 2131099838;
        public static final int vote_candidate_identity_type_text = 2131099839;
        public static final int vote_candidate_type_text = 2131099840;
        public static final int vote_candidate_votes_text = 2131099841;
        public static final int vote_candidate_votes_unit_text = 2131099842;
        /**
         * The five vote_confirm_* entries take 2131099843 to 2131099847. msg1_text and msg2_text
         * are separate constants one apart; neither value is worked out from the other.
         */
        public static final int vote_confirm_cancel_text = 2131099843;
        public static final int vote_confirm_fix_text = 2131099844;
        public static final int vote_confirm_msg1_text = 2131099845;
        public static final int vote_confirm_msg2_text = 2131099846;
        public static final int vote_confirm_ok_text = 2131099847;
        public static final int vote_cust_tel_text = 2131099848;
        public static final int vote_cust_time_text = 2131099849;
        /**
         * vote_director_experience_cht_text and _eng_text (2131099850, 2131099851) come before
         * vote_director_experience_text (2131099852), since after "experience_" the letters 'c'
         * and 'e' sort before 't'.
         */
        public static final int vote_director_experience_cht_text = 2131099850;
        public static final int vote_director_experience_eng_text = 2131099851;
        public static final int vote_director_experience_text = 2131099852;
        public static final int vote_director_weights_text = 2131099853;
        public static final int vote_director_weights_unit_text = 2131099854;
        public static final int vote_first_confirm_text = 2131099855;
        public static final int vote_fn_desc_text = 2131099856;
        public static final int vote_load_info_text = 2131099857;
        /**
         * The four vote_main_btn_* entries take 2131099858 to 2131099861 in name order: del, fix,
         * query, vote.
         */
        public static final int vote_main_btn_del_text = 2131099858;
        public static final int vote_main_btn_fix_text = 2131099859;
        public static final int vote_main_btn_query_text = 2131099860;
        public static final int vote_main_btn_vote_text = 2131099861;
        public static final int vote_main_detail_account_id_text = 2131099862;
        public static final int vote_main_detail_account_name_text = 2131099863;
        public static final int vote_main_detail_amount_text = 2131099864;
        public static final int vote_main_timeout_text = 2131099865;
        /**
         * A field with this same simple name sits in IdRes with the value 2131559259. The nested
         * class in the reference decides which value is read; if members of both classes are
         * imported statically, the bare name vote_main_title_item1 is ambiguous and will not
         * compile where it is used.
         */
        public static final int vote_main_title_item1 = 2131099866;
        /**
         * The vote_main_title_item* names take consecutive values in this order: item1 2131099866,
         * item1_done 2131099867, item1_timeout 2131099868, item2 2131099869, item2_1, item2_2,
         * item3, item3_1, and item4 at 2131099874.
         */
        public static final int vote_main_title_item1_done = 2131099867;
        public static final int vote_main_title_item1_timeout = 2131099868;
        public static final int vote_main_title_item2 = 2131099869;
        public static final int vote_main_title_item2_1 = 2131099870;
        public static final int vote_main_title_item2_2 = 2131099871;
        public static final int vote_main_title_item3 = 2131099872;
        public static final int vote_main_title_item3_1 = 2131099873;
        public static final int vote_main_title_item4 = 2131099874;
        /**
         * The six vote_main_v3_* entries take 2131099875 to 2131099880. title1_hint_text precedes
         * title1_text and title2_state_text precedes title2_text, because 'h' and 's' sort before
         * 't'.
         */
        public static final int vote_main_v3_button_text = 2131099875;
        public static final int vote_main_v3_tips_text = 2131099876;
        public static final int vote_main_v3_title1_hint_text = 2131099877;
        public static final int vote_main_v3_title1_text = 2131099878;
        public static final int vote_main_v3_title2_state_text = 2131099879;
        public static final int vote_main_v3_title2_text = 2131099880;
        public static final int vote_option_text = 2131099881;
        public static final int vote_option_text2 = 2131099882;
        /**
         * The vote_query_* entries run end_time 2131099883, left, right, start_time, then
         * vote_query_text at 2131099887. The last one is shorter, yet it sorts after start_time
         * because 't' follows 's'.
         */
        public static final int vote_query_end_time_text = 2131099883;
        public static final int vote_query_left_text = 2131099884;
        public static final int vote_query_right_text = 2131099885;
        public static final int vote_query_start_time_text = 2131099886;
        public static final int vote_query_text = 2131099887;
        public static final int vote_search_hint_text = 2131099888;
        /**
         * The four vote_statu_* entries take 2131099889 to 2131099892: lottery, option_context,
         * option, state. option_context_text precedes option_text since 'c' sorts before 't'.
         */
        public static final int vote_statu_lottery_text = 2131099889;
        public static final int vote_statu_option_context_text = 2131099890;
        public static final int vote_statu_option_text = 2131099891;
        public static final int vote_statu_state_text = 2131099892;
        public static final int vote_weightvotes_done_text = 2131099893;
        public static final int vote_weightvotes_not_text = 2131099894;
        /**
         * web_auction_ver holds the highest value in this class, 2131099895, and comes last
         * because "web" sorts after every "vote" name.
         */
        public static final int web_auction_ver = 2131099895;
    }

    /**
     * Entries are declared in rising value order, from active_pop_msg_buy_deal at 2130837613 to
     * wheel_val at 2130838910. Names mostly follow character order as well, but the drateto_* run
     * keeps rising values while breaking name order. Anyone adding an entry should place it by
     * value to keep that order.
     */
    public static final class DrawableRes {
        /**
         * The five active_pop_msg_* entries run 2130837613 to 2130837617 in name order, buy_deal
         * before buy_order because 'd' sorts before 'o'. alert_icon continues at 2130837618.
         */
        public static final int active_pop_msg_buy_deal = 2130837613;
        public static final int active_pop_msg_buy_order = 2130837614;
        public static final int active_pop_msg_default = 2130837615;
        public static final int active_pop_msg_sell_deal = 2130837616;
        public static final int active_pop_msg_sell_order = 2130837617;
        public static final int alert_icon = 2130837618;
        /**
         * b_tbar_list_close_dark (2130837647) precedes background_checkbox (2130837653) because
         * after "b" the '_' (0x5F) sorts before 'a' (0x61).
         */
        public static final int b_tbar_list_close_dark = 2130837647;
        public static final int b_tbar_list_open_dark = 2130837648;
        public static final int background_checkbox = 2130837653;
        public static final int background_checkbox_black = 2130837654;
        /**
         * bg_cal (2130837666) precedes bg_calendarview_small (2130837667) as a prefix of it. The
         * two bg_edittext_cursor_* entries follow at 2130837669 and 2130837670, then bg_sepa_hori
         * at 2130837678.
         */
        public static final int bg_cal = 2130837666;
        public static final int bg_calendarview_small = 2130837667;
        public static final int bg_edittext_cursor_black = 2130837669;
        public static final int bg_edittext_cursor_white = 2130837670;
        public static final int bg_sepa_hori = 2130837678;
        /**
         * btn_back_2, btn_back_2_normal and btn_back_2_pressed are three separate constants,
         * 2130837722 to 2130837724. Nothing in this class ties them together, so code that wants a
         * particular variant must name it directly.
         */
        public static final int btn_back_2 = 2130837722;
        public static final int btn_back_2_normal = 2130837723;
        public static final int btn_back_2_pressed = 2130837724;
        public static final int btn_black_normal = 2130837727;
        /**
         * btn_next, btn_next_n and btn_next_p take 2130837777 to 2130837779, with the shorter base
         * name first. The same base, _n, _p pattern repeats below for sel_calendar, tbar_* and
         * several vote_* names.
         */
        public static final int btn_next = 2130837777;
        public static final int btn_next_n = 2130837778;
        public static final int btn_next_p = 2130837779;
        public static final int btn_page_center = 2130837782;
        /**
         * btn_vote, btn_vote_icon and btn_vote_word take 2130837807 to 2130837809, and
         * btn_white_glossy takes 2130837810.
         */
        public static final int btn_vote = 2130837807;
        public static final int btn_vote_icon = 2130837808;
        public static final int btn_vote_word = 2130837809;
        public static final int btn_white_glossy = 2130837810;
        public static final int camera_id_shot = 2130837814;
        public static final int cht_btn_gray_white = 2130837834;
        public static final int cht_tab_indicator_background = 2130837843;
        public static final int cht_tab_indicator_background_focused_shape = 2130837844;
        public static final int cht_tab_indicator_background_normal = 2130837845;
        public static final int cht_tab_indicator_background_selected_shape = 2130837846;
        public static final int cover_flow_oval_gray_a8a8a8 = 2130837859;
        public static final int cover_flow_oval_lightgray = 2130837860;
        /**
         * edittext_bg_votes and its _disable, _focused and _normal variants take 2130837874 to
         * 2130837877, in name order.
         */
        public static final int edittext_bg_votes = 2130837874;
        public static final int edittext_bg_votes_disable = 2130837875;
        public static final int edittext_bg_votes_focused = 2130837876;
        public static final int edittext_bg_votes_normal = 2130837877;
        public static final int et_show_pw_white = 2130837882;
        public static final int fbs_waternark = 2130837884;
        public static final int filter_listview_divider = 2130837888;
        /**
         * gray_search, at 2130838020, is 132 above filter_listview_divider (2130837888), the
         * widest step between neighbours in the first half of this class.
         */
        public static final int gray_search = 2130838020;
        /**
         * The four ic_check_* entries take 2130838028 to 2130838031: black_n, blue_n, n, p.
         * "ic_check_b…" sorts before "ic_check_n" because 'b' comes before 'n'.
         */
        public static final int ic_check_black_n = 2130838028;
        public static final int ic_check_blue_n = 2130838029;
        public static final int ic_check_n = 2130838030;
        public static final int ic_check_p = 2130838031;
        public static final int ic_dialog_time = 2130838035;
        public static final int ic_launcher = 2130838037;
        public static final int ic_show_pw_eye = 2130838049;
        public static final int icon_back = 2130838066;
        /**
         * IdRes also has a field named img_vote_first, with the value 2131559174. Both compile,
         * because each lives in its own nested class; the qualifier picks the value.
         */
        public static final int img_vote_first = 2130838300;
        public static final int ios_alert_bg = 2130838306;
        public static final int layout_bg = 2130838309;
        /**
         * This run of drateto_* names comes after layout_bg (2130838309) even though 'd' sorts
         * before 'l'. Its values, 2130838343 up to 2130838364, keep rising from there, which shows
         * that this class is ordered by value rather than strictly by name.
         */
        public static final int drateto_button_blue = 2130838343;
        public static final int drateto_button_blue_disabled = 2130838344;
        public static final int drateto_button_blue_normal = 2130838345;
        public static final int drateto_button_blue_pressed = 2130838346;
        /**
         * Each drateto_button_* colour has four consecutive values in the order base, disabled,
         * normal, pressed: blue takes 2130838343 to 2130838346, dkgray 2130838347 to 2130838350,
         * and ltgray 2130838351 to 2130838354.
         */
        public static final int drateto_button_dkgray = 2130838347;
        public static final int drateto_button_dkgray_disabled = 2130838348;
        public static final int drateto_button_dkgray_normal = 2130838349;
        public static final int drateto_button_dkgray_pressed = 2130838350;
        public static final int drateto_button_ltgray = 2130838351;
        public static final int drateto_button_ltgray_disabled = 2130838352;
        public static final int drateto_button_ltgray_normal = 2130838353;
        public static final int drateto_button_ltgray_pressed = 2130838354;
        /**
         * The six drateto_dialog_* entries take 2130838355 to 2130838360; button_bg, button_color
         * and button_rounded are ordered by their letter after "button_".
         */
        public static final int drateto_dialog_bg = 2130838355;
        public static final int drateto_dialog_button_bg = 2130838356;
        public static final int drateto_dialog_button_color = 2130838357;
        public static final int drateto_dialog_button_rounded = 2130838358;
        public static final int drateto_dialog_listview_divider = 2130838359;
        public static final int drateto_dialog_title_bg = 2130838360;
        /**
         * Names compare character by character, and '_' sorts before 't'. So drateto_edit_text
         * (2130838361) comes before drateto_edittext9 (2130838362).
         */
        public static final int drateto_edit_text = 2130838361;
        /**
         * drateto_edittext9 (2130838362) precedes drateto_edittext93 (2130838363) as its prefix.
         * drateto_edittext93 precedes drateto_edittext_disable9 (2130838364) because '9' (0x39)
         * sorts before '_' (0x5F).
         */
        public static final int drateto_edittext9 = 2130838362;
        public static final int drateto_edittext93 = 2130838363;
        public static final int drateto_edittext_disable9 = 2130838364;
        /**
         * page_indicator_focused and page_indicator_unfocused are one apart, 2130838407 and
         * 2130838408.
         */
        public static final int page_indicator_focused = 2130838407;
        public static final int page_indicator_unfocused = 2130838408;
        /**
         * pic_vote_first (2130838426) and pic_vote_first_small (2130838427) are separate entries
         * from img_vote_first (2130838300) above.
         */
        public static final int pic_vote_first = 2130838426;
        public static final int pic_vote_first_small = 2130838427;
        public static final int sel_calendar = 2130838552;
        public static final int sel_calendar_n = 2130838553;
        public static final int sel_calendar_p = 2130838554;
        public static final int shadow3 = 2130838561;
        /**
         * The nine tbar_* entries take 2130838809 to 2130838817 as three groups, each ordered
         * base, _n, _p: cancel, search, smenu.
         */
        public static final int tbar_cancel = 2130838809;
        public static final int tbar_cancel_n = 2130838810;
        public static final int tbar_cancel_p = 2130838811;
        public static final int tbar_search = 2130838812;
        public static final int tbar_search_n = 2130838813;
        public static final int tbar_search_p = 2130838814;
        public static final int tbar_smenu = 2130838815;
        public static final int tbar_smenu_n = 2130838816;
        public static final int tbar_smenu_p = 2130838817;
        public static final int tendy_info = 2130838822;
        /**
         * The timepicker_* entries run without a gap from 2130838829 to 2130838845: six down_*,
         * five input*, and six up_*, which makes 17 values. timepicker_input here is a drawable
         * value; IdRes.timepicker_input, at 2131559071, is a different constant.
         */
        public static final int timepicker_down_btn = 2130838829;
        public static final int timepicker_down_disabled = 2130838830;
        public static final int timepicker_down_disabled_focused = 2130838831;
        public static final int timepicker_down_normal = 2130838832;
        public static final int timepicker_down_pressed = 2130838833;
        public static final int timepicker_down_selected = 2130838834;
        public static final int timepicker_input = 2130838835;
        public static final int timepicker_input_disabled = 2130838836;
        public static final int timepicker_input_normal = 2130838837;
        public static final int timepicker_input_pressed = 2130838838;
        public static final int timepicker_input_selected = 2130838839;
        public static final int timepicker_up_btn = 2130838840;
        public static final int timepicker_up_disabled = 2130838841;
        public static final int timepicker_up_disabled_focused = 2130838842;
        public static final int timepicker_up_normal = 2130838843;
        public static final int timepicker_up_pressed = 2130838844;
        public static final int timepicker_up_selected = 2130838845;
        public static final int title_bg_style = 2130838847;
        /**
         * From vote_about at 2130838871 through vote_title_image at 2130838903, the 33 entries are
         * each one above the entry before: 2130838903 - 2130838871 + 1 = 33.
         */
        public static final int vote_about = 2130838871;
        public static final int vote_about_n = 2130838872;
        public static final int vote_about_p = 2130838873;
        public static final int vote_book_n = 2130838874;
        public static final int vote_book_p = 2130838875;
        public static final int vote_btn_select = 2130838876;
        public static final int vote_btn_select_normal = 2130838877;
        public static final int vote_btn_select_press = 2130838878;
        public static final int vote_first_button_bg = 2130838879;
        public static final int vote_history = 2130838880;
        public static final int vote_history_n = 2130838881;
        public static final int vote_history_p = 2130838882;
        /**
         * vote_icon_down (2130838883) and vote_icon_down_old (2130838884) are two distinct
         * entries; callers pick one by name.
         */
        public static final int vote_icon_down = 2130838883;
        public static final int vote_icon_down_old = 2130838884;
        public static final int vote_join = 2130838885;
        public static final int vote_join_n = 2130838886;
        public static final int vote_join_p = 2130838887;
        public static final int vote_login_bg = 2130838888;
        public static final int vote_main = 2130838889;
        public static final int vote_main_n = 2130838890;
        public static final int vote_main_p = 2130838891;
        public static final int vote_points = 2130838892;
        public static final int vote_points_n = 2130838893;
        public static final int vote_points_p = 2130838894;
        public static final int vote_quest_n = 2130838895;
        public static final int vote_quest_p = 2130838896;
        public static final int vote_restrict = 2130838897;
        public static final int vote_restrict_n = 2130838898;
        public static final int vote_restrict_p = 2130838899;
        public static final int vote_stockholder = 2130838900;
        public static final int vote_stockholder_n = 2130838901;
        public static final int vote_stockholder_p = 2130838902;
        public static final int vote_title_image = 2130838903;
        /**
         * waternark (2130838908) and fbs_waternark (2130837884) are different constants. wheel_bg
         * and wheel_val follow at 2130838909 and 2130838910, the highest values in this class.
         */
        public static final int waternark = 2130838908;
        public static final int wheel_bg = 2130838909;
        public static final int wheel_val = 2130838910;
    }

    /**
     * Unlike the two classes above, this listing goes by name in character order, with every
     * upper-case initial before every lower-case one, and not by value. For example, BTN_DETAIL at
     * 2131560310 comes before BTN_explain at 2131559109. The drateto_* names again stand outside
     * name order, between mins and month. Because the values are unsorted here, no lookup should
     * rely on their order.
     */
    public static final class IdRes {
        /**
         * BTN_DETAIL precedes BTN_explain because 'D' (0x44) sorts before 'e' (0x65), even though
         * BTN_DETAIL holds the larger value.
         */
        public static final int BTN_DETAIL = 2131560310;
        public static final int BTN_explain = 2131559109;
        public static final int CB_TPWD = 2131558517;
        public static final int COST_PRICE = 2131558604;
        /**
         * By name CancelBtn comes before ConfirmBtn, but by value it is the other way round:
         * ConfirmBtn is 2131558539 and CancelBtn is 2131558540.
         */
        public static final int CancelBtn = 2131558540;
        public static final int ConfirmBtn = 2131558539;
        public static final int Dialog_Title = 2131559108;
        public static final int ET_Alter = 2131558512;
        public static final int ET_AlterPrice = 2131558518;
        public static final int ET_Birthday = 2131558855;
        public static final int ET_CAComfirmpw = 2131560945;
        public static final int ET_CApw = 2131558849;
        public static final int ET_CApw_text_title = 2131558848;
        public static final int ET_Comfirmpw = 2131558868;
        public static final int ET_EMAIL = 2131558874;
        public static final int ET_Newpw = 2131558866;
        public static final int ET_Oldpw = 2131558864;
        public static final int ET_PHONE = 2131558877;
        public static final int ET_TPWD = 2131558516;
        public static final int ET_checkid = 2131558871;
        /**
         * EndDateViewId (2131558400) and startDateViewId (2131558417) are far apart in this
         * listing because their initials differ in case, and 'E' sorts among the upper-case names
         * while 's' sorts among the lower-case ones.
         */
        public static final int EndDateViewId = 2131558400;
        public static final int Layout_ChangePW = 2131558859;
        public static final int Layout_CheckEMAIL = 2131558872;
        public static final int Layout_CheckID = 2131558869;
        public static final int Layout_CheckPHONE = 2131558875;
        public static final int Layout_Hint = 2131560442;
        public static final int Layout_SynPWD = 2131560443;
        public static final int Layout_Top_mpmsg = 2131560438;
        public static final int Layout_mpmsg = 2131558878;
        /**
         * The numeric suffixes here do not predict the values: LinearLayout05 is 2131558535, one
         * below LinearLayout04 at 2131558536.
         */
        public static final int LinearLayout01 = 2131558510;
        public static final int LinearLayout02 = 2131558514;
        public static final int LinearLayout03 = 2131558533;
        public static final int LinearLayout04 = 2131558536;
        public static final int LinearLayout05 = 2131558535;
        public static final int LinearLayout_WebButton = 2131558528;
        /**
         * ListView1 to ListView3 take 2131559274 to 2131559276. listView1 further down, at
         * 2131558840, is a separate field, because Java names are case-sensitive.
         */
        public static final int ListView1 = 2131559274;
        public static final int ListView2 = 2131559275;
        public static final int ListView3 = 2131559276;
        /**
         * By name the order is RB_FOK, RB_IOC, RB_ROD; by value it is RB_ROD 2131558521, RB_FOK
         * 2131558522, RB_IOC 2131558523. RG_Change (2131558520) and SP_MPrice (2131558519) sit
         * just below them.
         */
        public static final int RB_FOK = 2131558522;
        public static final int RB_IOC = 2131558523;
        public static final int RB_ROD = 2131558521;
        public static final int RG_Change = 2131558520;
        public static final int SP_MPrice = 2131558519;
        public static final int SynPWD = 2131560444;
        public static final int TV_AlterTitle = 2131558511;
        public static final int TV_DO_TIMEMSG = 2131558537;
        /**
         * TV_Data, TV_Data2, TV_Data3 and TV_Data4 take 2131558509, 2131558524, 2131558605 and
         * 2131558606; the suffix gives no fixed step.
         */
        public static final int TV_Data = 2131558509;
        public static final int TV_Data2 = 2131558524;
        public static final int TV_Data3 = 2131558605;
        public static final int TV_Data4 = 2131558606;
        public static final int TV_TITLE_NAME = 2131560335;
        public static final int TV_TPWD = 2131558515;
        public static final int TV_Top_mpmsg = 2131560439;
        public static final int TV_Unit = 2131558513;
        public static final int TV_mainmsg = 2131558854;
        public static final int TV_mpmsg = 2131558879;
        public static final int TV_warningText = 2131558858;
        public static final int TX_CHANGEPW_ACCOUNT = 2131558860;
        public static final int TX_CHANGEPW_ID = 2131558870;
        public static final int TX_EMAIL = 2131558873;
        public static final int TX_NEW_PW = 2131558865;
        public static final int TX_NEW_PW2 = 2131558867;
        public static final int TX_PHONE = 2131558876;
        public static final int TX_SOURCE_PW = 2131558863;
        /**
         * WV_Accounts is the last upper-case name and accordion the first lower-case one, since
         * 'W' (0x57) sorts before 'a' (0x61).
         */
        public static final int WV_Accounts = 2131558529;
        public static final int accordion = 2131558420;
        public static final int accounts_detail_header = 2131558527;
        public static final int actionbar_main_layout = 2131558639;
        public static final int actionbar_title = 2131559062;
        public static final int actionbar_title_left_icon = 2131559060;
        public static final int actionbar_title_left_icon_x = 2131559061;
        public static final int actionbar_title_right_icon = 2131559063;
        public static final int actionbar_title_right_tv = 2131559064;
        public static final int active_pop_msg1 = 2131558650;
        public static final int active_pop_msg2 = 2131558651;
        public static final int active_pop_msg_flipper = 2131558652;
        public static final int active_pop_msg_item = 2131558646;
        public static final int active_pop_msg_layout = 2131558649;
        public static final int active_pop_msg_order_type = 2131558647;
        public static final int ampm = 2131560896;
        /**
         * btnDown, btnPageLayout and btnUp come before btn_Birthday because the capitals 'D', 'P'
         * and 'U' all sort before '_' (0x5F). btnleft and the other lower-case btn… names come
         * after every btn_* name, for the same reason reversed.
         */
        public static final int btnDown = 2131559283;
        public static final int btnPageLayout = 2131559278;
        public static final int btnUp = 2131559279;
        public static final int btn_Birthday = 2131558856;
        public static final int btn_approve = 2131559239;
        public static final int btn_browse_data = 2131559228;
        public static final int btn_choice = 2131559347;
        public static final int btn_choice_avg = 2131559348;
        public static final int btn_complete_continue = 2131559242;
        public static final int btn_date_select = 2131560949;
        public static final int btn_detail_item_vote = 2131559246;
        public static final int btn_edate = 2131558466;
        public static final int btn_forfeit = 2131559241;
        public static final int btn_opposition = 2131559240;
        public static final int btn_sdate = 2131558483;
        public static final int btn_vote_cancel = 2131558641;
        public static final int btn_vote_query = 2131559310;
        public static final int btnleft = 2131558640;
        public static final int btnnext = 2131558644;
        public static final int btnright = 2131558642;
        public static final int btnsearch = 2131558643;
        public static final int button_alldo = 2131558534;
        public static final int calendarView1 = 2131561041;
        public static final int cb_candidate = 2131559159;
        public static final int cb_vote = 2131559247;
        public static final int cgca_layout_birthday = 2131558853;
        public static final int cgca_layout_capw = 2131558847;
        public static final int close_img = 2131559363;
        public static final int content = 2131558440;
        public static final int coverflow = 2131558526;
        public static final int cubein = 2131558421;
        public static final int cubeout = 2131558422;
        /**
         * datePicker (2131559069) and date_picker (2131559073) are two separate fields. datePicker
         * is listed first because 'P' sorts before '_'.
         */
        public static final int datePicker = 2131559069;
        public static final int date_picker = 2131559073;
        public static final int date_time_cancel = 2131559076;
        public static final int date_time_set = 2131559075;
        public static final int day = 2131559067;
        public static final int decrement = 2131559072;
        /**
         * By name the order is cancel, center, confirm, divider, divider2; by value it is confirm
         * 2131559978, divider2 2131559979, center 2131559980, divider 2131559981, cancel
         * 2131559982.
         */
        public static final int dialog_button_cancel = 2131559982;
        public static final int dialog_button_center = 2131559980;
        public static final int dialog_button_confirm = 2131559978;
        public static final int dialog_button_divider = 2131559981;
        public static final int dialog_button_divider2 = 2131559979;
        public static final int downTxt = 2131559282;
        public static final int et = 2131558542;
        public static final int et_candidate_account_no = 2131559163;
        public static final int et_candidate_agency_name = 2131559166;
        public static final int et_candidate_id = 2131559164;
        public static final int et_candidate_name = 2131559165;
        public static final int et_candidate_votes = 2131559167;
        /**
         * LayoutRes also declares et_show_mp_eye, as 2130903229, while the value here is
         * 2131558600. Each reference must name the right nested class, because the two values are
         * not interchangeable.
         */
        public static final int et_show_mp = 2131558601;
        public static final int et_show_mp_eye = 2131558600;
        public static final int et_twca_order_birthday = 2131560948;
        public static final int et_vote_account_input = 2131559144;
        public static final int et_vote_main_query = 2131559286;
        public static final int et_vote_search = 2131559325;
        public static final int expandableListView = 2131559956;
        public static final int fL_accounts = 2131558530;
        public static final int filter_content = 2131558538;
        public static final int fliphorizontal = 2131558423;
        public static final int flipvertical = 2131558424;
        /**
         * The names sort center, left, right, but the values run left 2131559983, center
         * 2131559984, right 2131559985.
         */
        public static final int fo_item_title_text_center_3 = 2131559984;
        public static final int fo_item_title_text_left_3 = 2131559983;
        public static final int fo_item_title_text_right_3 = 2131559985;
        public static final int header = 2131559126;
        /**
         * time2_monthday (2131560893), hour (2131560894), mins (2131560895) and ampm (2131560896)
         * are four consecutive values spread over very different places in this name-ordered list.
         */
        public static final int hour = 2131560894;
        public static final int icon = 2131558437;
        public static final int imageButton_info_acc = 2131558531;
        public static final int imageView = 2131558827;
        public static final int imageView1 = 2131558679;
        public static final int imageView2 = 2131559184;
        public static final int imageView3 = 2131559185;
        public static final int imageView4 = 2131559305;
        public static final int imageView5 = 2131559308;
        public static final int imageView6 = 2131559162;
        public static final int imageView7 = 2131559291;
        /**
         * imageView8 (2131559289) is lower than imageView7 (2131559291). As with the other
         * numbered names, the suffix says nothing about the value.
         */
        public static final int imageView8 = 2131559289;
        public static final int img_search = 2131559324;
        public static final int img_vote_first = 2131559174;
        public static final int img_vote_menu = 2131559294;
        public static final int imv_show_mp = 2131558602;
        public static final int increment = 2131559070;
        public static final int item_imageview = 2131559860;
        public static final int layout_account_web_check = 2131558603;
        public static final int layout_add_account_message = 2131558654;
        public static final int layout_chairman_desc = 2131559332;
        public static final int layout_describe = 2131559141;
        public static final int layout_detail_account_name = 2131559197;
        public static final int layout_detail_account_no = 2131559138;
        /**
         * Each matter group here uses three consecutive values: the _title entry, then
         * tv_vote_detail_*_matters, then the _context entry. For example, report takes 2131559203,
         * 2131559204 and 2131559205, and admit takes 2131559206 to 2131559208.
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
        /**
         * The names sort one, three, two, but the values run one 2131559963, two 2131559965, three
         * 2131559968.
         */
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
        /**
         * linearLayout1 (2131558825) is unrelated to LinearLayout01 (2131558510); the names differ
         * in case and in the suffix.
         */
        public static final int linearLayout1 = 2131558825;
        public static final int linearLayout2 = 2131559235;
        public static final int linearLayout_cust_time = 2131559179;
        public static final int linearLayout_version = 2131559177;
        public static final int listView1 = 2131558840;
        public static final int login_check_overseas_account = 2131559960;
        public static final int login_custom_function = 2131559961;
        /**
         * By value the five login_* entries run keep_id 2131559957, show_password 2131559958,
         * keep_password 2131559959, check_overseas_account 2131559960, custom_function 2131559961,
         * which differs from their order by name.
         */
        public static final int login_keep_id = 2131559957;
        public static final int login_keep_password = 2131559959;
        public static final int login_show_password = 2131559958;
        public static final int lv_vote_query = 2131559312;
        public static final int lv_vote_select = 2131559262;
        public static final int main_check_block = 2131559104;
        public static final int main_check_box = 2131559105;
        public static final int main_sliding_layout = 2131560623;
        public static final int mins = 2131560895;
        /**
         * Values 2131559962 to 2131559977 are shared out among three name families:
         * drateto_dialog_*, layout_dialog_title_* (for example one at 2131559963), and
         * sync_button_layout and sync_button at 2131559972 and 2131559973.
         */
        public static final int drateto_dialog_context = 2131559974;
        public static final int drateto_dialog_context_divider = 2131559976;
        public static final int drateto_dialog_context_message = 2131559975;
        public static final int drateto_dialog_layout_button = 2131559977;
        public static final int drateto_dialog_layout_title = 2131559962;
        public static final int drateto_dialog_title = 2131559964;
        public static final int drateto_dialog_title2_left = 2131559966;
        public static final int drateto_dialog_title2_right = 2131559967;
        /**
         * title3_center (2131559970) is listed before title3_left (2131559969) because 'c' sorts
         * before 'l'.
         */
        public static final int drateto_dialog_title3_center = 2131559970;
        public static final int drateto_dialog_title3_left = 2131559969;
        public static final int drateto_dialog_title3_right = 2131559971;
        public static final int month = 2131559066;
        /**
         * LayoutRes has an order_tppwd too, at 2130903373. This one is 2131560377, next to
         * tppwd_layout at 2131560378 and layout_et_tpwd_eye at 2131560379.
         */
        public static final int order_tppwd = 2131560377;
        public static final int parent = 2131559065;
        /**
         * progress, progress_download_file, progress_number and progress_percent hold 2131559123,
         * 2131559122, 2131559125 and 2131559124, so neither their name order nor their position
         * gives their value order.
         */
        public static final int progress = 2131559123;
        public static final int progress_download_file = 2131559122;
        public static final int progress_number = 2131559125;
        public static final int progress_percent = 2131559124;
        public static final int rotatedown = 2131558425;
        public static final int rotateup = 2131558426;
        public static final int scEditId = 2131558414;
        public static final int scrollView = 2131559192;
        public static final int scrollView2 = 2131559176;
        public static final int scrollView3 = 2131559319;
        public static final int shadow_layout = 2131558645;
        public static final int shape = 2131561049;
        public static final int showPWCB = 2131558851;
        public static final int showPWTX = 2131558852;
        public static final int sp = 2131558543;
        public static final int sp_changepw = 2131558861;
        public static final int spinnerDateId = 2131558415;
        public static final int stack = 2131558427;
        public static final int standard = 2131558428;
        public static final int startDateViewId = 2131558417;
        public static final int sub_check_block = 2131559106;
        public static final int sub_check_box = 2131559107;
        public static final int sub_check_id = 2131559101;
        public static final int sub_checkid_box = 2131559103;
        public static final int sub_checkid_title = 2131559102;
        public static final int surfaceView1 = 2131558826;
        public static final int sync_button = 2131559973;
        public static final int sync_button_layout = 2131559972;
        public static final int tablet = 2131558429;
        public static final int tabs = 2131559277;
        public static final int text = 2131559503;
        /**
         * textView10 comes before textView4 because names compare character by character and '1'
         * sorts before '4'. Their values do not follow this either: textView10 is 2131559299 and
         * textView4 is 2131560625.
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
        public static final int textView30 = 2131559220;
        public static final int textView31 = 2131559223;
        public static final int textView32 = 2131559181;
        public static final int textView33 = 2131559180;
        public static final int textView4 = 2131560625;
        public static final int textView5 = 2131559297;
        public static final int textView6 = 2131559298;
        public static final int textView7 = 2131559198;
        public static final int textView8 = 2131559300;
        public static final int textview = 2131559362;
        public static final int textview_item = 2131559110;
        public static final int time2_monthday = 2131560893;
        public static final int time_picker = 2131559074;
        public static final int timepicker_input = 2131559071;
        public static final int tppwd_layout = 2131560378;
        public static final int tv = 2131558541;
        public static final int tv_add_account_message = 2131558655;
        public static final int tv_add_account_message2 = 2131558656;
        /**
         * 2131559151 to 2131559167 form one unbroken run across several prefixes: the
         * tv_candidate_* fields, cb_candidate (2131559159), layout_identity_type,
         * tv_identity_type, imageView6 (2131559162), and then the five et_candidate_* fields.
         */
        public static final int tv_candidate_account_no = 2131559153;
        public static final int tv_candidate_agency_name = 2131559156;
        public static final int tv_candidate_id = 2131559154;
        public static final int tv_candidate_name = 2131559155;
        public static final int tv_candidate_state = 2131559158;
        public static final int tv_candidate_type = 2131559152;
        public static final int tv_candidate_type_desc = 2131559151;
        public static final int tv_candidate_weight_votes = 2131559157;
        public static final int tv_chairman_desc = 2131559333;
        /**
         * tv_date_open (2131559251), tv_state (2131559252), tv_date_start (2131559253), textView29
         * (2131559254) and tv_date_end (2131559255) interleave, so entries with a shared prefix
         * can still be split by other values.
         */
        public static final int tv_date_end = 2131559255;
        public static final int tv_date_open = 2131559251;
        public static final int tv_date_start = 2131559253;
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
        public static final int tv_sdate_data = 2131558482;
        public static final int tv_sdate_title = 2131558481;
        public static final int tv_state = 2131559252;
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
        /**
         * tv_vote_title_text (2131559227), btn_browse_data (2131559228) and
         * tv_vote_title_meeting_date_text (2131559229) are consecutive values with unrelated
         * names.
         */
        public static final int tv_vote_title_meeting_date_text = 2131559229;
        public static final int tv_vote_title_text = 2131559227;
        public static final int tv_vote_version = 2131560626;
        public static final int tv_weight_votes_done = 2131559342;
        public static final int tv_weight_votes_not = 2131559344;
        public static final int tv_weights_vote = 2131559335;
        public static final int txt = 2131559350;
        public static final int upTxt = 2131559280;
        public static final int view1 = 2131558648;
        public static final int viewpager = 2131559284;
        public static final int vote_account_data_view = 2131559296;
        public static final int vote_candidate_style = 2131559340;
        public static final int vote_context_describe_view = 2131559339;
        public static final int vote_main_content_layout = 2131559186;
        public static final int vote_main_title_item1 = 2131559259;
        public static final int vote_table_list = 2131559150;
        public static final int warningText_layout = 2131558857;
        public static final int webview_progressbar = 2131558532;
        public static final int wv_issue_data = 2131558653;
        public static final int wv_vote = 2131559349;
        /**
         * parent (2131559065), month, day, year, datePicker, increment, timepicker_input,
         * decrement, date_picker, time_picker, date_time_set and date_time_cancel (2131559076)
         * take twelve consecutive values in that order.
         */
        public static final int year = 2131559068;
        /**
         * accordion, cubein, cubeout, fliphorizontal, flipvertical, rotatedown, rotateup, stack,
         * standard, tablet, zoomin and zoomout take the twelve consecutive values 2131558420 to
         * 2131558431 in name order.
         */
        public static final int zoomin = 2131558430;
        public static final int zoomout = 2131558431;
    }


    /**
     * Like DrawableRes, this class is in rising value order, from account_edate at 2130903053 to
     * yts_birthday at 2130903575. The three drateto_* entries (2130903320 to 2130903322) come
     * after main (2130903317), even though 'd' sorts before 'm'.
     */
    public static final class LayoutRes {
        /**
         * account_edate (2130903053) and account_sdate (2130903057) come before
         * accounts_detail_tendyinfo because '_' sorts before 's'.
         */
        public static final int account_edate = 2130903053;
        public static final int account_sdate = 2130903057;
        public static final int accounts_detail_tendyinfo = 2130903069;
        public static final int accounts_filter_dialog = 2130903071;
        public static final int accounts_filter_edittext = 2130903072;
        public static final int accounts_filter_spinner = 2130903073;
        public static final int accounts_filter_textview = 2130903074;
        /**
         * accounts_web_alter, change, check and ds take 2130903082 to 2130903085.
         * pad_accounts_web_check and pad_accounts_web_ds (2130903384, 2130903385) are separate
         * values; neither set is derived from the other.
         */
        public static final int accounts_web_alter = 2130903082;
        public static final int accounts_web_change = 2130903083;
        public static final int accounts_web_check = 2130903084;
        public static final int accounts_web_ds = 2130903085;
        public static final int actionbar_vote_main = 2130903092;
        public static final int active_pop_msg_content_view = 2130903093;
        public static final int active_pop_msg_view = 2130903094;
        public static final int activity_browse_issue_data = 2130903095;
        public static final int add_account_message = 2130903096;
        public static final int camera_view = 2130903130;
        public static final int cgca_order = 2130903140;
        public static final int change_pw = 2130903141;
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
        public static final int download_progress = 2130903195;
        /**
         * From elec_vote_account_data_view at 2130903197 to elec_vote_web at 2130903228, all 32
         * elec_vote_* entries are each one above the entry before.
         */
        public static final int elec_vote_account_data_view = 2130903197;
        public static final int elec_vote_account_input = 2130903198;
        /**
         * elec_vote_candidate_view, _n and _s are three consecutive values, 2130903199 to
         * 2130903201.
         */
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
        /**
         * elec_vote_main_v2 and elec_vote_main_v3 (2130903216, 2130903217) are their own values,
         * apart from elec_vote_main (2130903206); each caller names the one it inflates.
         */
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
        public static final int list_item_single_choice_view = 2130903311;
        public static final int list_vote_main_right_menu = 2130903312;
        public static final int listview_item_with_expandable = 2130903314;
        public static final int login_check_function = 2130903315;
        public static final int login_coverflow_template = 2130903316;
        public static final int main = 2130903317;
        public static final int drateto_dialog = 2130903320;
        public static final int drateto_dialog_listview_item = 2130903321;
        public static final int drateto_dialog_v2 = 2130903322;
        public static final int order_o_strategy_title = 2130903363;
        public static final int order_tppwd = 2130903373;
        public static final int pad_accounts_web_check = 2130903384;
        public static final int pad_accounts_web_ds = 2130903385;
        /**
         * pad_change_pw (2130903386) and change_pw (2130903141) are two different values, as are
         * the pad_accounts_web_* pair above.
         */
        public static final int pad_change_pw = 2130903386;
        public static final int simple_spinner_dropdown_item = 2130903464;
        public static final int sliding_menu_vote_main = 2130903465;
        public static final int spinner_drop_textview = 2130903483;
        public static final int spinner_drop_textview_pad = 2130903484;
        /**
         * spinner_textview, spinner_textview_pad, spinner_textview_pad_login and
         * spinner_textview_small take 2130903485 to 2130903488, with each name sorting after the
         * one it prefixes.
         */
        public static final int spinner_textview = 2130903485;
        public static final int spinner_textview_pad = 2130903486;
        public static final int spinner_textview_pad_login = 2130903487;
        public static final int spinner_textview_small = 2130903488;
        public static final int time2_day = 2130903541;
        public static final int time2_layout = 2130903542;
        public static final int time_wheel = 2130903543;
        /**
         * twca_order and its three check_* variants take 2130903546 to 2130903549.
         * twca_order_check_date precedes twca_order_check_date_pw as its prefix.
         */
        public static final int twca_order = 2130903546;
        public static final int twca_order_check_date = 2130903547;
        public static final int twca_order_check_date_pw = 2130903548;
        public static final int twca_order_check_pw = 2130903549;
        public static final int vote_query_calendarview = 2130903569;
        public static final int vote_query_calendarview2 = 2130903570;
        public static final int wheel_text_item = 2130903574;
        public static final int yts_birthday = 2130903575;
    }

    /**
     * Each int[] lists values in rising order, and the int constants that follow it are positions
     * in that array: X[X_name] gives the entry for name. Inserting or removing an array entry
     * shifts every later position, so each later index constant must be renumbered along with it,
     * or it will read a neighbouring entry.
     */
    public static final class Styleable {

        //AutofitTextView
        public static final int[] AutofitTextView = { 2130771986, 2130771987, 2130771988 };
        /**
         * The valid indexes are 0 to 2: AutofitTextView[AutofitTextView_minTextSize] is
         * 2130771986, [precision] is 2130771987, and [sizeToFit] is 2130771988. Reading
         * AutofitTextView[3] throws ArrayIndexOutOfBoundsException.
         */
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;

        //BannerViewPager
        public static final int[] BannerViewPager = { 2130771989, 2130771990, 2130771991, 2130771992 };
        /**
         * The BannerViewPager entries continue from 2130771989, one above AutofitTextView's last
         * entry. BannerViewPager[BannerViewPager_outlineColor] is BannerViewPager[3], which is
         * 2130771992.
         */
        public static final int BannerViewPager_style = 0;
        public static final int BannerViewPager_fadeEnabled = 1;
        public static final int BannerViewPager_outlineEnabled = 2;
        public static final int BannerViewPager_outlineColor = 3;

        /**
         * The new int[] { … } form builds the same kind of array as the bare brace initializers
         * nearby. Its seven entries are 2130772022 to 2130772028, so the valid indexes are 0 to 6.
         */
        public static final int[] Coverflow = new int[] { 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028 };
        /**
         * Coverflow_itemHeight, at 0, reads 2130772022. Coverflow_maxZoom, at 6, reads the last
         * entry, 2130772028.
         */
        public static final int Coverflow_itemHeight =  0 ;
        public static final int Coverflow_itemWidth =  1 ;
        public static final int Coverflow_reflectionGap =  2 ;
        public static final int Coverflow_reflectionRatio =  3 ;
        public static final int Coverflow_useReflection =  4 ;
        public static final int Coverflow_maxRotationAngle =  5 ;
        public static final int Coverflow_maxZoom =  6 ;

        // SwitchButton
        public static final int[] SwitchButton = {
                2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071,
                2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079,
                2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085 };
        /**
         * The 21 SwitchButton entries are consecutive, so index i reads 2130772065 + i. For
         * example, SwitchButton_onColor (10) gives 2130772075 and SwitchButton_insetBottom (20)
         * gives 2130772085, the last entry.
         */
        public static final int SwitchButton_onDrawable = 0;
        public static final int SwitchButton_offDrawable = 1;
        public static final int SwitchButton_thumbDrawable = 2;
        /**
         * thumb_margin and its four side-specific forms are separate indexes, 3 to 7, reading
         * 2130772068 to 2130772072; no value here is derived from another.
         */
        public static final int SwitchButton_thumb_margin = 3;
        public static final int SwitchButton_thumb_marginTop = 4;
        public static final int SwitchButton_thumb_marginBottom = 5;
        public static final int SwitchButton_thumb_marginLeft = 6;
        public static final int SwitchButton_thumb_marginRight = 7;
        public static final int SwitchButton_thumb_width = 8;
        public static final int SwitchButton_thumb_height = 9;
        public static final int SwitchButton_onColor = 10;
        public static final int SwitchButton_offColor = 11;
        public static final int SwitchButton_thumbColor = 12;
        public static final int SwitchButton_thumbPressedColor = 13;
        /**
         * SwitchButton_animationVelocity, at 14, reads 2130772079, the last value on the second
         * row of the array. SwitchButton_btnradius, at 15, reads 2130772080, the first value on
         * the third row.
         */
        public static final int SwitchButton_animationVelocity = 14;
        public static final int SwitchButton_btnradius = 15;
        public static final int SwitchButton_measureFactor = 16;
        /**
         * The four inset indexes, 17 to 20, read 2130772082 to 2130772085 and are the last four
         * entries, so adding a SwitchButton entry after insetBottom would need index 21.
         */
        public static final int SwitchButton_insetLeft = 17;
        public static final int SwitchButton_insetRight = 18;
        public static final int SwitchButton_insetTop = 19;
        public static final int SwitchButton_insetBottom = 20;
    }

}
