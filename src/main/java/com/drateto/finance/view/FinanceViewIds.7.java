package com.drateto.finance.view;

/**
 * Final holder class with no instance state; callers reach the values only through the static
 * nested class Id.
 */
public final class FinanceViewIds {

    /**
     * Every member is public static final int. Fields with a literal initializer are compile-time
     * constants, so javac copies the literal into each class that reads them. Changing a value
     * here has no effect on already compiled callers until they are rebuilt too.
     */
    public static final class Id {

        /**
         * Fields declared without an initializer are not constant expressions. They cannot appear
         * as case labels in a switch, and callers read them from this class at run time rather
         * than getting an inlined copy.
         */
        public static final int title_panel_mail_doc;
        public static final int title_put;
        public static final int title_telegramlog;
        public static final int title_premarket;

        /**
         * Declaration order is unrelated to the values: neither names nor numbers are sorted, and
         * blank lines carry no meaning. Find an entry by name, not by position.
         */
        public static final int tv_director_describe = 2131559330;
        public static final int tv_vote_detail_vote_matters = 2131559213;
        public static final int tv_experience_cht = 2131559337;
        public static final int tv_experience_eng = 2131559338;
        public static final int tv_itemname = 2131559250;
        public static final int tv_candidate_name = 2131559155;
        public static final int tppwd_layout = 2131560378;
        public static final int topbar;
        public static final int tv_query_itemid = 2131559317;
        public static final int tv_weights_vote = 2131559335;
        public static final int tv_vote_account_name = 2131559136;
        public static final int tv_itemid = 2131559249;
        public static final int tv_detail_state = 2131559195;
        public static final int tv_vote_state = 2131559288;
        public static final int tv_twca_order = 2131560946;
        public static final int tv_vote_statu_msg = 2131559327;
        public static final int tv_chairman_desc = 2131559333;
        public static final int tv_last_vote_time = 2131559221;
        public static final int tv_vote_matter_describe = 2131559146;
        public static final int tv_option_mark;
        public static final int tv_stop_deal_ll;
        public static final int tv_vote_lottery_msg = 2131559329;
        public static final int tv_candidate_id = 2131559154;
        public static final int tv_vote_version = 2131560626;
        public static final int tv_vote_done_del = 2131559191;
        public static final int tv_time_start = 2131559306;
        public static final int tv_vote_menu = 2131559295;
        public static final int tv_vote_title_text = 2131559227;
        public static final int tv_vote_no_query = 2131559267;
        public static final int value_stock_name_long_id;
        public static final int tv_detail_item_text = 2131559244;
        public static final int tv_candidate_account_no = 2131559153;
        public static final int tv_vote_account_input_text = 2131559143;
        public static final int tv_duplicate = 2131559225;
        public static final int txt_delete = 2131559375;
        public static final int tv_last_revocation_time = 2131559224;
        public static final int tv_weight_votes_done = 2131559342;
        public static final int tv_vote_confirm_text = 2131559243;
        public static final int tv_vote_first_version = 2131559183;
        public static final int tv_load_info_query = 2131559314;
        public static final int tv_identity_type = 2131559161;
        public static final int tv_candidate_weight_votes = 2131559157;
        public static final int tv_query_time = 2131559315;
        public static final int tv_option_item1;
        public static final int tv_candidate_state = 2131559158;
        public static final int tv_vote_detail_special_matters = 2131559231;
        public static final int tv_candidate_type = 2131559152;
        public static final int tv_vote_statu_context = 2131559326;
        public static final int tv_vote_first = 2131559178;
        public static final int tv_time_end = 2131559309;
        public static final int tv_load_info = 2131559188;
        public static final int tv_vote_done_query = 2131559269;
        public static final int txt_count;
        public static final int tv_option_sell2;
        public static final int txt_title_maildoc = 2131558960;
        public static final int txt_error;
        public static final int view_not_supported_text = 2131561028;
        public static final int txt_range;
        public static final int txtPrice;
        public static final int tv_option_buy2;

