package com.drateto.pad;

/**
 * Holds int identifiers, grouped under the nested Id class and read as ResourceIds.Id.NAME. No two
 * constants in this file share a value, so a value read back maps to exactly one name here.
 */
public final class ResourceIds
{
	public final static class Id 
	{
		/**
		 * Every field is a static final int with a literal initializer, which makes it a
		 * compile-time constant. The Java compiler copies the value into each class that reads it,
		 * so changing a value here reaches another class only when that class is compiled again.
		 * These constants may also serve as switch case labels, where two equal values in one
		 * switch would stop compilation.
		 */
		public final static int SERVICE_LIST=2131560618;
		public final static int Stock_type_list=2131560767;	
		
		/**
		 * Declaration order does not follow value order here: TV_NAME_SEQ is one lower than
		 * TV_ID_SEQ. Refer to these by name, not by position.
		 */
		public final static int TV_ID_SEQ=2131558494;
		public final static int TV_NAME_SEQ=2131558493;
		
		public final static int TV_TITLE=2131558898;
		public final static int TV_IN=2131558899;
		public final static int TV_OUT=2131558900;
		public final static int TV_OUT_RED=2131559433;
		/**
		 * TV_IN_GREEN is one lower than TV_OUT_RED despite being declared after it. DRow1_1
		 * continues directly from TV_OUT_RED.
		 */
		public final static int TV_IN_GREEN=2131559432;
		
		public final static int TV_QC=2131560333;
		public final static int TV_TITLE_NAME=2131560335;
		
		/**
		 * Row 1 follows straight after TV_TITLE, TV_IN and TV_OUT (2131558898 to 2131558900), so
		 * those three and MRow rows 1 to 4 form one unbroken run of 35 values.
		 */
		public final static int TV_MRow1_1=2131558901;
		public final static int TV_MRow1_2=2131558902;
		public final static int TV_MRow1_3=2131558903;
		public final static int TV_MRow1_4=2131558904;
		public final static int TV_MRow1_5=2131558905;
		public final static int TV_MRow1_6=2131558906;
		public final static int TV_MRow1_7=2131558907;
		public final static int TV_MRow1_8=2131558908;

		public final static int TV_MRow2_1=2131558909;
		public final static int TV_MRow2_2=2131558910;
		public final static int TV_MRow2_3=2131558911;
		public final static int TV_MRow2_4=2131558912;
		public final static int TV_MRow2_5=2131558913;
		public final static int TV_MRow2_6=2131558914;
		public final static int TV_MRow2_7=2131558915;
		public final static int TV_MRow2_8=2131558916;
		
		public final static int TV_MRow3_1=2131558917;
		public final static int TV_MRow3_2=2131558918;
		public final static int TV_MRow3_3=2131558919;
		public final static int TV_MRow3_4=2131558920;
		public final static int TV_MRow3_5=2131558921;
		public final static int TV_MRow3_6=2131558922;
		public final static int TV_MRow3_7=2131558923;
		public final static int TV_MRow3_8=2131558924;
		
		public final static int TV_MRow4_1=2131558925;
		public final static int TV_MRow4_2=2131558926;
		public final static int TV_MRow4_3=2131558927;
		public final static int TV_MRow4_4=2131558928;
		public final static int TV_MRow4_5=2131558929;
		public final static int TV_MRow4_6=2131558930;
		public final static int TV_MRow4_7=2131558931;
		public final static int TV_MRow4_8=2131558932;
		                      
		/**
		 * MRow5 to MRow8 form a second run starting at 2131559471, apart from rows 1 to 4, which
		 * run from 2131558901 to 2131558932. Within either run, row r column c is the run's first
		 * id plus 8*(r-1) + (c-1). For example, MRow3_5 = 2131558901 + 16 + 4 = 2131558921 and
		 * MRow7_2 = 2131559471 + 16 + 1 = 2131559488.
		 */
		public final static int TV_MRow5_1=2131559471;
		public final static int TV_MRow5_2=2131559472;
		public final static int TV_MRow5_3=2131559473;
		public final static int TV_MRow5_4=2131559474;
		public final static int TV_MRow5_5=2131559475;
		public final static int TV_MRow5_6=2131559476;
		public final static int TV_MRow5_7=2131559477;
		public final static int TV_MRow5_8=2131559478;
		
