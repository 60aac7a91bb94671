package com.drateto.finance.view;

/*
 * Resource ID constants: the style and theme resource IDs (StyleIds) and the
 * styleable attribute tables with their indexes (StyleableAttrs).
 */
@SuppressWarnings("all")
public final class FinanceViewIds
{
	/**
	 * Each value must equal the ID the packaged resources assign to the same name, since callers
	 * hand these numbers straight to the resource system. Renumbering one silently points it at a
	 * different style. Gaps in the sequence, such as 0x7f0a0017 to 0x7f0a001b, are IDs with no
	 * constant here; do not fill them with new names.
	 */
	public static final class StyleIds
	{
		public static final int style_alert_stock_row_clear = 0x7f0a0000;
		public static final int style_alert_stock_row_count = 0x7f0a0001;
		public static final int style_alert_stock_row_news = 0x7f0a0002;
		public static final int style_topbar_button_2 = 0x7f0a0003;
		public static final int style_topbar_button_blue = 0x7f0a0004;
		public static final int style_topbar_button_edit_2 = 0x7f0a0005;
		public static final int style_topbar_button_edit_4 = 0x7f0a0006;
		public static final int style_topbar_seg_button_2 = 0x7f0a0007;
		public static final int WheelDialogTextStyle = 0x7f0a0008;
		public static final int style_btn_4 = 0x7f0a0009;
		public static final int style_custom_edit_column = 0x7f0a000a;
		public static final int style_custom_edit_description1 = 0x7f0a000b;
		public static final int style_custom_edit_description2 = 0x7f0a000c;
		public static final int style_tech_button_big = 0x7f0a000d;
		public static final int style_tech_button_small = 0x7f0a000e;
		public static final int style_tech_text_big = 0x7f0a000f;
		public static final int style_tech_text_small = 0x7f0a0010;
		public static final int style_tech_toppanel_big = 0x7f0a0011;
		public static final int style_tech_toppanel_small = 0x7f0a0012;
		public static final int style_topbar_button_4 = 0x7f0a0013;
		public static final int style_topbar_button_blue_2 = 0x7f0a0014;
		public static final int style_topbar_button_blue_4 = 0x7f0a0015;
		public static final int style_topbar_title = 0x7f0a0016;
		/**
		 * From here on the numbering is no longer contiguous, so a new constant cannot take the
		 * next free number by guesswork.
		 */
		public static final int ActivePopMsg_Animation_RightIn_LeftOut = 0x7f0a001c;
		public static final int Animations = 0x7f0a001d;
		public static final int Animations_PopDownMenu = 0x7f0a001e;
		public static final int Animations_PopDownMenu_Center = 0x7f0a001f;
		public static final int Animations_PopDownMenu_Left = 0x7f0a0020;
		public static final int Animations_PopDownMenu_Reflect = 0x7f0a0021;
		public static final int Animations_PopDownMenu_Right = 0x7f0a0022;
		public static final int Animations_PopUpMenu = 0x7f0a0023;
		public static final int Animations_PopUpMenu_Center = 0x7f0a0024;
		public static final int Animations_PopUpMenu_Left = 0x7f0a0025;
		public static final int Animations_PopUpMenu_Reflect = 0x7f0a0026;
		public static final int Animations_PopUpMenu_Right = 0x7f0a0027;
		public static final int ButtonText = 0x7f0a0028;
		public static final int CrossScrollViewStyle = 0x7f0a0029;
		public static final int CustomDialog = 0x7f0a002a;
		public static final int CustomDialogButtonText = 0x7f0a002b;
		public static final int CustomDialogListViewItem = 0x7f0a002c;
		public static final int CustomDialogText = 0x7f0a002d;
		public static final int CustomDialogTitle = 0x7f0a002e;
		public static final int Drateto = 0x7f0a0030;
		public static final int Drateto_Animation = 0x7f0a0031;
		public static final int Drateto_Animation_PopDown = 0x7f0a0032;
		public static final int Drateto_Animation_PopDown_Center = 0x7f0a0033;
		public static final int Drateto_Animation_PopDown_Left = 0x7f0a0034;
		public static final int Drateto_Animation_PopDown_Right = 0x7f0a0035;
		public static final int Drateto_Animation_PopUp = 0x7f0a0036;
		public static final int Drateto_Animation_PopUp_Center = 0x7f0a0037;
		public static final int Drateto_Animation_PopUp_Left = 0x7f0a0038;
		public static final int Drateto_Animation_PopUp_Right = 0x7f0a0039;
		public static final int DratetoAlertDialog = 0x7f0a003a;
		public static final int DratetoAlertDialog_ButtonLayout = 0x7f0a003b;
		public static final int DratetoAlertDialog_MessageLayout = 0x7f0a003c;
		public static final int DratetoAlertDialog_TitleLayout = 0x7f0a003d;
		public static final int DratetoAlertDialogText = 0x7f0a003e;
		public static final int DratetoAlertDialogText_Title = 0x7f0a003f;
		public static final int DratetoDialogStyle = 0x7f0a0040;
		public static final int StyleUnderLineTextView = 0x7f0a0056;
		public static final int TeleChoiceDialog = 0x7f0a0057;
		public static final int TouchInterceptorStyle = 0x7f0a005a;
		public static final int WarrantTable_Title = 0x7f0a005b;
		public static final int accountWebEditText = 0x7f0a005c;
		public static final int accountWebSpinnerDropdownItem = 0x7f0a005d;
		public static final int finance_list_edit_view_title = 0x7f0a005f;
		public static final int order_button = 0x7f0a0060;
		public static final int order_v2_segmentButton = 0x7f0a0082;
		public static final int order_v2_segment_black = 0x7f0a0083;
		public static final int phone_Animation_Dialog_BottomIn300 = 0x7f0a008d;
		public static final int port_prompt_diloag = 0x7f0a008e;
		public static final int style_bestfive_info_text = 0x7f0a0096;
		public static final int style_bestfive_row = 0x7f0a0097;
		public static final int style_btn_2 = 0x7f0a0098;
		public static final int style_btn_3 = 0x7f0a0099;
		public static final int style_btn_8 = 0x7f0a009a;
		public static final int style_btn_blue_2 = 0x7f0a009b;
		public static final int style_btn_blue_4 = 0x7f0a009c;
		public static final int style_btn_func = 0x7f0a009d;
		public static final int style_btn_red_2 = 0x7f0a009e;
		public static final int style_btn_red_4 = 0x7f0a009f;
		public static final int style_btn_standard_2 = 0x7f0a00a0;
		public static final int style_btn_standard_4 = 0x7f0a00a1;
		public static final int style_btn_types_2 = 0x7f0a00a2;
		public static final int style_btn_types_3 = 0x7f0a00a3;
		public static final int style_btn_types_4 = 0x7f0a00a4;
		public static final int style_btn_types_8 = 0x7f0a00a5;
		public static final int style_btn_types_black_2 = 0x7f0a00a6;
		public static final int style_chart_kdj = 0x7f0a00a7;
		public static final int style_chart_setup_text = 0x7f0a00a8;
		public static final int style_chart_tab = 0x7f0a00a9;
		public static final int style_chart_tab_small = 0x7f0a00aa;
		public static final int style_chart_tab_v = 0x7f0a00ab;
		public static final int style_chart_tab_v2 = 0x7f0a00ac;
		public static final int style_chart_tab_v_small = 0x7f0a00ad;
		public static final int style_chart_view = 0x7f0a00ae;
		public static final int style_dialog_message_notify = 0x7f0a00af;
		public static final int style_five_time_txt = 0x7f0a00b0;
		public static final int style_five_time_txt2 = 0x7f0a00b1;
		public static final int style_five_value_txt = 0x7f0a00b2;
		public static final int style_five_value_txt2 = 0x7f0a00b3;
		public static final int style_five_volume_txt = 0x7f0a00b4;
		public static final int style_group_list_count = 0x7f0a00b5;
		public static final int style_group_list_description = 0x7f0a00b6;
		public static final int style_group_list_text = 0x7f0a00b7;
		public static final int style_group_list_title = 0x7f0a00b8;
		public static final int style_mutisize_textview = 0x7f0a00b9;
		public static final int style_pad_btn_2 = 0x7f0a00ba;
		public static final int style_pad_btn_3 = 0x7f0a00bb;
		public static final int style_pad_btn_4 = 0x7f0a00bc;
		public static final int style_pad_btn_func = 0x7f0a00bd;
		public static final int style_pad_btn_types_2 = 0x7f0a00be;
		public static final int style_pad_btn_types_3 = 0x7f0a00bf;
		public static final int style_pad_btn_types_4 = 0x7f0a00c0;
		public static final int style_pad_txt_data_bar = 0x7f0a00c1;
		public static final int style_panel_title = 0x7f0a00c2;
		public static final int style_panelinfo_txt = 0x7f0a00c3;
		public static final int style_panelinfo_val = 0x7f0a00c4;
		public static final int style_popmenuview = 0x7f0a00c5;
		public static final int style_seg_btn_2 = 0x7f0a00c6;
		public static final int style_seg_btn_4 = 0x7f0a00c7;
		public static final int style_seg_button_2 = 0x7f0a00c8;
		public static final int style_seg_button_3 = 0x7f0a00c9;
		public static final int style_seg_button_4 = 0x7f0a00ca;
		public static final int style_seg_button_chart_2 = 0x7f0a00cb;
		public static final int style_seg_button_chart_4 = 0x7f0a00cc;
		public static final int style_seg_button_chart_blue = 0x7f0a00cd;
		public static final int style_seg_button_img = 0x7f0a00ce;
		public static final int style_seg_button_tapbar = 0x7f0a00cf;
		public static final int style_seg_group_chart = 0x7f0a00d0;
		public static final int style_seg_group_chart_blue = 0x7f0a00d1;
		public static final int style_seg_group_move = 0x7f0a00d2;
		public static final int style_seg_group_move_combined = 0x7f0a00d3;
		public static final int style_seg_group_size = 0x7f0a00d4;
		public static final int style_seg_group_standard = 0x7f0a00d5;
		public static final int style_segmentButton = 0x7f0a00d6;
		public static final int style_segment_orange = 0x7f0a00d7;
		public static final int style_setup_button = 0x7f0a00d8;
		public static final int style_setup_description = 0x7f0a00d9;
		public static final int style_setup_option = 0x7f0a00da;
		public static final int style_setup_panel_left = 0x7f0a00db;
		public static final int style_setup_panel_parent = 0x7f0a00dc;
		public static final int style_setup_panel_right = 0x7f0a00dd;
		public static final int style_setup_red_button = 0x7f0a00de;
		public static final int style_setup_text = 0x7f0a00df;
		public static final int style_setup_title = 0x7f0a00e0;
		public static final int style_stock_info_text = 0x7f0a00e1;
		public static final int style_stock_info_time = 0x7f0a00e2;
		public static final int style_stock_info_value = 0x7f0a00e3;
		public static final int style_stock_inoutbar_text = 0x7f0a00e4;
		public static final int style_tick_cell_time_txt = 0x7f0a00e5;
		public static final int style_tick_cell_time_txt2 = 0x7f0a00e6;
		public static final int style_tick_cell_value_txt = 0x7f0a00e7;
		public static final int style_tick_cell_value_txt2 = 0x7f0a00e8;
		public static final int style_tick_table_time_txt = 0x7f0a00e9;
		public static final int style_tick_table_time_txt2 = 0x7f0a00ea;
		public static final int style_tick_table_title_txt = 0x7f0a00eb;
		public static final int style_tick_table_title_txt2 = 0x7f0a00ec;
		public static final int style_topbar_button_layout = 0x7f0a00ed;
		public static final int style_topbar_panel = 0x7f0a00ee;
		public static final int style_topbar_panel_blue = 0x7f0a00ef;
		public static final int style_topbar_seg_button_4 = 0x7f0a00f0;
		public static final int style_txt_data_bar = 0x7f0a00f1;
		public static final int theme_chart = 0x7f0a00f2;
		public static final int theme_chart_small = 0x7f0a00f3;
	}

	/**
	 * Each int[] is an attribute table passed to obtainStyledAttributes, and each matching int
	 * constant is a position in that table, not an attribute ID. Tables stay in ascending ID
	 * order, as that call expects, and every position constant must match where its ID sits.
	 * Inserting an ID shifts every later index in the same table. The arrays are shared instances
	 * and final fixes only the reference, so never write into their elements.
	 */
	public static final class StyleableAttrs
	{
		/**
		 * A single-entry table; DialogMessageContent_location is always index 0.
		 */
		public static final int[] DialogMessageContent = new int[] 
				{ 0x7f01003f };
		public static final int DialogMessageContent_location = 0;
		
		/**
		 * 0x7f010004 is skipped, so the six entries run 0x7f010002, 0x7f010003, then 0x7f010005 to
		 * 0x7f010008. For example, paddingLeftLine at index 4 reads 0x7f010007.
		 */
		public static final int[] UnderLineTextView = new int[] 
				{ 0x7f010002, 0x7f010003, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008 };
		// 顯示裝飾線的顏色
		public static final int UnderLineTextView_lineColor = 0;
		// 顯示裝飾線的線寬
		public static final int UnderLineTextView_lineWidth = 1;
		// 只有文字的長度才顯示裝飾線，還是顯示到 view 的寬度為止
		public static final int UnderLineTextView_onlyUnderText = 2;
		// 裝飾線的下邊距
		public static final int UnderLineTextView_paddingBottomLine = 3;
		// 裝飾線的延伸距離(向左)
		public static final int UnderLineTextView_paddingLeftLine = 4;
		// 裝飾線的延伸距離(向右)
		public static final int UnderLineTextView_paddingRightLine = 5;
		
		/**
		 * The first six IDs are framework attributes (the 0x0101 range) and come before the app
		 * attributes to keep the order ascending. Positions 6 to 11 repeat the UnderLineTextView
		 * IDs, so one XML attribute feeds both views. In this table they sit six places later:
		 * lineColor is 0 there and 6 here.
		 */
		public static final int[] FuturesNumberView = new int[] 
			    { 0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x010100af, 0x0101014f, 0x7f010002, 0x7f010003, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010043, 0x7f010044, 0x7f010045 };
		/**
		 * 0x7f010004 is the same mutiFontSize ID that PopMenuView lists, at index 1 here and index
		 * 0 there.
		 */
		public static final int[] MutiSizeTextView = new int[] 
				{ 0x7f010000, 0x7f010004 };
		// 文字大小
		public static final int MutiSizeTextView_MutiTextSize = 0;
		public static final int MutiSizeTextView_mutiFontSize = 1;
		
		/**
		 * columnWidth is declared after rowHeight, but the table order decides: index 0 is
		 * 0x7f010001 (columnWidth) and index 1 is 0x7f010009 (rowHeight).
		 */
		public static final int[] CrossSCrollView = new int[] 
                { 0x7f010001, 0x7f010009 };
		
		public static final int CrossSCrollView_rowHeight = 1;
		public static final int CrossSCrollView_columnWidth = 0;
		
		/**
		 * These indexes go with the FuturesNumberView table above, whose declaration ends before
		 * the MutiSizeTextView and CrossSCrollView tables.
		 */
		public static final int FuturesNumberView_android_textSize = 0;
		public static final int FuturesNumberView_android_typeface = 1;
		public static final int FuturesNumberView_android_textStyle = 2;
		public static final int FuturesNumberView_android_textColor = 3;
		public static final int FuturesNumberView_android_gravity = 4;
		public static final int FuturesNumberView_android_text = 5;
		
		/**
		 * These six positions read the same IDs as UnderLineTextView_lineColor through
		 * paddingRightLine, offset by 6.
		 */
		public static final int FuturesNumberView_lineColor = 6;
		public static final int FuturesNumberView_lineWidth = 7;
		public static final int FuturesNumberView_onlyUnderText = 8;
		public static final int FuturesNumberView_paddingBottomLine = 9;
		public static final int FuturesNumberView_paddingLeftLine = 10;
		public static final int FuturesNumberView_paddingRightLine = 11;
		/**
		 * Indexes 12 to 14 read 0x7f010043, 0x7f010044 and 0x7f010045, the last three entries of
		 * the 15-element table.
		 */
		public static final int FuturesNumberView_number = 12;
		public static final int FuturesNumberView_denominator = 13;
		public static final int FuturesNumberView_numerator = 14;
	
		/**
		 * Unlike the other tables, the framework entries here use symbolic android.R.attr names.
		 * The trailing position comments must stay equal to the FuturesNumberChartView_* constants
		 * below. The chart IDs 0x7f010040 to 0x7f010042 are distinct from the 0x7f010043 to
		 * 0x7f010045 used by FuturesNumberView.
		 */
		public static final int[] FuturesNumberChartView = 
			{
	            android.R.attr.textSize,			// 0
	            android.R.attr.typeface,			// 1
	            android.R.attr.textStyle,			// 2
	            android.R.attr.textColor,			// 3
	            android.R.attr.gravity,				// 4
	            android.R.attr.text,				// 5
	            0x7f010040,						// 6
	            /* 交易分母 */
	            0x7f010041,						// 7
	            /* 交易分子 */
	            0x7f010042						// 8
            };
		
		/**
		 * Indexes 0 to 5 must follow the android.R.attr order written in the table above.
		 */
		public static final int FuturesNumberChartView_android_textSize = 0;
		public static final int FuturesNumberChartView_android_typeface = 1;
		public static final int FuturesNumberChartView_android_textStyle = 2;
		public static final int FuturesNumberChartView_android_textColor = 3;
		public static final int FuturesNumberChartView_android_gravity = 4;
		public static final int FuturesNumberChartView_android_text = 5;
		/**
		 * The table comments put 交易分母 at index 7 and 交易分子 at index 8, matching denominatorChart
		 * and numeratorChart.
		 */
		public static final int FuturesNumberChartView_numberChart = 6;
		public static final int FuturesNumberChartView_denominatorChart = 7;
		public static final int FuturesNumberChartView_numeratorChart = 8;
		
		/**
		 * This repeats the attribute ID at MutiSizeTextView index 1, so the same XML value reaches
		 * both views.
		 */
		public static final int[] PopMenuView = new int[] 
                { 0x7f010004 };
		public static final int PopMenuView_mutiFontSize = 0;
		
