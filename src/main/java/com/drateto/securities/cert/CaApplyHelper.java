package com.drateto.securities.cert;

public class CaApplyHelper {
}