		public final static int TV_MRow6_1=2131559479;
		public final static int TV_MRow6_2=2131559480;
		public final static int TV_MRow6_3=2131559481;
		public final static int TV_MRow6_4=2131559482;
		public final static int TV_MRow6_5=2131559483;
		public final static int TV_MRow6_6=2131559484;
		public final static int TV_MRow6_7=2131559485;
		public final static int TV_MRow6_8=2131559486;
		
		public final static int TV_MRow7_1=2131559487;
		public final static int TV_MRow7_2=2131559488;
		public final static int TV_MRow7_3=2131559489;
		public final static int TV_MRow7_4=2131559490;
		public final static int TV_MRow7_5=2131559491;
		public final static int TV_MRow7_6=2131559492;
		public final static int TV_MRow7_7=2131559493;
		public final static int TV_MRow7_8=2131559494;
		
		public final static int TV_MRow8_1=2131559495;
		public final static int TV_MRow8_2=2131559496;
		public final static int TV_MRow8_3=2131559497;
		public final static int TV_MRow8_4=2131559498;
		public final static int TV_MRow8_5=2131559499;
		public final static int TV_MRow8_6=2131559500;
		public final static int TV_MRow8_7=2131559501;
		public final static int TV_MRow8_8=2131559502;
		
		
		public final static int TV_DRow1_1=2131559434;
		public final static int TV_DRow1_2=2131559435;
		public final static int TV_DRow1_3=2131559436;
		public final static int TV_DRow1_4=2131559437;
	
		public final static int TV_DRow2_1=2131559438;
		public final static int TV_DRow2_2=2131559439;
		public final static int TV_DRow2_3=2131559440;
		/**
		 * The DRow values run one apart from DRow1_1 to DRow2_3 and again from DRow2_4 to DRow8_4,
		 * with one value skipped between DRow2_3 and DRow2_4. Computing a cell as DRow1_1 plus an
		 * offset holds only up to DRow2_3; for DRow2_4 that sum gives 2131559441, while the
		 * constant is 2131559442.
		 */
		public final static int TV_DRow2_4=2131559442;
		
		public final static int TV_DRow3_1=2131559443;
		public final static int TV_DRow3_2=2131559444;
		public final static int TV_DRow3_3=2131559445;
		public final static int TV_DRow3_4=2131559446;
	
		public final static int TV_DRow4_1=2131559447;
		public final static int TV_DRow4_2=2131559448;
		public final static int TV_DRow4_3=2131559449;
		public final static int TV_DRow4_4=2131559450;
		
		public final static int TV_DRow5_1=2131559451;
		public final static int TV_DRow5_2=2131559452;
		public final static int TV_DRow5_3=2131559453;
		public final static int TV_DRow5_4=2131559454;
		
		public final static int TV_DRow6_1=2131559455;
		public final static int TV_DRow6_2=2131559456;
		public final static int TV_DRow6_3=2131559457;
		public final static int TV_DRow6_4=2131559458;
		
		public final static int TV_DRow7_1=2131559459;
		public final static int TV_DRow7_2=2131559460;
		public final static int TV_DRow7_3=2131559461;
		public final static int TV_DRow7_4=2131559462;
		
		public final static int TV_DRow8_1=2131559463;
		public final static int TV_DRow8_2=2131559464;
		public final static int TV_DRow8_3=2131559465;
		public final static int TV_DRow8_4=2131559466;
		
		public final static int ScrollView1=2131559868;
	
		/**
		 * Each date constant sits one below its RadioGroup_BS partner: Strategy_Date1 and
		 * RadioGroup_BS1 are 2131559352 and 2131559353, and Strategy_Date2 and RadioGroup_BS2 are
		 * 2131559358 and 2131559359.
		 */
		public final static int Strategy_Date1=2131559352;
		public final static int Strategy_Date2=2131559358;
		
		public final static int Strategy_Text =2131560978;	
		public final static int Strategy_Button1 =2131560979;
		public final static int Strategy_Button2 =2131560980;	
		
		/**
		 * This group spans 2131559668 to 2131559678, with gaps and out of declaration order.
		 * TV_STOCK_VOL and TV_STOCK_HINT are the lowest, so position in the list says nothing
		 * about value.
		 */
		public final static int StockVolZeroLayout =2131559670;	
		public final static int TV_STOCK_ZERO =2131559671;	
		public final static int TV_STOCK_ZERO_HINT =2131559673;	
		public final static int TV_GO_VOL =2131559675;	
		public final static int TV_EO_VOL =2131559678;	
		public final static int TV_STOCK_VOL =2131559668;	
		public final static int TV_STOCK_HINT =2131559669;	
		
		public final static int TV_DayTradeWarning = 2131560083;	
		
