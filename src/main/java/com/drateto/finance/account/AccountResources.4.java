package com.drateto.finance.account;

/**
 * This class is final, so it cannot be subclassed. Every literal value shown falls between
 * 2131558414 (scEditId) and 2131561050 (one), a span of 2636. All of them are below
 * Integer.MAX_VALUE (2147483647), so each one is a positive int.
 */
public final class AccountResources {
    /**
     * Entries are sorted by name in ASCII order, so uppercase letters come before '_' and '_'
     * comes before lowercase. The order has nothing to do with value, so a neighbour's position
     * says nothing about its number. For example, btnDown is 2131559283 and the entry just after
     * it, btnPageLayout, is 2131559278, which is lower.
     */
    public static final class Id {
        /**
         * A field with a literal value is a compile-time constant, so javac copies the number into
         * each class that reads it. If you change a number here, recompile every class that uses
         * it, or that class keeps running with the old number.
         */
        public static final int active_pop_msg_item = 2131558646;
        public static final int active_pop_msg_layout = 2131558649;
        public static final int active_pop_msg_order_type = 2131558647;
        public static final int actual_content = 2131560384;
        /**
         * Fields declared with no value here are not constant expressions. They cannot serve as
         * switch case labels, and every read goes to this class at run time instead of being
         * copied into the caller.
         */
        public static final int afterhours_trading_selector;
        public static final int ampm = 2131560896;
        public static final int androidcht_ui_custom_bottom_dialog = 2131558455;
        public static final int back_to_former_layer_button = 2131559036;
        public static final int binst;
        public static final int bk_view_mapview;
        public static final int bkfubon_custom_progress_dialog = 2131558821;
        public static final int bktcb_custom_progress_dialog_body = 2131558822;
        public static final int bktcb_custom_progress_dialog_progress = 2131558824;
        public static final int bottom_buttons = 2131560416;
        public static final int bottom_framelayout = 2131559055;
        public static final int branchLayout;
        public static final int branchSP;
        public static final int branchTV;
        public static final int bsinst;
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
        public static final int btn_deleteAll;
        public static final int btn_detail_item_vote = 2131559246;
        public static final int btn_edate;
        public static final int btn_edit;
        public static final int btn_forfeit = 2131559241;
        public static final int btn_login;
        public static final int btn_logout;
        public static final int btn_opposition = 2131559240;
        public static final int btn_pageDown;
        public static final int btn_pageTo;
        public static final int btn_pageUp;
        public static final int btn_price_down;
        public static final int btn_price_up;
        public static final int btn_sdate;
        public static final int btn_spreadsheet;
        /**
         * btn_vote_cancel is 2131558641, which falls inside the run btnleft (2131558640), btnright
         * (2131558642), btnsearch (2131558643) and btnnext (2131558644). Names that sit far apart
         * in the sorted list can still have adjacent numbers.
         */
        public static final int btn_vote_cancel = 2131558641;
        public static final int btn_vote_query = 2131559310;
        public static final int btnleft = 2131558640;
        public static final int btnnext = 2131558644;
        public static final int btnright = 2131558642;
        public static final int btnsearch = 2131558643;
        public static final int button;
        public static final int buttonQ;
        public static final int button_PWCHANGE_TWCA;
        public static final int button_alldo = 2131558534;
        public static final int button_sequence;
        public static final int button_view;
        public static final int calendarView1 = 2131561041;
        public static final int cancel_button;
        public static final int category_func_btn = 2131559051;
        public static final int cb_candidate = 2131559159;
        public static final int cb_gtc;
        public static final int cb_pw_show;
        public static final int cb_vote = 2131559247;
        public static final int cgca_layout_birthday = 2131558853;
        public static final int cgca_layout_capw = 2131558847;
        public static final int check_box;
        public static final int chooseLayout;
        public static final int chooseRadioGroup;
        public static final int chooseTV;
        public static final int close_btn = 2131559047;
        public static final int close_img = 2131559363;
        public static final int content;
        public static final int content_column_bar;
        public static final int coverflow;
        public static final int cubein = 2131558421;
        public static final int cubeout = 2131558422;
        public static final int custLayout;
        public static final int custom_list_func_btn = 2131559050;
        public static final int customdialog_bottom = 2131558443;
        public static final int customdialog_full = 2131558435;
        public static final int customdialog_separator;
        public static final int customdialog_top;
        /**
         * datePicker (2131559069) and date_picker, two lines down (2131559073), differ only in
         * spelling and case but hold different numbers. Using one for the other reads a different
         * entry.
         */
        public static final int datePicker = 2131559069;
        public static final int date_picker = 2131559073;
        public static final int date_time_cancel = 2131559076;
        public static final int date_time_set = 2131559075;
        /**
         * day is 2131559067 and month, listed much later, is 2131559066. The smaller number sits
         * later in the list because sorting goes by name.
         */
        public static final int day = 2131559067;
        public static final int decrement = 2131559072;
        public static final int delegate_type;
        public static final int delegate_type_title;
        public static final int dialogNegativeButton;
        public static final int dialogNeutralButton;
        public static final int dialogPositiveButton;
        public static final int dialogTitle;
        /**
         * The dialog_button_* numbers run in reverse of their names' sort order.
         * dialog_button_confirm is lowest at 2131559978 and dialog_button_cancel is highest at
         * 2131559982.
         */
        public static final int dialog_button_cancel = 2131559982;
        public static final int dialog_button_center = 2131559980;
        public static final int dialog_button_confirm = 2131559978;
        public static final int dialog_button_divider = 2131559981;
        public static final int dialog_button_divider2 = 2131559979;
        public static final int downTxt = 2131559282;
        public static final int dp_date = 2131558496;
        public static final int eo_account_detail;
        public static final int eo_bs;
        public static final int eo_strdate;
        public static final int eo_wheel1;
        public static final int eo_wheel2;
        public static final int error_message = 2131560172;
        public static final int et = 2131558542;
        public static final int et_candidate_account_no = 2131559163;
        public static final int et_candidate_agency_name = 2131559166;
        public static final int et_candidate_id = 2131559164;
        public static final int et_candidate_name = 2131559165;
        public static final int et_candidate_votes = 2131559167;
        /**
         * et_show_mp, et_show_mp_eye and imv_show_mp each hold their own value (2131558601,
         * 2131558600, 2131558602). The longer "_eye" name has the smaller number.
         */
        public static final int et_show_mp = 2131558601;
        public static final int et_show_mp_eye = 2131558600;
        /**
         * et_show_password, et_show_password_eye and imv_show_password follow the same pattern as
         * the "_mp" trio: 2131558619, 2131558618 and 2131558620.
         */
        public static final int et_show_password = 2131558619;
        public static final int et_show_password_eye = 2131558618;
        public static final int et_twca_order_birthday = 2131560948;
        public static final int et_vote_account_input = 2131559144;
        public static final int et_vote_main_query = 2131559286;
        public static final int et_vote_search = 2131559325;
        public static final int expandableListView = 2131559956;
        public static final int extraLayout;
        /**
         * fL_accounts keeps its mixed-case spelling. 'L' sorts before lowercase letters, which is
         * why it comes ahead of fastscroller.
         */
        public static final int fL_accounts = 2131558530;
        public static final int fastscroller = 2131560681;
        public static final int filter_content = 2131558538;
        public static final int fliphorizontal = 2131558423;
        public static final int flipvertical = 2131558424;
        public static final int fo_account_detail;
        public static final int fo_bs;
        public static final int fo_bs2;
        public static final int fo_cp;
        public static final int fo_cp2;
        public static final int fo_item_title_text_center_3 = 2131559984;
        public static final int fo_item_title_text_left_3 = 2131559983;
        public static final int fo_item_title_text_right_3 = 2131559985;
        public static final int fo_spread1 = 2131560311;
        public static final int fo_spread1_wheel1;
        public static final int fo_spread1_wheel2;
        public static final int fo_spread1_wheel3;
        public static final int fo_spread1_wheel4;
        public static final int fo_spread2;
        public static final int fo_spread2_wheel1;
        public static final int fo_spread2_wheel2;
        public static final int fo_spread2_wheel3;
        public static final int fo_spread2_wheel4;
        public static final int fo_strdate;
        public static final int fo_strdate2;
        public static final int fo_strprice;
        /**
         * fo_strprice2 sits next to fo_strprice and fo_strdate2 sits next to fo_strdate. Each
         * trailing-2 name sorts right after its base name, which is how the whole list is ordered.
         */
        public static final int fo_strprice2;
        public static final int fo_trading_time_afterhours;
        public static final int fo_trading_time_normal;
        public static final int fo_trading_time_radiogroup;
        public static final int fo_trading_time_title;
        public static final int fo_tv_bs;
        public static final int fo_tv_cp;
        public static final int fo_tv_strdate;
        public static final int fo_tv_strprice;
        public static final int funcBTNLayout;
        public static final int func_bar = 2131559048;
        public static final int go_account_detail;
        public static final int go_account_title;
        public static final int go_currency_description_title = 2131560423;
        public static final int go_item_title = 2131560421;
        public static final int go_layout_curr;
        public static final int go_layout_estimated;
        public static final int go_layout_price_view = 2131560424;
        public static final int go_market_and_currency_currency_heading = 2131560419;
        public static final int go_market_and_currency_market_title = 2131560417;
        public static final int go_sp_curr;
        public static final int go_title_currency = 2131560422;
        public static final int header = 2131559126;
        public static final int header_layout = 2131561047;
        public static final int header_textview = 2131559046;
        public static final int history_func_btn = 2131559052;
        /**
         * hour, mins and ampm hold the consecutive values 2131560894, 2131560895 and 2131560896,
         * even though alphabetical sorting spreads them far apart in this list.
         */
        public static final int hour = 2131560894;
        public static final int icon;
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
        public static final int img;
        public static final int img_search = 2131559324;
        public static final int img_vote_first = 2131559174;
        public static final int img_vote_menu = 2131559294;
        public static final int imv_show_mp = 2131558602;
        public static final int imv_show_password = 2131558620;
        public static final int increment = 2131559070;
        public static final int inlayout;
        public static final int item_imageview = 2131559860;
        public static final int iv_stm;
        public static final int layoutTop = 2131560968;
        public static final int layout_account_web_check = 2131558603;
        public static final int layout_add_account_message = 2131558654;
        public static final int layout_bottom = 2131560969;
        public static final int layout_button = 2131560972;
        public static final int layout_chairman_desc = 2131559332;
        public static final int layout_change_msg = 2131558615;
        public static final int layout_curr_radio;
        public static final int layout_curracc;
        public static final int layout_currency;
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
        public static final int layout_eo_daytrade;
        public static final int layout_et_tpwd_eye = 2131560379;
        public static final int layout_experience = 2131559336;
        public static final int layout_fn_desc = 2131559331;
        public static final int layout_fn_name = 2131559147;
        public static final int layout_go_gtc;
        public static final int layout_go_gtc_title1 = 2131560225;
        public static final int layout_go_gtc_title2 = 2131560226;
        public static final int layout_go_setupdeal;
        public static final int layout_identity_type = 2131559160;
        public static final int layout_image1 = 2131559173;
        public static final int layout_last_revocation_time = 2131559222;
        public static final int layout_last_vote_time = 2131559219;
        public static final int layout_load_info = 2131559187;
        public static final int layout_lottery = 2131559328;
        public static final int layout_new_pw = 2131560440;
        public static final int layout_new_pw2 = 2131560441;
        public static final int layout_option;
        public static final int layout_option_text = 2131559346;
        public static final int layout_orginalpw;
        public static final int layout_rule_option = 2131559320;
        public static final int layout_sdate = 2131558480;
        /**
         * layout_showPWCB (2131558850) and showPWCB (2131558851) differ by one. Their names differ
         * only by the "layout_" prefix, so the two are easy to confuse.
         */
        public static final int layout_showPWCB = 2131558850;
        public static final int layout_show_eo_price = 2131560123;
        public static final int layout_spreadsheet;
        public static final int layout_tcurr;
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
        public static final int linearLayout1 = 2131558825;
        public static final int linearLayout2 = 2131559235;
        public static final int linearLayout_cust_time = 2131559179;
        public static final int linearLayout_version = 2131559177;
        public static final int list;
        public static final int listView;
        public static final int listView1;
        public static final int listview01 = 2131560622;
        public static final int ll_overseas_futures;
        public static final int ll_overseas_options;
        public static final int loginButtonLayout;
        public static final int login_check_overseas_account = 2131559960;
        public static final int login_custom_function = 2131559961;
        public static final int login_keep_id = 2131559957;
        public static final int login_keep_password = 2131559959;
        public static final int login_show_password = 2131559958;
        public static final int lv_vote_query = 2131559312;
        public static final int lv_vote_select = 2131559262;
        public static final int mAccountSavingCheck;
        public static final int mEACCheck;
        public static final int mPasswordSavingCheck;
        public static final int main_check_block = 2131559104;
        public static final int main_check_box = 2131559105;
        public static final int main_sliding_layout = 2131560623;
        public static final int marketSpinner;
        public static final int message;
        public static final int messageLayout;
        public static final int minimum_unit_title = 2131560216;
        public static final int mins = 2131560895;
        public static final int drateto_dialog_context;
        public static final int drateto_dialog_context_divider = 2131559976;
        public static final int drateto_dialog_context_message = 2131559975;
        public static final int drateto_dialog_layout_button = 2131559977;
        public static final int drateto_dialog_layout_title = 2131559962;
        public static final int drateto_dialog_title;
        /**
         * drateto_dialog_title2_left and drateto_dialog_title2_right are 2131559966 and 2131559967.
         * The three title3 entries (left, center, right) are 2131559969, 2131559970 and
         * 2131559971. The "center" entry takes the middle number even though it sorts first by
         * name.
         */
        public static final int drateto_dialog_title2_left = 2131559966;
        public static final int drateto_dialog_title2_right = 2131559967;
        public static final int drateto_dialog_title3_center = 2131559970;
        public static final int drateto_dialog_title3_left = 2131559969;
        public static final int drateto_dialog_title3_right = 2131559971;
        public static final int month = 2131559066;
        public static final int move;
        public static final int negativeButton;
        public static final int neutralButton;
        public static final int nobuynosell;
        public static final int off_ball;
        public static final int off_bg;
        public static final int off_layout;
        public static final int off_text;
        public static final int often_layout;
        public static final int on_ball;
        public static final int on_bg;
        public static final int on_layout;
        public static final int on_text;
        /**
         * one is 2131561050, the largest literal value listed in this class.
         */
        public static final int one = 2131561050;
        public static final int order_afterhours_notify_message;
        public static final int order_layout;
        public static final int order_main_layout = 2131560415;
        public static final int order_time_period;
        public static final int order_tppwd = 2131560377;
        public static final int order_validate_date;
        public static final int overseas_futures_account;
        public static final int parent = 2131559065;
        public static final int popup_view_cont = 2131560562;
        public static final int positiveButton;
        public static final int progress = 2131559123;
        public static final int progressTitle = 2131558823;
        public static final int progress_download_file = 2131559122;
        public static final int progress_number = 2131559125;
        public static final int progress_percent = 2131559124;
        public static final int progressbar = 2131559054;
        public static final int pwCenterButton;
        public static final int pwLayout;
        public static final int pwTV;
        public static final int pwdEditor;
        public static final int pwtype = 2131560926;
        public static final int pwtypeLayout = 2131560925;
        public static final int rb_market_estk;
        public static final int rb_market_fut;
        public static final int rb_market_fut_line;
        public static final int rb_market_ostk;
        public static final int rb_market_ostk_line;
        public static final int rb_market_stk;
        public static final int rb_market_stk_line;
        public static final int rb_voice = 2131560928;
        public static final int rb_web = 2131560929;
        public static final int reflected;
        public static final int resetButton;
        public static final int rg_pwtype = 2131560927;
        public static final int rotatedown = 2131558425;
        public static final int rotateup = 2131558426;
        /**
         * scEditId is 2131558414, the smallest literal value listed in this class. Its neighbours
         * in this list have values in the 2131558498 to 2131559192 range.
         */
        public static final int scEditId = 2131558414;
        public static final int scroll = 2131558498;
        public static final int scrollView = 2131559192;
        public static final int scrollView2 = 2131559176;
        public static final int scrollView3 = 2131559319;
        public static final int search_btn = 2131559044;
        public static final int search_edittext = 2131559043;
        public static final int search_func_btn = 2131559049;
        public static final int search_function_header = 2131559037;
        public static final int search_panel_listitem_count = 2131559041;
        public static final int search_panel_listitem_count_text = 2131559042;
        public static final int search_panel_listitem_text01 = 2131559039;
        public static final int search_panel_listitem_text02 = 2131559040;
        public static final int search_result_linearlayout = 2131559053;
        public static final int search_result_listview = 2131559038;
        public static final int sec_name;
        public static final int sec_switch;
        public static final int shadow_layout = 2131558645;
        public static final int shape = 2131561049;
        public static final int showButton = 2131560971;
        public static final int showData;
        public static final int showIDAndAccountLayout;
        public static final int showIDAndAccountLayout_loginSwitchLayout = 2131560907;
        public static final int showIDAndAccountLayout_loginSwitchSP;
        public static final int showIDAndAccountLayout_login_tv;
        public static final int showIDSearchAccountLayout;
        public static final int showIDSearchAccountLayout_loginSwitchLayout = 2131560900;
        public static final int showIDSearchAccountLayout_loginSwitchSP;
        public static final int showIDSearchAccountLayout_login_tv;
        /**
         * showPWCB and showPWTX hold consecutive values, 2131558851 and 2131558852. Together with
         * layout_showPWCB (2131558850) they form a run of three adjacent numbers.
         */
        public static final int showPWCB = 2131558851;
        public static final int showPWTX = 2131558852;
    }
}
