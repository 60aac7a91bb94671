/*
 * Groups a flat table of named int constants inside the nested Dimen class, which callers read as
 * QuoteEntry.Dimen.<name>; nothing here computes or looks anything up. Most fields get their value
 * in the declaration, so javac treats them as constant variables and copies the numbers into any
 * class that reads them. A smaller set of blank finals is declared without a value and filled in
 * once by the static initializer at the end of Dimen, which runs when the JVM first initializes
 * that class. The two kinds read the same from outside but differ in when the value is fixed and
 * where it may be used.
 */
package com.drateto.pad;

/**
 * Holds no state or behaviour of its own and is final, so it cannot be subclassed; it serves only
 * as the outer name under which Dimen is reached. Its implicit constructor is public, but an
 * instance carries nothing.
 */
public final class QuoteEntry {
	/**
	 * Static nested, so its fields are used without any QuoteEntry instance, as in
	 * QuoteEntry.Dimen.topbar_height. Field names mix lower snake case, capitalised words and
	 * upper case, and Java tells names apart by case, so Invest_column_height and
	 * invest_column_height below are two separate fields with different values.
	 */
	public static final class Dimen {
		/**
		 * Each field with an initializer is a compile-time constant: javac writes the number
		 * straight into every class that reads it, so after changing a value the readers must be
		 * recompiled too or they keep the old number. Declaration order does not follow numeric
		 * order; acc_edit_textsize is 2131165429 while the next field is 2131165285, so nothing
		 * may rely on a field's position or on ranges of values.
		 */
		public static final int acc_edit_textsize = 2131165429;
		public static final int acc_flow_button_height = 2131165285;
		public static final int acc_flow_button_padding = 2131165286;
		public static final int acc_flow_button_reflected_height = 2131165287;
		public static final int acc_flow_button_selected_height = 2131165288;
		public static final int acc_flow_button_title_size = 2131165289;
		public static final int acc_flow_button_title_size_small = 2131165290;
		public static final int acc_flow_button_width = 2131165291;
		public static final int acc_message_textsize = 2131165430;
		public static final int acc_spinner_textsize = 2131165431;
		public static final int acc_strad_margin_height = 2131165292;
		public static final int acc_strad_month_column_width = 2131165293;
		public static final int acc_strad_month_text_size = 2131165294;
		public static final int acc_strad_price_text_size = 2131165295;
		public static final int acc_strad_row_height = 2131165296;
		public static final int acc_strad_strike_price_width = 2131165297;
		public static final int accounts_filter_layout_height = 2131165433;
		public static final int accounts_filter_show_dialog_offset = 2131165434;
		public static final int accounts_filter_text_size = 2131165435;
		public static final int accounts_filter_title_height = 2131165436;
		public static final int accounts_filter_title_size = 2131165437;
		public static final int actionbar_button_height = 2131165438;
		public static final int actionbar_button_width = 2131165439;
		public static final int actionbar_height = 2131165440;
		public static final int best_five_font_size = 2131165441;
		public static final int combined_add_stock_popup_height = 2131165298;
		public static final int combined_add_stock_popup_width = 2131165299;
		public static final int custom_edit_list_padding = 2131165380;
		public static final int custom_edit_padding = 2131165381;
		public static final int customdialog_bottom_minHeight = 2131165184;
		public static final int customdialog_full_minWidth = 2131165185;
		public static final int customdialog_middle_minHeight = 2131165186;
		public static final int customdialog_negativeButton_minWidth = 2131165187;
		public static final int customdialog_neutralButton_minWidth = 2131165188;
		public static final int customdialog_positiveButton_minWidth = 2131165189;
		public static final int customdialog_top_minHeight = 2131165190;
		/**
		 * The dmn_btn_N_width fields are independent values, not a formula: dmn_btn_2_width is
		 * 2131165382 and dmn_btn_3_width is 2131165383, yet dmn_btn_8_width is 2131165385, so the
		 * number in a name cannot be used to compute its value.
		 */
		public static final int dmn_btn_2_width = 2131165382;
		public static final int dmn_btn_3_width = 2131165383;
		public static final int dmn_btn_4_width = 2131165384;
		public static final int dmn_btn_8_width = 2131165385;
		public static final int dmn_btn_func_width = 2131165386;
		public static final int dmn_btn_height = 2131165387;
		public static final int dmn_btn_textsize = 2131165388;
		public static final int dmn_chart_stock_height = 2131165389;
		public static final int dmn_chart_stock_width = 2131165390;
		public static final int dmn_chart_tab2_textsize = 2131165391;
		public static final int dmn_chart_tab_height = 2131165392;
		public static final int dmn_chart_tab_textsize = 2131165393;
		public static final int dmn_chart_tab_v_padding = 2131165394;
		public static final int dmn_chart_tab_v_width = 2131165395;
		public static final int dmn_chart_textsize = 2131165396;
		public static final int dmn_chart_title_width = 2131165397;
		public static final int dmn_img_height = 2131165398;
		public static final int dmn_img_width = 2131165399;
		public static final int dmn_line_icon_height = 2131165400;
		public static final int dmn_line_icon_width = 2131165401;
		public static final int dmn_param_name_phone_width = 2131165402;
		public static final int dmn_param_name_width = 2131165403;
		public static final int dmn_param_option_tsize = 2131165404;
		public static final int dmn_pnl_chart_full_height = 2131165405;
		public static final int dmn_pnl_chart_sub_height = 2131165406;
		public static final int dmn_pnl_height = 2131165407;
		public static final int dmn_pnl_name_height = 2131165408;
		public static final int dmn_pnl_time_height = 2131165409;
		public static final int dmn_pnl_title_height = 2131165410;
		/**
		 * The dmn_pad_ fields parallel some dmn_ names above but hold their own values, such as
		 * dmn_pad_btn_height 2131165445 against dmn_btn_height 2131165387; a caller wanting the
		 * pad variant must name it explicitly.
		 */
		public static final int dmn_pad_btn_2_width = 2131165442;
		public static final int dmn_pad_btn_3_width = 2131165443;
		public static final int dmn_pad_btn_4_width = 2131165444;
		public static final int dmn_pad_btn_height = 2131165445;
		public static final int dmn_pad_btn_textSize = 2131165446;
		public static final int dmn_pad_pnl_chart_full_height = 2131165447;
		public static final int dmn_pad_pnl_chart_sub_height = 2131165448;
		public static final int dmn_pad_pnl_time_height = 2131165449;
		public static final int dmn_pad_txt_data_bar_textSize = 2131165450;
		public static final int dmn_popwindow_title_textsize = 2131165411;
		/**
		 * The dmn_prompt_ fields take values from 2131165300 to 2131165305, while most dmn_ fields
		 * around them lie above 2131165380, so grouping by name prefix says nothing about where a
		 * value falls.
		 */
		public static final int dmn_prompt_data = 2131165300;
		public static final int dmn_prompt_description = 2131165301;
		public static final int dmn_prompt_indicator_margin = 2131165302;
		public static final int dmn_prompt_stock_row_height = 2131165303;
		public static final int dmn_prompt_title = 2131165304;
		public static final int dmn_prompt_title_width = 2131165305;
		public static final int dmn_seg_btn_2_width = 2131165412;
		public static final int dmn_seg_btn_4_width = 2131165413;
		public static final int dmn_seg_btn_height = 2131165414;
		public static final int dmn_seg_btn_textsize = 2131165415;
		public static final int dmn_setup_textsize = 2131165416;
		public static final int dmn_size_chart_icon = 2131165417;
		public static final int dmn_txt_data_bar_textsize = 2131165418;
		public static final int dmn_txt_textsize = 2131165419;
		public static final int finance_column_inoutbar_height = 2131165451;
		public static final int finance_column_kbar_width = 2131165452;
		public static final int finance_column_margin = 2131165453;
		public static final int finance_column_width = 2131165454;
		public static final int finance_column_width_exclude_kbar = 2131165455;
		public static final int finance_row_height = 2131165456;
		public static final int finance_three_column_width = 2131165457;
		public static final int finance_two_column_width = 2131165458;
		public static final int fo_rule_content_textsize = 2131165459;
		public static final int fo_rule_title_textsize = 2131165460;
		/**
		 * The home_grid_ group mixes value bands as well: home_grid_coverflow_height is 2131165420
		 * but home_grid_coverflow_item_width is 2131165306.
		 */
		public static final int home_grid_coverflow_height = 2131165420;
		public static final int home_grid_coverflow_indicators_size = 2131165421;
		public static final int home_grid_coverflow_item_height = 2131165422;
		public static final int home_grid_coverflow_item_width = 2131165306;
		public static final int home_grid_gridview_icon_height = 2131165307;
		public static final int home_grid_gridview_icon_padding = 2131165308;
		public static final int home_grid_gridview_icon_width = 2131165309;
		public static final int home_grid_gridview_margin_top = 2131165310;
		public static final int home_grid_gridview_text_size = 2131165461;
		public static final int invest_column_height = 2131165423;
		public static final int invest_column_paddingH = 2131165424;
		public static final int invest_column_paddingV = 2131165425;
		public static final int message_textsize = 2131165462;
		public static final int message_textsize_normal = 2131165463;
		public static final int message_textsize_small = 2131165464;
		public static final int drateto_dialog_radius = 2131165465;
		public static final int myview_icon_text_size = 2131165466;
		public static final int myview_list_text_height = 2131165467;
		public static final int myview_menu_text_size = 2131165468;
		public static final int myview_table_text_size = 2131165469;
		public static final int myview_text_height = 2131165470;
		public static final int myview_text_size = 2131165471;
		public static final int myview_text_size_small = 2131165472;
		public static final int myview_tick_text_size = 2131165473;
		public static final int order_button_textSize = 2131165311;
		public static final int order_column_bigpaddingV = 2131165426;
		public static final int order_column_height = 2131165312;
		public static final int order_column_name_textSize = 2131165313;
		public static final int order_column_padding = 2131165314;
		public static final int order_column_paddingH = 2131165315;
		public static final int order_column_paddingH2 = 2131165316;
		public static final int order_column_paddingV = 2131165317;
		public static final int order_confirm_button_height = 2131165318;
		public static final int order_confirm_button_textSize = 2131165319;
		public static final int order_info_textSize = 2131165320;
		public static final int order_price_round_minWidth = 2131165321;
		public static final int order_price_round_textSize = 2131165322;
		public static final int order_price_slider_margin = 2131165323;
		public static final int order_price_slider_margin2 = 2131165324;
		public static final int order_stkname_small_textSize = 2131165325;
		public static final int order_stm_margin = 2131165326;
		public static final int order_v2_column_name_textSize = 2131165327;
		public static final int order_v2_column_name_textSize2 = 2131165328;
		public static final int order_v2_info_textSize = 2131165329;
		public static final int popup_item_height = 2131165474;
		public static final int popup_item_text_size = 2131165475;
		public static final int popup_minHeight = 2131165476;
		public static final int popup_minWidth = 2131165477;
		public static final int popup_title_text_size = 2131165478;
		public static final int search_panel_content_height = 2131165330;
		public static final int speedorder_preference_bottom_padding = 2131165331;
		public static final int speedorder_preference_condition_left_padding = 2131165332;
		public static final int speedorder_preference_condition_min_height = 2131165333;
		public static final int speedorder_preference_divider_height = 2131165334;
		public static final int speedorder_preference_editor_width = 2131165335;
		public static final int speedorder_preference_editor_width_medium = 2131165336;
		public static final int speedorder_preference_left_padding = 2131165337;
		public static final int speedorder_preference_right_padding = 2131165338;
		public static final int speedorder_preference_title_left_padding = 2131165339;
		public static final int speedorder_preference_title_min_height = 2131165340;
		public static final int speedorder_preference_title_text_top_padding = 2131165341;
		public static final int speedorder_preference_top_padding = 2131165342;
		/**
		 * From here to syspage2_pad_rotate_screen_expanded_size the fields are blank finals, given
		 * no value in the declaration and assigned once in the static block at the end of Dimen.
		 * Because of that they are not constant variables: they cannot appear as case labels in a
		 * switch, and each read goes through the field at run time, first triggering Dimen's class
		 * initialization if it has not yet run.
		 */
		public static final int syspage1_pad_func_button_height;
		public static final int syspage1_pad_func_height;
		public static final int syspage1_pad_left_menu_width;
		public static final int syspage1_pad_order_maxHeight;
		public static final int syspage1_pad_order_minHeight;
		public static final int syspage1_pad_portfolio_height;
		public static final int syspage1_pad_stkfunc_button_height;
		public static final int syspage1_pad_stkfunc_button_width;
		public static final int syspage1_pad_stkfunc_height;
		public static final int syspage1_pad_topbar_button_height;
		public static final int syspage1_pad_topbar_button_minwidth;
		public static final int syspage1_pad_topbar_button_text_size;
		public static final int syspage2_pad_function_menu_button_size;
		public static final int syspage2_pad_order_coverflow_height;
		public static final int syspage2_pad_order_view_height;
		public static final int syspage2_pad_order_view_width;
		public static final int syspage2_pad_pager_scroll_offset;
		public static final int syspage2_pad_portfolio_height;
		public static final int syspage2_pad_rotate_screen_button_size;
		public static final int syspage2_pad_rotate_screen_expanded_size;
		/**
		 * Declared among the blank finals but given its value inline, so unlike the fields just
		 * above it this one is a compile-time constant; moving a field between the two kinds
		 * changes whether readers inline it.
		 */
		public static final int syspage2_pad_stkfunc_button_height = 2131165493;
		public static final int syspage2_pad_stkfunc_button_width = 2131165345;
		public static final int syspage2_pad_stkfunc_group_width = 2131165346;
		public static final int syspage2_pad_stkfunc_group_width_exclude_video = 2131165347;
		public static final int syspage2_pad_stkfunc_height = 2131165494;
		public static final int syspage2_pad_stkfunc_price_width = 2131165348;
		public static final int syspage2_pad_stkfunc_text_text_size = 2131165349;
		public static final int syspage2_pad_stkfunc_text_width = 2131165350;
		public static final int syspage2_pad_stkfunc_time_width = 2131165351;
		public static final int syspage2_pad_stkfunc_value_text_size = 2131165352;
		public static final int syspage2_pad_stkfunc_value_width = 2131165353;
		public static final int test_ip_editor_view_height = 2131165355;
		public static final int title_font_size = 2131165495;
		public static final int title_font_size_big = 2131165496;
		public static final int title_font_size_small = 2131165497;
		public static final int title_font_size_small_14 = 2131165498;
		public static final int topbar_left_button_text_size = 2131165357;
		public static final int topbar_widget_margin = 2131165358;
		public static final int tplogin_dialog_buttons_height = 2131165502;
		public static final int tplogin_dialog_buttons_margin = 2131165503;
		public static final int tplogin_dialog_margin = 2131165504;
		public static final int tplogin_dialog_margin_between = 2131165505;
		public static final int tplogin_dialog_margin_top = 2131165506;
		public static final int tplogin_dialog_minwidth = 2131165507;
		public static final int tplogin_dialog_title_textsize = 2131165508;
		public static final int viewpagertab_height = 2131165511;
		public static final int vote_edittext_height = 2131165512;
		public static final int vote_margin_2 = 2131165513;
		public static final int vote_title_height = 2131165514;

