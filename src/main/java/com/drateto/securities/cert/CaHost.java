package com.drateto.securities.cert;

public abstract class CaHost {
}
