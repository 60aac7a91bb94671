/*
 * Holds fixed integer resource identifiers, sorted by kind into nested holder classes for styles,
 * strings, dimensions, drawables, view ids, layouts and styleable attribute arrays. Every int
 * field is static final and set from a literal, so Java inlines it into each caller as a
 * compile-time constant; editing a value here reaches other classes only after they are recompiled
 * too. Every id is a plain int, so the compiler cannot stop a drawable id from being passed where
 * a style or dimension id is expected. In ChartViewStyleable, each int[] of attribute ids comes
 * with index constants that are positions within that array, so an array and its indices must be
 * changed together.
 */
package com.drateto.finance.chart;

/**
 * Final, and its only members are nested holder classes, each of them final as well, so no
 * subclass can add ids or hide one of these names.
 */
public final class AppResourceIds
{
	/**
	 * The pad-prefixed styles run parallel to unprefixed ones (style_pad_btn_2, _3 and _4 beside
	 * style_btn_2, _3 and _4) but carry distinct values; nothing in this class picks between the
	 * two sets, so callers must choose one themselves.
	 */
	public static final class StyleResourceIds
	{
		/**
		 * Every value in this class is distinct, so each name reaches its own style; two names
		 * sharing a value would quietly fetch the same style without any compile error.
		 */
		public static final int style_chart_view = 2131361966;
		public static final int style_mutisize_textview = 2131361977;
		public static final int style_btn_4 = 2131361801;
		public static final int style_btn_2 = 2131361944;
		public static final int style_btn_3 = 2131361945;
		public static final int style_btn_8 = 2131361946;
		public static final int style_txt_data_bar = 2131362033;
		public static final int style_btn_func = 2131361949;
		public static final int style_chart_setup_text = 2131361960;
		public static final int style_btn_standard_2 = 2131361952;
		public static final int style_btn_standard_4 = 2131361953;
		public static final int style_seg_group_standard = 2131362005;
		public static final int style_seg_button_4 = 2131361994;
		public static final int style_seg_button_2 = 2131361992;
		public static final int style_chart_tab_small = 2131361962;
		public static final int style_chart_tab = 2131361961;
		public static final int style_btn_types_4 = 2131361956;
		public static final int style_btn_types_3 = 2131361955;
		public static final int style_btn_types_2 = 2131361954;
		public static final int style_btn_types_8 = 2131361957;

		/**
		 * Declaration order carries no meaning for these constants, because nothing reads them as
		 * a sequence or by position; entries can be regrouped without any effect.
		 */
		public static final int style_chart_tab_v_small = 2131361965;
		public static final int style_chart_tab_v = 2131361963;
		public static final int style_chart_tab_v2 = 2131361964;
		public static final int style_chart_kdj = 2131361959;
		public static final int style_btn_types_black_2 = 2131361958;
		public static final int style_seg_btn_2 = 2131361990;
		public static final int style_seg_btn_4 = 2131361991;
		public static final int style_seg_button_chart_2 = 2131361995;
		public static final int style_seg_button_chart_4 = 2131361996;
		public static final int style_seg_button_chart_blue = 2131361997;
		public static final int style_seg_group_chart = 2131362000;
		public static final int style_seg_group_chart_blue = 2131362001;
		public static final int style_pad_txt_data_bar = 2131361985;
		public static final int style_pad_btn_func = 2131361981;
		public static final int style_pad_btn_4 = 2131361980;
		public static final int style_pad_btn_3 = 2131361979;
		public static final int style_pad_btn_2 = 2131361978;
		public static final int style_pad_btn_types_4 = 2131361984;
		public static final int style_pad_btn_types_3 = 2131361983;
		public static final int style_pad_btn_types_2 = 2131361982;
		public static final int style_seg_button_img = 2131361998;
		/**
		 * Theme ids are kept with the styles and share the same int type, so where a theme is
		 * needed only the theme_ prefix, not the compiler, tells it apart from a style.
		 */
		public static final int theme_chart_small = 2131362035;
		public static final int theme_chart = 2131362034;
	}

