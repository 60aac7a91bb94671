package com.drateto.finance.account;

/**
 * Holds no state of its own and only nests the constant holder below. Being final, it cannot be
 * subclassed to add or shadow entries.
 */
public final class AccountResources {

    /**
     * Each field copies the R.drawable field of the same name. A field here is a compile-time
     * constant only when the R.drawable field it reads is one. In that case callers inline the
     * number when they compile, so they must be rebuilt together with this class whenever resource
     * ids change. Otherwise the value is read once, when Drawable2 is first initialized.
     */
    public static final class Drawable2 {
        /**
         * Every field name repeats its resource name exactly, spelling included. Renaming a
         * drawable therefore means renaming the field here and its callers in the same change. A
         * resource that no longer exists makes this class fail to compile.
         */
        public static final int to_right_tel = R.drawable.to_right_tel;
        public static final int to_right_icon = R.drawable.to_right_icon;
        public static final int sepa_verti = R.drawable.sepa_verti;
        public static final int sepa_hori = R.drawable.sepa_hori;
        public static final int shadow3 = R.drawable.shadow3;
        
        public static final int segment_radio_left = R.drawable.segment_radio_left;
        public static final int segment_radio_middle = R.drawable.segment_radio_middle;
        public static final int segment_radio_right = R.drawable.segment_radio_right;
        public static final int slider_n_without_arrow = R.drawable.slider_n_without_arrow;
        
        /**
         * The numbered series here runs from t_02 to t_56, and t_01 is declared further down. Each
         * field is independent, so declaration order does not change any value.
         */
        public static final int t_02 = R.drawable.t_02;
        public static final int t_03 = R.drawable.t_03;
        public static final int t_04 = R.drawable.t_04;
        public static final int t_05 = R.drawable.t_05;
        public static final int t_06 = R.drawable.t_06;
        public static final int t_07 = R.drawable.t_07;
        public static final int t_08 = R.drawable.t_08;
        public static final int t_09 = R.drawable.t_09;
        public static final int t_10 = R.drawable.t_10;
        public static final int t_11 = R.drawable.t_11;
        public static final int t_12 = R.drawable.t_12;
        public static final int t_13 = R.drawable.t_13;
        public static final int t_14 = R.drawable.t_14;
        public static final int t_15 = R.drawable.t_15;
        public static final int t_16 = R.drawable.t_16;
        public static final int t_17 = R.drawable.t_17;
        public static final int t_18 = R.drawable.t_18;
        public static final int t_19 = R.drawable.t_19;
        public static final int t_20 = R.drawable.t_20;
        public static final int t_21 = R.drawable.t_21;
        public static final int t_22 = R.drawable.t_22;
        public static final int t_23 = R.drawable.t_23;
        public static final int t_24 = R.drawable.t_24;
        public static final int t_25 = R.drawable.t_25;
        public static final int t_26 = R.drawable.t_26;
        public static final int t_27 = R.drawable.t_27;
        public static final int t_28 = R.drawable.t_28;
        public static final int t_29 = R.drawable.t_29;
        public static final int t_30 = R.drawable.t_30;
        public static final int t_31 = R.drawable.t_31;
        public static final int t_32 = R.drawable.t_32;
        public static final int t_33 = R.drawable.t_33;
        public static final int t_34 = R.drawable.t_34;
        public static final int t_35 = R.drawable.t_35;
        public static final int t_36 = R.drawable.t_36;
        public static final int t_37 = R.drawable.t_37;
        public static final int t_38 = R.drawable.t_38;
        public static final int t_39 = R.drawable.t_39;
        public static final int t_40 = R.drawable.t_40;
        public static final int t_41 = R.drawable.t_41;
        public static final int t_42 = R.drawable.t_42;
        public static final int t_43 = R.drawable.t_43;
        public static final int t_44 = R.drawable.t_44;
        public static final int t_45 = R.drawable.t_45;
        public static final int t_46 = R.drawable.t_46;
        public static final int t_47 = R.drawable.t_47;
        public static final int t_48 = R.drawable.t_48;
        public static final int t_49 = R.drawable.t_49;
        public static final int t_50 = R.drawable.t_50;
        public static final int t_51 = R.drawable.t_51;
        public static final int t_52 = R.drawable.t_52;
        public static final int t_53 = R.drawable.t_53;
        public static final int t_54 = R.drawable.t_54;
        public static final int t_55 = R.drawable.t_55;
        public static final int t_56 = R.drawable.t_56;
        /**
         * The t_tra_ entries and t_default are separate fields from the numbered series. Nothing
         * here derives one entry from another, so a new number such as t_57 or t_tra_09 needs its
         * own explicit field.
         */
        public static final int t_tra_01 = R.drawable.t_tra_01;
        public static final int t_tra_02 = R.drawable.t_tra_02;
        public static final int t_tra_03 = R.drawable.t_tra_03;
        public static final int t_tra_04 = R.drawable.t_tra_04;
        public static final int t_tra_05 = R.drawable.t_tra_05;
        public static final int t_tra_06 = R.drawable.t_tra_06;
        public static final int t_tra_07 = R.drawable.t_tra_07;
        public static final int t_tra_08 = R.drawable.t_tra_08;
        public static final int t_default = R.drawable.t_default;

