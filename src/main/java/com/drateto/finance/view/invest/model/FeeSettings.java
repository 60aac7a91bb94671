/*
 * Holds the fee parameters for a trade calculation as decimal strings rather than numbers, so
 * every reader must parse them, and a setter will store text that does not parse.
 */
package com.drateto.finance.view.invest.model;

public class FeeSettings {

    /**
     * Each field starts with a fixed default and can be replaced through its setter.
     */
    private String brokerFeeRate = "0.001425";
    private String minFee = "10.0";
    private String taxRate = "0.003";
    private String otherRate = "0.0008";

    public String getBrokerFeeRate() {
        return brokerFeeRate;
    }

    public void setBrokerFeeRate(String brokerFeeRate) {
        this.brokerFeeRate = brokerFeeRate;
    }

    public String getMinFee() {
        return minFee;
    }

    public void setMinFee(String minFee) {
        this.minFee = minFee;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getOtherRate() {
        return otherRate;
    }

    public void setOtherRate(String otherRate) {
        this.otherRate = otherRate;
    }
}