	/**
	 * Holds only three string ids; lookups for any other text need an id from elsewhere.
	 */
	public static final class StringResourceIds
	{
		public static final int ira_chart_tsize_stock = 2131230721;
		/**
		 * The modifier order final static is treated by Java exactly like static final, so this
		 * field is the same kind of inlined constant as its neighbours.
		 */
		public final static int mts_chart_title = 2131230722;
		public static final int mts_default = 2131230729;
	}

	public static final class DimenResourceIds
	{
		/**
		 * Each constant here is the id of a dimension, not a size in pixels; a caller must resolve
		 * it through the resources before using it as a measurement.
		 */
		public static final int dmn_chart_textsize 			= 2131165396;

		// icon size
		public static final int dmn_line_icon_width 		= 2131165401;
		public static final int dmn_line_icon_height 		= 2131165400;
		/**
		 * Two separate widths exist for the parameter name, one with a phone marker and one
		 * without; choosing between them is left to the caller.
		 */
		public static final int dmn_param_name_phone_width 	= 2131165402;
		public static final int dmn_param_name_width 		= 2131165403;
		public static final int dmn_param_option_tsize 		= 2131165404;

		public static final int dmn_img_width 				= 2131165399;
		public static final int dmn_img_height 				= 2131165398;

		/**
		 * Stock width and height are separate ids, so a change to one dimension resource leaves
		 * the other untouched.
		 */
		public static final int dmn_chart_stock_width 		= 2131165390;
		public static final int dmn_chart_stock_height 		= 2131165389;
		public static final int dmn_chart_tab_v_width 		= 2131165395;
		public static final int dmn_chart_tab_v_padding 	= 2131165394;

		/**
		 * The text-size ids are split by where the text appears (chart tab, setup, plain text,
		 * data bar, popup title), so changing one size affects only the widgets that read that id.
		 */
		public static final int dmn_chart_tab2_textsize     = 2131165391;
		public static final int dmn_setup_textsize 			= 2131165416;
		public static final int dmn_txt_textsize 			= 2131165419;
		public static final int dmn_txt_data_bar_textsize 	= 2131165418;
		public static final int dmn_popwindow_title_textsize = 2131165411;

		public static final int dmn_chart_title_width 		= 2131165397;

		/**
		 * Height ids for plain buttons, segmented buttons, chart icons and chart tabs are
		 * independent of one another, even where two controls might be drawn side by side.
		 */
		public static final int dmn_btn_height 				= 2131165387;
		public static final int dmn_seg_btn_height 			= 2131165414;
		public static final int dmn_size_chart_icon 		= 2131165417;
		public static final int dmn_chart_tab_height 		= 2131165392;

		/**
		 * Width suffixes 2, 3, 4 and 8 match the style_btn_N set; the pad group below has widths
		 * only for 2, 3 and 4, so no dmn_pad_btn_8_width exists to reach for.
		 */
		public static final int dmn_btn_4_width 			= 2131165384;
		public static final int dmn_btn_3_width 			= 2131165383;
		public static final int dmn_btn_2_width 			= 2131165382;
		public static final int dmn_btn_8_width 			= 2131165385;
		public static final int dmn_btn_func_width 			= 2131165386;
		public static final int dmn_seg_btn_4_width 		= 2131165413;
		public static final int dmn_seg_btn_2_width 		= 2131165412;
		public static final int dmn_btn_textsize 			= 2131165388;
		public static final int dmn_seg_btn_textsize 		= 2131165415;
		public static final int dmn_chart_tab_textsize 		= 2131165393;
		/**
		 * Panel heights come as separate ids for title, name, time, whole panel, sub chart and
		 * full chart; the pad group repeats only the time, sub chart and full chart heights.
		 */
		public static final int dmn_pnl_title_height 		= 2131165410;
		public static final int dmn_pnl_name_height 		= 2131165408;
		public static final int dmn_pnl_time_height 		= 2131165409;
		public static final int dmn_pnl_height 				= 2131165407;
		public static final int dmn_pnl_chart_sub_height 	= 2131165406;
		public static final int dmn_pnl_chart_full_height 	= 2131165405;

