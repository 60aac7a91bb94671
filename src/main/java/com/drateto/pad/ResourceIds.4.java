package com.drateto.pad;

/**
 * Holds only int constants grouped in nested classes, with no state and no methods. Each field is
 * a static final int set from a literal, so it is a compile-time constant. javac copies the value
 * into every class that reads it, and a changed value reaches those classes only when they are
 * recompiled. The same property lets these fields serve as switch case labels and annotation
 * values.
 */
public final class ResourceIds {

    /**
     * Values here run from 2130903142 to 2130903575, below every value in Dimen2 and Id, so the
     * three groups never overlap. Fields are listed in name order. The last sixteen, from
     * ui_risk_hedging_table on, take the consecutive values 2130903560 to 2130903575, while the
     * earlier ones leave gaps.
     */
    public static final class Layout {
        public static final int cht_wifi_login = 2130903142;
        public static final int combined_instant_message_popup_1 = 2130903153;
        public static final int function_expanded = 2130903281;
        public static final int function_expanded_button = 2130903282;
        public static final int function_expanded_separate = 2130903283;
        public static final int item_tab_item = 2130903309;
        public static final int null_item_view = 2130903331;
        public static final int rotate_screen_expanded = 2130903452;
        public static final int stock_function_bar = 2130903494;
        public static final int stock_function_bar_exclude_video = 2130903495;
        public static final int sub_scription_prefecture_alert = 2130903515;
        public static final int sub_scription_prefecture_switch_button = 2130903518;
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
        public static final int webview_dialog = 2130903573;
        public static final int wheel_text_item = 2130903574;
        public static final int yts_birthday = 2130903575;
    }

    /**
     * Values run from 2131296256 to 2131296309. In name order they climb by one from
     * Chart_Price_ScaleLines to technique_diagram_setup_width (2131296307). The two exceptions are
     * dmn_chart_jdk1_textsize (2131296308) and location (2131296309), which sit at the end of the
     * value run but not at the end of the name list.
     */
    public static final class Dimen2 {
        /**
         * Names here speak of weights, scale-line counts, page counts and length limits, but each
         * field holds only the number shown. Code that treated Chart_Price_ScaleLines itself as a
         * count would get 2131296256.
         */
        public static final int Chart_Price_ScaleLines = 2131296256;
        public static final int Chart_Volume_ScaleLines = 2131296257;
        public static final int DiagramInfoList_ChartView_Weight = 2131296258;
        public static final int DiagramInfoList_Chart_Sum_Weight = 2131296259;
        public static final int DiagramInfoList_Diagram1_Weight = 2131296260;
        public static final int DiagramInfoList_PageCount = 2131296261;
        public static final int DiagramInfoList_PriceChart_ScaleLine = 2131296262;
        public static final int DiagramInfoList_RowCount = 2131296263;
        public static final int DiagramInfoList_Single_Chart_ScaleLine = 2131296264;
        public static final int DiagramInfoList_Stock1_Weight = 2131296265;
        public static final int DiagramInfoList_Up_Sum_Weight = 2131296266;
        public static final int DiagramInfoList_VolumChart_ScaleLine = 2131296267;
        public static final int DiagramInfoList_VolumView_Weight = 2131296268;
        public static final int Home_DiagramInfoList_ChartView_Weight = 2131296269;
        public static final int Home_DiagramInfoList_Chart_ScaleLine = 2131296270;
        public static final int Home_DiagramInfoList_Chart_Sum_Weight = 2131296271;
        public static final int Home_DiagramInfoList_VolumView_Weight = 2131296272;
        public static final int Home_Stock1_Diagram_Kbar_Weight = 2131296273;
        public static final int Home_Stock1_Diagram_NameID_Weight = 2131296274;
        public static final int Home_Stock1_Diagram_Name_Length_Limit = 2131296275;
        public static final int Home_Stock1_Diagram_Price_Weight = 2131296276;
        public static final int Home_Stock1_Diagram_Range_Weight = 2131296277;
        public static final int Home_Stock1_Diagram_Total_Weight = 2131296278;
        public static final int Order_Chart_Price_ScaleLines = 2131296279;
        public static final int Order_Chart_Volume_ScaleLines = 2131296280;
        public static final int Stock1_All_Weight = 2131296281;
        public static final int Stock1_Diagram_All_Weight = 2131296282;
        public static final int Stock1_Diagram_NameID_Weight = 2131296283;
        public static final int Stock1_Diagram_Name_Length_Limit = 2131296284;
        public static final int Stock1_Diagram_Price_Weight = 2131296285;
        public static final int Stock1_Diagram_Range_Weight = 2131296286;
        public static final int Stock1_Diagram_Total_Weight = 2131296287;
        public static final int Stock1_NameID_Weight = 2131296288;
        public static final int Stock1_Name_Length_Limit = 2131296289;
        public static final int Stock1_Price_Weight = 2131296290;
        public static final int Stock1_Range_Weight = 2131296291;
        public static final int Stock1_Total_Weight = 2131296292;
        public static final int StockInfoList_Chart_ScaleLine = 2131296293;
        public static final int StockInfoList_Chart_Weight = 2131296294;
        public static final int StockInfoList_PageCount = 2131296295;
        public static final int StockInfoList_Panel3_Weight = 2131296296;
        public static final int StockInfoList_StockInfo1_Weight = 2131296297;
        public static final int StockInfoList_StockInfo2_Weight = 2131296298;
        public static final int StockInfoList_Total_WeightSum = 2131296299;
        public static final int dmn_chart_jdk1_textsize = 2131296308;
        public static final int home_grid_gridview_num_columns = 2131296300;
        public static final int location = 2131296309;
        public static final int order_left_layout_weight = 2131296301;
        public static final int order_right_layout_weight = 2131296302;
        public static final int syspage1_pad_order_width = 2131296303;
        public static final int syspage1_pad_popup_height = 2131296304;
        public static final int syspage1_pad_popup_width = 2131296305;
        public static final int technique_diagram_setup_height = 2131296306;
        public static final int technique_diagram_setup_width = 2131296307;
    }

