/*
 * Mutable holder for the inputs of an investment calculation: a share quantity, a discount, fee
 * settings, a calculation type code and the quoted stock. It has no logic, and each getter returns
 * what its setter last stored.
 */
package com.drateto.finance.view.invest.model;

import com.drateto.finance.core.network2.StockData;

public class CalcSettings {

    private int quantity = 0;
    private double discount = 0;

    /**
     * feeSettings and stockInfo both start as null and stay null until their setters run, so code
     * that reads either getter must handle null.
     */
    private FeeSettings feeSettings = null;

    private int calcType = 1;

    private StockData stockInfo = null;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public FeeSettings getFeeSettings() {
        return feeSettings;
    }

    public void setFeeSettings(FeeSettings feeSettings) {
        this.feeSettings = feeSettings;
    }

    public int getCalcType() {
        return calcType;
    }

    public void setCalcType(int calcType) {
        this.calcType = calcType;
    }

    public StockData getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(StockData stockInfo) {
        this.stockInfo = stockInfo;
    }
}