		// pad
		public static final int dmn_pad_pnl_time_height = 2131165449;
		/**
		 * The pad text-size names use a capital S (dmn_pad_btn_textSize) where the phone names use
		 * textsize, and Java names are case-sensitive, so callers must copy the exact spelling.
		 */
		public static final int dmn_pad_btn_textSize = 2131165446;
		public static final int dmn_pad_txt_data_bar_textSize = 2131165450;
		public static final int dmn_pad_btn_height = 2131165445;
		public static final int dmn_pad_btn_4_width = 2131165444;
		public static final int dmn_pad_btn_3_width = 2131165443;
		public static final int dmn_pad_btn_2_width = 2131165442;
		public static final int dmn_pad_pnl_chart_full_height = 2131165447;
		public static final int dmn_pad_pnl_chart_sub_height = 2131165448;
	}

	/**
	 * Most slt_ entries have sibling img_ entries ending in _n, _p, _s or _d, for example
	 * slt_btn_red beside img_btn_red_n, _p and _d. These are independent ints, and nothing in this
	 * class links a slt_ id to its images.
	 */
	public static final class DrawableResourceIds
	{
		// bg
		public static final int img_bg_title = 2130838076;
		/**
		 * Background images and shapes sit together; the shp_ prefix and the img_ prefix name
		 * different drawables and are not interchangeable ids.
		 */
		public static final int img_bg_white = 2130838077;
		public static final int shp_frame_head_gray = 2130838597;
		public static final int shp_frame_head_gray_light = 2130838598;
		public static final int shp_frame_body_gray = 2130838590;
		public static final int shp_frame_body_white_dark = 2130838591;
		public static final int shp_frame_white_dark = 2130838603;
		public static final int shp_frame_white = 2130838602;
		public static final int shp_frame_gray_light = 2130838595;
		public static final int shp_frame_gray = 2130838592;
		public static final int shp_frame_headv_white = 2130838600;
		public static final int shp_frame_headv_gray_light = 2130838599;
		public static final int shp_chart_list_body = 2130838582;
		public static final int shp_chart_list_head = 2130838583;
		/**
		 * The tab selectors come in vertical and horizontal forms; their images appear further
		 * down as img_tab_normal_v_n, _v_s, _h_n and _h_s.
		 */
		public static final int slt_tab_normal_v = 2130838699;
		public static final int slt_tab_normal_h = 2130838698;

		// btn
		public static final int slt_btn_title = 2130838656;
		public static final int img_btn_title_n = 2130838104;
		public static final int img_btn_title_s = 2130838105;
		public static final int slt_bg_title = 2130838647;