        public static final int tv_sdate_data = 2131558482;
        public static final int tv_vote_detail_admit_matters = 2131559207;
        public static final int txt_title;
        public static final int viewFlipper;
        public static final int tts_indicator;
        public static final int txt_msg;
        public static final int tv_fn_name = 2131559148;
        public static final int tv_vote_title_meeting_date_text = 2131559229;
        public static final int txtStatus;
        public static final int vScroll = 2131560776;
        public static final int tv_date_start = 2131559253;
        public static final int txtOrder;
        public static final int txtVol;
        public static final int tv_vote_detail_account_name = 2131559199;
        public static final int txt_price;
        public static final int tv_option_sell1;
        public static final int warningText_layout = 2131558857;
        public static final int tv_edate_data = 2131558465;
        public static final int vote_context_describe_view = 2131559339;
        public static final int videovoice_description;
        public static final int tv_title;
        public static final int txt_change_fraction;
        public static final int tv_vote_account_no = 2131559139;
        public static final int txt_updn;
        public static final int view_no_progress_layout = 2131561029;
        /**
         * wheel1 has no literal while wheel2 is 2131560605, so the pair cannot be treated as
         * neighbouring constants or derived one from the other.
         */
        public static final int wheel1;
        public static final int tv_vote_detail_account_id = 2131559200;
        public static final int tv_date_end = 2131559255;
        public static final int value_price_sell;
        public static final int tv_stop_deal;
        public static final int vote_main_content_layout = 2131559186;
        public static final int tv_vote_done_tmp = 2131559268;
        public static final int tv_candidate_agency_name = 2131559156;
        /**
         * This belongs to the warrant_title_warrant_ group, which spans 2131560779 to 2131560796.
         * It is declared far from the rest of the group, and its value 2131560794 sits between mIV
         * (2131560793) and mLeftDay (2131560795).
         */
        public static final int warrant_title_warrant_mFinalDay = 2131560794;
        public static final int wv_vote = 2131559349;
        public static final int tv_query_state = 2131559316;
        public static final int tv_weight_votes_not = 2131559344;
        public static final int value_price_range_percent;
        public static final int under_2 = 2131559397;
        public static final int view_inoutbar;
        public static final int value_price_startday;
        public static final int txt_rule_category;
        public static final int vote_account_data_view = 2131559296;
        public static final int txt_value6 = 2131559803;
        public static final int tv_fn_desc = 2131559149;
        public static final int txt_name;
        public static final int tv_vote_detail_other_matters = 2131559216;
        public static final int underline = 2131559946;
        public static final int tv_option_deal2;
        public static final int tv_vote_detail_voteweight = 2131559202;
        public static final int value_stock_name_id;
        public static final int txt_value5 = 2131559801;
        public static final int txt_subject;
        public static final int vote_candidate_style = 2131559340;
        public static final int view_diagram_info_1;
        public static final int txt_value2 = 2131559795;

        public static final int tv_vote_rule_version = 2131559322;
        public static final int tv_vote_rule_context = 2131559321;
        public static final int tv_stop_deal_hide;

        public static final int tv_vote_detail_title = 2131559194;
        public static final int tv_vote_detail_report_matters = 2131559204;
        public static final int txt_stock_name;

        public static final int under_3 = 2131559398;
        public static final int view_progress_top = 2131561032;
        public static final int txt_alert;
        public static final int txt_1;
        public static final int txt_9;
        public static final int value_date_time;
        public static final int txt_21;
        public static final int txt_change;
        public static final int txt_18;

        public static final int txt_category;
        public static final int txt_time;
        public static final int val_9;
        public static final int txt_11;
        public static final int val_2;
        public static final int val_13;
        public static final int view_glow;
        public static final int val_17;
        public static final int txt_16;
        public static final int view_kbar;
        public static final int txt_15;
        public static final int view_stock_info_1;
        public static final int view_pager;
        public static final int wheel2 = 2131560605;
        public static final int txt_open_fraction;
        public static final int txt_2;
        public static final int under_0;
        public static final int val_18;
        public static final int txt_price_fraction;
        public static final int val_12;
        public static final int tv_edate_title = 2131558464;

        public static final int val_21;
        public static final int txt_value3 = 2131559797;
        public static final int txt_open;
        public static final int val_5;
        public static final int tv_state = 2131559252;

        public static final int val_27;

