package com.drateto.finance.view;

/**
 * Resource identifier constants for the finance views.
 */
public final class FinanceViewIds {

    /** Integer resource values. */
    public static final class Dimens2 {
        /**
         * Every value in this class shares the 0x7f09 prefix and differs only in the low 16 bits.
         * A new entry has to keep that prefix and use a low part not already taken here. Each
         * constant is an identifier to be resolved, not the integer itself, so 0x7f090002 is not a
         * weight. Entries are listed in ASCII name order, which puts every name starting with a
         * capital letter before the lowercase ones. Values do not follow that order, so no code
         * can treat one constant as the previous one plus one.
         */
        public static final int Chart_Price_ScaleLines = 0x7f090000;
        public static final int Chart_Volume_ScaleLines = 0x7f090001;
        public static final int DiagramInfoList_ChartView_Weight = 0x7f090002;
        public static final int DiagramInfoList_Chart_Sum_Weight = 0x7f090003;
        public static final int DiagramInfoList_Diagram1_Weight = 0x7f090004;
        public static final int DiagramInfoList_PageCount = 0x7f090005;
        public static final int DiagramInfoList_PriceChart_ScaleLine = 0x7f090006;
        public static final int DiagramInfoList_RowCount = 0x7f090007;
        public static final int DiagramInfoList_Single_Chart_ScaleLine = 0x7f090008;
        public static final int DiagramInfoList_Stock1_Weight = 0x7f090009;
        public static final int DiagramInfoList_Up_Sum_Weight = 0x7f09000a;
        public static final int DiagramInfoList_VolumChart_ScaleLine = 0x7f09000b;
        public static final int DiagramInfoList_VolumView_Weight = 0x7f09000c;
        /**
         * The Home_ entries have values distinct from their unprefixed counterparts, for example
         * 0x7f09000d here against 0x7f090002 for DiagramInfoList_ChartView_Weight. Each resolves
         * on its own, and editing one leaves the other unchanged.
         */
        public static final int Home_DiagramInfoList_ChartView_Weight = 0x7f09000d;
        public static final int Home_DiagramInfoList_Chart_ScaleLine = 0x7f09000e;
        public static final int Home_DiagramInfoList_Chart_Sum_Weight = 0x7f09000f;
        public static final int Home_DiagramInfoList_VolumView_Weight = 0x7f090010;
        public static final int Home_Stock1_Diagram_Kbar_Weight = 0x7f090011;
        public static final int Home_Stock1_Diagram_NameID_Weight = 0x7f090012;
        public static final int Home_Stock1_Diagram_Name_Length_Limit = 0x7f090013;
        public static final int Home_Stock1_Diagram_Price_Weight = 0x7f090014;
        public static final int Home_Stock1_Diagram_Range_Weight = 0x7f090015;
        public static final int Home_Stock1_Diagram_Total_Weight = 0x7f090016;
        /**
         * The Order_ scale-line identifiers are likewise separate from Chart_Price_ScaleLines and
         * Chart_Volume_ScaleLines, 0x7f090017 and 0x7f090018 against 0x7f090000 and 0x7f090001.
         */
        public static final int Order_Chart_Price_ScaleLines = 0x7f090017;
        public static final int Order_Chart_Volume_ScaleLines = 0x7f090018;
        public static final int Stock1_All_Weight = 0x7f090019;
        public static final int Stock1_Diagram_All_Weight = 0x7f09001a;
        public static final int Stock1_Diagram_NameID_Weight = 0x7f09001b;
        public static final int Stock1_Diagram_Name_Length_Limit = 0x7f09001c;
        public static final int Stock1_Diagram_Price_Weight = 0x7f09001d;
        public static final int Stock1_Diagram_Range_Weight = 0x7f09001e;
        public static final int Stock1_Diagram_Total_Weight = 0x7f09001f;
        public static final int Stock1_NameID_Weight = 0x7f090020;
        public static final int Stock1_Name_Length_Limit = 0x7f090021;
        public static final int Stock1_Price_Weight = 0x7f090022;
        public static final int Stock1_Range_Weight = 0x7f090023;
        public static final int Stock1_Total_Weight = 0x7f090024;
        public static final int StockInfoList_Chart_ScaleLine = 0x7f090025;
        public static final int StockInfoList_Chart_Weight = 0x7f090026;
        public static final int StockInfoList_PageCount = 0x7f090027;
        public static final int StockInfoList_Panel3_Weight = 0x7f090028;
        public static final int StockInfoList_StockInfo1_Weight = 0x7f090029;
        public static final int StockInfoList_StockInfo2_Weight = 0x7f09002a;
        public static final int StockInfoList_Total_WeightSum = 0x7f09002b;
        /**
         * Name order and value order part ways here. This entry is 0x7f090034, while
         * home_grid_gridview_num_columns below it is 0x7f09002c. No constant in this class takes
         * 0x7f09002d through 0x7f090031.
         */
        public static final int dmn_chart_jdk1_textsize = 0x7f090034;
        public static final int home_grid_gridview_num_columns = 0x7f09002c;
        public static final int location = 0x7f090035;
        public static final int technique_diagram_setup_height = 0x7f090032;
        public static final int technique_diagram_setup_width = 0x7f090033;
    }

