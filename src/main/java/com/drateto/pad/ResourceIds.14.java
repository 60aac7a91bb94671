package com.drateto.pad;

// Resource identifiers for colors, booleans and animations.
public final class ResourceIds {
	
	/**
	 * Each field mirrors the animation resource id of the same name in the generated R class.
	 * These are ids, not Animation objects: load them with AnimationUtils.loadAnimation, or pass
	 * them to a call that takes an animation resource id. The build assigns resource ids and can
	 * change them between builds. None of these values should be persisted or compared against a
	 * number saved by another build.
	 */
	public static final class AnimRes {

		public final static int rail = com.drateto.pad.R.anim.rail;

		public final static int disappear = com.drateto.pad.R.anim.disappear;

		public final static int glow_blink = com.drateto.pad.R.anim.glow_blink;

		public final static int grow_from_top = com.drateto.pad.R.anim.grow_from_top;
		public final static int grow_from_bottom = com.drateto.pad.R.anim.grow_from_bottom;
		public final static int grow_from_topleft_to_bottomright = com.drateto.pad.R.anim.grow_from_topleft_to_bottomright;
		public final static int grow_from_topright_to_bottomleft = com.drateto.pad.R.anim.grow_from_topright_to_bottomleft;
		public final static int grow_from_bottomright_to_topleft = com.drateto.pad.R.anim.grow_from_bottomright_to_topleft;
		public final static int grow_from_bottomleft_to_topright = com.drateto.pad.R.anim.grow_from_bottomleft_to_topright;

		public final static int shrink_from_top = com.drateto.pad.R.anim.shrink_from_top;
		public final static int shrink_from_bottom = com.drateto.pad.R.anim.shrink_from_bottom;
		public final static int shrink_from_topleft_to_bottomright = com.drateto.pad.R.anim.shrink_from_topleft_to_bottomright;
		public final static int shrink_from_topright_to_bottomleft = com.drateto.pad.R.anim.shrink_from_topright_to_bottomleft;
		public final static int shrink_from_bottomright_to_topleft = com.drateto.pad.R.anim.shrink_from_bottomright_to_topleft;
		public final static int shrink_from_bottomleft_to_topright = com.drateto.pad.R.anim.shrink_from_bottomleft_to_topright;

		public final static int slide_in_right = com.drateto.pad.R.anim.slide_in_right;
		public final static int slide_out_left = com.drateto.pad.R.anim.slide_out_left;

		public final static int drateto_grow_from_top = com.drateto.pad.R.anim.drateto_grow_from_top;

		public final static int drateto_grow_from_bottom = com.drateto.pad.R.anim.drateto_grow_from_bottom;
		public final static int drateto_grow_from_topleft_to_bottomright = com.drateto.pad.R.anim.drateto_grow_from_topleft_to_bottomright;
		public final static int drateto_grow_from_topright_to_bottomleft = com.drateto.pad.R.anim.drateto_grow_from_topright_to_bottomleft;
		public final static int drateto_grow_from_bottomright_to_topleft = com.drateto.pad.R.anim.drateto_grow_from_bottomright_to_topleft;
		public final static int drateto_grow_from_bottomleft_to_topright = com.drateto.pad.R.anim.drateto_grow_from_bottomleft_to_topright;

		public final static int drateto_shrink_from_top = com.drateto.pad.R.anim.drateto_shrink_from_top;
		public final static int drateto_shrink_from_bottom = com.drateto.pad.R.anim.drateto_shrink_from_bottom;
		public final static int drateto_shrink_from_topleft_to_bottomright = com.drateto.pad.R.anim.drateto_shrink_from_topleft_to_bottomright;
		public final static int drateto_shrink_from_topright_to_bottomleft = com.drateto.pad.R.anim.drateto_shrink_from_topright_to_bottomleft;
		public final static int drateto_shrink_from_bottomright_to_topleft = com.drateto.pad.R.anim.drateto_shrink_from_bottomright_to_topleft;
		public final static int drateto_shrink_from_bottomleft_to_topright = com.drateto.pad.R.anim.drateto_shrink_from_bottomleft_to_topright;

		public final static int push_left_in = com.drateto.pad.R.anim.push_left_in;
		public final static int push_left_out = com.drateto.pad.R.anim.push_left_out;
		public final static int push_right_in = com.drateto.pad.R.anim.push_right_in;
		public final static int push_right_out = com.drateto.pad.R.anim.push_right_out;
		public final static int push_fade_in_out = com.drateto.pad.R.anim.push_fade_in_out;

		public final static int pump_top = com.drateto.pad.R.anim.pump_top;
		public final static int pump_bottom = com.drateto.pad.R.anim.pump_bottom;

