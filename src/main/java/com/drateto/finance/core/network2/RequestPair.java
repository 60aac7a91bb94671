/*
 * Couples an AuthResult with its RequestPacket in two public fields that the constructor sets.
 */
package com.drateto.finance.core.network2;

public class RequestPair {
    public AuthResult result;
    public RequestPacket info;

    public RequestPair(AuthResult result, RequestPacket info) {
        this.result = result;
        this.info = info;
    }
}
