/*
 * A mutable carrier passed along with navigation calls. It holds a current stock and optional
 * stock list, paging and sort settings, tokens, query parameters in QueryParams, and a busy flag
 * with the time it was last set. The stock constructors copy their StockData through
 * StockData.copy, while setStocks keeps the caller's array. copy and reset each handle only the
 * fields they list.
 */
package com.drateto.finance.core;

import android.os.Bundle;

import com.drateto.finance.core.network2.RequestPacket;
import com.drateto.finance.core.network2.StockData;
import com.drateto.finance.core.object.OrderType;
import com.drateto.finance.data.WatchList;

import java.util.HashMap;

/**
 * 資料傳遞物件
 */
public class Request {

  public static class QueryParams {

    /**
     * 建構者
     */
    public QueryParams() {
    }

    public QueryParams(Object v) {
      value = v;
    }

    public QueryParams(String[] aData) {
      values = aData;
    }

    public QueryParams(String[] aData, String aUpdatePrefix) {
      values = aData;
      prefix = aUpdatePrefix;
    }

    //複製
    public QueryParams copy() {
      // The arrays values and matrix are shared with the duplicate, not cloned. isActive, title,
      // isCached, key, keys, processing, submitting and autoSubmit are not copied and keep their
      // defaults.
      QueryParams duplicate = new QueryParams();
      duplicate.value = value;
      duplicate.values = values;
      duplicate.prefix = prefix;
      duplicate.suffix = suffix;
      duplicate.separator = separator;
      duplicate.matrix = matrix;
      duplicate.index = index;
      duplicate.command = command;
      duplicate.mode = mode;
      duplicate.isStrict = isStrict;
      duplicate.isLocal = isLocal;
      duplicate.remark = remark;
      duplicate.note = note;
      return duplicate;
    }

    public Object value = null;
    public boolean isActive = false;
    public String title = "";
    public boolean isCached = false;
    public String[] values = null;
    public String prefix = "";
    public String suffix = "";
    public String separator = null;
    public String[][] matrix = null;
    public int index = -1;
    public String key = "";
    public String[] keys = null;
    public String command = "@QRYGSTK";
    public String mode = "0";
    public boolean isStrict = false;
    public boolean isLocal = false;
    public String remark = "";
    public String note = "";
    // Order screens: an order is being entered or confirmed (processing), has been sent and awaits
    // its reply (submitting), or is to be sent without user input (autoSubmit).
    public boolean processing = false;
    public boolean submitting = false;
    public boolean autoSubmit = false;

    /**
     * Static and shared by every instance. It is filled by an instance initializer of an anonymous
     * HashMap subclass and holds the single entry 10001 → false.
     */
    public static HashMap<Integer, Boolean> defaultFlags = new HashMap<Integer, Boolean>() {
      {
        put(10001, false);
      }
    };

    // 不做任何處理
    public static void setDebugMode(boolean aFlag) {
    }

    @Override public Object clone() {
      return copy();
    }

  }

  public String label;
  public boolean autoRefresh = false;
  public Object payload = null;
  public StockData stock = null;
  public RequestPacket group = null;
  public StockData[] stocks = null;
  public int stockIndex = 0;
  public QueryParams params = null;
  public HashMap<String, String>  extras2;
  public int offset = 0;
  public int limit = 0;
  public MyView view;
  public int flags = 0;
  public int sortField = -1;
  public int sortOrder = -1;
  public String sortKey = "";
  public String sortName = "";
  /**
   * Set only through setBusy and markRequestTime; reset clears both.
   */
  protected boolean busy = false;
  protected long lastRequestTime = 0; //初始化為 0
  public int retryCount = -1;
  public int maxRetries = -1;
  public boolean enabled = true;
  public String token = null;
  public String pageToken = null;
  public Object tag = null;
  public String[] codes = null;
  public String code = null;
  public WatchList dataItem = null;
  public String keyword = "";
  public boolean ready = false;
  public int pageNo = 0;
  public int pageNum = 0;
  public int lastError = -1;
  public int selectedIndex = 0;
  public int groupIndex = 0;
  public Bundle bundle;
  public boolean hasMore = false;
  public OrderType orderType = null;

  /**
   * 建構者
   */
  public Request() {
  }

  public Request(StockData aStock) {
    // Copies by default, so aStock must be non-null here.
    this(aStock, true);
  }

  public Request(StockData aStock, boolean aCopy) {
    stock = aCopy ? aStock.copy() : aStock;
  }

  public Request(QueryParams aParams) {
    params = aParams;
  }

  public Request(StockData[] aStocks) {
    // stockIndex is still 0 here, so the first element becomes the current stock, or none for an
    // empty array.
    copyStocks(aStocks, stockIndex);
  }

  public Request(StockData[] aStocks, int aIndex) {
    copyStocks(aStocks, aIndex);
  }

  public Request(StockData[] aStocks, Bundle aBundle) {
    // stockIndex is still 0, so the first copied element becomes the current stock.
    copyStocks(aStocks, stockIndex);
    bundle = aBundle;
  }