        public static final int topbar_background = R.drawable.topbar_background;
        public static final int topbar_background_color = R.drawable.topbar_background_color;
        public static final int title_bg_style = R.drawable.title_bg_style;
        public static final int segment_button = R.drawable.segment_button;
        public static final int view_progressbar_states = R.drawable.view_progressbar_states;
        public static final int slider_unchange_p = R.drawable.slider_unchange_p;
        public static final int slider_unchange_n = R.drawable.slider_unchange_n;
        public static final int segment_grey = R.drawable.segment_grey;
        public static final int slider_in_p = R.drawable.slider_in_p;
        public static final int slider_in_n = R.drawable.slider_in_n;
        /**
         * vote_about and vote_history are declared here, while their _n and _p variants sit
         * further down. Each variant is its own field, so adding or dropping one must be done here
         * one by one.
         */
        public static final int vote_about = R.drawable.vote_about;
        public static final int vote_history = R.drawable.vote_history;
        
        public static final int vote_join = R.drawable.vote_join;
        public static final int vote_join_n = R.drawable.vote_join_n;
        public static final int vote_join_p = R.drawable.vote_join_p;
        public static final int vote_login_bg = R.drawable.vote_login_bg;
        public static final int vote_quest_n = R.drawable.vote_quest_n;
        public static final int vote_quest_p = R.drawable.vote_quest_p;
        public static final int vote_points = R.drawable.vote_points;
        public static final int vote_points_n = R.drawable.vote_points_n;
        public static final int vote_points_p = R.drawable.vote_points_p;
        public static final int vote_stockholder = R.drawable.vote_stockholder;
        public static final int vote_stockholder_p = R.drawable.vote_stockholder_p;
        public static final int vote_stockholder_n = R.drawable.vote_stockholder_n;
        public static final int vote_restrict = R.drawable.vote_restrict;
        public static final int vote_restrict_n = R.drawable.vote_restrict_n;
        public static final int vote_restrict_p = R.drawable.vote_restrict_p;
        public static final int w_board_andr = R.drawable.w_board_andr;
        public static final int w_frame = R.drawable.w_frame;
        public static final int wod_stm = R.drawable.wod_stm;
        
        public static final int vote_about_n = R.drawable.vote_about_n;
        public static final int vote_about_p = R.drawable.vote_about_p;
        public static final int vote_history_n = R.drawable.vote_history_n;
        public static final int vote_history_p = R.drawable.vote_history_p;
        public static final int vote_book_n = R.drawable.vote_book_n;
        public static final int vote_book_p = R.drawable.vote_book_p;
        
        public static final int vote_main = R.drawable.vote_main;
        public static final int vote_main_n = R.drawable.vote_main_n;
        public static final int vote_main_p = R.drawable.vote_main_p;
        
        public static final int shape_popup_background_02 = R.drawable.shape_popup_background_02;

        /**
         * The limitdown, limitup and de groups each pair a base name with _n and _p fields.
         * slider_unchange and slider_in have their _n and _p fields declared higher up instead.
         */
        public static final int slider_limitdown_n = R.drawable.slider_limitdown_n;
        public static final int slider_limitdown_p = R.drawable.slider_limitdown_p;
        public static final int slider_limitdown = R.drawable.slider_limitdown;
        public static final int slider_limitup_n = R.drawable.slider_limitup_n;
        public static final int slider_limitup_p = R.drawable.slider_limitup_p;
        public static final int slider_limitup = R.drawable.slider_limitup;
        public static final int slider_unchange = R.drawable.slider_unchange;
        public static final int slider_in = R.drawable.slider_in;
        public static final int slider_de = R.drawable.slider_de;
        public static final int slider_de_n = R.drawable.slider_de_n;
        public static final int slider_de_p = R.drawable.slider_de_p;
        public static final int slider_main = R.drawable.slider_main;
        
