package com.drateto.finance.account;

/**
 * Final, so it cannot be subclassed. Ids are read through the nested group, as in
 * AccountResources.Id.LL_BS.
 */
public final class AccountResources {

    /** View and layout resource ids. */
    public static final class Id {
        public static final int IV_DEC;
        public static final int IV_DEC2;
        public static final int IV_IN;
        public static final int IV_IN2;
        public static final int IV_PRICE_DEC;
        public static final int IV_PRICE_IN;
        public static final int IV_TPRICE_DEC;
        public static final int IV_TPRICE_IN;
        public static final int InGreen;
        public static final int InRed;
        public static final int IncPrice;
        /**
         * A field with a constant initializer is a compile-time constant, so javac copies the
         * number into every class that reads it. After changing a value, every user has to be
         * recompiled, or it keeps the old number. Only such fields can serve as case labels in a
         * switch; a field without an initializer here is not a constant expression.
         */
        public static final int LAYOUT_BASICPRICE = 2131560191;
        public static final int LAYOUT_BASICPRICE2 = 2131560193;
        public static final int LAYOUT_BS2;
        public static final int LAYOUT_CP;
        public static final int LAYOUT_MPRICE = 2131560189;
        /**
         * Every value assigned in this group is different from every other. If a number were
         * reused, two names would resolve to the same view.
         */
        public static final int LAYOUT_OITEM = 2131560167;
        public static final int LAYOUT_ORDER;
        public static final int LAYOUT_PRICE2;
        public static final int LAYOUT_SETUP2PRICE = 2131560183;
        public static final int LAYOUT_SETUPMPRICE = 2131560188;
        public static final int LAYOUT_SETUPTPRICE = 2131560182;
        public static final int LAYOUT_STOP_T1;
        public static final int LAYOUT_STOP_T2;
        public static final int LAYOUT_STPRICE;
        public static final int LAYOUT_TRADE2;
        public static final int LAYOUT_TRIGGERPRICE;
        public static final int LAYOUT_TRIGGERPRICE_SUB;
        public static final int LAYOUT_VOL2;
        public static final int LL_BS = 2131560060;
        public static final int LL_FirstSell = 2131560063;
        public static final int Layout_CAOPEN;
        public static final int Layout_CAORDER;
        public static final int Layout_CAUPDATE;
        public static final int Layout_CA_DEL;
        public static final int Layout_ChangePW;
        public static final int Layout_CheckEMAIL;
        public static final int Layout_CheckID;
        public static final int Layout_CheckPHONE;
        public static final int Layout_FOKind;
        public static final int Layout_Hint = 2131560442;
        public static final int Layout_OTYPE;
        public static final int Layout_Personal_EO;
        public static final int Layout_Personal_FO;
        public static final int Layout_Personal_GO;
        public static final int Layout_Personal_SO;
        public static final int Layout_QuerySM;
        public static final int Layout_SEC;
        public static final int Layout_SynPWD = 2131560443;
        public static final int Layout_Top_mpmsg = 2131560438;
        public static final int Layout_mpmsg;
        public static final int LimitPriceBtn;
        /**
         * The value order does not match the name suffixes: LinearLayout04 is 2131558536 and
         * LinearLayout05 is 2131558535. Neighbouring names therefore say nothing about which id is
         * larger.
         */
        public static final int LinearLayout01 = 2131558510;
        public static final int LinearLayout02;
        public static final int LinearLayout03 = 2131558533;
        public static final int LinearLayout04 = 2131558536;
        public static final int LinearLayout05 = 2131558535;
        public static final int LinearLayout_SortBar = 2131558547;
        public static final int LinearLayout_WebButton = 2131558528;
        public static final int ListView1 = 2131559274;
        public static final int ListView2 = 2131559275;
        public static final int ListView3 = 2131559276;
        public static final int ListView_Accounts;
        public static final int ListView_EO;
        public static final int ListView_FO;
        public static final int ListView_GO;
        public static final int ListView_SO;
        public static final int ListView_estock;
        public static final int ListView_fund;
        public static final int ListView_futures;
        public static final int ListView_hkstk;
        public static final int ListView_ostock;
        public static final int ListView_securities;
        public static final int MODE1;
        public static final int MODE2;
        public static final int MarketPrice;
        public static final int MidPrice;
        public static final int Order_Go_ItemEdit;
        public static final int PRICE_Group;
        public static final int PUT_BSGroup;
        public static final int PUT_HScroll;
        public static final int PUT_Month_Layout;
        public static final int PWFuction_layout;
        public static final int PWLeft_layout;
        public static final int PWRight_layout;
        public static final int PriceSeekBar;
        public static final int PriceSlider;
        public static final int PriceType_LimitPrice;
        public static final int PriceType_MaxLimit;
        public static final int PriceType_MinLimit;
        public static final int PriceType_Preclose;
        public static final int PriceView;
        public static final int PriceViewForm = 2131560336;
        public static final int RB_AON_all;
        public static final int RB_AON_less;
        public static final int RB_After;
        public static final int RB_BUY;
        /**
         * RB_BUY1 and RB_SELL1 are consecutive values, 2131559354 and 2131559355.
         */
        public static final int RB_BUY1 = 2131559354;
        public static final int RB_BUY2;
        public static final int RB_BUY_OPTION = 2131560387;
        public static final int RB_CALL = 2131560170;
        public static final int RB_CurrType_MUT = 2131560203;
        public static final int RB_CurrType_NT = 2131560202;
        public static final int RB_DIFF;
        public static final int RB_Exchange_HK = 2131560198;
        public static final int RB_Exchange_US = 2131560199;
        public static final int RB_FOK;
        public static final int RB_Future;
        public static final int RB_FutureSpread;
        public static final int RB_IOC;
        public static final int RB_LimitPrice;
        public static final int RB_LimitPrice_Sub = 2131560400;
        public static final int RB_MARKET = 2131560395;
        public static final int RB_MUT;
        public static final int RB_MarketPrice;
        public static final int RB_MarketPrice_Sub;
        public static final int RB_NT;
        public static final int RB_Normal;
        public static final int RB_Option;
        public static final int RB_OptionSpread;
        public static final int RB_PUT = 2131560171;
        public static final int RB_PayAll;
        public static final int RB_PayLoan;
        public static final int RB_PayTicket;
        public static final int RB_ROD;
        public static final int RB_SAME;
        public static final int RB_SELF;
        public static final int RB_SELL;
        public static final int RB_SELL1 = 2131559355;
        public static final int RB_SELL2;
        public static final int RB_SELL_OPTION = 2131560388;
        public static final int RB_Share;
        public static final int RG_Change = 2131558520;
        public static final int RadioGroup01;
        public static final int RadioGroup03;
        public static final int RadioGroup04;
        public static final int RadioGroupAON;
        public static final int RadioGroupBP;
        public static final int RadioGroupBS;
        public static final int RadioGroupBS2;
        public static final int RadioGroupCP;
        public static final int RadioGroupORDER;
        public static final int RadioGroup_BS;
        public static final int RadioGroup_BS1;
        public static final int RadioGroup_BS2;
        /**
         * RadioGroup_BS_OPTION, RB_BUY_OPTION and RB_SELL_OPTION take the consecutive values
         * 2131560386, 2131560387 and 2131560388.
         */
        public static final int RadioGroup_BS_OPTION = 2131560386;
        public static final int RadioGroup_CURR;
        public static final int RadioGroup_CurrType;
        public static final int RadioGroup_Exchange;
        public static final int RadioGroup_FOKind;
        public static final int RadioGroup_GetPrice;
        public static final int RadioGroup_KIND;
        public static final int RadioGroup_KIND_Padding;
        public static final int RadioGroup_SELECT;
        public static final int SERVICE_LIST;
        public static final int SP_BPrice;
        public static final int SP_CURR;
        public static final int SP_MPrice = 2131558519;
        public static final int SRadioButton;
        public static final int ScrollView_FO;
        public static final int SpecialAccountSpinner;
        public static final int Spinner_Account;
        public static final int Spinner_DATE;
        public static final int Spinner_DAYTRADE;
        public static final int Spinner_EO_KIND;
        public static final int Spinner_Exchange;
        public static final int Spinner_FAccount;
        public static final int Spinner_FOTYPE;
        public static final int Spinner_ITEM;
        public static final int Spinner_ItemList;
        public static final int Spinner_KIND;
        public static final int Spinner_Kind;
        public static final int Spinner_ORCN;
        public static final int Spinner_ORCN2;
        public static final int Spinner_OTRADE;
        public static final int Spinner_OTRADE2;
        public static final int Spinner_O_PriceType;
        public static final int Spinner_Order;
        public static final int Spinner_PRICE;
        public static final int Spinner_PRICE2;
        public static final int Spinner_PriceType;
        public static final int Spinner_SELECT;
        public static final int Spinner_STPRICE;
        public static final int Spinner_STRATEGY;
        public static final int Spinner_TRADE;
        public static final int StockDayTradeMsg;
        public static final int Strategy_Date1;
        public static final int Strategy_Date2 = 2131559358;
        public static final int StrikeText;
        public static final int SubView_FO;
        public static final int SynPWD = 2131560444;
        public static final int TOGBTN_FO_PRICE;
        public static final int TOGBTN_FO_PRICE_Sub;
        public static final int TV_2PRICE_TITLE1;
        public static final int TV_2PRICE_TITLE2;
        public static final int TV_AlterTitle;
        public static final int TV_BS;
        public static final int TV_BS1;
        public static final int TV_BS1_TITLE;
        public static final int TV_BS2;
        public static final int TV_BS2_TITLE = 2131560287;
        public static final int TV_BUY;
        public static final int TV_CADEL;
        public static final int TV_CAOPEN;
        public static final int TV_CAORDER;
        public static final int TV_CAUPDATE;
        public static final int TV_CA_DETAIL;
        public static final int TV_CP;
        public static final int TV_CP1;
        public static final int TV_CP2;
        public static final int TV_CURR1;
        public static final int TV_CURR2;
        public static final int TV_CURR3;
        public static final int TV_CURRENCY;
        public static final int TV_ChangePrice;
        public static final int TV_Comment;
        public static final int TV_DATE;
        public static final int TV_DATE1;
        public static final int TV_DATE2;
        public static final int TV_DATTRADE;
        public static final int TV_DEAL;
        public static final int TV_DETAIL;
        public static final int TV_DO_TIMEMSG = 2131558537;
        public static final int TV_Data;
        public static final int TV_Data2;
        public static final int TV_Data3;
        public static final int TV_Data4;
        public static final int TV_DayTradeWarning;
        public static final int TV_EO_DETAIL;
        public static final int TV_EXCHANGE;
        public static final int TV_Estimate;
        public static final int TV_Estimate_Cost;
        public static final int TV_FB_PRICE;
        public static final int TV_FN_PRICE;
        public static final int TV_FO_DETAIL;
        public static final int TV_FS_PRICE;
        public static final int TV_GO_DETAIL;
        public static final int TV_ID_SEQ;
        /**
         * The four item titles run from 2131560338 to 2131560341. TableRowTitle sits just below
         * this run at 2131560337, and TableRowValue just above it at 2131560342.
         */
        public static final int TV_ITEM_TITLE1 = 2131560338;
        public static final int TV_ITEM_TITLE2 = 2131560339;
        public static final int TV_ITEM_TITLE3 = 2131560340;
        public static final int TV_ITEM_TITLE4 = 2131560341;
        public static final int TV_Jpos;
        public static final int TV_Loan;
        public static final int TV_LoanTime;
        public static final int TV_M1;
        public static final int TV_M2;
        public static final int TV_MONEY1;
        public static final int TV_MONEY2;
        public static final int TV_NAME_SEQ;
        public static final int TV_NOWPRICE;
        public static final int TV_NOWPRICE_TEXT;
        public static final int TV_Name;
        public static final int TV_Name2;
        public static final int TV_Notice;
        public static final int TV_ORCN;
        public static final int TV_ORCN2 = 2131560294;
        public static final int TV_ORDER1 = 2131560118;
        public static final int TV_ORDER2 = 2131560119;
        public static final int TV_ORDER3 = 2131560120;
        public static final int TV_OTRADE;
        public static final int TV_OTRADE2 = 2131560296;
        public static final int TV_O_BS;
        public static final int TV_O_CALLPUT;
        public static final int TV_O_DATE;
        public static final int TV_O_DETAIL;
        public static final int TV_O_PRICE;
        public static final int TV_PRICE_TITLE;
        public static final int TV_PRICE_TITLE2 = 2131560290;
        public static final int TV_Payment;
        public static final int TV_PriceBuy;
        public static final int TV_PriceDeal;
        public static final int TV_PriceSell;
        public static final int TV_QC;
        public static final int TV_SELL;
        public static final int TV_STPRICE;
        public static final int TV_Sec;
        public static final int TV_Stock;
        public static final int TV_StockName;
        public static final int TV_TITLE_NAME;
        public static final int TV_TPRICE;
        public static final int TV_TPWD;
        public static final int TV_TWCA_STATE;
        public static final int TV_Time;
        public static final int TV_Top_mpmsg = 2131560439;
        public static final int TV_Tradeunit;
        /**
         * These names form a grid of ten rows, URow1 to URow10, each with columns 0 to 5, which
         * gives sixty fields. Row 10 sorts ahead of row 1 because the character 0 comes before the
         * underscore.
         */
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
        public static final int TV_Unit;
        public static final int TV_VOL;
        public static final int TV_VOL2 = 2131560299;
        public static final int TV_YCLOSE;
        public static final int TV_YCLOSE_TEXT;
        public static final int TV_amt_estimated;
        public static final int TV_amt_estimated2;
        public static final int TV_change_msg1;
        public static final int TV_change_msg2;
        public static final int TV_change_msg3 = 2131558616;
        public static final int TV_change_msg4;
        public static final int TV_change_value;
        public static final int TV_mainmsg = 2131558854;
        public static final int TV_mpmsg;
        public static final int TV_warningText = 2131558858;
        public static final int TX_CHANGEPW_ACCOUNT;
        public static final int TX_CHANGEPW_ID;
        public static final int TX_EMAIL = 2131558873;
        public static final int TX_NEW_PW;
        public static final int TX_NEW_PW2;
        public static final int TX_PHONE = 2131558876;
        public static final int TX_SOURCE_PW;
        /**
         * TableRow01 to TableRow05 hold 2131559424 to 2131559428, while TableRow06 to TableRow08
         * hold the lower 2131559420 to 2131559422. TableRow09 and TableRow10 jump to 2131559469
         * and 2131559470. The suffix number is not an offset from TableRow01.
         */
        public static final int TableRow01 = 2131559424;
        public static final int TableRow02 = 2131559425;
        public static final int TableRow03 = 2131559426;
        public static final int TableRow04 = 2131559427;
        public static final int TableRow05 = 2131559428;
        public static final int TableRow06 = 2131559420;
        public static final int TableRow07 = 2131559421;
        public static final int TableRow08 = 2131559422;
        public static final int TableRow09 = 2131559469;
        public static final int TableRow10 = 2131559470;
        public static final int TableRowTitle = 2131560337;
        public static final int TableRowValue = 2131560342;
        public static final int TextView01 = 2131560231;
        public static final int TextView02 = 2131560233;
        public static final int TextView03 = 2131560235;
        /**
         * Title_Buy and Title_Sell are consecutive values, 2131558731 and 2131558732. Their
         * layouts, Title_Buy_Layout and Title_Sell_Layout, are also consecutive, at 2131558783 and
         * 2131558784.
         */
        public static final int Title_Buy = 2131558731;
        public static final int Title_Buy_Image;
        public static final int Title_Buy_Layout = 2131558783;
        public static final int Title_Sell = 2131558732;
        public static final int Title_Sell_Image;
        public static final int Title_Sell_Layout = 2131558784;
        public static final int TouchLayout = 2131560111;
        public static final int TradeCommLayout;
        public static final int TradeCommName;
        public static final int UpPrice;
        /**
         * WV_Accounts, at 2131558529, sits directly after LinearLayout_WebButton, at 2131558528.
         */
        public static final int WV_Accounts = 2131558529;
        public static final int accordion = 2131558420;
        public static final int accountET;
        public static final int accountLayout;
        public static final int accountTV;
        public static final int account_ca_state;
        public static final int account_detail_bottom_layout = 2131558460;
        public static final int account_detail_content_layout;
        public static final int account_detail_header_layout = 2131558459;
        public static final int account_editor_content_layout;
        public static final int account_editor_footer_layout = 2131558469;
        public static final int account_editor_header_layout = 2131558468;
        public static final int account_editor_list;
        public static final int account_editor_row_cheack_box;
        public static final int account_editor_row_cheack_box_layout = 2131558473;
        public static final int account_editor_row_name;
        public static final int account_editor_row_number;
        public static final int account_get_ca_button;
        public static final int account_get_ca_button_layout;
        public static final int account_name;
        public static final int account_number;
        public static final int account_sign_in_button;
        public static final int account_sign_in_button_layout = 2131558507;
        public static final int account_table;
        public static final int accounts_detail_header;
        public static final int accounts_list_root;
        /**
         * The action bar ids are not numbered in name order. For example, actionbar_button02 is
         * 2131558634, which falls between actionbar_extend_right_item at 2131558633 and
         * actionbar_image02 at 2131558635.
         */
        public static final int actionbar_button01 = 2131558625;
        public static final int actionbar_button02 = 2131558634;
        public static final int actionbar_button03 = 2131558637;
        public static final int actionbar_center = 2131558627;
        public static final int actionbar_extend_right_item = 2131558633;
        public static final int actionbar_image01 = 2131558626;
        public static final int actionbar_image02 = 2131558635;
        public static final int actionbar_image03 = 2131558638;
        public static final int actionbar_left = 2131558624;
        public static final int actionbar_link = 2131558628;
        public static final int actionbar_main_layout = 2131558639;
        public static final int actionbar_right_item = 2131558636;
        public static final int actionbar_right_layout = 2131558632;
        public static final int actionbar_sub_title_text = 2131558631;
        public static final int actionbar_title = 2131559062;
        public static final int actionbar_title_left_icon = 2131559060;
        public static final int actionbar_title_left_icon_x = 2131559061;
        public static final int actionbar_title_right_icon = 2131559063;
        public static final int actionbar_title_right_tv = 2131559064;
        public static final int actionbar_title_text = 2131558630;
        public static final int actionbar_title_text_layout = 2131558629;
        public static final int active_pop_msg1 = 2131558650;
        public static final int active_pop_msg2 = 2131558651;
        public static final int active_pop_msg_flipper = 2131558652;
    }
}