		/**
		 * These capitalised fields are written in an order unrelated to their values:
		 * Stock1_KBar_Margin is 2131165274, which falls between Stock1_Diagram_Range_Image_Width
		 * at 2131165273 and Stock1_Range_Image_Height at 2131165275, both declared before it.
		 */
		public static final int Stock1_Diagram_Range_Image_Height = 2131165272;
		public static final int Stock1_Diagram_Range_Image_Width = 2131165273;
		public static final int Stock1_Range_Image_Height = 2131165275;
		public static final int Stock1_Range_Image_Width = 2131165276;
		public static final int Stock1_KBar_Margin = 2131165274;
		public static final int Stock1_Diagram_KBar_Margin = 2131165271;
		public static final int StockInfoList_Chart_Text_Size = 2131165277;
		public static final int DiagramInfoList_Chart_Text_Size = 2131165199;
		public static final int DiagramInfoList_Single_Chart_Text_Size = 2131165200;
		/**
		 * Each STOCK1_ name has a STOCK1_Diagram_ twin with a different value, for example
		 * STOCK1_ERROR 2131165255 and STOCK1_Diagram_ERROR 2131165250; swapping one for the other
		 * still compiles but yields a different number.
		 */
		public static final int STOCK1_ERROR = 2131165255;
		public static final int STOCK1_NAME_ID = 2131165256;
		public static final int STOCK1_NAME_LONG_ID = 2131165257;
		public static final int STOCK1_PRICE_DEAL = 2131165258;
		public static final int STOCK1_PRICE_RANGE = 2131165259;
		public static final int STOCK1_Diagram_ERROR = 2131165250;
		public static final int STOCK1_Diagram_NAME_ID = 2131165251;
		public static final int STOCK1_Diagram_NAME_LONG_ID = 2131165252;
		public static final int STOCK1_Diagram_PRICE_DEAL = 2131165253;
		public static final int STOCK1_Diagram_PRICE_RANGE = 2131165254;
		public static final int STOCK2_MARGIN = 2131165260;
		public static final int STOCK2_TEXT_BUYSELL = 2131165261;
		public static final int STOCK2_VALUE_BUYSELL = 2131165263;
		public static final int STOCK2_TEXT_DATETIME = 2131165262;
		public static final int STOCK3_COLUMN_MARGIN = 2131165264;
		public static final int STOCK3_DATETIME_MARGIN = 2131165265;
		public static final int STOCK3_INOUTBAR_MARGIN = 2131165266;
		public static final int STOCK3_MARGIN = 2131165267;
		public static final int STOCK3_TEXT_DATETIME = 2131165268;
		public static final int STOCK3_TEXT_HLV = 2131165269;
		public static final int STOCK3_VALUE_HLV = 2131165270;
		/**
		 * DIAGRAM1_ keeps buy and sell in one BUYSELL pair, while the Home_DIAGRAM1_ group further
		 * down splits them into separate BUY and SELL fields, so the two groups do not map one to
		 * one.
		 */
		public static final int DIAGRAM1_TEXT_TIME = 2131165197;
		public static final int DIAGRAM1_VALUE_BUYSELL = 2131165198;
		public static final int DIAGRAM1_TEXT_BUYSELL = 2131165196;
		public static final int Order_Stock_Info_Margin = 2131165246;
		public static final int Order_Stock_Info_Text_Width = 2131165248;
		public static final int Order_Stock_Info_Time_Width = 2131165249;
		public static final int Order_Stock_Info_Text_Size = 2131165247;
		public static final int Order_Stock_InOutBar_Margin_Top = 2131165244;
		public static final int Order_Stock_InOutBar_Margin_Bottom = 2131165243;
		public static final int Order_Stock_InOutBar_Text_Size = 2131165245;
		public static final int Order_Stock_BestFive_Row_Height = 2131165239;
		public static final int Order_Stock_BestFive_Width = 2131165242;
		public static final int Order_Stock_BestFive_Text_Size = 2131165240;
		public static final int Order_Stock_BestFive_Title_Text_Size = 2131165241;