		public static final int slt_btn_red = 2130838654;
		public static final int slt_btn_blue = 2130838648;
		public static final int img_btn_red_n = 2130838096;
		public static final int img_btn_red_p = 2130838097;
		public static final int img_btn_red_d = 2130838095;
		public static final int img_btn_blue_n = 2130838079;
		public static final int img_btn_blue_p = 2130838080;
		public static final int img_btn_blue_d = 2130838078;
		/**
		 * The standard button has normal, pressed and disabled images, while the title button uses
		 * _n and _s; each family carries its own set of suffixes.
		 */
		public static final int slt_btn_standard = 2130838655;
		public static final int img_btn_standard_n = 2130838100;
		public static final int img_btn_standard_p = 2130838101;
		public static final int img_btn_standard_d = 2130838099;
		public static final int slt_seg_standard_left = 2130838694;
		public static final int img_seg_standard_left_n = 2130838260;
		public static final int img_seg_standard_left_p = 2130838261;
		public static final int img_seg_standard_left_s = 2130838262;
		public static final int slt_seg_standard_middle = 2130838695;
		public static final int img_seg_standard_middle_n = 2130838263;
		public static final int img_seg_standard_middle_p = 2130838264;
		public static final int img_seg_standard_middle_s = 2130838265;
		public static final int slt_seg_standard_right = 2130838696;
		public static final int img_seg_standard_right_n = 2130838266;
		public static final int img_seg_standard_right_p = 2130838267;
		public static final int img_seg_standard_right_s = 2130838268;
		/**
		 * This segmented button is the only standard segment with a _d image as well as _n, _p and
		 * _s; the left, middle and right segments have no _d.
		 */
		public static final int slt_seg_standard_btn = 2130838693;
		public static final int img_seg_standard_btn_n = 2130838257;
		public static final int img_seg_standard_btn_p = 2130838258;
		public static final int img_seg_standard_btn_d = 2130838256;
		public static final int img_seg_standard_btn_s = 2130838259;
		public static final int img_btn_func_n = 2130838088;
		public static final int img_btn_func_p = 2130838089;
		public static final int slt_btn_func = 2130838651;
		public static final int img_btn_types_n = 2130838108;
		public static final int img_btn_types_d = 2130838107;
		public static final int img_btn_types_p = 2130838109;
		public static final int slt_btn_types = 2130838658;
		/**
		 * The black types button has only an _n image, unlike slt_btn_types, which has _n, _p and
		 * _d siblings.
		 */
		public static final int img_btn_types_black_n = 2130838106;
		public static final int slt_btn_types_black = 2130838659;

		// icon
		public static final int img_ico_plus = 2130838171;
		public static final int img_ico_navi = 2130838164;
		public static final int img_ico_navi_top = 2130838166;
		public static final int img_ico_navi_down = 2130838165;
		public static final int img_ico_setup_black = 2130838179;
		public static final int img_ico_setup_white = 2130838180;
		public static final int img_ico_tick_black = 2130838185;
		public static final int img_ico_tick_white = 2130838186;

		/**
		 * The mini, shrink and extend icons each come as _n and _p images plus a slt_ id; the hide
		 * icon below has _n and _p but no slt_ entry in this class.
		 */
		public static final int img_ico_mini_n 	= 2130838162;
		public static final int img_ico_mini_p 	= 2130838163;
		public static final int slt_ico_mini 	= 2130838671;
		public static final int img_ico_shrink_n = 2130838181;
		public static final int img_ico_shrink_p = 2130838182;
		public static final int slt_ico_shrink 	= 2130838677;
		public static final int img_ico_extend_n = 2130838137;
		public static final int img_ico_extend_p = 2130838138;
		public static final int slt_ico_extend 	= 2130838665;
		public static final int img_ico_hide_n 	= 2130838140;
		public static final int img_ico_hide_p 	= 2130838141;
		/**
		 * Zoom in and zoom out have only _n images and no slt_ ids, so no pressed image exists for
		 * them here.
		 */
		public static final int img_ico_zoom_in_n = 2130838202;
		public static final int img_ico_zoom_out_n = 2130838203;

		public static final int img_ico_close_n 	= 2130838128;
		public static final int img_ico_close_p 	= 2130838129;
		public static final int slt_ico_close 		= 2130838662;
		public static final int img_ico_check_n 	= 2130838126;
		public static final int img_ico_check_s 	= 2130838127;
		public static final int slt_ico_check 		= 2130838661;
		/**
		 * slt_ico_select_accept has no img_ entry sharing its name; the select images listed next
		 * use the suffixes _n, _blue and _red instead.
		 */
		public static final int slt_ico_select_accept = 2130838675;
		public static final int img_ico_select_n 	= 2130838175;
		public static final int img_ico_select_blue = 2130838174;
		public static final int img_ico_select_red 	= 2130838176;