        public static final int value_price_range;
        public static final int val_14;
        public static final int val_3;
        public static final int txt_header;
        public static final int val_6;
        public static final int val_8;
        public static final int txt_low;
        public static final int value_price_low;
        public static final int val_20;
        public static final int wv_issue_data = 2131558653;
        public static final int value_price_deal;
        public static final int warrant_calculator_input_title6;
        public static final int txt_hi_fraction;
        public static final int val_15;
        public static final int view_arrow;
        public static final int txt_deal;
        public static final int txt_rule_times;
        public static final int val_23;
        public static final int txt_19;
        public static final int view_before_match;
        public static final int val_1;
        public static final int view_up = 2131559083;
        public static final int videovoice_option;

        public static final int val_11;
        public static final int upTxt = 2131559280;
        public static final int val_4;
        /**
         * zoom_in and zoom_out are separate fields from zoomin (2131558430) and zoomout
         * (2131558431). They share no value, so swapping one spelling for the other changes which
         * int a caller gets.
         */
        public static final int zoom_in;
        public static final int txt_20;
        public static final int val_7;
        public static final int view_chart;
        public static final int view_stock_info_2;

        public static final int vote_main_title_item1 = 2131559259;
        public static final int view_progress_error_message = 2131561035;
        public static final int warrant_calculator_input_title1;
        public static final int tv_sdate_title = 2131558481;
        public static final int videovoice_title;
        public static final int tv_option_text = 2131559234;
        public static final int view1 = 2131558648;
        public static final int tv_vote_no = 2131559265;
        public static final int txt_5;
        public static final int tv_option_deal1;
        public static final int view_progress_error = 2131561034;
        public static final int warrant = 2131560778;
        public static final int val_25;
        public static final int warrant_title_warrant_type = 2131560780;
        public static final int tv_query_itemname = 2131559318;
        public static final int val_19;
        public static final int val_10;
        public static final int txt_vol;

        public static final int view_progress_layout = 2131561030;
        public static final int total;

        public static final int view_progress_title = 2131561038;
        public static final int year = 2131559068;
        public static final int val_16;

        public static final int title_text = 2131561020;
        public static final int val_22;
        /**
         * under_1 to under_3 are consecutive (2131559396, 2131559397, 2131559398), but under_4
         * jumps to 2131559411 and under_5 to 2131559412, and under_0 has no literal. Computing
         * under_n as under_1 + (n - 1) would give 2131559399 for under_4, which is wrong.
         */
        public static final int under_1 = 2131559396;
        public static final int zoomin = 2131558430;
        public static final int zoomout = 2131558431;

        public static final int txt_22;
        public static final int value_price_buy;
        public static final int warrant_calculator_input_title4;
        public static final int txt_name2_2;
        public static final int view_not_supported_layout = 2131561027;
        public static final int warrant_calculator_button_submit;
        public static final int val_24;

        public static final int view_progress_body = 2131561033;

        public static final int view_progress_dialog = 2131561037;

        public static final int viewpager = 2131559284;

        public static final int under_4 = 2131559411;
        public static final int warrant_calculator_search_title_text;
        public static final int txt_name2_1;
        public static final int txt_trans;
        public static final int val_26;
        public static final int zoom_out;

