package com.drateto.finance.view;

// Resource identifiers; Layout holds the layout resource ids.
@SuppressWarnings("all")
public final class FinanceViewIds {
  /**
   * Every field here is a static final int with a constant initializer, so javac copies the number
   * into each class that reads it instead of loading it from this class at run time. After any
   * value changes, every class that uses it must be recompiled, or it keeps the old number. The
   * nested class has no instance state and serves only as a namespace for these constants.
   */
  public static final class Layout {
    /**
     * Each value must equal the id that the resource table holds for the layout of the same name.
     * An id that names no layout makes Resources and LayoutInflater lookups throw
     * Resources.NotFoundException. A wrong but existing id inflates a different layout with no
     * error at all.
     */
    public static final int action_item_group = 2130903087;

    public static final int action_item_horizontal = 2130903088;

    public static final int action_item_vertical = 2130903089;

    /**
     * Values rise strictly in step with the alphabetical order of the names, but not one by one.
     * Here the number jumps from 2130903089 to 2130903097, a gap of 8. The missing numbers are not
     * free slots: a new entry takes the id assigned to its layout, not the next unused integer.
     */
    public static final int add_portfolio_dialog = 2130903097;

    public static final int add_portfolio_layout = 2130903098;

    public static final int alert_push_switch_button = 2130903099;

    public static final int alert_setup_stock_row = 2130903100;

    public static final int androidcht_ui_custom_bottom_dialog = 2130903103;

    public static final int androidcht_ui_invest_calculatiing_adjust_stocks = 2130903106;

    public static final int androidcht_ui_listitem1 = 2130903107;

    public static final int androidcht_ui_listitem3 = 2130903108;

    public static final int androidcht_ui_listitem4 = 2130903109;

    public static final int androidcht_ui_smart_choose_stock = 2130903110;

    public static final int androidcht_ui_smart_choose_stock_item = 2130903111;

    public static final int androidcht_ui_test_server_ip_editor = 2130903112;

    public static final int anm_bottom_in = 2130903113;

    public static final int anm_bottom_out = 2130903114;

    public static final int anm_left_in = 2130903115;

    public static final int anm_left_out = 2130903116;

    public static final int anm_right_in = 2130903117;

    public static final int anm_right_out = 2130903118;

    public static final int anm_top_in = 2130903119;

    public static final int anm_top_out = 2130903120;

    public static final int best_five_0 = 2130903121;

    public static final int best_five_1 = 2130903122;

    public static final int best_five_2 = 2130903123;

    public static final int best_five_3 = 2130903124;

    /**
     * The 2130903125 between best_five_3 (2130903124) and best_ten (2130903126) is skipped on
     * purpose by the same rule. Filling it by hand would point a name at whatever resource already
     * owns that number.
     */
    public static final int best_ten = 2130903126;

    public static final int category_edit_row = 2130903131;

    public static final int category_edit_title = 2130903132;

    public static final int category_layout1 = 2130903133;

    public static final int category_list_item1 = 2130903134;

    public static final int category_list_item2 = 2130903135;

    public static final int category_popup_window = 2130903138;

    public static final int category_two_column_item = 2130903139;

    public static final int combined_add_stock_from_category = 2130903143;

    public static final int combined_add_stock_from_history = 2130903144;

    public static final int combined_add_stock_from_portfolio = 2130903145;

    public static final int combined_add_stock_from_search = 2130903146;

    public static final int combined_add_stock_window = 2130903147;

    public static final int combined_best_five = 2130903148;

    public static final int combined_five = 2130903149;

    public static final int combined_frame_mailbox = 2130903150;

    public static final int combined_frame_prompt_edit = 2130903151;

    public static final int combined_frame_rt_diagram = 2130903152;

    public static final int combined_not_support = 2130903154;

    public static final int combined_panel_mail_doc = 2130903155;

    public static final int combined_panel_mailbox_title_row = 2130903156;

    public static final int combined_stock_info = 2130903157;

    public static final int combined_stock_news_detail = 2130903158;

    public static final int combined_stock_news_row = 2130903159;

    public static final int combined_tick = 2130903160;

    public static final int coop_layout = 2130903165;

    public static final int coop_list = 2130903166;

    public static final int customdialog = 2130903173;

    public static final int customdialog_listview_item = 2130903174;

    public static final int customdialog_listview_singlechoice = 2130903175;

    public static final int declaration = 2130903180;

