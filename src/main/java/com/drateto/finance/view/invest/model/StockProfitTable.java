/*
 * Describes the stock profit table exposed through a content provider, with its URI, default query
 * arguments and column projections. It also converts lists of generic records into
 * InvestProductDataObject lists. The two parse methods apply the same field mapping and keep only
 * entries whose code is "1" or "0" respectively, so a caller can split one list into two typed
 * lists. Each element must be a QuoteRecord, whose general-purpose getters carry the profit
 * columns.
 */
package com.drateto.finance.view.invest.model;

import android.net.Uri;
import android.provider.BaseColumns;

import com.drateto.finance.sqlite.contract.GroupRecord;
import com.drateto.finance.sqlite.record.QuoteRecord;

import java.util.ArrayList;

public class StockProfitTable implements BaseColumns {

    /** Uri */
    public static final Uri CONTENT_URI = Uri.parse("content://com.drateto.androidcht.dbProvider/tb_stock_profit");

    /** 預設排序 */
    public static final String DEFAULT_SORT_ORDER = null;
    /**
     * A null selection here and a null sort order above are the ContentResolver conventions for
     * matching every row and using the provider's default order.
     */
    public static final String DEFAULT_SELECTION = null;

    /** 包含的屬性(projection) */
    public static final String[] PROJECTION_ALL = { _ID, "calculate_type", "product_name", "product_id", "product_type", "stock_amount", "current_price", "cost_price",
            "profit", "profit_rate", "close_date", "close_price", "total_cost_price", "stocks_net_value"};
    /**
     * Same columns as PROJECTION_ALL without close_date and close_price. PROJECTION_CLOSED and
     * PROJECTION_CLOSED_ALT list exactly the same columns as PROJECTION_ALL.
     */
    public static final String[] PROJECTION_WITHOUT_CLOSE = { _ID, "calculate_type", "product_name", "product_id", "product_type", "stock_amount", "current_price", "cost_price",
            "profit", "profit_rate", "total_cost_price", "stocks_net_value"};
    public static final String[] PROJECTION_CLOSED = { _ID, "calculate_type", "product_name", "product_id", "product_type", "stock_amount", "current_price", "cost_price",
            "profit", "profit_rate", "close_date", "close_price", "total_cost_price", "stocks_net_value"};
    public static final String[] PROJECTION_CLOSED_ALT = { _ID, "calculate_type", "product_name", "product_id", "product_type", "stock_amount", "current_price", "cost_price",
            "profit", "profit_rate", "close_date", "close_price", "total_cost_price", "stocks_net_value"};


    /**
     * 將List全部收益記錄轉換成List全部計算方式為1的收益記錄
     *
     * @param list
     *            List全部收益記錄
     * @return List計算方式為1的收益記錄
     */
    public static ArrayList<InvestProductDataObject> parseCalculateType1Products(ArrayList<GroupRecord> list) {
        QuoteRecord stockProfit = null;
        InvestProductDataObject iodProduct = null;
        ArrayList<InvestProductDataObject> priceList = new ArrayList<InvestProductDataObject>();

        // A null or empty input returns a new empty list instead of null, so callers can iterate
        // the result directly.
        if ((list == null) || (list.size() == 0)) {
            return priceList;
        }
        if (iodProduct == null) {
            iodProduct = new InvestProductDataObject();
        }

        int nProductCount = list.size();

        // Results keep the input order. Nothing is sorted here; callers that need an order can
        // sort with InvestProductDataObject's compareTo.
        for (int i = 0; i < nProductCount; i++) {
            // The cast throws ClassCastException for any element that is not a QuoteRecord, and a
            // null getCode() throws at the equals call below.
            stockProfit = (QuoteRecord) list.get(i);
            String calculateType = stockProfit.getCode();
            if (calculateType.equals("1")) {
                // A fresh object is created for every matching record, so entries in the result
                // share no state.
                iodProduct = new InvestProductDataObject();

                iodProduct.setId(stockProfit.getLevel());
                // 計算方式
                iodProduct.setCalculateType(stockProfit.getCode());
                // 商品名稱
                iodProduct.setProductName(stockProfit.getName());
                // 商品代碼
                iodProduct.setProductId(stockProfit.getMarket());
                // 商品種類
                iodProduct.setType(stockProfit.getCategory());
                // 庫存股數
                iodProduct.setStockAmount(stockProfit.getTitle());
                // 現價
                iodProduct.setCurrPrice(stockProfit.getSubtitle());
                // 成本
                iodProduct.setCostPrice(stockProfit.getSummary());
                // 收益損益
                iodProduct.setProfitAndLoss(stockProfit.getUrl());
                // 收益百分比
                iodProduct.setProfitAndLossRate(stockProfit.getImageUrl());
                // 平倉日期
                iodProduct.setClosePositionDate(stockProfit.getNote());
                // 平倉金額
                iodProduct.setClosePrice(stockProfit.getExtraA());

                // extraB and extraC are copied as text into totalCost and stocksNetValue. extraD,
                // extraE and extraF go through Double.valueOf: a null value throws
                // NullPointerException, non-numeric text throws NumberFormatException, and either
                // one aborts the whole conversion.
                iodProduct.setTotalCost(stockProfit.getExtraB());
                iodProduct.setStocksNetValue(stockProfit.getExtraC());
                iodProduct.setPrice(Double.valueOf(stockProfit.getExtraD()));
                iodProduct.setClosedTotalCost(Double.valueOf(stockProfit.getExtraE()));
                iodProduct.setClosedNetProfit(Double.valueOf(stockProfit.getExtraF()));

                priceList.add(iodProduct);
            }

        }

        return priceList;
    }