		public final static int drateto_rack = com.drateto.pad.R.anim.drateto_rack;

		public final static int quote_bar_show = com.drateto.pad.R.anim.quote_bar_show;
		public final static int quote_bar_hide = com.drateto.pad.R.anim.quote_bar_hide;

		public final static int func_bar_show = com.drateto.pad.R.anim.func_bar_show;
		public final static int func_bar_hide = com.drateto.pad.R.anim.func_bar_hide;

		public final static int func_win_alpha_0 = com.drateto.pad.R.anim.func_win_alpha_0;
		public final static int func_win_alpha_1 = com.drateto.pad.R.anim.func_win_alpha_1;


		public final static int phone_dialog_exit = com.drateto.pad.R.anim.phone_dialog_exit;
		public final static int phone_dialog_enter_normal = com.drateto.pad.R.anim.phone_dialog_enter_normal;

		public final static int phone_anim_bottom_in_300 = com.drateto.pad.R.anim.phone_anim_bottom_in_300;
		public final static int phone_anim_bottom_out_300 = com.drateto.pad.R.anim.phone_anim_bottom_out_300;

		public final static int phone_i_anim_bottom_in_300 = com.drateto.pad.R.anim.phone_i_anim_bottom_in_300;
		public final static int phone_i_anim_bottom_out_300 = com.drateto.pad.R.anim.phone_i_anim_bottom_out_300;
	}

	/**
	 * Each field holds the id of a bool resource, never the flag itself. Read the flag with
	 * Resources.getBoolean(id). A bool resource can have different values under different
	 * configuration qualifiers, so the flag read at runtime can change with the device
	 * configuration while the id stays the same.
	 */
	public static final class BoolRes
	{
		public static final int IsMTKWidget = com.drateto.pad.R.bool.IsMTKWidget;
		
		public final static int CustomNews = com.drateto.pad.R.bool.CustomNews;
		
		public final static int encrypt = com.drateto.pad.R.bool.encrypt;
	}
	
	/**
	 * Each field is the id of a color resource, not an ARGB value. Passing one straight to a
	 * method that takes a color int paints with the id's bits. Resolve it first with
	 * Resources.getColor or ContextCompat.getColor. Every name must exist in the generated R
	 * class: renaming or removing a color in the resource files breaks compilation here until the
	 * matching line changes too.
	 */
	public static final class ColorRes {
		public final static int black = com.drateto.pad.R.color.black;

		public final static int black_light = com.drateto.pad.R.color.black_light;

		public final static int black_dark = com.drateto.pad.R.color.black_dark;

		public final static int pressed = com.drateto.pad.R.color.pressed;

		public final static int yellow = com.drateto.pad.R.color.yellow;

		public final static int yellow_dark = com.drateto.pad.R.color.yellow_dark;

		public final static int yellow_light = com.drateto.pad.R.color.yellow_light;

		public final static int magenta = com.drateto.pad.R.color.magenta;

		public final static int title_row_background = com.drateto.pad.R.color.title_row_background;

		public final static int title_row_text_color = com.drateto.pad.R.color.title_row_text_color;

		public final static int speedorder_preference_title_bg = com.drateto.pad.R.color.speedorder_preference_title_bg;

		public final static int speedorder_preference_title_text_color = com.drateto.pad.R.color.speedorder_preference_title_text_color;

		public final static int speedorder_preference_condition_bg = com.drateto.pad.R.color.speedorder_preference_condition_bg;

		public final static int speedorder_preference_condition_text_color = com.drateto.pad.R.color.speedorder_preference_condition_text_color;

		public final static int speedorder_preference_edittext_hint_color = com.drateto.pad.R.color.speedorder_preference_edittext_hint_color;

		public final static int speedorder_reference_line_color = com.drateto.pad.R.color.speedorder_reference_line_color;

		public final static int speedorder_hi_line_color = com.drateto.pad.R.color.speedorder_hi_line_color;

		public final static int speedorder_low_line_color = com.drateto.pad.R.color.speedorder_low_line_color;

		public final static int speedorder_price_normal = com.drateto.pad.R.color.speedorder_price_normal;

		public final static int speedorder_price_pressed = com.drateto.pad.R.color.speedorder_price_pressed;

		public final static int speedorder_text_display_method_normal = com.drateto.pad.R.color.speedorder_text_display_method_normal;

		public final static int speedorder_text_display_method_selected = com.drateto.pad.R.color.speedorder_text_display_method_selected;

		public final static int speedorder_listview_divider_color = com.drateto.pad.R.color.speedorder_listview_divider_color;

