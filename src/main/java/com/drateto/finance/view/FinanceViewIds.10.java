package com.drateto.finance.view;

/**
 * Holds nothing but int constants. The class is final, so it cannot be subclassed; the fields are
 * reached by name, for example FinanceViewIds.Drawable2.up.
 */
public final class FinanceViewIds {
    /**
     * Every field here is a compile-time constant, so javac copies the literal value into each
     * class that reads it instead of looking it up at run time. After changing any number,
     * recompile every class that uses it, or those classes keep the old value. Because they are
     * constants, they can also serve as switch case labels. No two fields currently share a value,
     * so one switch can test any mix of them; giving two fields the same number would make such a
     * switch fail to compile.
     */
    public static final class Drawable2 {
        public static final int accept_none = 2130837608;
        public static final int accept_none_gray = 2130837609;
        public static final int action_bar_alert_v2 = 2130837610;
        public static final int alert_icon = 2130837618;
        public static final int arrow_coll = 2130837628;
        public static final int arrow_g_down = 2130837631;
        public static final int arrow_r_up = 2130837637;
        public static final int b_banner_gift = 2130837641;
        public static final int background_tab = 2130837655;
        public static final int baseinfo = 2130837659;
        public static final int bg_btn_radio = 2130837665;
        public static final int bg_option_price = 2130837672;
        public static final int bg_option_total_price1 = 2130837673;
        public static final int bg_option_total_price2 = 2130837674;
        public static final int btn_menu_alert_setting_pressed_v2 = 2130837768;
        public static final int can_buy = 2130837815;
        public static final int chart = 2130837820;
        public static final int chips = 2130837824;
        public static final int cht_btn_blue = 2130837831;
        public static final int cht_btn_gray_left = 2130837832;
        public static final int cht_btn_gray_right = 2130837833;
        public static final int cht_btn_green_right = 2130837836;
        public static final int cht_btn_red = 2130837838;
        public static final int cht_btn_red_left = 2130837839;
        public static final int cht_tab_indicator_background = 2130837843;
        public static final int cht_toggle_black_button_selector = 2130837849;
        public static final int cht_toggle_blue_button_toggled = 2130837851;
        public static final int down = 2130837872;
        public static final int down_stop = 2130837873;
        public static final int end = 2130837878;
        public static final int filter = 2130837887;
        public static final int func_del = 2130837895;
        public static final int fundamental = 2130838010;
        public static final int had_end = 2130838021;
        public static final int home_market_index_bg = 2130838024;
        public static final int ic_down = 2130838036;
        public static final int ic_notification = 2130838039;
        public static final int ic_up = 2130838058;
        public static final int ic_voice_off = 2130838059;
        public static final int ic_voice_on = 2130838060;
        public static final int ic_wod = 2130838062;
        public static final int ic_wod_one = 2130838063;
        public static final int img_accept_red = 2130838069;
        public static final int img_btn_close_n = 2130838083;
        public static final int img_double = 2130838117;
        public static final int img_grid_header_bg = 2130838119;
        public static final int img_ico_alert_notification = 2130838124;
        public static final int img_ico_down = 2130838136;
        public static final int img_ico_flat = 2130838139;
        public static final int img_ico_navi = 2130838164;
        public static final int img_ico_navi_down = 2130838165;
        public static final int img_ico_navi_top = 2130838166;
        public static final int img_ico_tick_black = 2130838185;
        public static final int img_ico_tick_white = 2130838186;
        public static final int img_ico_up = 2130838187;
        /**
         * The value series run one apart. dn1 to dn6 are 2130838188 to 2130838193, and up1 to up6
         * continue from 2130838194 to 2130838199. Keep that spacing if any code steps from one
         * level to the next by adding to the value.
         */
        public static final int img_ico_value_dn1 = 2130838188;
        public static final int img_ico_value_dn2 = 2130838189;
        public static final int img_ico_value_dn3 = 2130838190;
        public static final int img_ico_value_dn4 = 2130838191;
        public static final int img_ico_value_dn5 = 2130838192;
        public static final int img_ico_value_dn6 = 2130838193;
        public static final int img_ico_value_up1 = 2130838194;
        public static final int img_ico_value_up2 = 2130838195;
        public static final int img_ico_value_up3 = 2130838196;
        public static final int img_ico_value_up4 = 2130838197;
        public static final int img_ico_value_up5 = 2130838198;
        public static final int img_ico_value_up6 = 2130838199;
        public static final int img_list_item_bg_white = 2130838224;
        public static final int img_listview_round_bg = 2130838225;
        public static final int img_listview_sepa_line = 2130838226;
        public static final int img_single = 2130838269;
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
}