		/**
		 * Six entries, 0x7f01000a to 0x7f01000f, with indexes 0 to 5 named in alphabetical order.
		 */
		public static final int[] SegRadioGroup = new int[] 
				{ 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
		
		public static final int SegRadioGroup_segLeftButton = 0;
		public static final int SegRadioGroup_segMiddleButton = 1;
		public static final int SegRadioGroup_segOneButton = 2;
		public static final int SegRadioGroup_segRightButton = 3;
		public static final int SegRadioGroup_segTextColor = 4;
		public static final int SegRadioGroup_segToggleOn = 5;
		
		public static final int[] PagerSlidingTabStrip = new int[] 
				{ 0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a, 0x7f01004b, 
			     0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050 };
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
		public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 3;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 4;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 5;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 6;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 7;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 8;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 9;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 10;
		
		/**
		 * Twelve entries, 0x7f010055 to 0x7f010060.
		 */
		public static final int[] SegmentedRadioGroup = new int[] { 0x7f010055,
			0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e,
			0x7f01005f, 0x7f010060 };

		/**
		 * Named positions start at 6, so InvleftButton reads 0x7f01005b and InvtoggleOn reads
		 * 0x7f010060. Positions 0 to 5 have no constant.
		 */
		public static final int SegmentedRadioGroup_InvleftButton = 6;
		public static final int SegmentedRadioGroup_InvmiddleButton = 7;
		public static final int SegmentedRadioGroup_InvrightButton = 8;
		public static final int SegmentedRadioGroup_InvoneButton = 9;
		public static final int SegmentedRadioGroup_InvtextColor = 10;
		public static final int SegmentedRadioGroup_InvtoggleOn = 11;
		
		/**
		 * 26 entries, 0x7f010019 to 0x7f010032, one per constant below in order; ValueScaleAlign
		 * at index 25 is the last.
		 */
		public static final int[] ChartView = { 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032 };
		// 畫面的底色
		public static final int ChartView_ChartBackground = 0;
		// 數值所在的刻度底色
		public static final int ChartView_ValueScaleBackground = 1;
		// 時間所在的刻度底色
		public static final int ChartView_TimeScaleBackground = 2;
		// 線條顏色
		public static final int ChartView_LineColor = 3;
		// 文字的大小
		public static final int ChartView_DiagramTextSize = 4;
		// 外框線的寬度
		public static final int ChartView_BorderWidth = 5;
		// 線條寬度
		public static final int ChartView_LineWidth = 6;
		// 刻度線的顏色
		public static final int ChartView_ScaleLines = 7;
		// 橫軸一格的寬度
		public static final int ChartView_UnitWidth = 8;
		// 物件與物件之間的空間
		public static final int ChartView_PaddingChart = 9;
		// 主圖上方的空間
		public static final int ChartView_PaddingChartTop = 10;
		// 主圖下方的空間
		public static final int ChartView_PaddingChartBottom = 11;
		// 主圖左邊的空間
		public static final int ChartView_PaddingChartLeft = 12;
		// 主圖右邊的空間
		public static final int ChartView_PaddingChartRight = 13;
		// 數值刻線左邊的空間
		public static final int ChartView_PaddingScaleLeft = 14;
		// 數值刻線右邊的空間
		public static final int ChartView_PaddingScaleRight = 15;
		// 時間刻線上方的空間
		public static final int ChartView_PaddingTimeTop = 16;
		// 時間刻線下方的空間
		public static final int ChartView_PaddingTimeBottom = 17;
		// 是否顯示內容值
		public static final int ChartView_ValueBarVisibility = 18;
		// 是否顯示時間刻度
		public static final int ChartView_TimeScaleVisibility = 19;
		// 是否顯示時間線
		public static final int ChartView_TimeLineVisibility = 20;
		// 是否顯示單位數值
		public static final int ChartView_TimeUnitVisibility = 21;
		// 時間顯示的格式
		public static final int ChartView_TimeFormat = 22;
		// 時間選定格式
		public static final int ChartView_TimeFormatSelect = 23;
		// 數值刻線顯示
		public static final int ChartView_ValueScaleVisibility = 24;
		// 數值刻線顯示對齊方式
		public static final int ChartView_ValueScaleAlign = 25;

		/**
		 * Seven entries, 0x7f010036 to 0x7f01003c. The constants below are listed out of index
		 * order.
		 */
		public static final int[] Coverflow = new int[] { 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c };
		public static final int Coverflow_itemHeight = 0;
		public static final int Coverflow_itemWidth = 1;
		/**
		 * For example, maxRotationAngle at index 5 reads 0x7f01003b and maxZoom at index 6 reads
		 * 0x7f01003c.
		 */
		public static final int Coverflow_maxRotationAngle = 5;
		public static final int Coverflow_maxZoom = 6;
		public static final int Coverflow_reflectionGap = 2;
		public static final int Coverflow_reflectionRatio = 3;
		public static final int Coverflow_useReflection = 4;
		
		/**
		 * Three entries, 0x7f010012 to 0x7f010014, read as minTextSize, precision and sizeToFit.
		 */
		public static final int[] AutofitTextView = new int[] { 0x7f010012, 0x7f010013, 0x7f010014 };
		public static final int AutofitTextView_minTextSize = 0;
		public static final int AutofitTextView_precision = 1;
		public static final int AutofitTextView_sizeToFit = 2;

		/**
		 * Four entries, 0x7f010015 to 0x7f010018. BannerViewPager_style indexes this table and is
		 * unrelated to the StyleIds constants.
		 */
		public static final int[] BannerViewPager={0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018};
		public static final int BannerViewPager_style = 0;
		public static final int BannerViewPager_fadeEnabled = 1;
		public static final int BannerViewPager_outlineEnabled = 2;
		public static final int BannerViewPager_outlineColor = 3;
		
		/**
		 * 21 entries, 0x7f010061 to 0x7f010075, covering indexes 0 to 20. insetBottom at 20 reads
		 * the last ID, so a new attribute must be appended and given index 21.
		 */
		public static final int[] SwitchButton = new int[] { 0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075 };
		
		public static final int SwitchButton_onDrawable = 0;
		public static final int SwitchButton_offDrawable = 1;
		public static final int SwitchButton_thumbDrawable = 2;
		
		/**
		 * thumb_margin and its four side variants take consecutive indexes 3 to 7.
		 */
		public static final int SwitchButton_thumb_margin = 3;
		public static final int SwitchButton_thumb_marginTop = 4;
		public static final int SwitchButton_thumb_marginBottom = 5;
		public static final int SwitchButton_thumb_marginLeft = 6;
		public static final int SwitchButton_thumb_marginRight = 7;
		
		public static final int SwitchButton_thumb_width = 8;
		public static final int SwitchButton_thumb_height = 9;
		
		public static final int SwitchButton_onColor = 10;
		public static final int SwitchButton_offColor = 11;
		public static final int SwitchButton_thumbColor = 12;
		public static final int SwitchButton_thumbPressedColor = 13;
		
		public static final int SwitchButton_animationVelocity = 14;
		public static final int SwitchButton_btnradius = 15;
		public static final int SwitchButton_measureFactor = 16;
		public static final int SwitchButton_insetLeft = 17;
		public static final int SwitchButton_insetRight = 18;
		public static final int SwitchButton_insetTop = 19;
		public static final int SwitchButton_insetBottom = 20;
	}

/**
 * Resource identifiers for the finance views: layout resources and string resources.
 */
	/**
	 * Layout resource ids, one per layout name. Fields with an initializer are compile-time
	 * constants, so javac copies their numbers into every class that reads them. Changing one of
	 * those values takes effect in a caller only after that caller is recompiled. Each value has
	 * to match the id of the same name in the resource table packaged with the app. A mismatch
	 * silently selects another resource, or makes the lookup throw Resources.NotFoundException.
	 */
	public static final class Layout {
		/**
		 * Ids use the packed Android form: package byte, type byte, then a 16-bit entry index. For
		 * example 2130903053 = 0x7F03000D, which is package 0x7F, type 0x03 and entry 13. Every
		 * layout id here shares the 0x7F03 prefix, so all values stay between 2130903040 and
		 * 2130968575.
		 */
		public static final int account_edate = 2130903053;
		public static final int account_sdate = 2130903057;
		public static final int accounts_detail_tendyinfo = 2130903069;
		public static final int accounts_filter_dialog = 2130903071;
		public static final int accounts_filter_edittext = 2130903072;
		public static final int accounts_filter_spinner = 2130903073;
		public static final int accounts_filter_textview = 2130903074;
		public static final int accounts_web_alter = 2130903082;
		public static final int accounts_web_change = 2130903083;
		public static final int accounts_web_check = 2130903084;
		public static final int accounts_web_ds = 2130903085;
		public static final int action_menu_list = 2130903090;
		public static final int actionbar_vote_main = 2130903092;
		public static final int active_pop_msg_content_view = 2130903093;
		public static final int active_pop_msg_view = 2130903094;
		public static final int activity_browse_issue_data = 2130903095;
		public static final int add_account_message = 2130903096;
		public static final int alert_setup_subscribe_list = 2130903101;
		public static final int alert_subscribe_news_button = 2130903102;
		public static final int androidcht_ui_custom_edit_alertdialog = 2130903104;
		public static final int androidcht_ui_dialog_title_with_button = 2130903105;
		public static final int best_five_image = 2130903125;
		public static final int camera_view = 2130903130;
		public static final int category_list_type1 = 2130903136;
		public static final int category_list_type2 = 2130903137;
		public static final int cgca_order = 2130903140;
		public static final int change_pw = 2130903141;
		public static final int cover_flow_banner = 2130903167;
		public static final int custom_actionbar = 2130903168;
		public static final int custom_date_picker = 2130903169;
		public static final int custom_date_picker_dialog = 2130903170;
		public static final int custom_number_picker = 2130903171;
		public static final int custom_separator_header = 2130903172;
		public static final int date_time_picker = 2130903176;
		public static final int date_time_wheel = 2130903177;
		public static final int date_wheel = 2130903178;
		public static final int decision_tab = 2130903179;
		public static final int diagram_info = 2130903182;
		public static final int dialog_chcachk_pw = 2130903187;
		public static final int dialog_doex_topbar = 2130903188;
		public static final int download_progress = 2130903195;
		public static final int edit_customer = 2130903196;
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
		/**
		 * Entry 2130903232 is skipped between expendlist_item and this field, and the ids are not
		 * contiguous elsewhere either. Look each id up by name, never by adding an offset to a
		 * neighbouring field.
		 */
		public static final int filter_pop_window = 2130903233;
		public static final int filter_pop_window_textview = 2130903234;
		public static final int finance_layout_radio_group = 2130903235;
		public static final int finance_list_divider = 2130903236;
		public static final int finance_list_item2 = 2130903239;
		public static final int finance_list_item2_land = 2130903240;
		public static final int finance_list_item3 = 2130903241;
		public static final int finance_list_item3_land = 2130903242;
		public static final int finance_mode_radio_group = 2130903243;
		public static final int finance_panel_pages = 2130903244;
		public static final int frame_setup_auto_logout = 2130903256;
		public static final int frame_setup_cloudlist = 2130903257;
		public static final int frame_setup_costume = 2130903258;
		public static final int frame_setup_flash_name = 2130903259;
		public static final int frame_setup_initiative = 2130903260;
		public static final int frame_setup_inoutbar = 2130903261;
		public static final int frame_setup_kbar = 2130903262;
		public static final int frame_setup_light = 2130903263;
		public static final int frame_setup_mobile_auth = 2130903264;
		public static final int frame_setup_notify = 2130903265;
		public static final int frame_setup_offlinepush = 2130903266;
		public static final int frame_setup_order_setting = 2130903267;
		public static final int frame_setup_order_setting_new = 2130903268;
		public static final int frame_setup_product_status = 2130903269;
		public static final int frame_setup_push_param = 2130903270;
		public static final int frame_setup_report = 2130903271;
		public static final int frame_setup_sys_info = 2130903272;
		public static final int frame_setup_sys_ver = 2130903273;
		public static final int frame_setup_telechoice = 2130903274;
		public static final int frame_setup_videovoice = 2130903275;
		public static final int invest_calculatiing_adjust_stocks = 2130903298;
		public static final int invest_calculating_tabcontent1 = 2130903301;
		public static final int invest_calculating_tabcontent2 = 2130903302;

// Resource identifiers; Layout holds the layout resource ids.
  /**
   * Every field here is a static final int with a constant initializer, so javac copies the number
   * into each class that reads it instead of loading it from this class at run time. After any
   * value changes, every class that uses it must be recompiled, or it keeps the old number. The
   * nested class has no instance state and serves only as a namespace for these constants.
   */
    /**
     * Each value must equal the id that the resource table holds for the layout of the same name.
     * An id that names no layout makes Resources and LayoutInflater lookups throw
     * Resources.NotFoundException. A wrong but existing id inflates a different layout with no
     * error at all.
     */
		/**
		 * This field and the others here without an initializer are blank finals, so they are not
		 * constant expressions. They cannot be used as switch case labels or annotation values.
		 * Callers read them at run time instead of copying a number.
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

	/**
	 * String resource ids in the same packed form, with type byte 0x06 instead of the layout's
	 * 0x03. For example 2131099648 = 0x7F060000, which is entry 0. The table spans two value runs,
	 * 2131099648 to 2131099718 and 2131099719 upward, and field order does not follow either run.
	 */
	public static final class StringRes {
		/**
		 * Fields are sorted by case-sensitive name, so uppercase names come before lowercase ones.
		 * That is why these two FORMULA_ entries lead the list while their values, 0x7F060047 and
		 * 0x7F060048, fall right after zoom_button_text at 0x7F060046. Declaration order says
		 * nothing about value order.
		 */
		public static final int FORMULA_NAME_CLOSE_LINE = 2131099719;
		public static final int FORMULA_NAME_OHLC = 2131099720;
		/**
		 * 2131099648 is the lowest string id here, entry 0 of type 0x06. The first run continues
		 * one entry at a time through zoom_button_text, except where an entry belongs to a field
		 * assigned in the static block below.
		 */
		public static final int account = 2131099648;
		public static final int account_editor = 2131099649;
		public static final int add = 2131099650;
		/**
		 * A blank final that gets its value only in the static block below. A new field declared
		 * without an initializer needs exactly one assignment there. A missing assignment and a
		 * second assignment are both compile errors.
		 */
		public static final int app_name;
		public static final int app_pid = 2131099722;
		public static final int app_sn = 2131099723;
		public static final int ca = 2131099651;
		public static final int ca_data = 2131099652;
		public static final int ca_delete = 2131099653;
		public static final int ca_delete_message = 2131099654;
		public static final int ca_delete_ok = 2131099655;
		public static final int ca_end = 2131099656;
		public static final int ca_null = 2131099657;
		public static final int ca_ok = 2131099658;
		public static final int ca_overdue = 2131099659;
		public static final int ca_recorded = 2131099660;
		public static final int ca_short_life = 2131099661;
		public static final int ca_start = 2131099662;
		public static final int cancel = 2131099663;
		public static final int change_display_button_text = 2131099664;
		public static final int close_name = 2131099665;
		/**
		 * Not a compile-time constant, so it cannot be a switch case label, unlike its initialized
		 * neighbours such as company and close_name.
		 */
		public static final int combined_not_support_messages;
		public static final int company = 2131099666;
		public static final int data_load = 2131099667;
		public static final int data_loading = 2131099668;
		public static final int data_sorting = 2131099669;
		public static final int deal_name = 2131099670;
		public static final int elec_vote_code_ver = 2131099731;
		public static final int elec_vote_debug = 2131099732;
		public static final int elec_vote_os_type = 2131099733;
		public static final int elec_vote_rwd_ver = 2131099734;
		public static final int elec_vote_ver = 2131099735;
		public static final int fo_rule_enable = 2131099736;
		/**
		 * The three fo_rule_ fields without initializers are assigned consecutive ids in the
		 * static block, 2131099737 to 2131099739. fo_rule_enable, at 2131099736, just before them,
		 * is initialized inline.
		 */
		public static final int fo_rule_msg_content;
		public static final int fo_rule_msg_title;
		public static final int fo_rule_secname;
		public static final int fundation_url;
		public static final int get_ca = 2131099672;
		public static final int hello = 2131099740;
		public static final int hi_name = 2131099673;
		public static final int id = 2131099674;
		public static final int interest_computer_func_cal = 2131099741;
		public static final int interest_computer_func_ref = 2131099742;
		public static final int interest_computer_title = 2131099743;
		public static final int invest_calculating_func_add = 2131099744;
		public static final int invest_calculating_func_cal = 2131099745;
		public static final int invest_calculating_func_ref = 2131099746;
		public static final int invest_calculating_title = 2131099747;
		public static final int kernel_version = 2131099749;
		public static final int last_revocation_time_text = 2131099750;
		public static final int last_vote_time_text = 2131099751;
		public static final int login = 2131099675;
		public static final int low_name = 2131099676;
		public static final int menu_header_accounts = 2131099677;
		public static final int menu_header_next = 2131099678;
		public static final int menu_header_pre = 2131099679;
		public static final int msg_back = 2131099753;
		public static final int msg_cn_hot_name;
		public static final int msg_cn_name;
		public static final int msg_edit = 2131099756;
		public static final int msg_field_buy;
		public static final int msg_field_buy_order;
		public static final int msg_field_cost;
		public static final int msg_field_cost_avg;
		public static final int msg_field_name;
		public static final int msg_field_offset_date;
		public static final int msg_field_ori_type;
		public static final int msg_field_price;
		public static final int msg_field_profit;
		public static final int msg_field_profit_rate;
		public static final int msg_field_sell;
		public static final int msg_field_sell_order;
		public static final int msg_field_total_profit = 2131099769;
		public static final int msg_field_total_profit_rate = 2131099770;
		public static final int msg_field_type;
		public static final int msg_field_vol;
		public static final int msg_func_menu = 2131099773;
		public static final int msg_future_name;
		public static final int msg_hk_name;
		public static final int msg_international_name;
		public static final int msg_option_name;
		public static final int msg_osf_name;
		public static final int msg_oso_name = 2131099779;
		public static final int msg_saved;
		public static final int msg_us_name;
		public static final int no_find_base_info_file;
		public static final int no_find_css_file;
		public static final int no_find_product = 2131099682;
		public static final int open_name = 2131099683;
		public static final int option_price_view_text_default = 2131099782;
		public static final int option_price_view_text_price = 2131099783;
		public static final int option_price_view_title1 = 2131099784;
		public static final int option_price_view_title2 = 2131099785;
		public static final int option_price_view_title3 = 2131099786;
		public static final int option_price_view_title4 = 2131099787;
		public static final int page_down = 2131099684;
		public static final int page_up = 2131099685;
		public static final int password = 2131099686;
		public static final int pls_input_passwd = 2131099687;
		public static final int reduce_button_text = 2131099688;
		public static final int reload = 2131099689;
		public static final int reply_gw_init_value = 2131099690;
		public static final int reply_normal_mode = 2131099691;
		public static final int reply_normal_mode_message = 2131099692;
		public static final int reply_sp_init_value = 2131099693;
		public static final int search_text_hint;
		public static final int securities_setting_ip_connect = 2131099694;
		public static final int securities_setting_ip_exit = 2131099695;
		public static final int securities_setting_ip_title = 2131099696;
		public static final int sign_in = 2131099697;
		public static final int sign_out = 2131099698;
		public static final int so_name = 2131099789;
		public static final int tcc_auth_wifi_fail = 2131099699;
		public static final int test_ip_editor_button_clear_getserver_ip = 2131099805;
		public static final int test_ip_editor_button_clear_tp_redirect_ip = 2131099806;
		public static final int test_ip_editor_button_erease = 2131099807;
		public static final int test_ip_editor_button_start_telegramlog_path = 2131099808;
		public static final int test_ip_editor_hint_osf_push = 2131099809;
		public static final int test_ip_editor_hint_osf_query = 2131099810;
		public static final int test_ip_editor_hint_push = 2131099811;
		public static final int test_ip_editor_hint_query = 2131099812;
		public static final int test_ip_editor_hint_tp = 2131099813;
		public static final int test_ip_editor_title_getserver_ip = 2131099814;
		public static final int test_ip_editor_title_osfpush = 2131099815;
		public static final int test_ip_editor_title_osfquery = 2131099816;
		public static final int test_ip_editor_title_password = 2131099817;
		public static final int test_ip_editor_title_push = 2131099818;
		public static final int test_ip_editor_title_query = 2131099819;
		public static final int test_ip_editor_title_telegramlog_path = 2131099820;
		public static final int test_ip_editor_title_tp = 2131099821;
		public static final int test_ip_editor_title_tp_proxyip = 2131099822;
		public static final int title_account = 2131099700;
		public static final int title_activity_browse_issue_data = 2131099823;
		public static final int title_delete = 2131099701;
		public static final int version_com_drateto_finance_chart = 2131099824;
		public static final int volum_name = 2131099702;
		public static final int vote_agree_no_text = 2131099825;
		public static final int vote_agree_text = 2131099826;
		public static final int vote_all_approve = 2131099827;
		public static final int vote_all_cancel = 2131099828;
		public static final int vote_all_choice = 2131099829;
		public static final int vote_all_choice_avg = 2131099830;
		public static final int vote_all_complete_continue = 2131099831;
		public static final int vote_all_forfeit = 2131099832;
		public static final int vote_all_opposition = 2131099833;
		public static final int vote_button_delete_text = 2131099834;
		public static final int vote_candidate_account_name_text = 2131099835;
		public static final int vote_candidate_account_no_text = 2131099836;
		public static final int vote_candidate_agency_name_text = 2131099837;
		public static final int vote_candidate_id_no_text = 2131099838;
		public static final int vote_candidate_identity_type_text = 2131099839;
		public static final int vote_candidate_type_text = 2131099840;
		public static final int vote_candidate_votes_text = 2131099841;
		public static final int vote_candidate_votes_unit_text = 2131099842;
		public static final int vote_confirm_cancel_text = 2131099843;
		public static final int vote_confirm_fix_text = 2131099844;
		public static final int vote_confirm_msg1_text = 2131099845;
		public static final int vote_confirm_msg2_text = 2131099846;
		public static final int vote_confirm_ok_text = 2131099847;
		public static final int vote_cust_tel_text = 2131099848;
		public static final int vote_cust_time_text = 2131099849;
		public static final int vote_director_experience_cht_text = 2131099850;
		public static final int vote_director_experience_eng_text = 2131099851;
		public static final int vote_director_experience_text = 2131099852;
		public static final int vote_director_weights_text = 2131099853;
		public static final int vote_director_weights_unit_text = 2131099854;
		public static final int vote_first_confirm_text = 2131099855;
		public static final int vote_fn_desc_text = 2131099856;
		public static final int vote_load_info_text = 2131099857;
		public static final int vote_main_btn_del_text = 2131099858;
		public static final int vote_main_btn_fix_text = 2131099859;
		public static final int vote_main_btn_query_text = 2131099860;
		public static final int vote_main_btn_vote_text = 2131099861;
		public static final int vote_main_detail_account_id_text = 2131099862;
		public static final int vote_main_detail_account_name_text = 2131099863;
		public static final int vote_main_detail_amount_text = 2131099864;
		public static final int vote_main_timeout_text = 2131099865;
		public static final int vote_main_title_item1 = 2131099866;
		public static final int vote_main_title_item1_done = 2131099867;
		public static final int vote_main_title_item1_timeout = 2131099868;
		public static final int vote_main_title_item2 = 2131099869;
		public static final int vote_main_title_item2_1 = 2131099870;
		public static final int vote_main_title_item2_2 = 2131099871;
		public static final int vote_main_title_item3 = 2131099872;
		public static final int vote_main_title_item3_1 = 2131099873;
		public static final int vote_main_title_item4 = 2131099874;
		public static final int vote_main_v3_button_text = 2131099875;
		public static final int vote_main_v3_tips_text = 2131099876;
		public static final int vote_main_v3_title1_hint_text = 2131099877;
		public static final int vote_main_v3_title1_text = 2131099878;
		public static final int vote_main_v3_title2_state_text = 2131099879;
		public static final int vote_main_v3_title2_text = 2131099880;
		public static final int vote_option_text = 2131099881;
		public static final int vote_option_text2 = 2131099882;
		public static final int vote_query_end_time_text = 2131099883;
		public static final int vote_query_left_text = 2131099884;
		public static final int vote_query_right_text = 2131099885;
		public static final int vote_query_start_time_text = 2131099886;
		public static final int vote_query_text = 2131099887;
		public static final int vote_search_hint_text = 2131099888;
		public static final int vote_statu_lottery_text = 2131099889;
		public static final int vote_statu_option_context_text = 2131099890;
		public static final int vote_statu_option_text = 2131099891;
		public static final int vote_statu_state_text = 2131099892;
		public static final int vote_weightvotes_done_text = 2131099893;
		public static final int vote_weightvotes_not_text = 2131099894;
		public static final int warrant_all = 2131099703;
		public static final int warrant_buys = 2131099704;
		public static final int warrant_header = 2131099705;
		public static final int warrant_sales = 2131099706;
		public static final int warrant_title_warrant_excercise_price = 2131099707;
		public static final int warrant_title_warrant_exercise_ratio = 2131099708;
		public static final int warrant_title_warrant_last_trading_day = 2131099709;
		public static final int warrant_title_warrant_name = 2131099710;
		public static final int warrant_title_warrant_price_for_now = 2131099711;
		public static final int warrant_title_warrant_price_level = 2131099712;
		public static final int warrant_title_warrant_product_code = 2131099713;
		public static final int warrant_title_warrant_product_name = 2131099714;
		public static final int warrant_title_warrant_product_price = 2131099715;
		public static final int warrant_title_warrant_remaining_days = 2131099716;
		public static final int warrant_title_warrant_type = 2131099717;
		public static final int web_auction_ver = 2131099895;
		public static final int zoom_button_text = 2131099718;