		public final static int bg_chart_frame2 = com.drateto.pad.R.color.bg_chart_frame2;
		public final static int bg_chart_value_scale = com.drateto.pad.R.color.bg_chart_value_scale;
		public final static int limit_up_bg = com.drateto.pad.R.color.limit_up_bg;
		public final static int limit_down_bg = com.drateto.pad.R.color.limit_down_bg;
		public final static int warrant_query_time_label = com.drateto.pad.R.color.warrant_query_time_label;
		public final static int speedorder_downprice_color = com.drateto.pad.R.color.speedorder_downprice_color;
		public final static int speedorder_upprice_color = com.drateto.pad.R.color.speedorder_upprice_color;
		public final static int alertdialog_background = com.drateto.pad.R.color.alertdialog_background;
		public final static int popup_listview_background = com.drateto.pad.R.color.popup_listview_background;
		public final static int popup_listview_border = com.drateto.pad.R.color.popup_listview_border;
		public final static int popup_listview_divider = com.drateto.pad.R.color.popup_listview_divider;

		/**
		 * These three are blank finals, assigned in the static block below instead of at their
		 * declaration. A blank final is never a constant expression. So, unlike the other fields,
		 * these can never be used as switch case labels or annotation values. Other classes always
		 * read them at runtime rather than copying the number in at compile time.
		 */
		public final static int syspage1_pad_topbar_button_text;
		public final static int syspage1_pad_stkfunc_title;
		public final static int stkfunc_button_text;
		public final static int home_grid_gridview_text_color = com.drateto.pad.R.color.home_grid_gridview_text_color;
		public final static int category_selected = com.drateto.pad.R.color.category_selected;
		public final static int gray_line = com.drateto.pad.R.color.gray_line;
		public final static int white_line = com.drateto.pad.R.color.white_line;
		public final static int white_dark = com.drateto.pad.R.color.white_dark;
		public final static int white_light = com.drateto.pad.R.color.white_light;
		public final static int white = com.drateto.pad.R.color.white;
		public final static int background_tab_pressed = com.drateto.pad.R.color.background_tab_pressed;
		public final static int news_date_color = com.drateto.pad.R.color.news_date_color;
		public final static int news_content_color = com.drateto.pad.R.color.news_content_color;
		public final static int news_details_title_color = com.drateto.pad.R.color.news_details_title_color;
		public final static int news_details_content_color = com.drateto.pad.R.color.news_details_content_color;
		public final static int news_details_line_color = com.drateto.pad.R.color.news_details_line_color;
		public final static int radio_button_text_color = com.drateto.pad.R.color.radio_button_text_color;

		public final static int list_text_black = com.drateto.pad.R.color.list_text_black;
		public final static int panel_bg = com.drateto.pad.R.color.panel_bg;
		public final static int panel_bg2 = com.drateto.pad.R.color.panel_bg2;
		public final static int title_blue = com.drateto.pad.R.color.title_blue;
		public final static int five_background = com.drateto.pad.R.color.five_background;
		public final static int translucent = com.drateto.pad.R.color.translucent;

		public final static int red = com.drateto.pad.R.color.red;
		public final static int red_light = com.drateto.pad.R.color.red_light;
		public final static int red_dark = com.drateto.pad.R.color.red_dark;
		public final static int blue = com.drateto.pad.R.color.blue;
		public final static int blue_light = com.drateto.pad.R.color.blue_light;
		public final static int blue_dark = com.drateto.pad.R.color.blue_dark;
		public final static int green = com.drateto.pad.R.color.green;
		public final static int green_light = com.drateto.pad.R.color.green_light;
		public final static int green_dark = com.drateto.pad.R.color.green_dark;
		public final static int gray_dark = com.drateto.pad.R.color.gray_dark;
		public final static int gray_light = com.drateto.pad.R.color.gray_light;
		public final static int transparent = com.drateto.pad.R.color.transparent;

		public final static int order_title = com.drateto.pad.R.color.order_title;
		public final static int order_pls_background = com.drateto.pad.R.color.order_pls_background;
		public final static int order_columns = com.drateto.pad.R.color.order_columns;
		public final static int order_values = com.drateto.pad.R.color.order_values;
		public final static int order_buy = com.drateto.pad.R.color.order_buy;
		public final static int order_none = com.drateto.pad.R.color.order_none;
		public final static int order_sell = com.drateto.pad.R.color.order_sell;
		public final static int order_buy_background = com.drateto.pad.R.color.order_buy_background;
		public final static int order_sell_background = com.drateto.pad.R.color.order_sell_background;
		public final static int vol_tick_bar = com.drateto.pad.R.color.vol_tick_bar;
		public final static int votes_Z06 = com.drateto.pad.R.color.votes_Z06;
		public final static int votes_Z07 = com.drateto.pad.R.color.votes_Z07;
		public final static int votes_Z21 = com.drateto.pad.R.color.votes_Z21;
		public final static int weight_votes_color = com.drateto.pad.R.color.weight_votes_color;
		public final static int vote_divider_color = com.drateto.pad.R.color.vote_divider_color;