		/**
		 * Another blank final, assigned in the static block rather than here; it is read like its
		 * neighbours but is not inlined by javac and cannot be used where a constant expression is
		 * required.
		 */
		public static final int Home_Global_ViewSize;
		public static final int Home_MainLayout_PaddingH = 2131165215;
		public static final int Home_MainLayout_PaddingV = 2131165216;
		public static final int Home_MainView_Padding = 2131165218;
		public static final int Home_MainView_MarginTop = 2131165217;

		/**
		 * These Home_ fields mirror the Stock1_Diagram, STOCK1_Diagram and DIAGRAM1 names above
		 * with values of their own, for instance Home_STOCK1_Diagram_ERROR 2131165221 against
		 * STOCK1_Diagram_ERROR 2131165250.
		 */
		public static final int Home_Stock1_Diagram_Range_Image_Height = 2131165226;
		public static final int Home_Stock1_Diagram_Range_Image_Width = 2131165227;
		public static final int Home_DiagramInfoList_Chart_Text_Size = 2131165209;
		public static final int Home_STOCK1_Diagram_ERROR = 2131165221;
		public static final int Home_STOCK1_Diagram_NAME_ID = 2131165222;
		public static final int Home_STOCK1_Diagram_NAME_LONG_ID = 2131165223;
		public static final int Home_STOCK1_Diagram_PRICE_DEAL = 2131165224;
		public static final int Home_STOCK1_Diagram_PRICE_RANGE = 2131165225;
		public static final int Home_DIAGRAM1_TEXT_TIME = 2131165206;
		public static final int Home_DIAGRAM1_VALUE_BUY = 2131165207;
		public static final int Home_DIAGRAM1_VALUE_SELL = 2131165208;
		public static final int Home_DIAGRAM1_TEXT_BUY = 2131165204;
		public static final int Home_DIAGRAM1_TEXT_SELL = 2131165205;