    public static final int declaration_no_duty = 2130903181;

    public static final int diagram_info_1 = 2130903183;

    public static final int diagram_info_1_home = 2130903184;

    public static final int diagram_info_row = 2130903185;

    public static final int diagram_info_row_chart = 2130903186;

    public static final int dialog_message_notify = 2130903192;

    public static final int dialog_prompt_edit_list = 2130903193;

    public static final int dialog_prompt_edit_time = 2130903194;

    /**
     * The largest gap in the list comes before this entry: 2130903237 − 2130903194 = 43. A gap of
     * any size means nothing by itself, so code must not compute one layout's id from another's by
     * offset.
     */
    public static final int finance_list_edit_view2 = 2130903237;

    public static final int finance_list_edit_view_costume = 2130903238;

    public static final int five = 2130903245;

    public static final int five_no_support = 2130903246;

    public static final int five_osf = 2130903247;

    public static final int five_v2_1 = 2130903248;

    public static final int five_v2_2 = 2130903249;

    public static final int fragment_finance_list_col_item = 2130903250;

    public static final int frame_alert_setup = 2130903251;

    public static final int frame_mailbox = 2130903252;

    public static final int frame_prompt_edit = 2130903253;

    public static final int frame_rt_diagram2 = 2130903254;

    public static final int frame_setup = 2130903255;

    /**
     * frame_setup (2130903255) is followed by 2130903276, a gap of 21. Adjacent names can sit far
     * apart in value, so ranges like "all frame_* ids" cannot be checked with a simple lower and
     * upper bound.
     */
    public static final int frame_stock_list2 = 2130903276;

    public static final int frame_tech_diagram_big = 2130903277;

    public static final int frame_tech_diagram_big2 = 2130903278;

    public static final int frame_tech_diagram_small = 2130903279;

    public static final int frame_tech_diagram_small2 = 2130903280;

    public static final int good_ies_layout = 2130903286;

    public static final int good_ies_list = 2130903287;

    public static final int grid_item = 2130903288;

    public static final int home_coverflow_template = 2130903289;

    public static final int home_grid_layout = 2130903290;

    public static final int horiz_separator = 2130903291;

    public static final int hot_stock_rank_2 = 2130903292;

    public static final int interest_computer = 2130903293;

    public static final int interest_computer_button_item = 2130903294;

    public static final int interest_computer_ref_item = 2130903295;

    public static final int interest_computer_result_item = 2130903296;

    public static final int invest_calculatiing_add_product = 2130903297;

    public static final int invest_calculatiing_fee_setting = 2130903299;

    public static final int invest_calculating = 2130903300;

    public static final int invest_calculating_tabcontent_list_layout = 2130903303;

    public static final int invest_menu = 2130903304;

    public static final int item_quotation = 2130903306;

    public static final int item_subscription_prefecture_detail = 2130903307;

    public static final int item_subscription_prefecture_detail_group_item = 2130903308;

    public static final int item_tab_item = 2130903309;

    public static final int jb_tab = 2130903310;

    public static final int list_item_single_choice_view = 2130903311;

    public static final int list_vote_main_right_menu = 2130903312;

    public static final int listitem_with_image = 2130903313;

    public static final int listview_item_with_expandable = 2130903314;

    public static final int login_check_function = 2130903315;

    public static final int login_coverflow_template = 2130903316;

    /**
     * These constant expressions can be used as switch case labels. Two fields with the same value
     * in one switch would not compile. Outside a switch, a duplicate would quietly make two names
     * open the same layout, so every value here stays distinct.
     */
    public static final int main = 2130903317;

    public static final int drateto_dialog = 2130903320;

    public static final int drateto_dialog_listview_item = 2130903321;

    public static final int drateto_dialog_v2 = 2130903322;

    public static final int mobile_auth_description_window = 2130903324;

    public static final int mobile_authorize = 2130903325;

    public static final int mobile_precautions = 2130903326;

    public static final int mtk_change_name_alert_dialog = 2130903327;

    public static final int myframe = 2130903328;

    public static final int news_details = 2130903329;

    public static final int news_row = 2130903330;

    public static final int option_list = 2130903332;

    public static final int option_page = 2130903333;

    public static final int order_o_strategy_title = 2130903363;

    public static final int order_price_option = 2130903365;

    public static final int order_stock_best_five = 2130903366;

    public static final int order_stock_coverflow = 2130903367;

    public static final int order_stock_info = 2130903368;