        public static final int title_one;
        public static final int toggleButtonGroup1;
        public static final int totalGroup = 2131559128;
        public static final int tracks;
        public static final int tv = 2131558541;
        public static final int tv_add_account_message = 2131558655;
        public static final int tv_add_account_message2 = 2131558656;
        public static final int tv_candidate_type_desc = 2131559151;
        public static final int tv_date_open = 2131559251;
        public static final int tv_option_buy1;
        public static final int tv_option_item2;
        public static final int tv_option_price1;
        public static final int tv_option_price2;
        public static final int tv_option_price_total;
        public static final int tv_vote_account_weight_votes = 2131559142;
        public static final int tv_vote_detail_discuss_matters = 2131559210;
        public static final int tv_vote_done_fix = 2131559190;
        public static final int tv_vote_limit_query = 2131559272;
        public static final int txt = 2131559350;
        public static final int txt_3;
        public static final int txt_4;
        public static final int txt_6;
        public static final int txt_7;
        public static final int txt_8;
        public static final int txt_10;
        public static final int txt_12;
        public static final int txt_13;
        public static final int txt_14;
        public static final int txt_17;
        public static final int txt_23;
        public static final int txt_24;
        public static final int txt_25;
        public static final int txt_26;
        public static final int txt_27;
        public static final int txt_close;
        public static final int txt_close_fraction;
        public static final int txt_colume_name;
        public static final int txt_description;
        public static final int txt_description_unit;
        public static final int txt_hi;
        public static final int txt_hint;
        public static final int txt_local1;
        public static final int txt_local2;
        public static final int txt_low_fraction;
        public static final int txt_move = 2131559383;
        public static final int txt_news = 2131559380;
        public static final int txt_num;
        public static final int txt_order;
        public static final int txt_param_name;
        public static final int txt_phone1 = 2131559510;
        public static final int txt_phone2 = 2131559511;
        public static final int txt_preferred;
        public static final int txt_quick = 2131559370;
        public static final int txt_select_count;
        public static final int txt_service1;
        public static final int txt_service2;
        public static final int txt_title_mail;
        /**
         * txt_value1 to txt_value6 happen to step by 2: 2131559793, 2131559795 and so on up to
         * 2131559803. Nothing here enforces that spacing, so refer to each field by name instead
         * of adding an offset to txt_value1.
         */
        public static final int txt_value1 = 2131559793;
        public static final int txt_value4 = 2131559799;
        public static final int txt_voice = 2131559377;
        public static final int txt_voice_count;
        public static final int under_5 = 2131559412;
        public static final int value_price_hi;
        public static final int value_price_volum;
        public static final int value_stock_name;
        public static final int value_trade_time;
        public static final int value_volume;
        public static final int view_progress_border = 2131561036;
        public static final int view_progress_content = 2131561031;
        public static final int view_progress_progressbar;
        public static final int vote_table_list = 2131559150;
        public static final int warrant_calculator_input_edit1;
        public static final int warrant_calculator_input_edit2;
        public static final int warrant_calculator_input_edit3;
        public static final int warrant_calculator_input_edit4;
        public static final int warrant_calculator_input_edit5;
        public static final int warrant_calculator_input_edit6;
        public static final int warrant_calculator_input_edit7;
        public static final int warrant_calculator_input_title2;
        public static final int warrant_calculator_input_title3;
        public static final int warrant_calculator_input_title5;
        public static final int warrant_calculator_input_title5_subhint;
        public static final int warrant_calculator_input_title6_subhint;
        public static final int warrant_calculator_input_title7;
        public static final int warrant_calculator_input_title7_image;
        public static final int warrant_calculator_search_button;
        public static final int warrant_calculator_search_title_edit;
        public static final int warrant_calculator_search_title_name;
        /**
         * warrant_content_layout (2131561042) sits just below web_after_header (2131561043) and
         * web_after_down_buttons (2131561044). Those web_after_ values leave 2131561045 unused in
         * this class. web_after_webview_layout has no literal, so it cannot be inferred from the
         * gap.
         */
        public static final int warrant_content_layout = 2131561042;
        /**
         * The warrant_title_warrant_ values are declared alphabetically here. Their numbers do not
         * follow that order: mDelar is 2131560779 while mbuy is 2131560783. Any code that iterates
         * over these titles must list them explicitly.
         */
        public static final int warrant_title_warrant_mDelar = 2131560779;
        public static final int warrant_title_warrant_mEffect = 2131560792;
        public static final int warrant_title_warrant_mIV = 2131560793;
        public static final int warrant_title_warrant_mInOutSide = 2131560791;
        public static final int warrant_title_warrant_mLeftDay = 2131560795;
        public static final int warrant_title_warrant_mLimit = 2131560796;
        public static final int warrant_title_warrant_mPriceforContract = 2131560789;
        public static final int warrant_title_warrant_mProductPriceNow = 2131560787;
        public static final int warrant_title_warrant_mProductUpDown = 2131560788;
        public static final int warrant_title_warrant_mUse = 2131560790;
        public static final int warrant_title_warrant_mbuy = 2131560783;
        public static final int warrant_title_warrant_mproductname = 2131560786;
        public static final int warrant_title_warrant_msell = 2131560784;
        public static final int warrant_title_warrant_mupdown = 2131560782;
        public static final int warrant_title_warrant_mwhole = 2131560785;
        public static final int warrant_title_warrant_pricenow = 2131560781;
        public static final int web_after_down_buttons = 2131561044;
        public static final int web_after_header = 2131561043;
        public static final int web_after_size_change_buttons_layout = 2131561046;
        public static final int web_after_webview_layout;
        public static final int web_maildoc;
        public static final int webview_progressbar = 2131558532;
    }

}