  public Request(StockData[] aStocks, int aSkipCount, int aCount) {
    // Requires aCount ≥ 1 and aSkipCount + aCount ≤ aStocks.length, e.g. length 10, skip 3, count
    // 4 copies elements 3 to 6 and makes the copy of element 3 current.
    setStockRange(aStocks, stockIndex, aSkipCount, aCount);
  }

  public Request(com.drateto.securities.object.QuoteInfo info) {
    // A fresh StockData with only its code taken from the QuoteInfo.
    stock = new StockData();
    stock.stockCode = info.quoteCode;
  }

  public Request(Object aTag) {
    tag = aTag;
  }

  @Override public Object clone() {
    return copy();
  }

  //重設, 不再用到的, 自動設 null
  public void reset() {
    // stock, stocks, stockIndex, bundle, view, label and selectedIndex are kept; retryCount,
    // maxRetries, hasMore and orderType are untouched too.
    group = null;
    offset = 0;
    limit = 0;
    flags = 0;
    sortField = -1;
    sortOrder = -1;
    sortKey = "";
    sortName = "";
    busy = false;
    lastRequestTime = 0;
    enabled = true;
    token = null;
    pageToken = null;
    tag = null;
    codes = null;
    code = null;
    groupIndex = 0;
    keyword = "";
    params = null;
    payload = null;
    dataItem = null;
    pageNo = 0;
    pageNum = 0;
    lastError = -1;
  }

  //複製
  public Request copy() {
    // Fields not assigned below, such as label, payload, view, autoRefresh, extras2, retryCount
    // and orderType, keep their defaults in the duplicate. bundle, codes, tag and dataItem are
    // shared references.
    Request duplicate = new Request();
    if (stock != null) {
      duplicate.stock = stock.copy();
    }
    if (stocks != null) {
      // copyStocks recomputes stock from the copied array, replacing the copy made above. An
      // out-of-range stockIndex leaves duplicate.stock null.
      duplicate.copyStocks(stocks, stockIndex);
    }
    duplicate.bundle = bundle;
    duplicate.offset = offset;
    duplicate.limit = limit;
    duplicate.flags = flags;
    duplicate.sortField = sortField;
    duplicate.sortOrder = sortOrder;
    duplicate.sortKey = sortKey;
    duplicate.sortName = sortName;
    duplicate.busy = busy;
    duplicate.lastRequestTime = lastRequestTime;
    duplicate.enabled = enabled;
    duplicate.token = token;
    duplicate.pageToken = pageToken;
    duplicate.tag = tag;
    duplicate.codes = codes;
    duplicate.code = code;
    duplicate.groupIndex = groupIndex;
    duplicate.keyword = keyword;
    duplicate.dataItem = dataItem;
    duplicate.pageNo = pageNo;
    duplicate.pageNum = pageNum;
    duplicate.lastError = lastError;
    if (params != null) {
      duplicate.params = params.copy();
    }
    return duplicate;
  }

  public void setStocks(StockData[] aStocks, int aIndex) {
    // For a 3-element array, index 2 makes stocks[2] current, while 3 or -1 sets stock to null.
    stocks = aStocks; //不做 copy
    stockIndex = aIndex;
    if (stocks != null && -1 < aIndex && aIndex < stocks.length) {
      stock = stocks[aIndex];
    } else {
      stock = null;
    }
  }

  public void copyStocks(StockData[] aStocks, int aIndex) {
    // Each element is copied and null entries stay null. setStocks then picks stock, so an
    // out-of-range aIndex leaves it null.
    stocks = new StockData[aStocks.length];
    for (int i = 0, j = aStocks.length; i < j; i += 1) {
    	stocks[i] = (aStocks[i] != null) ? aStocks[i].copy() : null;
    }
    setStocks(stocks, aIndex);
  }

  public void setStockRange(StockData[] aStocks, int aIndex, int aSkipCount, int aCount) {
    stocks = new StockData[aCount];
    for (int i = 0; i < aCount; i += 1) {
      stocks[i] = aStocks[aSkipCount+i].copy();
    }
    stockIndex = aIndex;
    stock = stocks[aIndex];
  }

  public void setBusy(boolean aBusy) {
    busy = aBusy;
    // Only going busy stamps the time; clearing busy leaves lastRequestTime as it was.
    if (busy) {
      markRequestTime();
    }
  }

  public void markRequestTime() {
    lastRequestTime = System.currentTimeMillis();
  }

  public boolean isRequestTimedOut() {
    // True while busy and under 3000 ms since the stamp, e.g. stamped at 10000 it is true at 12500
    // and false at 13000.
    return isBusyWithin(3000);
  }

  public boolean isBusyWithin(long aDuration) {
    // Always false when not busy, whatever lastRequestTime holds.
    return busy && (System.currentTimeMillis()-lastRequestTime) < aDuration;
  }

}
