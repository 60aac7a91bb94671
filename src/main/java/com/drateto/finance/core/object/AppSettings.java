package com.drateto.finance.core.object;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.drateto.finance.core.helper.GroupManager;
import com.drateto.finance.core.network2.StockData;
import com.drateto.securities.object.OrderRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * This class manages the application setting variables.
 *
 */
public class AppSettings {

    /**
     * key : field name, value : field value
     */
    private Hashtable<String, String> serverTable;
    /**
     * Holds the tag key/value pairs. Unlike the server table, no accessor for it appears in this
     * class.
     */
    private Hashtable<String, String> tagTable;
    /**
     * Most getters below read this table. Each key maps to a String[]; single-value settings such
     * as "DratetoHome" or "FOSTOP" are read from element 0.
     */
    private Hashtable<String, String[]> infoTable;

    /**
     * the hash table contains the icons of all menu item
     * key : menu code, value : icon drawable
     */
    private Hashtable<String, Drawable> menuIconTable;
    private Hashtable<String, Drawable> goodIconTable;

    /**
     * Returned as-is by getTableForMarket for "POW00".
     */
    private Hashtable<String, String> pow00Table;

    /**
     * Returned as-is by getTableForMarket for "OTC00".
     */
    private Hashtable<String, String> otc00Table;

    /**
     * Every table is created here, so a new instance starts with empty, non-null tables.
     */
    public AppSettings() {
        serverTable = new Hashtable<String, String>();
        tagTable = new Hashtable<String, String>();
        objectTable = new Hashtable<String, Object>();
        infoTable = new Hashtable<String, String[]>();
        menuIconTable = new Hashtable<String, Drawable>();
        goodIconTable = new Hashtable<String, Drawable>();
        pow00Table = new Hashtable<String, String>();
        otc00Table = new Hashtable<String, String>();
    }