		public final static int order_v2_values = com.drateto.pad.R.color.order_v2_values;
		public final static int order_v2_fo_title = com.drateto.pad.R.color.order_v2_fo_title;
		public final static int divider_line = com.drateto.pad.R.color.divider_line;

		public final static int order_fo_title = com.drateto.pad.R.color.order_fo_title;

		public final static int switcher_button_text_color = com.drateto.pad.R.color.switcher_button_text_color;
		public final static int seg_radio_text2 = com.drateto.pad.R.color.seg_radio_text2;
		public final static int switch_button_text_color = com.drateto.pad.R.color.switch_button_text_color;
		public final static int accounts_title = com.drateto.pad.R.color.accounts_title;
		public final static int btn_act_text_black = com.drateto.pad.R.color.btn_act_text_black;
		public final static int btn_act_text_white = com.drateto.pad.R.color.btn_act_text_white;
		public final static int custom_button_text_color = com.drateto.pad.R.color.custom_button_text_color;
		public final static int speedorder_sort_center_text_color = com.drateto.pad.R.color.speedorder_sort_center_text_color;
		public final static int standard_button_text_color = com.drateto.pad.R.color.standard_button_text_color;
		public final static int list_button_blue_text = com.drateto.pad.R.color.list_button_blue_text;

		public final static int strategy_button = com.drateto.pad.R.color.strategy_button;
		public final static int strategy_buy_text = com.drateto.pad.R.color.strategy_buy_text;
		public final static int strategy_sell_text = com.drateto.pad.R.color.strategy_sell_text;
		public final static int add_account_dialog_text = com.drateto.pad.R.color.add_account_dialog_text;
		public final static int speedorder_bottom_btn_text_color = com.drateto.pad.R.color.speedorder_bottom_btn_text_color;

		public final static int royal_blue = com.drateto.pad.R.color.royal_blue;

		public final static int segment_radio_text_darkgrey = com.drateto.pad.R.color.segment_radio_text_darkgrey;
		public final static int segment_radio_text1 = com.drateto.pad.R.color.segment_radio_text1;
		public final static int DIALOG_DIVIDER_COLOR = com.drateto.pad.R.color.DIALOG_DIVIDER_COLOR;
		public final static int warrant_table_panel_background = com.drateto.pad.R.color.warrant_table_panel_background;
		public final static int warrant_table_background = com.drateto.pad.R.color.warrant_table_background;
		public final static int warrant_title_background = com.drateto.pad.R.color.warrant_title_background;
		public final static int warrant_title_text = com.drateto.pad.R.color.warrant_title_text;
		public final static int home_function_button_text_color = com.drateto.pad.R.color.home_function_button_text_color;
		public final static int segment_radio_text = com.drateto.pad.R.color.segment_radio_text;
		public final static int segment_radio_text2 = com.drateto.pad.R.color.segment_radio_text2;
		public final static int segment_radio_text3 = com.drateto.pad.R.color.segment_radio_text3;
		public final static int segment_radio_text4 = com.drateto.pad.R.color.segment_radio_text4;
		public final static int cht_tab_intent_indicator_text = com.drateto.pad.R.color.cht_tab_intent_indicator_text;

		public final static int stock_news_date_color = com.drateto.pad.R.color.stock_news_date_color;
		public final static int stock_news_content_color = com.drateto.pad.R.color.stock_news_content_color;
		public final static int stock_news_details_title_color = com.drateto.pad.R.color.stock_news_details_title_color;
		public final static int stock_news_details_content_color = com.drateto.pad.R.color.stock_news_details_content_color;

		public final static int login_title = com.drateto.pad.R.color.login_title;
		public final static int login_label = com.drateto.pad.R.color.login_label;
		public final static int login_checkbox_text = com.drateto.pad.R.color.login_checkbox_text;
		public final static int login_background = com.drateto.pad.R.color.login_background;

		static {
			// Each blank final above must be assigned exactly once in this block. Dropping or
			// repeating one of these lines is a compile error. Static initializers run in textual
			// order, so all the field initializers above run first. Any of them that read one of
			// these three would see 0.
			syspage1_pad_topbar_button_text = com.drateto.pad.R.color.syspage1_pad_topbar_button_text;
			syspage1_pad_stkfunc_title = com.drateto.pad.R.color.syspage1_pad_stkfunc_title;
			stkfunc_button_text = com.drateto.pad.R.color.stkfunc_button_text;
		}

	}

}
