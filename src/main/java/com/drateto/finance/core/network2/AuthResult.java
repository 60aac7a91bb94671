package com.drateto.finance.core.network2;

public class AuthResult {
    public String statusCode;
    public StockData data;
    public String message;

    public AuthResult() {
    }

    public AuthResult(StockData data) {
        this.data = data;
    }

    public AuthResult(String message) {
        this.message = message;
    }

    public AuthResult(StockData data, String message) {
        this.data = data;
        this.message = message;
    }
}