		public static final int Home_Function_Layout_Height = 2131165212;
		public static final int Home_Function_Text_Size = 2131165213;
		public static final int Home_Function_Button_MarginTop = 2131165211;
		public static final int Home_Function_Button_MarginBottom = 2131165210;

		public static final int Home_Market_CoverFlow_Item_Width = 2131165220;
		public static final int Home_Market_CoverFlow_Item_Height = 2131165219;

		/**
		 * The OrderFlow_Stock_ group adds Price_Range_Percent, which has no counterpart among the
		 * STOCK1_ fields; its value 2131165234 sits just above OrderFlow_Stock_Price_Range at
		 * 2131165233 although it is declared first.
		 */
		public static final int OrderFlow_Stock_Range_Image_Height = 2131165235;
		public static final int OrderFlow_Stock_Range_Image_Width = 2131165236;
		public static final int OrderFlow_Stock_Error = 2131165228;
		public static final int OrderFlow_Stock_Name_ID = 2131165230;
		public static final int OrderFlow_Stock_Name_Long_ID = 2131165231;
		public static final int OrderFlow_Stock_Price_Deal = 2131165232;
		public static final int OrderFlow_Stock_Price_Range_Percent = 2131165234;
		public static final int OrderFlow_Stock_Price_Range = 2131165233;
		public static final int OrderFlow_Stock_Text_BuySell = 2131165237;
		public static final int OrderFlow_Stock_Value_BuySell = 2131165238;
		public static final int OrderFlow_Stock_Margin = 2131165229;