		/**
		 * img_ico_line1 to img_ico_line6 rise by one per step, from 2130838147 to 2130838152, a
		 * spacing that nothing here enforces; a caller that adds an offset to img_ico_line1 relies
		 * on it surviving every edit.
		 */
		public static final int img_ico_line1 	 	= 2130838147;
		public static final int img_ico_line2 	 	= 2130838148;
		public static final int img_ico_line3 	 	= 2130838149;
		public static final int img_ico_line4 	 	= 2130838150;
		public static final int img_ico_line5 	 	= 2130838151;
		public static final int img_ico_line6		= 2130838152;

		public static final int img_ico_flat 		= 2130838139;
		public static final int img_ico_inquiry 	= 2130838142;
		public static final int img_ico_del 		= 2130838132;
		public static final int img_ico_up 			= 2130838187;
		/**
		 * Six up and six down value icons are listed; the up values run 2130838194 to 2130838199
		 * and the down values 2130838188 to 2130838193, each set rising by one per step.
		 */
		public static final int img_ico_value_up1 	= 2130838194;
		public static final int img_ico_value_up2 	= 2130838195;
		public static final int img_ico_value_up3 	= 2130838196;
		public static final int img_ico_value_up4 	= 2130838197;
		public static final int img_ico_value_up5	= 2130838198;
		public static final int img_ico_value_up6 	= 2130838199;
		public static final int img_ico_down 		= 2130838136;
		public static final int img_ico_value_dn1	= 2130838188;
		public static final int img_ico_value_dn2 	= 2130838189;
		public static final int img_ico_value_dn3 	= 2130838190;
		public static final int img_ico_value_dn4 	= 2130838191;
		public static final int img_ico_value_dn5 	= 2130838192;
		public static final int img_ico_value_dn6 	= 2130838193;
		public static final int img_ico_pre_n 		= 2130838172;
		public static final int img_ico_next_n 		= 2130838170;
		/**
		 * Four stock background shapes (flat, up, down, select) are separate ids; nothing here
		 * maps a price move to one of them.
		 */
		public static final int shp_bg_stock_flat 	= 2130838576;
		public static final int shp_bg_stock_up 	= 2130838578;
		public static final int shp_bg_stock_down 	= 2130838575;
		public static final int shp_bg_stock_select = 2130838577;
		public static final int slt_ico_list_h 		= 2130838668;
		public static final int slt_ico_list_v 		= 2130838669;
		public static final int shp_chart_container_v = 2130838581;

		public static final int slt_ico_right 		= 2130838673;
		public static final int img_ico_right_n 	= 2130838173;
		public static final int slt_ico_left 		= 2130838666;
		public static final int img_ico_left_n 		= 2130838146;

		/**
		 * The chart container shape has plain, _h and _v forms; shp_chart_container_v is listed
		 * earlier with the list icons.
		 */
		public static final int shp_chart_container = 2130838579;
		public static final int shp_chart_container_h = 2130838580;
		public static final int img_bg_chartfull 	= 2130838074;

