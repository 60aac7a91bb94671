package com.drateto.finance.core.object;

import java.util.ArrayList;

/**
 * Builds the text of every quote-server request. A request is "FUN=&lt;function&gt;;" followed by
 * "key=value;" pairs, the same shape as the trading telegrams; lists inside a value are separated
 * by "," (codes) or "|" (parallel arrays), and ";" never appears inside a value. The server
 * answers with the function name in the reply's first ten bytes, which ResponseParser reads.
 * PacketBuilder sends the text under the tag the caller gives (STK, TDATA, AUTH or TOOL).
 */
public class RequestBuilder {

    /** Code that marks a GFQS request for the special-stock trading session reply. */
    private static final String SPECIAL_STOCK_CODE = "SPSTK";

    private static RequestBuilder instance;

    private static String packageName = "";

    private RequestBuilder() {
    }

    public static synchronized RequestBuilder getInstance() {
        if (instance == null) {
            instance = new RequestBuilder();
        }
        return instance;
    }

    /** Drops the shared builder, as at logout. */
    public static synchronized void reset() {
        instance = null;
    }

    /** The app's package name, sent with the login. */
    public static void setPackageName(String name) {
        packageName = name == null ? "" : name;
    }

    public static String getSpecialStockCode() {
        return SPECIAL_STOCK_CODE;
    }

