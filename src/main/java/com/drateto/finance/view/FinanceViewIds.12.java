package com.drateto.finance.view;

/**
 * Each field is a compile-time constant, so Java copies its value into any class that uses it. A
 * changed value only takes effect once those classes are recompiled.
 */
public final class FinanceViewIds {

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
}