		public static final int img_tab_normal_v_n 	= 2130838291;
		public static final int img_tab_normal_v_s 	= 2130838292;
		public static final int img_tab_normal_h_n 	= 2130838289;
		public static final int img_tab_normal_h_s 	= 2130838290;
		public static final int img_ico_list_h_n 	= 2130838153;
		public static final int img_ico_list_h_s 	= 2130838154;
		public static final int img_ico_list_v_n 	= 2130838157;
		public static final int img_ico_list_v_s 	= 2130838158;
		public static final int img_ico_layout1 	= 2130838143;
		public static final int img_ico_layout2 	= 2130838144;
		public static final int img_ico_layout3 	= 2130838145;
		/**
		 * The blue segment set has only left and right pieces, each with _n and _p images, while
		 * the chart segment set below has left, middle and right, each with _n, _p and _s.
		 */
		public static final int img_seg_blue_left_n = 2130838231;
		public static final int img_seg_blue_left_p = 2130838232;
		public static final int slt_seg_blue_left 	= 2130838681;
		public static final int img_seg_blue_right_n = 2130838233;
		public static final int img_seg_blue_right_p = 2130838234;
		public static final int slt_seg_blue_right 	= 2130838682;
		public static final int img_seg_chart_left_n = 2130838235;
		public static final int img_seg_chart_left_p = 2130838236;
		public static final int img_seg_chart_left_s = 2130838237;
		public static final int slt_seg_chart_left 	= 2130838684;
		public static final int img_seg_chart_middle_n = 2130838238;
		public static final int img_seg_chart_middle_p = 2130838239;
		public static final int img_seg_chart_middle_s = 2130838240;
		public static final int slt_seg_chart_middle = 2130838685;
		public static final int img_seg_chart_right_n = 2130838241;
		public static final int img_seg_chart_right_p = 2130838242;
		public static final int img_seg_chart_right_s = 2130838243;
		public static final int slt_seg_chart_right = 2130838686;
		public static final int shp_divider_line 	= 2130838586;
		public static final int shp_bg_databar 		= 2130838574;
		
		/**
		 * Spinner, button and tab backgrounds use _d, _n and _p suffixes but have no slt_ entry in
		 * this class.
		 */
		public static final int bg_spinner 			= 2130837679;
		public static final int bg_btn_d 			= 2130837662;
		public static final int bg_btn_n 			= 2130837663;
		public static final int bg_btn_p			= 2130837664;
		public static final int bg_tab_d 			= 2130837680;
		public static final int bg_tab_n 			= 2130837681;
		public static final int bg_tab_p 			= 2130837682;
		
		/**
		 * The three switch drawables share the switch_ prefix with
		 * LayoutResourceIds.switch_button; this file itself does not connect them.
		 */
		public static final int switch_on 			= 2130838736;
		public static final int switch_off 			= 2130838735;
		public static final int switch_ball 		= 2130838732;
		
		public static final int tab_selector 		= 2130838808;
	}

	/**
	 * Holds ids of views inside layouts, as opposed to drawables. The off_ and on_ entries form
	 * four pairs (layout, ball, bg and text), one member of each pair per state.
	 */
	public static final class ViewResourceIds
	{
		public static final int off_layout 			= 2131558452;
		public static final int on_layout 			= 2131558449;
		public static final int off_ball 			= 2131558453;
		public static final int on_ball 			= 2131558451;
		public static final int off_bg 				= 2131558448;
		public static final int on_bg 				= 2131558447;
		public static final int off_text 			= 2131558454;
		public static final int on_text 			= 2131558450;

		/**
		 * Ids for parts of a parameter row: name text, line image, select image, edit field,
		 * preferred text, radio group and the panels that wrap them.
		 */
		public static final int txt_param_name 		= 2131560829;
		public static final int img_line 			= 2131560830;
		public static final int img_param_select 	= 2131560828;
		public static final int edt_param_value 	= 2131560831;
		public static final int txt_preferred 		= 2131560826;
		public static final int rgp_param_value 	= 2131560835;
		public static final int pnl_param_value 	= 2131560827;
		public static final int pnl_param_head 		= 2131560825;
		public static final int pnl_param 			= 2131560818;

		/**
		 * The kdj rows use their own radio group id, rgp_param_value_kdj, separate from
		 * rgp_param_value, with exactly two radio buttons.
		 */
		public static final int radio_param_select_kdj1 	= 2131560833;
		public static final int radio_param_select_kdj2 	= 2131560834;
		public static final int rgp_param_value_kdj 		= 2131560832;

