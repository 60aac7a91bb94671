/*
 * Turns numeric menu-type selectors and string section keys into arrays of MenuItem entries for a
 * two-level market menu. buildMarketMenu picks the top-level entries by type: fixed single
 * markets, config-driven market lists combined with Taiwan sections, or section lists read from
 * the session. Each item keeps the session, so its getSubItems can later read children through the
 * same key lookups. Section data lives in the session object as parallel string arrays under keys
 * ending in _Name and _Code, and createMenuItems is the common step that pairs them index by
 * index.
 */
package com.drateto.finance.view.helper;

import com.drateto.finance.core.ScreenContext;
import com.drateto.finance.core.object.AppConfig;
import com.drateto.finance.view.FinanceViewIds;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds market/section menu hierarchies from {@link AppConfig} and the
 * name/code arrays held by {@link ScreenContext#getObject()}.
 */
public class MarketMenuBuilder {

    /** One menu entry; its sub-items are loaded lazily. */
    public static class MenuItem {
        public String name;
        public String code;
        public ScreenContext session;
        /**
         * Zero unless set by buildMarketMenu's 100189 branch, and that value alone routes
         * getSubItems to the prefixed hot sub-menu.
         */
        public int menuType;

        // Sub-menu items (hot sub-menu, US extended or section menus)
        private MenuItem[] subItems;

        /**
         * Computes children without caching them, so each call rebuilds arrays from the session.
         * The check order matters: an item with type 100189 gets the prefixed menu even if its
         * code is US. A null result means the session holds no name/code arrays for the key.
         */
        public MenuItem[] getSubItems() {
            if (subItems != null) {
                return subItems;
            }
            if (menuType == 100189) {
                return buildPrefixedMenu(code, "HOT_SUB", session);
            } else if (code.equals("US")) {
                return buildExtendedMenu(code, menuType, session);
            } else {
                return buildSectionMenu(code, session);
            }
        }

        /** Populate sub-items if not already loaded. Returns true if sub-items exist. */
        public boolean loadSubItems() {
            // Caches the first computed result. When getSubItems returns null the field stays
            // null, so a later call retries the lookup.
            if (subItems == null) {
                subItems = getSubItems();
                if (subItems == null) return false;
            }
            return true;
        }
    }

    /**
     * Builds the top-level market menu for a given extra_int type.
     */
    public static MenuItem[] buildMarketMenu(int extra_int, ScreenContext session) {
        // Items are added in branch order, and any type not matched below yields an empty array,
        // never null.
        ArrayList<MenuItem> lv1_menu_items = new ArrayList<MenuItem>();

        // Because the branches are chained, a debug build with type 100032 gets only the CN and HK
        // entries and never reaches the config-driven list below.
        if (AppConfig.debugMode && extra_int == 100032) {
            MenuItem cnItem = new MenuItem();
            cnItem.name = session.getContext().getResources().getString(
                    FinanceViewIds.StringRes.msg_cn_name);
            cnItem.code = "CN";
            cnItem.session = session;
            lv1_menu_items.add(cnItem);

            MenuItem hkItem = new MenuItem();
            hkItem.name = session.getContext().getResources().getString(
                    FinanceViewIds.StringRes.msg_hk_name);
            hkItem.code = "09";
            hkItem.session = session;
            lv1_menu_items.add(hkItem);
        }

        else if (extra_int == 100004
              || extra_int == 100032
              || extra_int == 100033) {

            AppConfig intv = AppConfig.getInstance();
            // The column names serve as item codes and the header names as labels; they are read
            // as parallel arrays, so the header array needs at least as many entries.
            String[] primary_market_names = intv.getColumnNames();
            String[] primary_market_code = intv.getHeaderNames();

            ArrayList<MenuItem> primary_menu_items = new ArrayList<MenuItem>();
            // Type 100033 skips the primary markets entirely, leaving only the filtered Taiwan
            // sections.
            if (primary_market_names != null && primary_market_code != null
                    && extra_int != 100033) {
                for (int i = 0; i < primary_market_names.length; i++) {
                    // TW is left out here because Taiwan is represented by its own sections added
                    // next; for example, column names {TW, 09, US} give two items, coded 09 and
                    // US.
                    if (!primary_market_names[i].equals("TW")) {
                        MenuItem item = new MenuItem();
                        item.code = primary_market_names[i];
                        // Markets with delayed quotes are marked in their name
                        if (primary_market_names[i].equals("09")
                                && AppConfig.isPrimaryTypeTwo()
                                || primary_market_names[i].equals("US")
                                && AppConfig.isSecondaryTypeTwo()) {
                            item.name = primary_market_code[i] + "(延遲)";
                        } else {
                            item.name = primary_market_code[i];
                        }
                        item.session = session;
                        primary_menu_items.add(item);
                    }
                }
            }

            // Taiwan sections first: 100033 keeps only OSF/OSO, 100032 keeps the rest
            MenuItem[] tw_sub = buildSectionMenu("TW", session);
            // A missing TW section yields an empty loop instead of a failure, so the result may
            // hold only primary markets.
            for (MenuItem item : tw_sub != null ? tw_sub : new MenuItem[0]) {
                if (extra_int == 100004) {
                    lv1_menu_items.add(item);
                } else if (extra_int == 100033) {
                    if (item.code.equals("OSF") || item.code.equals("OSO")) {
                        lv1_menu_items.add(item);
                    }
                } else if (extra_int == 100032) {
                    if (!item.code.equals("OSF") && !item.code.equals("OSO")) {
                        lv1_menu_items.add(item);
                    }
                }
            }

            // Primary markets go after the Taiwan sections, so the sections lead the list.
            lv1_menu_items.addAll(primary_menu_items);
        }

        else if (extra_int == 100006) {
            MenuItem item = new MenuItem();
            item.name = session.getContext().getResources().getString(
                    FinanceViewIds.StringRes.msg_future_name);
            item.code = "03";
            item.session = session;
            lv1_menu_items.add(item);
        }

        else if (extra_int == 100007) {
            MenuItem item = new MenuItem();
            item.name = session.getContext().getResources().getString(
                    FinanceViewIds.StringRes.msg_option_name);
            item.code = "04";
            item.session = session;
            lv1_menu_items.add(item);
        }

        else if (extra_int == 100008) {
            MenuItem item = new MenuItem();
            item.name = session.getContext().getResources().getString(
                    FinanceViewIds.StringRes.msg_international_name);
            item.code = "INTERNATIONAL";
            item.session = session;
            lv1_menu_items.add(item);
        }

        else if (extra_int == 100184) {
            MenuItem item = new MenuItem();
            item.name = session.getContext().getResources().getString(
                    FinanceViewIds.StringRes.msg_hk_name);
            item.code = "09";
            item.session = session;
            lv1_menu_items.add(item);
        }

        else if (extra_int == 100190) {
            MenuItem item = new MenuItem();
            item.name = session.getContext().getResources().getString(
                    FinanceViewIds.StringRes.msg_us_name);
            item.code = "US";
            item.session = session;
            lv1_menu_items.add(item);
        }

        else if (extra_int == 100186) {
            MenuItem item = new MenuItem();
            item.name = session.getContext().getResources().getString(
                    FinanceViewIds.StringRes.msg_cn_name);
            item.code = "CN";
            item.session = session;
            lv1_menu_items.add(item);
        }

        else if (extra_int == 100189) {
            // The items are tagged 100189 so that their getSubItems resolves the HOT_SUB arrays
            // with the item's code as prefix.
            MenuItem[] section_items = buildSectionMenu("MENU_C3", session);
            for (MenuItem item : section_items) {
                item.menuType = 100189;
                lv1_menu_items.add(item);
            }
        }

        else if (extra_int == 100174) {
            // A missing INVEST_ADD section is tolerated here and gives an empty menu.
            MenuItem[] section_items = buildSectionMenu("INVEST_ADD", session);
            if (section_items != null) {
                for (MenuItem item : section_items) {
                    lv1_menu_items.add(item);
                }
            }
        }

        return lv1_menu_items.toArray(new MenuItem[lv1_menu_items.size()]);
    }

    /**
     * Reads section names/codes by key and builds a MenuItem array.
     */
    public static MenuItem[] buildSectionMenu(String menuCode, ScreenContext session) {
        // Aliased type names are first mapped to their key base, so TYPE_MENU_I4 reads 03_Name and
        // 03_Code; other keys are used as given.
        String mapKey = toMenuCode(menuCode);
        String[] names = session.getObject().getInfo(mapKey + "_Name");
        String[] codes = session.getObject().getInfo(mapKey + "_Code");
        // Passing 0 leaves each item's menuType at its default.
        return createMenuItems(codes, names, 0, session);
    }

    /**
     * Section menu extended by the US_EXTEND_ETF_NAME/CODE entries when present.
     */
    public static MenuItem[] buildExtendedMenu(String menuCode, int menuType, ScreenContext session) {
        // Reached for the US item: the US section list is followed by the entries read under the
        // two US_EXTEND_ETF keys, appended in their own order.
        String mapKey = toMenuCode(menuCode);
        String[] sectionNames = session.getObject().getInfo(mapKey + "_Name");
        String[] sectionCodes = session.getObject().getInfo(mapKey + "_Code");
        String[] itemNames = session.getObject().getInfo("US_EXTEND_ETF_NAME");
        String[] itemCodes = session.getObject().getInfo("US_EXTEND_ETF_CODE");
        // If either extension array is missing, this falls back to the plain section menu.
        if (itemCodes == null || itemNames == null) {
            return createMenuItems(sectionCodes, sectionNames, 0, session);
        }
        ArrayList<String> name_list = new ArrayList<>(Arrays.asList(sectionNames));
        ArrayList<String> code_list = new ArrayList<>(Arrays.asList(sectionCodes));
        // Loops over the names array, so the codes array needs at least as many entries.
        for (int i = 0; i < itemNames.length; i++) {
            name_list.add(itemNames[i]);
            code_list.add(itemCodes[i]);
        }
        // toArray reuses the passed array only when it is big enough; once extras are appended a
        // new, longer array is returned, so 3 sections plus 2 extras give 5 entries.
        sectionNames = name_list.toArray(sectionNames);
        sectionCodes = code_list.toArray(sectionCodes);
        return createMenuItems(sectionCodes, sectionNames, 0, session);
    }

    /**
     * Builds a menu whose item codes are prefixed with the given prefix.
     * @param prefix the code prefix
     * @param mapKey the key base of the name/code arrays (e.g. "HOT_SUB")
     */
    public static MenuItem[] buildPrefixedMenu(String prefix, String mapKey, ScreenContext session) {
        // The mapKey is used as given, without passing through toMenuCode.
        String[] names = session.getObject().getInfo(mapKey + "_Name");
        String[] codes = session.getObject().getInfo(mapKey + "_Code");
        if (codes == null || names == null) return null;
        MenuItem[] items = new MenuItem[codes.length];
        for (int i = 0; i < codes.length; i++) {
            MenuItem item = new MenuItem();
            // A child code is the parent code with the section code appended; prefix A and code 12
            // give A12.
            item.code = prefix + codes[i];
            item.name = names[i];
            item.session = session;
            items[i] = item;
        }
        return items;
    }

    /**
     * Low-level array-to-MenuItem[] conversion.
     */
    public static MenuItem[] createMenuItems(String[] codes, String[] names,
                                              int menuType, ScreenContext session) {
        // Null input or a null session gives null rather than an empty array, which loadSubItems
        // treats as no sub-items. The codes array sets the length, so names must have at least as
        // many entries.
        if (codes == null || names == null || session == null) return null;
        MenuItem[] items = new MenuItem[codes.length];
        for (int i = 0; i < codes.length; i++) {
            MenuItem item = new MenuItem();
            item.code = codes[i];
            item.name = names[i];
            item.session = session;
            // Only positive types are copied, and every call in this class passes 0.
            if (menuType > 0) {
                item.menuType = menuType;
            }
            items[i] = item;
        }
        return items;
    }

    /**
     * Maps menu type names to the key base of the name/code arrays.
     */
    public static String toMenuCode(String str) {
        // Unknown strings pass through unchanged, which lets plain keys like TW or US act as their
        // own key base.
        if (str.equals("TYPE_MENU_I4")) {
            str = "03";
        } else if (str.equals("TYPE_MENU_I5")) {
            str = "04";
        } else if (str.equals("TYPE_MENU_I6")) {
            str = "INTERNATIONAL";
        }
        return str;
    }

}
// END OF FILE: MarketMenuBuilder.java
