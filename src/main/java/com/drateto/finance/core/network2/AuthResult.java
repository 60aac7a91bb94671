/*
 * Plain public-field holder; each constructor fills stock, chartType or both from its arguments,
 * and none of them sets code.
 */
package com.drateto.finance.core.network2;

public class AuthResult {
    public String code;
    public StockData stock;
    public String chartType;

    public AuthResult() {
    }

    public AuthResult(StockData data) {
        this.stock = data;
    }

    public AuthResult(String message) {
        this.chartType = message;
    }

    public AuthResult(StockData data, String message) {
        this.stock = data;
        this.chartType = message;
    }
}