		/**
		 * Differs from invest_column_height only by the capital I; the two fields hold 2131165427
		 * and 2131165423, so a slip in case silently selects the other value.
		 */
		public static final int Invest_column_height = 2131165427;
		/**
		 * acc_topbar_margin and topbar_height are blank finals set in the static block, and so are
		 * topbar_margin and topbar_margin_sub; topbar_menu_text_size between them has an inline
		 * value and is a compile-time constant while its topbar neighbours are not.
		 */
		public static final int acc_topbar_margin;
		public static final int topbar_height;

		public static final int topbar_menu_text_size = 2131165501;
		public static final int topbar_margin;
		public static final int topbar_margin_sub;

		/**
		 * Also a blank final, so it follows the same rules as the others: one assignment in the
		 * static block, no inlining by readers.
		 */
		public static final int syspage2_pad_subscription_prefecture_commodity;

		/**
		 * video_window_layout_width and video_window_layout_height are blank finals, and in the
		 * expanded_ fields that follow only syspage2_pad_expanded_button_textview_width is
		 * initialized inline, so that group mixes both kinds.
		 */
		public static final int video_window_layout_width;
		public static final int video_window_layout_height;
		public static final int syspage2_pad_expanded_button_textview_width = 2131165487;
		public static final int syspage2_pad_expanded_button_width;
		public static final int syspage2_pad_expanded_exclude_width;
		/**
		 * The acc_customdialog_ fields match the customdialog_ fields near the top one for one,
		 * seven each, but hold separate values, such as acc_customdialog_full_minWidth 2131165279
		 * against customdialog_full_minWidth 2131165185.
		 */
		public static final int acc_customdialog_full_minWidth = 2131165279;
		public static final int acc_customdialog_negativeButton_minWidth = 2131165281;
		public static final int acc_customdialog_positiveButton_minWidth = 2131165283;
		public static final int acc_customdialog_neutralButton_minWidth = 2131165282;
		public static final int acc_customdialog_top_minHeight = 2131165284;
		public static final int acc_customdialog_middle_minHeight = 2131165280;
		public static final int acc_customdialog_bottom_minHeight = 2131165278;