    /** View identifiers. */
    public static final class Id {
        /**
         * Every assigned value here shares the 0x7f0d prefix. A new identifier must keep that
         * prefix and must not repeat a low part already present, or a lookup by one name could
         * land on the other's view. Each assigned field is a compile-time constant, so the Java
         * compiler copies its value into every class that reads it. Changing a value here only
         * reaches those classes once they are recompiled.
         */
        public static final int BTN_DETAIL = 0x7f0d0776;
        public static final int BTN_explain = 0x7f0d02c5;
        public static final int BestFive;
        public static final int BestFiveForm = 0x7f0d06a0;
        public static final int BestTen;
        public static final int ButtomBar;
        public static final int CB_TPWD = 0x7f0d0075;
        public static final int COST_PRICE = 0x7f0d00cc;
        public static final int CancelBtn = 0x7f0d008c;
        public static final int ComfirmClose;
        public static final int ComfirmOpen;
        public static final int ComfirmOrderGroup;
        public static final int Condition_Text;
        public static final int ConfirmBtn = 0x7f0d008b;
        public static final int DefaultBSTitle;
        public static final int DefaultPriceTitle;
        public static final int Description;
        public static final int Dialog_Title = 0x7f0d02c4;
        public static final int EOVolLayout;
        public static final int ET_Alter = 0x7f0d0070;
        public static final int ET_AlterPrice = 0x7f0d0076;
        public static final int ET_Birthday = 0x7f0d01c7;
        public static final int ET_CAComfirmpw = 0x7f0d09f1;
        public static final int ET_CApw = 0x7f0d01c1;
        public static final int ET_CApw_text_title = 0x7f0d01c0;
        public static final int ET_Comfirmpw = 0x7f0d01d4;
        public static final int ET_EMAIL = 0x7f0d01da;
        public static final int ET_EO_VOL;
        public static final int ET_FUTURE;
        public static final int ET_GO_VOL;
        public static final int ET_Newpw = 0x7f0d01d2;
        public static final int ET_OPTION;
        public static final int ET_Oldpw = 0x7f0d01d0;
        public static final int ET_PHONE = 0x7f0d01dd;
        public static final int ET_STOCK;
        public static final int ET_STOCK_ZERO_VOL;
        public static final int ET_TPWD = 0x7f0d0074;
        public static final int ET_checkid = 0x7f0d01d7;
        public static final int EndDateViewId = 0x7f0d0000;
        public static final int Five_InRedGreen;
        public static final int GOVolLayout;
        public static final int HV;
        public static final int IN_OUT_BAR;
        public static final int IV_URow1_2;
        public static final int IV_URow1_3;
        public static final int IV_URow2_2;
        public static final int IV_URow2_3;
        public static final int IV_URow3_2;
        public static final int IV_URow3_3;
        public static final int IV_URow4_2;
        public static final int IV_URow4_3;
        public static final int IV_URow5_2;
        public static final int IV_URow5_3;
        public static final int IV_UpDown;
        public static final int ImageView01 = 0x7f0d01f1;
        public static final int ImageView02 = 0x7f0d0216;
        public static final int InGreen;
        public static final int InRed;
        public static final int ItemDate_Query;
        public static final int ItemDate_Selection;
        public static final int ItemDate_Text;
        public static final int ItemID_Input;
        public static final int ItemID_Text;
        public static final int ItemName_Text;
        public static final int ItemText;
        public static final int ItemTitle;
        public static final int ItemUnit_Decrease;
        public static final int ItemUnit_Increase;
        public static final int ItemUnit_Input;
        public static final int ItemUnit_Text;
        public static final int Layout_ChangePW = 0x7f0d01cb;
        public static final int Layout_CheckEMAIL = 0x7f0d01d8;
        public static final int Layout_CheckID = 0x7f0d01d5;
        public static final int Layout_CheckPHONE = 0x7f0d01db;
        public static final int Layout_Hint = 0x7f0d07fa;
        public static final int Layout_OSF;
        public static final int Layout_SynPWD = 0x7f0d07fb;
        public static final int Layout_Top_mpmsg = 0x7f0d07f6;
        public static final int Layout_mpmsg = 0x7f0d01de;
        public static final int LinearLayout01;
        public static final int LinearLayout02 = 0x7f0d0072;
        /**
         * The numbered LinearLayout identifiers are out of name order: 03 is 0x7f0d0085, 05 is
         * 0x7f0d0087 and 04 is 0x7f0d0088. They cannot be reached from LinearLayout03 by adding an
         * index, and LinearLayout1 at 0x7f0d085d is unrelated to the others.
         */
        public static final int LinearLayout03 = 0x7f0d0085;
        public static final int LinearLayout04 = 0x7f0d0088;
        public static final int LinearLayout05 = 0x7f0d0087;
        public static final int LinearLayout1 = 0x7f0d085d;
        public static final int LinearLayoutList;
        public static final int LinearLayout_WebButton = 0x7f0d0080;
        public static final int ListView01;
        /**
         * ListView1 to ListView3 are consecutive, 0x7f0d036a to 0x7f0d036c, but nothing in this
         * class keeps them so. Code that walks them should use the named constants rather than an
         * offset from ListView1.
         */
        public static final int ListView1 = 0x7f0d036a;
        public static final int ListView2 = 0x7f0d036b;
        public static final int ListView3 = 0x7f0d036c;
        public static final int MidText;
        public static final int OptionPriceView;
        public static final int OrderComfirmStatus;
        public static final int OrderPasswordTextView;
        public static final int OrderPasswordTypeGroup;
        public static final int OrderSwitchStatus;
        public static final int PriceText;
        public static final int PriceValue;
        public static final int RB_CAL;
        public static final int RB_DefaultBS_BUY;
        public static final int RB_DefaultBS_NO;
        public static final int RB_DefaultBS_SELL;
        public static final int RB_DefaultPrice_BUY;
        public static final int RB_DefaultPrice_DEAL;
        public static final int RB_DefaultPrice_SELL;
        /**
         * The three order-condition buttons are not in name order by value: RB_ROD is 0x7f0d0079,
         * RB_FOK 0x7f0d007a and RB_IOC 0x7f0d007b. All three sit just after RG_Change at
         * 0x7f0d0078.
         */
        public static final int RB_FOK = 0x7f0d007a;
        public static final int RB_IOC = 0x7f0d007b;
        public static final int RB_OrderPassword_all;
        public static final int RB_OrderPassword_no;
        public static final int RB_OrderPassword_one;
        public static final int RB_REF;
        public static final int RB_ROD = 0x7f0d0079;
        public static final int RB_SwitchItemClose;
        public static final int RB_SwitchItemOpen;
        public static final int RB_TouchBS_DIFF;
        public static final int RB_TouchBS_NO;
        public static final int RB_TouchBS_SAME;
        public static final int RG_Change = 0x7f0d0078;
        public static final int RG_DefaultBS;
        public static final int RG_DefaultPrice;
        public static final int RG_SwitchItemGroup;
        public static final int RG_TouchBS;
        public static final int RadioGroup01;
        public static final int SP_MPrice = 0x7f0d0077;
        public static final int SaveTradePWFET;
        /**
         * The SaveTradePW identifiers fall in the block from 0x7f0d04c7, held by
         * TradePWSettingLayoutTX, to 0x7f0d04d2. Their value order differs from name order, for
         * example TCBL at 0x7f0d04d0 comes after TTXL at 0x7f0d04cf. The low parts 0x04ca and
         * 0x04cd are taken by no constant in this class.
         */
        public static final int SaveTradePWFL = 0x7f0d04c8;
        public static final int SaveTradePWFTX = 0x7f0d04c9;
        public static final int SaveTradePWSCB;
        public static final int SaveTradePWSL = 0x7f0d04cb;
        public static final int SaveTradePWSTX = 0x7f0d04cc;
        public static final int SaveTradePWTCB;
        public static final int SaveTradePWTCBL = 0x7f0d04d0;
        public static final int SaveTradePWTL = 0x7f0d04ce;
        public static final int SaveTradePWTTX = 0x7f0d04d1;
        public static final int SaveTradePWTTXHint = 0x7f0d04d2;
        public static final int SaveTradePWTTXL = 0x7f0d04cf;
        public static final int ScrollView1;
        public static final int Spinner_OSFPush;
        public static final int Spinner_OSFQuery;
        public static final int Spinner_Push;
        public static final int Spinner_Query;
        public static final int Spinner_TP;
        public static final int StockInfo;
        public static final int StockVolZeroLayout;
        public static final int Stock_Layout1;
        public static final int Stock_Layout2;
        public static final int Stock_type_list;
        public static final int Strategy_Button1;
        public static final int Strategy_Button2;
        public static final int Strategy_Text;
        public static final int SynPWD = 0x7f0d07fc;
        public static final int TEXT_TP;
        public static final int TV_AlterTitle = 0x7f0d006f;
        public static final int TV_DO_TIMEMSG = 0x7f0d0089;
        public static final int TV_DRow1_1;
        public static final int TV_DRow1_2;
        public static final int TV_DRow1_3;
        public static final int TV_DRow1_4;
        public static final int TV_DRow2_1;
        public static final int TV_DRow2_2;
        public static final int TV_DRow2_3;
        public static final int TV_DRow2_4;
        public static final int TV_DRow3_1;
        public static final int TV_DRow3_2;
        public static final int TV_DRow3_3;
        public static final int TV_DRow3_4;
        public static final int TV_DRow4_1;
        public static final int TV_DRow4_2;
        public static final int TV_DRow4_3;
        public static final int TV_DRow4_4;
        public static final int TV_DRow5_1;
        public static final int TV_DRow5_2;
        public static final int TV_DRow5_3;
        public static final int TV_DRow5_4;
        public static final int TV_DRow6_1;
        public static final int TV_DRow6_2;
        public static final int TV_DRow6_3;
        public static final int TV_DRow6_4;
        public static final int TV_DRow7_1;
        public static final int TV_DRow7_2;
        public static final int TV_DRow7_3;
        public static final int TV_DRow7_4;
        public static final int TV_DRow8_1;
        public static final int TV_DRow8_2;
        public static final int TV_DRow8_3;
        public static final int TV_DRow8_4;
        public static final int TV_Data = 0x7f0d006d;
        public static final int TV_Data2 = 0x7f0d007c;
        public static final int TV_Data3 = 0x7f0d00cd;
        public static final int TV_Data4 = 0x7f0d00ce;
        public static final int TV_EO_VOL;
        public static final int TV_GO_VOL;
        public static final int TV_IN;
        public static final int TV_IN_GREEN;
        /**
         * TV_ITEM_TITLE1 to TV_ITEM_TITLE4 are consecutive, 0x7f0d0792 to 0x7f0d0795, in the same
         * order as their names.
         */
        public static final int TV_ITEM_TITLE1 = 0x7f0d0792;
        public static final int TV_ITEM_TITLE2 = 0x7f0d0793;
        public static final int TV_ITEM_TITLE3 = 0x7f0d0794;
        public static final int TV_ITEM_TITLE4 = 0x7f0d0795;
        public static final int TV_MRow1_1;
        public static final int TV_MRow1_2;
        public static final int TV_MRow1_3;
        public static final int TV_MRow1_4;
        public static final int TV_MRow1_5;
        public static final int TV_MRow1_6;
        public static final int TV_MRow1_7;
        public static final int TV_MRow1_8;
        public static final int TV_MRow2_1;
        public static final int TV_MRow2_2;
        public static final int TV_MRow2_3;
        public static final int TV_MRow2_4;
        public static final int TV_MRow2_5;
        public static final int TV_MRow2_6;
        public static final int TV_MRow2_7;
        public static final int TV_MRow2_8;
        public static final int TV_MRow3_1;
        public static final int TV_MRow3_2;
        public static final int TV_MRow3_3;
        public static final int TV_MRow3_4;
        public static final int TV_MRow3_5;
        public static final int TV_MRow3_6;
        public static final int TV_MRow3_7;
        public static final int TV_MRow3_8;
        public static final int TV_MRow4_1;
        public static final int TV_MRow4_2;
        public static final int TV_MRow4_3;
        public static final int TV_MRow4_4;
        public static final int TV_MRow4_5;
        public static final int TV_MRow4_6;
        public static final int TV_MRow4_7;
        public static final int TV_MRow4_8;
        public static final int TV_MRow5_1;
        public static final int TV_MRow5_2;
        public static final int TV_MRow5_3;
        public static final int TV_MRow5_4;
        public static final int TV_MRow5_5;
        public static final int TV_MRow5_6;
        public static final int TV_MRow5_7;
        public static final int TV_MRow5_8;
        public static final int TV_MRow6_1;
        public static final int TV_MRow6_2;
        public static final int TV_MRow6_3;
        public static final int TV_MRow6_4;
        public static final int TV_MRow6_5;
        public static final int TV_MRow6_6;
        public static final int TV_MRow6_7;
        public static final int TV_MRow6_8;
        public static final int TV_MRow7_1;
        public static final int TV_MRow7_2;
        public static final int TV_MRow7_3;
        public static final int TV_MRow7_4;
        public static final int TV_MRow7_5;
        public static final int TV_MRow7_6;
        public static final int TV_MRow7_7;
        public static final int TV_MRow7_8;
        public static final int TV_MRow8_1;
        public static final int TV_MRow8_2;
        public static final int TV_MRow8_3;
        public static final int TV_MRow8_4;
        public static final int TV_MRow8_5;
        public static final int TV_MRow8_6;
        public static final int TV_MRow8_7;
        public static final int TV_MRow8_8;
        public static final int TV_OUT;
        public static final int TV_OUT_RED;
        public static final int TV_ROW1;
        public static final int TV_ROW2;
        public static final int TV_ROW3;
        public static final int TV_ROW4;
        public static final int TV_ROW5;
        public static final int TV_ROW6;
        public static final int TV_ROW7;
        public static final int TV_ROW8;
        public static final int TV_ROW9;
        public static final int TV_SRow_1;
        public static final int TV_SRow_2;
        public static final int TV_STKRow0_ARROW;
        public static final int TV_STKRow0_BUY;
        public static final int TV_STKRow0_RANGEPER;
        public static final int TV_STKRow0_RANGEVOL;
        public static final int TV_STKRow0_RING = 0x7f0d023f;
        public static final int TV_STKRow1_0;
        public static final int TV_STKRow1_1;
        public static final int TV_STKRow1_2;
        public static final int TV_STKRow1_3;
        public static final int TV_STKRow1_4;
        public static final int TV_STKRow1_5;
        public static final int TV_STKRow2_0;
        public static final int TV_STKRow2_1;
        public static final int TV_STKRow2_2;
        public static final int TV_STKRow2_3;
        public static final int TV_STKRow2_4;
        public static final int TV_STKRow2_5;
        public static final int TV_STKRow3_0;
        public static final int TV_STKRow3_1;
        public static final int TV_STKRow3_2;
        public static final int TV_STKRow3_3;
        public static final int TV_STKRow3_4;
        public static final int TV_STKRow3_5;
        public static final int TV_STKRow4_0;
        public static final int TV_STKRow4_1;
        public static final int TV_STKRow4_2;
        public static final int TV_STKRow4_3;
        public static final int TV_STKRow4_4;
        public static final int TV_STKRow4_5;
        public static final int TV_STKRow5_0;
        public static final int TV_STKRow5_1;
        public static final int TV_STKRow5_2;
        public static final int TV_STKRow5_3;
        public static final int TV_STKRow5_4;
        public static final int TV_STKRow5_5;
        public static final int TV_STOCK_HINT;
        public static final int TV_STOCK_VOL;
        public static final int TV_STOCK_ZERO;
        public static final int TV_STOCK_ZERO_HINT;
        public static final int TV_TITLE;
        public static final int TV_TITLE_NAME = 0x7f0d078f;
        public static final int TV_TPWD = 0x7f0d0073;
        public static final int TV_Top_mpmsg = 0x7f0d07f7;
        public static final int TV_URow10_0;
        public static final int TV_URow10_1;
        public static final int TV_URow10_2;
        public static final int TV_URow10_3;
        public static final int TV_URow10_4;
        public static final int TV_URow10_5;
        public static final int TV_URow1_0;
        public static final int TV_URow1_1;
        public static final int TV_URow1_2;
        public static final int TV_URow1_3;
        public static final int TV_URow1_4;
        public static final int TV_URow1_5;
        public static final int TV_URow2_0;
        public static final int TV_URow2_1;
        public static final int TV_URow2_2;
        public static final int TV_URow2_3;
        public static final int TV_URow2_4;
        public static final int TV_URow2_5;
        public static final int TV_URow3_0;
        public static final int TV_URow3_1;
        public static final int TV_URow3_2;
        public static final int TV_URow3_3;
        public static final int TV_URow3_4;
        public static final int TV_URow3_5;
        public static final int TV_URow4_0;
        public static final int TV_URow4_1;
        public static final int TV_URow4_2;
        public static final int TV_URow4_3;
        public static final int TV_URow4_4;
        public static final int TV_URow4_5;
        public static final int TV_URow5_0;
        public static final int TV_URow5_1;
        public static final int TV_URow5_2;
        public static final int TV_URow5_3;
        public static final int TV_URow5_4;
        public static final int TV_URow5_5;
        public static final int TV_URow6_0;
        public static final int TV_URow6_1;
        public static final int TV_URow6_2;
        public static final int TV_URow6_3;
        public static final int TV_URow6_4;
        public static final int TV_URow6_5;
        public static final int TV_URow7_0;
        public static final int TV_URow7_1;
        public static final int TV_URow7_2;
        public static final int TV_URow7_3;
        public static final int TV_URow7_4;
        public static final int TV_URow7_5;
        public static final int TV_URow8_0;
        public static final int TV_URow8_1;
        public static final int TV_URow8_2;
        public static final int TV_URow8_3;
        public static final int TV_URow8_4;
        public static final int TV_URow8_5;
        public static final int TV_URow9_0;
        public static final int TV_URow9_1;
        public static final int TV_URow9_2;
        public static final int TV_URow9_3;
        public static final int TV_URow9_4;
        public static final int TV_URow9_5;
        public static final int TV_Unit = 0x7f0d0071;
        public static final int TV_VRow1_1;
        public static final int TV_VRow1_2;
        public static final int TV_VRow1_3;
        public static final int TV_VRow1_4;
        public static final int TV_VTilte;
        public static final int TV_WARNING;
        public static final int TV_mainmsg = 0x7f0d01c6;
        public static final int TV_mpmsg = 0x7f0d01df;
        public static final int TV_warningText = 0x7f0d01ca;
        public static final int TX_CHANGEPW_ACCOUNT = 0x7f0d01cc;
        public static final int TX_CHANGEPW_ID = 0x7f0d01d6;
        public static final int TX_EMAIL = 0x7f0d01d9;
        public static final int TX_NEW_PW = 0x7f0d01d1;
        public static final int TX_NEW_PW2 = 0x7f0d01d3;
        public static final int TX_PHONE = 0x7f0d01dc;
        /**
         * The change-password labels and fields alternate in value. TX_SOURCE_PW, ET_Oldpw,
         * TX_NEW_PW, ET_Newpw, TX_NEW_PW2 and ET_Comfirmpw run from 0x7f0d01cf to 0x7f0d01d4 in
         * that order, so a label's value does not sit next to that of the label named after it.
         */
        public static final int TX_SOURCE_PW = 0x7f0d01cf;
        public static final int TableRow = 0x7f0d079b;
        /**
         * The TableRow series is not contiguous in value. 01 to 05 run from 0x7f0d0400 to
         * 0x7f0d0404, 06 to 08 sit below them at 0x7f0d03fc to 0x7f0d03fe, and 09 and 10 jump to
         * 0x7f0d042d and 0x7f0d042e. Computing TableRowN as TableRow01 plus N minus 1 would give
         * 0x7f0d0405 for TableRow06, a value not assigned in this class.
         */
        public static final int TableRow01 = 0x7f0d0400;
        public static final int TableRow02 = 0x7f0d0401;
        public static final int TableRow03 = 0x7f0d0402;
        public static final int TableRow04 = 0x7f0d0403;
        public static final int TableRow05 = 0x7f0d0404;
        public static final int TableRow06 = 0x7f0d03fc;
        public static final int TableRow07 = 0x7f0d03fd;
        public static final int TableRow08 = 0x7f0d03fe;
        public static final int TableRow09 = 0x7f0d042d;
        public static final int TableRow10 = 0x7f0d042e;
        public static final int TableRowMath = 0x7f0d07a4;
        public static final int TextView_Title01;
        public static final int TextView_Title02;
        public static final int TextView_Title03;
        public static final int TextView_Title04;
        public static final int TextView_Title05;
        public static final int TextView_Title06;
        public static final int TextView_Title07;
        public static final int TextView_Title08;
        public static final int TextView_Title09;
        public static final int Title_Buy;
        /**
         * Title_Buy_Layout and Title_Sell_Layout are adjacent, 0x7f0d017f and 0x7f0d0180, buy
         * before sell.
         */
        public static final int Title_Buy_Layout = 0x7f0d017f;
        public static final int Title_Sell;
        public static final int Title_Sell_Layout = 0x7f0d0180;
        public static final int TouchBSText1;
        public static final int TouchBSText2;
        public static final int TouchBSTitle;
        public static final int TradePWSettingLayout;
        public static final int TradePWSettingLayoutTX = 0x7f0d04c7;
        public static final int TradeUnit_Query;
        public static final int TradeUnit_Selection;
        public static final int TradeUnit_Text;
        public static final int TypeText;
        /**
         * VTitle_Buy and VTitle_Sell, at 0x7f0d042b and 0x7f0d042c, come directly before
         * TableRow09 and TableRow10 in value, not before the earlier TableRow entries.
         */
        public static final int VTitle_Buy = 0x7f0d042b;
        public static final int VTitle_Sell = 0x7f0d042c;
        public static final int Virtual_Layout;
        public static final int WV_Accounts = 0x7f0d0081;
        public static final int accordion = 0x7f0d0014;
        public static final int accounts_detail_header = 0x7f0d007f;
        public static final int action_layout;
        public static final int action_list;
        public static final int action_menu_listview1 = 0x7f0d00df;
        public static final int actionbar_main_layout = 0x7f0d00ef;
        public static final int actionbar_title = 0x7f0d0296;
        public static final int actionbar_title_left_icon = 0x7f0d0294;
        public static final int actionbar_title_left_icon_x = 0x7f0d0295;
        public static final int actionbar_title_right_icon = 0x7f0d0297;
        public static final int actionbar_title_right_tv = 0x7f0d0298;
        public static final int active_pop_msg1 = 0x7f0d00fa;
        public static final int active_pop_msg2 = 0x7f0d00fb;
        public static final int active_pop_msg_flipper = 0x7f0d00fc;
    } // end class Id
} // end class FinanceViewIds