		/**
		 * The sub3 chart ids span a view, panels, a control strip, a value strip and two buttons,
		 * each with its own id, so each part is looked up separately.
		 */
		public static final int chart_sub3 			= 2131558405;
		public static final int param_index 		= 2131558408;
		public static final int param_data 			= 2131558407;

		public static final int btn_order 			= 2131558404;
		public static final int btn_function 		= 2131558403;
		public static final int pnl_chart_sub3_value = 2131558411;
		public static final int pnl_chart_sub3_ctrl = 2131558410;
		public static final int pnl_chart_sub3 		= 2131558409;
		public static final int pnl_rotate 			= 2131558413;
		public static final int pnl_revert 			= 2131558412;
		public static final int txt_price 			= 2131558419;
		public static final int txt_change 			= 2131558418;
		public static final int img_change 			= 2131558406;
		public static final int txt_name 			= 2131558662;
		public static final int srg_frequency 		= 2131558416;
		/**
		 * The bare names left and right are set apart only by the enclosing class, so callers
		 * should qualify them as ViewResourceIds.left and ViewResourceIds.right.
		 */
		public static final int left 				= 2131558432;
		public static final int right 				= 2131558433;

		public static final int btn_chart_sub3_zoom = 2131558402;
		public static final int btn_chart_sub3 		= 2131558401;
		public static final int btn_default = 2131559513;
	}

	/**
	 * One frame layout plus five row layouts named float, integer, kdj, none and option; choosing
	 * which row to inflate happens outside this class.
	 */
	public static final class LayoutResourceIds
	{
		public static final int tech_diagram_setting_frame = 2130903522;
		public static final int tech_diagram_setting_row_float = 2130903523;
		public static final int tech_diagram_setting_row_integer = 2130903524;
		public static final int tech_diagram_setting_row_kdj = 2130903525;
		public static final int tech_diagram_setting_row_none = 2130903526;
		public static final int tech_diagram_setting_row_option = 2130903527;
		
		public static final int switch_button = 2130903519;
	}

	/**
	 * Each int[] lists attribute ids in ascending order, and each Name_attr constant is an index
	 * into the array of that Name. Reordering, inserting or removing an array entry shifts every
	 * later position, so the index constants must be renumbered to match.
	 */
	public static final class ChartViewStyleable
	{

		/**
		 * 26 entries, so valid indices run 0 to 25; each index from 0 to 25 is named exactly once
		 * below.
		 */
		public static final int[] ChartView = {
				2130771993, 2130771994, 2130771995, 2130771996, 2130771997,
				2130771998, 2130771999, 2130772000, 2130772001, 2130772002,
				2130772003, 2130772004, 2130772005, 2130772006, 2130772007,
				2130772008, 2130772009, 2130772010, 2130772011, 2130772012,
				2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
				2130772018 };

		/**
		 * Nine entries, indices 0 to 8. The android_ names take positions 0 to 5 and the
		 * chart-specific names take 6 to 8.
		 */
		public static final int[] FuturesNumberChartView = { 16842901,
				16842902, 16842903, 16842904, 16842927, 16843087, 2130772032,
				2130772033, 2130772034 };

		/**
		 * Two entries, but only index 0 has a named constant here; position 1 (2130771972) is not
		 * named.
		 */
		public static final int[] MutiSizeTextView = { 2130771968, 2130771972 };

		/**
		 * Six entries, indices 0 to 5, each named once below.
		 */
		public static final int[] SegRadioGroup = { 2130771978, 2130771979,
				2130771980, 2130771981, 2130771982, 2130771983 };

		/**
		 * Index constants are listed by name, not by position. For example, ChartView_BorderWidth
		 * = 5 selects ChartView[5], which is 2130771998.
		 */
		public static final int ChartView_BorderWidth = 5;

		public static final int ChartView_ChartBackground = 0;

		public static final int ChartView_DiagramTextSize = 4;