		static {
			// Runs once, when StringRes is first initialized and before any outside code reads
			// these fields. Values assigned here are not copied into callers. Changing one affects
			// every reader without recompiling it, which is not true of the initialized fields
			// above.
			app_name = 2131099721;
			combined_not_support_messages = 2131099729;
			fo_rule_msg_content = 2131099737;
			fo_rule_msg_title = 2131099738;
			fo_rule_secname = 2131099739;
			// 2131099671 lies in the lower run, between deal_name (2131099670) and get_ca
			// (2131099672). Assignments in this block follow field-name order, not value order.
			fundation_url = 2131099671;
			msg_cn_hot_name = 2131099754;
			msg_cn_name = 2131099755;
			msg_field_buy = 2131099757;
			msg_field_buy_order = 2131099758;
			msg_field_cost = 2131099759;
			msg_field_cost_avg = 2131099760;
			msg_field_name = 2131099761;
			msg_field_offset_date = 2131099762;
			msg_field_ori_type = 2131099763;
			msg_field_price = 2131099764;
			msg_field_profit = 2131099765;
			msg_field_profit_rate = 2131099766;
			msg_field_sell = 2131099767;
			msg_field_sell_order = 2131099768;
			msg_field_type = 2131099771;
			msg_field_vol = 2131099772;
			msg_future_name = 2131099774;
			msg_hk_name = 2131099775;
			msg_international_name = 2131099776;
			msg_option_name = 2131099777;
			msg_osf_name = 2131099778;
			msg_saved = 2131099780;
			msg_us_name = 2131099781;
			// The two no_find_ fields get 2131099680 and 2131099681, filling the gap between
			// low_name-related menu entries ending at 2131099679 and no_find_product at
			// 2131099682. Both numbers are needed to keep the lower run without holes.
			no_find_base_info_file = 2131099680;
			no_find_css_file = 2131099681;
			// The last assignment in the block. Every blank final in StringRes must be assigned
			// once before this block ends, because the class cannot finish initializing otherwise.
			search_text_hint = 2131099788;
		}
	}

/**
 * Resource identifier constants for the finance views.
 */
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
        /**
         * These fields are not compile-time constants, because their values come from the static
         * block instead of constant initializers. So they cannot serve as case labels in a switch;
         * use if/else comparisons instead. Callers also read them at run time rather than copying
         * the number into their own class files. A changed number therefore reaches callers
         * without recompiling them.
         */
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

/**
 * Holder for integer view identifiers, grouped under the nested class Id. The fields are listed in
 * ASCII name order, where uppercase sorts before underscore and underscore before lowercase, so
 * btnBack precedes btn_Birthday and btn_Birthday precedes btn_add. Keep that order when adding
 * entries so a name can be found by scanning.
 */
	/**
	 * Every member is a public static final int, so a caller reads an identifier by name without
	 * creating an instance. Nothing here computes or checks a value.
	 */
		/**
		 * A static final int with a constant initializer is a compile-time constant. Java copies
		 * its value into every class that uses it, so changing the number here has no effect on a
		 * caller until that caller is recompiled.
		 */
		public static final int active_pop_msg_item = 2131558646;
		public static final int active_pop_msg_layout = 2131558649;
		public static final int active_pop_msg_order_type = 2131558647;
		/**
		 * A final field with no initializer is not a constant expression. Callers read it from the
		 * field at run time instead of inlining it, and it cannot be used as a switch case label,
		 * unlike the initialized entries.
		 */
		public static final int agree;
		public static final int alert;
		public static final int allCancel = 2131559130;
		public static final int allSelected = 2131559129;
		public static final int ampm = 2131560896;
		public static final int androidcht_ui_custom_bottom_dialog = 2131558455;
		public static final int androidcht_ui_custom_bottom_dialog_button_view = 2131558672;
		public static final int androidcht_ui_custom_bottom_dialog_button_view_control1;
		public static final int androidcht_ui_custom_bottom_dialog_button_view_control2;
		public static final int androidcht_ui_custom_bottom_dialog_button_view_control3;
		public static final int androidcht_ui_custom_bottom_dialog_button_view_control4;
		public static final int androidcht_ui_custom_bottom_dialog_listview = 2131558677;
		public static final int androidcht_ui_custom_bottom_dialog_titleTextView;
		public static final int androidcht_ui_invest_calculating_add_product_cancel_button;
		public static final int androidcht_ui_invest_calculating_add_product_confirm_button;
		public static final int androidcht_ui_invest_calculating_add_product_content_layout;
		public static final int androidcht_ui_invest_calculating_add_product_price;
		public static final int androidcht_ui_invest_calculating_add_product_prodinput;
		public static final int androidcht_ui_invest_calculating_add_product_prodname;
		public static final int androidcht_ui_invest_calculating_add_product_prodsearch;
		public static final int androidcht_ui_invest_calculating_add_product_stock_amount;
		public static final int androidcht_ui_invest_calculating_add_product_toolbar = 2131559884;
		public static final int androidcht_ui_invest_calculating_add_product_toolbar_b1;
		public static final int androidcht_ui_invest_calculating_add_product_toolbar_b2;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_amount;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_btn_cancel;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_btn_confirm;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_net_price;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_productname;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_title;
		public static final int androidcht_ui_invest_calculating_adjust_stocks_type;
		public static final int androidcht_ui_invest_calculating_close_position;
		public static final int androidcht_ui_invest_calculating_fee_setting_btn_cancel;
		public static final int androidcht_ui_invest_calculating_fee_setting_btn_confirm;
		public static final int androidcht_ui_invest_calculating_fee_setting_btn_resetdefault;
		public static final int androidcht_ui_invest_calculating_fee_setting_edit_discount;
		public static final int androidcht_ui_invest_calculating_fee_setting_edit_fee;
		public static final int androidcht_ui_invest_calculating_fee_setting_edit_tax;
		public static final int androidcht_ui_invest_calculating_fee_setting_edit_tax_loan;
		public static final int androidcht_ui_invest_calculating_fee_setting_title;
		/**
		 * The two tab contents and their flippers take consecutive values in this order:
		 * tabcontent1 2131559914, tabcontent1_viewfliper 2131559915, tabcontent2 2131559916,
		 * tabcontent2_viewfliper 2131559917. The nested tabcontent1_viewfliper_view comes after
		 * them at 2131559918, so name order and value order differ here.
		 */
		public static final int androidcht_ui_invest_calculating_tabcontent1 = 2131559914;
		public static final int androidcht_ui_invest_calculating_tabcontent1_viewfliper = 2131559915;
		public static final int androidcht_ui_invest_calculating_tabcontent1_viewfliper_view = 2131559918;
		public static final int androidcht_ui_invest_calculating_tabcontent2 = 2131559916;
		public static final int androidcht_ui_invest_calculating_tabcontent2_viewfliper = 2131559917;
		public static final int androidcht_ui_invest_calculating_tabcontent_listheader = 2131559901;
		public static final int androidcht_ui_invest_calculating_tabcontent_listview = 2131559919;
		public static final int androidcht_ui_invest_calculating_tabcontent_title1;
		public static final int androidcht_ui_invest_calculating_tabcontent_title2;
		public static final int androidcht_ui_invest_calculating_tabcontent_title3;
		public static final int androidcht_ui_invest_calculating_tabcontent_title4;
		public static final int androidcht_ui_invest_calculating_tabcontent_title5;
		public static final int androidcht_ui_invest_calculating_tabcontent_title6;
		public static final int androidcht_ui_invest_calculating_tabcontent_title7;
		public static final int androidcht_ui_invest_calculating_tabcontent_title8;
		public static final int androidcht_ui_invest_calculating_totalprofitloss;
		public static final int androidcht_ui_invest_calculating_totalprofitlossrate;
		public static final int androidcht_ui_listitem1_image;
		public static final int androidcht_ui_listitem1_text;
		public static final int androidcht_ui_listitem3_text1;
		public static final int androidcht_ui_listitem3_text2;
		public static final int androidcht_ui_listitem3_text3;
		public static final int androidcht_ui_listitem3_text4;
		public static final int androidcht_ui_listitem3_text5;
		public static final int androidcht_ui_listitem3_text6;
		public static final int androidcht_ui_listitem3_text7;
		public static final int androidcht_ui_listitem3_text8;
		public static final int androidcht_ui_popular_stock_warrant_rank_content_list;
		public static final int androidcht_ui_smart_choose_sotock_content_list;
		public static final int androidcht_ui_smart_choose_stock_item_listview;
		public static final int androidcht_ui_smart_choose_stock_item_title;
		public static final int arrow_down;
		public static final int arrow_left;
		public static final int arrow_right;
		public static final int arrow_up;
		public static final int back;
		/**
		 * back_0 through back_3 are consecutive, 2131559391 to 2131559394, so back_N equals back_0
		 * + N for N from 0 to 3.
		 */
		public static final int back_0 = 2131559391;
		public static final int back_1 = 2131559392;
		public static final int back_2 = 2131559393;
		public static final int back_3 = 2131559394;
		/**
		 * The sequence breaks here. back_4 is 2131559409, 15 past back_3, and back_5 is
		 * 2131559410. An index computed as back_0 + N gives a wrong value for N of 4 or more.
		 */
		public static final int back_4 = 2131559409;
		public static final int back_5 = 2131559410;
		public static final int backround_down;
		public static final int backround_none;
		public static final int backround_up;
		public static final int before_match;
		public static final int bg_value_price_buy_green;
		public static final int bg_value_price_buy_red;
		public static final int bg_value_price_deal_green;
		public static final int bg_value_price_deal_red;
		public static final int bg_value_price_hi_green;
		public static final int bg_value_price_hi_red;
		public static final int bg_value_price_low_green;
		public static final int bg_value_price_low_red;
		public static final int bg_value_price_sell_green;
		public static final int bg_value_price_sell_red;
		public static final int bottom = 2131558434;
		public static final int btnBack;
		public static final int btnDown = 2131559283;
		public static final int btnOK;
		public static final int btnPageLayout = 2131559278;
		public static final int btnUp = 2131559279;
		public static final int btn_Birthday = 2131558856;
		public static final int btn_add;
		public static final int btn_add_news;
		public static final int btn_add_stock;
		public static final int btn_approve = 2131559239;
		public static final int btn_back;
		public static final int btn_browse_data = 2131559228;
		public static final int btn_cancel;
		public static final int btn_category;
		public static final int btn_change;
		public static final int btn_chart_full;
		public static final int btn_chart_full_close = 2131559829;
		public static final int btn_chart_main;
		public static final int btn_chart_main_point;
		public static final int btn_chart_sub1;
		public static final int btn_chart_sub1_zoom;
		public static final int btn_chart_sub2;
		public static final int btn_chart_sub2_zoom;
		public static final int btn_chart_sub3;
		public static final int btn_chart_sub3_zoom;
		public static final int btn_choice = 2131559347;
		public static final int btn_choice_avg = 2131559348;
		public static final int btn_clear;
		public static final int btn_clear_all;
		public static final int btn_close;
		public static final int btn_close_mail;
		public static final int btn_complete_continue = 2131559242;
		public static final int btn_confirm;
		public static final int btn_cross_exchange;
		public static final int btn_custom;
		public static final int btn_data_bar_close = 2131559783;
		public static final int btn_date_select = 2131560949;
		public static final int btn_default;
		public static final int btn_default_all;
		public static final int btn_del_rule;
		public static final int btn_delete;
		public static final int btn_delete_all;
		public static final int btn_detail;
		public static final int btn_detail_item_vote = 2131559246;
		public static final int btn_done;
		public static final int btn_down;
		public static final int btn_download;
		public static final int btn_duration;
		public static final int btn_edate = 2131558466;
		public static final int btn_edit;
		public static final int btn_exit;
		public static final int btn_extend;
		public static final int btn_font_minus;
		public static final int btn_font_next;
		public static final int btn_font_plus;
		public static final int btn_font_prev;
		public static final int btn_forfeit = 2131559241;
		public static final int btn_frequency;
		public static final int btn_function;
		public static final int btn_history;
		public static final int btn_hot;
		public static final int btn_ignore;
		public static final int btn_info;
		public static final int btn_international;
		public static final int btn_layout;
		public static final int btn_layout1;
		public static final int btn_layout2;
		public static final int btn_layout3;
		public static final int btn_layout4;
		public static final int btn_list;
		public static final int btn_move_down;
		public static final int btn_move_next;
		public static final int btn_move_prev;
		public static final int btn_move_up;
		public static final int btn_news;
		public static final int btn_next;
		public static final int btn_ok;
		public static final int btn_opposition = 2131559240;
		public static final int btn_order;
		public static final int btn_page;
		public static final int btn_portfolio;
		public static final int btn_prev;
		public static final int btn_privacy;
		public static final int btn_push_switch;
		public static final int btn_quick = 2131559371;
		public static final int btn_re_default;
		public static final int btn_report_general;
		public static final int btn_report_login;
		public static final int btn_report_urgent;
		public static final int btn_revert;
		public static final int btn_rt;
		public static final int btn_rule_category;
		public static final int btn_rule_time;
		public static final int btn_rule_times;
		public static final int btn_save;
		public static final int btn_sdate = 2131558483;
		public static final int btn_search;
		public static final int btn_setting;
		public static final int btn_setup;
		public static final int btn_shrink;
		public static final int btn_split;
		public static final int btn_start;
		public static final int btn_stock_list;
		public static final int btn_today;
		public static final int btn_up;
		public static final int btn_update;
		public static final int btn_upload;
		public static final int btn_voice;
		public static final int btn_vote_cancel = 2131558641;
		public static final int btn_vote_query = 2131559310;
		public static final int btnleft = 2131558640;
		public static final int btnnext = 2131558644;
		public static final int btnright = 2131558642;
		public static final int btnsearch = 2131558643;
		public static final int button01;
		public static final int button02;
		/**
		 * button03, button04 and button05 are consecutive, 2131561024 to 2131561026. button1 below
		 * is a separate entry with an unrelated value and does not continue this run.
		 */
		public static final int button03 = 2131561024;
		public static final int button04 = 2131561025;
		public static final int button05 = 2131561026;
		public static final int button1 = 2131558680;
		public static final int button_add;
		public static final int button_add_back;
		public static final int button_alldo = 2131558534;
		public static final int button_back2;
		public static final int button_fee_setting;
		public static final int button_send;
		public static final int calanda;
		public static final int calendarView1 = 2131561041;
		public static final int canBuy;
		public static final int category_list;
		public static final int cb_candidate = 2131559159;
		public static final int cb_vote = 2131559247;
		public static final int cgca_layout_birthday = 2131558853;
		public static final int cgca_layout_capw = 2131558847;
		public static final int chart_full;
		public static final int chart_main;
		public static final int chart_sub1;
		public static final int chart_sub2;
		public static final int chart_sub3;
		public static final int check_box;
		public static final int chk_deal_vibrate;
		public static final int chk_deal_voice;
		public static final int chk_order_vibrate;
		public static final int chk_order_voice;
		public static final int circle_pie;
		public static final int close_img = 2131559363;
		public static final int combined_not_support_tv;
		public static final int commodity_list;
		public static final int confirmCode;
		public static final int content;
		public static final int contentLayout;
		public static final int content_layout;
		public static final int coop_list_view;
		public static final int costume_setting = 2131559384;
		public static final int costume_title = 2131559544;
		public static final int costume_title_bar = 2131559386;
		public static final int coverflow;
		public static final int coverflow_layout;
		/**
		 * cubein, cubeout, fliphorizontal and flipvertical take the consecutive values 2131558421
		 * to 2131558424, in that order.
		 */
		public static final int cubein = 2131558421;
		public static final int cubeout = 2131558422;
		/**
		 * customButton1 through customButton4 are consecutive, 2131558703 to 2131558706, so
		 * customButtonN equals customButton1 + N - 1.
		 */
		public static final int customButton1 = 2131558703;
		public static final int customButton2 = 2131558704;
		public static final int customButton3 = 2131558705;
		public static final int customButton4 = 2131558706;
		public static final int custom_alertdialog_view_edit;
		public static final int custom_ip_button_cancel;
		public static final int custom_ip_button_layout = 2131560958;
		public static final int custom_ip_button_offical_site;
		public static final int custom_ip_button_test_site;
		public static final int customdialog_bottom = 2131558443;
		public static final int customdialog_full = 2131558435;
		public static final int customdialog_separator;
		public static final int customdialog_top;
		public static final int dataList;
		/**
		 * data_textview0 through data_textview16 form one unbroken run, 2131559925 to 2131559941,
		 * so data_textviewN equals data_textview0 + N. For example, data_textview10 is 2131559925
		 * + 10 = 2131559935.
		 */
		public static final int data_textview0 = 2131559925;
		public static final int data_textview1 = 2131559926;
		/**
		 * The numbered text views appear in name order, so 10 to 16 sit between 1 and 2. Their
		 * values still follow the numeric suffix, not their position in this list.
		 */
		public static final int data_textview10 = 2131559935;
		public static final int data_textview11 = 2131559936;
		public static final int data_textview12 = 2131559937;
		public static final int data_textview13 = 2131559938;
		public static final int data_textview14 = 2131559939;
		public static final int data_textview15 = 2131559940;
		public static final int data_textview16 = 2131559941;
		public static final int data_textview2 = 2131559927;
		public static final int data_textview3 = 2131559928;
		public static final int data_textview4 = 2131559929;
		public static final int data_textview5 = 2131559930;
		public static final int data_textview6 = 2131559931;
		public static final int data_textview7 = 2131559932;
		public static final int data_textview8 = 2131559933;
		public static final int data_textview9 = 2131559934;
		public static final int data_type;
		public static final int date;
		public static final int datePicker = 2131559069;
		public static final int date_picker = 2131559073;
		public static final int date_time_cancel = 2131559076;
		public static final int date_time_set = 2131559075;
		public static final int day = 2131559067;
		public static final int decrement = 2131559072;
		public static final int delete;
		public static final int detail;
		public static final int detail_list;
		/**
		 * The five dialog button entries span 2131559978 to 2131559982. In value order they are
		 * confirm, divider2, center, divider, cancel. This differs from the alphabetical order in
		 * which they are listed.
		 */
		public static final int dialog_button_cancel = 2131559982;
		public static final int dialog_button_center = 2131559980;
		public static final int dialog_button_confirm = 2131559978;
		public static final int dialog_button_divider = 2131559981;
		public static final int dialog_button_divider2 = 2131559979;
		public static final int downTxt = 2131559282;
		public static final int down_layout = 2131560574;
		public static final int edit_value;
		public static final int edt_param_value;
		public static final int edt_rule_value;
		public static final int edt_rule_value_numerator;
		public static final int et = 2131558542;
		public static final int et_candidate_account_no = 2131559163;
		public static final int et_candidate_agency_name = 2131559166;
		public static final int et_candidate_id = 2131559164;
		public static final int et_candidate_name = 2131559165;
		public static final int et_candidate_votes = 2131559167;
		public static final int et_show_mp = 2131558601;
		public static final int et_show_mp_eye = 2131558600;
		public static final int et_twca_order_birthday = 2131560948;
		public static final int et_vote_account_input = 2131559144;
		public static final int et_vote_main_query = 2131559286;
		public static final int et_vote_search = 2131559325;
		public static final int expanablelistview;
		public static final int expandableListView = 2131559956;
		public static final int expandable_listview;
		public static final int fL_accounts = 2131558530;
		public static final int features_name;
		public static final int filter_content = 2131558538;
		public static final int finance_list_item_row_layout;
		public static final int finance_list_manager_header = 2131560769;
		public static final int finance_list_manager_main_body = 2131560768;
		public static final int finance_list_manager_main_title;
		public static final int fliphorizontal = 2131558423;
		public static final int flipvertical = 2131558424;
		public static final int fnv_description;
		/**
		 * The three title text entries run left 2131559983, center 2131559984, right 2131559985.
		 * That value order is left to right, not the alphabetical order shown.
		 */
		public static final int fo_item_title_text_center_3 = 2131559984;
		public static final int fo_item_title_text_left_3 = 2131559983;
		public static final int fo_item_title_text_right_3 = 2131559985;
		public static final int frameLayout1 = 2131560023;
		public static final int frame_backlog;
		public static final int frame_frequency;
		public static final int frame_layer;
		public static final int frame_layout;
		public static final int frame_local;
		public static final int frame_osf;
		public static final int frame_osf_list_title;
		public static final int frame_param;
		public static final int frame_service;
		public static final int frame_title = 2131560552;
		public static final int framelayout_inoutbar;
		public static final int good_ies_list_view;
		public static final int good_ies_web_view = 2131559851;
		public static final int green_red = 2131560761;
		public static final int grid;
		public static final int grid_image;
		public static final int grid_item = 2131559857;
		public static final int grid_text;
		public static final int group;
		public static final int groupText = 2131559127;
		public static final int group_count;
		public static final int group_layout;
		public static final int group_line;
		public static final int group_list;
		public static final int group_name;
		/**
		 * The four horizontal chart scrollers are not evenly spaced: main 2131559791, sub1
		 * 2131559813, sub2 2131559820, sub3 2131559825. No offset between them can be computed
		 * from a chart index.
		 */
		public static final int hScl_chart_main_value = 2131559791;
		public static final int hScl_chart_sub1_value = 2131559813;
		public static final int hScl_chart_sub2_value = 2131559820;
		public static final int hScl_chart_sub3_value = 2131559825;
		public static final int hScroll = 2131560777;
		public static final int head;
		public static final int head_buy_price;
		public static final int head_code;
		public static final int head_img;
		public static final int head_name;
		public static final int head_title = 2131560804;
		public static final int header = 2131559126;
		public static final int hour = 2131560894;
		public static final int icon;
		public static final int image = 2131559951;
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
		public static final int image_border_yellow;
		public static final int image_border_yellow_green;
		public static final int image_border_yellow_red;
		public static final int image_green;
		public static final int image_range;
		public static final int image_range_down;
		public static final int image_range_up;
		public static final int image_red;
		public static final int img_accept;
		public static final int img_change;
		public static final int img_close;
		public static final int img_delete;
		public static final int img_frequency_select;
		public static final int img_layer_select;
		public static final int img_line;
		public static final int img_maildoc = 2131560458;
		public static final int img_move;
		public static final int img_move_left;
		public static final int img_move_right;
		public static final int img_news;
		public static final int img_param_select;
		public static final int img_remove;
		public static final int img_search = 2131559324;
		public static final int img_select;
		public static final int img_tick;
		/**
		 * img_value1 through img_value6 step by 2, from 2131559794 to 2131559804. img_valueN
		 * therefore equals img_value1 + 2 × (N - 1). For example, img_value4 = 2131559794 + 6 =
		 * 2131559800.
		 */
		public static final int img_value1 = 2131559794;
		public static final int img_value2 = 2131559796;
		public static final int img_value3 = 2131559798;
		public static final int img_value4 = 2131559800;
		public static final int img_value5 = 2131559802;
		public static final int img_value6 = 2131559804;
		public static final int img_voice;
		public static final int img_vote_first = 2131559174;
		public static final int img_vote_menu = 2131559294;
		public static final int imv_show_mp = 2131558602;
		public static final int increment = 2131559070;
		public static final int indicatorLayout;
		public static final int indicators;
		public static final int info;
		public static final int inoutbar;
		public static final int inoutbar_line;
		public static final int inputConfirmCode;
		public static final int input_tele = 2131559992;
		public static final int is_new;
		public static final int item_imageview;
		public static final int item_name;
		public static final int iv_icon;
		public static final int layout;
		public static final int layoutRadioGroup;
		public static final int layout_account_web_check = 2131558603;
		public static final int layout_add_account_message = 2131558654;
		public static final int layout_chairman_desc = 2131559332;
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
		public static final int layout_et_tpwd_eye = 2131560379;
		public static final int layout_experience = 2131559336;
		public static final int layout_fn_desc = 2131559331;
		public static final int layout_fn_name = 2131559147;
		public static final int layout_identity_type = 2131559160;
		public static final int layout_image1 = 2131559173;
		public static final int layout_last_revocation_time = 2131559222;
		public static final int layout_last_vote_time = 2131559219;
		public static final int layout_load_info = 2131559187;
		public static final int layout_lottery = 2131559328;
		public static final int layout_new_pw = 2131560440;
		public static final int layout_new_pw2 = 2131560441;
		public static final int layout_option_text = 2131559346;
		public static final int layout_orginalpw = 2131558862;
		public static final int layout_rule_option = 2131559320;
		public static final int layout_sdate = 2131558480;
		public static final int layout_showPWCB = 2131558850;
		public static final int layout_telegramlog;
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

/** Generated view resource ids. */
    /** View ids. */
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

/**
 * Final holder class with no instance state; callers reach the values only through the static
 * nested class Id.
 */
    /**
     * Every member is public static final int. Fields with a literal initializer are compile-time
     * constants, so javac copies the literal into each class that reads them. Changing a value
     * here has no effect on already compiled callers until they are rebuilt too.
     */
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

/**
 * Holds one nested class of int IDs, so call sites read them as FinanceViewIds.Id.name. The outer
 * class is final and declares nothing else, so adding a constant means editing Id.
 */
    /**
     * Every field is a blank final set in the static block below rather than at its declaration.
     * Java's definite-assignment rule makes the compiler reject the class if a declared field is
     * left unassigned or assigned twice. So adding, removing or renaming a constant means touching
     * both places.
     */
        static {
            // This block runs once, when Id is first initialized. It assigns names in the same
            // order as the declarations, so a new name goes at its sorted place in both lists. The
            // JVM holds other threads until class initialization finishes. The block reads no
            // other class, so no caller can observe a field still at its default 0.
            BestFive = 2131558933;
            BestTen = 2131560374;
            ButtomBar = 2131559031;
            // Value order and name order differ here. ComfirmOpen (2131559657) comes one below
            // ComfirmClose (2131559658), although Close is listed first. RB_SwitchItemOpen
            // (2131559661) likewise sits one below RB_SwitchItemClose (2131559662).
            ComfirmClose = 2131559658;
            ComfirmOpen = 2131559657;
            ComfirmOrderGroup = 2131559656;
            Condition_Text = 2131560985;
            DefaultBSTitle = 2131559638;
            DefaultPriceTitle = 2131559643;
            Description = 2131560992;
            EOVolLayout = 2131559677;
            ET_EO_VOL = 2131559679;
            ET_FUTURE = 2131559618;
            ET_GO_VOL = 2131559676;
            ET_OPTION = 2131559621;
            ET_STOCK = 2131559615;
            ET_STOCK_ZERO_VOL = 2131559672;
            Five_InRedGreen = 2131558763;
            GOVolLayout = 2131559674;
            HV = 2131559018;
            IN_OUT_BAR = 2131560367;
            // The IV_URow values form one unbroken run from 2131558773 to 2131558782, going row by
            // row, column 2 then column 3. That gives IV_URowN_2 = 2131558773 + 2 * (N - 1) for N
            // from 1 to 5. For example, IV_URow3_2 = 2131558777.
            IV_URow1_2 = 2131558773;
            IV_URow1_3 = 2131558774;
            IV_URow2_2 = 2131558775;
            IV_URow2_3 = 2131558776;
            IV_URow3_2 = 2131558777;
            IV_URow3_3 = 2131558778;
            IV_URow4_2 = 2131558779;
            IV_URow4_3 = 2131558780;
            IV_URow5_2 = 2131558781;
            IV_URow5_3 = 2131558782;
            IV_UpDown = 2131559441;
            InGreen = 2131559430;
            InRed = 2131559429;
            ItemDate_Query = 2131560988;
            ItemDate_Selection = 2131560987;
            ItemDate_Text = 2131560986;
            ItemID_Input = 2131560977;
            ItemID_Text = 2131558828;
            ItemName_Text = 2131558829;
            ItemText = 2131560993;
            ItemTitle = 2131558834;
            ItemUnit_Decrease = 2131560983;
            ItemUnit_Increase = 2131560984;
            ItemUnit_Input = 2131560982;
            ItemUnit_Text = 2131560981;
            Layout_OSF = 2131558716;
            LinearLayout01 = 2131558510;
            LinearLayoutList = 2131559910;
            ListView01 = 2131561039;
            MidText = 2131559431;
            OptionPriceView = 2131560373;
            OrderComfirmStatus = 2131559655;
            OrderPasswordTextView = 2131559663;
            OrderPasswordTypeGroup = 2131559664;
            OrderSwitchStatus = 2131559659;
            PriceText = 2131560995;
            PriceValue = 2131560996;
            RB_CAL = 2131559867;
            // Each RG_ group value is followed directly by its RB_ buttons, in an order that is
            // not alphabetical. RG_DefaultBS is 2131559639, then come RB_DefaultBS_NO (+1),
            // RB_DefaultBS_BUY (+2) and RB_DefaultBS_SELL (+3). RG_DefaultPrice is 2131559644,
            // followed by DEAL (+1), BUY (+2) and SELL (+3). RG_TouchBS is 2131559649, followed by
            // NO, SAME and DIFF. OrderPasswordTypeGroup is 2131559664, followed by
            // RB_OrderPassword_no, _all and _one.
            RB_DefaultBS_BUY = 2131559641;
            RB_DefaultBS_NO = 2131559640;
            RB_DefaultBS_SELL = 2131559642;
            RB_DefaultPrice_BUY = 2131559646;
            RB_DefaultPrice_DEAL = 2131559645;
            RB_DefaultPrice_SELL = 2131559647;
            RB_OrderPassword_all = 2131559666;
            RB_OrderPassword_no = 2131559665;
            RB_OrderPassword_one = 2131559667;
            RB_REF = 2131559866;
            RB_SwitchItemClose = 2131559662;
            RB_SwitchItemOpen = 2131559661;
            RB_TouchBS_DIFF = 2131559652;
            RB_TouchBS_NO = 2131559650;
            RB_TouchBS_SAME = 2131559651;
            RG_DefaultBS = 2131559639;
            RG_DefaultPrice = 2131559644;
            RG_SwitchItemGroup = 2131559660;
            RG_TouchBS = 2131559649;
            RadioGroup01 = 2131559865;
            SaveTradePWFET = 2131559626;
            SaveTradePWSCB = 2131559629;
            SaveTradePWTCB = 2131559635;
            ScrollView1 = 2131559868;
            Spinner_OSFPush = 2131560957;
            Spinner_OSFQuery = 2131560956;
            Spinner_Push = 2131560953;
            Spinner_Query = 2131560952;
            Spinner_TP = 2131560955;
            StockInfo = 2131560364;
            StockVolZeroLayout = 2131559670;
            Stock_Layout1 = 2131560371;
            Stock_Layout2 = 2131560372;
            Stock_type_list = 2131560767;
            Strategy_Button1 = 2131560979;
            Strategy_Button2 = 2131560980;
            Strategy_Text = 2131560978;
            TEXT_TP = 2131560954;
            // TV_DRow values do not form one unbroken run. TV_DRow2_3 is 2131559440 and TV_DRow2_4
            // is 2131559442; the value between them, 2131559441, is IV_UpDown. Adding a row and
            // column offset to TV_DRow1_1 (2131559434) with four columns per row therefore lands
            // on IV_UpDown for TV_DRow2_4. Every cell after that is off by one, so look each cell
            // up by name.
            TV_DRow1_1 = 2131559434;
            TV_DRow1_2 = 2131559435;
            TV_DRow1_3 = 2131559436;
            TV_DRow1_4 = 2131559437;
            TV_DRow2_1 = 2131559438;
            TV_DRow2_2 = 2131559439;
            TV_DRow2_3 = 2131559440;
            TV_DRow2_4 = 2131559442;
            TV_DRow3_1 = 2131559443;
            TV_DRow3_2 = 2131559444;
            TV_DRow3_3 = 2131559445;
            TV_DRow3_4 = 2131559446;
            TV_DRow4_1 = 2131559447;
            TV_DRow4_2 = 2131559448;
            TV_DRow4_3 = 2131559449;
            TV_DRow4_4 = 2131559450;
            TV_DRow5_1 = 2131559451;
            TV_DRow5_2 = 2131559452;
            TV_DRow5_3 = 2131559453;
            TV_DRow5_4 = 2131559454;
            TV_DRow6_1 = 2131559455;
            TV_DRow6_2 = 2131559456;
            TV_DRow6_3 = 2131559457;
            TV_DRow6_4 = 2131559458;
            TV_DRow7_1 = 2131559459;
            TV_DRow7_2 = 2131559460;
            TV_DRow7_3 = 2131559461;
            TV_DRow7_4 = 2131559462;
            TV_DRow8_1 = 2131559463;
            TV_DRow8_2 = 2131559464;
            TV_DRow8_3 = 2131559465;
            TV_DRow8_4 = 2131559466;
            TV_EO_VOL = 2131559678;
            TV_GO_VOL = 2131559675;
            TV_IN = 2131558899;
            TV_IN_GREEN = 2131559432;
            // TV_MRow1_1 to TV_MRow4_8 form one run of 32 values, 2131558901 to 2131558932, eight
            // per row. TV_MRow5_1 restarts at 2131559471, which is 539 above TV_MRow4_8, and rows
            // 5 to 8 form a second run of 32 ending at 2131559502. An offset from TV_MRow1_1 is
            // valid only for rows 1 to 4.
            TV_MRow1_1 = 2131558901;
            TV_MRow1_2 = 2131558902;
            TV_MRow1_3 = 2131558903;
            TV_MRow1_4 = 2131558904;
            TV_MRow1_5 = 2131558905;
            TV_MRow1_6 = 2131558906;
            TV_MRow1_7 = 2131558907;
            TV_MRow1_8 = 2131558908;
            TV_MRow2_1 = 2131558909;
            TV_MRow2_2 = 2131558910;
            TV_MRow2_3 = 2131558911;
            TV_MRow2_4 = 2131558912;
            TV_MRow2_5 = 2131558913;
            TV_MRow2_6 = 2131558914;
            TV_MRow2_7 = 2131558915;
            TV_MRow2_8 = 2131558916;
            TV_MRow3_1 = 2131558917;
            TV_MRow3_2 = 2131558918;
            TV_MRow3_3 = 2131558919;
            TV_MRow3_4 = 2131558920;
            TV_MRow3_5 = 2131558921;
            TV_MRow3_6 = 2131558922;
            TV_MRow3_7 = 2131558923;
            TV_MRow3_8 = 2131558924;
            TV_MRow4_1 = 2131558925;
            TV_MRow4_2 = 2131558926;
            TV_MRow4_3 = 2131558927;
            TV_MRow4_4 = 2131558928;
            TV_MRow4_5 = 2131558929;
            TV_MRow4_6 = 2131558930;
            TV_MRow4_7 = 2131558931;
            TV_MRow4_8 = 2131558932;
            TV_MRow5_1 = 2131559471;
            TV_MRow5_2 = 2131559472;
            TV_MRow5_3 = 2131559473;
            TV_MRow5_4 = 2131559474;
            TV_MRow5_5 = 2131559475;
            TV_MRow5_6 = 2131559476;
            TV_MRow5_7 = 2131559477;
            TV_MRow5_8 = 2131559478;
            TV_MRow6_1 = 2131559479;
            TV_MRow6_2 = 2131559480;
            TV_MRow6_3 = 2131559481;
            TV_MRow6_4 = 2131559482;
            TV_MRow6_5 = 2131559483;
            TV_MRow6_6 = 2131559484;
            TV_MRow6_7 = 2131559485;
            TV_MRow6_8 = 2131559486;
            TV_MRow7_1 = 2131559487;
            TV_MRow7_2 = 2131559488;
            TV_MRow7_3 = 2131559489;
            TV_MRow7_4 = 2131559490;
            TV_MRow7_5 = 2131559491;
            TV_MRow7_6 = 2131559492;
            TV_MRow7_7 = 2131559493;
            TV_MRow7_8 = 2131559494;
            TV_MRow8_1 = 2131559495;
            TV_MRow8_2 = 2131559496;
            TV_MRow8_3 = 2131559497;
            TV_MRow8_4 = 2131559498;
            TV_MRow8_5 = 2131559499;
            TV_MRow8_6 = 2131559500;
            TV_MRow8_7 = 2131559501;
            TV_MRow8_8 = 2131559502;
            TV_OUT = 2131558900;
            TV_OUT_RED = 2131559433;
            TV_ROW1 = 2131560883;
            TV_ROW2 = 2131560884;
            TV_ROW3 = 2131560885;
            TV_ROW4 = 2131560886;
            TV_ROW5 = 2131560887;
            TV_ROW6 = 2131560888;
            TV_ROW7 = 2131560889;
            TV_ROW8 = 2131560890;
            TV_ROW9 = 2131560891;
            TV_SRow_1 = 2131558765;
            TV_SRow_2 = 2131558766;
            TV_STKRow0_ARROW = 2131558974;
            TV_STKRow0_BUY = 2131558970;
            TV_STKRow0_RANGEPER = 2131558977;
            TV_STKRow0_RANGEVOL = 2131558976;
            // TV_STKRow1_0 to TV_STKRow5_5 form one run of 30 values, 2131558978 to 2131559007,
            // six per row in columns 0 to 5. The row-0 names (BUY, ARROW, RANGEVOL, RANGEPER) are
            // not part of it. They sit between 2131558970 and 2131558977, interleaved with the
            // tv_stop_deal values.
            TV_STKRow1_0 = 2131558978;
            TV_STKRow1_1 = 2131558979;
            TV_STKRow1_2 = 2131558980;
            TV_STKRow1_3 = 2131558981;
            TV_STKRow1_4 = 2131558982;
            TV_STKRow1_5 = 2131558983;
            TV_STKRow2_0 = 2131558984;
            TV_STKRow2_1 = 2131558985;
            TV_STKRow2_2 = 2131558986;
            TV_STKRow2_3 = 2131558987;
            TV_STKRow2_4 = 2131558988;
            TV_STKRow2_5 = 2131558989;
            TV_STKRow3_0 = 2131558990;
            TV_STKRow3_1 = 2131558991;
            TV_STKRow3_2 = 2131558992;
            TV_STKRow3_3 = 2131558993;
            TV_STKRow3_4 = 2131558994;
            TV_STKRow3_5 = 2131558995;
            TV_STKRow4_0 = 2131558996;
            TV_STKRow4_1 = 2131558997;
            TV_STKRow4_2 = 2131558998;
            TV_STKRow4_3 = 2131558999;
            TV_STKRow4_4 = 2131559000;
            TV_STKRow4_5 = 2131559001;
            TV_STKRow5_0 = 2131559002;
            TV_STKRow5_1 = 2131559003;
            TV_STKRow5_2 = 2131559004;
            TV_STKRow5_3 = 2131559005;
            TV_STKRow5_4 = 2131559006;
            TV_STKRow5_5 = 2131559007;
            TV_STOCK_HINT = 2131559669;
            TV_STOCK_VOL = 2131559668;
            TV_STOCK_ZERO = 2131559671;
            TV_STOCK_ZERO_HINT = 2131559673;
            TV_TITLE = 2131558898;
            // Code-point order puts TV_URow10_* before TV_URow1_*, because '0' sorts before '_'.
            // The values follow the row number instead. TV_URow1_0 to TV_URow5_5 run from
            // 2131558733 to 2131558762. TV_URow6_0 then jumps to 2131558790, 28 past TV_URow5_5,
            // and rows 6 to 10 continue unbroken to 2131558819.
            TV_URow10_0 = 2131558814;
            TV_URow10_1 = 2131558815;
            TV_URow10_2 = 2131558816;
            TV_URow10_3 = 2131558817;
            TV_URow10_4 = 2131558818;
            TV_URow10_5 = 2131558819;
            TV_URow1_0 = 2131558733;
            TV_URow1_1 = 2131558734;
            TV_URow1_2 = 2131558735;
            TV_URow1_3 = 2131558736;
            TV_URow1_4 = 2131558737;
            TV_URow1_5 = 2131558738;
            TV_URow2_0 = 2131558739;
            TV_URow2_1 = 2131558740;
            TV_URow2_2 = 2131558741;
            TV_URow2_3 = 2131558742;
            TV_URow2_4 = 2131558743;
            TV_URow2_5 = 2131558744;
            TV_URow3_0 = 2131558745;
            TV_URow3_1 = 2131558746;
            TV_URow3_2 = 2131558747;
            TV_URow3_3 = 2131558748;
            TV_URow3_4 = 2131558749;
            TV_URow3_5 = 2131558750;
            TV_URow4_0 = 2131558751;
            TV_URow4_1 = 2131558752;
            TV_URow4_2 = 2131558753;
            TV_URow4_3 = 2131558754;
            TV_URow4_4 = 2131558755;
            TV_URow4_5 = 2131558756;
            TV_URow5_0 = 2131558757;
            TV_URow5_1 = 2131558758;
            TV_URow5_2 = 2131558759;
            TV_URow5_3 = 2131558760;
            TV_URow5_4 = 2131558761;
            TV_URow5_5 = 2131558762;
            TV_URow6_0 = 2131558790;
            TV_URow6_1 = 2131558791;
            TV_URow6_2 = 2131558792;
            TV_URow6_3 = 2131558793;
            TV_URow6_4 = 2131558794;
            TV_URow6_5 = 2131558795;
            TV_URow7_0 = 2131558796;
            TV_URow7_1 = 2131558797;
            TV_URow7_2 = 2131558798;
            TV_URow7_3 = 2131558799;
            TV_URow7_4 = 2131558800;
            TV_URow7_5 = 2131558801;
            TV_URow8_0 = 2131558802;
            TV_URow8_1 = 2131558803;
            TV_URow8_2 = 2131558804;
            TV_URow8_3 = 2131558805;
            TV_URow8_4 = 2131558806;
            TV_URow8_5 = 2131558807;
            TV_URow9_0 = 2131558808;
            TV_URow9_1 = 2131558809;
            TV_URow9_2 = 2131558810;
            TV_URow9_3 = 2131558811;
            TV_URow9_4 = 2131558812;
            TV_URow9_5 = 2131558813;
            TV_VRow1_1 = 2131558769;
            TV_VRow1_2 = 2131558770;
            TV_VRow1_3 = 2131558771;
            TV_VRow1_4 = 2131558772;
            TV_VTilte = 2131558768;
            TV_WARNING = 2131559423;
            // TextView_Title01 to TextView_Title09 run without gaps from 2131559019 to 2131559027,
            // so TextView_TitleNN = 2131559018 + NN. The base value 2131559018 itself belongs to
            // HV.
            TextView_Title01 = 2131559019;
            TextView_Title02 = 2131559020;
            TextView_Title03 = 2131559021;
            TextView_Title04 = 2131559022;
            TextView_Title05 = 2131559023;
            TextView_Title06 = 2131559024;
            TextView_Title07 = 2131559025;
            TextView_Title08 = 2131559026;
            TextView_Title09 = 2131559027;
            Title_Buy = 2131558731;
            Title_Sell = 2131558732;
            TouchBSText1 = 2131559653;
            TouchBSText2 = 2131559654;
            TouchBSTitle = 2131559648;
            TradePWSettingLayout = 2131559622;
            TradeUnit_Query = 2131560991;
            TradeUnit_Selection = 2131560990;
            TradeUnit_Text = 2131560989;
            TypeText = 2131560994;
            Virtual_Layout = 2131558767;
            action_layout = 2131560719;
            action_list = 2131560720;
            agree = 2131559079;
            alert = 2131559948;
            androidcht_ui_custom_bottom_dialog_button_view_control1 = 2131558673;
            androidcht_ui_custom_bottom_dialog_button_view_control2 = 2131558674;
            androidcht_ui_custom_bottom_dialog_button_view_control3 = 2131558675;
            androidcht_ui_custom_bottom_dialog_button_view_control4 = 2131558676;
            androidcht_ui_custom_bottom_dialog_titleTextView = 2131558671;
            androidcht_ui_invest_calculating_add_product_cancel_button = 2131559890;
            androidcht_ui_invest_calculating_add_product_confirm_button = 2131559889;
            androidcht_ui_invest_calculating_add_product_content_layout = 2131559880;
            androidcht_ui_invest_calculating_add_product_price = 2131559887;
            androidcht_ui_invest_calculating_add_product_prodinput = 2131559881;
            androidcht_ui_invest_calculating_add_product_prodname = 2131559882;
            androidcht_ui_invest_calculating_add_product_prodsearch = 2131559883;
            androidcht_ui_invest_calculating_add_product_stock_amount = 2131559888;
            androidcht_ui_invest_calculating_add_product_toolbar_b1 = 2131559885;
            androidcht_ui_invest_calculating_add_product_toolbar_b2 = 2131559886;
            androidcht_ui_invest_calculating_adjust_stocks_amount = 2131558685;
            androidcht_ui_invest_calculating_adjust_stocks_btn_cancel = 2131558688;
            androidcht_ui_invest_calculating_adjust_stocks_btn_confirm = 2131558687;
            androidcht_ui_invest_calculating_adjust_stocks_net_price = 2131558686;
            androidcht_ui_invest_calculating_adjust_stocks_productname = 2131558683;
            androidcht_ui_invest_calculating_adjust_stocks_title = 2131558682;
            androidcht_ui_invest_calculating_adjust_stocks_type = 2131558684;
            androidcht_ui_invest_calculating_close_position = 2131559878;
            androidcht_ui_invest_calculating_fee_setting_btn_cancel = 2131559898;
            androidcht_ui_invest_calculating_fee_setting_btn_confirm = 2131559897;
            androidcht_ui_invest_calculating_fee_setting_btn_resetdefault = 2131559892;
            androidcht_ui_invest_calculating_fee_setting_edit_discount = 2131559894;
            androidcht_ui_invest_calculating_fee_setting_edit_fee = 2131559893;
            androidcht_ui_invest_calculating_fee_setting_edit_tax = 2131559895;
            androidcht_ui_invest_calculating_fee_setting_edit_tax_loan = 2131559896;
            androidcht_ui_invest_calculating_fee_setting_title = 2131559891;
            androidcht_ui_invest_calculating_tabcontent_title1 = 2131559902;
            androidcht_ui_invest_calculating_tabcontent_title2 = 2131559903;
            androidcht_ui_invest_calculating_tabcontent_title3 = 2131559904;
            androidcht_ui_invest_calculating_tabcontent_title4 = 2131559905;
            androidcht_ui_invest_calculating_tabcontent_title5 = 2131559906;
            androidcht_ui_invest_calculating_tabcontent_title6 = 2131559907;
            androidcht_ui_invest_calculating_tabcontent_title7 = 2131559908;
            androidcht_ui_invest_calculating_tabcontent_title8 = 2131559909;
            androidcht_ui_invest_calculating_totalprofitloss = 2131559912;
            androidcht_ui_invest_calculating_totalprofitlossrate = 2131559913;
            androidcht_ui_listitem1_image = 2131558690;
            androidcht_ui_listitem1_text = 2131558689;
            androidcht_ui_listitem3_text1 = 2131558691;
            androidcht_ui_listitem3_text2 = 2131558692;
            androidcht_ui_listitem3_text3 = 2131558693;
            androidcht_ui_listitem3_text4 = 2131558694;
            androidcht_ui_listitem3_text5 = 2131558695;
            androidcht_ui_listitem3_text6 = 2131558696;
            androidcht_ui_listitem3_text7 = 2131558697;
            androidcht_ui_listitem3_text8 = 2131558698;
            androidcht_ui_popular_stock_warrant_rank_content_list = 2131559864;
            androidcht_ui_smart_choose_sotock_content_list = 2131558707;
            androidcht_ui_smart_choose_stock_item_listview = 2131558709;
            androidcht_ui_smart_choose_stock_item_title = 2131558708;
            arrow_down = 2131558844;
            arrow_left = 2131560718;
            arrow_right = 2131560721;
            arrow_up = 2131558843;
            back = 2131559078;
            backround_down = 2131559081;
            backround_none = 2131559082;
            backround_up = 2131559080;
            before_match = 2131560462;
            bg_value_price_buy_green = 2131559093;
            bg_value_price_buy_red = 2131559092;
            bg_value_price_deal_green = 2131560748;
            bg_value_price_deal_red = 2131560747;
            bg_value_price_hi_green = 2131560753;
            bg_value_price_hi_red = 2131560752;
            bg_value_price_low_green = 2131560757;
            bg_value_price_low_red = 2131560756;
            bg_value_price_sell_green = 2131559097;
            bg_value_price_sell_red = 2131559096;
            btnBack = 2131558830;
            btnOK = 2131558831;
            btn_add = 2131560555;
            btn_add_news = 2131560596;
            btn_add_stock = 2131558667;
            btn_back = 2131558936;
            btn_cancel = 2131558942;
            btn_category = 2131558895;
            btn_change = 2131559586;
            btn_chart_full = 2131560844;
            btn_chart_main = 2131559763;
            btn_chart_main_point = 2131559790;
            btn_chart_sub1 = 2131559812;
            btn_chart_sub1_zoom = 2131559816;
            btn_chart_sub2 = 2131559819;
            btn_chart_sub2_zoom = 2131559823;
            btn_chart_sub3 = 2131558401;
            btn_chart_sub3_zoom = 2131558402;
            btn_clear = 2131558665;
            btn_clear_all = 2131558669;
            btn_close = 2131558961;
            btn_close_mail = 2131559111;
            btn_confirm = 2131559749;
            btn_cross_exchange = 2131560554;
            btn_custom = 2131559415;
            btn_default = 2131559513;
            btn_default_all = 2131560845;
            btn_del_rule = 2131560594;
            btn_delete = 2131558941;
            btn_delete_all = 2131558943;
            btn_detail = 2131559117;
            btn_done = 2131559121;
            btn_down = 2131559419;
            btn_download = 2131560464;
            btn_duration = 2131559726;
            btn_edit = 2131558938;
            btn_exit = 2131560465;
            btn_extend = 2131560815;
            btn_font_minus = 2131560538;
            btn_font_next = 2131558959;
            btn_font_plus = 2131560539;
            btn_font_prev = 2131558958;
            btn_frequency = 2131559833;
            btn_function = 2131558403;
            btn_history = 2131558896;
            btn_hot = 2131559417;
            btn_ignore = 2131559116;
            btn_info = 2131559584;
            btn_international = 2131559416;
            btn_layout = 2131560550;
            btn_layout1 = 2131559364;
            btn_layout2 = 2131559365;
            btn_layout3 = 2131559366;
            btn_layout4 = 2131559367;
            btn_list = 2131559506;
            btn_move_down = 2131559115;
            btn_move_next = 2131559759;
            btn_move_prev = 2131559752;
            btn_move_up = 2131559114;
            btn_news = 2131558663;
            btn_next = 2131559034;
            btn_ok = 2131560575;
            btn_order = 2131558404;
            btn_page = 2131559033;
            btn_portfolio = 2131558894;
            btn_prev = 2131559032;
            btn_privacy = 2131559706;
            btn_push_switch = 2131558660;
            btn_re_default = 2131559385;
            btn_report_general = 2131559686;
            btn_report_login = 2131559687;
            btn_report_urgent = 2131559685;
            btn_revert = 2131560817;
            btn_rt = 2131559029;
            btn_rule_category = 2131560579;
            btn_rule_time = 2131560588;
            btn_rule_times = 2131560592;
            btn_save = 2131559512;
            btn_search = 2131558893;
            btn_setting = 2131559545;
            btn_setup = 2131559730;
            btn_shrink = 2131560816;
            btn_split = 2131559810;
            btn_start = 2131559585;
            btn_stock_list = 2131559758;
            btn_today = 2131559030;
            btn_up = 2131559418;
            btn_update = 2131559704;
            btn_upload = 2131560463;
            btn_voice = 2131560547;
            button01 = 2131560962;
            button02 = 2131560963;
            button_add = 2131559900;
            button_add_back = 2131559877;
            button_back2 = 2131559899;
            button_fee_setting = 2131559879;
            button_send = 2131559870;
            calanda = 2131560807;
            canBuy = 2131560809;
            category_list = 2131560722;
            chart_full = 2131559827;
            chart_main = 2131559784;
            chart_sub1 = 2131559817;
            chart_sub2 = 2131559824;
            chart_sub3 = 2131558405;
            check_box = 2131558492;
            chk_deal_vibrate = 2131559573;
            chk_deal_voice = 2131559572;
            chk_order_vibrate = 2131559562;
            chk_order_voice = 2131559561;
            circle_pie = 2131560811;
            combined_not_support_tv = 2131558955;
            commodity_list = 2131560803;
            confirmCode = 2131559999;
            content = 2131558440;
            contentLayout = 2131558885;
            content_layout = 2131559947;
            coop_list_view = 2131559056;
            coverflow = 2131558526;
            coverflow_layout = 2131559861;
            custom_alertdialog_view_edit = 2131558678;
            custom_ip_button_cancel = 2131560960;
            custom_ip_button_offical_site = 2131560961;
            custom_ip_button_test_site = 2131560959;
            customdialog_separator = 2131558439;
            customdialog_top = 2131558436;
            dataList = 2131560997;
            data_type = 2131559853;
            date = 2131559855;
            delete = 2131559945;
            detail = 2131559856;
            detail_list = 2131560812;
            edit_value = 2131559872;
            edt_param_value = 2131560831;
            edt_rule_value = 2131560582;
            edt_rule_value_numerator = 2131560583;
            expanablelistview = 2131560775;
            expandable_listview = 2131560802;
            features_name = 2131559058;
            finance_list_item_row_layout = 2131559921;
            finance_list_manager_main_title = 2131560770;
            fnv_description = 2131560599;
            frame_backlog = 2131560477;
            frame_frequency = 2131560872;
            frame_layer = 2131560846;
            frame_layout = 2131560840;
            frame_local = 2131560466;
            frame_osf = 2131560474;
            frame_osf_list_title = 2131560475;
            frame_param = 2131560859;
            frame_service = 2131560470;
            framelayout_inoutbar = 2131559017;
            good_ies_list_view = 2131559850;
            grid = 2131559863;
            grid_image = 2131559858;
            grid_text = 2131559859;
            group = 2131558621;
            group_count = 2131558658;
            group_layout = 2131558887;
            group_line = 2131558659;
            group_list = 2131558888;
            group_name = 2131558657;
            head = 2131559943;
            head_buy_price = 2131559854;
            head_code = 2131560798;
            head_img = 2131560797;
            head_name = 2131560799;
            icon = 2131558437;
            image_border_yellow = 2131558787;
            image_border_yellow_green = 2131558789;
            image_border_yellow_red = 2131558788;
            image_green = 2131558786;
            image_range = 2131560375;
            image_range_down = 2131560751;
            image_range_up = 2131560750;
            image_red = 2131558785;
            img_accept = 2131560598;
            img_change = 2131558406;
            img_close = 2131560456;
            img_delete = 2131560544;
            img_frequency_select = 2131560875;
            img_layer_select = 2131560843;
            img_line = 2131560830;
            img_move = 2131559504;
            img_move_left = 2131559786;
            img_move_right = 2131559789;
            img_news = 2131560546;
            img_param_select = 2131560828;
            img_remove = 2131560879;
            img_select = 2131560479;
            img_tick = 2131560877;
            img_voice = 2131560545;
            indicatorLayout = 2131560024;
            indicators = 2131559369;
            info = 2131559996;
            inoutbar = 2131559090;
            inoutbar_line = 2131559089;
            inputConfirmCode = 2131559998;
            is_new = 2131559852;
            item_imageview = 2131559860;
            item_name = 2131559923;
            iv_icon = 2131558622;
            layout = 2131559132;
            layoutRadioGroup = 2131560556;
            layout_telegramlog = 2131558727;
            lbl_action = 2131559560;
            lbl_clean_order = 2131559593;
            lbl_close = 2131559735;
            lbl_description = 2131559534;
            lbl_extend = 2131559555;
            lbl_future_vol = 2131559617;
            lbl_hi = 2131559737;
            lbl_interval = 2131559729;
            lbl_low = 2131559739;
            lbl_margin_style = 2131559607;
            lbl_name = 2131559727;
            lbl_open = 2131559733;
            lbl_option = 2131559538;
            lbl_option_vol = 2131559620;
            lbl_order_future = 2131559602;
            lbl_order_setting = 2131559612;
            lbl_order_stock = 2131559597;
            lbl_rule_category = 2131560577;
            lbl_rule_item = 2131558668;
            lbl_rule_time = 2131560587;
            lbl_rule_times = 2131560590;
            lbl_rule_unit = 2131560585;
            lbl_rule_value = 2131560581;
            lbl_rule_value_denominator = 2131560584;
            lbl_stock_vol = 2131559614;
            lbl_time = 2131559776;
            lbl_title = 2131559533;
            lbl_type = 2131559728;
            // As with TV_URow, lbl_value10 to lbl_value15 sort between lbl_value1 and lbl_value2
            // by name. By value, lbl_valueN = 2131559687 + N for N from 1 to 15. That formula
            // stops at 15: lbl_value17 is 2131559703.
            lbl_value1 = 2131559688;
            lbl_value10 = 2131559697;
            lbl_value11 = 2131559698;
            lbl_value12 = 2131559699;
            lbl_value13 = 2131559700;
            lbl_value14 = 2131559701;
            lbl_value15 = 2131559702;
            lbl_value17 = 2131559703;
            lbl_value2 = 2131559689;
            lbl_value3 = 2131559690;
            lbl_value4 = 2131559691;
            lbl_value5 = 2131559692;
            lbl_value6 = 2131559693;
            lbl_value7 = 2131559694;
            lbl_value8 = 2131559695;
            lbl_value9 = 2131559696;
            lbl_vol = 2131559741;
            leftText = 2131558845;
            leftView = 2131558832;
            left_image = 2131559057;
            line_fix = 2131560445;
            list = 2131558442;
            listView1 = 2131558840;
            listView2 = 2131558841;
            list_custom = 2131559390;
            list_interest = 2131559869;
            listitem4_image = 2131558701;
            listitem4_textv01 = 2131558699;
            listitem4_textv02 = 2131558700;
            lst_backlog = 2131560478;
            lst_layer_list = 2131560824;
            lst_layer_preferred = 2131560858;
            lst_local = 2131560469;
            lst_mail = 2131558939;
            lst_option = 2131560540;
            lst_osf = 2131560476;
            lst_rule = 2131560597;
            lst_service = 2131560473;
            lst_stock = 2131558670;
            lst_stock_h = 2131559760;
            lst_stock_v = 2131559832;
            mail_delete_action = 2131560964;
            mail_subject = 2131560967;
            mail_time = 2131560966;
            mailbox_title = 2131558935;
            message = 2131558441;
            mobile = 2131559993;
            mobile_skip_title = 2131559990;
            mode_radio_group = 2131558892;
            name = 2131559950;
            name_error = 2131560003;
            name_layout = 2131559922;
            nc_chart_price = 2131559508;
            negativeButton = 2131558446;
            neutralButton = 2131558445;
            new_notice = 2131559705;
            news_content = 2131559016;
            news_date = 2131559015;
            news_detail_html = 2131559014;
            news_details_content = 2131559013;
            news_details_current_index = 2131559010;
            news_details_date = 2131559009;
            news_details_title = 2131559011;
            notStar = 2131560808;
            nowPrice = 2131560806;
            off_bg = 2131558448;
            off_layout = 2131558452;
            on_bg = 2131558447;
            on_layout = 2131558449;
            order_future_vol_layout = 2131559616;
            order_option_vol_layout = 2131559619;
            order_setting_sep = 2131559636;
            order_stock_vol_layout = 2131559613;
            order_vol_layout = 2131559637;
            // page1, page2 and page3 are 19 apart: 2131560480, 2131560499 and 2131560518. Each one
            // is followed by its nine txt_ values and nine val_ values; see the note at txt_1 for
            // their order.
            page1 = 2131560480;
            page2 = 2131560499;
            page3 = 2131560518;
            page_indicators = 2131559862;
            panel_3 = 2131560743;
            panel_auto_logout = 2131559525;
            panel_chart = 2131560744;
            panel_chart_price = 2131558950;
            panel_chart_price2 = 2131559100;
            panel_chart_volum = 2131558951;
            panel_cloudlist = 2131559518;
            panel_data = 2131559723;
            panel_data_bar = 2131559731;
            panel_data_bar_osf = 2131559743;
            panel_data_line = 2131559732;
            panel_deal = 2131559563;
            panel_deal_action = 2131559571;
            panel_deal_extend = 2131559567;
            panel_declaration_desc = 2131559536;
            panel_diagram = 2131558949;
            panel_fix_data = 2131560448;
            panel_fix_header = 2131560446;
            panel_flash_name = 2131559521;
            panel_grid1 = 2131559719;
            panel_grid2 = 2131559721;
            panel_header = 2131560451;
            panel_info = 2131558952;
            panel_initiative = 2131559529;
            panel_inoutbar = 2131559520;
            panel_kbar = 2131559519;
            panel_light = 2131559515;
            panel_mobile_auth = 2131559514;
            panel_notify = 2131559527;
            panel_offlinepush = 2131559524;
            panel_offlinepush_desc = 2131559535;
            panel_order = 2131559550;
            panel_order_action = 2131559559;
            panel_order_extend = 2131559554;
            panel_order_setting = 2131559530;
            panel_order_setting_new = 2131559531;
            panel_patent = 2131559532;
            panel_pop_menu = 2131559750;
            panel_product_status = 2131559522;
            panel_push_param = 2131559526;
            panel_push_param1 = 2131559683;
            panel_push_param2 = 2131559684;
            panel_report = 2131559537;
            panel_select = 2131559516;
            panel_setting = 2131559744;
            panel_setup_bar = 2131559725;
            panel_sys_info = 2131559528;
            panel_sys_ver = 2131559509;
            panel_telechoice = 2131559523;
            panel_videovoice = 2131559517;
            param_data = 2131558407;
            param_index = 2131558408;
            phone_number = 2131559583;
            pnl_add_rule = 2131558948;
            pnl_alert = 2131559381;
            pnl_category = 2131559372;
            pnl_chart = 2131559761;
            pnl_chart_ctrl = 2131559785;
            pnl_chart_dn = 2131559806;
            pnl_chart_full = 2131559826;
            pnl_chart_full_ctrl = 2131559828;
            pnl_chart_main_value = 2131559792;
            pnl_chart_sub1_ctrl = 2131559815;
            pnl_chart_sub1_value = 2131559814;
            pnl_chart_sub2 = 2131559818;
            pnl_chart_sub2_ctrl = 2131559822;
            pnl_chart_sub2_value = 2131559821;
            pnl_chart_sub3 = 2131558409;
            pnl_chart_sub3_ctrl = 2131558410;
            pnl_chart_sub3_value = 2131558411;
            pnl_check_box = 2131558967;
            pnl_data_bar_close = 2131559782;
            pnl_data_bar_hide = 2131559781;
            pnl_edit = 2131558940;
            pnl_error = 2131559830;
            pnl_grid2 = 2131559720;
            pnl_header = 2131559373;
            pnl_header_button = 2131559753;
            pnl_info = 2131558963;
            pnl_inquiry = 2131559774;
            pnl_layer = 2131560876;
            pnl_layer_list = 2131560852;
            pnl_layer_preferred = 2131560857;
            pnl_layout = 2131560841;
            pnl_left = 2131560542;
            pnl_list = 2131560548;
            pnl_maildoc = 2131558944;
            pnl_mid = 2131560551;
            pnl_msg = 2131558968;
            pnl_name2 = 2131559755;
            pnl_news = 2131559379;
            pnl_options = 2131559119;
            pnl_pages = 2131560549;
            pnl_param = 2131560818;
            pnl_param_head = 2131560825;
            pnl_param_value = 2131560827;
            pnl_params = 2131560871;
            pnl_popup_content = 2131559836;
            pnl_popup_content_full = 2131559835;
            pnl_popup_window = 2131559834;
            pnl_push = 2131560553;
            pnl_quick = 2131558666;
            pnl_refresh = 2131560873;
            pnl_revert = 2131558412;
            pnl_revert_text = 2131559772;
            pnl_rotate = 2131558413;
            pnl_rule_category = 2131560576;
            pnl_rule_time = 2131560586;
            pnl_rule_times = 2131560589;
            pnl_rule_value = 2131560580;
            pnl_rules = 2131558947;
            pnl_setup = 2131559775;
            pnl_space = 2131559805;
            pnl_stock = 2131560880;
            pnl_stock_info = 2131558946;
            pnl_subscribe = 2131559505;
            pnl_time = 2131559807;
            pnl_time_scale = 2131559808;
            pnl_time_scale_ctrl = 2131559809;
            pnl_top = 2131560814;
            pnl_topbar = 2131559751;
            pnl_trans = 2131559388;
            pnl_voice = 2131559376;
            pop_menu = 2131561040;
            positiveButton = 2131558444;
            prgPercent = 2131560559;
            progressbar = 2131559054;
            prompt1 = 2131560004;
            prompt2 = 2131560005;
            radio_param_select_kdj1 = 2131560833;
            radio_param_select_kdj2 = 2131560834;
            range = 2131560805;
            // Each rgp_ group value is followed directly by its rdo_ options. For every on/off
            // pair here, on is the group value + 1 and off is + 2. For example, rgp_kbar is
            // 2131559577, rdo_kbar_on 2131559578 and rdo_kbar_off 2131559579. Multi-option groups
            // follow the same pattern: rgp_margin_style is 2131559608, followed by
            // rdo_after_click, rdo_after_switch and rdo_after_change at +1, +2 and +3.
            rdo_after_change = 2131559611;
            rdo_after_click = 2131559609;
            rdo_after_switch = 2131559610;
            rdo_clean_off = 2131559596;
            rdo_clean_on = 2131559595;
            rdo_cloudlist_off = 2131559543;
            rdo_cloudlist_on = 2131559542;
            rdo_deal_extend_off = 2131559570;
            rdo_deal_extend_on = 2131559569;
            rdo_deal_option_off = 2131559566;
            rdo_deal_option_on = 2131559565;
            rdo_flashname_off = 2131559549;
            rdo_flashname_on = 2131559548;
            rdo_fok = 2131559606;
            rdo_inoutbar_off = 2131559576;
            rdo_inoutbar_on = 2131559575;
            rdo_ioc = 2131559605;
            rdo_kbar_off = 2131559579;
            rdo_kbar_on = 2131559578;
            rdo_light_off = 2131559582;
            rdo_light_on = 2131559581;
            rdo_notify_off = 2131559589;
            rdo_notify_on = 2131559588;
            rdo_offlinepush_off = 2131559592;
            rdo_offlinepush_on = 2131559591;
            rdo_order_extend_off = 2131559558;
            rdo_order_extend_on = 2131559557;
            rdo_order_option_off = 2131559553;
            rdo_order_option_on = 2131559552;
            rdo_payall = 2131559599;
            rdo_payloan = 2131559600;
            rdo_payticket = 2131559601;
            rdo_productstatus_off = 2131559682;
            rdo_productstatus_on = 2131559681;
            rdo_rod = 2131559604;
            rdo_tele_cht = 2131559709;
            rdo_tele_fet = 2131559710;
            rdo_tele_internet = 2131559708;
            rdo_tele_vibo = 2131559711;
            rdo_videovoice_off = 2131559716;
            rdo_videovoice_on = 2131559715;
            ref_alrm = 2131559873;
            ref_name = 2131559871;
            resetMobile = 2131560000;
            result_name = 2131559874;
            result_value = 2131559875;
            rg_auto_logout = 2131559539;
            rgp_clean_order = 2131559594;
            rgp_cloudlist = 2131559541;
            rgp_deal_extend = 2131559568;
            rgp_deal_option = 2131559564;
            rgp_flashname = 2131559547;
            rgp_inoutbar = 2131559574;
            rgp_kbar = 2131559577;
            rgp_light = 2131559580;
            rgp_margin_style = 2131559608;
            rgp_notify = 2131559587;
            rgp_offlinepush = 2131559590;
            rgp_order_extend = 2131559556;
            rgp_order_future = 2131559603;
            rgp_order_option = 2131559551;
            rgp_order_stock = 2131559598;
            rgp_param_value = 2131560835;
            rgp_param_value_kdj = 2131560832;
            rgp_productstatus = 2131559680;
            rgp_telechoice = 2131559707;
            rgp_videovoice = 2131559714;
            rightText = 2131558846;
            rightView = 2131558833;
            right_data = 2131559924;
            row_green_red = 2131560760;
            row_layout = 2131560842;
            row_refresh = 2131560874;
            scroll = 2131558498;
            scrollView1 = 2131560025;
            scroller = 2131560565;
            search_close = 2131560764;
            search_icon = 2131560762;
            search_text = 2131560763;
            search_voice = 2131560765;
            send = 2131559994;
            sendConfirmCode = 2131560001;
            skip_button = 2131560002;
            srg_frequency = 2131558416;
            srg_layer_chart = 2131560847;
            srg_layer_group = 2131560819;
            srg_layer_type = 2131560853;
            srg_move = 2131559113;
            srg_param_chart = 2131560860;
            srh_stock = 2131558891;
            stock_layout = 2131558889;
            stock_list = 2131558890;
            sub_title = 2131559949;
            switch_btn = 2131560801;
            tab_frequency = 2131560839;
            tab_layer = 2131560837;
            tab_layer_list = 2131560850;
            tab_layer_preferred = 2131560851;
            tab_layout = 2131560836;
            tab_param = 2131560838;
            // The tab_param_ values rise with interval length, an order the alphabetical listing
            // hides. They run minute 2131560863, five_minute 864, fifteen_minute 865,
            // thirty_minute 866, sixty_minute 867, day 868, week 869 and month 870, adding the
            // last three digits to 2131560000. Do not infer the order from position in this list.
            tab_param_day = 2131560868;
            tab_param_fifteen_minute = 2131560865;
            tab_param_five_minute = 2131560864;
            tab_param_minute = 2131560863;
            tab_param_month = 2131560870;
            tab_param_sixty_minute = 2131560867;
            tab_param_thirty_minute = 2131560866;
            tab_param_week = 2131560869;
            tabcontent_01 = 2131558497;
            tabcontent_02 = 2131558499;
            tabcontent_03 = 2131559952;
            tbl_data = 2131560453;
            tbl_fix_data = 2131560449;
            tbl_fix_header = 2131560447;
            tbl_header = 2131560452;
            tech_value01 = 2131559746;
            tech_value02 = 2131559747;
            tech_value03 = 2131559748;
            test_ip_editor_clear_getserver_btn = 2131558725;
            test_ip_editor_clear_tp_redirect_btn = 2131558723;
            test_ip_editor_erease_button = 2131558721;
            test_ip_editor_start_telegramlog_btn = 2131558729;
            test_ip_enable_log = 2131558730;
            test_ip_getserver = 2131558724;
            test_ip_osfpush = 2131558719;
            test_ip_osfpush_port = 2131558720;
            test_ip_osfquery = 2131558717;
            test_ip_osfquery_port = 2131558718;
            test_ip_push = 2131558712;
            test_ip_push_port = 2131558713;
            test_ip_query = 2131558710;
            test_ip_query_port = 2131558711;
            test_ip_tp = 2131558714;
            test_ip_tp_port = 2131558715;
            test_ip_tp_proxy = 2131558722;
            test_path_telegramlog = 2131558728;
            text = 2131559503;
            text_error = 2131560749;
            text_price_buy = 2131559091;
            text_price_sell = 2131559095;
            text_subject = 2131560457;
            text_view_0 = 2131559399;
            text_view_0_icon = 2131559402;
            text_view_0_tts_indicator = 2131559400;
            text_view_1_icon = 2131560459;
            ticket_list_view = 2131559028;
            timePicker = 2131559120;
            title = 2131558438;
            titleLayout = 2131558462;
            titleLayout1 = 2131558836;
            titleLayout2 = 2131558837;
            titleTextView = 2131558456;
            title_call = 2131560020;
            title_column_data = 2131560774;
            title_column_name = 2131560772;
            title_image = 2131559849;
            title_layout = 2131560800;
            title_maildoc = 2131560537;
            title_one = 2131559944;
            title_panel_mail_doc = 2131558957;
            title_premarket = 2131560021;
            title_put = 2131560022;
            title_telegramlog = 2131558726;
            toggleButtonGroup1 = 2131558702;
            topbar = 2131558842;
            total = 2131560810;
            tracks = 2131558681;
            tts_indicator = 2131559087;
            // The option cells run item, buy, sell, deal for each row. tv_option_item1 to
            // tv_option_deal1 span 2131560348 to 2131560351, then tv_option_item2 to
            // tv_option_deal2 span 2131560352 to 2131560355. The price fields start separately at
            // 2131560359.
            tv_option_buy1 = 2131560349;
            tv_option_buy2 = 2131560353;
            tv_option_deal1 = 2131560351;
            tv_option_deal2 = 2131560355;
            tv_option_item1 = 2131560348;
            tv_option_item2 = 2131560352;
            tv_option_mark = 2131560360;
            tv_option_price1 = 2131560359;
            tv_option_price2 = 2131560361;
            tv_option_price_total = 2131560363;
            tv_option_sell1 = 2131560350;
            tv_option_sell2 = 2131560354;
            tv_stop_deal = 2131558973;
            tv_stop_deal_hide = 2131558971;
            tv_stop_deal_ll = 2131558972;
            tv_title = 2131558544;
            txtOrder = 2131560560;
            txtPrice = 2131560557;
            txtStatus = 2131560558;
            txtVol = 2131560561;
            // txt_N values do not follow N. Within a page they come in groups of three, stepping N
            // by 3. After page1 (2131560480), txt_1, txt_4 and txt_7 take 2131560481 to
            // 2131560483. Then val_1, val_4 and val_7 take 484 to 486, txt_2, txt_5 and txt_8 take
            // 487 to 489, and so on up to val_9 at 2131560498. So txt_2 equals txt_1 + 6, not + 1.
            // Pages 2 and 3 repeat the pattern starting at txt_10 and txt_19.
            txt_1 = 2131560481;
            txt_10 = 2131560500;
            txt_11 = 2131560506;
            txt_12 = 2131560512;
            txt_13 = 2131560501;
            txt_14 = 2131560507;
            txt_15 = 2131560513;
            txt_16 = 2131560502;
            txt_17 = 2131560508;
            txt_18 = 2131560514;
            txt_19 = 2131560519;
            txt_2 = 2131560487;
            txt_20 = 2131560525;
            txt_21 = 2131560531;
            txt_22 = 2131560520;
            txt_23 = 2131560526;
            txt_24 = 2131560532;
            txt_25 = 2131560521;
            txt_26 = 2131560527;
            txt_27 = 2131560533;
            txt_3 = 2131560493;
            txt_4 = 2131560482;
            txt_5 = 2131560488;
            txt_6 = 2131560494;
            txt_7 = 2131560483;
            txt_8 = 2131560489;
            txt_9 = 2131560495;
            txt_alert = 2131559382;
            txt_category = 2131558964;
            txt_change = 2131558418;
            txt_change_fraction = 2131560882;
            txt_close = 2131559736;
            txt_close_fraction = 2131559780;
            txt_colume_name = 2131559387;
            txt_count = 2131558664;
            txt_deal = 2131560601;
            txt_description = 2131559368;
            txt_description_unit = 2131560600;
            txt_error = 2131559831;
            txt_header = 2131559754;
            txt_hi = 2131559738;
            txt_hi_fraction = 2131559778;
            txt_hint = 2131560593;
            txt_local1 = 2131560467;
            txt_local2 = 2131560468;
            txt_low = 2131559740;
            txt_low_fraction = 2131559779;
            txt_msg = 2131558969;
            txt_name = 2131558662;
            txt_name2_1 = 2131559756;
            txt_name2_2 = 2131559757;
            txt_num = 2131558661;
            txt_open = 2131559734;
            txt_open_fraction = 2131559777;
            txt_order = 2131560543;
            txt_param_name = 2131560829;
            txt_preferred = 2131560826;
            txt_price = 2131558419;
            txt_price_fraction = 2131560881;
            txt_range = 2131560603;
            txt_rule_category = 2131560578;
            txt_rule_times = 2131560591;
            txt_select_count = 2131559374;
            txt_service1 = 2131560471;
            txt_service2 = 2131560472;
            txt_stock_name = 2131560595;
            txt_subject = 2131558966;
            txt_time = 2131558965;
            txt_title = 2131559112;
            txt_title_mail = 2131558937;
            txt_trans = 2131559389;
            txt_updn = 2131560602;
            txt_voice_count = 2131559378;
            txt_vol = 2131559742;
            under_0 = 2131559395;
            // The val_N values interleave with txt_N as described at txt_1. The val_ group of
            // three always follows the txt_ group with the same numbers. For example, val_1
            // (2131560484) is txt_1 + 3.
            val_1 = 2131560484;
            val_10 = 2131560503;
            val_11 = 2131560509;
            val_12 = 2131560515;
            val_13 = 2131560504;
            val_14 = 2131560510;
            val_15 = 2131560516;
            val_16 = 2131560505;
            val_17 = 2131560511;
            val_18 = 2131560517;
            val_19 = 2131560522;
            val_2 = 2131560490;
            val_20 = 2131560528;
            val_21 = 2131560534;
            val_22 = 2131560523;
            val_23 = 2131560529;
            val_24 = 2131560535;
            val_25 = 2131560524;
            val_26 = 2131560530;
            val_27 = 2131560536;
            val_3 = 2131560496;
            val_4 = 2131560485;
            val_5 = 2131560491;
            val_6 = 2131560497;
            val_7 = 2131560486;
            val_8 = 2131560492;
            val_9 = 2131560498;
            value_date_time = 2131560366;
            value_price_buy = 2131559094;
            value_price_deal = 2131560368;
            value_price_hi = 2131560754;
            value_price_low = 2131560758;
            value_price_range = 2131560369;
            value_price_range_percent = 2131560376;
            value_price_sell = 2131559098;
            value_price_startday = 2131560755;
            value_price_volum = 2131560759;
            value_stock_name = 2131560365;
            value_stock_name_id = 2131560745;
            value_stock_name_long_id = 2131560746;
            value_trade_time = 2131559088;
            value_volume = 2131560370;
            videovoice_description = 2131559717;
            videovoice_option = 2131559713;
            videovoice_title = 2131559712;
            viewFlipper = 2131560007;
            view_arrow = 2131560454;
            view_before_match = 2131560461;
            view_chart = 2131559099;
            view_diagram_info_1 = 2131559085;
            view_glow = 2131560455;
            view_inoutbar = 2131558764;
            view_kbar = 2131560460;
            view_pager = 2131559086;
            view_progress_progressbar = 2131558886;
            view_stock_info_1 = 2131559084;
            view_stock_info_2 = 2131560742;
            warrant_calculator_button_submit = 2131561019;
            // Each input title sits one below its edit field: title1 is 2131561002 and edit1 is
            // 2131561003. Edits step by 2 up to edit5 (2131561011), but by 3 after that, because
            // the title5 and title6 subhints take a value each. That puts edit6 at 2131561014 and
            // edit7 at 2131561017.
            warrant_calculator_input_edit1 = 2131561003;
            warrant_calculator_input_edit2 = 2131561005;
            warrant_calculator_input_edit3 = 2131561007;
            warrant_calculator_input_edit4 = 2131561009;
            warrant_calculator_input_edit5 = 2131561011;
            warrant_calculator_input_edit6 = 2131561014;
            warrant_calculator_input_edit7 = 2131561017;
            warrant_calculator_input_title1 = 2131561002;
            warrant_calculator_input_title2 = 2131561004;
            warrant_calculator_input_title3 = 2131561006;
            warrant_calculator_input_title4 = 2131561008;
            warrant_calculator_input_title5 = 2131561010;
            warrant_calculator_input_title5_subhint = 2131561012;
            warrant_calculator_input_title6 = 2131561013;
            warrant_calculator_input_title6_subhint = 2131561015;
            warrant_calculator_input_title7 = 2131561016;
            warrant_calculator_input_title7_image = 2131561018;
            warrant_calculator_search_button = 2131561001;
            warrant_calculator_search_title_edit = 2131560999;
            warrant_calculator_search_title_name = 2131561000;
            warrant_calculator_search_title_text = 2131560998;
            web_after_webview_layout = 2131561045;
            web_maildoc = 2131558962;
            wheel1 = 2131560604;
            zoom_in = 2131559787;
            zoom_out = 2131559788;
        }
    } // end class Id

// Resource identifiers; this nested class holds drawable ids.
	/**
	 * Each field carries the id of the drawable named in its doc comment. Resource lookups that
	 * receive one of these numbers return whatever entry holds that number, so a field whose value
	 * drifts from its resource shows the wrong image rather than failing. The fields that have a
	 * literal initializer are constant variables in Java. The compiler copies their value into
	 * every class that reads them, so a changed number reaches callers only after those callers
	 * are recompiled as well. For the same reason only those fields can be used as switch case
	 * labels. The assigned values are distinct and rise in the same order as the names, but they
	 * are not contiguous. For example, action_item_btn is 2130837611 and action_item_selected is
	 * 2130837612, yet arrow_left_press is 2130837634 while the next field, arrow_r, is 2130837636.
	 * Never work out a field's id from its neighbour's value.
	 */
	public static final class Drawable2 {
		/** R.drawable.action_item_btn */
		public static final int action_item_btn                                   = 2130837611;
		/** R.drawable.action_item_selected */
		public static final int action_item_selected                              = 2130837612;
		/** R.drawable.active_pop_msg_buy_deal */
		public static final int active_pop_msg_buy_deal                           = 2130837613;
		/** R.drawable.active_pop_msg_buy_order */
		public static final int active_pop_msg_buy_order                          = 2130837614;
		/** R.drawable.active_pop_msg_default */
		public static final int active_pop_msg_default                            = 2130837615;
		/** R.drawable.active_pop_msg_sell_deal */
		public static final int active_pop_msg_sell_deal                          = 2130837616;
		/** R.drawable.active_pop_msg_sell_order */
		public static final int active_pop_msg_sell_order                         = 2130837617;
		/** R.drawable.androidcht_icon_arrow_right */
		public static final int androidcht_icon_arrow_right                       = 2130837626;
		/** R.drawable.arrow */
		public static final int arrow                                             = 2130837627;
		/** R.drawable.arrow_down */
		public static final int arrow_down                                        = 2130837629;
		/** R.drawable.arrow_exten */
		public static final int arrow_exten                                       = 2130837630;
		/** R.drawable.arrow_l */
		public static final int arrow_l                                           = 2130837632;
		/** R.drawable.arrow_left */
		public static final int arrow_left                                        = 2130837633;
		/** R.drawable.arrow_left_press */
		public static final int arrow_left_press                                  = 2130837634;
		/** R.drawable.arrow_r */
		public static final int arrow_r                                           = 2130837636;
		/** R.drawable.arrow_right */
		public static final int arrow_right                                       = 2130837638;
		/** R.drawable.arrow_right_press */
		public static final int arrow_right_press                                 = 2130837639;
		/** R.drawable.arrow_up */
		public static final int arrow_up                                          = 2130837640;
		/** R.drawable.b_icon_book_large */
		public static final int b_icon_book_large                                 = 2130837642;
		/** R.drawable.b_icon_entertainment_large */
		public static final int b_icon_entertainment_large                        = 2130837643;
		/** R.drawable.b_icon_new_triangle */
		public static final int b_icon_new_triangle                               = 2130837644;
		/** R.drawable.b_icon_present_large */
		public static final int b_icon_present_large                              = 2130837645;
		/** R.drawable.b_icon_travel_large */
		public static final int b_icon_travel_large                               = 2130837646;
		/** R.drawable.b_tbar_list_close_dark */
		public static final int b_tbar_list_close_dark                            = 2130837647;
		/** R.drawable.b_tbar_list_open_dark */
		public static final int b_tbar_list_open_dark                             = 2130837648;
		/** R.drawable.background_checkbox */
		public static final int background_checkbox                               = 2130837653;
		/** R.drawable.background_checkbox_black */
		public static final int background_checkbox_black                         = 2130837654;
		/** R.drawable.bar_btn_n */
		public static final int bar_btn_n                                         = 2130837657;
		/** R.drawable.bar_btn_p */
		public static final int bar_btn_p                                         = 2130837658;
		/** R.drawable.best5_menu_bg */
		public static final int best5_menu_bg                                     = 2130837660;
		/** R.drawable.bg_bestfive3_title */
		public static final int bg_bestfive3_title                                = 2130837661;
		/** R.drawable.bg_btn_d */
		public static final int bg_btn_d                                          = 2130837662;
		/** R.drawable.bg_btn_n */
		public static final int bg_btn_n                                          = 2130837663;
		/** R.drawable.bg_btn_p */
		public static final int bg_btn_p                                          = 2130837664;
		/** R.drawable.bg_cal */
		public static final int bg_cal                                            = 2130837666;
		/** R.drawable.bg_calendarview_small */
		public static final int bg_calendarview_small                             = 2130837667;
		/** R.drawable.bg_dialog */
		public static final int bg_dialog                                         = 2130837668;
		/** R.drawable.bg_edittext_cursor_black */
		public static final int bg_edittext_cursor_black                          = 2130837669;
		/** R.drawable.bg_edittext_cursor_white */
		public static final int bg_edittext_cursor_white                          = 2130837670;
		/** R.drawable.bg_green */
		public static final int bg_green                                          = 2130837671;
		/** R.drawable.bg_red */
		public static final int bg_red                                            = 2130837677;
		/** R.drawable.bg_sepa_hori */
		public static final int bg_sepa_hori                                      = 2130837678;
		/** R.drawable.bg_spinner */
		public static final int bg_spinner                                        = 2130837679;
		/** R.drawable.bg_tab_d */
		public static final int bg_tab_d                                          = 2130837680;
		/** R.drawable.bg_tab_n */
		public static final int bg_tab_n                                          = 2130837681;
		/** R.drawable.bg_tab_p */
		public static final int bg_tab_p                                          = 2130837682;
		/** R.drawable.black */
		public static final int black                                             = 2130837689;
		/** R.drawable.board */
		public static final int board                                             = 2130837690;
		/** R.drawable.btn_a_down */
		public static final int btn_a_down                                        = 2130837694;
		/** R.drawable.btn_a_down_n */
		public static final int btn_a_down_n                                      = 2130837695;
		/** R.drawable.btn_a_down_p */
		public static final int btn_a_down_p                                      = 2130837696;
		/** R.drawable.btn_a_up */
		public static final int btn_a_up                                          = 2130837697;
		/** R.drawable.btn_a_up_n */
		public static final int btn_a_up_n                                        = 2130837698;
		/** R.drawable.btn_a_up_p */
		public static final int btn_a_up_p                                        = 2130837699;
		/** R.drawable.btn_act_blue */
		public static final int btn_act_blue                                      = 2130837700;
		/** R.drawable.btn_act_blue_d */
		public static final int btn_act_blue_d                                    = 2130837701;
		/** R.drawable.btn_act_blue_n */
		public static final int btn_act_blue_n                                    = 2130837702;
		/** R.drawable.btn_act_blue_p */
		public static final int btn_act_blue_p                                    = 2130837703;
		/** R.drawable.btn_act_dark */
		public static final int btn_act_dark                                      = 2130837704;
		/** R.drawable.btn_act_dark_d */
		public static final int btn_act_dark_d                                    = 2130837705;
		/** R.drawable.btn_act_dark_n */
		public static final int btn_act_dark_n                                    = 2130837706;
		/** R.drawable.btn_act_dark_p */
		public static final int btn_act_dark_p                                    = 2130837707;
		/** R.drawable.btn_act_gray */
		public static final int btn_act_gray                                      = 2130837708;
		/** R.drawable.btn_act_gray_d */
		public static final int btn_act_gray_d                                    = 2130837709;
		/** R.drawable.btn_act_gray_n */
		public static final int btn_act_gray_n                                    = 2130837710;
		/** R.drawable.btn_act_gray_p */
		public static final int btn_act_gray_p                                    = 2130837711;
		/** R.drawable.btn_act_red */
		public static final int btn_act_red                                       = 2130837712;
		/** R.drawable.btn_act_red_d */
		public static final int btn_act_red_d                                     = 2130837713;
		/** R.drawable.btn_act_red_n */
		public static final int btn_act_red_n                                     = 2130837714;
		/** R.drawable.btn_act_red_p */
		public static final int btn_act_red_p                                     = 2130837715;
		/** R.drawable.btn_back_2 */
		public static final int btn_back_2                                        = 2130837722;
		/** R.drawable.btn_back_2_normal */
		public static final int btn_back_2_normal                                 = 2130837723;
		/** R.drawable.btn_back_2_pressed */
		public static final int btn_back_2_pressed                                = 2130837724;
		/** R.drawable.btn_bg_dialog */
		public static final int btn_bg_dialog                                     = 2130837725;
		/** R.drawable.btn_bg_normal */
		public static final int btn_bg_normal                                     = 2130837726;
		/** R.drawable.btn_black_normal */
		public static final int btn_black_normal                                  = 2130837727;
		/** R.drawable.btn_down_black */
		public static final int btn_down_black                                    = 2130837741;
		/** R.drawable.btn_down_blue */
		public static final int btn_down_blue                                     = 2130837742;
		/** R.drawable.btn_down_dialog */
		public static final int btn_down_dialog                                   = 2130837743;
		/** R.drawable.btn_down_disable */
		public static final int btn_down_disable                                  = 2130837744;
		/** R.drawable.btn_down_normal */
		public static final int btn_down_normal                                   = 2130837745;
		/** R.drawable.btn_down_press */
		public static final int btn_down_press                                    = 2130837746;
		/** R.drawable.btn_f_down */
		public static final int btn_f_down                                        = 2130837753;
		/** R.drawable.btn_f_down_n */
		public static final int btn_f_down_n                                      = 2130837754;
		/** R.drawable.btn_f_down_p */
		public static final int btn_f_down_p                                      = 2130837755;
		/** R.drawable.btn_f_up */
		public static final int btn_f_up                                          = 2130837756;
		/** R.drawable.btn_f_up_n */
		public static final int btn_f_up_n                                        = 2130837757;
		/** R.drawable.btn_f_up_p */
		public static final int btn_f_up_p                                        = 2130837758;
		/** R.drawable.btn_func */
		public static final int btn_func                                          = 2130837759;
		/** R.drawable.btn_func_n */
		public static final int btn_func_n                                        = 2130837760;
		/** R.drawable.btn_func_p */
		public static final int btn_func_p                                        = 2130837761;
		/** R.drawable.btn_info_blue */
		public static final int btn_info_blue                                     = 2130837763;
		/** R.drawable.btn_info_blue_n */
		public static final int btn_info_blue_n                                   = 2130837764;
		/** R.drawable.btn_info_blue_p */
		public static final int btn_info_blue_p                                   = 2130837765;
		/** R.drawable.btn_left_normal */
		public static final int btn_left_normal                                   = 2130837766;
		/** R.drawable.btn_menu_alert_setting_normal_v2 */
		public static final int btn_menu_alert_setting_normal_v2                  = 2130837767;
		/** R.drawable.btn_minus_black */
		public static final int btn_minus_black                                   = 2130837769;
		/** R.drawable.btn_minus_blue */
		public static final int btn_minus_blue                                    = 2130837770;
		/** R.drawable.btn_minus_dialog */
		public static final int btn_minus_dialog                                  = 2130837771;
		/** R.drawable.btn_minus_disable */
		public static final int btn_minus_disable                                 = 2130837772;
		/** R.drawable.btn_minus_normal */
		public static final int btn_minus_normal                                  = 2130837773;
		/** R.drawable.btn_minus_press */
		public static final int btn_minus_press                                   = 2130837774;
		/** R.drawable.btn_more_right */
		public static final int btn_more_right                                    = 2130837775;
		/** R.drawable.btn_next */
		public static final int btn_next                                          = 2130837777;
		/** R.drawable.btn_next_n */
		public static final int btn_next_n                                        = 2130837778;
		/** R.drawable.btn_next_p */
		public static final int btn_next_p                                        = 2130837779;
		/** R.drawable.btn_page_center */
		public static final int btn_page_center                                   = 2130837782;
		/** R.drawable.btn_plus_black */
		public static final int btn_plus_black                                    = 2130837783;
		/** R.drawable.btn_plus_blue */
		public static final int btn_plus_blue                                     = 2130837784;
		/** R.drawable.btn_plus_dialog */
		public static final int btn_plus_dialog                                   = 2130837785;
		/** R.drawable.btn_plus_disable */
		public static final int btn_plus_disable                                  = 2130837786;
		/** R.drawable.btn_plus_normal */
		public static final int btn_plus_normal                                   = 2130837787;
		/** R.drawable.btn_plus_press */
		public static final int btn_plus_press                                    = 2130837788;
		/** R.drawable.btn_right_normal */
		public static final int btn_right_normal                                  = 2130837789;
		/** R.drawable.btn_up_black */
		public static final int btn_up_black                                      = 2130837801;
		/** R.drawable.btn_up_blue */
		public static final int btn_up_blue                                       = 2130837802;
		/** R.drawable.btn_up_dialog */
		public static final int btn_up_dialog                                     = 2130837803;
		/** R.drawable.btn_up_disable */
		public static final int btn_up_disable                                    = 2130837804;
		/** R.drawable.btn_up_normal */
		public static final int btn_up_normal                                     = 2130837805;
		/** R.drawable.btn_up_press */
		public static final int btn_up_press                                      = 2130837806;
		/** R.drawable.btn_vote */
		public static final int btn_vote                                          = 2130837807;
		/** R.drawable.btn_vote_icon */
		public static final int btn_vote_icon                                     = 2130837808;
		/** R.drawable.btn_vote_word */
		public static final int btn_vote_word                                     = 2130837809;
		/** R.drawable.btn_white_glossy */
		public static final int btn_white_glossy                                  = 2130837810;
		/** R.drawable.bubble */
		public static final int bubble                                            = 2130837811;
		/** R.drawable.c_rg_horizon_bar */
		public static final int c_rg_horizon_bar                                  = 2130837812;
		/** R.drawable.c_rg_vertical_bar */
		public static final int c_rg_vertical_bar                                 = 2130837813;
		/** R.drawable.camera_id_shot */
		public static final int camera_id_shot                                    = 2130837814;
		/** R.drawable.category_bg */
		public static final int category_bg                                       = 2130837816;
		/** R.drawable.category_list_item_bg */
		public static final int category_list_item_bg                             = 2130837817;
		/** R.drawable.category_right_arrow */
		public static final int category_right_arrow                              = 2130837818;
		/** R.drawable.category_title_bg */
		public static final int category_title_bg                                 = 2130837819;
		/** R.drawable.chart_frame */
		public static final int chart_frame                                       = 2130837821;
		/** R.drawable.chart_frame_new */
		public static final int chart_frame_new                                   = 2130837822;
		/** R.drawable.chart_horizon_bg */
		public static final int chart_horizon_bg                                  = 2130837823;
		/** R.drawable.cht_background_black */
		public static final int cht_background_black                              = 2130837825;
		/** R.drawable.cht_blue_button_focus */
		public static final int cht_blue_button_focus                             = 2130837826;
		/** R.drawable.cht_blue_button_normal */
		public static final int cht_blue_button_normal                            = 2130837827;
		/** R.drawable.cht_blue_button_pressed */
		public static final int cht_blue_button_pressed                           = 2130837828;
		/** R.drawable.cht_blue_button_selector */
		public static final int cht_blue_button_selector                          = 2130837829;
		/** R.drawable.cht_btn_black */
		public static final int cht_btn_black                                     = 2130837830;
		/** R.drawable.cht_btn_gray_white */
		public static final int cht_btn_gray_white                                = 2130837834;
		/** R.drawable.cht_btn_green */
		public static final int cht_btn_green                                     = 2130837835;
		/** R.drawable.cht_btn_purple */
		public static final int cht_btn_purple                                    = 2130837837;
		/** R.drawable.cht_btn_white */
		public static final int cht_btn_white                                     = 2130837840;
		/** R.drawable.cht_btn_yellow */
		public static final int cht_btn_yellow                                    = 2130837841;
		/** R.drawable.cht_icon */
		public static final int cht_icon                                          = 2130837842;
		/** R.drawable.cht_tab_indicator_background_focused_shape */
		public static final int cht_tab_indicator_background_focused_shape        = 2130837844;
		/** R.drawable.cht_tab_indicator_background_normal */
		public static final int cht_tab_indicator_background_normal               = 2130837845;
		/** R.drawable.cht_tab_indicator_background_selected_shape */
		public static final int cht_tab_indicator_background_selected_shape       = 2130837846;
		/** R.drawable.cht_toggle_black_button_focus */
		public static final int cht_toggle_black_button_focus                     = 2130837847;
		/** R.drawable.cht_toggle_black_button_normal */
		public static final int cht_toggle_black_button_normal                    = 2130837848;
		/** R.drawable.cht_toggle_black_button_toggled */
		public static final int cht_toggle_black_button_toggled                   = 2130837850;
		/** R.drawable.cht_ui_listview_corne */
		public static final int cht_ui_listview_corne                             = 2130837852;
		/** R.drawable.cht_zero_ui_divider */
		public static final int cht_zero_ui_divider                               = 2130837853;
		/** R.drawable.cover_flow_oval_gray_a8a8a8 */
		public static final int cover_flow_oval_gray_a8a8a8                       = 2130837859;
		/** R.drawable.cover_flow_oval_lightgray */
		public static final int cover_flow_oval_lightgray                         = 2130837860;
		/** R.drawable.crossgrid_row_data_bg */
		public static final int crossgrid_row_data_bg                             = 2130837861;
		/** R.drawable.custom_separator_header_background */
		public static final int custom_separator_header_background                = 2130837862;
		/** R.drawable.customdialog_button_background */
		public static final int customdialog_button_background                   = 2130837863;
		/** R.drawable.customdialog_button_default */
		public static final int customdialog_button_default                       = 2130837864;
		/** R.drawable.customdialog_button_pressed */
		public static final int customdialog_button_pressed                       = 2130837865;
		/** R.drawable.customdialog_shape_bottom */
		public static final int customdialog_shape_bottom                         = 2130837866;
		/** R.drawable.customdialog_shape_full */
		public static final int customdialog_shape_full                           = 2130837867;
		/** R.drawable.customdialog_shape_middle */
		public static final int customdialog_shape_middle                         = 2130837868;
		/** R.drawable.customdialog_shape_separator */
		public static final int customdialog_shape_separator                      = 2130837869;
		/** R.drawable.customdialog_shape_top */
		public static final int customdialog_shape_top                            = 2130837870;
		/** R.drawable.decrease */
		public static final int decrease                                          = 2130837871;
		/** R.drawable.edittext_bg_votes */
		public static final int edittext_bg_votes                                 = 2130837874;
		/** R.drawable.edittext_bg_votes_disable */
		public static final int edittext_bg_votes_disable                         = 2130837875;
		/** R.drawable.edittext_bg_votes_focused */
		public static final int edittext_bg_votes_focused                         = 2130837876;
		/** R.drawable.edittext_bg_votes_normal */
		public static final int edittext_bg_votes_normal                          = 2130837877;
		/** R.drawable.et_show_pw_white */
		public static final int et_show_pw_white                                  = 2130837882;
		/** R.drawable.exit */
		public static final int exit                                              = 2130837883;
		/** R.drawable.fbs_waternark */
		public static final int fbs_waternark                                     = 2130837884;
		/** R.drawable.fbstop */
		public static final int fbstop                                            = 2130837885;
		/** R.drawable.fet_icon */
		public static final int fet_icon                                          = 2130837886;
		/** R.drawable.filter_listview_divider */
		public static final int filter_listview_divider                           = 2130837888;
		/** R.drawable.finance_widget_button */
		public static final int finance_widget_button                             = 2130837889;
		/** R.drawable.finance_widget_default_button */
		public static final int finance_widget_default_button                     = 2130837890;
		/** R.drawable.finance_widget_default_button_left */
		public static final int finance_widget_default_button_left                = 2130837891;
		/** R.drawable.finance_widget_default_button_right */
		public static final int finance_widget_default_button_right               = 2130837892;
		/** R.drawable.func_del_b */
		public static final int func_del_b                                        = 2130837896;
		/** R.drawable.func_del_n */
		public static final int func_del_n                                        = 2130837897;
		/** R.drawable.func_nxt_p */
		public static final int func_nxt_p                                        = 2130837898;
		/** R.drawable.func_rarr_n */
		public static final int func_rarr_n                                       = 2130837899;
		/** R.drawable.good_ies_right */
		public static final int good_ies_right                                    = 2130838019;
		/** R.drawable.gray_search */
		public static final int gray_search                                       = 2130838020;
		/** R.drawable.home_function_button_bg */
		public static final int home_function_button_bg                           = 2130838022;
		/** R.drawable.home_function_selected_bg */
		public static final int home_function_selected_bg                         = 2130838023;
		/** R.drawable.home_market_index_bottom_bg */
		public static final int home_market_index_bottom_bg                       = 2130838025;
		/** R.drawable.ic_addto */
		public static final int ic_addto                                          = 2130838026;
		/** R.drawable.ic_btn_background */
		public static final int ic_btn_background                                 = 2130838027;
		/** R.drawable.ic_check_black_n */
		public static final int ic_check_black_n                                  = 2130838028;
		/** R.drawable.ic_check_blue_n */
		public static final int ic_check_blue_n                                   = 2130838029;
		/** R.drawable.ic_check_n */
		public static final int ic_check_n                                        = 2130838030;
		/** R.drawable.ic_check_p */
		public static final int ic_check_p                                        = 2130838031;
		/** R.drawable.ic_close_search */
		public static final int ic_close_search                                   = 2130838032;
		/** R.drawable.ic_delay_close_yellow */
		public static final int ic_delay_close_yellow                             = 2130838034;
		/** R.drawable.ic_dialog_time */
		public static final int ic_dialog_time                                    = 2130838035;
		/** R.drawable.ic_launcher */
		public static final int ic_launcher                                       = 2130838037;
		/** R.drawable.ic_move */
		public static final int ic_move                                           = 2130838038;
		/** R.drawable.ic_pause_yellow */
		public static final int ic_pause_yellow                                   = 2130838042;
		/** R.drawable.ic_premarket01 */
		public static final int ic_premarket01                                    = 2130838043;
		/** R.drawable.ic_search */
		public static final int ic_search                                         = 2130838048;
		/** R.drawable.ic_show_pw_eye */
		public static final int ic_show_pw_eye                                    = 2130838049;
		/** R.drawable.ic_voice_search */
		public static final int ic_voice_search                                   = 2130838061;
		/** R.drawable.ico_blue_next */
		public static final int ico_blue_next                                     = 2130838064;
		/** R.drawable.icon_back */
		public static final int icon_back                                         = 2130838066;
		/** R.drawable.icon_function_next */
		public static final int icon_function_next                                = 2130838067;
		/** R.drawable.img_accept_blue */
		public static final int img_accept_blue                                   = 2130838068;
		/** R.drawable.img_alert_off */
		public static final int img_alert_off                                     = 2130838070;
		/** R.drawable.img_alert_on */
		public static final int img_alert_on                                      = 2130838071;
		/** R.drawable.img_arrowdown */
		public static final int img_arrowdown                                     = 2130838072;
		/** R.drawable.img_arrowup */
		public static final int img_arrowup                                       = 2130838073;
		/** R.drawable.img_bg_chartfull */
		public static final int img_bg_chartfull                                  = 2130838074;
		/** R.drawable.img_bg_notify */
		public static final int img_bg_notify                                     = 2130838075;
		/** R.drawable.img_bg_title */
		public static final int img_bg_title                                      = 2130838076;
		/** R.drawable.img_bg_white */
		public static final int img_bg_white                                      = 2130838077;
		/** R.drawable.img_btn_blue_d */
		public static final int img_btn_blue_d                                    = 2130838078;
		/** R.drawable.img_btn_blue_n */
		public static final int img_btn_blue_n                                    = 2130838079;
		/** R.drawable.img_btn_blue_p */
		public static final int img_btn_blue_p                                    = 2130838080;
		/** R.drawable.img_btn_chart_n */
		public static final int img_btn_chart_n                                   = 2130838081;
		/** R.drawable.img_btn_close_d */
		public static final int img_btn_close_d                                   = 2130838082;
		/** R.drawable.img_btn_close_p */
		public static final int img_btn_close_p                                   = 2130838084;
		/** R.drawable.img_btn_content_close_d */
		public static final int img_btn_content_close_d                           = 2130838085;
		/** R.drawable.img_btn_content_close_n */
		public static final int img_btn_content_close_n                           = 2130838086;
		/** R.drawable.img_btn_content_close_p */
		public static final int img_btn_content_close_p                           = 2130838087;
		/** R.drawable.img_btn_func_n */
		public static final int img_btn_func_n                                    = 2130838088;
		/** R.drawable.img_btn_func_p */
		public static final int img_btn_func_p                                    = 2130838089;
		/** R.drawable.img_btn_notify_close_d */
		public static final int img_btn_notify_close_d                            = 2130838090;
		/** R.drawable.img_btn_notify_close_n */
		public static final int img_btn_notify_close_n                            = 2130838091;
		/** R.drawable.img_btn_notify_close_p */
		public static final int img_btn_notify_close_p                            = 2130838092;
		/** R.drawable.img_btn_notify_n */
		public static final int img_btn_notify_n                                  = 2130838093;
		/** R.drawable.img_btn_notify_p */
		public static final int img_btn_notify_p                                  = 2130838094;
		/** R.drawable.img_btn_red_d */
		public static final int img_btn_red_d                                     = 2130838095;
		/** R.drawable.img_btn_red_n */
		public static final int img_btn_red_n                                     = 2130838096;
		/** R.drawable.img_btn_red_p */
		public static final int img_btn_red_p                                     = 2130838097;
		/** R.drawable.img_btn_report */
		public static final int img_btn_report                                    = 2130838098;
		/** R.drawable.img_btn_standard_d */
		public static final int img_btn_standard_d                                = 2130838099;
		/** R.drawable.img_btn_standard_n */
		public static final int img_btn_standard_n                                = 2130838100;
		/** R.drawable.img_btn_standard_p */
		public static final int img_btn_standard_p                                = 2130838101;
		/** R.drawable.img_btn_tapbar_n */
		public static final int img_btn_tapbar_n                                  = 2130838102;
		/** R.drawable.img_btn_tapbar_p */
		public static final int img_btn_tapbar_p                                  = 2130838103;
		/** R.drawable.img_btn_title_n */
		public static final int img_btn_title_n                                   = 2130838104;
		/** R.drawable.img_btn_title_s */
		public static final int img_btn_title_s                                   = 2130838105;
		/** R.drawable.img_btn_types_black_n */
		public static final int img_btn_types_black_n                             = 2130838106;
		/** R.drawable.img_btn_types_d */
		public static final int img_btn_types_d                                   = 2130838107;
		/** R.drawable.img_btn_types_n */
		public static final int img_btn_types_n                                   = 2130838108;
		/** R.drawable.img_btn_types_p */
		public static final int img_btn_types_p                                   = 2130838109;
		/** R.drawable.img_button_black */
		public static final int img_button_black                                  = 2130838110;
		/** R.drawable.img_button_blue */
		public static final int img_button_blue                                   = 2130838111;
		/** R.drawable.img_button_blue2 */
		public static final int img_button_blue2                                  = 2130838112;
		/** R.drawable.img_button_edit */
		public static final int img_button_edit                                   = 2130838113;
		/** R.drawable.img_button_press */
		public static final int img_button_press                                  = 2130838114;
		/** R.drawable.img_crossgrid_row_data_bg */
		public static final int img_crossgrid_row_data_bg                         = 2130838115;
		/** R.drawable.img_crossgrid_row_header_bg */
		public static final int img_crossgrid_row_header_bg                       = 2130838116;
		/** R.drawable.img_glow */
		public static final int img_glow                                          = 2130838118;
		/** R.drawable.img_grid_header_mid */
		public static final int img_grid_header_mid                               = 2130838120;
		/** R.drawable.img_grid_line */
		public static final int img_grid_line                                     = 2130838121;
		/** R.drawable.img_ico_alert_d */
		public static final int img_ico_alert_d                                   = 2130838122;
		/** R.drawable.img_ico_alert_n */
		public static final int img_ico_alert_n                                   = 2130838123;
		/** R.drawable.img_ico_alert_s */
		public static final int img_ico_alert_s                                   = 2130838125;
		/** R.drawable.img_ico_check_n */
		public static final int img_ico_check_n                                   = 2130838126;
		/** R.drawable.img_ico_check_s */
		public static final int img_ico_check_s                                   = 2130838127;
		/** R.drawable.img_ico_close_n */
		public static final int img_ico_close_n                                   = 2130838128;
		/** R.drawable.img_ico_close_p */
		public static final int img_ico_close_p                                   = 2130838129;
		/** R.drawable.img_ico_count_d */
		public static final int img_ico_count_d                                   = 2130838130;
		/** R.drawable.img_ico_count_n */
		public static final int img_ico_count_n                                   = 2130838131;
		/** R.drawable.img_ico_del */
		public static final int img_ico_del                                       = 2130838132;
		/** R.drawable.img_ico_delete_d */
		public static final int img_ico_delete_d                                  = 2130838133;
		/** R.drawable.img_ico_delete_n */
		public static final int img_ico_delete_n                                  = 2130838134;
		/** R.drawable.img_ico_delete_p */
		public static final int img_ico_delete_p                                  = 2130838135;
		/** R.drawable.img_ico_extend_n */
		public static final int img_ico_extend_n                                  = 2130838137;
		/** R.drawable.img_ico_extend_p */
		public static final int img_ico_extend_p                                  = 2130838138;
		/** R.drawable.img_ico_hide_n */
		public static final int img_ico_hide_n                                    = 2130838140;
		/** R.drawable.img_ico_hide_p */
		public static final int img_ico_hide_p                                    = 2130838141;
		/** R.drawable.img_ico_inquiry */
		public static final int img_ico_inquiry                                   = 2130838142;
		/** R.drawable.img_ico_layout1 */
		public static final int img_ico_layout1                                   = 2130838143;
		/** R.drawable.img_ico_layout2 */
		public static final int img_ico_layout2                                   = 2130838144;
		/** R.drawable.img_ico_layout3 */
		public static final int img_ico_layout3                                   = 2130838145;
		/** R.drawable.img_ico_left_n */
		public static final int img_ico_left_n                                    = 2130838146;
		/** R.drawable.img_ico_line1 */
		public static final int img_ico_line1                                     = 2130838147;
		/** R.drawable.img_ico_line2 */
		public static final int img_ico_line2                                     = 2130838148;
		/** R.drawable.img_ico_line3 */
		public static final int img_ico_line3                                     = 2130838149;
		/** R.drawable.img_ico_line4 */
		public static final int img_ico_line4                                     = 2130838150;
		/** R.drawable.img_ico_line5 */
		public static final int img_ico_line5                                     = 2130838151;
		/** R.drawable.img_ico_line6 */
		public static final int img_ico_line6                                     = 2130838152;
		/** R.drawable.img_ico_list_h_n */
		public static final int img_ico_list_h_n                                  = 2130838153;
		/** R.drawable.img_ico_list_h_s */
		public static final int img_ico_list_h_s                                  = 2130838154;
		/** R.drawable.img_ico_list_n */
		public static final int img_ico_list_n                                    = 2130838155;
		/** R.drawable.img_ico_list_s */
		public static final int img_ico_list_s                                    = 2130838156;
		/** R.drawable.img_ico_list_v_n */
		public static final int img_ico_list_v_n                                  = 2130838157;
		/** R.drawable.img_ico_list_v_s */
		public static final int img_ico_list_v_s                                  = 2130838158;
		/** R.drawable.img_ico_menu_big_n */
		public static final int img_ico_menu_big_n                                = 2130838159;
		/** R.drawable.img_ico_menu_n */
		public static final int img_ico_menu_n                                    = 2130838160;
		/** R.drawable.img_ico_menu_p */
		public static final int img_ico_menu_p                                    = 2130838161;
		/** R.drawable.img_ico_mini_n */
		public static final int img_ico_mini_n                                    = 2130838162;
		/** R.drawable.img_ico_mini_p */
		public static final int img_ico_mini_p                                    = 2130838163;
		/** R.drawable.img_ico_news_d */
		public static final int img_ico_news_d                                    = 2130838167;
		/** R.drawable.img_ico_news_n */
		public static final int img_ico_news_n                                    = 2130838168;
		/** R.drawable.img_ico_news_p */
		public static final int img_ico_news_p                                    = 2130838169;
		/** R.drawable.img_ico_next_n */
		public static final int img_ico_next_n                                    = 2130838170;
		/** R.drawable.img_ico_plus */
		public static final int img_ico_plus                                      = 2130838171;
		/** R.drawable.img_ico_pre_n */
		public static final int img_ico_pre_n                                     = 2130838172;
		/** R.drawable.img_ico_right_n */
		public static final int img_ico_right_n                                   = 2130838173;
		/** R.drawable.img_ico_select_blue */
		public static final int img_ico_select_blue                               = 2130838174;
		/** R.drawable.img_ico_select_n */
		public static final int img_ico_select_n                                  = 2130838175;
		/** R.drawable.img_ico_select_red */
		public static final int img_ico_select_red                                = 2130838176;
		/** R.drawable.img_ico_select_s */
		public static final int img_ico_select_s                                  = 2130838177;
		/** R.drawable.img_ico_setup */
		public static final int img_ico_setup                                     = 2130838178;
		/** R.drawable.img_ico_setup_black */
		public static final int img_ico_setup_black                               = 2130838179;
		/** R.drawable.img_ico_setup_white */
		public static final int img_ico_setup_white                               = 2130838180;
		/** R.drawable.img_ico_shrink_n */
		public static final int img_ico_shrink_n                                  = 2130838181;
		/** R.drawable.img_ico_shrink_p */
		public static final int img_ico_shrink_p                                  = 2130838182;
		/** R.drawable.img_ico_subscribe_n */
		public static final int img_ico_subscribe_n                               = 2130838183;
		/** R.drawable.img_ico_subscribe_p */
		public static final int img_ico_subscribe_p                               = 2130838184;
		/** R.drawable.img_ico_voice_n */
		public static final int img_ico_voice_n                                   = 2130838200;
		/** R.drawable.img_ico_voice_s */
		public static final int img_ico_voice_s                                   = 2130838201;
		/** R.drawable.img_ico_zoom_in_n */
		public static final int img_ico_zoom_in_n                                 = 2130838202;
		/** R.drawable.img_ico_zoom_out_n */
		public static final int img_ico_zoom_out_n                                = 2130838203;
		/** R.drawable.img_layout_1 */
		public static final int img_layout_1                                      = 2130838204;
		/** R.drawable.img_layout_1_n */
		public static final int img_layout_1_n                                    = 2130838205;
		/** R.drawable.img_layout_1_p */
		public static final int img_layout_1_p                                    = 2130838206;
		/** R.drawable.img_layout_2 */
		public static final int img_layout_2                                      = 2130838207;
		/** R.drawable.img_layout_2_n */
		public static final int img_layout_2_n                                    = 2130838208;
		/** R.drawable.img_layout_2_p */
		public static final int img_layout_2_p                                    = 2130838209;
		/** R.drawable.img_layout_3 */
		public static final int img_layout_3                                      = 2130838210;
		/** R.drawable.img_layout_3_n */
		public static final int img_layout_3_n                                    = 2130838211;
		/** R.drawable.img_layout_3_p */
		public static final int img_layout_3_p                                    = 2130838212;
		/** R.drawable.img_layout_4 */
		public static final int img_layout_4                                      = 2130838213;
		/** R.drawable.img_layout_4_n */
		public static final int img_layout_4_n                                    = 2130838214;
		/** R.drawable.img_layout_4_p */
		public static final int img_layout_4_p                                    = 2130838215;
		/** R.drawable.img_layout_layer_1_n */
		public static final int img_layout_layer_1_n                              = 2130838216;
		/** R.drawable.img_layout_layer_1_p */
		public static final int img_layout_layer_1_p                              = 2130838217;
		/** R.drawable.img_layout_layer_2_n */
		public static final int img_layout_layer_2_n                              = 2130838218;
		/** R.drawable.img_layout_layer_2_p */
		public static final int img_layout_layer_2_p                              = 2130838219;
		/** R.drawable.img_layout_layer_3_n */
		public static final int img_layout_layer_3_n                              = 2130838220;
		/** R.drawable.img_layout_layer_3_p */
		public static final int img_layout_layer_3_p                              = 2130838221;
		/** R.drawable.img_layout_layer_4_n */
		public static final int img_layout_layer_4_n                              = 2130838222;
		/** R.drawable.img_layout_layer_4_p */
		public static final int img_layout_layer_4_p                              = 2130838223;
		/** R.drawable.img_panel_header */
		public static final int img_panel_header                                 = 2130838227;
		/** R.drawable.img_plus */
		public static final int img_plus                                          = 2130838228;