    public static final int order_stock_info2 = 2130903369;

    public static final int order_stock_info3 = 2130903370;

    public static final int order_stock_info_bestten = 2130903371;

    public static final int order_stock_info_button = 2130903372;

    public static final int order_tppwd = 2130903373;

    public static final int pad_accounts_web_check = 2130903384;

    public static final int pad_accounts_web_ds = 2130903385;

    public static final int pad_change_pw = 2130903386;

    public static final int panel_crossgrid = 2130903387;

    public static final int panel_crossgrid_cell_data = 2130903388;

    public static final int panel_crossgrid_cell_header = 2130903389;

    public static final int panel_crossgrid_row_data = 2130903390;

    public static final int panel_crossgrid_row_header = 2130903391;

    public static final int panel_finance_cell_data = 2130903392;

    public static final int panel_finance_cell_data2 = 2130903393;

    public static final int panel_finance_cell_data3 = 2130903394;

    public static final int panel_finance_cell_data_osf = 2130903395;

    public static final int panel_finance_cell_header = 2130903396;

    public static final int panel_finance_cell_header2 = 2130903397;

    public static final int panel_finance_cell_header3 = 2130903398;

    public static final int panel_finance_cell_header4 = 2130903399;

    public static final int panel_finance_cell_id = 2130903400;

    public static final int panel_finance_cell_message = 2130903401;

    public static final int panel_finance_cell_name = 2130903402;

    public static final int panel_finance_cell_status = 2130903403;

    public static final int panel_group_list2 = 2130903404;

    public static final int panel_group_row_custom = 2130903405;

    public static final int panel_group_row_inventory = 2130903406;

    public static final int panel_info = 2130903407;

    public static final int panel_info_1 = 2130903408;

    public static final int panel_info_2 = 2130903409;

    public static final int panel_info_3 = 2130903410;

    public static final int panel_info_osf_1 = 2130903411;

    public static final int panel_info_osf_2 = 2130903412;

    public static final int panel_mail_doc = 2130903413;

    public static final int panel_mailbox_title_row = 2130903414;

    public static final int panel_pop_menu = 2130903415;

    public static final int panel_pop_option = 2130903416;

    public static final int panel_setup_push_row = 2130903417;

    public static final int panel_stock_edit_row = 2130903418;

    public static final int panel_tech_value = 2130903419;

    public static final int panel_top_bar = 2130903420;

    public static final int panel_topbar_cross_exchange = 2130903421;

    public static final int panel_topbar_customer_list = 2130903422;

    public static final int panel_topbar_customer_list_edit = 2130903423;

    public static final int panel_topbar_stock_list = 2130903424;

    public static final int panel_topbar_stock_list2 = 2130903425;

    public static final int panel_topbar_tick = 2130903426;

    public static final int panel_topbar_v2_customer_list = 2130903427;

    public static final int panel_topbar_v2_stock_list = 2130903428;

    public static final int panel_vol_tick = 2130903429;

    public static final int panel_vol_tick_osf = 2130903430;

    public static final int popup_horizontal = 2130903433;

    public static final int popup_vertical = 2130903434;

    public static final int prompt_dialog_land = 2130903439;

    public static final int prompt_dialog_port = 2130903440;

    public static final int prompt_edit_add_rule = 2130903441;

    public static final int prompt_edit_option_frame = 2130903442;

    public static final int prompt_edit_option_row = 2130903443;

    public static final int prompt_edit_rule_list = 2130903444;

    public static final int prompt_edit_rule_row = 2130903445;

    public static final int prompt_edit_stock_info = 2130903446;

    public static final int prompt_edit_stock_row = 2130903447;

    public static final int prompt_edit_subscribe_list = 2130903448;

    public static final int prompt_edit_wheel_dialog = 2130903449;

    public static final int quick_add_stock = 2130903450;

    public static final int radio_button = 2130903451;

    public static final int search_button = 2130903453;

    public static final int search_history = 2130903454;

    public static final int search_history_textview = 2130903455;

    public static final int search_with_history_list = 2130903457;

    public static final int simple_spinner_dropdown_item = 2130903464;

    public static final int sliding_menu_vote_main = 2130903465;

    public static final int spinner_drop_textview = 2130903483;

    public static final int spinner_drop_textview_pad = 2130903484;

    public static final int spinner_textview = 2130903485;

    public static final int spinner_textview_pad = 2130903486;

    public static final int spinner_textview_pad_login = 2130903487;

