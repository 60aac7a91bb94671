/*
 * Keeps one shared table of server-sent parameters: getInstance creates it lazily and reset swaps
 * in a fresh object. addLine stores each "$KEY=VALUE" line as raw text, and the typed getters
 * parse that text again on every call: mode reads an int that defaults to 0, flag tests for "Y",
 * list splits on ';' and map splits pairs at the first ':'. The mode setters and setExchange also
 * write into the same table. The translation tables and caType live in separate fields that are
 * set from outside. Only the parameter table decides isEnabled.
 */
package com.drateto.securities.utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Trading parameters that the trading server hands the app at login, and the lookup tables that
 * the downloaded settings add. The server sends them in account replies as "$KEY=VALUE" lines
 * (see BaseParser.parseLines); a key may be a name (e.g. ENCODE_MODE) or a two-character id
 * (e.g. 09). Lists are ';'-separated, maps ';'-separated "key:value" pairs, and an order template
 * the ';'-separated field names of the order data.
 */
public class TPParameters {
    /**
     * The single shared object; null until the first getInstance call.
     */
    private static TPParameters instance;

    /**
     * Keys are stored trimmed and values untrimmed; a later line with the same key overwrites the
     * earlier value.
     */
    private final Hashtable<String, String> parameters = new Hashtable<String, String>();
    private Hashtable<String, String> marketMap;
    private Hashtable<String, String> orderPriceMap;
    private String[] orderPriceValues;
    private Hashtable<String, String> bsMap;
    private Hashtable<String, String> stypeMap;
    /**
     * Filled only by setCaType and never from a server line, so it stays 0 until set; reset
     * returns it to 0 along with everything else.
     */
    private int caType;

    /** Set while the server asks the app to restart its session after a W7777 login. */
    public boolean FLAG7777 = false;

    /**
     * Synchronized so two threads calling at once cannot each create their own instance.
     */
    public static synchronized TPParameters getInstance() {
        if (instance == null) {
            instance = new TPParameters();
        }
        return instance;
    }

    /** Forgets every parameter, e.g. when the trading session ends. */
    public static synchronized void reset() {
        // Replaces the object instead of clearing it, so code still holding the old reference
        // keeps reading the old values; callers should fetch getInstance again after a reset.
        instance = new TPParameters();
    }

    /** Takes one reply line; only "$KEY=VALUE" lines are parameters. */
    public void addLine(String line) {
        // The first '=' splits key from value, so the value may itself contain '='. For example
        // "$FIELD_SPEC.x=a=b" stores key "FIELD_SPEC.x" with value "a=b".
        int eq = line.indexOf('=');
        // eq > 1 requires at least one character between '$' and '=': "$=5" is ignored while
        // "$A=5" stores key "A". Lines without '$' are dropped silently.
        if (line.startsWith("$") && eq > 1) {
            // Trimming the key lets "$ ENCODE_MODE =1" land under "ENCODE_MODE". The value keeps
            // its spaces, so mode and flag trim when they read, but list items keep any spaces.
            String key = line.substring(1, eq).trim();
            String value = line.substring(eq + 1);
            parameters.put(key, value);
            // FLAG7777 is copied into the public field as the line arrives; reading it through
            // flag() would give the same test.
            if (key.equals("FLAG7777")) {
                FLAG7777 = value.trim().equals("Y");
            }
        }
    }

    /** True once the server has sent any parameter. */
    public boolean isEnabled() {
        // Also becomes true after any setter that writes into the table, such as setEncodeMode or
        // setExchange, even if the server sent nothing.
        return !parameters.isEmpty();
    }

    /**
     * Returns the raw, untrimmed value, or null when the key was never sent.
     */
    public String getParameter(String key) {
        return parameters.get(key);
    }

    /**
     * Same lookup as getParameter.
     */
    public String getValue(String key) {
        return parameters.get(key);
    }

    /**
     * An absent key or a non-numeric value both give 0. For example " 2 " gives 2, but "2a" and ""
     * give 0.
     */
    private int mode(String key) {
        String value = parameters.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only an exact "Y" after trimming counts; "y" or "YES" read as false.
     */
    private boolean flag(String key) {
        String value = parameters.get(key);
        return value != null && value.trim().equals("Y");
    }

    private String[] list(String key) {
        String value = parameters.get(key);
        // Null for an absent or empty value. String.split drops trailing empty items, so "A;B;"
        // gives [A, B], while ";A" gives ["", "A"].
        return value == null || value.length() == 0 ? null : value.split(";");
    }

    private List<String> listOf(String key) {
        String[] values = list(key);
        // Never null. Each call returns a new modifiable list, so a caller's changes do not reach
        // the stored text.
        return values == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(values));
    }