		/** R.drawable.img_radio_button */
		public static final int img_radio_button                                  = 2130838229;
		/** R.drawable.img_red_button */
		public static final int img_red_button                                    = 2130838230;
		/** R.drawable.img_seg_blue_left_n */
		public static final int img_seg_blue_left_n                               = 2130838231;
		/** R.drawable.img_seg_blue_left_p */
		public static final int img_seg_blue_left_p                               = 2130838232;
		/** R.drawable.img_seg_blue_right_n */
		public static final int img_seg_blue_right_n                              = 2130838233;
		/** R.drawable.img_seg_blue_right_p */
		public static final int img_seg_blue_right_p                              = 2130838234;
		/** R.drawable.img_seg_chart_left_n */
		public static final int img_seg_chart_left_n                              = 2130838235;
		/** R.drawable.img_seg_chart_left_p */
		public static final int img_seg_chart_left_p                              = 2130838236;
		/** R.drawable.img_seg_chart_left_s */
		public static final int img_seg_chart_left_s                              = 2130838237;
		/** R.drawable.img_seg_chart_middle_n */
		public static final int img_seg_chart_middle_n                            = 2130838238;
		/** R.drawable.img_seg_chart_middle_p */
		public static final int img_seg_chart_middle_p                            = 2130838239;
		/** R.drawable.img_seg_chart_middle_s */
		public static final int img_seg_chart_middle_s                            = 2130838240;
		/** R.drawable.img_seg_chart_right_n */
		public static final int img_seg_chart_right_n                             = 2130838241;
		/** R.drawable.img_seg_chart_right_p */
		public static final int img_seg_chart_right_p                             = 2130838242;
		/** R.drawable.img_seg_chart_right_s */
		public static final int img_seg_chart_right_s                             = 2130838243;
		/** R.drawable.img_seg_move_left_d */
		public static final int img_seg_move_left_d                               = 2130838244;
		/** R.drawable.img_seg_move_left_n */
		public static final int img_seg_move_left_n                               = 2130838245;
		/** R.drawable.img_seg_move_left_p */
		public static final int img_seg_move_left_p                               = 2130838246;
		/** R.drawable.img_seg_move_right_d */
		public static final int img_seg_move_right_d                              = 2130838247;
		/** R.drawable.img_seg_move_right_n */
		public static final int img_seg_move_right_n                              = 2130838248;
		/** R.drawable.img_seg_move_right_p */
		public static final int img_seg_move_right_p                              = 2130838249;
		/** R.drawable.img_seg_size_left_d */
		public static final int img_seg_size_left_d                               = 2130838250;
		/** R.drawable.img_seg_size_left_n */
		public static final int img_seg_size_left_n                               = 2130838251;
		/** R.drawable.img_seg_size_left_p */
		public static final int img_seg_size_left_p                               = 2130838252;
		/** R.drawable.img_seg_size_right_d */
		public static final int img_seg_size_right_d                              = 2130838253;
		/** R.drawable.img_seg_size_right_n */
		public static final int img_seg_size_right_n                              = 2130838254;
		/** R.drawable.img_seg_size_right_p */
		public static final int img_seg_size_right_p                              = 2130838255;
		/** R.drawable.img_seg_standard_btn_d */
		public static final int img_seg_standard_btn_d                            = 2130838256;
		/** R.drawable.img_seg_standard_btn_n */
		public static final int img_seg_standard_btn_n                            = 2130838257;
		/** R.drawable.img_seg_standard_btn_p */
		public static final int img_seg_standard_btn_p                            = 2130838258;
		/** R.drawable.img_seg_standard_btn_s */
		public static final int img_seg_standard_btn_s                            = 2130838259;
		/** R.drawable.img_seg_standard_left_n */
		public static final int img_seg_standard_left_n                           = 2130838260;
		/** R.drawable.img_seg_standard_left_p */
		public static final int img_seg_standard_left_p                           = 2130838261;
		/** R.drawable.img_seg_standard_left_s */
		public static final int img_seg_standard_left_s                           = 2130838262;
		/** R.drawable.img_seg_standard_middle_n */
		public static final int img_seg_standard_middle_n                         = 2130838263;
		/** R.drawable.img_seg_standard_middle_p */
		public static final int img_seg_standard_middle_p                         = 2130838264;
		/** R.drawable.img_seg_standard_middle_s */
		public static final int img_seg_standard_middle_s                         = 2130838265;
		/** R.drawable.img_seg_standard_right_n */
		public static final int img_seg_standard_right_n                          = 2130838266;
		/** R.drawable.img_seg_standard_right_p */
		public static final int img_seg_standard_right_p                          = 2130838267;
		/** R.drawable.img_seg_standard_right_s */
		public static final int img_seg_standard_right_s                          = 2130838268;

/**
 * Holds nothing but int constants. The class is final, so it cannot be subclassed; the fields are
 * reached by name, for example FinanceViewIds.Drawable2.up.
 */
    /**
     * Every field here is a compile-time constant, so javac copies the literal value into each
     * class that reads it instead of looking it up at run time. After changing any number,
     * recompile every class that uses it, or those classes keep the old value. Because they are
     * constants, they can also serve as switch case labels. No two fields currently share a value,
     * so one switch can test any mix of them; giving two fields the same number would make such a
     * switch fail to compile.
     */
		/** R.drawable.accept_none */
        public static final int accept_none = 2130837608;
		/** R.drawable.accept_none_gray */
        public static final int accept_none_gray = 2130837609;
		/** R.drawable.action_bar_alert_v2 */
        public static final int action_bar_alert_v2 = 2130837610;
		/** R.drawable.alert_icon */
        public static final int alert_icon = 2130837618;
		/** R.drawable.arrow_coll */
        public static final int arrow_coll = 2130837628;
		/** R.drawable.arrow_g_down */
        public static final int arrow_g_down = 2130837631;
		/** R.drawable.arrow_r_up */
        public static final int arrow_r_up = 2130837637;
		/** R.drawable.b_banner_gift */
        public static final int b_banner_gift = 2130837641;
		/** R.drawable.background_tab */
        public static final int background_tab = 2130837655;
		/** R.drawable.baseinfo */
        public static final int baseinfo = 2130837659;
		/** R.drawable.bg_btn_radio */
        public static final int bg_btn_radio = 2130837665;
		/** R.drawable.bg_option_price */
        public static final int bg_option_price = 2130837672;
		/** R.drawable.bg_option_total_price1 */
        public static final int bg_option_total_price1 = 2130837673;
		/** R.drawable.bg_option_total_price2 */
        public static final int bg_option_total_price2 = 2130837674;
		/** R.drawable.btn_menu_alert_setting_pressed_v2 */
        public static final int btn_menu_alert_setting_pressed_v2 = 2130837768;
		/** R.drawable.can_buy */
        public static final int can_buy = 2130837815;
		/** R.drawable.chart */
        public static final int chart = 2130837820;
		/** R.drawable.chips */
        public static final int chips = 2130837824;
		/** R.drawable.cht_btn_blue */
        public static final int cht_btn_blue = 2130837831;
		/** R.drawable.cht_btn_gray_left */
        public static final int cht_btn_gray_left = 2130837832;
		/** R.drawable.cht_btn_gray_right */
        public static final int cht_btn_gray_right = 2130837833;
		/** R.drawable.cht_btn_green_right */
        public static final int cht_btn_green_right = 2130837836;
		/** R.drawable.cht_btn_red */
        public static final int cht_btn_red = 2130837838;
		/** R.drawable.cht_btn_red_left */
        public static final int cht_btn_red_left = 2130837839;
		/** R.drawable.cht_tab_indicator_background */
        public static final int cht_tab_indicator_background = 2130837843;
		/** R.drawable.cht_toggle_black_button_selector */
        public static final int cht_toggle_black_button_selector = 2130837849;
		/** R.drawable.cht_toggle_blue_button_toggled */
        public static final int cht_toggle_blue_button_toggled = 2130837851;
		/** R.drawable.down */
        public static final int down = 2130837872;
		/** R.drawable.down_stop */
        public static final int down_stop = 2130837873;
		/** R.drawable.end */
        public static final int end = 2130837878;
		/** R.drawable.filter */
        public static final int filter = 2130837887;
		/** R.drawable.func_del */
        public static final int func_del = 2130837895;
		/** R.drawable.fundamental */
        public static final int fundamental = 2130838010;
		/** R.drawable.had_end */
        public static final int had_end = 2130838021;
		/** R.drawable.home_market_index_bg */
        public static final int home_market_index_bg = 2130838024;
		/** R.drawable.ic_down */
        public static final int ic_down = 2130838036;
		/** R.drawable.ic_notification */
        public static final int ic_notification = 2130838039;
		/** R.drawable.ic_up */
        public static final int ic_up = 2130838058;
		/** R.drawable.ic_voice_off */
        public static final int ic_voice_off = 2130838059;
		/** R.drawable.ic_voice_on */
        public static final int ic_voice_on = 2130838060;
		/** R.drawable.ic_wod */
        public static final int ic_wod = 2130838062;
		/** R.drawable.ic_wod_one */
        public static final int ic_wod_one = 2130838063;
		/** R.drawable.img_accept_red */
        public static final int img_accept_red = 2130838069;
		/** R.drawable.img_btn_close_n */
        public static final int img_btn_close_n = 2130838083;
		/** R.drawable.img_double */
        public static final int img_double = 2130838117;
		/** R.drawable.img_grid_header_bg */
        public static final int img_grid_header_bg = 2130838119;
		/** R.drawable.img_ico_alert_notification */
        public static final int img_ico_alert_notification = 2130838124;
		/** R.drawable.img_ico_down */
        public static final int img_ico_down = 2130838136;
		/** R.drawable.img_ico_flat */
        public static final int img_ico_flat = 2130838139;
		/** R.drawable.img_ico_navi */
        public static final int img_ico_navi = 2130838164;
		/** R.drawable.img_ico_navi_down */
        public static final int img_ico_navi_down = 2130838165;
		/** R.drawable.img_ico_navi_top */
        public static final int img_ico_navi_top = 2130838166;
		/** R.drawable.img_ico_tick_black */
        public static final int img_ico_tick_black = 2130838185;
		/** R.drawable.img_ico_tick_white */
        public static final int img_ico_tick_white = 2130838186;
		/** R.drawable.img_ico_up */
        public static final int img_ico_up = 2130838187;
        /**
         * The value series run one apart. dn1 to dn6 are 2130838188 to 2130838193, and up1 to up6
         * continue from 2130838194 to 2130838199. Keep that spacing if any code steps from one
         * level to the next by adding to the value.
         */
		/** R.drawable.img_ico_value_dn1 */
        public static final int img_ico_value_dn1 = 2130838188;
		/** R.drawable.img_ico_value_dn2 */
        public static final int img_ico_value_dn2 = 2130838189;
		/** R.drawable.img_ico_value_dn3 */
        public static final int img_ico_value_dn3 = 2130838190;
		/** R.drawable.img_ico_value_dn4 */
        public static final int img_ico_value_dn4 = 2130838191;
		/** R.drawable.img_ico_value_dn5 */
        public static final int img_ico_value_dn5 = 2130838192;
		/** R.drawable.img_ico_value_dn6 */
        public static final int img_ico_value_dn6 = 2130838193;
		/** R.drawable.img_ico_value_up1 */
        public static final int img_ico_value_up1 = 2130838194;
		/** R.drawable.img_ico_value_up2 */
        public static final int img_ico_value_up2 = 2130838195;
		/** R.drawable.img_ico_value_up3 */
        public static final int img_ico_value_up3 = 2130838196;
		/** R.drawable.img_ico_value_up4 */
        public static final int img_ico_value_up4 = 2130838197;
		/** R.drawable.img_ico_value_up5 */
        public static final int img_ico_value_up5 = 2130838198;
		/** R.drawable.img_ico_value_up6 */
        public static final int img_ico_value_up6 = 2130838199;
		/** R.drawable.img_list_item_bg_white */
        public static final int img_list_item_bg_white = 2130838224;
		/** R.drawable.img_listview_round_bg */
        public static final int img_listview_round_bg = 2130838225;
		/** R.drawable.img_listview_sepa_line */
        public static final int img_listview_sepa_line = 2130838226;
		/** R.drawable.img_single */
        public static final int img_single = 2130838269;
		/** R.drawable.img_speakeroff */
        public static final int img_speakeroff = 2130838270;
        public static final int img_speakeron = 2130838271;
        public static final int indicator1 = 2130838302;
        public static final int indicator2 = 2130838303;
        public static final int link = 2130838310;
        public static final int listview_border_shape_blue_bg_white = 2130838324;
        public static final int listview_row_bg_black = 2130838325;
        public static final int listview_row_bg_purple_default = 2130838328;
        public static final int main = 2130838339;
        public static final int not_started = 2130838379;
        public static final int order_stock_coverflow_down = 2130838398;
        public static final int order_stock_coverflow_n = 2130838399;
        public static final int order_stock_coverflow_up = 2130838400;
        public static final int phn_btn_selector_transparent = 2130838416;
        public static final int popup_icon = 2130838432;
        public static final int puchase = 2130838436;
        public static final int quotation = 2130838438;
        public static final int radio_shape = 2130838440;
        public static final int segment_slide_bg = 2130838544;
        public static final int segment_slide_checked_n = 2130838545;
        public static final int sepa_hori = 2130838559;
        public static final int shape_gray = 2130838568;
        public static final int shape_oval_gray_a8a8a8 = 2130838570;
        public static final int shape_oval_lightgray = 2130838571;
        public static final int shp_bg_stock_down = 2130838575;
        public static final int shp_bg_stock_flat = 2130838576;
        public static final int shp_bg_stock_select = 2130838577;
        public static final int shp_bg_stock_up = 2130838578;
        public static final int shp_combined_topbar_right = 2130838584;
        public static final int shp_divider_line = 2130838586;
        public static final int shp_frame_gray = 2130838592;
        public static final int slt_ico_extend = 2130838665;
        public static final int slt_ico_mini = 2130838671;
        public static final int slt_ico_select_accept = 2130838675;
        public static final int slt_ico_shrink = 2130838677;
        public static final int slt_row_prompt = 2130838680;
        public static final int slt_seg_standard_btn = 2130838693;
        public static final int slt_seg_standard_left = 2130838694;
        public static final int slt_seg_standard_middle = 2130838695;
        public static final int slt_seg_standard_right = 2130838696;
        public static final int start = 2130838704;
        public static final int stock_dog = 2130838727;
        public static final int stockdetail = 2130838730;
        public static final int technical = 2130838821;
        public static final int title_bar = 2130838846;
        public static final int transparent = 2130838922;
        public static final int underline_transition = 2130838864;
        public static final int up = 2130838865;
        public static final int up_stop = 2130838866;
        public static final int w_frame = 2130838907;
        public static final int wheel_bg = 2130838909;
        public static final int wheel_val = 2130838910;
        public static final int yellow_border = 2130838912;
        public static final int yellow_border_green_grid = 2130838913;
        public static final int yellow_border_red_grid = 2130838914;
	}

/*
 * Resource ids for dimensions, colours and integers. Some of the constants
 * are assigned in static blocks instead of inline.
 */
	/**
	 * Colour ids, all starting with 0x7f0c; only the low 16 bits differ between entries. Fields
	 * are ordered by name, not by id. For example, btn_act_text_black (0x7f0c0065) sits between
	 * blue_light (0x7f0c000c) and category_selected (0x7f0c000d). No two fields share an id, and a
	 * new entry must not reuse one.
	 */
	public static final class Colors {
		/**
		 * A field with an inline literal is a constant variable, so other classes compile the
		 * number into their own code. After changing such a value, callers must be recompiled to
		 * see the new id.
		 */
		public static final int DIALOG_DIVIDER_COLOR = 0x7f0c0000;
		public static final int background_tab_pressed = 0x7f0c0004;
		public static final int bg_chart_frame2 = 0x7f0c0005;
		public static final int bg_chart_value_scale = 0x7f0c0006;
		/**
		 * Declared without a value, so this is a blank final set in the static block below, not a
		 * compile-time constant. It can't serve as a switch case label or an annotation value.
		 * Readers also get its value at run time instead of having the number copied into their
		 * own class files. The same holds for every field in these classes declared without an
		 * initializer.
		 */
		public static final int black;
		public static final int black_dark = 0x7f0c0008;
		public static final int black_light;
		public static final int blue = 0x7f0c000a;
		public static final int blue_dark = 0x7f0c000b;
		public static final int blue_light = 0x7f0c000c;
		public static final int btn_act_text_black = 0x7f0c0065;
		public static final int btn_act_text_white = 0x7f0c0066;
		public static final int category_selected;
		public static final int cht_tab_intent_indicator_text;
		public static final int divider_line = 0x7f0c000e;
		public static final int five_background = 0x7f0c000f;
		public static final int gray_dark = 0x7f0c0010;
		public static final int gray_light = 0x7f0c0011;
		public static final int gray_line = 0x7f0c0012;
		public static final int green;
		public static final int green_dark = 0x7f0c0014;
		public static final int green_light = 0x7f0c0015;
		public static final int home_function_button_text_color = 0x7f0c0069;
		public static final int home_grid_gridview_text_color;
		public static final int list_button_blue_text = 0x7f0c006a;
		public static final int list_text_black = 0x7f0c006b;
		public static final int magenta = 0x7f0c001d;
		public static final int news_content_color = 0x7f0c001e;
		public static final int news_date_color = 0x7f0c001f;
		public static final int news_details_content_color = 0x7f0c0020;
		public static final int news_details_line_color = 0x7f0c0021;
		public static final int news_details_title_color = 0x7f0c0022;
		public static final int panel_bg;
		public static final int panel_bg2;
		public static final int popup_listview_background = 0x7f0c0031;
		public static final int popup_listview_border = 0x7f0c0032;
		public static final int popup_listview_divider;
		public static final int pressed = 0x7f0c0034;
		public static final int radio_button_text_color = 0x7f0c006c;
		public static final int red;
		public static final int red_dark = 0x7f0c0036;
		public static final int red_light = 0x7f0c0037;
		public static final int royal_blue = 0x7f0c0038;
		public static final int seg_radio_text2 = 0x7f0c006d;
		public static final int segment_radio_text1 = 0x7f0c006f;
		public static final int segment_radio_text2 = 0x7f0c0070;
		public static final int segment_radio_text3 = 0x7f0c0071;
		public static final int segment_radio_text4 = 0x7f0c0072;
		public static final int standard_button_text_color = 0x7f0c0076;
		public static final int stock_news_content_color = 0x7f0c0048;
		public static final int stock_news_date_color = 0x7f0c0049;
		public static final int stock_news_details_content_color = 0x7f0c004a;
		public static final int stock_news_details_title_color = 0x7f0c004b;
		public static final int title_blue = 0x7f0c004e;
		public static final int title_row_text_color = 0x7f0c0050;
		public static final int translucent = 0x7f0c0051;
		public static final int transparent;
		public static final int vol_tick_bar = 0x7f0c0053;
		public static final int vote_divider_color = 0x7f0c0054;
		public static final int votes_Z06 = 0x7f0c0055;
		public static final int votes_Z07 = 0x7f0c0056;
		public static final int votes_Z21 = 0x7f0c0057;
		public static final int warrant_query_time_label = 0x7f0c0058;
		public static final int warrant_table_background = 0x7f0c0059;
		public static final int warrant_table_panel_background = 0x7f0c005a;
		public static final int warrant_title_background = 0x7f0c005b;
		public static final int warrant_title_text;
		public static final int weight_votes_color = 0x7f0c005d;
		public static final int white = 0x7f0c005e;
		public static final int white_dark;
		public static final int white_light = 0x7f0c0060;
		public static final int white_line = 0x7f0c0061;
		public static final int yellow;
		public static final int yellow_dark = 0x7f0c0063;
		public static final int yellow_light = 0x7f0c0064;

