package com.drateto.finance.view;

/*
 * Resource ID constants: the style and theme resource IDs (StyleIds) and the
 * styleable attribute tables with their indexes (StyleableAttrs).
 */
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
}