    /**
     * Shows all elements in serverTable, tagTable and infoTable (for debugging)
     *
     * @param withValues if set true, it will also show the value of each key
     */
    public void dumpTables(boolean withValues) {
        // Each block builds its text even when nothing is printed. DratetoLog.logInfo only writes
        // when the info bit (0x1) of the login type is set.
        if (serverTable != null) {
            StringBuffer sb = new StringBuffer();
            Iterator<Entry<String, String>> iter = serverTable.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> pair = iter.next();
                if (withValues) {
                    sb.append(pair.getKey() + "=" + pair.getValue() + "\r\n");
                } else {
                    sb.append(pair.getKey() + "\r\n");
                }
            }
            DratetoLog.logInfo("dumpTable(Server):\n" +
                    "----------begin----------\n"
                    + sb.toString() + "\n---------- end ----------");
        }
        if (tagTable != null) {
            StringBuffer sb = new StringBuffer();
            Iterator<Entry<String, String>> iter = tagTable.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> pair = iter.next();
                if (withValues) {
                    sb.append(pair.getKey() + "=" + pair.getValue() + "\r\n");
                } else {
                    sb.append(pair.getKey() + "\r\n");
                }
            }
            DratetoLog.logInfo("dumpTable(Tag):\n" +
                    "----------begin----------\n"
                    + sb.toString() + "\n---------- end ----------");
        }
        if (infoTable != null) {
            StringBuffer sb = new StringBuffer();
            Iterator<Entry<String, String[]>> iter = infoTable.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry pair = (Map.Entry) iter.next();
                if (withValues) {
                    // For the info table only the array length is shown, never its contents, e.g.
                    // "MENU_Code (12)".
                    sb.append(pair.getKey() + " (" + ((String[]) pair.getValue()).length + ")\r\n");
                } else {
                    sb.append(pair.getKey() + "\r\n");
                }
            }
            DratetoLog.logInfo("dumpTable(Info):\n" +
                    "----------begin----------\n"
                    + sb.toString() + "\n---------- end ----------");
        }
    }

    /**
     * Checks if the specified key exists in serverTable
     *
     * @param key the key to be checked
     * @return if key exists, return true. if key does not exist, return false.
     */
    public boolean containsServerKey(String key) {
        return (serverTable != null) ? serverTable.containsKey(key) : false;
    }

    /**
     * Puts the key/value pair into serverTable
     *
     * @param key   the key to be put into
     * @param value the value to be put into
     */
    public void putServerValue(String key, String value) {
        if (serverTable != null) {
            serverTable.put(key, value);
        }
    }

    /**
     * Returns the specified value in serverTable by key
     *
     * @param key the key of the value to be returned
     * @return the specified value by its key (if the specified element does not exist, return NULL)
     */
    public String getServerValue(String key) {
        return (serverTable != null) ? serverTable.get(key) : null;
    }

    /**
     * Checks if the specified key exists in infoTable
     *
     * @param key the key to be checked
     * @return if key exists, return true. if key does not exist, return false.
     */
    public boolean containsInfoKey(String key) {
        return (infoTable != null) ? infoTable.containsKey(key) : false;
    }

    /**
     * Puts the key/value pair into infoTable
     *
     * @param key   the key to be put into
     * @param value the value to be put into
     */
    public void putInfo(String key, String[] value) {
        // Hashtable rejects null keys and values, so a null key or a null array makes put throw
        // NullPointerException.
        if (infoTable != null) {
            infoTable.put(key, value);
            // This can only switch the cloud list ON. A later "APP_SET_Code" without
            // "CloudListSetting" leaves the switch as it was.
            if (key.equals("APP_SET_Code")) {
                List list = Arrays.asList(value);
                if (list.contains("CloudListSetting")) {
                    AppConfig.getInstance().setCloudListSwitch(GroupManager.CloudListSwitch.ON);
                }
            }
        }
    }

    /**
     * Returns the specified value in infoTable by key
     *
     * @param key the key of the value to be returned
     * @return the specified value by its key (if the specified element does not exist, return NULL)
     */
    public String[] getInfo(String key) {
        return (infoTable != null) ? infoTable.get(key) : null;
    }

    /**
     * Checks if the specified key exists in infoTable
     *
     * @param key the key to be checked
     * @return if key exists, return true. if key does not exist, return false.
     */
    public boolean hasInfoEntry(String key) {
        // Gives the same answer as containsInfoKey.
        return (isInfoEmpty()) ? false : infoTable.containsKey(key);
    }

    /**
     * Checks if infoTable is empty
     *
     * @return if empty, return true; if not empty, return false.
     */
    public boolean isInfoEmpty() {
        return (infoTable == null || infoTable.isEmpty()) ? true : false;
    }

    /**
     * Returns the first element of the specified value in infoTable by key
     * note: if the first element does not exist, return NULL
     *
     * @param key the key which its first element will be returned
     * @return the first element of the element. if the first element does not exist, return NULL
     */
    public String getFirstInfo(String key) {
        // Returns null both when the key is absent and when its array is empty.
        if (containsInfoKey(key)) {
            String[] list = infoTable.get(key);

            if (list != null && list.length > 0) {
                return list[0];
            }
        }

        return null;

    }

    /**
     * Given the stock code, product type and market type, returns the corresponding key of the
     * information table. "_Delay" is appended for delayed quotes.
     *
     * @param s      specified stock
     * @param header the current configuring item. (e.g. PriceTick_Code..etc)
     * @return the correct key
     */
    public String resolveKey(StockData s, String header) {
        String delay = "";

        // The "_Delay" suffix applies to stock-like data when primaryType is "2", or to
        // futures-like data when secondaryType is "2".
        if ((StockData.isStockLike(s) && AppConfig.primaryType.equals("2")) || (StockData.isFuturesLike(s) && AppConfig.secondaryType.equals("2"))) {
            delay = "_Delay";
        }

        // Precedence runs from most to least specific. For code C, market M, product P and header
        // h, it tries C_h, then MP_h, then _P_h, then M_h, and falls back to h. Only the undelayed
        // key is tested for existence, so with the suffix the returned key may hold nothing. s
        // must not be null, because its fields are read directly.
        if (containsInfoKey(s.stockCode + "_" + header)) {
            return s.stockCode + "_" + header + delay;
        } else if (containsInfoKey(s.marketType + s.productType + "_" + header)) {
            return s.marketType + s.productType + "_" + header + delay;
        } else if (containsInfoKey("_" + s.productType + "_" + header)) {
            return "_" + s.productType + "_" + header + delay;
        } else if (containsInfoKey(s.marketType + "_" + header)) {
            return s.marketType + "_" + header + delay;
        } else {
            return header + delay;
        }
    }

    /**
     * Get the specified information field according to the stock code, product type, and market type
     *
     * @param s      the stock
     * @param header the specified field
     * @return the information field in string array
     */
    public String[] getResolvedInfo(StockData s, String header) {
        // Returns null when the resolved key is not in the table.
        return getInfo(resolveKey(s, header));
    }

    /**
     * This method returns the array of the specified filter
     *
     * @param type the type of filter
     * @return the array
     */
    public String[] getFilterCodes(int type) {
        String key = "";

        // Types 0-6 use the same order as getFilterNames, so codes and names for one type pair up
        // by index.
        switch (type) {
            case 0:
                key = "SOS_Code";
                break;
            case 1:
                key = "SOT_Code";
                break;
            case 2:
                key = "WF_TYPE_Code";
                break;
            case 3:
                key = "WF_SIDE_Code";
                break;
            case 4:
                key = "WF_DAY_Code";
                break;
            case 5:
                key = "WF_RATIO_Code";
                break;
            case 6:
                key = "WF_LEVERAGE_Code";
                break;
        }

        return getInfo(key);
    }

    /**
     * This method returns the name array of the specified filter
     *
     * @param type the type of filter
     * @return the array
     */
    public String[] getFilterNames(int type) {
        String key = "";

        switch (type) {
            case 0:
                key = "SOS_Name";
                break;
            case 1:
                key = "SOT_Name";
                break;
            case 2:
                key = "WF_TYPE_Name";
                break;
            case 3:
                key = "WF_SIDE_Name";
                break;
            case 4:
                key = "WF_DAY_Name";
                break;
            case 5:
                key = "WF_RATIO_Name";
                break;
            case 6:
                key = "WF_LEVERAGE_Name";
                break;
        }

        return getInfo(key);
    }

    public boolean isCustomHomeEnabled() {
        if (containsInfoKey("DratetoHome")) {
            // Expects "DratetoHome" to hold at least one element. "Y" is matched ignoring case.
            return getInfo("DratetoHome")[0].equalsIgnoreCase("Y");
        }

        return false;
    }

    public String[] getHomeCodes() {
        return getInfo("DratetoHome_Code");
    }

    public String[] getHomeNames() {
        return getInfo("DratetoHome_Name");
    }

    public int getDefaultHomeIndex() {
        // Returns the position of the default code in "DratetoHome_Code", or 0 when there is no
        // default or no match. When a default exists, "DratetoHome_Code" must exist as well.
        if (containsInfoKey("DratetoHome_Default")) {
            String[] h_code = getHomeCodes();
            String h_default = getInfo("DratetoHome_Default")[0];

            for (int i = 0; i < h_code.length; i++) {
                if (h_default.equals(h_code[i]))
                    return i;
            }
        }

        return 0;
    }

    public String[] getHomeInfo(String key) {
        String h_key = "DratetoHome_" + key;

        return containsInfoKey(h_key) ? getInfo(h_key) : null;
    }

    /**
     * The menu codes are string-like array. this method checks if the specified
     * menu code exists in the array.
     *
     * @param menuCode the specified code to be checked
     * @return if exists, return true; else, return false
     */
    public boolean isMenuCode(String menuCode) {
        // "MENU_Code" must be present, because the loop does not guard against a null array.
        String[] m_codes = getInfo("MENU_Code");

        boolean exist = false;

        for (String item : m_codes) {
            if (item.equals(menuCode)) {
                exist = true;
                break;
            }
        }

        return exist;
    }

    /**
     * Returns the menu codes
     *
     * @return the menu codes
     */
    public String[] getMenuCodes() {
        return getInfo("MENU_Code");
    }

    /**
     * Returns the menu names
     *
     * @return the menu names
     */
    public String[] getMenuNames() {
        return getInfo("MENU_Name");
    }

    /**
     * The menu codes that open a web channel (MENU_CHANNEL...), in menu order; each one's first
     * info value is the channel's extra.
     */
    public String[] getCustomMenuKeys() {
        return pickCustomMenuEntries(getMenuCodes());
    }

    /**
     * The menu names of getCustomMenuKeys, at the same positions.
     */
    public String[] getCustomMenuNames() {
        return pickCustomMenuEntries(getMenuNames());
    }

    private String[] pickCustomMenuEntries(String[] entries) {
        String[] codes = getMenuCodes();
        ArrayList<String> picked = new ArrayList<String>();
        for (int i = 0; codes != null && entries != null && i < codes.length && i < entries.length; i++) {
            if (codes[i].startsWith("MENU_CHANNEL")) {
                picked.add(entries[i]);
            }
        }
        return picked.toArray(new String[0]);
    }

    public String[] getGoodIesCodes() {
        // This key must be spelled exactly as stored. hasGoodIesCodes tests the same key.
        if (containsInfoKey("GoodIesDrawalbe_Code")) {

            return getInfo("GoodIesDrawalbe_Code");
        }
        return null;
    }

    /**
     * Returns the home codes if HOME_Code is existed, else returns the menu codes
     *
     * @return the home codes if HOME_Code is existed, else return the menu codes
     */
    public String[] getHomeOrMenuCodes() {
        // The HOME keys are checked separately for codes and names. A table with "HOME_Code" but
        // no "HOME_Name" therefore pairs home codes with menu names.
        return containsInfoKey("HOME_Code") ? getInfo("HOME_Code") : getInfo("MENU_Code");
    }

    /**
     * Returns the home names if HOME_Name is existed, else returns the menu names
     *
     * @return the home names if HOME_Name is existed, else return the menu names
     */
    public String[] getHomeOrMenuNames() {
        return containsInfoKey("HOME_Name") ? getInfo("HOME_Name") : getInfo("MENU_Name");
    }

    public boolean isHomeGridEnabled() {
        if (containsInfoKey("HomeGrid")) {
            return getInfo("HomeGrid")[0].equalsIgnoreCase("Y");
        }

        return false;
    }


    public boolean hasGoodIesCodes() {

        return containsInfoKey("GoodIesDrawalbe_Code");


    }

    public String getHomeGridBanner() {
        return containsInfoKey("HomeGrid_Banner") ?
                getInfo("HomeGrid_Banner")[0] : null;
    }

    /**
     * Loads the GoodIes icons
     *
     * @param context the context
     * @return a boolean indicates the result of operation
     */
    public boolean loadGoodIesIcons(Context context) {
        // Icons are looked up as "<code>.png", and codes without a drawable are skipped. The
        // result is true whenever the code list exists, even if no icon loaded. The table is never
        // cleared, so icons from earlier loads remain.
        boolean isOK = false;
        String[] codes = getGoodIesCodes();
        if (codes != null) {
            PriceFormatter pf = PriceFormatter.getInstance();
            for (String code : codes) {
                Drawable drawable = pf.loadDrawable(context, code + ".png");
                if (drawable != null) {
                    goodIconTable.put(code, drawable);
                }
            }
            isOK = true;
        }
        return isOK;
    }

    public boolean loadMenuIcons(Context context) {
        boolean isOK = false;
        // Uses the home codes when present, so getMenuIcon only finds codes from whichever list
        // was loaded here.
        String[] m_codes = getHomeOrMenuCodes();

        if (m_codes != null) {
            PriceFormatter pf = PriceFormatter.getInstance();

            for (String code : m_codes) {
                Drawable d = pf.loadDrawable(context, code + ".png");

                if (d != null) {
                    menuIconTable.put(code, d);
                }
            }

            isOK = true;
        }

        return isOK;
    }

    public Drawable getMenuIcon(String menuCode) {
        return menuIconTable.containsKey(menuCode) ? menuIconTable.get(menuCode) : null;
    }

    public static boolean isSecuritiesMenu(String menuCode) {
        // menuCode must not be null. Only this fixed list of codes counts as a securities menu.
        return (menuCode.equals("TAC_AREA") || menuCode.equals("MENU_FBS") || menuCode.equals("MENU_ESUN2") || menuCode.equals("MENU_FTSI") ||
                menuCode.equals("MENU_MLS") || menuCode.equals("MENU_CBS") || menuCode.equals("MENU_CAP") || menuCode.equals("MENU_KGI") || menuCode.equals("MENU_BOT") ||
                menuCode.equals("MENU_SUN") || menuCode.equals("MENU_SKIS") || menuCode.equals("MENU_HNS") || menuCode.equals("MENU_MEGA") || menuCode.equals("MENU_YTS") ||
                menuCode.equals("MENU_TCB") || menuCode.equals("MENU_WLS") || menuCode.equals("MENU_TTB") || menuCode.equals("MENU_SEC_AREA"));
    }

    /**
     * Returns the array of information menu code
     *
     * @return the information menu codes
     */
    public String[] getInfoCodes() {
        return getInfo("INFO_Code");
    }

    public String[] getInfoNames() {
        return getInfo("INFO_Name");
    }

    /**
     * Returns the array of application setting menu code
     *
     * @return the codes of application setting
     */
    public String[] getAppSetCodes() {
        return getInfo("APP_SET_Code");
    }

    /**
     * Returns the array of HT codes
     *
     * @return array of HT codes
     */
    public String[] getHtCodes() {
        return getInfo("HT_Code");
    }

    public String[] getHtNames() {
        return getInfo("HT_Name");
    }

    /**
     * Returns the array of news codes
     *
     * @return array of news codes
     */
    public String[] getNewsCodes() {
        return getInfo("NEWS_Code");
    }

    public String[] getNewsNames() {
        return getInfo("NEWS_Name");
    }

    /**
     * Returns the array of STAT codes
     *
     * @return array of STAT codes
     */
    public String[] getStatCodes() {
        return getInfo("STAT_Code");
    }

    public String[] getStatItems() {
        return getInfo("STAT_Item");
    }

    public String[] getStatNames() {
        return getInfo("STAT_Name");
    }

    /**
     * Get the array of market detailed menu codes.
     *
     * @return the codes in MARKET_DETAIL_MENU_Code
     */
    public String[] getMarketDetailMenuCodes() {
        return getInfo("MARKET_DETAIL_MENU_Code");
    }

    /**
     * Get the array of market detailed menu names
     *
     * @return the names in MARKET_DETAIL_MENU_Name
     */
    public String[] getMarketDetailMenuNames() {
        return getInfo("MARKET_DETAIL_MENU_Name");
    }

    public String getDetailMenuKey(String key) {
        String detailKey;

        // A page step above 1 inserts a version tag. Step 3 with key "X" gives "DETAIL_MENU_V3_X",
        // while step 0 or 1 gives "DETAIL_MENU_X".
        int step = AppConfig.getInstance().getPageStep();
        if (1 < step) {
            detailKey = "DETAIL_MENU_V" + Integer.toString(step) + "_" + key;
        } else {
            detailKey = "DETAIL_MENU_" + key;
        }

        return detailKey;
    }

    /**
     * This method returns the basic information's key
     *
     * @param key basic key name
     * @return the basic name, including the version number when it is greater than 1
     */
    public String getBasicKey(String key) {
        String basicKey;

        // Same versioning as getDetailMenuKey. Step 2 with key "X" gives "BASIC_V2_X".
        int step = AppConfig.getInstance().getPageStep();
        if (1 < step) {
            basicKey = "BASIC_V" + Integer.toString(step) + "_" + key;
        } else {
            basicKey = "BASIC_" + key;
        }

        return basicKey;
    }

    public String[] getMenuI15Codes() {
        return getInfo("MENU_I15_Code");
    }

    public String[] getMenuI15Names() {
        return getInfo("MENU_I15_Name");
    }

    public String[] getSidecCodes() {
        return getInfo("SIDEC_Code");
    }

    public String[] getSidecNames() {
        return getInfo("SIDEC_Name");
    }

    public String[] getCoopNames() {
        return getInfo("COOP_NAME");
    }

    public String[] getSidecFiles() {
        return getInfo("SIDEC_File");
    }

    public String getInternationalCode() {
        // The key must exist with at least one element, or this throws.
        return getInfo("INTERNATIONAL_Code")[0];
    }

    public String getInternationalName() {
        return getInfo("INTERNATIONAL_Name")[0];
    }

    public String[] getMenuI18Codes() {
        return getInfo("MENU_I18_Code");
    }

    public String[] getMenuI18Names() {
        return getInfo("MENU_I18_Name");
    }

    public String[] getSosCodes() {
        return getInfo("SOS_Code");
    }

    public String[] getSosNames() {
        return getInfo("SOS_Name");
    }

    public int getDefaultSosIndex() {
        int defIndex = 0;
        String[] res = getInfo("SOS_DEFAULT");

        // Returns the position of "SOS_DEFAULT" within "SOS_Code", or 0 when it is absent or
        // unmatched. "SOS_Code" must exist whenever a default is set.
        if (res != null && res.length > 0) {
            String def = res[0];
            String[] anCodes = getSosCodes();

            for (int i = 0; i < anCodes.length; i++) {
                if (anCodes[i].equals(def))
                    return i;
            }
        }

        return defIndex;
    }

    public String[] getSotCodes() {
        return getInfo("SOT_Code");
    }

    public String[] getSotNames() {
        return getInfo("SOT_Name");
    }

    public String[] getWarrantFilterCodes() {
        return getInfo("WARRANT_FILTER_Code");
    }

    public String[] getWarrantFilterNames() {
        return getInfo("WARRANT_FILTER_Name");
    }

    public String[] getWarrantHotCodes() {
        return getInfo("WARRANT_HOT_Code");
    }

    public String[] getWarrantHotNames() {
        return getInfo("WARRANT_HOT_Name");
    }

    public String[] getIndexCodes() {
        return getInfo("INDEX_Code");
    }

    public String[] getStockDogCodes() {
        return getInfo("STOCK_DOG_Code");
    }

    public String[] getCoopMenuCodesStockDog() {
        return getInfo("COOP_MENU_CODE_STOCK_DOG");
    }

    public String[] getIndexNames() {
        return getInfo("INDEX_Name");
    }

    public String[] getStockDogNames() {
        return getInfo("STOCK_DOG_Name");
    }

    public String[] getCoopMenuNamesStockDog() {
        return getInfo("COOP_MENU_NAME_STOCK_DOG");
    }

    public String[] getMenuI22Codes() {
        return getInfo("MENU_I22_Code");
    }

    public String[] getMenuI22Names() {
        return getInfo("MENU_I22_Name");
    }

    /**
     * this method checks if the fo market stops
     *
     * @return true if the fo market stops
     */
    public boolean isFoStopped() {
        String[] markets = getInfo("FOSTOP");

        // Unlike the "Y" checks above, this match is case-sensitive. An empty "FOSTOP" array would
        // throw.
        return markets != null && markets[0].equals("Y");
    }

    private Hashtable<String, Object> objectTable;


    /**
     * Matches market types ignoring case and returns the live table, so caller changes persist.
     * Null and any other market type give null.
     */
    public Hashtable<String, String> getTableForMarket(String market_type) {
        if (market_type != null) {
            if (market_type.equalsIgnoreCase("POW00")) {
                return pow00Table;
            } else if (market_type.equalsIgnoreCase("OTC00")) {
                return otc00Table;
            }
        }

        return null;
    }

    public int getFoOrderPriceLimit() {
        String[] integer = getInfo("FoOrderPriceLengthLimitation");
        if (integer != null) {
            String length = integer[0];
            if (!TextUtils.isEmpty(length)) {
                try {
                    // A getter with a side effect: the parsed value is written into the static
                    // OrderRequest.priceLengthLimit. When parsing fails or the entry is missing,
                    // the previous static value is kept and returned.
                    OrderRequest.priceLengthLimit = Integer.parseInt(length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return OrderRequest.priceLengthLimit;
    }
}
