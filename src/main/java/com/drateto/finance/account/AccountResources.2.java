package com.drateto.finance.account;

/**
 * Holds only static nested classes of int constants and no instance state, so nothing here needs
 * an instance. Each field is read by name through its nested class.
 */
public final class AccountResources {
/**
 * Every field here has a constant initializer, so it is a compile-time constant. Java copies its
 * number into each class that reads it, so after changing a value, recompile every class that uses
 * it or that class keeps the old number. Because they are constants, these fields can also serve
 * as switch case labels, and Java requires those labels to be distinct.
 */
public static final class Layout {
/**
 * Every value in Layout lies between 2130903040 and 2130903575, a span of 536 numbers. The fields
 * fill only some of them, so the span has gaps. No two fields share a value, and a new or changed
 * value has to stay unique, or lookups and switch labels keyed on the number cannot tell the two
 * apart.
 */
public static final int acc_spinner_textview = 2130903045;
public static final int account_setdate = 2130903060;
public static final int account_tab = 2130903061;
public static final int account_table = 2130903062;
public static final int accounts_change = 2130903065;
public static final int accounts_check = 2130903066;
public static final int accounts_detail = 2130903068;
public static final int accounts_detail_tendyinfo = 2130903069;
public static final int accounts_ds = 2130903070;
public static final int accounts_filter_dialog = 2130903071;
public static final int accounts_filter_edittext = 2130903072;
public static final int accounts_filter_spinner = 2130903073;
public static final int accounts_filter_textview = 2130903074;
public static final int accounts_personal_goeo = 2130903079;
public static final int accounts_web_alter = 2130903082;
public static final int accounts_web_change = 2130903083;
public static final int accounts_web_check = 2130903084;
public static final int accounts_web_ds = 2130903085;
public static final int actionbar_default = 2130903091;
public static final int actionbar_vote_main = 2130903092;
public static final int active_pop_msg_content_view = 2130903093;
public static final int active_pop_msg_view = 2130903094;
public static final int activity_browse_issue_data = 2130903095;
public static final int add_account_message = 2130903096;
public static final int bktcb_custom_progress_dialog = 2130903129;
public static final int camera_view = 2130903130;
public static final int cgca_order = 2130903140;
public static final int common_search_panel_content = 2130903161;
public static final int common_search_panel_content_lititem = 2130903162;
public static final int common_search_panel_searchbar = 2130903163;
public static final int common_search_product_panel_layout = 2130903164;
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
public static final int dialog_listview_item_black = 2130903190;
public static final int download_progress = 2130903195;
public static final int elec_vote_account_data_view = 2130903197;
public static final int elec_vote_account_input = 2130903198;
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
public static final int future_afterhours_trading_group = 2130903284;
public static final int future_afterhours_trading_group_v2 = 2130903285;
public static final int list_item_single_choice_view = 2130903311;
public static final int list_vote_main_right_menu = 2130903312;
public static final int listview_item_with_expandable = 2130903314;
public static final int login_check_function = 2130903315;
public static final int login_coverflow_template = 2130903316;
public static final int main = 2130903317;
public static final int market_pop_window = 2130903318;
public static final int drateto_dialog = 2130903320;
public static final int drateto_dialog_listview_item = 2130903321;
public static final int drateto_dialog_v2 = 2130903322;
public static final int option_strategy_content_layout = 2130903335;
public static final int option_strategy_tab_layout = 2130903339;
public static final int order_tppwd = 2130903373;
public static final int order_wheel_unit = 2130903383;
public static final int pad_accounts_web_check = 2130903384;
public static final int pad_accounts_web_ds = 2130903385;
public static final int pad_change_pw = 2130903386;
public static final int price_slider2 = 2130903436;
public static final int price_slider3 = 2130903437;
public static final int simple_listview = 2130903463;
public static final int simple_spinner_dropdown_item = 2130903464;
public static final int sliding_menu_vote_main = 2130903465;
public static final int speedorder_common_use_popup_lititem = 2130903466;
public static final int speedorder_func_title = 2130903467;
public static final int speedorder_function = 2130903468;
public static final int speedorder_list_item = 2130903469;
public static final int speedorder_main = 2130903470;
public static final int speedorder_preference = 2130903471;
public static final int speedorder_preference_auto_logout = 2130903472;
public static final int speedorder_preference_common_use_order_counts = 2130903473;
public static final int speedorder_preference_listitem_with_edit = 2130903474;
public static final int speedorder_preference_order_confirm_window = 2130903475;
public static final int speedorder_preference_order_counts_dialog = 2130903476;
public static final int speedorder_preference_order_counts_dialog_group_item = 2130903477;
public static final int speedorder_preference_order_item_source = 2130903478;
public static final int speedorder_preference_order_limit_alert = 2130903479;
public static final int speedorder_preference_price_strategy = 2130903480;
public static final int speedorder_preference_screen_setup = 2130903481;
public static final int speedorder_preference_single_item_order_limit = 2130903482;
public static final int spinner_drop_textview = 2130903483;
public static final int spinner_drop_textview_pad = 2130903484;
public static final int spinner_textview = 2130903485;
public static final int spinner_textview_pad = 2130903486;
public static final int spinner_textview_pad_login = 2130903487;
public static final int spinner_textview_small = 2130903488;
public static final int time2_day = 2130903541;
public static final int time2_layout = 2130903542;
public static final int time_wheel = 2130903543;
public static final int twca_order = 2130903546;
public static final int twca_order_check_date = 2130903547;
public static final int twca_order_check_date_pw = 2130903548;
public static final int twca_order_check_pw = 2130903549;
public static final int view_not_supported = 2130903563;
public static final int view_with_no_progress = 2130903564;
public static final int view_with_progress = 2130903565;
public static final int view_with_progress_border = 2130903566;
public static final int view_with_progress_text = 2130903567;
public static final int vote_query_calendarview = 2130903569;
public static final int vote_query_calendarview2 = 2130903570;
public static final int webview_dialog = 2130903573;
public static final int wheel_text_item = 2130903574;
public static final int yts_birthday = 2130903575;
/**
 * Declaration order is not numeric order. From here on the values start again at the lowest one,
 * 2130903040, and fill in numbers skipped above, such as 2130903046 between 2130903045 and
 * 2130903060. To find out whether a number is free, search the whole class rather than relying on
 * position.
 */
public static final int acc_customalertdialog = 2130903040;
public static final int acc_customdialog_listview_item = 2130903041;
public static final int acc_customdialog_listview_singlechoice = 2130903042;
public static final int acc_spinner_drop_textview = 2130903043;
public static final int acc_spinner_drop_textview_black = 2130903044;
/**
 * 2130903046 sits between acc_spinner_textview (2130903045, declared near the top) and
 * acc_toast_layout (2130903047). Entries from both blocks interleave in numeric order.
 */
public static final int acc_switch_button = 2130903046;
public static final int acc_toast_layout = 2130903047;
public static final int account_action_button = 2130903048;
public static final int account_action_dialog = 2130903049;
public static final int account_detail = 2130903050;
public static final int account_detail_row = 2130903051;
public static final int account_detail_rowa = 2130903052;
public static final int account_edate = 2130903053;
public static final int account_editor = 2130903054;
public static final int account_editor_row = 2130903055;
public static final int account_manager = 2130903056;
public static final int account_sdate = 2130903057;
public static final int account_sequence_edit = 2130903058;
public static final int account_sequence_list_edit_item = 2130903059;
public static final int account_tablerow = 2130903063;
public static final int accounts_alter = 2130903064;
public static final int accounts_coverflow = 2130903067;
public static final int accounts_function_button = 2130903075;
public static final int accounts_list = 2130903076;
public static final int accounts_market_group = 2130903077;
public static final int accounts_personal = 2130903078;
public static final int accounts_personal_twca = 2130903080;
public static final int accounts_tab_list = 2130903081;
public static final int accounts_web_so_change = 2130903086;
public static final int bk_zero_mapview = 2130903128;
public static final int change_pw = 2130903141;
public static final int dialog_listview_item = 2130903189;
public static final int dialog_listview_item_left = 2130903191;
public static final int f_strategy_content = 2130903232;
public static final int investment_adviser_layout = 2130903305;
public static final int market_pop_window_textview = 2130903319;
public static final int mls_order_confirm = 2130903323;
public static final int option_strategy_bs_group = 2130903334;
public static final int option_strategy_layout = 2130903336;
public static final int option_strategy_tab = 2130903337;
public static final int option_strategy_tab_button = 2130903338;
public static final int order = 2130903340;
public static final int order_best_five = 2130903341;
public static final int order_best_five_osf = 2130903342;
public static final int order_confirm = 2130903343;
public static final int order_eo = 2130903344;
public static final int order_eo_push = 2130903345;
public static final int order_eo_setdate = 2130903346;
public static final int order_f_cell2 = 2130903347;
public static final int order_f_strategy = 2130903348;
public static final int order_fo = 2130903349;
public static final int order_fo_stop = 2130903350;
public static final int order_fo_stop_fitem = 2130903351;
public static final int order_fo_stop_oitem = 2130903352;
public static final int order_fo_stop_setdate = 2130903353;
public static final int order_fo_stop_setupprice = 2130903354;
public static final int order_fo_stop_setupprice_2 = 2130903355;
public static final int order_fo_stop_setupprice_m = 2130903356;
public static final int order_go = 2130903357;
public static final int order_go_setupcurr = 2130903358;
public static final int order_o_cell2 = 2130903359;
public static final int order_o_cell_stop = 2130903360;
public static final int order_o_strategy = 2130903361;
public static final int order_o_strategy_detail = 2130903362;
public static final int order_o_strategy_title = 2130903363;
public static final int order_price_go = 2130903364;
public static final int order_v2_eo = 2130903374;
public static final int order_v2_fo = 2130903375;
public static final int order_v2_fo_stop = 2130903376;
public static final int order_v2_fo_stop_setupprice_m = 2130903377;
public static final int order_v2_fo_stop_view = 2130903378;
public static final int order_v2_future = 2130903379;
public static final int order_v2_go = 2130903380;
public static final int order_v2_option = 2130903381;
public static final int order_v2_stock = 2130903382;
public static final int popmenu = 2130903431;
public static final int popmenu_item = 2130903432;
public static final int price_slider = 2130903435;
public static final int price_slider4 = 2130903438;
public static final int search_stock = 2130903456;
public static final int securities_manage = 2130903458;
public static final int securities_service_item = 2130903459;
public static final int select_accounts_dialog = 2130903460;
public static final int select_market_dialog = 2130903461;
public static final int select_products_dialog = 2130903462;
public static final int tplogin_dialog = 2130903545;
public static final int ui_report = 2130903557;
public static final int ui_report_itemlist = 2130903558;
}
/**
 * Names here keep their exact spelling and case, including mixed forms like BSVaule_layout,
 * ET_CAComfirmpw and But_Cancel next to BTN_CANCEL. A field is matched only by its spelling, so a
 * corrected or re-cased name is a different field.
 */
public static final class Id {
public static final int BSText_layout;
public static final int BSVaule_layout;
public static final int BS_layout;
public static final int BTN_ALLSEARCH;
public static final int BTN_CANCEL;
public static final int BTN_CURRSETUP;
public static final int BTN_DETAIL;
public static final int BTN_F_CANCEL;
public static final int BTN_F_OK;
public static final int BTN_O_SETUP;
public static final int BTN_QUERYPRICE;
public static final int BTN_SEARCH;
public static final int BTN_SETUP;
/**
 * Dialog_Title (2131559108) and BTN_explain (2131559109) are consecutive numbers, even though they
 * are declared far apart.
 */
public static final int BTN_explain = 2131559109;
public static final int B_CURR1;
public static final int B_CURR2;
public static final int B_CURR3;
public static final int B_FO_DOPW;
public static final int BestFive;
public static final int BestFiveForm;
public static final int BestFiveTitle;
public static final int Btn_Account_deal;
public static final int Btn_Account_entrust;
public static final int Btn_Account_modify;
public static final int But_Cancel;
public static final int But_Change;
public static final int But_Confirm;
public static final int But_Finish;
public static final int But_QuerySM;
public static final int But_SelectInfo;
public static final int But_SelectSEC;
public static final int But_option1;
public static final int But_option2;
public static final int CALL_BSGroup;
public static final int CALL_HScroll;
public static final int CALL_Month_Layout;
public static final int CB_TPWD;
public static final int CKB_FirstBuy;
public static final int CKB_FirstSell;
public static final int CKB_SellStockForRepayment;
/**
 * COST_PRICE (2131558604) lies between CancelBtn (2131558540) and ET_Birthday (2131558855) in
 * value but not in declaration order. Alphabetical placement here says nothing about the number.
 */
public static final int COST_PRICE = 2131558604;
public static final int CURR_LinearLayout;
public static final int CURR_Text;
/**
 * CancelBtn is one above ConfirmBtn (2131558540 against 2131558539), although it is declared
 * first. Code that steps from one to the other by adding or subtracting 1 depends on this exact
 * pair.
 */
public static final int CancelBtn = 2131558540;
public static final int ConfirmBtn = 2131558539;
public static final int DecPrice;
public static final int Description_EO;
public static final int Description_FO;
public static final int Description_GO;
public static final int Description_SO;
public static final int DetailDescription;
public static final int DetailInfo;
public static final int DetailName;
public static final int Dialog_Title = 2131559108;
public static final int DownPrice;
public static final int ET_2PRICE1;
public static final int ET_2PRICE2;
public static final int ET_Alter;
public static final int ET_AlterPrice = 2131558518;
public static final int ET_BPRICE;
public static final int ET_Birthday = 2131558855;
/**
 * ET_CAComfirmpw, at 2131560945, is the highest value given in Id, 2545 above EndDateViewId.
 */
public static final int ET_CAComfirmpw = 2131560945;
/**
 * ET_CApw_text_title (2131558848) and ET_CApw (2131558849) are consecutive, with the title one
 * below the field it names.
 */
public static final int ET_CApw = 2131558849;
public static final int ET_CApw_text_title = 2131558848;
public static final int ET_CURR1;
public static final int ET_CURR2;
public static final int ET_CURR3;
public static final int ET_ChangePrice;
public static final int ET_Comfirmpw;
public static final int ET_EMAIL;
public static final int ET_FO_PRICE;
public static final int ET_FO_PRICE2;
public static final int ET_FO_VOL;
public static final int ET_FO_VOL2;
public static final int ET_MPRICE;
public static final int ET_Newpw;
public static final int ET_Oldpw;
public static final int ET_PHONE;
public static final int ET_PRICE;
public static final int ET_PRICE_GAP;
public static final int ET_PRICE_M;
public static final int ET_Price;
public static final int ET_SearchInput;
public static final int ET_TPRICE;
public static final int ET_TPRICE_GAP;
public static final int ET_TPRICE_M;
public static final int ET_TPWD;
public static final int ET_UNIT;
public static final int ET_checkid;
/**
 * EndDateViewId, at 2131558400, is the lowest value given in Id. Every other given Id value is
 * above it, up to 2131560945.
 */
public static final int EndDateViewId = 2131558400;
public static final int FO_Info2;
public static final int FRadioButton;
public static final int FStrategy_Content;
public static final int F_Date;
public static final int F_Price;
/**
 * FlatPlateBtn (2131560435) is the second-highest given Id value, 510 below ET_CAComfirmpw.
 */
public static final int FlatPlateBtn = 2131560435;
public static final int GO_ItemName;
public static final int GO_scroll;
public static final int IP_DEC;
public static final int IP_IN;
}
}
