package com.drateto.securities.object;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The overseas exchange and product lists the trading server hands out as files (ELIST futures,
 * OLIST options, PLIST products), with the version each was fetched at. A list file holds CRLF
 * lines: "@code,name" starts an exchange, and each "code,name,id,Y|N" line after it is one of its
 * products (Y when it can be traded). The screens read the list chosen last (parseList or
 * selectList).
 */
public class OverseasProductList {
    private static OverseasProductList instance;

    public static boolean eListLoaded = false;
    public static boolean oListLoaded = false;
    public static boolean pListLoaded = false;

    private final Hashtable<String, List<ExchangeInfo>> lists = new Hashtable<String, List<ExchangeInfo>>();
    private final Hashtable<String, String> versions = new Hashtable<String, String>();
    private List<ExchangeInfo> current = new ArrayList<ExchangeInfo>();

    public static synchronized OverseasProductList getInstance() {
        if (instance == null) {
            instance = new OverseasProductList();
        }
        return instance;
    }

    /** Reads a list file and makes it the current list. */
    public void parseList(String data, String listName) {
        List<ExchangeInfo> exchanges = new ArrayList<ExchangeInfo>();
        ExchangeInfo exchange = null;
        for (String line : data.split("\r\n")) {
            if (line.trim().length() == 0) {
                continue;
            }
            String[] cells = line.split(",", -1);
            if (line.startsWith("@")) {
                exchange = new ExchangeInfo(cells[0].substring(1).trim(), cells.length > 1 ? cells[1].trim() : "");
                exchanges.add(exchange);
            } else if (exchange != null) {
                ExchangeInfo.Item item = new ExchangeInfo.Item();
                item.code = cells[0].trim();
                item.name = cells.length > 1 ? cells[1].trim() : "";
                item.value = cells.length > 2 ? cells[2].trim() : item.code;
                item.selected = cells.length <= 3 || cells[3].trim().equals("Y");
                exchange.add(item);
            }
        }
        lists.put(listName, exchanges);
        current = exchanges;
    }

    /** Makes a list read before the current one. */
    public void selectList(String listName) {
        List<ExchangeInfo> list = lists.get(listName);
        if (list != null) {
            current = list;
        }
    }

    public void setListVersion(String listName, String version) {
        versions.put(listName, version == null ? "" : version.trim());
    }

    /** Version of the list last fetched, or "00000000000000" to fetch it anew. */
    public String getListVersion(String listName) {
        String version = versions.get(listName);
        return version == null || version.length() == 0 ? "00000000000000" : version;
    }

    /** Codes of the current list's exchanges; null when it has none, as before a list is read. */
    public String[] getExchangeIds() {
        if (current.isEmpty()) {
            return null;
        }
        String[] ids = new String[current.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = current.get(i).code;
        }
        return ids;
    }

    public String[] getExchangeNames() {
        if (current.isEmpty()) {
            return null;
        }
        String[] names = new String[current.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = current.get(i).name;
        }
        return names;
    }

    public ExchangeInfo getExchange(int index) {
        return index >= 0 && index < current.size() ? current.get(index) : null;
    }

    /** Ids of the tradable products of the exchange at index. */
    public String[] getProductIds(int index) {
        List<String> ids = new ArrayList<String>();
        ExchangeInfo exchange = getExchange(index);
        if (exchange != null) {
            for (ExchangeInfo.Item item : exchange.getItems()) {
                if (item.selected) {
                    ids.add(item.value);
                }
            }
        }
        return ids.toArray(new String[0]);
    }

    public String[] getProductNames(int index) {
        List<String> names = new ArrayList<String>();
        ExchangeInfo exchange = getExchange(index);
        if (exchange != null) {
            for (ExchangeInfo.Item item : exchange.getItems()) {
                if (item.selected) {
                    names.add(item.name);
                }
            }
        }
        return names.toArray(new String[0]);
    }
}