		static {
			// Each blank final above must be assigned exactly once in this block, or the class
			// won't compile. No assignment reads another field, so their order doesn't matter.
			// Moving one to an inline initializer makes it a compile-time constant, which changes
			// how callers use it.
			black = 0x7f0c0007;
			black_light = 0x7f0c0009;
			category_selected = 0x7f0c000d;
			cht_tab_intent_indicator_text = 0x7f0c0067;
			green = 0x7f0c0013;
			home_grid_gridview_text_color = 0x7f0c0016;
			panel_bg = 0x7f0c002f;
			panel_bg2 = 0x7f0c0030;
			popup_listview_divider = 0x7f0c0033;
			red = 0x7f0c0035;
			transparent = 0x7f0c0052;
			warrant_title_text = 0x7f0c005c;
			white_dark = 0x7f0c005f;
			yellow = 0x7f0c0062;
		}
	}

	/**
	 * Dimension ids, all starting with 0x7f07. Related names don't get neighbouring ids. For
	 * example, home_grid_coverflow_item_width is 0x7f07007a while home_grid_coverflow_item_height
	 * is 0x7f0700ee. So one id can't be derived from another by adding an offset.
	 */
	public static final class Dimens {
		public static final int DIAGRAM1_TEXT_BUYSELL = 0x7f07000c;
		public static final int DIAGRAM1_TEXT_TIME = 0x7f07000d;
		public static final int DIAGRAM1_VALUE_BUYSELL = 0x7f07000e;
		public static final int DiagramInfoList_Chart_Text_Size;
		public static final int DiagramInfoList_Single_Chart_Text_Size;
		public static final int FIVE1_TEXT_SIZE = 0x7f070011;
		public static final int FIVE3_TEXT_SIZE = 0x7f070012;
		public static final int FIVE3_TEXT_TOTAL_VOLUM = 0x7f070013;
		/**
		 * FIVE_TEXT_SIZE (0x7f0700b0, set in the static block) is unrelated by id to
		 * FIVE1_TEXT_SIZE and FIVE3_TEXT_SIZE (0x7f070011, 0x7f070012), even though the names are
		 * alike.
		 */
		public static final int FIVE_TEXT_SIZE;
		public static final int FIVE_TIME_TEXT_SIZE = 0x7f0700b1;
		public static final int FIVE_TIME_TEXT_WIDTH = 0x7f0700b2;
		public static final int Home_DIAGRAM1_TEXT_BUY = 0x7f070014;
		public static final int Home_DIAGRAM1_TEXT_SELL = 0x7f070015;
		public static final int Home_DIAGRAM1_TEXT_TIME = 0x7f070016;
		public static final int Home_DIAGRAM1_VALUE_BUY = 0x7f070017;
		public static final int Home_DIAGRAM1_VALUE_SELL = 0x7f070018;
		public static final int Home_DiagramInfoList_Chart_Text_Size = 0x7f070019;
		public static final int Home_Function_Button_MarginBottom = 0x7f07001a;
		public static final int Home_Function_Button_MarginTop = 0x7f07001b;
		public static final int Home_Function_Layout_Height = 0x7f07001c;
		public static final int Home_Function_Text_Size = 0x7f07001d;
		public static final int Home_Global_ViewSize = 0x7f07001e;
		public static final int Home_MainLayout_PaddingH = 0x7f07001f;
		public static final int Home_MainLayout_PaddingV = 0x7f070020;
		public static final int Home_MainView_MarginTop = 0x7f070021;
		public static final int Home_MainView_Padding = 0x7f070022;
		public static final int Home_Market_CoverFlow_Item_Height;
		public static final int Home_Market_CoverFlow_Item_Width;
		public static final int Home_STOCK1_Diagram_ERROR = 0x7f070025;
		public static final int Home_STOCK1_Diagram_NAME_ID = 0x7f070026;
		public static final int Home_STOCK1_Diagram_NAME_LONG_ID = 0x7f070027;
		public static final int Home_STOCK1_Diagram_PRICE_DEAL = 0x7f070028;
		public static final int Home_STOCK1_Diagram_PRICE_RANGE = 0x7f070029;
		public static final int Home_Stock1_Diagram_Range_Image_Height = 0x7f07002a;
		public static final int Home_Stock1_Diagram_Range_Image_Width = 0x7f07002b;
		/**
		 * This name differs from invest_column_height only in the case of its first letter. Java
		 * treats the two as separate fields, and they hold different ids (0x7f0700f3 here,
		 * 0x7f0700ef for the lower-case one). Pick the one meant, not whichever completion offers
		 * first.
		 */
		public static final int Invest_column_height = 0x7f0700f3;
		public static final int OrderFlow_Stock_Error;
		public static final int OrderFlow_Stock_Margin = 0x7f07002d;
		public static final int OrderFlow_Stock_Name_ID;
		public static final int OrderFlow_Stock_Name_Long_ID;
		public static final int OrderFlow_Stock_Price_Deal;
		public static final int OrderFlow_Stock_Price_Range = 0x7f070031;
		public static final int OrderFlow_Stock_Price_Range_Percent = 0x7f070032;
		public static final int OrderFlow_Stock_Range_Image_Height = 0x7f070033;
		public static final int OrderFlow_Stock_Range_Image_Width = 0x7f070034;
		public static final int OrderFlow_Stock_Text_BuySell = 0x7f070035;
		public static final int OrderFlow_Stock_Value_BuySell = 0x7f070036;
		public static final int Order_Stock_BestFive_Row_Height = 0x7f070037;
		public static final int Order_Stock_BestFive_Text_Size = 0x7f070038;
		public static final int Order_Stock_BestFive_Title_Text_Size = 0x7f070039;
		public static final int Order_Stock_BestFive_Width = 0x7f07003a;
		public static final int Order_Stock_InOutBar_Margin_Bottom = 0x7f07003b;
		public static final int Order_Stock_InOutBar_Margin_Top = 0x7f07003c;
		public static final int Order_Stock_InOutBar_Text_Size = 0x7f07003d;
		public static final int Order_Stock_Info_Margin = 0x7f07003e;
		public static final int Order_Stock_Info_Text_Size = 0x7f07003f;
		public static final int Order_Stock_Info_Text_Width = 0x7f070040;
		public static final int Order_Stock_Info_Time_Width = 0x7f070041;
		public static final int PANEL_INFO_TEXT_MARGIN = 0x7f0700b3;
		public static final int PANEL_INFO_TEXT_SIZE = 0x7f0700b4;
		public static final int PANEL_INFO_TEXT_WIDTH = 0x7f0700b5;
		public static final int PANEL_INFO_TEXT_WIDTH2;
		public static final int PANEL_INFO_VIEW_HEIGHT = 0x7f0700b7;
		public static final int PANEL_VOL_TICK_TEXT_GAP_WIDTH;
		public static final int PANEL_VOL_TICK_TEXT_SIZE;
		public static final int PANEL_VOL_TICK_TEXT_WIDTH = 0x7f0700ba;
		public static final int STOCK1_Diagram_ERROR = 0x7f070042;
		public static final int STOCK1_Diagram_NAME_ID = 0x7f070043;
		public static final int STOCK1_Diagram_NAME_LONG_ID = 0x7f070044;
		public static final int STOCK1_Diagram_PRICE_DEAL = 0x7f070045;
		public static final int STOCK1_Diagram_PRICE_RANGE = 0x7f070046;
		public static final int STOCK1_ERROR = 0x7f070047;
		public static final int STOCK1_NAME_ID = 0x7f070048;
		public static final int STOCK1_NAME_LONG_ID = 0x7f070049;
		public static final int STOCK1_PRICE_DEAL = 0x7f07004a;
		public static final int STOCK1_PRICE_RANGE = 0x7f07004b;
		public static final int STOCK2_MARGIN = 0x7f07004c;
		public static final int STOCK2_TEXT_BUYSELL = 0x7f07004d;
		public static final int STOCK2_TEXT_DATETIME = 0x7f07004e;
		public static final int STOCK2_VALUE_BUYSELL = 0x7f07004f;
		public static final int STOCK3_COLUMN_MARGIN = 0x7f070050;
		public static final int STOCK3_DATETIME_MARGIN = 0x7f070051;
		public static final int STOCK3_INOUTBAR_MARGIN = 0x7f070052;
		public static final int STOCK3_MARGIN = 0x7f070053;
		public static final int STOCK3_TEXT_DATETIME = 0x7f070054;
		public static final int STOCK3_TEXT_HLV = 0x7f070055;
		public static final int STOCK3_VALUE_HLV = 0x7f070056;
		public static final int Stock1_Diagram_KBar_Margin = 0x7f070057;
		public static final int Stock1_Diagram_Range_Image_Height = 0x7f070058;
		public static final int Stock1_Diagram_Range_Image_Width = 0x7f070059;
		public static final int Stock1_KBar_Margin = 0x7f07005a;
		public static final int Stock1_Range_Image_Height = 0x7f07005b;
		public static final int Stock1_Range_Image_Width = 0x7f07005c;
		public static final int StockInfoList_Chart_Text_Size;
		public static final int TICK_TABLE_BUTTON_BAR_ARROW_WIDTH = 0x7f0700bb;
		public static final int TICK_TABLE_BUTTON_BAR_TEXT_WIDTH = 0x7f0700bc;
		public static final int TICK_TEXT_SIZE = 0x7f0700bd;
		public static final int TICK_TEXT_SIZE_SMALL = 0x7f0700be;
		public static final int TICK_TEXT_SIZE_SMALL_EX;
		public static final int TICK_TEXT_WIDTH = 0x7f0700c0;
		public static final int TICK_TIME_TEXT_SIZE = 0x7f0700c1;
		public static final int TICK_TIME_TEXT_WIDTH = 0x7f0700c2;
		public static final int TICK_TITLE_SIZE_SMALL = 0x7f0700c3;
		public static final int accounts_filter_layout_height = 0x7f0700f9;
		public static final int accounts_filter_show_dialog_offset = 0x7f0700fa;
		public static final int accounts_filter_text_size = 0x7f0700fb;
		public static final int accounts_filter_title_height = 0x7f0700fc;
		public static final int accounts_filter_title_size = 0x7f0700fd;
		public static final int actionbar_button_height = 0x7f0700fe;
		public static final int actionbar_button_width = 0x7f0700ff;
		public static final int actionbar_height = 0x7f070100;
		public static final int best_five_font_size = 0x7f070101;
		public static final int combined_add_stock_popup_height = 0x7f070072;
		public static final int combined_add_stock_popup_width = 0x7f070073;
		public static final int custom_edit_list_padding = 0x7f0700c4;
		public static final int custom_edit_padding = 0x7f0700c5;
		public static final int customdialog_bottom_minHeight = 0x7f070000;
		public static final int customdialog_full_minWidth = 0x7f070001;
		public static final int customdialog_middle_minHeight = 0x7f070002;
		public static final int customdialog_negativeButton_minWidth = 0x7f070003;
		public static final int customdialog_neutralButton_minWidth = 0x7f070004;
		public static final int customdialog_positiveButton_minWidth = 0x7f070005;
		public static final int customdialog_top_minHeight = 0x7f070006;
		public static final int dmn_btn_2_width = 0x7f0700c6;
		public static final int dmn_btn_3_width = 0x7f0700c7;
		public static final int dmn_btn_4_width = 0x7f0700c8;
		public static final int dmn_btn_8_width = 0x7f0700c9;
		public static final int dmn_btn_func_width = 0x7f0700ca;
		public static final int dmn_btn_height = 0x7f0700cb;
		public static final int dmn_btn_textsize = 0x7f0700cc;
		public static final int dmn_chart_stock_height = 0x7f0700cd;
		public static final int dmn_chart_stock_width = 0x7f0700ce;
		public static final int dmn_chart_tab2_textsize = 0x7f0700cf;
		public static final int dmn_chart_tab_height = 0x7f0700d0;
		public static final int dmn_chart_tab_textsize = 0x7f0700d1;
		public static final int dmn_chart_tab_v_padding = 0x7f0700d2;
		public static final int dmn_chart_tab_v_width = 0x7f0700d3;
		public static final int dmn_chart_textsize = 0x7f0700d4;
		public static final int dmn_chart_title_width = 0x7f0700d5;
		public static final int dmn_img_height = 0x7f0700d6;
		public static final int dmn_img_width = 0x7f0700d7;
		public static final int dmn_line_icon_height = 0x7f0700d8;
		public static final int dmn_line_icon_width = 0x7f0700d9;
		public static final int dmn_pad_btn_2_width = 0x7f070102;
		public static final int dmn_pad_btn_3_width = 0x7f070103;
		public static final int dmn_pad_btn_4_width = 0x7f070104;
		public static final int dmn_pad_btn_height = 0x7f070105;
		public static final int dmn_pad_btn_textSize = 0x7f070106;
		public static final int dmn_pad_pnl_chart_full_height;
		public static final int dmn_pad_pnl_chart_sub_height;
		public static final int dmn_pad_pnl_time_height;
		public static final int dmn_pad_txt_data_bar_textSize = 0x7f07010a;
		public static final int dmn_param_name_phone_width = 0x7f0700da;
		public static final int dmn_param_name_width = 0x7f0700db;
		public static final int dmn_param_option_tsize = 0x7f0700dc;
		public static final int dmn_pnl_chart_full_height;
		public static final int dmn_pnl_chart_sub_height;
		public static final int dmn_pnl_height = 0x7f0700df;
		public static final int dmn_pnl_name_height = 0x7f0700e0;
		public static final int dmn_pnl_time_height;
		public static final int dmn_pnl_title_height = 0x7f0700e2;
		public static final int dmn_popwindow_title_textsize = 0x7f0700e3;
		public static final int dmn_prompt_data = 0x7f070074;
		public static final int dmn_prompt_description = 0x7f070075;
		public static final int dmn_prompt_indicator_margin = 0x7f070076;
		public static final int dmn_prompt_stock_row_height = 0x7f070077;
		public static final int dmn_prompt_title = 0x7f070078;
		public static final int dmn_prompt_title_width = 0x7f070079;
		public static final int dmn_seg_btn_2_width = 0x7f0700e4;
		public static final int dmn_seg_btn_4_width = 0x7f0700e5;
		public static final int dmn_seg_btn_height = 0x7f0700e6;
		public static final int dmn_seg_btn_textsize = 0x7f0700e7;
		public static final int dmn_setup_textsize = 0x7f0700e8;
		public static final int dmn_size_chart_icon = 0x7f0700e9;
		public static final int dmn_txt_data_bar_textsize = 0x7f0700ea;
		public static final int dmn_txt_textsize;
		public static final int finance_column_inoutbar_height = 0x7f07010b;
		public static final int finance_column_kbar_width = 0x7f07010c;
		public static final int finance_column_margin;
		public static final int finance_column_width = 0x7f07010e;
		public static final int finance_column_width_exclude_kbar = 0x7f07010f;
		public static final int finance_row_height = 0x7f070110;
		public static final int finance_three_column_width = 0x7f070111;
		public static final int finance_two_column_width = 0x7f070112;
		public static final int fo_rule_content_textsize;
		public static final int fo_rule_title_textsize;
		public static final int home_grid_coverflow_height;
		public static final int home_grid_coverflow_indicators_size;
		public static final int home_grid_coverflow_item_height;
		public static final int home_grid_coverflow_item_width;
		public static final int home_grid_gridview_icon_height;
		public static final int home_grid_gridview_icon_padding;
		public static final int home_grid_gridview_icon_width;
		public static final int home_grid_gridview_margin_top = 0x7f07007e;
		public static final int home_grid_gridview_text_size;
		/**
		 * See Invest_column_height above: a separate field with a different id, despite the same
		 * name apart from case.
		 */
		public static final int invest_column_height = 0x7f0700ef;
		public static final int invest_column_paddingH = 0x7f0700f0;
		public static final int invest_column_paddingV = 0x7f0700f1;
		public static final int message_textsize;
		public static final int message_textsize_normal;
		public static final int message_textsize_small = 0x7f070118;
		public static final int drateto_dialog_radius = 0x7f070119;
		public static final int myview_icon_text_size = 0x7f07011a;
		public static final int myview_list_text_height = 0x7f07011b;
		public static final int myview_menu_text_size = 0x7f07011c;
		public static final int myview_table_text_size = 0x7f07011d;
		public static final int myview_text_height = 0x7f07011e;
		public static final int myview_text_size = 0x7f07011f;
		public static final int myview_text_size_small = 0x7f070120;
		public static final int myview_tick_text_size = 0x7f070121;
		public static final int order_column_height = 0x7f070080;
		public static final int popup_item_height = 0x7f070122;
		public static final int popup_item_text_size = 0x7f070123;
		public static final int popup_minHeight = 0x7f070124;
		public static final int popup_minWidth = 0x7f070125;
		public static final int popup_title_text_size = 0x7f070126;
		public static final int test_ip_editor_view_height = 0x7f0700ab;
		public static final int title_font_size = 0x7f070137;
		public static final int title_font_size_big = 0x7f070138;
		public static final int title_font_size_small = 0x7f070139;
		public static final int title_font_size_small_14 = 0x7f07013a;
		public static final int topbar_height = 0x7f0700ac;
		public static final int topbar_margin = 0x7f07013b;
		public static final int topbar_margin_sub = 0x7f07013c;
		public static final int topbar_menu_text_size = 0x7f07013d;
		public static final int topbar_widget_margin = 0x7f0700ae;
		public static final int viewpagertab_height = 0x7f070147;
		public static final int vote_edittext_height = 0x7f070148;
		public static final int vote_margin_2 = 0x7f070149;
		public static final int vote_title_height = 0x7f07014a;

