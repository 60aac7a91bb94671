package com.drateto.securities.cert;

public interface CaCallback {
}
