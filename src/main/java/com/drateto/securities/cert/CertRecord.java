package com.drateto.securities.cert;

public class CertRecord {
}