		static {
			// Same rule as for the colour block: one assignment per blank final, no field read
			// here, so order is free. Every name assigned here keeps its runtime-only status,
			// unlike the inline constants above.
			DiagramInfoList_Chart_Text_Size = 0x7f07000f;
			DiagramInfoList_Single_Chart_Text_Size = 0x7f070010;
			FIVE_TEXT_SIZE = 0x7f0700b0;
			Home_Market_CoverFlow_Item_Height = 0x7f070023;
			Home_Market_CoverFlow_Item_Width = 0x7f070024;
			OrderFlow_Stock_Error = 0x7f07002c;
			OrderFlow_Stock_Name_ID = 0x7f07002e;
			OrderFlow_Stock_Name_Long_ID = 0x7f07002f;
			OrderFlow_Stock_Price_Deal = 0x7f070030;
			PANEL_INFO_TEXT_WIDTH2 = 0x7f0700b6;
			PANEL_VOL_TICK_TEXT_GAP_WIDTH = 0x7f0700b8;
			PANEL_VOL_TICK_TEXT_SIZE = 0x7f0700b9;
			StockInfoList_Chart_Text_Size = 0x7f07005d;
			TICK_TEXT_SIZE_SMALL_EX = 0x7f0700bf;
			dmn_pad_pnl_chart_full_height = 0x7f070107;
			dmn_pad_pnl_chart_sub_height = 0x7f070108;
			dmn_pad_pnl_time_height = 0x7f070109;
			dmn_pnl_chart_full_height = 0x7f0700dd;
			dmn_pnl_chart_sub_height = 0x7f0700de;
			dmn_pnl_time_height = 0x7f0700e1;
			dmn_txt_textsize = 0x7f0700eb;
			finance_column_margin = 0x7f07010d;
			fo_rule_content_textsize = 0x7f070113;
			fo_rule_title_textsize = 0x7f070114;
			home_grid_coverflow_height = 0x7f0700ec;
			home_grid_coverflow_indicators_size = 0x7f0700ed;
			home_grid_coverflow_item_height = 0x7f0700ee;
			home_grid_coverflow_item_width = 0x7f07007a;
			home_grid_gridview_icon_height = 0x7f07007b;
			home_grid_gridview_icon_padding = 0x7f07007c;
			home_grid_gridview_icon_width = 0x7f07007d;
			home_grid_gridview_text_size = 0x7f070115;
			message_textsize = 0x7f070116;
			message_textsize_normal = 0x7f070117;
		}
	}

