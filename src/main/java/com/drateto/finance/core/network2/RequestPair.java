package com.drateto.finance.core.network2;

public class RequestPair {
    public AuthResult result;
    public ParsedResponse info;

    public RequestPair(AuthResult result, ParsedResponse info) {
        this.result = result;
        this.info = info;
    }
}
