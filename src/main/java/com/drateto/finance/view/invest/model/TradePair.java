/*
 * Groups a buy-side and a sell-side InvestProductDataObject with the FeeSettings to apply to them.
 * It is a plain holder with no logic.
 */
package com.drateto.finance.view.invest.model;

public class TradePair {

    /**
     * All three references start null and stay null until set; nothing here checks that both sides
     * are present.
     */
    private FeeSettings feeSettings = null;

    private InvestProductDataObject buyProduct = null;
    private InvestProductDataObject sellProduct = null;

    public FeeSettings getFeeSettings() {
        return feeSettings;
    }

    public void setFeeSettings(FeeSettings feeSettings) {
        this.feeSettings = feeSettings;
    }

    public InvestProductDataObject getBuyProduct() {
        return buyProduct;
    }

    public void setBuyProduct(InvestProductDataObject buyProduct) {
        this.buyProduct = buyProduct;
    }

    public InvestProductDataObject getSellProduct() {
        return sellProduct;
    }

    public void setSellProduct(InvestProductDataObject sellProduct) {
        this.sellProduct = sellProduct;
    }
}
