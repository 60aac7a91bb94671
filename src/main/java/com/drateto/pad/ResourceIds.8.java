package com.drateto.pad;

/**
 * Holds only compile-time constant ints, so javac copies each value into every class that reads
 * it. Changing a value here means recompiling all of those classes, or they keep using the old
 * number.
 */
public final class ResourceIds {

    /**
     * Constants are read by name as ResourceIds.Id.<field>. The values are fixed literals, not
     * computed, so reordering or adding declarations never changes an existing value.
     */
    public static final class Id {
        /**
         * Declaration order follows the names, not the values. For example, title3_left
         * (2131559969) sits after title3_center in value but before it here. Code must never
         * assume a higher field line means a higher value.
         */
        public static final int drateto_dialog_title2_left = 2131559966;
        public static final int drateto_dialog_title2_right = 2131559967;
        public static final int drateto_dialog_title3_center = 2131559970;
        public static final int drateto_dialog_title3_left = 2131559969;
        public static final int drateto_dialog_title3_right = 2131559971;
        public static final int mobile = 2131559993;
        public static final int mobile_skip_title = 2131559990;
        public static final int mode_radio_group = 2131558892;
        public static final int month = 2131559066;
        public static final int move = 2131558495;
        public static final int msg_count;
        public static final int msg_icon = 2131558953;
        public static final int name = 2131559950;
        public static final int name_error = 2131560003;
        public static final int name_layout = 2131559922;
        public static final int nc_chart_price = 2131559508;
        /**
         * negativeButton (2131558446), neutralButton (2131558445) and positiveButton (2131558444)
         * run downward by one in this order. Compare them by identity, never by their relative
         * size.
         */
        public static final int negativeButton = 2131558446;
        public static final int neutralButton = 2131558445;
        public static final int new_notice = 2131559705;
        public static final int news_content = 2131559016;
        public static final int news_date = 2131559015;
        public static final int news_detail_html = 2131559014;
        public static final int news_details = 2131559008;
        public static final int news_details_content = 2131559013;
        public static final int news_details_current_index = 2131559010;
        public static final int news_details_date = 2131559009;
        public static final int news_details_line = 2131560006;
        public static final int news_details_scroll = 2131559012;
        public static final int news_details_title = 2131559011;
        public static final int nobuynosell = 2131560047;
        public static final int notStar = 2131560808;
        public static final int nowPrice = 2131560806;
        /**
         * The off_* and on_* values interleave rather than form two blocks. on_bg is 2131558447,
         * off_bg is 2131558448, and on_layout is 2131558449. Look each one up by name instead of
         * adding an offset to a base.
         */
        public static final int off_ball = 2131558453;
        public static final int off_bg = 2131558448;
        public static final int off_layout = 2131558452;
        public static final int off_text = 2131558454;
        public static final int often_layout = 2131560612;
        public static final int on_ball = 2131558451;
        public static final int on_bg = 2131558447;
        public static final int on_layout = 2131558449;
        public static final int on_text = 2131558450;
        public static final int one = 2131561050;
        public static final int optTable1 = 2131560008;
        public static final int order_afterhours_notify_message = 2131559988;
        public static final int order_future_vol_layout = 2131559616;
        public static final int order_layout = 2131560041;
        public static final int order_main_layout = 2131560415;
        public static final int order_option_vol_layout = 2131559619;
        public static final int order_setting_sep = 2131559636;
        public static final int order_stock_vol_layout = 2131559613;
        public static final int order_time_period = 2131559987;
        public static final int order_tppwd = 2131560377;
        public static final int order_validate_date = 2131559986;
        public static final int order_vol_layout = 2131559637;
        public static final int overseas_futures_account = 2131558576;
        /**
         * page1, page2 and page3 are 19 apart (2131560480, 2131560499, 2131560518). This step is
         * not a rule the code keeps, so a page must not be reached by adding 19 to the previous
         * one.
         */
        public static final int page1 = 2131560480;
        public static final int page2 = 2131560499;
        public static final int page3 = 2131560518;
        public static final int pageLayout = 2131560019;
        public static final int page_indicators = 2131559862;
        public static final int panel = 2131560766;
        public static final int panel_3 = 2131560743;
        public static final int panel_auto_logout = 2131559525;
        public static final int panel_chart = 2131560744;
        public static final int panel_chart_price = 2131558950;
        public static final int panel_chart_price2 = 2131559100;
        public static final int panel_chart_volum = 2131558951;
        public static final int panel_cloudlist = 2131559518;
        public static final int panel_data = 2131559723;
        public static final int panel_data_bar = 2131559731;
        public static final int panel_data_bar_osf = 2131559743;
        public static final int panel_data_line = 2131559732;
        public static final int panel_deal = 2131559563;
        public static final int panel_deal_action = 2131559571;
        public static final int panel_deal_extend = 2131559567;
        public static final int panel_declaration_desc = 2131559536;
        public static final int panel_diagram = 2131558949;
        public static final int panel_fix_data = 2131560448;
        public static final int panel_fix_header = 2131560446;
        public static final int panel_flash_name = 2131559521;
        public static final int panel_flashname = 2131559546;
        public static final int panel_grid1 = 2131559719;
        public static final int panel_grid2 = 2131559721;
        public static final int panel_header = 2131560451;
        public static final int panel_info = 2131558952;
        public static final int panel_initiative = 2131559529;
        public static final int panel_inoutbar = 2131559520;
        public static final int panel_kbar = 2131559519;
        public static final int panel_light = 2131559515;
        public static final int panel_mobile_auth = 2131559514;
        public static final int panel_notify = 2131559527;
        public static final int panel_offlinepush = 2131559524;
        public static final int panel_offlinepush_desc = 2131559535;
        public static final int panel_order = 2131559550;
        public static final int panel_order_action = 2131559559;
        public static final int panel_order_extend = 2131559554;
        public static final int panel_order_setting = 2131559530;
        public static final int panel_order_setting_new = 2131559531;
        public static final int panel_patent = 2131559532;
        public static final int panel_pop_menu = 2131559750;
        public static final int panel_product_status = 2131559522;
        public static final int panel_push_param = 2131559526;
        public static final int panel_push_param1 = 2131559683;
        public static final int panel_push_param2 = 2131559684;
        public static final int panel_report = 2131559537;
        public static final int panel_select = 2131559516;
        public static final int panel_setting = 2131559744;
        public static final int panel_setup_bar = 2131559725;
        public static final int panel_sys_info = 2131559528;
        public static final int panel_sys_ver = 2131559509;
        public static final int panel_tech_diagram = 2131559722;
        public static final int panel_telechoice = 2131559523;
        public static final int panel_top = 2131559724;
        public static final int panel_values = 2131559745;
        public static final int panel_videovoice = 2131559517;
        public static final int param_data = 2131558407;
        public static final int param_index = 2131558408;
        public static final int parent = 2131559065;
        public static final int phone_number = 2131559583;
        public static final int pnl_add_rule = 2131558948;
        public static final int pnl_alert = 2131559381;
        public static final int pnl_category = 2131559372;
        public static final int pnl_chart = 2131559761;
        public static final int pnl_chart_ctrl = 2131559785;
        public static final int pnl_chart_dn = 2131559806;
        public static final int pnl_chart_full = 2131559826;
        public static final int pnl_chart_full_ctrl = 2131559828;
        public static final int pnl_chart_main_value = 2131559792;
        /**
         * The sub1 and sub2 groups step by 7 (2131559811 to 2131559818), but the sub3 group below
         * drops to 2131558409. Any loop that derives subN from sub1 plus a stride gets a wrong
         * value for sub3.
         */
        public static final int pnl_chart_sub1 = 2131559811;
        public static final int pnl_chart_sub1_ctrl = 2131559815;
        public static final int pnl_chart_sub1_value = 2131559814;
        public static final int pnl_chart_sub2 = 2131559818;
        public static final int pnl_chart_sub2_ctrl = 2131559822;
        public static final int pnl_chart_sub2_value = 2131559821;
        /**
         * The three sub3 values are consecutive (2131558409, 2131558410, 2131558411), unlike sub1
         * and sub2, whose chart, value and ctrl fields are spread across 2131559811 to 2131559815.
         */
        public static final int pnl_chart_sub3 = 2131558409;
        public static final int pnl_chart_sub3_ctrl = 2131558410;
        public static final int pnl_chart_sub3_value = 2131558411;
        public static final int pnl_chart_up = 2131559762;
        public static final int pnl_check_box = 2131558967;
        public static final int pnl_data_bar_close = 2131559782;
        public static final int pnl_data_bar_hide = 2131559781;
        public static final int pnl_delete = 2131560878;
        public static final int pnl_edit = 2131558940;
        public static final int pnl_error = 2131559830;
        public static final int pnl_grid1 = 2131559718;
        public static final int pnl_grid2 = 2131559720;
        public static final int pnl_header = 2131559373;
        public static final int pnl_header_button = 2131559753;
        public static final int pnl_info = 2131558963;
        public static final int pnl_inquiry = 2131559774;
        public static final int pnl_inside = 2131558956;
        public static final int pnl_layer = 2131560876;
        public static final int pnl_layer_list = 2131560852;
        public static final int pnl_layer_preferred = 2131560857;
        public static final int pnl_layout = 2131560841;
        public static final int pnl_left = 2131560542;
        public static final int pnl_list = 2131560548;
        public static final int pnl_maildoc = 2131558944;
        public static final int pnl_main = 2131559118;
        public static final int pnl_mid = 2131560551;
        public static final int pnl_msg = 2131558968;
        public static final int pnl_name2 = 2131559755;
        public static final int pnl_news = 2131559379;
        public static final int pnl_options = 2131559119;
        public static final int pnl_page_count = 2131559507;
        public static final int pnl_pages = 2131560549;
        public static final int pnl_param = 2131560818;
        public static final int pnl_param_head = 2131560825;
        public static final int pnl_param_value = 2131560827;
        public static final int pnl_params = 2131560871;
        public static final int pnl_popup_content = 2131559836;
        public static final int pnl_popup_content_full = 2131559835;
        public static final int pnl_popup_window = 2131559834;
        public static final int pnl_push = 2131560553;
        public static final int pnl_quick = 2131558666;
        public static final int pnl_refresh = 2131560873;
        public static final int pnl_revert = 2131558412;
        public static final int pnl_revert_img = 2131559773;
        public static final int pnl_revert_text = 2131559772;
        public static final int pnl_rotate = 2131558413;
        public static final int pnl_rule_category = 2131560576;
        public static final int pnl_rule_time = 2131560586;
        public static final int pnl_rule_times = 2131560589;
        public static final int pnl_rule_value = 2131560580;
        public static final int pnl_rules = 2131558947;
        public static final int pnl_setup = 2131559775;
        public static final int pnl_space = 2131559805;
        public static final int pnl_stock = 2131560880;
        public static final int pnl_stock_info = 2131558946;
        public static final int pnl_subscribe = 2131559505;
        public static final int pnl_time = 2131559807;
        public static final int pnl_time_scale = 2131559808;
        public static final int pnl_time_scale_ctrl = 2131559809;
        public static final int pnl_top = 2131560814;
        public static final int pnl_topbar = 2131559751;
        public static final int pnl_trans = 2131559388;
        public static final int pnl_voice = 2131559376;
        public static final int pop_menu = 2131561040;
        public static final int popup_view_cont = 2131560562;
        public static final int positiveButton = 2131558444;
        public static final int prgPercent = 2131560559;
        public static final int progress = 2131559123;
        public static final int progressBar1 = 2131560892;
        public static final int progressTitle = 2131558823;
        public static final int progress_download_file = 2131559122;
        /**
         * progress_number (2131559125) is one above progress_percent (2131559124), even though it
         * is declared first.
         */
        public static final int progress_number = 2131559125;
        public static final int progress_percent = 2131559124;
        public static final int progressbar = 2131559054;
        public static final int prompt1 = 2131560004;
        public static final int prompt2 = 2131560005;
        public static final int prompt_image = 2131560573;
        public static final int pw;
        public static final int pwCenterButton = 2131560943;
        public static final int pwLayout = 2131560922;
        public static final int pwTV = 2131560923;
        public static final int pw_label;
        public static final int pwdEditor = 2131560924;
        public static final int pwtype = 2131560926;
        public static final int pwtypeLayout = 2131560925;
        public static final int radio_param_select_kdj1 = 2131560833;
        public static final int radio_param_select_kdj2 = 2131560834;
        public static final int range = 2131560805;
        public static final int rb_market_estk = 2131558561;
        public static final int rb_market_fut = 2131558557;
        public static final int rb_market_fut_line = 2131558558;
        /**
         * Each market value and its *_line partner are adjacent, e.g. rb_market_ostk 2131558559
         * and rb_market_ostk_line 2131558560. This holds for every pair shown, but stk, fut, ostk
         * and estk are not declared in value order.
         */
        public static final int rb_market_ostk = 2131558559;
        public static final int rb_market_ostk_line = 2131558560;
        public static final int rb_market_stk = 2131558555;
        public static final int rb_market_stk_line = 2131558556;
        public static final int rb_voice = 2131560928;
        public static final int rb_web = 2131560929;
        public static final int rdo_after_change = 2131559611;
        public static final int rdo_after_click = 2131559609;
        public static final int rdo_after_switch = 2131559610;
        public static final int rdo_clean_off = 2131559596;
        public static final int rdo_clean_on = 2131559595;
        public static final int rdo_cloudlist_off = 2131559543;
        public static final int rdo_cloudlist_on = 2131559542;
        public static final int rdo_deal_extend_off = 2131559570;
        public static final int rdo_deal_extend_on = 2131559569;
        public static final int rdo_deal_option_off = 2131559566;
        public static final int rdo_deal_option_on = 2131559565;
        public static final int rdo_flashname_off = 2131559549;
        public static final int rdo_flashname_on = 2131559548;
        public static final int rdo_fok = 2131559606;
        public static final int rdo_inoutbar_off = 2131559576;
        public static final int rdo_inoutbar_on = 2131559575;
        public static final int rdo_ioc = 2131559605;
        public static final int rdo_kbar_off = 2131559579;
        public static final int rdo_kbar_on = 2131559578;
        public static final int rdo_light_off = 2131559582;
        public static final int rdo_light_on = 2131559581;
        public static final int rdo_notify_off = 2131559589;
        public static final int rdo_notify_on = 2131559588;
        public static final int rdo_offlinepush_off = 2131559592;
        public static final int rdo_offlinepush_on = 2131559591;
        public static final int rdo_order_extend_off = 2131559558;
        public static final int rdo_order_extend_on = 2131559557;
        public static final int rdo_order_option_off = 2131559553;
        public static final int rdo_order_option_on = 2131559552;
        public static final int rdo_payall = 2131559599;
        public static final int rdo_payloan = 2131559600;
        public static final int rdo_payticket = 2131559601;
        public static final int rdo_productstatus_off = 2131559682;
        public static final int rdo_productstatus_on = 2131559681;
        public static final int rdo_rod = 2131559604;
        public static final int rdo_tele_cht = 2131559709;
        public static final int rdo_tele_fet = 2131559710;
        public static final int rdo_tele_internet = 2131559708;
        public static final int rdo_tele_vibo = 2131559711;
        public static final int rdo_videovoice_off = 2131559716;
        public static final int rdo_videovoice_on = 2131559715;
        public static final int ref_alrm = 2131559873;
        public static final int ref_name = 2131559871;
        public static final int reflected = 2131558546;
        public static final int relativeLayout1 = 2131558835;
        public static final int resetButton = 2131560039;
        public static final int resetMobile = 2131560000;
        public static final int result_name = 2131559874;
        public static final int result_nul = 2131559876;
        public static final int result_value = 2131559875;
        /**
         * Each rgp_* group value here is unique and distinct from its rdo_* members. In the
         * cloudlist set, rgp_cloudlist is 2131559541, and rdo_cloudlist_on and rdo_cloudlist_off
         * follow at 2131559542 and 2131559543.
         */
        public static final int rg_auto_logout = 2131559539;
        public static final int rg_pwtype = 2131560927;
        /**
         * rgp_clean_order (2131559594) is followed by rdo_clean_on (2131559595) and rdo_clean_off
         * (2131559596). The group value sits just below its options, but the names differ in form,
         * so match them by name, not by pattern.
         */
        public static final int rgp_clean_order = 2131559594;
        public static final int rgp_cloudlist = 2131559541;
        public static final int rgp_deal_extend = 2131559568;
        public static final int rgp_deal_option = 2131559564;
        public static final int rgp_flashname = 2131559547;
        public static final int rgp_inoutbar = 2131559574;
        public static final int rgp_kbar = 2131559577;
        public static final int rgp_light = 2131559580;
        public static final int rgp_margin_style = 2131559608;
        public static final int rgp_notify = 2131559587;
        public static final int rgp_offlinepush = 2131559590;
        public static final int rgp_order_extend = 2131559556;
        public static final int rgp_order_future = 2131559603;
        public static final int rgp_order_option = 2131559551;
        public static final int rgp_order_stock = 2131559598;
        public static final int rgp_param_value = 2131560835;
        public static final int rgp_param_value_kdj = 2131560832;
        public static final int rgp_productstatus = 2131559680;
        public static final int rgp_telechoice = 2131559707;
        public static final int rgp_videovoice = 2131559714;
        public static final int right = 2131558433;
        public static final int rightText = 2131558846;
        public static final int rightView = 2131558833;
        public static final int right_data = 2131559924;
        public static final int right_image = 2131559059;
        public static final int root = 2131560741;
        public static final int rotate_screen_left;
        public static final int rotate_screen_lock;
        public static final int rotate_screen_popup;
        public static final int rotate_screen_right;
        public static final int rotate_screen_unlock;
        /**
         * rotatedown (2131558425) is one below rotateup (2131558426), although the names would
         * suggest the reverse if read as a direction order.
         */
        public static final int rotatedown = 2131558425;
        public static final int rotateup = 2131558426;
        public static final int row_green_red = 2131560760;
        public static final int row_layout = 2131560842;
        public static final int row_refresh = 2131560874;
        public static final int sample = 2131559995;
        public static final int sample_tel = 2131559997;
        public static final int scEditId = 2131558414;
        public static final int scroll = 2131558498;
        public static final int scrollContent = 2131559989;
        public static final int scrollView = 2131559192;
        public static final int scrollView1 = 2131560025;
        public static final int scrollView2 = 2131559176;
        public static final int scrollView3 = 2131559319;
        public static final int scroller = 2131560565;
        public static final int search = 2131559077;
        public static final int search_btn = 2131559044;
        public static final int search_edittext = 2131559043;
        public static final int search_func_btn = 2131559049;
        public static final int search_function_header = 2131559037;
        public static final int search_result_listview = 2131559038;
        /**
         * The search_* fields from here through search_text break alphabetical order. Their
         * position in the file has no effect, since each is read by name.
         */
        public static final int search_icon = 2131560762;
        public static final int search_close = 2131560764;
        public static final int search_voice = 2131560765;
        public static final int search_text = 2131560763;
        public static final int search_panel_listitem_count = 2131559041;
        public static final int search_panel_listitem_count_text = 2131559042;
        public static final int search_panel_listitem_text01 = 2131559039;
        public static final int search_panel_listitem_text02 = 2131559040;
        public static final int search_result_linearlayout = 2131559053;
        public static final int sec_name = 2131560619;
        public static final int sec_switch = 2131560620;
        public static final int send = 2131559994;
        public static final int sendConfirmCode = 2131560001;
        public static final int shadow_layout = 2131558645;
        public static final int shape = 2131561049;
        public static final int showButton = 2131560971;
        public static final int showData = 2131560970;
        public static final int showIDAndAccountLayout = 2131560906;
        public static final int showIDAndAccountLayout_loginSwitchLayout = 2131560907;
        public static final int showIDAndAccountLayout_loginSwitchSP = 2131560909;
        public static final int showIDAndAccountLayout_login_tv = 2131560908;
        public static final int showIDSearchAccountLayout = 2131560899;
        public static final int showIDSearchAccountLayout_loginSwitchLayout = 2131560900;
        public static final int showIDSearchAccountLayout_loginSwitchSP = 2131560902;
        public static final int showIDSearchAccountLayout_login_tv = 2131560901;
        public static final int showPWCB = 2131558851;
        public static final int showPWTX = 2131558852;
        public static final int skip_button = 2131560002;
        public static final int so_layout_firstsell = 2131560434;
        public static final int so_layout_loan = 2131560430;
        public static final int so_layout_loantime = 2131560431;
        public static final int sp = 2131558543;
        public static final int sp_changepw = 2131558861;
        public static final int speedorder_func_title_imageview = 2131560637;
        public static final int speedorder_func_title_info1 = 2131560628;
        public static final int speedorder_func_title_info1_title = 2131560629;
        public static final int speedorder_func_title_info1_value = 2131560630;
        public static final int speedorder_func_title_info2 = 2131560631;
        public static final int speedorder_func_title_info2_title = 2131560632;
        public static final int speedorder_func_title_info2_value = 2131560633;
        public static final int speedorder_func_title_info3 = 2131560634;
        public static final int speedorder_func_title_info3_title = 2131560635;
        public static final int speedorder_func_title_info3_value = 2131560636;
        public static final int speedorder_func_title_menu_button = 2131560627;
        public static final int speedorder_function_decrease = 2131560648;
        public static final int speedorder_function_futures = 2131560639;
        public static final int speedorder_function_futures_options_condition = 2131560640;
        public static final int speedorder_function_futures_options_type = 2131560641;
        public static final int speedorder_function_increase = 2131560650;
        public static final int speedorder_function_left = 2131560638;
        public static final int speedorder_function_order_counts = 2131560649;
        public static final int speedorder_function_order_counts_unit = 2131560651;
        public static final int speedorder_function_right = 2131560647;
        public static final int speedorder_function_stock = 2131560642;
        public static final int speedorder_function_stock_bearish = 2131560645;
        public static final int speedorder_function_stock_daytrade = 2131560646;
        public static final int speedorder_function_stock_finance = 2131560644;
        public static final int speedorder_function_stock_spot_share = 2131560643;
        public static final int speedorder_list_item_price_area = 2131560660;
        public static final int speedorder_listitem_ask_view = 2131560666;
        public static final int speedorder_listitem_bestfive_buy_volume = 2131560659;
        public static final int speedorder_listitem_bestfive_sell_volume = 2131560665;
        public static final int speedorder_listitem_bid_view = 2131560653;
        public static final int speedorder_listitem_bottom_line = 2131560672;
        public static final int speedorder_listitem_buy_delegate_and_deal_count = 2131560657;
        /**
         * The "signle" spelling is part of the field name and must be kept as is. Every reference
         * compiles against this exact identifier, and renaming it breaks every caller.
         */
        public static final int speedorder_listitem_buy_signle_add = 2131560658;
        public static final int speedorder_listitem_buy_signle_minus = 2131560656;
        /**
         * The add and minus background values are one apart with minus lower: 2131560654 for
         * minus, 2131560655 for add. The matching sell fields use 2131560667 and 2131560668 with
         * add lower, so the pattern flips between buy and sell.
         */
        public static final int speedorder_listitem_buy_single_add_background = 2131560655;
        public static final int speedorder_listitem_buy_single_minus_background = 2131560654;
        public static final int speedorder_listitem_deal_price = 2131560663;
        public static final int speedorder_listitem_deal_price_hight_label = 2131560661;
        public static final int speedorder_listitem_deal_price_low_label = 2131560662;
        public static final int speedorder_listitem_deal_price_single_volume = 2131560664;
        public static final int speedorder_listitem_edittext = 2131560700;
        public static final int speedorder_listitem_sell_delegate_and_deal_count = 2131560670;
        public static final int speedorder_listitem_sell_func_add = 2131560669;
        public static final int speedorder_listitem_sell_func_minus = 2131560671;
        public static final int speedorder_listitem_sell_single_add_background = 2131560667;
        public static final int speedorder_listitem_sell_single_minus_background = 2131560668;
        public static final int speedorder_listitem_textview01 = 2131560699;
        public static final int speedorder_listitem_textview02 = 2131560701;
        public static final int speedorder_listitem_top_line = 2131560652;
        public static final int speedorder_main_buy_limit_down = 2131560684;
        public static final int speedorder_main_buy_limit_up = 2131560683;
        public static final int speedorder_main_buy_total_counts = 2131560674;
        public static final int speedorder_main_delete_all_ask_contracts = 2131560685;
        public static final int speedorder_main_delete_all_bid_contracts = 2131560682;
        public static final int speedorder_main_list_title_price = 2131560673;
        public static final int speedorder_main_listview = 2131560680;
        public static final int speedorder_main_listview_parent = 2131560679;
        public static final int speedorder_main_position_center = 2131560676;
        public static final int speedorder_main_position_hi = 2131560677;
        public static final int speedorder_main_position_low = 2131560675;
        public static final int speedorder_main_sell_total_counts = 2131560678;
        public static final int speedorder_preference_auto_logout = 2131560689;
        public static final int speedorder_preference_common_use_order_counts = 2131560687;
        public static final int speedorder_preference_common_use_order_counts_futures_segment = 2131560695;
        public static final int speedorder_preference_common_use_order_counts_segment_control = 2131560693;
        public static final int speedorder_preference_common_use_order_counts_stock_segment = 2131560694;
        public static final int speedorder_preference_common_use_order_counts_title_layout = 2131560692;
        public static final int speedorder_preference_common_use_order_counts_title_textview = 2131560696;
        /**
         * All values lie between about 2.1315 and 2.1316 billion. That is roughly 15.9 million
         * below Integer.MAX_VALUE (2147483647 - 2131561050 = 15922597), so adding a larger offset
         * to any of them wraps to a negative int.
         */
        public static final int speedorder_preference_condition01 = 2131560710;
    }
}