    /** "FUN=function;k1=v1;k2=v2;...": keyValues alternate keys and values; null values are empty. */
    static String request(String function, String... keyValues) {
        StringBuilder out = new StringBuilder("FUN=").append(function).append(';');
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            String value = keyValues[i + 1] == null ? "" : keyValues[i + 1].replace(';', ',');
            out.append(keyValues[i]).append('=').append(value).append(';');
        }
        return out.toString();
    }

    private static String join(String[] values) {
        StringBuilder out = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    out.append('|');
                }
                out.append(values[i] == null ? "" : values[i]);
            }
        }
        return out.toString();
    }

    // ------------------------------------------------------------------ login and push

    /** LOGIN of a query channel: channel code, session type, branch and the last change time. */
    public String buildRequest(String code, int sessionType, String branch, String changeTime) {
        return request("LOGIN", "CODE", code, "TYPE", String.valueOf(sessionType), "BRANCH", branch,
                "TIME", changeTime, "PKG", packageName);
    }

    /** LOGIN again with the key the first login returned, after a reconnect. */
    public String buildRequest(String loginToken, String changeTime) {
        return request("LOGIN", "LGKEY", loginToken, "TIME", changeTime, "PKG", packageName);
    }

    /** REGPUSH: registers the device's push id (empty to keep the last one) and the push mask. */
    public String buildRegisterRequest(String pushId, String mask) {
        return request("REGPUSH", "ID", pushId, "MASK", mask);
    }

    /** CPNOASMS (tag AUTH): the server texts an authorisation code to the phone number. */
    public String buildPhoneRequest(String appName, String sessionKey, String phoneNumber) {
        return request("CPNOASMS", "AP", appName, "SKEY", sessionKey, "PHONE", phoneNumber);
    }

    /** CPNOAUTH (tag AUTH): checks the code the user received. */
    public String buildAuthCodeRequest(String code, String sessionKey, String phoneNumber, String version, String group) {
        return request("CPNOAUTH", "AUTHCODE", code, "SKEY", sessionKey, "PHONE", phoneNumber, "VER", version,
                "GROUP", group);
    }

    /** APPFEX (tag TOOL): one block of a log file being uploaded; LoggerService waits for its APPFEX reply. */
    public String buildLogRequest(boolean success, boolean last, int size, int flags, String folder, String fileName,
                                  String data) {
        return request("APPFEX", "OK", success ? "Y" : "N", "LAST", last ? "Y" : "N", "SIZE", String.valueOf(size),
                "FLAGS", String.valueOf(flags), "PATH", folder, "FN", fileName, "DATA", data);
    }

    // ------------------------------------------------------------------ quotes

    /** GETSTK: quotes of the ","-separated codes with the standard fields. */
    public String buildQuoteRequest(String codes) {
        return request("GETSTK", "ID", codes);
    }

    /** GETSTK: quotes of the codes with the given field letters (see ResponseParser.applyField). */
    public String buildFieldRequest(String codes, String fields) {
        return request("GETSTK", "ID", codes, "FIELDS", fields);
    }

    /** GETSTK: quotes of the home page's default index codes. */
    public String buildCodes() {
        return request("GETSTK", "ID", "");
    }

    /** GETRANGE: count items of a list (category, product or codes) from offset, with the given fields. */
    public String buildRangeQuery(String code, String fields, int offset, int count) {
        return request("GETRANGE", "ID", code, "FIELDS", fields, "FROM", String.valueOf(offset), "COUNT",
                String.valueOf(count));
    }

    /** GETRANGE with the standard fields. */
    public String buildRangeQuery(String code, int offset, int count) {
        return buildRangeQuery(code, "", offset, count);
    }

    /** GETRANGE with a trailing filter value. */
    public String buildQuery(String code, int offset, int count, String filter) {
        return request("GETRANGE", "ID", code, "FROM", String.valueOf(offset), "COUNT", String.valueOf(count),
                "FILTER", filter);
    }

    /** GETRANGE of an account's market and product. */
    public String buildQuoteRequest(String code, String fields, int offset, int count, String market, String product,
                                    String accountNo) {
        return request("GETRANGE", "ID", code, "FIELDS", fields, "FROM", String.valueOf(offset), "COUNT",
                String.valueOf(count), "MARKET", market, "PRODUCT", product, "AC", accountNo);
    }

    /** GETOPT (GETOPTEX when extended): a page of an option series for one month. */
    public String buildOptionListRequest(String product, int offset, int count, String month, boolean extended) {
        return request(extended ? "GETOPTEX" : "GETOPT", "ID", product, "FROM", String.valueOf(offset), "COUNT",
                String.valueOf(count), "MONTH", month);
    }

    /** GETTICK or GETETICK (the function given): a page of a stock's ticks; offset -1 is the latest. */
    public String buildTickRequest(String function, String marketType, String code, int offset, int count) {
        return request(function, "ID", code, "MARKET", marketType, "FROM", String.valueOf(offset), "COUNT",
                String.valueOf(count));
    }

    /** GETDEALSD: volume traded at each price, sorted as given. */
    public String buildVolumeRequest(String code, String marketType, String sort) {
        return request("GETDEALSD", "ID", code, "MARKET", marketType, "SORT", sort);
    }

    /** GFQS: the trading session of a futures or options item. */
    public String getTradeSessionCommand(String code, String commandId, String session) {
        return request("GFQS", "ID", code, "CMD", commandId, "SESSION", session);
    }

    // ------------------------------------------------------------------ charts

    /** GETCHART: a technical chart of a period. */
    public String buildTechQuery(String code, String marketType, String period, String since, String count,
                                 String extra) {
        return request("GETCHART", "ID", code, "MARKET", marketType, "PERIOD", period, "SINCE", since, "COUNT", count,
                "EXT", extra);
    }

    /** GETNCEX (GETNC when not extended): intraday series of several codes in one reply. */
    public String buildNcexRequest(boolean extended, String[] codes, String[] markets, String[] times,
                                   String[] datePrefixes, String[] breaks, String[] units) {
        return request(extended ? "GETNCEX" : "GETNC", "ID", join(codes), "MARKET", join(markets), "TIME",
                join(times), "DATE", join(datePrefixes), "BREAK", join(breaks), "UNIT", join(units));
    }

    /** GETCHART2: an intraday chart over a range, with its volume setting. */
    public String buildChart2Request(String code, String marketType, String range, String adjust, String since,
                                     String volume, boolean extended) {
        return request("GETCHART2", "ID", code, "MARKET", marketType, "RANGE", range, "ADJ", adjust, "SINCE", since,
                "VOL", volume, "EXT", extended ? "Y" : "N");
    }

    // ------------------------------------------------------------------ data pages and files

    /** GETTD (tag TDATA): the "NAME=value" fields of a data page (PAGE) of a stock or of the market. */
    public String buildTradeDataQuery(String code, String marketType, String version, String fileName, String page,
                                      String html) {
        return request("GETTD", "ID", code, "MARKET", marketType, "VER", version, "FN", fileName, "PAGE", page,
                "HTML", html);
    }

    /** GETJW: a stock's analysis data since the given time. */
    public String buildStockRequest(String time, String code) {
        return request("GETJW", "ID", code, "SINCE", time);
    }

    /** GETFILE: a server file when newer than version (14 zeros for any), from folder, with extension. */
    public String buildFileRequest(String name, String version, String folder, String extension) {
        return request("GETFILE", "FN", name + (extension == null ? "" : extension), "VER", version, "PATH", folder);
    }

    // ------------------------------------------------------------------ news and mail

    /** GETNEWS: the first page of a news category (or of a code's news). */
    public String buildPageRequest(String type, String category) {
        return request("GETNEWS", "TYPE", type, "ID", category);
    }

    /** GETNEWS: a page of a news category. */
    public String buildPagedRequest(String type, String code, String category, String count) {
        return request("GETNEWS", "TYPE", type, "ID", code, "CAT", category, "COUNT", count);
    }

    /** NEWSDOC: one news document. */
    public String buildRoute(String type, String newsId) {
        return request("NEWSDOC", "TYPE", type, "ID", newsId);
    }

    /** GETMAIL: a page of one mail box (time slot). */
    public String buildMailListQuery(String slot, int page, int count) {
        return request("GETMAIL", "SLOT", slot, "PAGE", String.valueOf(page), "COUNT", String.valueOf(count));
    }

    /** GETMAILDC: one mail's text. */
    public String buildMailDocQuery(String number, String title) {
        return request("GETMAILDC", "NO", number, "TITLE", title);
    }

    /** SETMAIL: marks every mail of the slot read. */
    public String buildMarkReadQuery(String slot) {
        return request("SETMAIL", "ACT", "READ", "SLOT", slot);
    }

    /** SETMAIL: deletes the ","-separated mail numbers, or every mail of the slot when none are given. */
    public String buildDeleteQuery(String slot, String numbers) {
        return request("SETMAIL", "ACT", "DEL", "SLOT", slot, "NO", numbers);
    }

    // ------------------------------------------------------------------ alerts

    /** GETALERTS: the price alerts of the codes (all when empty). */
    public String queryList(String codes) {
        return request("GETALERTS", "ID", codes);
    }

    /** SETALERTS: replaces a code's alert rules. */
    public String buildRuleRequest(String code, String alias, String rules) {
        return request("SETALERTS", "ID", code, "ALIAS", alias, "RULE", rules);
    }

    /** SETALERTS with no rules: removes the alerts of the codes. */
    public String buildRemoveAlertsRequest(String codes) {
        return request("SETALERTS", "ID", codes, "RULE", "");
    }

    /** SETALERT: replaces an overseas code's alert rules, with its price scale and previous close. */
    public String buildOverseasAlertRequest(String code, String rules, String alias, String scale, String prevClose) {
        return request("SETALERT", "ID", code, "RULE", rules, "ALIAS", alias, "SCALE", scale, "YCLOSE", prevClose);
    }

    /** GETALERT: the overseas alerts of the codes. */
    public String buildOsfCodeRequest(String key, String codes, String rules, String alias, String scale,
                                      String prevClose) {
        return request("GETALERT", "KEY", key, "ID", codes, "RULE", rules, "ALIAS", alias, "SCALE", scale,
                "YCLOSE", prevClose);
    }

    // ------------------------------------------------------------------ cloud watch lists

    /** GETGSTKS: the cloud watch lists, when changed after the given time. */
    public String buildTimeQuery(String time) {
        return request("GETGSTKS", "TIME", time);
    }

    /** SETGSTKS: uploads the watch lists with their change time. */
    public String buildSyncRequest(String time, String groups, String data) {
        return request("SETGSTKS", "TIME", time, "GSTKS", groups, "GSN", data);
    }

    // ------------------------------------------------------------------ warrants

    /**
     * GETWRNTDT: a page of warrants matching a screening condition (records.FilterCondition): F
     * holds its eight values (issuer, underlying, underlying's category, type, moneyness, days
     * left, leverage, distance from the strike) and the page index.
     */
    public String buildWarrantQuery(String first, String second, String third, String fourth, String fifth,
                                    String sixth, String seventh, String eighth, int page, int pageSize) {
        return request("GETWRNTDT", "F", join(new String[]{first, second, third, fourth, fifth, sixth, seventh, eighth,
                String.valueOf(page)}), "COUNT", String.valueOf(pageSize));
    }

    /**
     * QRYWRNTDT: the first page of warrants matching a condition. The caller passes the
     * condition's third value before its second; F carries the nine values in the condition's
     * order, as GETWRNTDT does.
     */
    public String buildFilterQuery(String first, String third, String second, String fourth, String fifth, String sixth, String seventh,
                                   String eighth, String ninth, int pageSize) {
        return request("QRYWRNTDT", "F", join(new String[]{first, second, third, fourth, fifth, sixth, seventh, eighth, ninth}), "COUNT",
                String.valueOf(pageSize));
    }

    /** WRNTINFO: a warrant found by code or name. */
    public String buildSearchQuery(String text) {
        return request("WRNTINFO", "ID", text);
    }

    /**
     * CALCWRNT: a warrant's theoretical value and risk figures for the given warrant price,
     * underlying price, volatility (%), risk-free rate (%) and days to expiry.
     */
    public String buildCalculateQuery(String code, String price, String underlying, String volatility, String rate,
                                      String days) {
        return request("CALCWRNT", "ID", code, "PRICE", price, "UPRICE", underlying, "VOL", volatility, "RATE", rate,
                "DAYS", days);
    }

    /** WRNTHEDGE: a page of hedging results for a strategy. */
    public String buildRequest(String code, String strategy, String dateIndex, String unitIndex, String quantity,
                               String maxPage, String page) {
        return request("WRNTHEDGE", "ID", code, "STRATEGY", strategy, "DATE", dateIndex, "UNIT", unitIndex, "QTY",
                quantity, "MAXPAGE", maxPage, "PAGE", page);
    }

    // ------------------------------------------------------------------ subscriptions

    /** GETSUB: the user's subscription settings. */
    public String buildQueryRequest() {
        return request("GETSUB");
    }

    /** GETSUB: the subscription detail of one item. */
    public String buildDetailRequest(String code) {
        return request("GETSUB", "ID", code);
    }

    /** GETIPO: the offerings open for subscription, one "_"-separated record a line. */
    public String buildOfferingRequest() {
        return request("GETIPO");
    }

    /** GETIPO: the schedule of one offering, its fields "_"-separated. */
    public String buildOfferingRequest(String code) {
        return request("GETIPO", "ID", code);
    }

    /**
     * SETSUB: each listed function (itemTitle) with its value (itemParam, "0" off), for the item
     * (the user's own switches when empty).
     */
    public String buildUpdateRequest(String code, ArrayList<FunctionItem> items) {
        StringBuilder ids = new StringBuilder();
        for (FunctionItem item : items) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(item.itemTitle).append('=').append(item.itemParam);
        }
        return request("SETSUB", "ID", code, "FUNC", ids.toString());
    }

    /** SETSUB: the function ids of the item's columns whose alert is switched on. */
    public String buildAlertRequest(String code, ColumnLayout layout) {
        StringBuilder ids = new StringBuilder();
        if (layout != null && layout.columns != null) {
            for (ColumnDefinition column : layout.columns) {
                if (!column.visible || !layout.params.getBoolean(column.format)) {
                    continue;
                }
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(column.format);
            }
        }
        return request("SETSUB", "ID", code, "COLUMNS", ids.toString());
    }
}