	/**
	 * Integer ids, all starting with 0x7f08. The low parts run from 0x0000 to 0x0009 with none
	 * skipped or repeated, split between inline constants and the static block. A new entry
	 * therefore needs an id outside that range.
	 */
	public static final class Integers {
		public static final int DefaultFontSizeLevel;
		public static final int DefaultFontSizeListLarge;
		public static final int DefaultFontSizeListSmall;
		public static final int PromptFontSizeList = 0x7f080006;
		public static final int calc_result_title;
		public static final int calc_result_title2;
		public static final int ira_chart_tsize_stock = 0x7f080001;
		public static final int ira_prompt_stock_row_name = 0x7f080000;
		public static final int mts_chart_title = 0x7f080002;
		public static final int mts_default = 0x7f080009;

		static {
			// One assignment per blank final declared above. These five fields, like the blank
			// finals in the other two classes, can't be used where Java requires a constant
			// expression.
			DefaultFontSizeLevel = 0x7f080003;
			DefaultFontSizeListLarge = 0x7f080004;
			DefaultFontSizeListSmall = 0x7f080005;
			calc_result_title = 0x7f080007;
			calc_result_title2 = 0x7f080008;
		}
	}

/**
 * Each field is a compile-time constant, so Java copies its value into any class that uses it. A
 * changed value only takes effect once those classes are recompiled.
 */
    // Animation resource identifiers.
    public static final class Anim {
        /**
         * All values here share the upper 16 bits 0x7F04 and differ only in the low bits. For
         * example, 2130968576 is 0x7F040000. The values rise in step with the names' alphabetical
         * order.
         */
        public static final int disappear = 2130968576;
        public static final int glow_blink = 2130968581;
        public static final int grow_from_bottom = 2130968582;
        public static final int grow_from_bottomleft_to_topright = 2130968583;
        public static final int grow_from_bottomright_to_topleft = 2130968584;
        public static final int grow_from_top = 2130968585;
        public static final int grow_from_topleft_to_bottomright = 2130968586;
        public static final int grow_from_topright_to_bottomleft = 2130968587;
        /**
         * The drateto_ entries have their own ids and do not alias the unprefixed grow_ and shrink_
         * entries with the same suffix. For example, grow_from_top is 2130968585 and
         * drateto_grow_from_top is 2130968591.
         */
        public static final int drateto_grow_from_bottom = 2130968588;
        public static final int drateto_grow_from_bottomleft_to_topright = 2130968589;
        public static final int drateto_grow_from_bottomright_to_topleft = 2130968590;
        public static final int drateto_grow_from_top = 2130968591;
        public static final int drateto_grow_from_topleft_to_bottomright = 2130968592;
        public static final int drateto_grow_from_topright_to_bottomleft = 2130968593;
        public static final int drateto_rack = 2130968594;
        public static final int drateto_shrink_from_bottom = 2130968595;
        public static final int drateto_shrink_from_bottomleft_to_topright = 2130968596;
        public static final int drateto_shrink_from_bottomright_to_topleft = 2130968597;
        public static final int drateto_shrink_from_top = 2130968598;
        public static final int drateto_shrink_from_topleft_to_bottomright = 2130968599;
        public static final int drateto_shrink_from_topright_to_bottomleft = 2130968600;
        public static final int phone_anim_bottom_in_300 = 2130968601;
        public static final int phone_anim_bottom_out_300 = 2130968602;
        public static final int phone_dialog_enter_normal = 2130968603;
        public static final int phone_dialog_exit = 2130968604;
        public static final int phone_i_anim_bottom_in_300 = 2130968605;
        public static final int phone_i_anim_bottom_out_300 = 2130968606;
        public static final int pump_bottom = 2130968607;
        public static final int pump_top = 2130968608;
        public static final int push_fade_in_out = 2130968609;
        public static final int push_left_in = 2130968610;
        public static final int push_left_out = 2130968611;
        public static final int push_right_in = 2130968612;
        public static final int push_right_out = 2130968613;
        public static final int rail = 2130968616;
        public static final int shrink_from_bottom = 2130968617;
        public static final int shrink_from_bottomleft_to_topright = 2130968618;
        public static final int shrink_from_bottomright_to_topleft = 2130968619;
        public static final int shrink_from_top = 2130968620;
        public static final int shrink_from_topleft_to_bottomright = 2130968621;
        public static final int shrink_from_topright_to_bottomleft = 2130968622;
        public static final int slide_in_right = 2130968623;
        public static final int slide_out_left = 2130968624;
    }
} // end class FinanceViewIds