		public final static int SP_BPrice = 2131560192;	
	
		public final static int SP_MPrice = 2131558519;	
		
	
		public final static int TV_WARNING = 2131559423;	
		
	
		/**
		 * TV_ORDER1 to TV_ORDER3 run one apart, and Spinner_Order in a later group takes the next
		 * value, 2131560121.
		 */
		public final static int TV_ORDER1=2131560118;		
		public final static int TV_ORDER2=2131560119;		
		public final static int TV_ORDER3=2131560120;		
		
		public final static int RadioGroup_KIND=2131560405;
		public final static int RadioGroup_KIND_Padding=2131560406;
		
		public final static int Spinner_Exchange=2131560099;
		public final static int Spinner_ItemList=2131560100;
		public final static int Spinner_Account=2131560042;
		public final static int SpecialAccountSpinner=2131560420;
		public final static int Spinner_SELECT=2131560147;
		
		/**
		 * The Query, Push and TP constants interleave by value: Spinner_Query, Spinner_Push,
		 * TEXT_TP, Spinner_TP, Spinner_OSFQuery and Spinner_OSFPush take 2131560952 to 2131560957
		 * in that order.
		 */
		public final static int TEXT_TP = 2131560954;	
		public final static int Spinner_Query = 2131560952;	
		public final static int Spinner_OSFQuery = 2131560956;	
			
		
		public final static int Spinner_Push = 2131560953;	
		public final static int Spinner_OSFPush = 2131560957;	
		public final static int Spinner_TP = 2131560955;	
		
		public final static int RadioGroup_CURR=2131560209;
		
		public final static int RadioGroup_FOKind=2131560158;
		
		public final static int RadioGroup_BS1=2131559353;
		public final static int RadioGroup_BS2=2131559359;
		public final static int RadioGroupORDER=2131560275;
		public final static int RadioGroup_SELECT = 2131560407;
		
		
		public final static int ScrollView_FO=2131560163;
		public final static int Spinner_FAccount=2131560138;
		
		/**
		 * The detail constants fill 2131558562 to 2131558566 with no gaps in the order O, FO, CA,
		 * GO, EO, which differs from their declared order.
		 */
		public final static int TV_FO_DETAIL=2131558563;
		public final static int TV_GO_DETAIL=2131558565;
		public final static int TV_EO_DETAIL=2131558566;
		public final static int TV_O_DETAIL=2131558562;

		public final static int TV_CA_DETAIL=2131558564;  
		
	
		/**
		 * TV_ROW1 to TV_ROW9 run one apart, so TV_ROW1 + (n - 1) gives row n for n from 1 to 9,
		 * and n = 10 gives 2131560892, which no constant here holds.
		 */
		public final static int TV_ROW1=2131560883;
		public final static int TV_ROW2=2131560884;
		public final static int TV_ROW3=2131560885;
		public final static int TV_ROW4=2131560886;
		public final static int TV_ROW5=2131560887;
		public final static int TV_ROW6=2131560888;
		public final static int TV_ROW7=2131560889;
		public final static int TV_ROW8=2131560890;
		public final static int TV_ROW9=2131560891;
		
		public final static int TV_TPWD=2131558515;
		
		public final static int TV_CURRENCY=2131560073;
		public final static int TV_EXCHANGE=2131560074;
		
		
		
		public final static int TV_O_BS=2131560127;
		public final static int TV_O_DATE=2131560128;
		public final static int TV_O_PRICE=2131560129;
		public final static int TV_O_CALLPUT=2131560130;
		
		
	
	
		/**
		 * TV_SRow_1 and TV_SRow_2 run one apart. TV_VTilte is two above TV_SRow_2, not one.
		 */
		public final static int TV_SRow_1=2131558765;
		public final static int TV_SRow_2=2131558766;
		
		public final static int TV_URow1_0=2131558733;
		public final static int TV_URow1_1=2131558734;
		public final static int TV_URow1_2=2131558735;
		public final static int TV_URow1_3=2131558736;
		public final static int TV_URow1_4=2131558737;
		public final static int TV_URow1_5=2131558738;
		
		public final static int TV_URow2_0=2131558739;
		public final static int TV_URow2_1=2131558740;
		public final static int TV_URow2_2=2131558741;
		public final static int TV_URow2_3=2131558742;
		public final static int TV_URow2_4=2131558743;
		public final static int TV_URow2_5=2131558744;
		