        public static final int slider_n = R.drawable.slider_n;
        public static final int slider_p = R.drawable.slider_p;
        public static final int slider_bg = R.drawable.slider_bg;
        public static final int slider_bar_bg = R.drawable.slider_bar_bg;
                                       
        public static final int slider_name_n = R.drawable.slider_name_n;
        public static final int slider_name_p = R.drawable.slider_name_p;
        
        public static final int segment_bid_buy_n = R.drawable.segment_bid_buy_n;
        public static final int segment_bid_sell_n = R.drawable.segment_bid_sell_n;
        public static final int segment_radio_bid_buy = R.drawable.segment_radio_bid_buy;
        public static final int segment_radio_bid_sell = R.drawable.segment_radio_bid_sell;
        
        //slider bar
        public static final int slider_g_d = R.drawable.slider_g_d;
        /**
         * slider_main2, slider_g_d2 and slider_r_d2 name different resources from slider_main,
         * slider_g_d and slider_r_d. They are not aliases, so each needs its own drawable.
         */
        public static final int slider_r_d = R.drawable.slider_r_d;
        public static final int slider_w_d = R.drawable.slider_w_d;
        public static final int slider_w_n = R.drawable.slider_w_n;
        public static final int slider_main2 = R.drawable.slider_main2;
        public static final int slider_g_d2 = R.drawable.slider_g_d2;
        public static final int slider_r_d2 = R.drawable.slider_r_d2;
        public static final int segment_white = R.drawable.segment_white;
        public static final int segment_white_focus = R.drawable.segment_white_focus;
        public static final int segment_grey_focus = R.drawable.segment_grey_focus;
        public static final int segment_grey_press = R.drawable.segment_grey_press;

        //timepicker
        public static final int timepicker_input = R.drawable.timepicker_input;
        public static final int timepicker_input_normal = R.drawable.timepicker_input_normal;
        public static final int timepicker_input_pressed = R.drawable.timepicker_input_pressed;
        public static final int timepicker_input_selected = R.drawable.timepicker_input_selected;
        public static final int timepicker_input_disabled = R.drawable.timepicker_input_disabled;
        //timepicker end
        
        public static final int shape_btn_blue = R.drawable.shape_btn_blue;
        public static final int shape_btn_blue_pressed = R.drawable.shape_btn_blue_pressed;
       
        public static final int selector_blue_type01 = R.drawable.selector_blue_type01;
        public static final int shape_blue_type01_normal = R.drawable.shape_blue_type01_normal;
        public static final int shape_blue_type01_pressed = R.drawable.shape_blue_type01_pressed;

        /**
         * 副按鈕(白底藍字 白線藍字體)
         */
        public static final int  selector_btn_blue_add = R.drawable.selector_btn_blue_add;
        public static final int selector_more_button = R.drawable.selector_more_button;
       
        /**
         * 半透明黑色按鈕
         */
        public static final int shape_btn_ios_black = R.drawable.shape_btn_ios_black;
        public static final int shape_btn_ios_black_pressed = R.drawable.shape_btn_ios_black_pressed;
        public static final int selector_btn_ios_black = R.drawable.selector_btn_ios_black;

        //timepicker
        public static final int timepicker_up_btn = R.drawable.timepicker_up_btn;
        /**
         * The up and down button sets each carry a _disabled_focused variant that the
         * timepicker_input set lacks. Code that picks a state for one set cannot assume the same
         * state exists in the others.
         */
        public static final int timepicker_up_normal = R.drawable.timepicker_up_normal;
        public static final int timepicker_up_pressed = R.drawable.timepicker_up_pressed;
        public static final int timepicker_up_selected = R.drawable.timepicker_up_selected;
        public static final int timepicker_up_disabled = R.drawable.timepicker_up_disabled;
        public static final int timepicker_up_disabled_focused = R.drawable.timepicker_up_disabled_focused;
        public static final int timepicker_down_btn = R.drawable.timepicker_down_btn;
        public static final int timepicker_down_normal = R.drawable.timepicker_down_normal;
        public static final int timepicker_down_pressed = R.drawable.timepicker_down_pressed;
        public static final int timepicker_down_selected = R.drawable.timepicker_down_selected;
        public static final int timepicker_down_disabled = R.drawable.timepicker_down_disabled;
        public static final int timepicker_down_disabled_focused = R.drawable.timepicker_down_disabled_focused;

        public static final int shape_serachbar_background_white = R.drawable.shape_serachbar_background_white;
        /**
         * t_01 sits here, apart from t_02 to t_56 above. Moving it changes nothing, because each
         * field stands alone.
         */
        public static final int t_01 = R.drawable.t_01;
        public static final int tendy_info = R.drawable.tendy_info;

