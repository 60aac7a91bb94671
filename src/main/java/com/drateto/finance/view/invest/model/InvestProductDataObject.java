/*
 * Carries one stock profit record for display. Most values, including amounts, prices and profit
 * figures, are kept as strings as they come from the record; price and the two closed-position
 * totals are doubles. StockProfitTable builds instances from generic records. The class is
 * Serializable, so an instance can be passed whole, and its Comparable ordering delegates to
 * compareByCriteria, which orders by close date or by product id depending on the calculation
 * type.
 */
package com.drateto.finance.view.invest.model;

import java.io.Serializable;

public class InvestProductDataObject implements Serializable, Comparable {
    private static final long serialVersionUID = -7468471985708717766L;

    // 商品名稱
    private String productName;
    // 商品符號
    private String productId;

    // 類型
    private String type;
    // 庫存股數
    private String stockAmount;
    // 現價
    private String currPrice;
    // 成本
    private String costPrice;
    // 總成本
    private String totalCost;
    // 股票市值金額
    private String stocksNetValue;
    // 收益損益
    private String profitAndLoss;
    // 收益百分比
    private String profitAndLossRate;

    // 平倉日期
    private String closePositionDate;
    // 平倉金額
    private String closePrice;

    // 計算方式
    private String calculateType;
    // 記錄ID
    private int id;

    // 平倉淨利
    private double closedNetProfit;
    // 平倉總成本
    private double closedTotalCost;
    /**
     * price, closedTotalCost and closedNetProfit are the only numeric values here;
     * StockProfitTable parses them from the record's extraD, extraE and extraF.
     */
    private double price;

    /**
     * Raw Comparable: the argument is cast, so comparing against any other type throws
     * ClassCastException. Sorting a list of these goes through compareByCriteria.
     */
    @Override
    public int compareTo(Object another) {

        return compareByCriteria((InvestProductDataObject) another);
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(String stockAmount) {
        this.stockAmount = stockAmount;
    }

    public String getCurrPrice() {
        return currPrice;
    }

    public void setCurrPrice(String currPrice) {
        this.currPrice = currPrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getProfitAndLoss() {
        return profitAndLoss;
    }

    public void setProfitAndLoss(String profitAndLoss) {
        this.profitAndLoss = profitAndLoss;
    }

    public String getProfitAndLossRate() {
        return profitAndLossRate;
    }

    public void setProfitAndLossRate(String profitAndLossRate) {
        this.profitAndLossRate = profitAndLossRate;
    }

    public void setClosePositionDate(String closePositionDate) {
        this.closePositionDate = closePositionDate;
    }

    public String getClosePositionDate() {
        return closePositionDate;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setStocksNetValue(String stocksNetValue) {
        this.stocksNetValue = stocksNetValue;
    }

    public String getStocksNetValue() {
        return stocksNetValue;
    }

    public void setCalculateType(String calculateType) {
        this.calculateType = calculateType;
    }

    public String getCalculateType() {
        return calculateType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * 計算方式為1時，按平倉時間排列，計算方式為0時，按代碼排列
     *
     */
    public int compareByCriteria(InvestProductDataObject in) {

        // The rule is chosen by the argument's calculateType alone, so a sorted list should hold a
        // single type. A calculateType other than "1" or "0" leaves the result at 0, and a null
        // one throws.
        int cpResult = 0;

        if (in.getCalculateType().equals("1")) {
            // Close dates must be numeric strings, or Long.valueOf throws NumberFormatException.
            // The order is descending: if this record's value is 5 and the other's is 3, the
            // result is -1 and this record sorts first.
            long curInDate = Long.valueOf(in.getClosePositionDate());
            long curDate = Long.valueOf(this.getClosePositionDate());

            if (curDate != curInDate) {
                cpResult = (curDate > curInDate) ? -1 : 1;
            } else {
                cpResult = 0;
            }
        } else if (in.getCalculateType().equals("0")) {
            String comparedProd = in.getProductId();
            // String.compareTo gives ascending text order: "1101" sorts before "2330" because the
            // result is negative. Digits are compared as characters, so "99" sorts after "100".
            cpResult = this.getProductId().compareTo(comparedProd);
        }

        return cpResult;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getClosedTotalCost() {
        return closedTotalCost;
    }

    public void setClosedTotalCost(double closedTotalCost) {
        this.closedTotalCost = closedTotalCost;
    }

    public double getClosedNetProfit() {
        return closedNetProfit;
    }

    public void setClosedNetProfit(double closedNetProfit) {
        this.closedNetProfit = closedNetProfit;
    }
}