    public static final int spinner_textview_small = 2130903488;

    public static final int stock_action_item = 2130903489;

    public static final int stock_action_list = 2130903490;

    public static final int stock_category_item = 2130903491;

    public static final int stock_category_layout = 2130903492;

    public static final int stock_detail_tab = 2130903493;

    public static final int stock_group_item = 2130903496;

    public static final int stock_group_item2 = 2130903497;

    public static final int stock_info = 2130903498;

    public static final int stock_info_1 = 2130903499;

    public static final int stock_info_1_diagram = 2130903500;

    public static final int stock_info_1_home = 2130903501;

    public static final int stock_info_2 = 2130903502;

    public static final int stock_info_3 = 2130903503;

    public static final int stock_info_home = 2130903504;

    public static final int stock_info_home2 = 2130903505;

    public static final int stock_news_details = 2130903506;

    public static final int stock_news_row = 2130903507;

    public static final int stock_pick_item = 2130903508;

    public static final int stock_pick_item2 = 2130903509;

    public static final int stock_search = 2130903510;

    public static final int stock_search_black = 2130903511;

    public static final int stock_warrant_listview = 2130903512;

    public static final int stock_warrant_table = 2130903513;

    public static final int sub_scription_prefecture = 2130903514;

    public static final int sub_scription_prefecture_alert = 2130903515;

    public static final int sub_scription_prefecture_commodity_list = 2130903516;

    public static final int sub_scription_prefecture_detail = 2130903517;

    public static final int switch_button = 2130903519;

    public static final int tech_diagram_layer_param = 2130903520;

    public static final int tech_diagram_select_option = 2130903521;

    public static final int tech_diagram_setting_frame = 2130903522;

    public static final int tech_diagram_setting_row_float = 2130903523;

    public static final int tech_diagram_setting_row_integer = 2130903524;

    public static final int tech_diagram_setting_row_kdj = 2130903525;

    public static final int tech_diagram_setting_row_none = 2130903526;

    public static final int tech_diagram_setting_row_option = 2130903527;

    public static final int tech_diagram_setup = 2130903528;

    public static final int tech_diagram_setup_row_list = 2130903529;

    public static final int tech_diagram_setup_row_preferred = 2130903530;

    public static final int tech_diagram_stock_name = 2130903531;

    public static final int tick_cell = 2130903532;

    public static final int tick_cell_osf = 2130903533;

    public static final int tick_cell_v2_1 = 2130903534;

    public static final int tick_cell_v2_2 = 2130903535;

    public static final int tick_foot = 2130903536;

    public static final int tick_table = 2130903537;

    public static final int tick_table_v2_1 = 2130903538;

    public static final int tick_table_v2_2 = 2130903539;

    public static final int tick_wheel_dialog = 2130903540;

    public static final int time2_day = 2130903541;

    public static final int time2_layout = 2130903542;

    public static final int time_wheel = 2130903543;

    public static final int toast_layout = 2130903544;

    public static final int twca_order = 2130903546;

    public static final int twca_order_check_date = 2130903547;

    public static final int twca_order_check_date_pw = 2130903548;

    public static final int twca_order_check_pw = 2130903549;

    public static final int ui_custom_ip = 2130903550;

    public static final int ui_home_function_button = 2130903551;

    public static final int ui_home_market_bottom = 2130903552;

    public static final int ui_home_market_coverflow = 2130903553;

    public static final int ui_home_market_index = 2130903554;

    public static final int ui_home_view_layout = 2130903555;

    public static final int ui_notification_alert = 2130903556;

    public static final int ui_risk_hedging = 2130903559;

    public static final int ui_risk_hedging_table = 2130903560;

    public static final int ui_warrant_calculator = 2130903561;

    public static final int ui_warrant_feature_dialog = 2130903562;

    public static final int view_not_supported = 2130903563;

    public static final int view_with_no_progress = 2130903564;

    public static final int view_with_progress = 2130903565;

    public static final int view_with_progress_border = 2130903566;

    public static final int view_with_progress_text = 2130903567;

    public static final int vol_list2 = 2130903568;

    public static final int vote_query_calendarview = 2130903569;

    public static final int vote_query_calendarview2 = 2130903570;

    public static final int warrant_layout = 2130903571;

    public static final int web_after_layout = 2130903572;

    public static final int wheel_text_item = 2130903574;

    public static final int yts_birthday = 2130903575;
  }
}