        public static final int tbar_cancel = R.drawable.tbar_cancel;
        public static final int tbar_cancel_n = R.drawable.tbar_cancel_n;
        public static final int tbar_cancel_p = R.drawable.tbar_cancel_p;
        public static final int tbar_search = R.drawable.tbar_search;
        public static final int tbar_search_n = R.drawable.tbar_search_n;
        public static final int tbar_search_p = R.drawable.tbar_search_p;
        public static final int tbar_smenu = R.drawable.tbar_smenu;
        public static final int tbar_smenu_n = R.drawable.tbar_smenu_n;
        public static final int tbar_smenu_p = R.drawable.tbar_smenu_p;
        public static final int tbfsl = R.drawable.tbfsl;
        public static final int tbinst = R.drawable.tbinst;
        public static final int tbsinst = R.drawable.tbsinst;

        /**
         * These segment sets are not uniform. bs has only left and right. bs, blue and orange
         * carry _disable, _normal and _press variants, while grey and white carry _focus variants
         * instead, and white has no _press variant at all. Do not assume every colour, position
         * and state combination exists.
         */
        public static final int segment_radio_bs_left = R.drawable.segment_radio_bs_left;
        public static final int segment_radio_bs_left_disable = R.drawable.segment_radio_bs_left_disable;
        public static final int segment_radio_bs_left_normal = R.drawable.segment_radio_bs_left_normal;
        public static final int segment_radio_bs_left_press = R.drawable.segment_radio_bs_left_press;
        public static final int segment_radio_bs_right = R.drawable.segment_radio_bs_right;
        public static final int segment_radio_bs_right_disable = R.drawable.segment_radio_bs_right_disable;
        public static final int segment_radio_bs_right_normal = R.drawable.segment_radio_bs_right_normal;
        public static final int segment_radio_bs_right_press = R.drawable.segment_radio_bs_right_press;
        public static final int segment_radio_blue_left = R.drawable.segment_radio_blue_left;
        public static final int segment_radio_blue_left_disable = R.drawable.segment_radio_blue_left_disable;
        public static final int segment_radio_blue_left_normal = R.drawable.segment_radio_blue_left_normal;
        public static final int segment_radio_blue_left_press = R.drawable.segment_radio_blue_left_press;
        public static final int segment_radio_blue_middle = R.drawable.segment_radio_blue_middle;
        public static final int segment_radio_blue_middle_disable = R.drawable.segment_radio_blue_middle_disable;
        public static final int segment_radio_blue_middle_normal = R.drawable.segment_radio_blue_middle_normal;
        public static final int segment_radio_blue_middle_press = R.drawable.segment_radio_blue_middle_press;
        public static final int segment_radio_blue_right = R.drawable.segment_radio_blue_right;
        public static final int segment_radio_blue_right_disable = R.drawable.segment_radio_blue_right_disable;
        public static final int segment_radio_blue_right_normal = R.drawable.segment_radio_blue_right_normal;
        public static final int segment_radio_blue_right_press = R.drawable.segment_radio_blue_right_press;
        public static final int segment_radio_grey_left = R.drawable.segment_radio_grey_left;
        public static final int segment_radio_grey_left_focus = R.drawable.segment_radio_grey_left_focus;
        public static final int segment_radio_grey_left_press = R.drawable.segment_radio_grey_left_press;
        public static final int segment_radio_grey_middle = R.drawable.segment_radio_grey_middle;
        public static final int segment_radio_grey_middle_focus = R.drawable.segment_radio_grey_middle_focus;
        public static final int segment_radio_grey_middle_press = R.drawable.segment_radio_grey_middle_press;
        public static final int segment_radio_grey_right = R.drawable.segment_radio_grey_right;
        public static final int segment_radio_grey_right_focus = R.drawable.segment_radio_grey_right_focus;
        public static final int segment_radio_grey_right_press = R.drawable.segment_radio_grey_right_press;
        /**
         * segment_radio_ora is a field of its own, separate from the segment_radio_orange_ set
         * that follows.
         */
        public static final int segment_radio_ora = R.drawable.segment_radio_ora;
        public static final int segment_radio_orange_left = R.drawable.segment_radio_orange_left;
        public static final int segment_radio_orange_left_disable = R.drawable.segment_radio_orange_left_disable;
        public static final int segment_radio_orange_left_normal = R.drawable.segment_radio_orange_left_normal;
        /**
         * The orange set lacks a left _press variant here; that field is declared further down.
         */
        public static final int segment_radio_orange_middle = R.drawable.segment_radio_orange_middle;
        public static final int segment_radio_orange_middle_disable = R.drawable.segment_radio_orange_middle_disable;
        public static final int segment_radio_orange_middle_normal = R.drawable.segment_radio_orange_middle_normal;
        public static final int segment_radio_orange_middle_press = R.drawable.segment_radio_orange_middle_press;
        public static final int segment_radio_orange_right = R.drawable.segment_radio_orange_right;
        public static final int segment_radio_orange_right_disable = R.drawable.segment_radio_orange_right_disable;
        public static final int segment_radio_orange_right_normal = R.drawable.segment_radio_orange_right_normal;
        public static final int segment_radio_orange_right_press = R.drawable.segment_radio_orange_right_press;
        public static final int segment_radio_slide = R.drawable.segment_radio_slide;
        public static final int segment_radio_white_left = R.drawable.segment_radio_white_left;
        public static final int segment_radio_white_left_focus = R.drawable.segment_radio_white_left_focus;
        public static final int segment_radio_white_middle = R.drawable.segment_radio_white_middle;
        public static final int segment_radio_white_middle_focus = R.drawable.segment_radio_white_middle_focus;
        public static final int segment_radio_white_right = R.drawable.segment_radio_white_right;
        public static final int segment_radio_white_right_focus = R.drawable.segment_radio_white_right_focus;
        public static final int vote_icon_down = R.drawable.vote_icon_down;
        public static final int vote_icon_down_old = R.drawable.vote_icon_down_old;