		public final static int TV_URow3_0=2131558745;
		public final static int TV_URow3_1=2131558746;
		public final static int TV_URow3_2=2131558747;
		public final static int TV_URow3_3=2131558748;
		public final static int TV_URow3_4=2131558749;
		public final static int TV_URow3_5=2131558750;
		
		public final static int TV_URow4_0=2131558751;
		public final static int TV_URow4_1=2131558752;
		public final static int TV_URow4_2=2131558753;
		public final static int TV_URow4_3=2131558754;
		public final static int TV_URow4_4=2131558755;
		public final static int TV_URow4_5=2131558756;
		
		public final static int TV_URow5_0=2131558757;
		public final static int TV_URow5_1=2131558758;
		public final static int TV_URow5_2=2131558759;
		public final static int TV_URow5_3=2131558760;
		public final static int TV_URow5_4=2131558761;
		public final static int TV_URow5_5=2131558762;
		
		/**
		 * URow6 to URow10 start a second run at 2131558790, apart from rows 1 to 5, which end at
		 * 2131558762. Within each run, a row takes six values with columns 0 to 5, so URow3_4 =
		 * 2131558733 + 12 + 4 = 2131558749.
		 */
		public final static int TV_URow6_0=2131558790;
		public final static int TV_URow6_1=2131558791;
		public final static int TV_URow6_2=2131558792;
		public final static int TV_URow6_3=2131558793;
		public final static int TV_URow6_4=2131558794;
		public final static int TV_URow6_5=2131558795;
		
		public final static int TV_URow7_0=2131558796;
		public final static int TV_URow7_1=2131558797;
		public final static int TV_URow7_2=2131558798;
		public final static int TV_URow7_3=2131558799;
		public final static int TV_URow7_4=2131558800;
		public final static int TV_URow7_5=2131558801;
		
		public final static int TV_URow8_0=2131558802;
		public final static int TV_URow8_1=2131558803;
		public final static int TV_URow8_2=2131558804;
		public final static int TV_URow8_3=2131558805;
		public final static int TV_URow8_4=2131558806;
		public final static int TV_URow8_5=2131558807;
		
		public final static int TV_URow9_0=2131558808;
		public final static int TV_URow9_1=2131558809;
		public final static int TV_URow9_2=2131558810;
		public final static int TV_URow9_3=2131558811;
		public final static int TV_URow9_4=2131558812;
		public final static int TV_URow9_5=2131558813;
		
		public final static int TV_URow10_0=2131558814;
		public final static int TV_URow10_1=2131558815;
		public final static int TV_URow10_2=2131558816;
		public final static int TV_URow10_3=2131558817;
		public final static int TV_URow10_4=2131558818;
		public final static int TV_URow10_5=2131558819;
		
		public final static int TV_VTilte=2131558768;
		
		/**
		 * Only row 1 exists, four values one apart directly after TV_VTilte (2131558768). A fifth
		 * column or a second row would need values this file does not hold.
		 */
		public final static int TV_VRow1_1=2131558769;
		public final static int TV_VRow1_2=2131558770;
		public final static int TV_VRow1_3=2131558771;
		public final static int TV_VRow1_4=2131558772;
		
		
		/**
		 * Row 0 uses named fields instead of column numbers, and their values are not in
		 * declaration order: ARROW is lower than RING. The values 2131558971 to 2131558973 belong
		 * to none of the constants here, so row 0 cannot be walked by adding offsets.
		 */
		public final static int TV_STKRow0_BUY=2131558970;
		public final static int TV_STKRow0_RING=2131558975;
		public final static int TV_STKRow0_ARROW=2131558974;
		public final static int TV_STKRow0_RANGEVOL=2131558976;
		public final static int TV_STKRow0_RANGEPER=2131558977;
		
		
		/**
		 * STKRow1_0 to STKRow5_5 are one unbroken run of 30 values, so row r column c is STKRow1_0
		 * + 6*(r-1) + c. For example, STKRow4_2 = 2131558978 + 18 + 2 = 2131558998.
		 */
		public final static int TV_STKRow1_0=2131558978;
		public final static int TV_STKRow1_1=2131558979;
		public final static int TV_STKRow1_2=2131558980;
		public final static int TV_STKRow1_3=2131558981;
		public final static int TV_STKRow1_4=2131558982;
		public final static int TV_STKRow1_5=2131558983;
		
		public final static int TV_STKRow2_0=2131558984;
		public final static int TV_STKRow2_1=2131558985;
		public final static int TV_STKRow2_2=2131558986;
		public final static int TV_STKRow2_3=2131558987;
		public final static int TV_STKRow2_4=2131558988;
		public final static int TV_STKRow2_5=2131558989;
		