		public static final int ChartView_LineColor = 3;

		public static final int ChartView_LineWidth = 6;

		/**
		 * The chart padding attributes are contiguous: the general padding is at 9, then top 10,
		 * bottom 11, left 12 and right 13.
		 */
		public static final int ChartView_PaddingChart = 9;

		public static final int ChartView_PaddingChartBottom = 11;

		public static final int ChartView_PaddingChartLeft = 12;

		public static final int ChartView_PaddingChartRight = 13;

		public static final int ChartView_PaddingChartTop = 10;

		/**
		 * The scale and time paddings follow at 14 to 17, with time top at 16 placed before time
		 * bottom at 17.
		 */
		public static final int ChartView_PaddingScaleLeft = 14;

		public static final int ChartView_PaddingScaleRight = 15;

		public static final int ChartView_PaddingTimeBottom = 17;

		public static final int ChartView_PaddingTimeTop = 16;

		/**
		 * ScaleLines at 7 sits between LineWidth at 6 and UnitWidth at 8.
		 */
		public static final int ChartView_ScaleLines = 7;

		/**
		 * The time format pair sits at 22 and 23, between the visibility flags at 18 to 21 and at
		 * 24.
		 */
		public static final int ChartView_TimeFormat = 22;

		public static final int ChartView_TimeFormatSelect = 23;

		public static final int ChartView_TimeLineVisibility = 20;

		public static final int ChartView_TimeScaleBackground = 2;

		public static final int ChartView_TimeScaleVisibility = 19;

		public static final int ChartView_TimeUnitVisibility = 21;

		public static final int ChartView_UnitWidth = 8;

		public static final int ChartView_ValueBarVisibility = 18;

		/**
		 * 25 is the highest valid ChartView index; using 26 on the 26-entry array would throw
		 * ArrayIndexOutOfBoundsException.
		 */
		public static final int ChartView_ValueScaleAlign = 25;

		public static final int ChartView_ValueScaleBackground = 1;

		public static final int ChartView_ValueScaleVisibility = 24;

		/**
		 * The android_ indices run textSize 0, typeface 1, textStyle 2, textColor 3, gravity 4 and
		 * text 5, so gravity reads FuturesNumberChartView[4], which is 16842927.
		 */
		public static final int FuturesNumberChartView_android_gravity = 4;

		public static final int FuturesNumberChartView_android_text = 5;

		public static final int FuturesNumberChartView_android_textColor = 3;

		public static final int FuturesNumberChartView_android_textSize = 0;

		public static final int FuturesNumberChartView_android_textStyle = 2;

		public static final int FuturesNumberChartView_android_typeface = 1;

		/**
		 * The chart-specific positions are numberChart 6, denominatorChart 7 and numeratorChart 8,
		 * so the numerator reads the last entry, 2130772034.
		 */
		public static final int FuturesNumberChartView_denominatorChart = 7;

		public static final int FuturesNumberChartView_numberChart = 6;

		public static final int FuturesNumberChartView_numeratorChart = 8;

		/**
		 * MutiSizeTextView_MutiTextSize = 0 selects 2130771968, the first of the array's two
		 * entries.
		 */
		public static final int MutiSizeTextView_MutiTextSize = 0;

		/**
		 * SegRadioGroup positions: left button 0, middle 1, single button 2, right 3, text colour
		 * 4 and toggle 5.
		 */
		public static final int SegRadioGroup_segLeftButton = 0;

		public static final int SegRadioGroup_segMiddleButton = 1;

		public static final int SegRadioGroup_segOneButton = 2;

		public static final int SegRadioGroup_segRightButton = 3;

		public static final int SegRadioGroup_segTextColor = 4;

		/**
		 * 5 is the last valid SegRadioGroup index and selects 2130771983; a new attribute added to
		 * that array needs a new constant here.
		 */
		public static final int SegRadioGroup_segToggleOn = 5;
	}
}