		/**
		 * PANEL_INFO_TEXT_WIDTH and PANEL_INFO_TEXT_WIDTH2 are separate fields, 2131165365 and
		 * 2131165366; the trailing digit is part of the name, not an index into anything.
		 */
		public static final int PANEL_INFO_TEXT_WIDTH = 2131165365;
		public static final int PANEL_VOL_TICK_TEXT_WIDTH = 2131165370;
		public static final int PANEL_INFO_TEXT_SIZE = 2131165364;
		public static final int PANEL_VOL_TICK_TEXT_SIZE = 2131165369;
		public static final int PANEL_INFO_VIEW_HEIGHT = 2131165367;
		public static final int PANEL_VOL_TICK_TEXT_GAP_WIDTH = 2131165368;
		public static final int PANEL_INFO_TEXT_MARGIN = 2131165363;
		public static final int PANEL_INFO_TEXT_WIDTH2 = 2131165366;
		public static final int TICK_TIME_TEXT_WIDTH = 2131165378;
		public static final int TICK_TEXT_WIDTH = 2131165376;
		public static final int TICK_TIME_TEXT_SIZE = 2131165377;
		public static final int TICK_TEXT_SIZE = 2131165373;
		public static final int TICK_TEXT_SIZE_SMALL = 2131165374;
		public static final int TICK_TITLE_SIZE_SMALL = 2131165379;
		public static final int TICK_TEXT_SIZE_SMALL_EX = 2131165375;
		public static final int TICK_TABLE_BUTTON_BAR_ARROW_WIDTH = 2131165371;
		public static final int TICK_TABLE_BUTTON_BAR_TEXT_WIDTH = 2131165372;
		/**
		 * The FIVE fields fall into two value bands: FIVE_TEXT_SIZE and the FIVE_TIME_ fields sit
		 * at 2131165360 to 2131165362, while the FIVE1_ and FIVE3_ fields sit at 2131165201 to
		 * 2131165203, so similar prefixes do not imply nearby values.
		 */
		public static final int FIVE_TEXT_SIZE = 2131165360;
		public static final int FIVE3_TEXT_SIZE = 2131165202;
		public static final int FIVE3_TEXT_TOTAL_VOLUM = 2131165203;
		public static final int FIVE1_TEXT_SIZE = 2131165201;
		public static final int FIVE_TIME_TEXT_SIZE = 2131165361;
		public static final int FIVE_TIME_TEXT_WIDTH = 2131165362;