		public final static int TV_STKRow3_0=2131558990;
		public final static int TV_STKRow3_1=2131558991;
		public final static int TV_STKRow3_2=2131558992;
		public final static int TV_STKRow3_3=2131558993;
		public final static int TV_STKRow3_4=2131558994;
		public final static int TV_STKRow3_5=2131558995;
		
		public final static int TV_STKRow4_0=2131558996;
		public final static int TV_STKRow4_1=2131558997;
		public final static int TV_STKRow4_2=2131558998;
		public final static int TV_STKRow4_3=2131558999;
		public final static int TV_STKRow4_4=2131559000;
		public final static int TV_STKRow4_5=2131559001;
		
		public final static int TV_STKRow5_0=2131559002;
		public final static int TV_STKRow5_1=2131559003;
		public final static int TV_STKRow5_2=2131559004;
		public final static int TV_STKRow5_3=2131559005;
		public final static int TV_STKRow5_4=2131559006;
		public final static int TV_STKRow5_5=2131559007;
		
		public final static int TV_Comment=2131560078;

		
		public final static int TV_Sec=2131560080;
		public final static int TV_Loan=2131560082;
		public final static int TV_DATTRADE=2131560084;
		public final static int TV_PriceBuy=2131560086;
		public final static int TV_PriceSell=2131560087;
		public final static int TV_PriceDeal=2131560088;

		public final static int TV_Estimate=2131560093;
		public final static int TV_Estimate_Cost=2131560094;

		
		public final static int TV_BS=2131560059;
		public final static int TV_DATE=2131560102;
		public final static int TV_BS1=2131560141;
		public final static int TV_BS2=2131560142;
			
		public final static int TV_CP1=2131560266;
		public final static int TV_CP2=2131560267;
		public final static int TV_Payment=2131560413;
		
		public final static int TV_DEAL=2131560309;
		public final static int TV_SELL=2131560307;
		public final static int TV_BUY=2131560305;
		
		public final static int TV_BS1_TITLE=2131560278;
		public final static int TV_BS2_TITLE=2131560287;
		
		public final static int TV_ITEM_TITLE1=2131560338;
		public final static int TV_ITEM_TITLE2=2131560339;
		public final static int TV_ITEM_TITLE3=2131560340;
		public final static int TV_ITEM_TITLE4=2131560341;
		public final static int SRadioButton=2131560916;
		public final static int TX_CHANGEPW_ACCOUNT = 2131558860;	
		public final static int Spinner_KIND=2131560148;
		public final static int Spinner_TRADE=2131560139;
		public final static int Spinner_STPRICE=2131560168;
		public final static int Spinner_STRATEGY=2131560263;
		public final static int Spinner_PRICE2=2131560292;
		public final static int Spinner_PRICE=2131560146;
		public final static int SP_CURR=2131560256;
		public final static int Spinner_DATE=2131560166;
		public final static int Spinner_FOTYPE=2131560164;
		public final static int Spinner_ITEM=2131560165;
		public final static int StockInfo=2131560364;

		public final static int Stock_Layout1=2131560371;
		public final static int Stock_Layout2=2131560372;
		public final static int SubView_FO=2131560392;

		public final static int TV_FB_PRICE = 2131560151;	
		public final static int TV_FS_PRICE = 2131560152;	
		public final static int TV_FN_PRICE = 2131560153;	

		public final static int TV_CADEL = 2131558588;	
		public final static int TV_CAOPEN = 2131558591;	
		public final static int TV_CAORDER = 2131558582;	
		public final static int TV_CAUPDATE = 2131558585;	
		
		public final static int TV_CP = 2131560271;	
		public final static int TV_CURR1 = 2131560232;	
		public final static int TV_CURR2 = 2131560234;	
		public final static int TV_CURR3 = 2131560236;	
		public final static int TV_DO_TIMEMSG = 2131558537;	
		public final static int TV_Data = 2131558509;	
		public final static int TV_ChangePrice = 2131558608;	
		public final static int TV_Data2 = 2131558524;	
		public final static int TV_Data3 = 2131558605;	
		public final static int TV_Data4 = 2131558606;	
		public final static int TV_Jpos = 2131560213;	
		public final static int TV_Notice = 2131558607;	

		public final static int TV_ORCN = 2131560281;	
		public final static int TV_OTRADE = 2131560283;	
		public final static int TV_VOL = 2131560285;	
		public final static int TV_PRICE_TITLE = 2131560280;	
		