        public static final int popup = R.drawable.popup;
        public static final int segment_slide_bg = R.drawable.segment_slide_bg;
        public static final int segment_slide_checked_n = R.drawable.segment_slide_checked_n;
        public static final int segment_slide_checked_p = R.drawable.segment_slide_checked_p;
        public static final int segment_slide_normal = R.drawable.segment_slide_normal;
        public static final int segment_slide_ora_n = R.drawable.segment_slide_ora_n;
        public static final int trade_board_buy = R.drawable.trade_board_buy;
        public static final int trade_board_n = R.drawable.trade_board_n;
        public static final int trade_board_sell = R.drawable.trade_board_sell;
        public static final int yellow_border = R.drawable.yellow_border;
        public static final int waternark = R.drawable.waternark;
        public static final int wheel_val = R.drawable.wheel_val;

        public static final int t_sep = R.drawable.t_sep;
        public static final int wheel_bg = R.drawable.wheel_bg;
        public static final int segment_slide_ora_p = R.drawable.segment_slide_ora_p;
        /**
         * This is the left _press variant of the orange set above. It belongs with that set
         * despite being declared apart from it.
         */
        public static final int segment_radio_orange_left_press = R.drawable.segment_radio_orange_left_press;

        public static final int view_progress_dialog_bg = R.drawable.view_progress_dialog_bg;
        public static final int view_progress_error_bg = R.drawable.view_progress_error_bg;
        public static final int tooltip_arrow_left = R.drawable.tooltip_arrow_left;
        public static final int text_bg = R.drawable.text_bg;
        public static final int vote_btn_select_normal = R.drawable.vote_btn_select_normal;
        public static final int vote_btn_select_press = R.drawable.vote_btn_select_press;
        public static final int vote_first_button_bg = R.drawable.vote_first_button_bg;
        public static final int vote_btn_select = R.drawable.vote_btn_select;
        public static final int vote_title_image = R.drawable.vote_title_image;

        public static final int speedorder_preference_edittext_bg = R.drawable.speedorder_preference_edittext_bg;
        public static final int speedorder_preference_segement_selected_color = R.drawable.speedorder_preference_segement_selected_color;
        public static final int speedorder_preference_segement_normal_color = R.drawable.speedorder_preference_segement_normal_color;
        public static final int speedorder_price_add_delete_icon_normal = R.drawable.speedorder_price_add_delete_icon_normal;
        public static final int speedorder_price_add_delete_icon_pressed = R.drawable.speedorder_price_add_delete_icon_pressed;
        public static final int speedorder_func_add_delete_bg = R.drawable.speedorder_func_add_delete_bg;
        public static final int speedorder_preference_divider_color = R.drawable.speedorder_preference_divider_color;

        // 根據日曆日期點選後的背景
        public static final int sel_calendar_n = R.drawable.sel_calendar_n;
        public static final int sel_calendar_p = R.drawable.sel_calendar_p;
        public static final int sel_calendar = R.drawable.sel_calendar;

        /**
         * trade_board_r sits apart from trade_board_buy, trade_board_n and trade_board_sell
         * declared earlier. Its position has no effect on its value.
         */
        public static final int trade_board_r = R.drawable.trade_board_r;
    }

}