    /**
     * Returns null when the key is absent, but an empty table when every pair is malformed. Pairs
     * with no ':' or a leading ':' are skipped, "a:b:c" maps a to "b:c", and a repeated key keeps
     * its last value.
     */
    private Hashtable<String, String> map(String key) {
        String[] pairs = list(key);
        if (pairs == null) {
            return null;
        }
        Hashtable<String, String> result = new Hashtable<String, String>();
        for (String pair : pairs) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                result.put(pair.substring(0, colon), pair.substring(colon + 1));
            }
        }
        return result;
    }

    // modes

    /** Order data encoding: 0 plain text, 1 UTF-8 bytes in base64. */
    public int getEncodeMode() {
        // Reads the value last written, whether it came from a server line or from setEncodeMode.
        return mode("ENCODE_MODE");
    }

    public void setEncodeMode(int mode) {
        // Stored as text in the shared table, so a later "$ENCODE_MODE=" line from the server
        // overrides it.
        parameters.put("ENCODE_MODE", String.valueOf(mode));
    }

    /** Signing: 1 signs a hash of the data, 0 the data itself. */
    public int getSignMode() {
        return mode("SIGN_MODE");
    }

    public void setSignMode(int mode) {
        parameters.put("SIGN_MODE", String.valueOf(mode));
    }

    /** Non-zero when order data ends with a NUL. */
    public int getNullTerminator() {
        return mode("NULL_TERMINATOR");
    }

    public int getPriceMode() {
        return mode("PRICE_MODE");
    }

    public int getLimitPriceMode() {
        return mode("LIMIT_PRICE_MODE");
    }

    public int getPriceTypeMode() {
        return mode("PRICE_TYPE_MODE");
    }

    public int getQueryMode() {
        return mode("QUERY_MODE");
    }

    public int getStockQueryMode() {
        return mode("STOCK_QUERY_MODE");
    }

    public int getCreditQueryMode() {
        return mode("CREDIT_QUERY_MODE");
    }

    public int getTradePasswordMode() {
        return mode("TRADE_PW_MODE");
    }

    public int getPasswordMode() {
        return mode("PW_MODE");
    }

    public int getFoPasswordMode() {
        return mode("FO_PW_MODE");
    }

    public int getCertPasswordMode() {
        return mode("CERT_PW_MODE");
    }

    public int getCaPasswordMode() {
        return mode("CA_PW_MODE");
    }

    public int getSavePasswordMode() {
        return mode("SAVE_PW_MODE");
    }

    public int getHideDialogMode() {
        return mode("HIDE_DIALOG_MODE");
    }

    public int getRawDataMode() {
        return mode("RAW_DATA_MODE");
    }

    public int getAccountMode() {
        return mode("ACCOUNT_MODE");
    }

    /** 0 not logged in, 1 or 2 logged in to the trading server. */
    public int getLoginState() {
        // Absent or unreadable values read as 0, which here means not logged in.
        return mode("LOGIN_STATE");
    }

    public int getLoginCount() {
        return mode("LOGIN_COUNT");
    }

    public int getCount() {
        return mode("COUNT");
    }

    public int getTradeMode() {
        return mode("TRADE_MODE");
    }

    public int getMode() {
        return mode("MODE");
    }

    public int getLoanMode() {
        return mode("LOAN_MODE");
    }

    public int getUnitMode() {
        return mode("UNIT_MODE");
    }

    public int getSetupMode() {
        return mode("SETUP_MODE");
    }

    public int getSpreadMode() {
        return mode("SPREAD_MODE");
    }

    public int getDateMode(int queryType) {
        // The key carries the query type number; for example 3 reads "DATE_MODE.3".
        return mode("DATE_MODE." + queryType);
    }

    public int getCaType() {
        // Not read from the server lines; it returns whatever setCaType last stored.
        return caType;
    }

    public void setCaType(int caType) {
        this.caType = caType;
    }

    // switches

    public boolean isTradeEnabled() {
        return flag("TRADE");
    }

    public boolean isCaEnabled() {
        return flag("CA");
    }

    public boolean useCertificate() {
        return flag("USE_CERT");
    }

    public boolean isDeviceInfoEnabled() {
        return flag("DEVICE_INFO");
    }

    public boolean isOrderExtraEnabled() {
        return flag("ORDER_EXTRA");
    }

    public boolean isRangeMarketEnabled() {
        return flag("RANGE_MARKET");
    }

    public String getEMark() {
        // Raw text, untrimmed, and null when the server did not send it.
        return parameters.get("EMARK");
    }

    // lists

    public String[] getMarketCodes() {
        return list("MARKET_CODES");
    }

    public String[] getMarketNames() {
        return list("MARKET_NAMES");
    }

    public String[] getMarketCurrencies() {
        return list("MARKET_CURRENCIES");
    }

    public List<String> getMarkets() {
        return listOf("MARKETS");
    }

    public List<String> getEnabledMarkets() {
        return listOf("ENABLED_MARKETS");
    }

    public List<String> getWarningMarkets() {
        return listOf("WARNING_MARKETS");
    }

    public List<String> getStockCodes() {
        return listOf("STOCK_CODES");
    }

    public String[] getMarkCodes() {
        return list("MARK_CODES");
    }

    public String[] getCurrencies() {
        return list("CURRENCIES");
    }

    public String[] getCurrencyNames() {
        return list("CURRENCY_NAMES");
    }

    public String[] getCurrencyNames(String market) {
        // A per-market variant of getCurrencyNames; "HK" reads "CURRENCY_NAMES.HK".
        return list("CURRENCY_NAMES." + market);
    }

    public String[] getCurrencyCodes() {
        return list("CURRENCY_CODES");
    }

    public String[] getCurrencyTypeNames() {
        return list("CURRENCY_TYPE_NAMES");
    }

    public String[] getExchangeCodes() {
        return list("EXCHANGE_CODES");
    }

    public String[] getExchangeNames() {
        return list("EXCHANGE_NAMES");
    }

    public String[] getSpecialAccountCodes() {
        return list("SPECIAL_ACCOUNT_CODES");
    }

    public String[] getSpecialAccountNames() {
        return list("SPECIAL_ACCOUNT_NAMES");
    }

    public String[] getPriceTypes() {
        return list("PRICE_TYPES");
    }

    public String[] getCustomPriceTypes() {
        return list("CUSTOM_PRICE_TYPES");
    }

    public String[] getPositionTypes() {
        return list("POSITION_TYPES");
    }

    public String[] getKindNames() {
        return list("KIND_NAMES");
    }

    public String[] getFutureKindNames() {
        return list("FUTURE_KIND_NAMES");
    }

    public String[] getFutureSpreadKindNames() {
        return list("FUTURE_SPREAD_KIND_NAMES");
    }

    public String[] getOptionKindNames() {
        return list("OPTION_KIND_NAMES");
    }

    public String[] getOptionSpreadKindNames() {
        return list("OPTION_SPREAD_KIND_NAMES");
    }

    public String[] getTradeCodes(int market) {
        // The market number becomes part of the key; for example market 2 reads "TRADE_CODES.2".
        return list("TRADE_CODES." + market);
    }

    public String[] getTradeNames(int market) {
        return list("TRADE_NAMES." + market);
    }

    public String[] getQueryTypes(String queryType) {
        return list("QUERY_TYPES." + queryType);
    }

    public String[] getQueryData(String queryType) {
        return list("QUERY_DATA." + queryType);
    }

    /** The code of each query type name of getQueryTypes (QUERY_TYPE_CODES.type). */
    public Hashtable<String, String> getQueryTypeCodes(String queryType) {
        Hashtable<String, String> codes = map("QUERY_TYPE_CODES." + queryType);
        // Never null: a missing key yields an empty table so callers can look up codes without a
        // null check.
        return codes == null ? new Hashtable<String, String>() : codes;
    }

    /** The code of each query data name of getQueryData (QUERY_DATA_CODES.type). */
    public Hashtable<String, String> getQueryDataCodes(String queryType) {
        Hashtable<String, String> codes = map("QUERY_DATA_CODES." + queryType);
        return codes == null ? new Hashtable<String, String>() : codes;
    }

    public String[] getQueryDataOptions(String queryType) {
        return list("QUERY_OPTIONS." + queryType);
    }

    public List<String> getQueryDataValues(String queryType) {
        // Unlike getQueryDataOptions, returns an empty list rather than null when nothing was
        // sent.
        return listOf("QUERY_VALUES." + queryType);
    }

    public String getQueryDataTitle(String queryType) {
        return parameters.get("QUERY_TITLE." + queryType);
    }

    public String getQueryCondition(String queryType) {
        return parameters.get("QUERY_CONDITION." + queryType);
    }

    public String getFieldSpec(String mode) {
        return parameters.get("FIELD_SPEC." + mode);
    }

    // maps

    public Hashtable<String, String> getCurrencyMap() {
        // Rebuilt from the text on every call; null when the key is absent.
        return map("CURRENCY_MAP");
    }

    public Hashtable<String, String> getCurrencyCodeMap() {
        return map("CURRENCY_CODE_MAP");
    }

    public Hashtable<String, String> getAltCurrencyCodeMap() {
        return map("ALT_CURRENCY_CODE_MAP");
    }

    public Hashtable<String, String> getKindCodeMap() {
        return map("KIND_CODE_MAP");
    }

    public Hashtable<String, String> getFutureKindMap() {
        return map("FUTURE_KIND_MAP");
    }

    public Hashtable<String, String> getFutureSpreadKindMap() {
        return map("FUTURE_SPREAD_KIND_MAP");
    }

    public Hashtable<String, String> getOptionKindMap() {
        return map("OPTION_KIND_MAP");
    }

    public Hashtable<String, String> getOptionSpreadKindMap() {
        return map("OPTION_SPREAD_KIND_MAP");
    }

    public Hashtable<String, String> getPositionTypeMap() {
        return map("POSITION_TYPE_MAP");
    }

    public Hashtable<String, String> getPriceTypeMap() {
        return map("PRICE_TYPE_MAP");
    }

    public Hashtable<String, String> getStockMap() {
        return map("STOCK_MAP");
    }

    /** Market code translation of the downloaded settings (MARKET). */
    public Hashtable<String, String> getMarketMap() {
        // Null until setMarket is called; no server line fills it.
        return marketMap;
    }

    public void setMarket(Hashtable<String, String> market) {
        // Keeps the caller's table itself, so later changes to that table show through here.
        marketMap = market;
    }

    /** Order price type translation (ORDERPRICE, or the server's list). */
    public Hashtable<String, String> getOrderPriceMap() {
        return orderPriceMap;
    }

    public void setOrderPriceMap(Hashtable<String, String> orderPrice) {
        orderPriceMap = orderPrice;
    }

    public String[] getOrderPriceValues() {
        return orderPriceValues;
    }

    public void setOrderPriceValues(String[] values) {
        orderPriceValues = values;
    }

    /** The exchange a foreign stock query is for, read back as the parameter EXCHANGE. */
    public void setExchange(String code) {
        // A null code is stored as "" because Hashtable rejects null values.
        parameters.put("EXCHANGE", code == null ? "" : code);
    }

    /** Buy/sell code translation (BSSHOW). */
    public Hashtable<String, String> getBsMap() {
        return bsMap;
    }

    public void setBsShow(Hashtable<String, String> bsShow) {
        bsMap = bsShow;
    }

    /** Stock type translation (STYPE). */
    public Hashtable<String, String> getStypeMap() {
        return stypeMap;
    }

    public void setSType(Hashtable<String, String> stype) {
        stypeMap = stype;
    }

    // order data

    /**
     * The fields of the order data, each with an empty value, or null when the server gave no
     * template (the caller then builds the data with OrderSender).
     */
    public Hashtable<String, String> getOrderTemplate() {
        // Every value starts empty, and repeated field names collapse into one entry. A Hashtable
        // keeps no order, which is why buildOrderData reads the field list again.
        String[] fields = list("ORDER_TEMPLATE");
        if (fields == null) {
            return null;
        }
        Hashtable<String, String> template = new Hashtable<String, String>();
        for (String field : fields) {
            template.put(field, "");
        }
        return template;
    }

    /**
     * Joins the filled values in the template's order as "KEY=VALUE;" (e.g. "ID=A1;VOL=2;").
     * A field without a value is sent empty.
     */
    public String buildOrderData(Hashtable<String, String> values) {
        // Walks the server's list again so the fields come out in template order. Entries in
        // values that are not template fields are ignored. With no template the result is "", and
        // values is never read.
        String[] fields = list("ORDER_TEMPLATE");
        StringBuilder data = new StringBuilder();
        if (fields != null) {
            for (String field : fields) {
                String value = values.get(field);
                // For a template "ID;VOL;PRICE" and values {ID=A1, VOL=2}, the result is
                // "ID=A1;VOL=2;PRICE=;".
                data.append(field).append('=').append(value == null ? "" : value).append(';');
            }
        }
        return data.toString();
    }
}