    /**
     * 將List全部收益記錄轉換成List全部計算方式為0的收益記錄
     *
     * @param list
     *            List全部收益記錄
     * @return List計算方式為0的收益記錄
     */
    public static ArrayList<InvestProductDataObject> parseCalculateType0Products(ArrayList<GroupRecord> list) {
        QuoteRecord stockProfit = null;
        InvestProductDataObject iodProduct = null;
        ArrayList<InvestProductDataObject> priceList = new ArrayList<InvestProductDataObject>();

        // Apart from the code it matches, this method is identical to parseCalculateType1Products,
        // so any change to the field mapping must be made in both.
        if ((list == null) || (list.size() == 0)) {
            return priceList;
        }
        if (iodProduct == null) {
            iodProduct = new InvestProductDataObject();
        }

        int nProductCount = list.size();

        for (int i = 0; i < nProductCount; i++) {
            stockProfit = (QuoteRecord) list.get(i);
            String calculateType = stockProfit.getCode();
            // Only code "0" passes. A list run through both methods therefore drops records whose
            // code is neither "0" nor "1".
            if (calculateType.equals("0")) {
                iodProduct = new InvestProductDataObject();

                iodProduct.setId(stockProfit.getLevel());
                // 計算方式
                iodProduct.setCalculateType(stockProfit.getCode());
                // 商品名稱
                iodProduct.setProductName(stockProfit.getName());
                // 商品代碼
                iodProduct.setProductId(stockProfit.getMarket());
                // 商品種類
                iodProduct.setType(stockProfit.getCategory());
                // 庫存股數
                iodProduct.setStockAmount(stockProfit.getTitle());
                // 現價
                iodProduct.setCurrPrice(stockProfit.getSubtitle());
                // 成本
                iodProduct.setCostPrice(stockProfit.getSummary());
                // 收益損益
                iodProduct.setProfitAndLoss(stockProfit.getUrl());
                // 收益百分比
                iodProduct.setProfitAndLossRate(stockProfit.getImageUrl());
                // 平倉日期
                iodProduct.setClosePositionDate(stockProfit.getNote());
                // 平倉金額
                iodProduct.setClosePrice(stockProfit.getExtraA());

                iodProduct.setTotalCost(stockProfit.getExtraB());
                iodProduct.setStocksNetValue(stockProfit.getExtraC());

                // Same numeric parsing as the type "1" method: a null or non-numeric extraD,
                // extraE or extraF makes the call throw.
                iodProduct.setPrice(Double.valueOf(stockProfit.getExtraD()));
                iodProduct.setClosedTotalCost(Double.valueOf(stockProfit.getExtraE()));
                iodProduct.setClosedNetProfit(Double.valueOf(stockProfit.getExtraF()));

                priceList.add(iodProduct);
            }

        }

        return priceList;
    }

}
