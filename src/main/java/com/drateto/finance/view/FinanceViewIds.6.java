package com.drateto.finance.view;

/** Generated view resource ids. */
public final class FinanceViewIds
{
    /** View ids. */
    public static final class Id
    {
        /**
         * These are compile-time int constants that javac copies into every class that reads them,
         * so changing a value here also means recompiling those classes, or they keep the old
         * number. Each value has to match the id the layouts were built with, or a lookup by that
         * id will not find the view. Entries are sorted by name, not by value: this one is
         * 2131559313, yet the next name down is 2131559311.
         */
        public static final int layout_vote_query_load_info = 2131559313;
        /**
         * The vote query ids run by value as this title at 2131559311, lv_vote_query at 2131559312
         * and load_info at 2131559313, which is a different order from the names.
         */
        public static final int layout_vote_query_title_name = 2131559311;
        /**
         * The agree and agree_no pair are not numeric neighbours (2131559196 and 2131559323), so
         * neither id can be worked out from the other.
         */
        public static final int layout_vote_rule_agree = 2131559196;
        public static final int layout_vote_rule_agree_no = 2131559323;
        public static final int layout_vote_search = 2131559290;
        public static final int layout_vote_select = 2131559218;
        public static final int layout_vote_time_limit = 2131559257;
        public static final int layout_vote_version = 2131560624;
        public static final int layout_weight_votes_infomation = 2131559341;
        public static final int layout_weights_vote = 2131559334;
        public static final int lbl_action;
        public static final int lbl_clean_order;
        public static final int lbl_close;
        public static final int lbl_description;
        public static final int lbl_extend;
        public static final int lbl_future_vol;
        public static final int lbl_hi;
        public static final int lbl_interval;
        public static final int lbl_low;
        public static final int lbl_margin_style;
        public static final int lbl_name;
        public static final int lbl_open;
        public static final int lbl_option;
        public static final int lbl_option_vol;
        public static final int lbl_order_future;
        public static final int lbl_order_setting;
        public static final int lbl_order_stock;
        public static final int lbl_rule_category;
        public static final int lbl_rule_item;
        public static final int lbl_rule_time;
        public static final int lbl_rule_times;
        public static final int lbl_rule_unit;
        public static final int lbl_rule_value;
        public static final int lbl_rule_value_denominator;
        public static final int lbl_stock_vol;
        public static final int lbl_time;
        public static final int lbl_title;
        public static final int lbl_type;
        public static final int lbl_value1;
        public static final int lbl_value10;
        public static final int lbl_value11;
        public static final int lbl_value12;
        public static final int lbl_value13;
        public static final int lbl_value14;
        public static final int lbl_value15;
        public static final int lbl_value17;
        public static final int lbl_value2;
        public static final int lbl_value3;
        public static final int lbl_value4;
        public static final int lbl_value5;
        public static final int lbl_value6;
        public static final int lbl_value7;
        public static final int lbl_value8;
        public static final int lbl_value9;
        public static final int lbl_vol;
        /**
         * Since left and right are constants, they can serve as case labels in a switch over view
         * ids. Such a switch only compiles while its labels differ, which holds for 2131558432 and
         * 2131558433.
         */
        public static final int left = 2131558432;
        public static final int leftText;
        public static final int leftView;
        public static final int left_image;
        public static final int lilayout = 2131559911;
        public static final int lineTxt = 2131559281;
        public static final int line_data = 2131560450;
        public static final int line_fix;
        public static final int linearLayout1 = 2131558825;
        public static final int linearLayout2 = 2131559235;
        public static final int linearLayout_cust_time = 2131559179;
        public static final int linearLayout_version = 2131559177;
        public static final int linear_layout = 2131558945;
        public static final int list;
        public static final int listLayout = 2131558839;
        public static final int listView1;
        public static final int listView2;
        public static final int list_custom;
        public static final int list_interest;
        public static final int listitem4_image;
        public static final int listitem4_textv01;
        public static final int listitem4_textv02;
        /**
         * By value the order is icon 2131559953, text 2131559954, nexticon 2131559955. This is not
         * alphabetical, so code walking these by value must not assume name order.
         */
        public static final int listitem_with_image_icon = 2131559953;
        public static final int listitem_with_image_nexticon = 2131559955;
        public static final int listitem_with_image_text = 2131559954;
        public static final int ll_auto_logout = 2131559540;
        /**
         * The login ids fill 2131559957 to 2131559961 in the order keep_id, show_password,
         * keep_password, check_overseas_account, custom_function. Their names give no clue to that
         * order.
         */
        public static final int login_check_overseas_account = 2131559960;
        public static final int login_custom_function = 2131559961;
        public static final int login_keep_id = 2131559957;
        public static final int login_keep_password = 2131559959;
        public static final int login_show_password = 2131559958;
        public static final int lst_backlog;
        public static final int lst_layer_list;
        public static final int lst_layer_preferred;
        public static final int lst_local;
        public static final int lst_mail;
        public static final int lst_option;
        public static final int lst_osf;
        public static final int lst_rule;
        public static final int lst_service;
        public static final int lst_stock;
        public static final int lst_stock_h;
        public static final int lst_stock_v;
        public static final int lv_vote_query = 2131559312;
        public static final int lv_vote_select = 2131559262;
        public static final int mail_category = 2131560965;
        public static final int mail_delete_action;
        public static final int mail_subject;
        public static final int mail_time;
        public static final int mailbox_title;
        public static final int main = 2131559942;
        public static final int main_check_block = 2131559104;
        public static final int main_check_box = 2131559105;
        public static final int main_sliding_layout = 2131560623;
        public static final int message;
        public static final int mins = 2131560895;
        /**
         * By value the dialog context group is context 2131559974, message 2131559975, divider
         * 2131559976, button 2131559977. The title ids sit lower, between 2131559962 and
         * 2131559971, with gaps at 2131559963, 2131559965 and 2131559968 that no dialog field
         * holds. So the series cannot be indexed as one run.
         */
        public static final int drateto_dialog_context = 2131559974;
        public static final int drateto_dialog_context_divider = 2131559976;
        public static final int drateto_dialog_context_message = 2131559975;
        public static final int drateto_dialog_layout_button = 2131559977;
        public static final int drateto_dialog_layout_title = 2131559962;
        public static final int drateto_dialog_title = 2131559964;
        public static final int drateto_dialog_title2_left = 2131559966;
        public static final int drateto_dialog_title2_right = 2131559967;
        public static final int drateto_dialog_title3_center = 2131559970;
        public static final int drateto_dialog_title3_left = 2131559969;
        public static final int drateto_dialog_title3_right = 2131559971;
        public static final int mobile;
        public static final int mobile_skip_title;
        public static final int mode_radio_group;
        public static final int month = 2131559066;
        public static final int name;
        public static final int name_error;
        public static final int name_layout;
        public static final int nc_chart_price;
        public static final int negativeButton;
        public static final int neutralButton;
        public static final int new_notice;
        public static final int news_content;
        public static final int news_date;
        public static final int news_detail_html;
        public static final int news_details = 2131559008;
        public static final int news_details_content;
        public static final int news_details_current_index;
        public static final int news_details_date;
        public static final int news_details_line = 2131560006;
        public static final int news_details_scroll = 2131559012;
        public static final int news_details_title;
        public static final int notStar;
        public static final int nowPrice;
        /**
         * The switch parts run on_text 2131558450, on_ball 2131558451, off_ball 2131558453,
         * off_text 2131558454. No field here holds 2131558452, so the four are not an unbroken
         * run.
         */
        public static final int off_ball = 2131558453;
        public static final int off_bg;
        public static final int off_layout;
        public static final int off_text = 2131558454;
        public static final int on_ball = 2131558451;
        public static final int on_bg;
        public static final int on_layout;
        public static final int on_text = 2131558450;
        /**
         * optTable1 2131560008 is followed by tableRow1 at 2131560009, title1 to title9 at
         * 2131560010 to 2131560018, and pageLayout at 2131560019. Anything counting past one of
         * these lands on the next name in that chain.
         */
        public static final int optTable1 = 2131560008;
        public static final int order_future_vol_layout;
        public static final int order_option_vol_layout;
        public static final int order_setting_sep;
        public static final int order_stock_vol_layout;
        public static final int order_tppwd = 2131560377;
        public static final int order_vol_layout;
        public static final int page1;
        public static final int page2;
        public static final int page3;
        public static final int pageLayout = 2131560019;
        public static final int page_indicators;
        public static final int panel = 2131560766;
        public static final int panel_3;
        public static final int panel_auto_logout;
        public static final int panel_chart;
        public static final int panel_chart_price;
        public static final int panel_chart_price2;
        public static final int panel_chart_volum;
        public static final int panel_cloudlist;
        public static final int panel_data;
        public static final int panel_data_bar;
        public static final int panel_data_bar_osf;
        public static final int panel_data_line;
        public static final int panel_deal;
        public static final int panel_deal_action;
        public static final int panel_deal_extend;
        public static final int panel_declaration_desc;
        public static final int panel_diagram;
        public static final int panel_fix_data;
        public static final int panel_fix_header;
        public static final int panel_flash_name;
        public static final int panel_flashname = 2131559546;
        public static final int panel_grid1;
        public static final int panel_grid2;
        public static final int panel_header;
        public static final int panel_info;
        public static final int panel_initiative;
        public static final int panel_inoutbar;
        public static final int panel_kbar;
        public static final int panel_light;
        public static final int panel_mobile_auth;
        public static final int panel_notify;
        public static final int panel_offlinepush;
        public static final int panel_offlinepush_desc;
        public static final int panel_order;
        public static final int panel_order_action;
        public static final int panel_order_extend;
        public static final int panel_order_setting;
        public static final int panel_order_setting_new;
        public static final int panel_patent;
        public static final int panel_pop_menu;
        public static final int panel_product_status;
        public static final int panel_push_param;
        public static final int panel_push_param1;
        public static final int panel_push_param2;
        public static final int panel_report;
        public static final int panel_select;
        public static final int panel_setting;
        public static final int panel_setup_bar;
        public static final int panel_sys_info;
        public static final int panel_sys_ver;
        public static final int panel_tech_diagram = 2131559722;
        public static final int panel_telechoice;
        public static final int panel_top = 2131559724;
        public static final int panel_values = 2131559745;
        public static final int panel_videovoice;
        public static final int param_data;
        public static final int param_index;
        public static final int parent = 2131559065;
        public static final int phone_number;
        public static final int pnl_add_rule;
        public static final int pnl_alert;
        public static final int pnl_category;
        public static final int pnl_chart;
        public static final int pnl_chart_ctrl;
        public static final int pnl_chart_dn;
        public static final int pnl_chart_full;
        public static final int pnl_chart_full_ctrl;
        public static final int pnl_chart_main_value;
        public static final int pnl_chart_sub1 = 2131559811;
        public static final int pnl_chart_sub1_ctrl;
        public static final int pnl_chart_sub1_value;
        public static final int pnl_chart_sub2;
        public static final int pnl_chart_sub2_ctrl;
        public static final int pnl_chart_sub2_value;
        public static final int pnl_chart_sub3;
        public static final int pnl_chart_sub3_ctrl;
        public static final int pnl_chart_sub3_value;
        /**
         * pnl_chart_up is 2131559762, two below srg_frequency_button_01 at 2131559764. Offsets
         * taken from this id do not line up with the frequency buttons.
         */
        public static final int pnl_chart_up = 2131559762;
        public static final int pnl_check_box;
        public static final int pnl_data_bar_close;
        public static final int pnl_data_bar_hide;
        public static final int pnl_delete = 2131560878;
        public static final int pnl_edit;
        public static final int pnl_error;
        public static final int pnl_grid1 = 2131559718;
        public static final int pnl_grid2;
        public static final int pnl_header;
        public static final int pnl_header_button;
        public static final int pnl_info;
        public static final int pnl_inquiry;
        public static final int pnl_inside = 2131558956;
        public static final int pnl_layer;
        public static final int pnl_layer_list;
        public static final int pnl_layer_preferred;
        public static final int pnl_layout;
        public static final int pnl_left;
        public static final int pnl_list;
        public static final int pnl_maildoc;
        public static final int pnl_main = 2131559118;
        public static final int pnl_mid;
        public static final int pnl_msg;
        public static final int pnl_name2;
        public static final int pnl_news;
        public static final int pnl_options;
        public static final int pnl_page_count = 2131559507;
        public static final int pnl_pages;
        public static final int pnl_param;
        public static final int pnl_param_head;
        public static final int pnl_param_value;
        public static final int pnl_params;
        public static final int pnl_popup_content;
        public static final int pnl_popup_content_full;
        public static final int pnl_popup_window;
        public static final int pnl_push;
        public static final int pnl_quick;
        public static final int pnl_refresh;
        public static final int pnl_revert;
        public static final int pnl_revert_img = 2131559773;
        public static final int pnl_revert_text;
        public static final int pnl_rotate;
        public static final int pnl_rule_category;
        public static final int pnl_rule_time;
        public static final int pnl_rule_times;
        public static final int pnl_rule_value;
        public static final int pnl_rules;
        public static final int pnl_setup;
        public static final int pnl_space;
        public static final int pnl_stock;
        public static final int pnl_stock_info;
        public static final int pnl_subscribe;
        public static final int pnl_time;
        public static final int pnl_time_scale;
        public static final int pnl_time_scale_ctrl;
        public static final int pnl_top;
        public static final int pnl_topbar;
        public static final int pnl_trans;
        public static final int pnl_voice;
        public static final int pop_menu;
        public static final int positiveButton;
        public static final int prgPercent;
        /**
         * By value the progress views are progress_download_file 2131559122, progress 2131559123,
         * progress_percent 2131559124, progress_number 2131559125. This is not their name order.
         */
        public static final int progress = 2131559123;
        public static final int progressBar1 = 2131560892;
        public static final int progress_download_file = 2131559122;
        public static final int progress_number = 2131559125;
        public static final int progress_percent = 2131559124;
        public static final int progressbar;
        public static final int prompt1;
        public static final int prompt2;
        public static final int prompt_image = 2131560573;
        public static final int radio_param_select_kdj1;
        public static final int radio_param_select_kdj2;
        public static final int range;
        public static final int rdo_after_change;
        public static final int rdo_after_click;
        public static final int rdo_after_switch;
        public static final int rdo_clean_off;
        public static final int rdo_clean_on;
        public static final int rdo_cloudlist_off;
        public static final int rdo_cloudlist_on;
        public static final int rdo_deal_extend_off;
        public static final int rdo_deal_extend_on;
        public static final int rdo_deal_option_off;
        public static final int rdo_deal_option_on;
        public static final int rdo_flashname_off;
        public static final int rdo_flashname_on;
        public static final int rdo_fok;
        public static final int rdo_inoutbar_off;
        public static final int rdo_inoutbar_on;
        public static final int rdo_ioc;
        public static final int rdo_kbar_off;
        public static final int rdo_kbar_on;
        public static final int rdo_light_off;
        public static final int rdo_light_on;
        public static final int rdo_notify_off;
        public static final int rdo_notify_on;
        public static final int rdo_offlinepush_off;
        public static final int rdo_offlinepush_on;
        public static final int rdo_order_extend_off;
        public static final int rdo_order_extend_on;
        public static final int rdo_order_option_off;
        public static final int rdo_order_option_on;
        public static final int rdo_payall;
        public static final int rdo_payloan;
        public static final int rdo_payticket;
        public static final int rdo_productstatus_off;
        public static final int rdo_productstatus_on;
        public static final int rdo_rod;
        public static final int rdo_tele_cht;
        public static final int rdo_tele_fet;
        public static final int rdo_tele_internet;
        public static final int rdo_tele_vibo;
        public static final int rdo_videovoice_off;
        public static final int rdo_videovoice_on;
        public static final int ref_alrm;
        public static final int ref_name;
        public static final int relativeLayout1 = 2131558835;
        public static final int resetMobile;
        public static final int result_name;
        public static final int result_nul = 2131559876;
        public static final int result_value;
        public static final int rg_auto_logout;
        public static final int rgp_clean_order;
        public static final int rgp_cloudlist;
        public static final int rgp_deal_extend;
        public static final int rgp_deal_option;
        public static final int rgp_flashname;
        public static final int rgp_inoutbar;
        public static final int rgp_kbar;
        public static final int rgp_light;
        public static final int rgp_margin_style;
        public static final int rgp_notify;
        public static final int rgp_offlinepush;
        public static final int rgp_order_extend;
        public static final int rgp_order_future;
        public static final int rgp_order_option;
        public static final int rgp_order_stock;
        public static final int rgp_param_value;
        public static final int rgp_param_value_kdj;
        public static final int rgp_productstatus;
        public static final int rgp_telechoice;
        public static final int rgp_videovoice;
        public static final int right = 2131558433;
        public static final int rightText;
        public static final int rightView;
        public static final int right_data;
        public static final int right_image = 2131559059;
        public static final int root = 2131560741;
        public static final int rotatedown = 2131558425;
        public static final int rotateup = 2131558426;
        public static final int row_green_red;
        public static final int row_layout;
        public static final int row_refresh;
        public static final int sample = 2131559995;
        public static final int sample_tel = 2131559997;
        public static final int scEditId = 2131558414;
        public static final int scroll;
        public static final int scrollContent = 2131559989;
        public static final int scrollView = 2131559192;
        public static final int scrollView1;
        public static final int scrollView2 = 2131559176;
        public static final int scrollView3 = 2131559319;
        public static final int scroller;
        public static final int search = 2131559077;
        public static final int search_close;
        public static final int search_icon;
        public static final int search_text;
        public static final int search_voice;
        public static final int send;
        public static final int sendConfirmCode;
        public static final int shadow_layout = 2131558645;
        public static final int shape = 2131561049;
        public static final int showPWCB = 2131558851;
        public static final int showPWTX = 2131558852;
        public static final int skip_button;
        public static final int sp = 2131558543;
        public static final int sp_changepw = 2131558861;
        public static final int spinnerDateId = 2131558415;
        public static final int srg_frequency;
        /**
         * The eight frequency buttons are consecutive, so button_0n equals 2131559764 + (n - 1).
         * For example, button_05 is 2131559764 + 4 = 2131559768. This holds only while all eight
         * literals move together; changing one breaks any index-to-id arithmetic over the set.
         */
        public static final int srg_frequency_button_01 = 2131559764;
        public static final int srg_frequency_button_02 = 2131559765;
        public static final int srg_frequency_button_03 = 2131559766;
        public static final int srg_frequency_button_04 = 2131559767;
        public static final int srg_frequency_button_05 = 2131559768;
        public static final int srg_frequency_button_06 = 2131559769;
        public static final int srg_frequency_button_07 = 2131559770;
        public static final int srg_frequency_button_08 = 2131559771;
        public static final int srg_layer_chart;
        /**
         * The two layer chart buttons are consecutive, 2131560848 and 2131560849, so button_02
         * equals button_01 + 1 as the values stand.
         */
        public static final int srg_layer_chart_button_01 = 2131560848;
        public static final int srg_layer_chart_button_02 = 2131560849;
        public static final int srg_layer_group;
        /**
         * The four layer group buttons run from 2131560820 to 2131560823, so button_0n equals
         * 2131560820 + (n - 1). For example, button_04 is 2131560823.
         */
        public static final int srg_layer_group_button_01 = 2131560820;
        public static final int srg_layer_group_button_02 = 2131560821;
        public static final int srg_layer_group_button_03 = 2131560822;
        public static final int srg_layer_group_button_04 = 2131560823;
        public static final int srg_layer_type;
        /**
         * The three layer type buttons run from 2131560854 to 2131560856, so button_03 equals
         * button_01 + 2.
         */
        public static final int srg_layer_type_button_01 = 2131560854;
        public static final int srg_layer_type_button_02 = 2131560855;
        public static final int srg_layer_type_button_03 = 2131560856;
        public static final int srg_move;
        public static final int srg_param_chart;
        /**
         * The two param chart buttons are consecutive, 2131560861 and 2131560862. They sit well
         * above the layer buttons, so no single offset covers both groups.
         */
        public static final int srg_param_chart_button_01 = 2131560861;
        public static final int srg_param_chart_button_02 = 2131560862;
        public static final int srh_stock;
        public static final int stack = 2131558427;
        public static final int standard = 2131558428;
        public static final int startDateViewId = 2131558417;
        public static final int stock_layout;
        public static final int stock_list;
        /**
         * The check-box ids interleave by value: sub_check_id 2131559101, sub_checkid_title
         * 2131559102, sub_checkid_box 2131559103, main_check_block 2131559104, main_check_box
         * 2131559105, then these sub ids at 2131559106 and 2131559107. A range over the sub ids
         * therefore takes in the main ones.
         */
        public static final int sub_check_block = 2131559106;
        public static final int sub_check_box = 2131559107;
        public static final int sub_check_id = 2131559101;
        public static final int sub_checkid_box = 2131559103;
        public static final int sub_checkid_title = 2131559102;
        public static final int sub_title;
        public static final int surfaceView1 = 2131558826;
        public static final int sv = 2131559131;
        public static final int switch_btn;
        /**
         * sync_button_layout is 2131559972 and sync_button is 2131559973. They sit inside the
         * dialog id span, between drateto_dialog_title3_right at 2131559971 and
         * drateto_dialog_context at 2131559974.
         */
        public static final int sync_button = 2131559973;
        public static final int sync_button_layout = 2131559972;
        public static final int tab_frequency;
        public static final int tab_layer;
        public static final int tab_layer_list;
        public static final int tab_layer_preferred;
        public static final int tab_layout;
        public static final int tab_param;
        public static final int tab_param_day;
        public static final int tab_param_fifteen_minute;
        public static final int tab_param_five_minute;
        public static final int tab_param_minute;
        public static final int tab_param_month;
        public static final int tab_param_sixty_minute;
        public static final int tab_param_thirty_minute;
        public static final int tab_param_week;
        public static final int tabcontent_01;
        public static final int tabcontent_02;
        public static final int tabcontent_03;
        public static final int tableRow1 = 2131560009;
        public static final int tablet = 2131558429;
        public static final int tabs = 2131559277;
        public static final int tbl_data;
        public static final int tbl_fix_data;
        public static final int tbl_fix_header;
        public static final int tbl_header;
        public static final int tech_value01;
        public static final int tech_value02;
        public static final int tech_value03;
        public static final int tele_phone_number = 2131559991;
        public static final int test_ip_editor_clear_getserver_btn;
        public static final int test_ip_editor_clear_tp_redirect_btn;
        public static final int test_ip_editor_erease_button;
        public static final int test_ip_editor_start_telegramlog_btn;
        public static final int test_ip_enable_log;
        public static final int test_ip_getserver;
        public static final int test_ip_osfpush;
        public static final int test_ip_osfpush_port;
        public static final int test_ip_osfquery;
        public static final int test_ip_osfquery_port;
        public static final int test_ip_push;
        public static final int test_ip_push_port;
        public static final int test_ip_query;
        public static final int test_ip_query_port;
        public static final int test_ip_tp;
        public static final int test_ip_tp_port;
        public static final int test_ip_tp_proxy;
        public static final int test_path_telegramlog;
        public static final int text;
        /**
         * The number in a textView name does not follow its value. textView11 is 2131559302 but
         * textView12 is 2131559301. textView4 is 2131560625, far above textView5 at 2131559297. So
         * an id cannot be built from the suffix.
         */
        public static final int textView1 = 2131558578;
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
        public static final int textView58 = 2131560358;
        public static final int textView59 = 2131560357;
        public static final int textView6 = 2131559298;
        public static final int textView60 = 2131560362;
        public static final int textView7 = 2131559198;
        public static final int textView8 = 2131559300;
        public static final int text_error;
        public static final int text_price_buy;
        public static final int text_price_sell;
        public static final int text_subject;
        public static final int text_view_0;
        /**
         * The text_view ids are not contiguous. 0_0 is 2131559401, 0_1 is 2131559403, then 1, 2
         * and 3 take 2131559404 to 2131559406. sub_0 and sub_1 take 2131559407 and 2131559408, and
         * 4 and 5 jump to 2131559413 and 2131559414. Stepping by index from text_view_3 reaches
         * the sub ids, not text_view_4.
         */
        public static final int text_view_0_0 = 2131559401;
        public static final int text_view_0_1 = 2131559403;
        public static final int text_view_0_icon;
        public static final int text_view_0_tts_indicator;
        public static final int text_view_1 = 2131559404;
        public static final int text_view_1_icon;
        public static final int text_view_2 = 2131559405;
        public static final int text_view_3 = 2131559406;
        public static final int text_view_4 = 2131559413;
        public static final int text_view_5 = 2131559414;
        public static final int text_view_sub_0 = 2131559407;
        public static final int text_view_sub_1 = 2131559408;
        public static final int text_warrant_name = 2131561023;
        public static final int textview = 2131559362;
        public static final int textview_item = 2131559110;
        public static final int ticket_list_view;
        public static final int time2_monthday = 2131560893;
        public static final int timePicker;
        /**
         * time_picker (2131559074) and timepicker_input (2131559071) are separate views with
         * separate ids. A lookup has to use the field whose value matches the layout in use.
         */
        public static final int time_picker = 2131559074;
        public static final int timepicker_input = 2131559071;
        public static final int title;
        /**
         * title1 to title9 are consecutive, so titleN equals 2131560010 + (N - 1). For example,
         * title9 is 2131560010 + 8 = 2131560018. The next value, 2131560019, is pageLayout, so a
         * loop running one step past title9 reaches that view.
         */
        public static final int title1 = 2131560010;
        public static final int title2 = 2131560011;
        public static final int title3 = 2131560012;
        public static final int title4 = 2131560013;
        public static final int title5 = 2131560014;
        public static final int title6 = 2131560015;
        public static final int title7 = 2131560016;
        public static final int title8 = 2131560017;
        public static final int title9 = 2131560018;
        public static final int titleLayout;
        public static final int titleLayout1;
        public static final int titleLayout2;
        public static final int titleLayoutPadding = 2131558838;
        public static final int titleTextView;
        /**
         * The buy and sell title buttons are 2131561021 and 2131561022, and text_warrant_name
         * follows at 2131561023. Adding one to the sell id gives the warrant name view, not
         * another button.
         */
        public static final int title_button_buy = 2131561021;
        public static final int title_button_sell = 2131561022;
        public static final int title_call;
        public static final int title_column_data;
        public static final int title_column_name;
        public static final int title_column_name_arrow = 2131560773;
        public static final int title_column_name_layout = 2131560771;
        public static final int title_image;
        public static final int title_layout;
        public static final int title_maildoc;
    }
}
