package com.drateto.finance.view;

/*
 * Resource ids for dimensions, colours and integers. Some of the constants
 * are assigned in static blocks instead of inline.
 */
public final class FinanceViewIds {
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
}