		public final static int TV_ORCN2 = 2131560294;	
		public final static int TV_OTRADE2 = 2131560296;	
		public final static int TV_VOL2 = 2131560299;	
		public final static int TV_PRICE_TITLE2 = 2131560290;	
		public final static int TV_M1 = 2131560108;	
		public final static int TV_M2 = 2131560115;	
		public final static int TV_Name2 = 2131560404;	
		public final static int TV_STPRICE = 2131560269;	
		public final static int TV_Tradeunit = 2131560217;	
		public final static int TV_MONEY1 = 2131560264;	
		public final static int TV_MONEY2 = 2131560265;	
		public final static int TV_change_msg1 = 2131558612;	
		public final static int TV_change_msg2 = 2131558613;	
		public final static int TV_change_value = 2131558614;	
		public final static int TV_TWCA_STATE = 2131558580;	
		public final static int TOGBTN_FO_PRICE_Sub = 2131560399;	
		public final static int TOGBTN_FO_PRICE = 2131560396;	
		public final static int TV_amt_estimated2 = 2131560242;	
		
		public final static int TV_amt_estimated = 2131560241;	
		public final static int TV_mainmsg = 2131558854;	
		public final static int TV_mpmsg = 2131558879;	
		public final static int TV_warningText = 2131558858;	
		public final static int TV_Top_mpmsg = 2131560439;	
		public final static int TV_Name = 2131560380;	
		
		public final static int TV_DETAIL=2131560334;
		
		public final static int RadioGroup_GetPrice = 2131560067; 
		
		public final static int RadioGroup_Exchange=2131560197;
		public final static int RadioGroup_CurrType=2131560201;

		public final static int RadioGroup_BS=2131560381; 
		public final static int RadioGroup_BS_OPTION = 2131560386;
		public final static int TV_LoanTime=2131560432;
		public final static int SynPWD=2131560444;
		
		public final static int StrikeText = 2131560383; 
		
		/**
		 * The twelve SaveTradePW values fill 2131559624 to 2131559635 with no gaps, but not in
		 * declared order. Sorted by value they run FL, FTX, FET, SL, STX, SCB, TL, TTXL, TCBL,
		 * TTX, TTXHint, TCB. Any code stepping through them by value sees that order.
		 */
		public final static int SaveTradePWSTX = 2131559628;
		public final static int SaveTradePWTTX = 2131559633;
		public final static int SaveTradePWSCB = 2131559629;
		public final static int SaveTradePWTCB = 2131559635;
		public final static int SaveTradePWFTX = 2131559625;
		public final static int SaveTradePWSL = 2131559627;
		public final static int SaveTradePWTL = 2131559630;
		public final static int SaveTradePWFL = 2131559624;
		public final static int SaveTradePWTTXL = 2131559631;
		public final static int SaveTradePWFET = 2131559626;
		public final static int SaveTradePWTTXHint = 2131559634;
		public final static int SaveTradePWTCBL = 2131559632;

		public final static int Spinner_DAYTRADE=2131560125;
		public final static int Spinner_EO_KIND=2131560105;
		public final static int Spinner_Kind=2131560132;
		public final static int Spinner_ORCN=2131560282;
		public final static int Spinner_ORCN2=2131560295;
		public final static int Spinner_OTRADE=2131560284;
		public final static int Spinner_OTRADE2=2131560297;
		public final static int Spinner_O_PriceType=2131560133;
		public final static int Spinner_Order=2131560121;
		public final static int Spinner_PriceType=2131560104;
		public final static int StockDayTradeMsg=2131560043;

		public final static int TV_2PRICE_TITLE1=2131560184;
		public final static int TV_2PRICE_TITLE2=2131560186;
		public final static int TV_AlterTitle=2131558511;
		public final static int TV_DATE1=2131560143;
		public final static int TV_DATE2=2131560144;
		public final static int TV_NOWPRICE=2131560253;
		public final static int TV_NOWPRICE_TEXT=2131560252;
		public final static int TV_Stock=2131560044;
		public final static int TV_StockName=2131560429;
		public final static int TV_TPRICE=2131560112;
		public final static int TV_Time=2131560255;
		public final static int TV_Unit=2131558513;
		public final static int TV_YCLOSE=2131560251;
		public final static int TV_YCLOSE_TEXT=2131560250;
		public final static int TV_change_msg3=2131558616;
		public final static int TV_change_msg4=2131558617;

	}
}