		static {
			// Runs once, when the JVM initializes Dimen, and assigns every blank final declared
			// above; the language requires each to be definitely assigned exactly once here, so
			// adding a blank final without a line in this block, or assigning one twice, fails to
			// compile. The order of these assignments has no effect because none of them reads
			// another field.
			Home_Global_ViewSize = 2131165214;
			acc_topbar_margin = 2131165432;
			syspage1_pad_func_button_height = 2131165479;
			syspage1_pad_func_height = 2131165480;
			syspage1_pad_left_menu_width = 2131165191;
			syspage1_pad_order_maxHeight = 2131165343;
			syspage1_pad_order_minHeight = 2131165344;
			syspage1_pad_portfolio_height = 2131165192;
			syspage1_pad_stkfunc_button_height = 2131165481;
			syspage1_pad_stkfunc_button_width = 2131165482;
			syspage1_pad_stkfunc_height = 2131165483;
			syspage1_pad_topbar_button_height = 2131165484;
			syspage1_pad_topbar_button_minwidth = 2131165485;
			syspage1_pad_topbar_button_text_size = 2131165486;
			syspage2_pad_expanded_button_width = 2131165488;
			syspage2_pad_expanded_exclude_width = 2131165489;
			syspage2_pad_function_menu_button_size = 2131165490;
			syspage2_pad_order_coverflow_height = 2131165193;
			syspage2_pad_order_view_height = 2131165194;
			syspage2_pad_order_view_width = 2131165359;
			syspage2_pad_pager_scroll_offset = 2131165428;
			syspage2_pad_portfolio_height = 2131165195;
			syspage2_pad_rotate_screen_button_size = 2131165491;
			syspage2_pad_rotate_screen_expanded_size = 2131165492;
			syspage2_pad_subscription_prefecture_commodity = 2131165354;
			// A caller in another class cannot observe topbar_height or the topbar_margin fields
			// before this block finishes, because reading a static field first completes Dimen's
			// initialization.
			topbar_height = 2131165356;
			topbar_margin = 2131165499;
			topbar_margin_sub = 2131165500;
			video_window_layout_height = 2131165509;
			video_window_layout_width = 2131165510;
		}
	}
}