    /**
     * Values run from 2131558400 (EndDateViewId) to 2131561039 (ListView01), above every value in
     * Layout and Dimen2. Fields are sorted by name in ASCII order, so capitals come before lower
     * case and letters before the underscore. That is why BSText_layout and BSVaule_layout precede
     * BS_layout, and BTN_SETUP precedes BTN_explain.
     */
    public static final class Id {
        public static final int BSText_layout = 2131560427;
        public static final int BSVaule_layout = 2131560428;
        public static final int BS_layout = 2131560385;
        public static final int BTN_ALLSEARCH = 2131560207;
        public static final int BTN_CANCEL = 2131560426;
        public static final int BTN_CURRSETUP = 2131560237;
        public static final int BTN_DETAIL = 2131560310;
        public static final int BTN_F_CANCEL = 2131560402;
        public static final int BTN_F_OK = 2131560150;
        public static final int BTN_O_SETUP = 2131560131;
        public static final int BTN_QUERYPRICE = 2131560101;
        public static final int BTN_SEARCH = 2131560206;
        public static final int BTN_SETUP = 2131560103;
        public static final int BTN_explain = 2131559109;
        /**
         * B_CURR1 to B_CURR3 interleave with ET_CURR1 to ET_CURR3. The values 2131560257 to
         * 2131560262 alternate ET_CURR then B_CURR, so each B_CURRn equals its ET_CURRn plus one,
         * for example 2131560257 and 2131560258.
         */
        public static final int B_CURR1 = 2131560258;
        public static final int B_CURR2 = 2131560260;
        public static final int B_CURR3 = 2131560262;
        public static final int B_FO_DOPW = 2131558571;
        public static final int BestFive = 2131558933;
        public static final int BestFiveForm = 2131560096;
        public static final int BestFiveTitle = 2131560095;
        public static final int BestTen = 2131560374;
        public static final int Btn_Account_deal = 2131560091;
        public static final int Btn_Account_entrust = 2131560090;
        public static final int Btn_Account_modify = 2131560092;
        public static final int But_Cancel = 2131560391;
        public static final int But_Change = 2131560046;
        public static final int But_Confirm = 2131560085;
        public static final int But_Finish = 2131560621;
        public static final int But_QuerySM = 2131560061;
        public static final int But_SelectInfo = 2131560408;
        public static final int But_SelectSEC = 2131560081;
        public static final int But_option1 = 2131560247;
        public static final int But_option2 = 2131560248;
        public static final int ButtomBar = 2131559031;
        public static final int CALL_BSGroup = 2131560031;
        public static final int CALL_HScroll = 2131560029;
        public static final int CALL_Month_Layout = 2131560030;
        public static final int CB_TPWD = 2131558517;
        public static final int CKB_FirstBuy = 2131560062;
        public static final int CKB_FirstSell = 2131560064;
        public static final int CKB_SellStockForRepayment = 2131560065;
        public static final int COST_PRICE = 2131558604;
        public static final int CURR_LinearLayout = 2131560214;
        public static final int CURR_Text = 2131560215;
        public static final int CancelBtn = 2131558540;
        public static final int ComfirmClose = 2131559658;
        public static final int ComfirmOpen = 2131559657;
        public static final int ComfirmOrderGroup = 2131559656;
        public static final int Condition_Text = 2131560985;
        public static final int ConfirmBtn = 2131558539;
        public static final int DecPrice = 2131560572;
        public static final int DefaultBSTitle = 2131559638;
        public static final int DefaultPriceTitle = 2131559643;
        public static final int Description = 2131560992;
        public static final int Description_EO = 2131558491;
        public static final int Description_FO = 2131558487;
        public static final int Description_GO = 2131558489;
        /**
         * The ListView and Description pairs for SO, FO, GO and EO alternate over 2131558484 to
         * 2131558491. ListView_SO is 2131558484 and Description_SO is 2131558485, and the FO, GO
         * and EO pairs follow in that order. Name order does not show this.
         */
        public static final int Description_SO = 2131558485;
        public static final int DetailDescription = 2131560038;
        public static final int DetailInfo = 2131560037;
        public static final int DetailName = 2131560036;
        public static final int Dialog_Title = 2131559108;
        public static final int DownPrice = 2131560568;
        public static final int EOVolLayout = 2131559677;
        public static final int ET_2PRICE1 = 2131560185;
        public static final int ET_2PRICE2 = 2131560187;
        public static final int ET_Alter = 2131558512;
        public static final int ET_AlterPrice = 2131558518;
        public static final int ET_BPRICE = 2131560194;
        public static final int ET_Birthday = 2131558855;
        public static final int ET_CAComfirmpw = 2131560945;
        public static final int ET_CApw = 2131558849;
        public static final int ET_CApw_text_title = 2131558848;
        public static final int ET_CURR1 = 2131560257;
        public static final int ET_CURR2 = 2131560259;
        public static final int ET_CURR3 = 2131560261;
        public static final int ET_ChangePrice = 2131558610;
        public static final int ET_Comfirmpw = 2131558868;
        public static final int ET_EMAIL = 2131558874;
        public static final int ET_EO_VOL = 2131559679;
        public static final int ET_FO_PRICE = 2131560145;
        public static final int ET_FO_PRICE2 = 2131560291;
        public static final int ET_FO_VOL = 2131560149;
        public static final int ET_FO_VOL2 = 2131560300;
        public static final int ET_FUTURE = 2131559618;
        public static final int ET_GO_VOL = 2131559676;
        public static final int ET_MPRICE = 2131560190;
        public static final int ET_Newpw = 2131558866;
        public static final int ET_OPTION = 2131559621;
        public static final int ET_Oldpw = 2131558864;
        public static final int ET_PHONE = 2131558877;
        public static final int ET_PRICE = 2131560106;
        public static final int ET_PRICE_GAP = 2131560389;
        public static final int ET_PRICE_M = 2131560107;
        public static final int ET_Price = 2131560066;
        public static final int ET_STOCK = 2131559615;
        public static final int ET_STOCK_ZERO_VOL = 2131559672;
        public static final int ET_SearchInput = 2131560611;
        public static final int ET_TPRICE = 2131560113;
        public static final int ET_TPRICE_GAP = 2131560390;
        public static final int ET_TPRICE_M = 2131560114;
        public static final int ET_TPWD = 2131558516;
        public static final int ET_UNIT = 2131560075;
        public static final int ET_checkid = 2131558871;
        /**
         * This is the lowest value in Id, 2131558400. It stands well apart from the next one,
         * ListView_SO at 2131558484.
         */
        public static final int EndDateViewId = 2131558400;
        public static final int FO_Info2 = 2131560403;
        public static final int FRadioButton = 2131560917;
        public static final int FStrategy_Content = 2131560156;
        public static final int F_Date = 2131559356;
        public static final int F_Price = 2131559357;
        public static final int Five_InRedGreen = 2131558763;
        public static final int FlatPlateBtn = 2131560435;
        public static final int GOVolLayout = 2131559674;
        public static final int GO_ItemName = 2131560205;
        public static final int GO_scroll = 2131560195;
        public static final int HV = 2131559018;
        public static final int IN_OUT_BAR = 2131560367;
        public static final int IP_DEC = 2131560410;
        public static final int IP_IN = 2131560411;
        public static final int IV_DEC = 2131560076;
        public static final int IV_DEC2 = 2131560301;
        public static final int IV_IN = 2131560077;
        public static final int IV_IN2 = 2131560302;
        public static final int IV_PRICE_DEC = 2131560109;
        public static final int IV_PRICE_IN = 2131560110;
        public static final int IV_TPRICE_DEC = 2131560116;
        public static final int IV_TPRICE_IN = 2131560117;
        /**
         * These ten fields take the consecutive values 2131558773 to 2131558782 in the order
         * listed, row number first and then the trailing 2 or 3. Any code that steps from
         * IV_URow1_2 by an offset depends on this run staying unbroken and in this order.
         */
        public static final int IV_URow1_2 = 2131558773;
        public static final int IV_URow1_3 = 2131558774;
        public static final int IV_URow2_2 = 2131558775;
        public static final int IV_URow2_3 = 2131558776;
        public static final int IV_URow3_2 = 2131558777;
        public static final int IV_URow3_3 = 2131558778;
        public static final int IV_URow4_2 = 2131558779;
        public static final int IV_URow4_3 = 2131558780;
        public static final int IV_URow5_2 = 2131558781;
        public static final int IV_URow5_3 = 2131558782;
        public static final int IV_UpDown = 2131559441;
        public static final int ImageView01 = 2131558897;
        public static final int ImageView02 = 2131558934;
        public static final int InGreen = 2131559430;
        public static final int InRed = 2131559429;
        public static final int IncPrice = 2131560571;
        public static final int ItemDate_Query = 2131560988;
        public static final int ItemDate_Selection = 2131560987;
        public static final int ItemDate_Text = 2131560986;
        public static final int ItemID_Input = 2131560977;
        public static final int ItemID_Text = 2131558828;
        public static final int ItemName_Text = 2131558829;
        public static final int ItemText = 2131560993;
        public static final int ItemTitle = 2131558834;
        public static final int ItemUnit_Decrease = 2131560983;
        public static final int ItemUnit_Increase = 2131560984;
        public static final int ItemUnit_Input = 2131560982;
        public static final int ItemUnit_Text = 2131560981;
        public static final int LAYOUT_BASICPRICE = 2131560191;
        public static final int LAYOUT_BASICPRICE2 = 2131560193;
        public static final int LAYOUT_BS2 = 2131560286;
        public static final int LAYOUT_CP = 2131560270;
        public static final int LAYOUT_MPRICE = 2131560189;
        public static final int LAYOUT_OITEM = 2131560167;
        public static final int LAYOUT_ORDER = 2131560274;
        public static final int LAYOUT_PRICE2 = 2131560289;
        public static final int LAYOUT_SETUP2PRICE = 2131560183;
        public static final int LAYOUT_SETUPMPRICE = 2131560188;
        public static final int LAYOUT_SETUPTPRICE = 2131560182;
        public static final int LAYOUT_STOP_T1 = 2131560272;
        public static final int LAYOUT_STOP_T2 = 2131560303;
        public static final int LAYOUT_STPRICE = 2131560268;
        public static final int LAYOUT_TRADE2 = 2131560293;
        public static final int LAYOUT_TRIGGERPRICE = 2131560273;
        public static final int LAYOUT_TRIGGERPRICE_SUB = 2131560304;
        public static final int LAYOUT_VOL2 = 2131560298;
        public static final int LL_BS = 2131560060;
        public static final int LL_FirstSell = 2131560063;
        public static final int Layout_CAOPEN = 2131558590;
        public static final int Layout_CAORDER = 2131558581;
        public static final int Layout_CAUPDATE = 2131558584;
        public static final int Layout_CA_DEL = 2131558587;
        public static final int Layout_ChangePW = 2131558859;
        public static final int Layout_CheckEMAIL = 2131558872;
        public static final int Layout_CheckID = 2131558869;
        public static final int Layout_CheckPHONE = 2131558875;
        public static final int Layout_FOKind = 2131560157;
        public static final int Layout_Hint = 2131560442;
        public static final int Layout_OSF = 2131558716;
        public static final int Layout_OTYPE = 2131560054;
        public static final int Layout_Personal_EO = 2131558575;
        public static final int Layout_Personal_FO = 2131558569;
        public static final int Layout_Personal_GO = 2131558572;
        public static final int Layout_Personal_SO = 2131558567;
        public static final int Layout_QuerySM = 2131560433;
        public static final int Layout_SEC = 2131560079;
        public static final int Layout_SynPWD = 2131560443;
        public static final int Layout_Top_mpmsg = 2131560438;
        public static final int Layout_mpmsg = 2131558878;
        public static final int LimitPriceBtn = 2131560412;
        public static final int LinearLayout01 = 2131558510;
        public static final int LinearLayout02 = 2131558514;
        public static final int LinearLayout03 = 2131558533;
        /**
         * LinearLayout04 holds 2131558536 and LinearLayout05 holds 2131558535. The digits in a
         * name say nothing about the order of the values.
         */
        public static final int LinearLayout04 = 2131558536;
        public static final int LinearLayout05 = 2131558535;
        public static final int LinearLayout1 = 2131560541;
        public static final int LinearLayoutList = 2131559910;
        public static final int LinearLayout_SortBar = 2131558547;
        public static final int LinearLayout_WebButton = 2131558528;
        public static final int ListView01 = 2131561039;
        public static final int ListView1 = 2131559274;
        public static final int ListView2 = 2131559275;
        public static final int ListView3 = 2131559276;
        public static final int ListView_Accounts = 2131558554;
        public static final int ListView_EO = 2131558490;
        public static final int ListView_FO = 2131558486;
        public static final int ListView_GO = 2131558488;
        public static final int ListView_SO = 2131558484;
        public static final int ListView_estock = 2131558597;
        public static final int ListView_fund = 2131558598;
        public static final int ListView_futures = 2131558594;
        public static final int ListView_hkstk = 2131558599;
        public static final int ListView_ostock = 2131558596;
        public static final int ListView_securities = 2131558595;
        public static final int MODE1 = 2131560249;
        public static final int MODE2 = 2131560254;
        public static final int MarketPrice = 2131560570;
        public static final int MidPrice = 2131560567;
        public static final int MidText = 2131559431;
        public static final int OptionPriceView = 2131560373;
        public static final int OrderComfirmStatus = 2131559655;
        public static final int OrderPasswordTextView = 2131559663;
        public static final int OrderPasswordTypeGroup = 2131559664;
        public static final int OrderSwitchStatus = 2131559659;
        public static final int Order_Go_ItemEdit = 2131560204;
        public static final int PRICE_Group = 2131560032;
        public static final int PUT_BSGroup = 2131560035;
        public static final int PUT_HScroll = 2131560033;
        public static final int PUT_Month_Layout = 2131560034;
        public static final int PWFuction_layout = 2131560930;
        public static final int PWLeft_layout = 2131560931;
        public static final int PWRight_layout = 2131560933;
        public static final int PriceSeekBar = 2131560569;
        public static final int PriceSlider = 2131560414;
        public static final int PriceText = 2131560995;
        /**
         * In value order the four PriceType fields run LimitPrice (2131560068), MaxLimit
         * (2131560069), Preclose (2131560070), MinLimit (2131560071). This differs from their
         * order by name.
         */
        public static final int PriceType_LimitPrice = 2131560068;
        public static final int PriceType_MaxLimit = 2131560069;
        public static final int PriceType_MinLimit = 2131560071;
        public static final int PriceType_Preclose = 2131560070;
        public static final int PriceValue = 2131560996;
        public static final int PriceView = 2131560425;
        public static final int PriceViewForm = 2131560336;
        public static final int RB_AON_all = 2131560222;
        public static final int RB_AON_less = 2131560223;
        public static final int RB_After = 2131560052;
        public static final int RB_BUY = 2131560026;
        public static final int RB_BUY1 = 2131559354;
        public static final int RB_BUY2 = 2131559360;
        public static final int RB_BUY_OPTION = 2131560387;
        public static final int RB_CAL = 2131559867;
        public static final int RB_CALL = 2131560170;
        public static final int RB_CurrType_MUT = 2131560203;
        public static final int RB_CurrType_NT = 2131560202;
        public static final int RB_DIFF = 2131560277;
        /**
         * RG_DefaultBS (2131559639) comes directly before its three choices, which hold NO, BUY
         * and SELL at 2131559640 to 2131559642. Their value order is not their name order.
         */
        public static final int RB_DefaultBS_BUY = 2131559641;
        public static final int RB_DefaultBS_NO = 2131559640;
        public static final int RB_DefaultBS_SELL = 2131559642;
        public static final int RB_DefaultPrice_BUY = 2131559646;
        public static final int RB_DefaultPrice_DEAL = 2131559645;
        public static final int RB_DefaultPrice_SELL = 2131559647;
        public static final int RB_Exchange_HK = 2131560198;
        public static final int RB_Exchange_US = 2131560199;
        public static final int RB_FOK = 2131558522;
        public static final int RB_Future = 2131560159;
        public static final int RB_FutureSpread = 2131560160;
        public static final int RB_IOC = 2131558523;
        public static final int RB_LimitPrice = 2131560397;
        public static final int RB_LimitPrice_Sub = 2131560400;
        public static final int RB_MARKET = 2131560395;
        public static final int RB_MUT = 2131560211;
        public static final int RB_MarketPrice = 2131560398;
        public static final int RB_MarketPrice_Sub = 2131560401;
        public static final int RB_NT = 2131560210;
        public static final int RB_Normal = 2131560051;
        public static final int RB_Option = 2131560161;
        public static final int RB_OptionSpread = 2131560162;
        public static final int RB_OrderPassword_all = 2131559666;
        public static final int RB_OrderPassword_no = 2131559665;
        public static final int RB_OrderPassword_one = 2131559667;
        public static final int RB_PUT = 2131560171;
        public static final int RB_PayAll = 2131560056;
        public static final int RB_PayLoan = 2131560057;
        public static final int RB_PayTicket = 2131560058;
        public static final int RB_REF = 2131559866;
        public static final int RB_ROD = 2131558521;
        public static final int RB_SAME = 2131560276;
        public static final int RB_SELF = 2131560394;
        public static final int RB_SELL = 2131560027;
        public static final int RB_SELL1 = 2131559355;
        public static final int RB_SELL2 = 2131559361;
        public static final int RB_SELL_OPTION = 2131560388;
        public static final int RB_Share = 2131560053;
        /**
         * RG_SwitchItemGroup (2131559660) is followed by Open at 2131559661 and Close at
         * 2131559662. Name order lists Close first.
         */
        public static final int RB_SwitchItemClose = 2131559662;
        public static final int RB_SwitchItemOpen = 2131559661;
        public static final int RB_TouchBS_DIFF = 2131559652;
        public static final int RB_TouchBS_NO = 2131559650;
        public static final int RB_TouchBS_SAME = 2131559651;
        public static final int RG_Change = 2131558520;
        public static final int RG_DefaultBS = 2131559639;
        public static final int RG_DefaultPrice = 2131559644;
        public static final int RG_SwitchItemGroup = 2131559660;
        public static final int RG_TouchBS = 2131559649;
        public static final int RadioGroup01 = 2131559865;
        public static final int RadioGroup03 = 2131560055;
        public static final int RadioGroup04 = 2131560050;
        public static final int RadioGroupAON = 2131560221;
        public static final int RadioGroupBP = 2131560393;
        public static final int RadioGroupBS = 2131560279;
        public static final int RadioGroupBS2 = 2131560288;
        public static final int RadioGroupCP = 2131560169;
    }
}
