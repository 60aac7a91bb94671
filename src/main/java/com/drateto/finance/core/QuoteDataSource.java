package com.drateto.finance.core;

import com.drateto.finance.core.network2.StockData;
import com.drateto.securities.phone.login.ITPLoginHelper;

/**
 * 即時報價 data source
 */
public interface QuoteDataSource {

  public int getCount();

  public int getStockIndex(StockData aStock);

  /**
   * Rows are Object arrays, and this interface fixes no element types.
   */
  public Object[][] getTable();

  public String getFieldName(int aIndex);

  /**
   * Looks up by a plain code string, whereas most other lookups here take a StockData.
   */
  public String getQuoteField(int iDataId,String code);

  public boolean isReady();

  public int getMinCount();

  public int getMaxCount();

  public boolean isOnline();

  public void bindView(MyView aView, String aGroupId);

  public int getStatus();

  public boolean hasStock(StockData aData);

  public String[] queryItems(int aWhat, StockData aData);

  public String[] queryByStock(StockData aStock, String aField, String aValue, String strCode);

  /**
   * Range, limit and offset are all passed as strings, so callers format numbers before the call.
   */
  public String[] queryRange(String aCol, String aOp, String aValue, String aLimit, String aOffset, String aGroupId);

  public String[] queryFull(String mTable, String mColumns, String mSelection, String mSelectionArgs, String mGroupBy, String mHaving, String mOrderBy, String mLimit, String mOffset, String mColNo, String mSort, String aGroupId);

  public boolean isLoaded();

  public String[] queryHistory(final StockData data, final String type, final String unit, final String count);
  
  public String[] queryDetail(final StockData data, final String type, final String unit, final String count);

  public String getAccount();

  public String getToken();

  public boolean isLogin();

  public ITPLoginHelper getLoginHelper();

  public void refresh();

  public boolean isValidCode(String aCode);

  /**
   * Compare codes through this method, because what counts as the same code is up to the
   * implementation.
   */
  public boolean isSameCode(String aCode1, String aCode2);

  public String[] getAllCodes();

  public int getMarketCode(int storeId);
  
  public String normalizeCode(String aCode);

  /**
   * True when trading telegrams go to the HTTP servers (the "HS" addresses) instead of the socket.
   */
  public boolean isDirectSend();

  /**
   * The "single" value that the server-address request carries.
   */
  public String getSingleMode();

  /**
   * True when the watch lists can be uploaded to and downloaded from the trading server.
   */
  public boolean isCloudSyncEnabled();
}
